/*
 * Bridge module registered as GscBundleModule. It starts a business bundle by id through the
 * routed RN service and reports the outcome to the bridge callback as code 0 with "success" or
 * code 1 with "fail".
 */
package com.calvalio.pub.modules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.rn.service.IRnService;

@GscModule(name = "GscBundleModule")
public class BundleModule extends BaseBridgeHandler {
    public static final String NAME = "GscBundleModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void launchBiz(String bizId, IBridgeHandler.BridgeCallback bridgeCallback) {
        if (PatchProxy.proxy(new Object[]{bizId, bridgeCallback}, this, changeQuickRedirect, false, 14108, new Class[]{String.class, IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The service is looked up and cast on every call, and the boolean from launchBiz alone
        // decides which result is sent.
        boolean launchBiz = ((IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation()).launchBiz(bizId);
        // With a null callback the bundle is still launched; only the report is skipped.
        if (bridgeCallback != null) {
            if (launchBiz) {
                bridgeCallback.onResult(new InvocationResultBean(0, "success").toString());
            } else {
                bridgeCallback.onResult(new InvocationResultBean(1, "fail").toString());
            }
        }
    }
}
