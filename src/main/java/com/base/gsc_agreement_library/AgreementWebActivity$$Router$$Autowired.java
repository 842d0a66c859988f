/*
 * Fills an AgreementWebActivity's url field from the intent that launched it. inject looks up a
 * SerializationService through the router and stores it, then copies the "url" extra into the
 * activity.
 */
package com.base.gsc_agreement_library;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class AgreementWebActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2263, new Class[]{Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        AgreementWebActivity substitute = (AgreementWebActivity)target;
        // If the intent has no extras, url keeps its current value. If there are extras but no
        // "url" key, the current value is the fallback as well.
        substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    }
}
