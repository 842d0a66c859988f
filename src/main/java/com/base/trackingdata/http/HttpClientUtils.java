/*
 * Holds one lazily created, process-wide instance whose main-thread Handler is used to post
 * callbacks to the UI thread, and creates Request objects for a URL. init must run on that
 * instance before HttpUtils.runOnUiThread is used, because mDelivery stays null until then. Each
 * method first asks PatchProxy, and when the result is marked supported it returns that result
 * instead of running its own body.
 */
package com.base.trackingdata.http;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class HttpClientUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HttpClientUtils mInstance;
    public Handler mDelivery;

    public static HttpClientUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10648, new Class[0],
                HttpClientUtils.class);
        if (result.isSupported) {
            return (HttpClientUtils) result.result;
        }
        if (mInstance == null) {
            synchronized (HttpClientUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpClientUtils();
                }
            }
        }
        return mInstance;
    }

    public static Request doRequest(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10650,
                new Class[]{String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        return new Request(url);
    }

    public Handler getDelivery() {
        return this.mDelivery;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10649, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The Handler is bound to the main looper, so posted runnables run on the UI thread
        // whichever thread calls init.
        this.mDelivery = new Handler(Looper.getMainLooper());
    }
}
