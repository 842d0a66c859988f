/*
 * Route step at "/gsc_rn/GscRnRouteService" that launches a named business through the RN service.
 * process reads bizName from params, resolves the "/rn/GscRnServiceImpl" service and calls
 * launchBiz on it. It then interrupts the step in every case.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.rn.service.IRnService;

/**
 * 跳转 RN 页面
 */
@Route(path = "/gsc_rn/GscRnRouteService")
public class RnRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing or empty bizName skips the lookup and the launch, but the step still
        // interrupts below.
        String bizName = params.getString("bizName");
        if (!TextUtils.isEmpty(bizName)) {
            IRnService rnService = (IRnService) Router.getInstance()
                    .build("/rn/GscRnServiceImpl")
                    .navigation();
            // If the path resolves to nothing, the launch is silently skipped.
            if (rnService != null) {
                rnService.launchBiz(bizName);
            }
        }
        // Runs on every path past the proxy check, whether or not a launch happened.
        notifyInterrupt();
    }

    @Override
    public String name() {
        return "/gsc_rn/GscRnRouteService";
    }
}
