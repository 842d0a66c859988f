/*
 * Opens the web container route and passes every entry of params through unchanged. It checks
 * nothing and calls neither notifyFinish nor notifyInterrupt.
 */
package com.calvalio.login_service.service;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/common/web")
public class WebContainerRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WebContainerRouteService() {

    }

    @Override
    public String name() {
        return "/common/web";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4739, new Class[0], Void.TYPE).isSupported) {
            // When PatchProxy reports the call as supported, the container route is not opened.
            return;
        }
        Router.getInstance().build("/gsc_web/ContainerActivity").with(this.params).navigation();
    }

}
