/*
 * Injects dependencies into a RealNameRouteService instance. inject first looks up the router's
 * SerializationService and keeps it in its own field. It then resolves the
 * "/auth/user_info_service" path and stores the result in the target's userInfoService. The
 * target's process dereferences that field without a null check, so inject has to run first.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the proxy result reports isSupported, the rest of inject is skipped, so the
        // target's userInfoService keeps whatever it already held.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14699, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        RealNameRouteService substitute = (RealNameRouteService)target;
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
