/*
 * Lazily creates one shared wrapper holding a single OkHttpClient; newInstance checks under the
 * class lock and returns that same wrapper on every call after the first.
 */
package com.calvalio.cobbler.http;

import okhttp3.OkHttpClient;

public class OkhttpClientWrapper {

    public OkHttpClient okHttpClient = null;
    public static OkhttpClientWrapper okhttpClientWrapper = null;

    public static OkhttpClientWrapper newInstance() {
        synchronized (OkhttpClientWrapper.class) {
            if (okhttpClientWrapper == null) {
                okhttpClientWrapper = new OkhttpClientWrapper();
            }
        }
        return okhttpClientWrapper;
    }

    public OkhttpClientWrapper() {
        okHttpClient = new OkHttpClient();
    }

    public OkHttpClient getHttpClient() {
        return okHttpClient;
    }
}
