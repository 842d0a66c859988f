/*
 * Injects dependencies into a TouristUpgradeRealNameRouteService instance. inject looks up the
 * SerializationService into this object's field. It then assigns the object resolved from
 * "/auth/user_info_service" to the target's userInfoService. The target's process calls that field
 * unguarded, so injection must come before it.
 */
package com.calvalio.route_service.service;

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
        // A supported proxy result returns early and leaves the target's userInfoService
        // unchanged.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14702, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        TouristUpgradeRealNameRouteService substitute = (TouristUpgradeRealNameRouteService)target;
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
