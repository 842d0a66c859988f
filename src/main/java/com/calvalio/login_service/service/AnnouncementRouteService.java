/*
 * Route processing step that always opens the announcement screen with no extras and reads no user
 * data; this method never calls notifyFinish itself, on any path.
 */
package com.calvalio.login_service.service;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 公告 转发服务
 */


@Route(path = "/auth/announcement")
public class AnnouncementRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4716, new Class[0], void.class).isSupported) {
            return;
        }
        Router.getInstance()
                .build("/gsc_announcement/AnnouncementActivity")

                .navigation();
    }

    @Override
    public String name() {
        return "/auth/announcement";
    }
}
