/*
 * Sets the dependencies of a TouristUpgradeRouteService: inject casts the target to that class and
 * assigns its userInfoService from the "/auth/user_info_service" route, which process reads for
 * the code, message and login_type.
 */
package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class TouristUpgradeRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // A supported PatchProxy result skips the lookup and the assignment.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4735, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        TouristUpgradeRouteService touristUpgradeRouteService = (TouristUpgradeRouteService) target;
        touristUpgradeRouteService.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
