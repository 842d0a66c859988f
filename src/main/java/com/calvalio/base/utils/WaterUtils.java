/*
 * Derives a string from a config whose last character is a digit choosing one of four helper
 * routines, which is applied to the rest of the config with hyphens removed. Both methods first
 * call PatchProxy.proxy and return its result instead when isSupported is set.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class WaterUtils {
    public static final String KEY = "p.sdk.example";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The last character of the config selects the digest method applied to the rest.
     */
    public static String getValue(String config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 12527, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null or one-character input yields an empty string, so at least one key character plus
        // the selector digit are needed.
        if (config == null || config.length() < 2) {
            return "";
        }
        int index = config.length() - 1;
        String key = config.substring(0, index);
        // A non-digit last character makes Integer.valueOf throw NumberFormatException; for
        // example "ab-c2" becomes key "abc" with way 2, handled by MD5.hash.
        int way = Integer.valueOf(config.substring(index));
        key = key.replace("-", "");
        return getValue(key, way);
    }

    public static String getValue(String key, int way) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(way)}, null, changeQuickRedirect, true, 12528, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        switch (way) {
            case 1:
                return HmacHelper.encryptHMAC(KEY, key);
            case 2:
                return MD5.hash(key);
            case 3:
                return HmacHelper.reverse(key);
            case 4:
                return Sha1Utils.getStringSha1(key);
            default:
                return "";
        }
    }
}
