/*
 * Router-side injector for AnnouncementActivity. inject casts the target to AnnouncementActivity
 * and fills its routeProcessService with the service built from the "/auth/announcement" route. It
 * also looks up a SerializationService and keeps it in its own field.
 */
package com.calvalio.announcement;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AnnouncementActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When PatchProxy reports the call as supported, the injection is skipped entirely and the
        // target's field stays unset.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11336, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ((AnnouncementActivity) target).routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/announcement").navigation();
    }
}
