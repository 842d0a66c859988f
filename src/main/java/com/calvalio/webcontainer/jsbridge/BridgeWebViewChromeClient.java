/*
 * Sits between the WebView and an optional screen callback: each dialog method asks the callback
 * first and returns true only if the callback took the dialog, so the result object is then left
 * to it; otherwise the default handling runs.
 */
package com.calvalio.webcontainer.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client a {@link BridgeWebView} keeps for itself: the page's alert, confirm, prompt and
 * title go first to the screen's {@link WebChromeClientCallback}; what it leaves (returns false)
 * takes the default way.
 */
public class BridgeWebViewChromeClient extends WebChromeClient {

    public final BridgeWebView mWebView;
    public final BridgeTiny mBridge;
    public WebChromeClientCallback mCallback;

    public BridgeWebViewChromeClient(BridgeWebView webView, BridgeTiny bridge) {
        this.mWebView = webView;
        this.mBridge = bridge;
    }

    /**
     * May stay null or be replaced later; each event reads the value current at that moment.
     */
    public void setWebChromeClientCallback(WebChromeClientCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells the WebView the callback will confirm or cancel the result itself;
        // the default returns false, so the WebView shows its own dialog.
        if (mCallback != null && mCallback.onJsAlert(view, url, message, result)) {
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (mCallback != null && mCallback.onJsConfirm(view, url, message, result)) {
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (mCallback != null && mCallback.onJsPrompt(view, url, message, defaultValue, result)) {
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title reaches the default handler first and the callback after; unlike the dialogs,
        // the callback cannot stop it.
        super.onReceivedTitle(view, title);
        if (mCallback != null) {
            mCallback.onReceivedTitle(view, title);
        }
    }
}
