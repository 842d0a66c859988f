/*
 * Static helpers for building OkHttp requests and for logging. appendParams adds URL-encoded query
 * parameters to a URL, addHeaders and buildFormBody turn maps into headers and form bodies, and
 * validateUrl checks a URL before use. The log helpers write only when
 * OkHttpManager.loggingEnabled is set. Every method except isSuccessCode first calls
 * PatchProxy.proxy and, when the result reports isSupported, returns that result instead of
 * running its own body.
 */
package app.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Keys are appended as given and only values are encoded as UTF-8, in the map's iteration order.
   * A null or empty map, or any exception along the way, returns originUrl unchanged. For {x=1},
   * "a/b" becomes "a/b?x=1" and "a/b?y=2" becomes "a/b?y=2&x=1". "a/b?" becomes "a/b?x=1" because
   * it already contains "?".
   */
  public static String appendParams(String originUrl, Map<String, Object> params) {
    String newUrl = originUrl;
    PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, params}, null, changeQuickRedirect, true, 15670,
        new Class[]{String.class, Map.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    try {
      if (params != null && !params.isEmpty()) {
        StringBuilder str = new StringBuilder(originUrl);
        if (originUrl.indexOf("?") > 0 && !originUrl.endsWith("&")) {//包含 ？
          str.append("&");
        } else if (!originUrl.contains("?")) {
          str.append("?");
        }
        for (String key : params.keySet()) {
          String value = URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8");
          str.append(key).append("=").append(value).append("&");
        }
        // Drops the trailing "&"; the map is non-empty here, so the loop wrote at least one.
        str.deleteCharAt(str.length() - 1);
        newUrl = str.toString();
      }
    } catch (Exception ignored) {

    }
    return newUrl;
  }

  /**
   * The builder's headers are replaced as a whole by the entries with non-empty values, so headers
   * set on it earlier are lost; a null or empty map leaves the builder untouched.
   */
  public static Request.Builder addHeaders(Request.Builder builder, Map<String, String> headerMap) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{builder, headerMap}, null, changeQuickRedirect, true, 15673,
        new Class[]{Request.Builder.class, Map.class}, Request.Builder.class);
    if (result.isSupported) {
      return (Request.Builder) result.result;
    }
    if (headerMap == null || headerMap.isEmpty()) {
      return builder;
    }
    Headers.Builder header = new Headers.Builder();
    for (String key : headerMap.keySet()) {
      String value = headerMap.get(key);
      if (!TextUtils.isEmpty(value)) {
        header.add(key, value);
      }
    }
    builder.headers(header.build());
    return builder;
  }

  public static RequestBody buildFormBody(Map<String, Object> params, boolean encodeKey) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{params, new Byte(encodeKey ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 15671, new Class[]{Map.class, boolean.class},
        RequestBody.class);
    if (result.isSupported) {
      return (RequestBody) result.result;
    }
    FormBody.Builder builder = new FormBody.Builder();
    if (params == null || params.isEmpty()) {
      return builder.build();
    }
    // addEncoded treats key and value as already encoded. Values go through Uri.encode only when
    // encodeKey is false, and keys are never encoded here. A null or empty map gives an empty form
    // body.
    for (String key : params.keySet()) {
      builder.addEncoded(key,
          encodeKey ? String.valueOf(params.get(key)) : Uri.encode(String.valueOf(params.get(key))));
    }
    return builder.build();
  }

  public static void postToMainThread(Runnable runnable) {
    if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 15669,
        new Class[]{Runnable.class}, Void.TYPE).isSupported) {
      return;
    }
    HttpClientUtils.getInstance().getDelivery().post(runnable);
  }

  /**
   * 2xx codes count as success, except 204 and 205.
   */
  public static boolean isSuccessCode(int code) {
    if (code >= 200 && code < 300 && code != HttpURLConnection.HTTP_NO_CONTENT
        && code != HttpURLConnection.HTTP_RESET) {
      return true;
    }
    return false;
  }

  public static void logError(String tag, String log) {
    if (PatchProxy.proxy(new Object[]{tag, log}, null, changeQuickRedirect, true, 15676,
        new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (OkHttpManager.loggingEnabled && !TextUtils.isEmpty(log)) {
      Log.e(tag, log);
    }
  }

  public static void logWithTag(String log) {
    if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 15675,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    logError(CacheConfig.TAG, log);
  }

  /**
   * Reports a problem by returning the exception rather than throwing it; null means the URL
   * parsed.
   */
  public static Exception validateUrl(String url) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 15674,
        new Class[]{String.class}, Exception.class);
    if (result.isSupported) {
      return (Exception) result.result;
    }
    if (url == null || TextUtils.isEmpty(url)) {
      return new NullPointerException("url == null");
    }
    if (url.regionMatches(true, 0, "ws:", 0, 3)) {
      url = "http:" + url.substring(3);
    } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
      url = "https:" + url.substring(4);
    }

    final HttpUrl parsed = HttpUrl.parse(url);
    if (parsed == null) {
      return new IllegalArgumentException("unexpected url: " + url);
    }
    return null;
  }

}
