/*
 * Hook points for a WebView's JavaScript alert, confirm and prompt dialogs and for page-title
 * changes. Each dialog hook returns false and the title hook does nothing unless a subclass
 * overrides it. The JsResult objects are left untouched here.
 */
package com.calvalio.webcontainer.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * 代理webChromeClient方法的回调
 */
public abstract class WebChromeClientCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return false;
    }

    public void onReceivedTitle(WebView webView, String title) {
    }
}
