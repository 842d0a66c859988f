/*
 * Exposes finishWithResult to page JavaScript and passes the raw result string on to the callback
 * given at construction, doing nothing when that callback is null.
 */
package com.calvalio.realname_web;

import android.webkit.JavascriptInterface;

public class RealNameJsBridge {
    public RealNameJsCallback callback;

    public interface RealNameJsCallback {
        void onJsBradgeCallBack(String result);
    }

    public RealNameJsBridge(RealNameJsCallback callback){
        this.callback = callback;
    }

    @JavascriptInterface
    public void finishWithResult(String result) {
        if (callback != null) {
            callback.onJsBradgeCallBack(result);
        }
    }
}
