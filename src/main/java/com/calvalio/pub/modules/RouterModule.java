/*
 * Lets bridge callers drive the in-app Router. routePage parses a JSON path plus string
 * parameters, builds a Postcard, and navigates when a context is present. notifyFinish and
 * notifyInterrupt look up the service at /gsc_rn/GscRnRouteService through the Router and tell it
 * that the route flow ended or was interrupted. Each method first lets the static redirect take
 * over.
 */
package com.calvalio.pub.modules;

import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@GscModule(name = "GscRouterModule")
public class RouterModule extends BaseBridgeHandler {

    public static final String NAME = "GscRouterModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    /***
     * 内部页面路由
     */
    public void routePage(Context currentContext, String data) {
        if (PatchProxy.proxy(new Object[]{currentContext, data}, this, changeQuickRedirect, false, 14166,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Expects JSON like {"path":"/a/b","params":{"k":"v"}}, which builds a postcard for /a/b
        // carrying the string extra k=v.
        RouteParams routeParams = new Gson().fromJson(data, RouteParams.class);
        Postcard postcard = Router.getInstance().build(routeParams.path);
        // params is optional; without it the postcard carries no extras.
        if (routeParams.params != null) {
            for (Map.Entry<String, String> param : routeParams.params.entrySet()) {
                postcard.withString(param.getKey(), param.getValue());
            }
        }
        // With a null context the postcard is built but never navigated, so the call has no
        // visible effect.
        if (currentContext != null) {
            postcard.navigation(currentContext);
        }
    }

    /***
     * 通知原生SDK 路由流程结束
     */
    public void notifyFinish(Context currentContext, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{currentContext, params}, this, changeQuickRedirect, false, 14167,
                new Class[]{Context.class, Map.class}, void.class).isSupported) {
            return;
        }
        // navigation() without a context returns the target object, and the cast requires the
        // route to resolve to a BaseRouteProcessService.
        BaseRouteProcessService service = (BaseRouteProcessService) Router.getInstance()
                .build("/gsc_rn/GscRnRouteService")
                .navigation();
        // 参数为空时传null
        Bundle bundle = null;
        // Only a non-empty map produces a Bundle, and each entry is stored as a string under its
        // own key.
        if (params != null && params.size() > 0) {
            bundle = new Bundle();
            for (String key : params.keySet()) {
                bundle.putString(key, params.get(key));
            }
        }
        service.notifyFinish(bundle);
    }

    /**
     * 通知原生SDK 路由流程意外中断
     */
    public void notifyInterrupt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14168, new Class[0],
                void.class).isSupported) {
            return;
        }
        ((BaseRouteProcessService) Router.getInstance()
                        .build("/gsc_rn/GscRnRouteService")
                        .navigation())
                .notifyInterrupt();
    }

    public static class RouteParams {
        @SerializedName("path")
        public String path;
        @SerializedName("params")
        public Map<String, String> params;
    }
}
