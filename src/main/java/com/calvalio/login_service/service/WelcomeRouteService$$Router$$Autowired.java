/*
 * Looks up the user info service at "/auth/user_info_service" through the Router singleton, casts
 * it and stores it in the target's userInfoService field; a SerializationService is fetched first.
 */
package com.calvalio.login_service.service;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class WelcomeRouteService$$Router$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);

        // Throws ClassCastException if target is not a WelcomeRouteService.
        WelcomeRouteService substitute = (WelcomeRouteService) target;
        substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }

}
