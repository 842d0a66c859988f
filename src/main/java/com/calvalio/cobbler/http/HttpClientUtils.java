/*
 * Holds one Handler bound to the main looper, which HttpUtils.runOnUiThread uses to deliver
 * request results. init must have run before any result is delivered, since getDelivery returns
 * null until then; later init calls keep the first handler.
 */
package com.calvalio.cobbler.http;

import android.os.Handler;
import android.os.Looper;

public class HttpClientUtils {

    public Handler mDelivery;
    public static HttpClientUtils mInstance;

    public static Request doRequest(String url){
        return new Request(url);
    }

    public static HttpClientUtils getInstance() {
        if (mInstance == null) {
            synchronized (HttpClientUtils.class) {
                if (mInstance == null) mInstance = new HttpClientUtils();
            }
        }
        return mInstance;
    }

    public void init() {
        if (mDelivery != null) return;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public Handler getDelivery() {
        return mDelivery;
    }
}
