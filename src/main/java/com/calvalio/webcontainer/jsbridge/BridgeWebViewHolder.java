/*
 * Holds one BridgeWebView reference behind a plain getter and setter, so callers can share or
 * replace the instance.
 */
package com.calvalio.webcontainer.jsbridge;

import com.base.autopathbase.ChangeQuickRedirect;

public class BridgeWebViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BridgeWebView webView;

    public BridgeWebView getWebView() {
        return webView;
    }

    public void setWebView(BridgeWebView webView) {
        this.webView = webView;
    }

}
