/*
 * Declares page-load callbacks with the same signatures as the WebViewClient methods of those
 * names: page start, page finish, resource error, HTTP error and SSL error.
 */
package com.calvalio.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface ClientCallback {

    public void onPageStarted(WebView view, String url, Bitmap favicon);
    public void onPageFinished(WebView view, String url);
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
    /**
     * The SslErrorHandler lets the implementer choose whether the load proceeds or is cancelled
     * after the SSL error.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

}
