/*
 * Static helpers that assemble OkHttp requests from plain maps and strings: form bodies from
 * parameters, headers onto a request builder, and URL checks that return the error instead of
 * throwing. httpOk classifies status codes with no proxy step, while every other helper first
 * offers the call to PatchProxy.proxy and returns its result when supported. runOnUiThread relies
 * on HttpClientUtils having been initialised.
 */
package com.base.track.http;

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

  public static boolean httpOk(int code) {
        // 2xx codes count as success except 204 and 205, which carry no body; for example 200 and
        // 299 pass, while 204 and 300 fail.
        return (200 <= code) && (code < 300) && (code != 204) && (code != 205);
    }

  public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[] { runnable }, null, changeQuickRedirect, true, 10429,
            new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
      // Needs HttpClientUtils.init to have run; before that getDelivery returns null and this
      // throws NullPointerException.
      HttpClientUtils.getInstance().getDelivery().post(runnable);
  }

  public static RequestBody generateRequestBody(Map<String, Object> params, boolean isEncode) {
        PatchProxyResult result = PatchProxy.proxy(
            new Object[] { params, new Byte(isEncode ? (byte) 1 : (byte) 0) },
            null, changeQuickRedirect, true, 10430,
            new Class[] { Map.class, Boolean.TYPE }, RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
      FormBody.Builder builder = new FormBody.Builder();
      // A null or empty map yields an empty form body rather than null.
      if (params != null && !params.isEmpty()) {
        for (String key : params.keySet()) {
          // True means the values are already encoded and go in unchanged; false URL-encodes each
          // value first, so "a b" becomes "a%20b". Keys are added as given in both cases.
          if (isEncode) {
            // A null map value becomes the string "null" through String.valueOf.
            builder.addEncoded(key, String.valueOf(params.get(key)));
          } else {
            builder.addEncoded(key, Uri.encode(String.valueOf(params.get(key))));
          }
        }
      }
      RequestBody requestBody = builder.build();
      return requestBody;
    }

    public static okhttp3.Request.Builder appendHeaders(okhttp3.Request.Builder reqBuilder,
        Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { reqBuilder, headers }, null,
            changeQuickRedirect, true, 10431,
            new Class[]{okhttp3.Request.Builder.class, Map.class},
            okhttp3.Request.Builder.class);
        if (result.isSupported) {
            return (okhttp3.Request.Builder) result.result;
        }
      // Returns the builder unchanged when there are no headers to add.
      if (headers == null || headers.isEmpty()) {
        return reqBuilder;
      }
      Headers.Builder headerBuilder = new Headers.Builder();
      for (String key : headers.keySet()) {
        String value = headers.get(key);
        // Null or empty header values are skipped, so the header is left out entirely.
        if (!TextUtils.isEmpty(value)) {
          headerBuilder.add(key, value);
        }
      }
      // headers() replaces every header already on the builder with this set, so headers added
      // earlier are dropped.
      reqBuilder.headers(headerBuilder.build());
      return reqBuilder;
    }


  public static Exception checkUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { url }, null, changeQuickRedirect,
            true, 10432, new Class[]{String.class}, Exception.class);
        if (result.isSupported) {
            return (Exception) result.result;
        }
        // A null or empty url produces a NullPointerException, which is returned rather than
        // thrown.
        if (url == null || TextUtils.isEmpty(url)) {
            return new NullPointerException("url == null");
        }
        url = url.regionMatches(true, 0, "ws:", 0, 3) ? "http:" + url.substring(3) :
            url.regionMatches(true, 0, "wss:", 0, 4) ?
                "https:" + url.substring(4) : url;

    // The URL is valid only if OkHttp can parse it
    HttpUrl httpUrl = HttpUrl.parse(url);
    if (httpUrl == null) {
      // The message carries the rewritten url, so an input that began with ws: shows as http:
      // here.
      return new IllegalArgumentException("unexpected url: " + url);
    }
    // A null return tells the caller the url is acceptable.
    return null;
  }
}
