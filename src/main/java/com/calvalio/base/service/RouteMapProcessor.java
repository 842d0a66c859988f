/*
 * Runs a list of GSRoute steps in order, one processor per step. Each step resolves its route's
 * URI through Router to a BaseRouteProcessService and subscribes to it, and on success it starts a
 * new processor at the next index. The run ends in RouteMapCallback: onFinish once the index
 * passes the end of the list, onSkip on an unusable route or a disallowed failure, and onCancel on
 * error. Events are reported under the map name.
 */
package com.calvalio.base.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.router.launcher.Router;
import com.calvalio.base.GSRoute;
import com.calvalio.base.RouteObserver;

import java.util.List;
import java.util.Map;

/**
 * @description 匹配的路由组处理类
 */

public class RouteMapProcessor {

    public String mapName;
    public List<GSRoute> routes;
    public Bundle params;
    public int index;
    public RouteMapCallback callback;

    public RouteMapProcessor(String mapName, List<GSRoute> routes, Bundle params, int index, RouteMapCallback callback) {
        this.mapName = mapName;
        this.routes = routes;
        this.params = params;
        this.index = index;
        this.callback = callback;
    }

    public void run() {
        // An empty list finishes at once: index 0 with size 0 goes straight to onFinish.
        if (index >= routes.size()) {
            log("RouteMap onFinish");
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        final GSRoute route = routes.get(index);
        if (route == null || TextUtils.isEmpty(route.getUriStr())) {
            // A null route logs an empty event string.
            log(route == null ? "" : route.getUriStr() + " (invalid route)");
            if (callback != null) {
                callback.onSkip();
            }
            return;
        }

        final BaseRouteProcessService service = (BaseRouteProcessService) Router.getInstance().build(Uri.parse(route.getUriStr())).navigation();
        if (service == null) {
            log(route.getUriStr() + " (Service not found)" + " with isAllowLost=" + route.isAllowLost());
            // With isAllowLost, a missing service is passed over and the next route runs;
            // otherwise the map stops with onSkip.
            if (route.isAllowLost()) {
                new RouteMapProcessor(mapName, routes, params, ++index, callback).run();
            } else {
                if (callback != null) {
                    callback.onSkip();
                }
            }
            return;
        }

        //先放入路由自带的参数，再合并外部传入的参数
        Bundle params = new Bundle();
        // External params override route params on the same key, so route a=1 with external a=2
        // gives a=2.
        if (route.getParams() != null) {
            for (String key : route.getParams().keySet()) {
                params.putString(key, route.getParams().get(key));
            }
        }
        if (this.params != null) {
            params.putAll(this.params);
        }

        service.withParams(params).subscribe(new RouteObserver() {
            @Override
            public void onStart() {
                log(service.name() + " onInterrupt" + " with isAllowFailure=" + route.isAllowFailure());
                if (route.isAllowFailure()) {
                    // The next step gets the map's original external params, not this step's
                    // merged Bundle, and ++index also advances this processor's own index.
                    new RouteMapProcessor(mapName, routes, RouteMapProcessor.this.params, ++index, callback).run();
                } else {
                    if (callback != null) {
                        callback.onSkip();
                    }
                }
            }

            @Override
            public void onSuccess(Bundle extra) {
                // extra must not be null here, since toString is called on it.
                log(service.name() + " onFinish" + " " + extra.toString());
                new RouteMapProcessor(mapName, routes, RouteMapProcessor.this.params, ++index, callback).run();
            }
            @Override
            public void onError() {
                log(service.name() + " onCancel");
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public void log(String log) {
        logEvent(log, null);
    }

    public void logEvent(String event, Map<String, String> params) {
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "RouteMap: " + mapName, event, "", "1", params);
    }

}
