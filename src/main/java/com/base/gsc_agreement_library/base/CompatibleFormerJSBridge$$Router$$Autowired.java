/*
 * Fills a CompatibleFormerJSBridge's containerService field. inject looks up a
 * SerializationService through the router and keeps it, then resolves the route "/common/web" and
 * casts the result to RouteProcessService.
 */
package com.base.gsc_agreement_library.base;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

import com.calvalio.webcontainer.bridgehandler.CompatibleFormerJSBridge;

public class CompatibleFormerJSBridge$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2279, new Class[]{Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        CompatibleFormerJSBridge substitute = (CompatibleFormerJSBridge)target;
        // If the route yields an object of another type, the cast throws a ClassCastException. A
        // null result is stored as null.
        substitute.containerService = (RouteProcessService) Router.getInstance().build("/common/web").navigation();
    }
}
