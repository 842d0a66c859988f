/*
 * Sets the dependencies of a LoginResultRouteService: inject casts the given object to that class
 * and fills its userInfoService from the "/auth/user_info_service" route, so it must run before
 * process reads that field.
 */
package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoginResultRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When PatchProxy reports the call as supported, nothing below runs and the target's
        // fields stay as they were.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4723, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        LoginResultRouteService loginResultRouteService = (LoginResultRouteService) target;
        loginResultRouteService.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
