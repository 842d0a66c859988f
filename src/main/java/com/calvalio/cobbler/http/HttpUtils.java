/*
 * Stateless helpers used by Request for status checks, url validation, header and form-body
 * building, and posting work to the main thread.
 */
package com.calvalio.cobbler.http;

import android.net.Uri;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class HttpUtils {

    /**
     * True for 2xx codes except 204 and 205, which carry no body: 200 and 201 pass, while 204 and
     * 301 fail.
     */
    public static boolean httpOk(int httpCode) {
        return httpCode >= HttpURLConnection.HTTP_OK &&
            httpCode < HttpURLConnection.HTTP_MULT_CHOICE &&
            httpCode != HttpURLConnection.HTTP_NO_CONTENT &&
            httpCode != HttpURLConnection.HTTP_RESET;
    }

    /**
     * Returns the problem instead of throwing, and null means the url parsed. ws and wss schemes
     * are first rewritten to http and https because HttpUrl.parse accepts only those, so a wss url
     * is checked in its https form.
     */
    public static Exception checkUrl(String url) {
        if (url == null || TextUtils.isEmpty(url)) { return new NullPointerException("url == null"); }
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) { return new IllegalArgumentException("unexpected url: " + url); }
        return null;
    }

    /**
     * Entries with empty values are skipped, and the built set replaces any headers already on the
     * builder; a null or empty map leaves the builder as it was.
     */
    public static okhttp3.Request.Builder appendHeaders(okhttp3.Request.Builder requestBuilder, Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) { return requestBuilder; }
        Headers.Builder headerBuilder = new Headers.Builder();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (!TextUtils.isEmpty(value)) {
                headerBuilder.add(key, value);
            }
        }
        requestBuilder.headers(headerBuilder.build());
        return requestBuilder;
    }

    /**
     * Always returns a form body, empty when there are no params. With encode true each value goes
     * in as given through addEncoded; with false it is escaped with Uri.encode first. Values pass
     * through String.valueOf, so 3 becomes "3" and a null value becomes "null".
     */
    public static RequestBody generateRequestBody(Map<String, Object> params, boolean encode) {
        FormBody.Builder formBody = new FormBody.Builder();
        if (params == null || params.isEmpty()) { return formBody.build(); }
        for (String key : params.keySet()) {
            if (encode) {
                formBody.addEncoded(key, String.valueOf(params.get(key)));
            } else {
                formBody.addEncoded(key, Uri.encode(String.valueOf(params.get(key))));
            }
        }
        return formBody.build();
    }


    /**
     * Needs HttpClientUtils.init to have run first, otherwise there is no handler to post to.
     */
    public static void runOnUiThread(Runnable runnable) {
        HttpClientUtils.getInstance().getDelivery().post(runnable);
    }
}
