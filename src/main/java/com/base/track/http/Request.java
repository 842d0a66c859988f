/*
 * Describes one POST call and sends it asynchronously with OkHttp. Callers fill the url, headers
 * and params through chainable setters, may supply a ready-made body, then call execute. execute
 * derives a client with the per-request timeout and the TLS settings from SSLSocketClient, builds
 * the request from the stored headers and body, and enqueues it. Results come back through the
 * Callback: its convertResponse turns the response into an object, and that object's string form
 * goes to onSuccess for status codes HttpUtils.httpOk accepts. Other outcomes become onError calls
 * posted through HttpUtils.runOnUiThread.
 */
package com.base.track.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Request {

    public String url;
    /**
     * Keys map to the boxed values from the setParams overloads, and a later put with the same key
     * replaces the earlier value.
     */
    public Map<String, Object> mParams = new HashMap<String, Object>();
    public Map<String, String> mHeaders = new HashMap<String, String>();

    public transient okhttp3.RequestBody requestBody;
    /**
     * Seconds, used for the connect, read and write timeouts in execute; like requestBody it is
     * transient, so Java serialization skips it.
     */
    public transient long customTimeout = 5L;

    public Request(String url){
        this.url = url;
    }

    public Request setRequestBody(okhttp3.RequestBody requestBody){
        this.requestBody = requestBody;
        return this;
    }

    public void execute(final Callback callback){

        // When HttpUtils.checkUrl returns anything non-null, the call is dropped here and no
        // callback method runs at all.
        if (HttpUtils.checkUrl(url) != null)
            return;

        // A new client is derived from the shared one for every call, so customTimeout applies to
        // this request only and the shared client keeps its own settings.
        final okhttp3.Call call = HttpConfig.getInstance().getHttpClient()
                .newBuilder()
                .connectTimeout(customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(),SSLSocketClient.getX509TrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build()
                .newCall(generateRequest(generateRequestBody()));

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                String error = e.getMessage();
                // Cancellation is recognised by its message text: a message such as "Canceled"
                // lowercases to contain "canceled", and then the original exception is passed on.
                // Any other I/O error reaches the caller only as a generic Exception.
                if (!TextUtils.isEmpty(error) && error.toLowerCase().contains("canceled")) {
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
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try{
                    // convertResponse may consume and close the body, and a null result or any
                    // throw from here on ends in the catch below.
                    Object object = callback.convertResponse(response);
                    final String result = object.toString();
                    final int httpCode = response.code();
                    if (HttpUtils.httpOk(httpCode)){
                        // Unlike the error paths, onSuccess runs directly on OkHttp's callback
                        // thread rather than through runOnUiThread.
                        callback.onSuccess(result);
                    } else {
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(new Exception("http state error: "+httpCode));
                            }
                        });
                    }
                }catch (final Throwable t){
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

    public Request setTimeout(long timeout){
        this.customTimeout = timeout;
        return this;
    }

    public Request removeAllHeaders(){
        mHeaders.clear();
        return this;
    }

    public Request removeAllParams(){
        mParams.clear();
        return this;
    }

    public Request removeHeader(String key){
        mHeaders.remove(key);
        return this;
    }

    public Request removeParams(String key){
        mParams.remove(key);
        return this;
    }

    public Request setHeaders(String key, String value){
        mHeaders.put(key, value);
        return this;
    }

    public Request setHeaders(Map<String, String> headers){
        mHeaders.putAll(headers);
        return this;
    }

    public Request setParams(String key, Integer value){
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Double value){
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Float value){
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Long value){
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Boolean value){
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, String value){
        mParams.put(key, value);
        return this;
    }

    public Request setParams(Map<String, Object> params){
        mParams.putAll(params);
        return this;
    }

    private okhttp3.Request generateRequest(okhttp3.RequestBody requestBody){
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder = HttpUtils.appendHeaders(builder, mHeaders);
        // Every request is sent as POST, with the stored headers applied before the body and url
        // are set.
        return builder.post(requestBody).url(url).build();
    }

    private okhttp3.RequestBody generateRequestBody(){
        //requestBody不为null, 忽略okhttp提供的接口，自己构造requestBody
        if (requestBody != null)
            return requestBody;
        // Without a custom body, HttpUtils builds one from the stored params; once requestBody is
        // set, setParams calls no longer affect what is sent.
        return HttpUtils.generateRequestBody(mParams,true);
    }
}
