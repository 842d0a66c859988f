/*
 * Holds SDK-wide state in static fields. init stores the context and view configuration, builds
 * the shared request-parameter map, asks ApiService to initialise with the context, and then sets
 * isInit so later init calls do nothing. When context or viewConfig is null, init returns without
 * changing any state. getMap returns null until init has succeeded once. The instance methods read
 * the same static fields, so getGlobalContext needs a stored context.
 */
package com.base.jigsaw;

import android.content.Context;

import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.net.ApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Jigsaw {

    public static Jigsaw INSTANCE;

    public static ViewConfig viewConfig;

    /**
     * Filled by initParams, which replaces it with a new map on every call.
     */
    public static Map<String, Object> map;

    public static Context context;

    /**
     * Set only at the end of a successful init, so init runs its body once per process.
     */
    public static boolean isInit = false;

    public static Map<String, Object> getMap() {
        return map;
    }

    public static Jigsaw getInstance() {
        if (INSTANCE == null) {
            synchronized (Jigsaw.class) {
                INSTANCE = new Jigsaw();
            }
        }
        return INSTANCE;
    }

    public static void init(
            Context context,
            ViewConfig viewConfig,
            String productId,
            String deviceModel,
            String deviceBrand,
            String osVersion,
            String deviceId,
            String gameId,
            String channelId,
            String sdkVersion
    ) {
        // A null argument returns here and leaves isInit false, so a later call with valid
        // arguments can still initialise.
        if (!checkParams(context, viewConfig)) {
            return;
        }
        if (!isInit) {
            Jigsaw.context = context;
            Jigsaw.viewConfig = viewConfig;
            initParams(productId, deviceModel, deviceBrand, osVersion, deviceId, gameId, channelId, sdkVersion);
            ApiService.getInstance().initJigSaw(context);
            // Set after ApiService returns, so if that call throws, isInit stays false.
            isInit = true;
        }
    }

    public static boolean checkParams(
            Context context,
            ViewConfig viewConfig
    ) {
        if (context == null) {
            return false;
        }
        if (viewConfig == null) {
            return false;
        }
        return true;
    }

    public static Map<String, Object> initParams(
            String productId,
            String deviceModel,
            String deviceBrand,
            String osVersion,
            String deviceId,
            String gameId,
            String channelId,
            String sdkVersion
    ) {
        map = new HashMap<>();
        // Generated once per initParams call, so every use of this map shares one requestId.
        map.put("requestId", UUID.randomUUID().toString());
        map.put("productId", productId);
        map.put("deviceId", deviceId);
        map.put("gameId", gameId);
        map.put("channelId", channelId);
        map.put("sdkVersion", sdkVersion);
        map.put("deviceModel", deviceModel);
        map.put("deviceBrand", deviceBrand);
        map.put("osVersion", osVersion);
        map.put("os", "android");
        return map;
    }

    public Context getGlobalContext() {
        return context.getApplicationContext();
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }
}
