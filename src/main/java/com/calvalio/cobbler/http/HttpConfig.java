package com.calvalio.cobbler.http;

import okhttp3.OkHttpClient;

/**
 * Shared holder for the OkHttp client that the patch requests and downloads use (the same API as
 * com.base.trackingdata.http.HttpConfig).
 */
public class HttpConfig {

    public static HttpConfig mInstance;
    public OkHttpClient mHttpClient;

    public static OkHttpClient.Builder mHttpClientBuilder;

    /**
     * Every construction replaces the static builder, including construction outside
     * getInstance().
     */
    public HttpConfig() {
        mHttpClientBuilder = new OkHttpClient.Builder();
    }

    public static HttpConfig getInstance() {
        if (mInstance == null) {
            synchronized (HttpConfig.class) {
                if (mInstance == null) {
                    mInstance = new HttpConfig();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getHttpClient() {
        // Falls back to a fresh client from the shared builder when none was set
        OkHttpClient httpClient = this.mHttpClient;
        // While no client is set, each call builds a new client from the shared builder.
        return httpClient == null ? mHttpClientBuilder.build() : httpClient;
    }
}
