/*
 * Adds query parameters to a URL, from a map or from an object that CommonTools.params2BodyMap
 * first turns into a string map. urlWithObject chains the two steps.
 */
package com.calvalio.webcontainer.util;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class WebContainerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null target throws NullPointerException with a message instead of being passed on.
     */
    public static Map<String, String> params2BodyMap(Object target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 15144, new Class[]{Object.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        if (target != null) {
            return CommonTools.params2BodyMap(target);
        }
        throw new NullPointerException("params2BodyMap target is null!");
    }

    public static String urlAddParams(String url, Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, params}, null, changeQuickRedirect, true, 15143, new Class[]{String.class, Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (params != null) {
                if (!params.isEmpty()) {
                    URI oldUri = new URI(url);
                    String oldQuery = oldUri.getRawQuery();
                    StringBuilder newParams = new StringBuilder();
                    // Keys follow the map's iteration order and are not checked against the old
                    // query, so a repeated key appears twice. A null value is written as the text
                    // null, and an & or = inside a value is not escaped.
                    for (String key : params.keySet()) {
                        newParams.append(key + "=" + params.get(key) + "&");
                    }
                    String addedParams = new URI(null, null, null, newParams.toString(), null).getRawQuery();
                    if (TextUtils.isEmpty(oldQuery)) {
                        newParams = new StringBuilder(addedParams);
                    } else {
                        newParams = new StringBuilder(oldQuery + "&" + addedParams);
                    }
                    // Drops the trailing separator left by the loop.
                    if ("&".equals(newParams.substring(newParams.length() - 1))) {
                        newParams = new StringBuilder(newParams.substring(0, newParams.length() - 1));
                    }
                    // The multi-argument URI constructor quotes characters of the added params that are
                    // illegal in a query, so the returned string can differ from the raw text that was joined.
                    String base = new URI(oldUri.getScheme(), oldUri.getAuthority(), oldUri.getPath(), null, null).toString();
                    return base + "?" + newParams.toString() + (oldUri.getRawFragment() != null ? "#" + oldUri.getRawFragment() : "");
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String urlWithObject(String url, Object target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, target}, null, changeQuickRedirect, true, 15142, new Class[]{String.class, Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null target throws inside params2BodyMap before any URL work is done.
        return urlAddParams(url, params2BodyMap(target));
    }
}
