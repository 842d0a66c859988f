/*
 * Static helpers that validate URLs, turn parameter and header maps into an OkHttp form body and
 * headers, judge status codes, and post runnables to the main thread through HttpClientUtils'
 * Handler. Request.execute uses them in that order: checkUrl first, then the body and headers for
 * the POST, then httpOk and runOnUiThread once the outcome arrives.
 */
package com.base.trackingdata.http;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class HttpUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RequestBody generateRequestBody(Map<String, Object> map, boolean isEncoded) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map, new Byte(isEncoded ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 10654, new Class[]{Map.class, Boolean.TYPE}, RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty map yields an empty form body rather than an error. Each value goes
        // through String.valueOf, so a null value is sent as the text null.
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                // When isEncoded is true the values are taken as already encoded and added
                // verbatim; otherwise Uri.encode escapes them first. Both paths use addEncoded, so
                // the builder does not encode them a second time, and keys are always added as
                // given.
                if (isEncoded) {
                    builder.addEncoded(key, String.valueOf(map.get(key)));
                } else {
                    builder.addEncoded(key, Uri.encode(String.valueOf(map.get(key))));
                }
            }
        }
        return builder.build();
    }

    public static boolean httpOk(int code) {
        // Only 2xx counts as success, minus 204 and 205: 200 passes, while 204 and 301 fail.
        return code >= 200 && code < 300 && code != 204 && code != 205;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 10653, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            // getDelivery is null until HttpClientUtils.init has run, so this call needs init
            // first.
            HttpClientUtils.getInstance().getDelivery().post(runnable);
        }
    }

    public static okhttp3.Request.Builder appendHeaders(okhttp3.Request.Builder builder, Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{builder, map}, null, changeQuickRedirect, true, 10655, new Class[]{okhttp3.Request.Builder.class, Map.class}, okhttp3.Request.Builder.class);
        if (result.isSupported) {
            return (okhttp3.Request.Builder) result.result;
        } else if (map == null || map.isEmpty()) {
            return builder;
        } else {
            Headers.Builder headersBuilder = new Headers.Builder();
            for (String name : map.keySet()) {
                String value = map.get(name);
                // Entries with a null or empty value are skipped, and headers() replaces every
                // header already on the builder with this set.
                if (!TextUtils.isEmpty(value)) {
                    headersBuilder.add(name, value);
                }
            }
            builder.headers(headersBuilder.build());
            return builder;
        }
    }

    public static Exception checkUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10656, new Class[]{String.class}, Exception.class);
        if (result.isSupported) {
            return (Exception) result.result;
        } else if (url == null || TextUtils.isEmpty(url)) {
            return new NullPointerException("url == null");
        } else {
            if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                url = "http:" + url.substring(3);
            } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                url = "https:" + url.substring(4);
            }
            // The problem is returned rather than thrown; null means the URL parsed.
            return HttpUrl.parse(url) == null ? new IllegalArgumentException("unexpected url: " + url) : null;
        }
    }
}
