/*
 * Injects dependencies into a TripleNoRouteService instance. inject caches the
 * SerializationService in its own field. It then writes the object resolved at
 * "/auth/user_info_service" into the target's userInfoService. That field is used unguarded by the
 * target's process, so injection must precede it.
 */
package com.calvalio.route_service.service;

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
        // Returns before any lookup when the proxy reports isSupported.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14706, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        TripleNoRouteService substitute = (TripleNoRouteService)target;
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
