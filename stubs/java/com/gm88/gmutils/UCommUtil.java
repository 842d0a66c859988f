// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmutils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UCommUtil {

    /** Logs each parameter. */
    public static void testMapInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Log.d("UCommUtil", entry.getKey() + "=" + entry.getValue());
        }
    }

    /** The url with the parameters as its query. */
    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        if (params == null || params.isEmpty()) {
            return builder.toString();
        }
        builder.append(builder.indexOf("?") < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
