/*
 * WebView that reports the page-load lifecycle of an announcement as "notice_web" events: load
 * start, load finish and each kind of error. Each override calls the CommonWebView superclass
 * first, so the base handling still runs, and then records the event. Events carry the model given
 * to setAnnouncementMode. Before that call they carry null, so callers should set it before
 * loading a URL. setFragment accepts a fragment but keeps nothing.
 */
package com.calvalio.announcement.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.CommonWebView;

public class AnnouncementWebView extends CommonWebView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Model attached to every tracked event, passed to the tracker exactly as stored, including
     * null.
     */
    public AnnouncementResModel announcement;

    /**
     * The body is empty, so the fragment passed in is neither stored nor used.
     */
    public void setFragment(AnnouncementWebFragment fragment) {
    }

    /**
     * All three constructors only delegate, so any setup lives in CommonWebView.
     */
    public AnnouncementWebView(Context context) {
        super(context);
    }

    public AnnouncementWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnnouncementWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 11389, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageStarted(webView, url, bitmap);
        // Recorded after the superclass has handled the start, once for each page load that
        // begins.
        AnnouncementTracker.trackEvent("notice_web", "1", this.announcement, "start_load_web");
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 11390, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinished(webView, url);
        // Records success whenever a page finishes loading. This callback does not itself tell
        // apart loads that hit an error.
        AnnouncementTracker.trackEvent("notice_web", "1", this.announcement, "load_web_success");
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceError}, this, changeQuickRedirect, false, 11391, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // This variant also fires for subresources such as images, not only the main page. The
        // error's toString text is added to the event label.
        AnnouncementTracker.trackEvent("notice_web", "1", this.announcement, "load_web_fail, " + webResourceError.toString());
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceResponse}, this, changeQuickRedirect, false, 11392, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Called for HTTP error responses, status 400 and above. The response's toString text is
        // appended to "load_web_fail".
        AnnouncementTracker.trackEvent("notice_web", "1", this.announcement, "load_web_fail, " + webResourceResponse.toString());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (PatchProxy.proxy(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 11393, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        // Whatever the superclass decides with the handler, whether to proceed or cancel, the SSL
        // failure is recorded with its toString description.
        AnnouncementTracker.trackEvent("notice_web", "1", this.announcement, "load_web_fail, " + sslError.toString());
    }

    /**
     * Must be called before loading a page so that the lifecycle events carry this announcement.
     */
    public void setAnnouncementMode(AnnouncementResModel announcementResModel) {
        this.announcement = announcementResModel;
    }
}
