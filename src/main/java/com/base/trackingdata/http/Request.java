/*
 * Collects a URL, form parameters, headers, an optional prebuilt body and a timeout through
 * chained setters; execute then sends them as one asynchronous POST and reports back through a
 * Callback. execute validates the URL, builds the body and the okhttp3 request, and enqueues the
 * call on a client derived from HttpConfig, with the timeout and the SSL settings from
 * SSLSocketClient. The callback itself converts the response, and error outcomes are posted to the
 * main thread with HttpUtils.runOnUiThread. The setters mutate this instance and return it, so a
 * Request should be fully built before execute reads its state.
 */
package com.base.trackingdata.http;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Form fields sent when requestBody is null. Values keep their boxed type and are turned into
     * text only when the body is built.
     */
    public Map<String, Object> mParams = new HashMap();
    /**
     * Header values that are null or empty are dropped by HttpUtils.appendHeaders when the request
     * is built.
     */
    public Map<String, String> mHeaders = new HashMap();
    /**
     * When set, this replaces the form built from mParams entirely, so the parameters are ignored.
     */
    public transient RequestBody requestBody;
    /**
     * The value is in seconds and is applied separately to connect, read and write, so with 5 each
     * phase may take up to 5 seconds.
     */
    public transient long customTimeout = 5L;

    public String url;

    public Request(String url) {
        this.url = url;
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    private RequestBody generateRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10671, new Class[0], RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        } else if (this.requestBody != null) {
            return this.requestBody;
        } else {
            return HttpUtils.generateRequestBody(this.mParams, true);
        }
    }

    public Request setParams(String key, Long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 10665, new Class[]{String.class, Long.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        // Putting an existing key overwrites its value. A null value is stored and later sent as
        // the text null; the overloads differ only in the boxed type they store.
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Integer value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 10662, new Class[]{String.class, Integer.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 10663, new Class[]{String.class, Double.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 10664, new Class[]{String.class, Float.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 10666, new Class[]{String.class, Boolean.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 10661, new Class[]{String.class, String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        this.mParams.put(key, value);
        return this;
    }

    public Request removeParams(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 10668, new Class[]{String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        this.mParams.remove(key);
        return this;
    }

    public Request removeAllParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10669, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        this.mParams.clear();
        return this;
    }

    public Request setParams(Map<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 10667, new Class[]{Map.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        // putAll throws NullPointerException on a null map, and the map's values overwrite any
        // existing keys.
        this.mParams.putAll(map);
        return this;
    }

    public Request setHeaders(String name, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 10657, new Class[]{String.class, String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        // Each name holds one value: setting the same name again replaces it, because headers are
        // kept in a map.
        this.mHeaders.put(name, value);
        return this;
    }

    public Request setHeaders(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 10658, new Class[]{Map.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        this.mHeaders.putAll(map);
        return this;
    }

    public Request removeHeader(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 10659, new Class[]{String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        this.mHeaders.remove(name);
        return this;
    }

    public Request removeAllHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10660, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }

        this.mHeaders.clear();
        return this;
    }

    public Request setTimeout(long timeout) {
        // The value is read only when execute builds the client, so set it before calling execute.
        this.customTimeout = timeout;
        return this;
    }

    public void execute(final Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 10670, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An invalid or empty URL ends the call here without notifying the callback, so callers
        // get no onError for it.
        if (HttpUtils.checkUrl(this.url) != null) {
            return;
        }
        // The request is always a POST: generateRequest attaches the body from
        // generateRequestBody, even when that body is an empty form.
        okhttp3.Request request = generateRequest(generateRequestBody());
        // newBuilder copies the shared client's settings into a per-call client, so the timeouts
        // and SSL settings set here do not alter HttpConfig's client. enqueue runs the call on
        // OkHttp's dispatcher threads and returns at once.
        HttpConfig.getInstance().getHttpClient().newBuilder().connectTimeout(this.customTimeout, TimeUnit.SECONDS).readTimeout(this.customTimeout, TimeUnit.SECONDS).writeTimeout(this.customTimeout, TimeUnit.SECONDS).sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager()).hostnameVerifier(SSLSocketClient.getHostnameVerifier()).build().newCall(request).enqueue(new okhttp3.Callback() {
            public void onFailure(Call call, final IOException iOException) {
                if (PatchProxy.proxy(new Object[]{call, iOException}, this, changeQuickRedirect, false, 10673,
                        new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A message that mentions canceled, in any case, passes the original IOException
                // through. Any other failure, including one with no message, is reported as a new
                // Exception with the text IOException.
                if (TextUtils.isEmpty(iOException.getMessage()) || !iOException.getMessage().toLowerCase()
                        .contains("canceled")) {
                    HttpUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10676,
                                    new Class[0], Void.TYPE).isSupported) {
                                callback.onError(new Exception("IOException"));
                            }
                        }
                    });
                } else {
                    HttpUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10675,
                                    new Class[0], Void.TYPE).isSupported) {
                                callback.onError(iOException);
                            }
                        }
                    });
                }
            }

            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false,
                        10674, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // convertResponse decides how the body is read. A null result makes toString
                    // throw, and that lands in the catch below as unknown exception.
                    final String body = callback.convertResponse(response).toString();
                    final int code = response.code();
                    // Status 200 reaches onSuccess. Status 500 or 204 reaches onError with a
                    // message such as http state error: 500, posted to the main thread.
                    if (HttpUtils.httpOk(code)) {
                        callback.onSuccess(body);
                    } else {
                        HttpUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10677,
                                        new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                callback.onError(new Exception("http state error: " + code));
                            }
                        });
                    }
                } catch (Throwable th) {
                    // Any Throwable from conversion, including an IO error while reading the body,
                    // is reduced to a generic exception, so its cause is not passed on.
                    HttpUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10678,
                                    new Class[0], Void.TYPE).isSupported) {
                                callback.onError(new Exception("unknown exception"));
                            }
                        }
                    });
                }
            }
        });
    }

    private okhttp3.Request generateRequest(RequestBody requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 10672,
                new Class[]{RequestBody.class}, okhttp3.Request.class);
        if (result.isSupported) {
            return (okhttp3.Request) result.result;
        }
        // Headers are applied first because appendHeaders replaces the builder's headers. The body
        // is then attached as a POST and the URL set; for execute, checkUrl has already validated
        // that URL.
        return HttpUtils.appendHeaders(new okhttp3.Request.Builder(), this.mHeaders).post(requestBody).url(this.url)
                .build();
    }

}
