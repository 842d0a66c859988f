/*
 * Injects dependencies into a TouristUpgradeRouteService instance. inject stores the router's
 * SerializationService in its own field. It then sets the target's userInfoService from the
 * "/auth/user_info_service" path. That field is read unguarded by the target's process, so inject
 * must run first.
 */
package com.calvalio.route_service.service;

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
        // An isSupported proxy result skips both lookups.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14704, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        TouristUpgradeRouteService substitute = (TouristUpgradeRouteService)target;
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
