/*
 * Builds and sends a form POST with OkHttp: callers chain setters for params, headers, an optional
 * ready-made body and a timeout, then call execute. Both execute forms validate the url, send the
 * explicit body if one was set or else a form built from the params, and derive a client from the
 * shared HttpConfig client with the per-request timeout. The callback form runs asynchronously and
 * posts every outcome to the main thread. The no-argument form blocks and returns the body text.
 */
package com.calvalio.cobbler.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Request {

    public String url;
    /**
     * Values of any type; they are turned into strings only when the form body is built.
     */
    public Map<String, Object> mParams = new HashMap<>();
    public Map<String, String> mHeaders = new HashMap<>();

    /**
     * When set, this body is sent instead of the params, which are then ignored.
     */
    public transient RequestBody requestBody;
    /**
     * Seconds, applied separately to connect, read and write; 5 by default.
     */
    public transient long customTimeout = 5;

    public Request(String url) {
        this.url = url;
    }

    public Request setParams(String key, String value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Integer value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Double value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Float value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Long value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Boolean value) {
        this.mParams.put(key, value);
        return this;
    }

    public Request setParams(Map<String, Object> params) {
        this.mParams.putAll(params);
        return this;
    }

    public Request setHeaders(String key, String value) {
        this.mHeaders.put(key, value);
        return this;
    }

    public Request setHeaders(Map<String, String> headers) {
        this.mHeaders.putAll(headers);
        return this;
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public Request setTimeout(long seconds) {
        this.customTimeout = seconds;
        return this;
    }

    public Request removeParams(String key) {
        mParams.remove(key);
        return this;
    }

    public Request removeHeader(String key) {
        mHeaders.remove(key);
        return this;
    }

    public Request removeAllHeaders() {
        mHeaders.clear();
        return this;
    }

    public Request removeAllParams() {
        mParams.clear();
        return this;
    }

    /**
     * Params go through HttpUtils with encode true, so their values are put in the form as given,
     * without escaping.
     */
    private RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        return HttpUtils.generateRequestBody(mParams, true);
    }

    /**
     * Every request is a POST; headers with empty values are dropped by appendHeaders.
     */
    private okhttp3.Request generateRequest(RequestBody requestBody) {
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        HttpUtils.appendHeaders(requestBuilder, mHeaders);
        return requestBuilder.post(requestBody).url(url).build();
    }

    public void execute(Callback callback) {
        // An invalid url ends the call here without invoking the callback.
        if (HttpUtils.checkUrl(url) != null) { return;}
        RequestBody requestBody = generateRequestBody();
        okhttp3.Request request = generateRequest(requestBody);
        // newBuilder gives a client that shares the base client's pools, so the timeout applies to
        // this call only and the shared client is unchanged.
        OkHttpClient okHttpClient = HttpConfig.getInstance().getHttpClient()
                .newBuilder()
                .connectTimeout(customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures whose message contains "canceled" reach the callback unchanged; any
                // other IOException is replaced by a generic exception, so its message does not
                // reach the callback.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")) {
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                } else {
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new Exception("IOException"));
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Conversion runs on OkHttp's callback thread before the status check, and the
                    // converted object's toString is what onSuccess receives.
                    final Object object = callback.convertResponse(response);
                    final String responseObject = object.toString();
                    final int httpCode = response.code();
                    // A code failing httpOk, such as 204 or 404, is reported as an error naming
                    // the code even though conversion already succeeded.
                    if (HttpUtils.httpOk(httpCode)) {
                        // Posts to the main thread, like the error paths.
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(responseObject);
                            }
                        });
                    } else {
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(new Exception("http state error: " + httpCode));
                            }
                        });
                    }
                } catch (Throwable throwable) {
                    // Any throwable from conversion or from toString, including one caused by a
                    // null converted result, is reported as a generic error.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new Exception("unknown exception"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocks the calling thread. An invalid url throws IllegalArgumentException, and a network
     * failure from OkHttp propagates as IOException.
     */
    public String execute() throws IOException {
        if (HttpUtils.checkUrl(url) != null) {
            throw new IllegalArgumentException("url parse err");
        }
        RequestBody requestBody = generateRequestBody();
        okhttp3.Request request = generateRequest(requestBody);
        OkHttpClient okHttpClient = HttpConfig.getInstance().getHttpClient().newBuilder()
                .connectTimeout(customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout, TimeUnit.SECONDS)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        int httpCode = response.code();
        // A success code with no body yields an empty string; otherwise the whole body is read
        // into a string, which also closes it.
        if (HttpUtils.httpOk(httpCode)) {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return "";
            }
            return responseBody.string();
        } else {
            // Non-2xx responses close the response before throwing.
            response.close();
            throw new IOException("http state error: " + httpCode);
        }
    }
}
