/*
 * Forwards to whatever route path the caller places in params under "extra_path", and passes the
 * whole params bundle along.
 */
package com.calvalio.login_service.service;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/common/universal")
public class UniversalRouteProcessSerivce extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the key callers use for the target path. process reads the same literal.
     */
    public static final String PARAM_EXTRA_PATH = "extra_path";

    public UniversalRouteProcessSerivce() {

    }

    @Override
    public String name() {
        return "/common/universal";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the key there is no target to open, so the step is interrupted.
        if (!this.params.containsKey("extra_path")) {
            notifyInterrupt();
            return;
        }
        // The forwarded bundle still contains extra_path itself. Any exception from building or
        // navigating is dropped, and process then returns without a finish or interrupt signal.
        try {
            Router.getInstance().build(this.params.getString("extra_path")).with(this.params).navigation();
        } catch (Exception unused) {
        }
    }

}
