/*
 * Lazily creates a single shared instance whose Handler, built by init on the main Looper, lets
 * other code post work to the UI thread, and offers a static factory for Request objects.
 * getDelivery returns null until init has run on the instance, so init must be called before
 * anything posts through it.
 */
package com.base.track.http;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class HttpClientUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler mDelivery;
    public static HttpClientUtils mInstance;

    public  Handler getDelivery(){
        return mDelivery;
    }

    public static Request doRequest(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { url }, null,
            changeQuickRedirect, true, 10426, new Class[]{String.class}, Request.class);
        // Unless proxied, each call returns a new Request built from the url; no check of the url
        // happens here.
        return result.isSupported ? (Request) result.result : new Request(url);
    }

    public static HttpClientUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
            10424, new Class[0], HttpClientUtils.class);
        if (result.isSupported) {
            return (HttpClientUtils) result.result;
        }
        // Checked again inside the lock so that a thread which waited does not replace an instance
        // another thread has just created.
        if (mInstance == null) {
            synchronized (HttpClientUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpClientUtils();
                }
            }
        }
        return mInstance;
    }


    public void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10425,
            new Class[0], Void.TYPE).isSupported) {
            return;
        }
      // Each call replaces the Handler with a new one bound to the main Looper, so work posted
      // through it runs on the UI thread.
      mDelivery = new Handler(Looper.getMainLooper());
    }
}
