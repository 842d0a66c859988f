/*
 * Route step "/auth/announcement" that only opens AnnouncementActivity; process calls neither
 * notifyFinish nor notifyInterrupt.
 */
package com.calvalio.route_service.service;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/announcement")
public class AnnouncementRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String name() {
        return "/auth/announcement";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14670, new Class[0], void.class).isSupported) {
            return;
        }
        // process returns right after navigating, so whatever completes this step has to come from
        // outside this class.
        Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
    }
}
