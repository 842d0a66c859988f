/*
 * Shows the announcement screen as an init step. It registers a "cb_announcement" callback that
 * finishes the step when the screen reports back, whatever bundle it sends, then navigates to the
 * announcement activity.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;

import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

/**
 * Desc: 初始化公告服务
 *
 * @see BaseRouteProcessService
 */
@Route(
        path = "/init/announcement"
)
public class InitAnnouncementRouteService extends BaseRouteProcessService {

    @Override
    public void process() {
        CallbackManager.getInstance().registerCallback("cb_announcement", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle result) {
                notifyFinish();
            }
        });

        // If navigation throws, the chain is interrupted instead of waiting on the callback.
        try {
            Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
        } catch (Exception ex) {
            notifyInterrupt();
        }
    }

    @Override
    public String name() {
        return "/init/announcement";
    }
}
