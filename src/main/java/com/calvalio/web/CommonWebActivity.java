/*
 * Hosts a single web page in a BridgeWebView and switches among three panes (loading, error and
 * page) as the page's WebViewClient callbacks arrive. The address comes from the url field, which
 * initWebView loads once the views are bound and the clients are installed. PageWebViewClient and
 * TitleChromeClient reach back into the activity through the static access methods and the shared
 * errorShown flag. A page start clears that flag, an error sets it, and a page finish reveals the
 * page only while it is clear. Links other than the configured licence, privacy and service
 * addresses are handed to the external browser.
 */
package com.calvalio.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.WebChromeClientCallback;

@Route(path = "/gsc_common_web_library/CommonWebActivity")
public class CommonWebActivity extends BaseActivity {
    /**
     * Every method here passes this field to PatchProxy.proxy before its body runs. When the
     * result reports isSupported, the method returns at once, with the proxied result where one is
     * expected, and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public String url;
    public BridgeWebView webView;
    public ImageView closeButton;
    public TextView titleView;
    public LinearLayout loadingView;
    public LinearLayout errorView;
    public TextView refreshButton;
    /**
     * Set only by showError and cleared only by showLoading. onPageFinished reads it so that a
     * load which failed does not cover the error pane when it finishes.
     */
    public boolean errorShown = false;

    // Accessors used by the inner web clients.
    public static TextView accessTitleView(CommonWebActivity activity) {
        return activity.titleView;
    }

    /**
     * Like the other two show accessors, this runs its own proxy check before delegating, and the
     * delegated method then runs its check as well.
     */
    public static void accessShowLoading(CommonWebActivity activity) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 14922,
                        new Class[]{CommonWebActivity.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        activity.showLoading();
    }

    public static Context accessContext(CommonWebActivity activity) {
        return activity.mContext;
    }

    public static boolean accessErrorShown(CommonWebActivity activity) {
        return activity.errorShown;
    }

    public static void accessShowWebView(CommonWebActivity activity) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 14923,
                        new Class[]{CommonWebActivity.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        activity.showWebView();
    }

    public static void accessShowError(CommonWebActivity activity) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 14924,
                        new Class[]{CommonWebActivity.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        activity.showError();
    }

    @Override
    public void initEvent() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14915,
                        new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        closeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        initWebView();
    }

    @Override
    public int initLayout() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14913,
                        new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        WebViewUtils.clearCookies(mContext);
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_common_web");
    }

    @Override
    public void initTitle() {
    }

    @Override
    public boolean isStatusT() {
        return true;
    }

    @Override
    public void initView() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14914,
                        new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        webView = findViewById(ResourceUtil.getId(mContext, "wv_gsc_web_login"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gsc_web_close"));
        titleView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_web_title"));
        loadingView = findViewById(ResourceUtil.getId(mContext, "gsc_ll_web_load"));
        errorView = findViewById(ResourceUtil.getId(mContext, "gsc_ll_web_error"));
        refreshButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_refresh_web_submit"));
    }

    @Override
    public void onCustomClicks(View v) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14920,
                        new Class[]{View.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_web_close")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_refresh_web_submit")) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14921,
                        new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        super.onDestroy();
        try {
            // Order matters here. The clients are detached first so that the blank load cannot
            // drive the pane methods, and the view leaves its parent before destroy. Nulling the
            // field afterwards lets the delayed error runnables see that the page is gone and
            // return early.
            if (webView != null) {
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The clients must be installed before loadUrl so that the first page's start, finish and
     * error events reach the panes. WebViewUtils.setWebSetting receives this activity along with
     * the view.
     */
    public final void initWebView() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14919,
                        new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        WebViewUtils.setWebSetting(webView, this);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClientCallback(new TitleChromeClient());
        webView.loadUrl(url);
    }

    /**
     * Called from the delayed runnables for load and HTTP errors and from the SSL callback. The
     * refresh button on this pane reloads the page, which leads back to the loading pane.
     */
    public final void showError() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14916,
                        new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        errorShown = true;
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    /**
     * Entered on every page start, including reloads, so it resets errorShown for the new attempt.
     * A failure while switching panes is logged under the "web" tag instead of being thrown.
     */
    public final void showLoading() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14917,
                        new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            errorShown = false;
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            logExData("web", e);
        }
    }

    /**
     * Leaves errorShown untouched. onPageFinished calls this only while the flag is clear, so a
     * later error still replaces the page.
     */
    public final void showWebView() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14918,
                        new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Copies each page title into the header. A null or empty title is turned into an empty
     * string, so the header goes blank.
     */
    public class TitleChromeClient extends WebChromeClientCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 14926,
                            new Class[]{WebView.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    /**
     * Drives the three panes from the page's start, finish and error callbacks, and decides which
     * links stay inside the activity.
     */
    public class PageWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 14928,
                            new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            if (TextUtils.equals(url, SdkConfig.getInstance().getLicenceUrl())
                    || TextUtils.equals(url, SdkConfig.getInstance().getPrivacyUrl())
                    || TextUtils.equals(url, SdkConfig.getInstance().getServiceUrl())
                    || url.contains(SdkConfig.getInstance().getServiceUrl())) {
                view.loadUrl(url);
            } else {
                CommonTools.openBrowser(mContext, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 14927,
                            new Class[]{WebView.class, String.class, Bitmap.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            accessShowLoading(CommonWebActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 14929,
                            new Class[]{WebView.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            if (!errorShown) {
                accessShowWebView(CommonWebActivity.this);
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect,
                            false, 14931,
                            new Class[]{WebView.class, int.class, String.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    PatchProxyResult proxyResult =
                            PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14933,
                                    new Class[]{}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    // onDestroy nulls webView, so an error that is still pending when the activity
                    // is torn down does nothing.
                    if (null == webView) {
                        return;
                    }
                    logData("web_sdk_agreement", "web", "0", null, "" + errorCode, view.getUrl());
                    accessShowError(CommonWebActivity.this);
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false,
                            14932,
                            new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            // Below Android M nothing happens apart from the call to super. On M and later every
            // HTTP error is logged after the same 100 ms delay and webView null check used in
            // onReceivedError, but only the case below switches panes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        PatchProxyResult proxyResult =
                                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14934,
                                        new Class[]{}, void.class);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (null == webView) {
                            return;
                        }
                        logData("web_sdk_agreement", "web", "0", null, "" + errorResponse.getStatusCode(), view.getUrl());
                        int errorCode = errorResponse.getStatusCode();
                        // Only 404 and 500 on the main frame switch to the error view. Other HTTP
                        // errors, including those from sub-resources, are just logged.
                        if ((404 == errorCode || 500 == errorCode) && request.isForMainFrame()) {
                            accessShowError(CommonWebActivity.this);
                        }
                    }
                }, 100);
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false,
                            14930,
                            new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
            logData("web_sdk_agreement", "web", "0", null, "" + error.getPrimaryError(), view.getUrl());
            try {
                // Certificate errors show the error view; the request follows the platform's default handling.
                accessShowError(CommonWebActivity.this);
            } catch (Throwable e) {
                logExData("web", e);
            }
            super.onReceivedSslError(view, handler, error);
        }
    }

}
