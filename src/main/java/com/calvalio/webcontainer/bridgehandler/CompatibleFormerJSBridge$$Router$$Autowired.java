/*
 * Injector for CompatibleFormerJSBridge. It fetches the serialization service, then resolves the
 * /common/web route and stores the result, cast to RouteProcessService, in the target's
 * containerService field.
 */
package com.calvalio.webcontainer.bridgehandler;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;

public class CompatibleFormerJSBridge$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The target must be a CompatibleFormerJSBridge, or this cast throws ClassCastException.
        CompatibleFormerJSBridge substitute = (CompatibleFormerJSBridge) target;
        substitute.containerService = (RouteProcessService) Router.getInstance().build("/common/web").navigation();
    }
}
