/*
 * Lazily created shared holder for the OkHttpClient used by requests: getHttpClient returns the
 * stored client when one is set, and otherwise builds one from a static builder that the
 * constructor creates.
 */
package com.base.track.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.OkHttpClient;

public class HttpConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public OkHttpClient mHttpClient;
    public static HttpConfig mInstance;
    /**
     * Static but assigned in the constructor, so each new HttpConfig replaces the builder for
     * every caller.
     */
    public static OkHttpClient.Builder mHttpClientBuilder;

    public HttpConfig(){
        mHttpClientBuilder = new OkHttpClient.Builder();
    }

    public static HttpConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
            10427, new Class[0], HttpConfig.class);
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            10428, new Class[0], OkHttpClient.class);
        if (result.isSupported) {
            return (OkHttpClient) result.result;
        }
        // With no stored client, a fresh OkHttpClient is built on every call and never saved, so
        // repeated calls return separate clients.
        if (mHttpClient == null) {
            return mHttpClientBuilder.build();
        }
        return mHttpClient;
    }
}
