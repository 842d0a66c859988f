/*
 * Sets the dependencies of a LoginRouteService: inject casts the target to that class and assigns
 * its userInfoService from the "/auth/user_info_service" route, which process and
 * generatePostcardByType later use.
 */
package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoginRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // A supported PatchProxy result skips the injection, so userInfoService keeps its prior
        // value.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4726, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        LoginRouteService loginRouteService = (LoginRouteService) target;
        loginRouteService.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
