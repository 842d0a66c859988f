/*
 * Holds per-platform developer settings as a map from a platform key to a string map of settings.
 * Callers add settings through the public varargs method, which pairs up its arguments and hands
 * the resulting map to the private overload. getPlatformDevInfo reads them back. Each method first
 * asks PatchProxy and returns early with its result when isSupported is true.
 */
package com.base.socializelib.config;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlatformConfig implements Serializable {

    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String SCOPE = "scope";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by platform string; adding the same platform again replaces its whole settings map
     * instead of merging into it.
     */
    public Map<String, HashMap<String, String>> mConfig = new HashMap<>();

    private void addPlatformDevInfo(String platform, HashMap<String, String> info) {
        if (PatchProxy.proxy(new Object[]{platform, info}, this, changeQuickRedirect, false, 10255,
                new Class[]{String.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        this.mConfig.put(platform, info);
    }

    public Map<String, String> getPlatformDevInfo(String platform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 10257,
                new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Returns null for a platform that was never added.
        return this.mConfig.get(platform);
    }

    public void addPlatformDevInfo(String platform, String... infoArray) {
        if (PatchProxy.proxy(new Object[]{platform, infoArray}, this, changeQuickRedirect, false, 10256,
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        // Arguments must come as key, value pairs; an empty array passes this check and stores an
        // empty map.
        if (infoArray == null || infoArray.length % 2 != 0) {
            throw new RuntimeException("Please check your share app config info");
        }
        HashMap<String, String> info = new HashMap<>();
        int count = infoArray.length / 2;
        // Example: ("app_key","k","scope",null) gives count 2 and the map {app_key=k, scope=null};
        // a repeated key keeps its last value.
        for (int i = 0; i < count; i++) {
            int j = i * 2;
            info.put(infoArray[j], infoArray[j + 1]);
        }
        addPlatformDevInfo(platform, info);
    }
}
