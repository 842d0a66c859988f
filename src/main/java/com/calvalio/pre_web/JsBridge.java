/*
 * Exposes one no-argument method to page JavaScript and forwards each call to the callback given
 * at construction, which PreWebActivity uses to leave the page.
 */
package com.calvalio.pre_web;

import android.webkit.JavascriptInterface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class JsBridge {

    public static ChangeQuickRedirect changeQuickRedirect;

    private JsBridgeCallback callback;

    public interface JsBridgeCallback {
        void onJsBradgeCallBack();
    }

    public JsBridge(JsBridgeCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13750, new Class[0], void.class).isSupported) {
            return;
        }
        // With a null callback the call does nothing.
        if (null != callback) {
            callback.onJsBradgeCallBack();
        }
    }
}
