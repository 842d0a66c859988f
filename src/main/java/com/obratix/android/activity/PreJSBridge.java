/*
 * Object exposed to page JavaScript. Its one JavaScript-callable method, finishWithResult,
 * forwards to the callback supplied at construction and does nothing when that callback is null.
 */
package com.obratix.android.activity;

import android.webkit.JavascriptInterface;

public class PreJSBridge {

    public IJsBradgeCallBack callBack;

    public PreJSBridge(IJsBradgeCallBack callBack) {
        this.callBack = callBack;
    }

    public interface IJsBradgeCallBack {
        void onJsBradgeCallBack();
    }

    /**
     * Called from page script on the WebView's JavaScript bridge thread, not the main thread, so
     * the callback must move any UI work to the main thread itself.
     */
    @JavascriptInterface
    public void finishWithResult() {
        if (callBack != null) {
            callBack.onJsBradgeCallBack();
        }
    }

}
