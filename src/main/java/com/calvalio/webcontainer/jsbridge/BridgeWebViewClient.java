/*
 * Forwards every WebView event to the screen's own client when one is set, and keeps the bridge in
 * step with page loads: the bridge starts holding messages when a page starts and sends them once
 * the script is injected on finish. URL, request and history decisions come from the screen's
 * client alone; page events and the request-based error events go to both it and the
 * ClientCallback.
 */
package com.calvalio.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client a {@link BridgeWebView} keeps for itself: every event goes to the client the screen set
 * ({@link #setWebViewClient}) and page and error events also to its {@link ClientCallback}; after a
 * page has loaded it puts the bridge script in place.
 */
public class BridgeWebViewClient extends WebViewClient {

    public final BridgeWebView mWebView;
    public final BridgeTiny mBridge;
    public WebViewClient mWebViewClient;
    public ClientCallback mClientCallback;

    public BridgeWebViewClient(BridgeWebView webView, BridgeTiny bridge) {
        this.mWebView = webView;
        this.mBridge = bridge;
    }

    /**
     * Null means the WebViewClient defaults apply to the navigation and request methods.
     */
    public void setWebViewClient(WebViewClient client) {
        this.mWebViewClient = client;
    }

    public void setWebViewClientCallback(ClientCallback callback) {
        this.mClientCallback = callback;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mWebViewClient != null) {
            return mWebViewClient.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mWebViewClient != null) {
            return mWebViewClient.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The bridge is told before the screen's client, so messages a client sends from its own
        // onPageStarted are queued until the script exists.
        mBridge.onPageStarted();
        if (mWebViewClient != null) {
            mWebViewClient.onPageStarted(view, url, favicon);
        }
        if (mClientCallback != null) {
            mClientCallback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The script is injected and queued messages are sent before the screen's client and
        // callback run, so messages they send from onPageFinished go out directly instead of
        // waiting.
        mBridge.onPageFinished();
        if (mWebViewClient != null) {
            mWebViewClient.onPageFinished(view, url);
        }
        if (mClientCallback != null) {
            mClientCallback.onPageFinished(view, url);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older error form reaches only the screen's client; the callback gets errors through
        // the request-based overload below.
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // With no screen client the default handling runs; the callback is told either way.
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
        if (mClientCallback != null) {
            mClientCallback.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedHttpError(view, request, errorResponse);
        }
        if (mClientCallback != null) {
            mClientCallback.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // With neither a client nor a callback the default SSL handling runs; when only the
        // callback is set, it alone must proceed or cancel the handler.
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedSslError(view, handler, error);
        } else if (mClientCallback == null) {
            super.onReceivedSslError(view, handler, error);
        }
        if (mClientCallback != null) {
            mClientCallback.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A screen client's answer, null included, is final; without one the default returns null
        // and the WebView loads the request itself.
        if (mWebViewClient != null) {
            return mWebViewClient.shouldInterceptRequest(view, request);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (mWebViewClient != null) {
            mWebViewClient.doUpdateVisitedHistory(view, url, isReload);
        }
    }
}
