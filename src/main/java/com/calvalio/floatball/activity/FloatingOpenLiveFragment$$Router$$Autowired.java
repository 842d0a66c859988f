/*
 * Copies the flag stored under "key_floating_openlive_status" in a FloatingOpenLiveFragment's
 * arguments into its showBallAfterFinsh field, and looks up the router's SerializationService on
 * each inject.
 */
package com.calvalio.floatball.activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class FloatingOpenLiveFragment$$Router$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 13145, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        FloatingOpenLiveFragment substitute = (FloatingOpenLiveFragment)target;
        // Bundle.getBoolean yields false when the key is absent; a fragment created without
        // arguments makes getArguments() return null and this line throw.
        substitute.showBallAfterFinsh = substitute.getArguments().getBoolean("key_floating_openlive_status");
    }
}
