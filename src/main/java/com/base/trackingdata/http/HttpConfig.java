/*
 * Keeps one lazily created configuration instance that supplies the OkHttpClient used by
 * Request.execute, which derives a per-call client from it with newBuilder. The builder is static,
 * so each construction of HttpConfig replaces it.
 */
package com.base.trackingdata.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.OkHttpClient;

public class HttpConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HttpConfig mInstance;
    public OkHttpClient mHttpClient;

    public static OkHttpClient.Builder mHttpClientBuilder;

    public HttpConfig() {
        // This assigns the static field, so a second instance would discard any settings already
        // put on the earlier builder.
        mHttpClientBuilder = new OkHttpClient.Builder();
    }

    public static HttpConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10651, new Class[0],
                HttpConfig.class);
        if (result.isSupported) {
            return (HttpConfig) result.result;
        }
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10652, new Class[0],
                OkHttpClient.class);
        if (result.isSupported) {
            return (OkHttpClient) result.result;
        }
        // Falls back to a fresh client from the shared builder when none was set
        OkHttpClient httpClient = this.mHttpClient;
        // With no client set, every call returns a new OkHttpClient instance rather than a cached
        // one.
        return httpClient == null ? mHttpClientBuilder.build() : httpClient;
    }

}
