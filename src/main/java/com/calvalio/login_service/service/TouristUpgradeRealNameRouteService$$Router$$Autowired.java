/*
 * Sets the dependencies of a TouristUpgradeRealNameRouteService: inject casts the target to that
 * class and assigns its userInfoService from the "/auth/user_info_service" route. process reads
 * the user's login_type and realname_verified through that field.
 */
package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class TouristUpgradeRealNameRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When PatchProxy reports the call as supported, the target keeps its current
        // userInfoService.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4733, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        TouristUpgradeRealNameRouteService touristUpgradeRealNameRouteService = (TouristUpgradeRealNameRouteService) target;
        touristUpgradeRealNameRouteService.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
