/*
 * Route step at "/common/web" that opens "/gsc_web/ContainerActivity" and hands it every entry of
 * params unchanged.
 */
package com.calvalio.route_service.service;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/common/web")
public class WebContainerRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No key is checked or added here, so the container receives exactly what the caller put
        // in params. No notify call follows the navigation.
        Router.getInstance().build("/gsc_web/ContainerActivity")
                .with(params)
                .navigation();
    }

    @Override
    public String name() {
        return "/common/web";
    }
}
