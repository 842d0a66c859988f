/*
 * Sets the dependencies of a TripleNoRouteService: inject casts the target to that class and
 * assigns its userInfoService from the "/auth/user_info_service" route, which process uses to read
 * the login result.
 */
package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class TripleNoRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When PatchProxy reports the call as supported, nothing is injected.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4737, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        TripleNoRouteService tripleNoRouteService = (TripleNoRouteService) target;
        tripleNoRouteService.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
