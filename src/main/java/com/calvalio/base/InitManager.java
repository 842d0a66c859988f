/*
 * Runs the SDK's init step chain. getInitRoutes takes a JSON list of named route groups and
 * returns the sub-routes of the group named "init". The list is either built in or, when SdkConfig
 * enables it, fetched from the config service found through Router; it is parsed with Gson and a
 * RouteTypeAdapter. startInit gives those routes to a RouteMapProcessor with this object as
 * callback. The callbacks report result "1" from onFinish and "0" from onSkip and onCancel, under
 * key "key_init" through CallbackManager.
 */
package com.calvalio.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.RouteMapCallback;
import com.calvalio.base.service.RouteMapProcessor;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class InitManager implements RouteMapCallback {
    /**
     * Cache for getInitRoutes. It is set only when an "init" group is found and reused only while
     * it is non-empty.
     */
    public List<GSRoute> routes;
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static InitManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used when remote config is off, comes back empty, or fails to parse. Each of the four URIs
     * carries an allow_failure query, which is false only on the first.
     */
    private static final String DEFAULT_INIT_ROUTE_JSON =
            "[\n" +
                    "    {\n" +
                    "        \"name\": \"init\",\n" +
                    "        \"subRouters\":\n" +
                    "        [\n" +
                    "            \"zallatix://portal/init/agreement?allow_failure=false\",\n" +
                    "            \"zallatix://portal/init/force_update?allow_failure=true\",\n" +
                    "            \"zallatix://portal/init/floating_ball?allow_failure=true\",\n" +
                    "            \"zallatix://portal/init/announcement?allow_failure=true\"\n" +
                    "        ]\n" +
                    "    }\n" +
                    "]";

    public static InitManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11721, new Class[0],
                InitManager.class);
        if (result.isSupported) {
            return (InitManager) result.result;
        }
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public void startInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11723, new Class[0], void.class).isSupported) {
            return;
        }
        // Unlike login, no parameter Bundle is passed; null stands in its place.
        RouteMapProcessor processor = new RouteMapProcessor(
                "init",
                getInitRoutes(),
                null,
                0,
                this);
        // This object is the RouteMapCallback given to the processor, so its onFinish, onSkip and
        // onCancel are the hooks the processor can call.
        processor.run();
    }

    public final List<GSRoute> getInitRoutes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11722, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<GSRoute>) result.result;
        }
        // A cached empty list is ignored, so config is fetched and parsed again on the next call.
        if (routes != null && !routes.isEmpty()) {
            return routes;
        }

        String routeJson = "";
        if (!SdkConfig.getInstance().isEnableInitRouteConfig()) {
            routeJson = DEFAULT_INIT_ROUTE_JSON;
        } else {
            IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
            routeJson = configService.doGetRouteConfig(false);
        }

        // An empty string from the config service also falls back to the built-in chain.
        if (TextUtils.isEmpty(routeJson)) {
            routeJson = DEFAULT_INIT_ROUTE_JSON;
        }

        // The anonymous TypeToken subclass keeps the generic List<RouteItem> type, so Gson can
        // build RouteItem elements.
        final Type type = new TypeToken<List<RouteItem>>() {}.getType();
        Gson gson = new Gson().newBuilder()
                .registerTypeAdapter(GSRoute.class, new RouteTypeAdapter())
                .create();
        try {
            // An empty list or a missing "init" entry ends in an empty list, and a parse error ends
            // in the default chain; neither is cached, so the next call tries again.
            List<RouteItem> routes = gson.fromJson(routeJson, type);
            for (RouteItem item : routes) {
                if (!"init".equals(item.getRouteName())) {
                    continue;
                }
                // The local routes hides the field, hence this.routes. Only this branch fills the
                // cache.
                this.routes = item.getSubRouters();
                return this.routes;
            }

        } catch (Exception e) {
            Log.w("InitManager", "Init route config could not be parsed, using the default chain", e);
            // The same gson parses the built-in text. The result is returned without being stored
            // in the field.
            for (RouteItem item : gson.<List<RouteItem>>fromJson(DEFAULT_INIT_ROUTE_JSON, type)) {
                if ("init".equals(item.getRouteName())) {
                    return item.getSubRouters();
                }
            }
        }

        // Reached when the parsed list has no "init" group. A JSON text of null makes fromJson
        // return null, and the loop's NullPointerException is handled by the catch instead.
        return Collections.emptyList();
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11725, new Class[0], void.class).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", "1");
        // "1" is used only here. onSkip and onCancel both send "0", so this Bundle cannot tell
        // them apart.
        CallbackManager.getInstance().getCallback().callback("key_init", bundle);
    }

    @Override
    public void onSkip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11724, new Class[0], void.class).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", "0");
        // Same Bundle as onCancel: result "0" under "key_init".
        CallbackManager.getInstance().getCallback().callback("key_init", bundle);
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11726, new Class[0], void.class).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", "0");
        CallbackManager.getInstance().getCallback().callback("key_init", bundle);
    }
}
