/*
 * Shows a web page in a WebView with loading, error and title bar views, and sends the user on to
 * a phone login when they leave. The url field, filled by the injector, is loaded once the views
 * are found and the WebView is set up. PageWebClient callbacks switch among three states through
 * showLoading, showWebView and showError, which share the errorShown flag. The back key, both
 * title buttons and the page's JavaScript call all end in exit. Delayed error handlers check
 * webView for null because onDestroy sets it to null after tearing the view down.
 */
package com.calvalio.pre_web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;

@Route(path = "/gsc_pre_web_library/PreWebActivity")
public class PreWebActivity extends BaseActivity implements JsBridge.JsBridgeCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by showError and cleared by showLoading; onPageFinished reads it so a failed load keeps
     * its error view instead of switching to the page.
     */
    private boolean errorShown = false;

    /**
     * Filled by the injector from the "url" intent extra, and passed to the WebView by loadUrl as
     * given.
     */
    @Autowired
    public String url;

    private ImageView backButton;
    private ImageView closeButton;
    private BridgeWebView webView;
    private RelativeLayout titleBar;
    private ImageView titleLogo;
    private LinearLayout titleLogoSmall;
    private TextView refreshButton;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;

    /**
     * Filled by the injector from the "/auth/login" route and used by exit to report the cancel.
     */
    @Autowired
    public RouteProcessService routeService;

    @Override
    public int initLayout() {
        // When the proxy result reports isSupported, its value is returned in place of the body;
        // the same early-return guard opens every method in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13751, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        WebViewUtils.clearCookies(mContext);
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_pre_web");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13752, new Class[0], void.class).isSupported) {
            return;
        }
        // Views are looked up by resource name; initEvent and initTitle call methods on these
        // fields, so this must run before them or they throw NullPointerException.
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));

        webView = findViewById(ResourceUtil.getId(mContext, "wv_gsc_pre"));

        titleBar = findViewById(ResourceUtil.getId(mContext, "rl_gsc_title"));
        titleLogo = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoSmall = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        errorLayout = findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_error"));
        loadingLayout = findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_load"));
        refreshButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_refresh_submit"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13753, new Class[0], void.class).isSupported) {
            return;
        }
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);

        // Setting up the WebView here starts the first load, so the view fields from initView must
        // already be set.
        initWebView();
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13755, new Class[0], void.class).isSupported) {
            return;
        }
        titleLogo.setVisibility(View.GONE);
        titleLogoSmall.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13754, new Class[0], void.class).isSupported) {
            return;
        }
        WebViewUtils.setWebSetting(webView, this);
        loadUrl();
    }

    private void loadUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13757, new Class[0], void.class).isSupported) {
            return;
        }
        // The bridge and client are attached before loadUrl so the first page can already call
        // finishWithResult and its load events reach PageWebClient.
        webView.addJavascriptInterface(new JsBridge(this), "BiliJsObject");
        webView.setWebViewClient(new PageWebClient());
        webView.loadUrl(url);
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13756, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Back and close both go to exit, while refresh reloads in place; the reload fires
        // onPageStarted, whose showLoading clears errorShown so the page can be shown again.
        if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            exit();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            exit();
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_refresh_submit")) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    private void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13759, new Class[0], void.class).isSupported) {
            return;
        }
        // The order is fixed: finish the activities, report the cancel to routeService, then start
        // login with the "phone" type.
        finishAll();

        routeService.notifyCancel();

        LoginManager.getInstance().startLogin("phone");
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13763, new Class[0], void.class).isSupported) {
            return;
        }
        // Does not call super, so the back key never simply pops this activity; it always goes
        // through exit.
        exit();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13764, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        try {
            if (webView != null) {
                // Clients are cleared first so no page callback runs against views that are being
                // torn down.
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);

                // Loading an empty page and clearing history drop the current page before the
                // WebView is destroyed.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                // Nulling the field makes the delayed error runnables in PageWebClient return
                // early once the activity is gone.
                webView = null;
            }
        } catch (Throwable e) {
            // Teardown failures are ignored.
        }
    }

    @Override
    public void onJsBradgeCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13758, new Class[0], void.class).isSupported) {
            return;
        }
        // Reached when page script calls finishWithResult on the bridge, so it ends the same way
        // as the back key.
        exit();
    }

    /**
     * Drives the view state from load events: onPageStarted shows loading, onPageFinished shows
     * the page unless an error was recorded, and the error callbacks show the error view.
     */
    private class PageWebClient extends WebViewClient {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 13770,
                    new Class[]{WebView.class, String.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Every navigation is loaded in this same WebView, and returning true tells WebView
            // the app has handled it, so no other app is asked.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 13769,
                    new Class[]{WebView.class, String.class, Bitmap.class}, void.class).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            // Each new load resets errorShown through showLoading, so a reload after an error can
            // reach the page view again.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 13771,
                    new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            // Example: a main-frame 404 posts showError 100 ms later; if this fires in between,
            // the page shows briefly and is then replaced by the error view, while a finish after
            // showError keeps the error view.
            if (!errorShown) {
                showWebView();
            }
        }

        @Override
        public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
            if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 13774,
                    new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, void.class).isSupported) {
                return;
            }
            // The delayed check only runs on API 23 and up; on older versions the callback only
            // reaches super.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The delay lets this run after the page callbacks already queued. Only a main-frame
                // 404 or 500 shows the error view; other responses are only logged.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13776, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        // Returns without logging once onDestroy has nulled webView, so a callback
                        // landing after teardown touches no views.
                        if (null == webView) {
                            return;
                        }
                        // The status code is sent as a string, e.g. 503 becomes "503", with the
                        // view's URL read when the runnable runs, not when the error arrived.
                        logData("web_pre", "web", "0", null, errorResponse.getStatusCode() + "", view.getUrl());

                        int code = errorResponse.getStatusCode();

                        // Example: a 500 on an image request only logs, since isForMainFrame is
                        // false, and a 403 on the page itself also leaves the page view in place.
                        if ((404 == code || 500 == code) && request.isForMainFrame()) {
                            showError();
                        }
                    }
                }, 100);
            }

            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 13772,
                    new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, void.class).isSupported) {
                return;
            }
            // The primary error code is logged as a string with the view's URL before the load is
            // cancelled.
            logData("web_pre", "web", "0", null, error.getPrimaryError() + "", view.getUrl());
            // Certificate errors are never bypassed: the load is cancelled and the error view shown.
            handler.cancel();
            showError();
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 13773,
                    new Class[]{WebView.class, int.class, String.class, String.class}, void.class).isSupported) {
                return;
            }
            // Any error reported here shows the error view, after the same 100 ms delay used for
            // HTTP errors.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13775, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    if (null == webView) {
                        return;
                    }
                    // The code is captured when the error arrives, but the URL is read when the
                    // runnable runs.
                    logData("web_pre", "web", "0", null, errorCode + "", view.getUrl());
                    showError();
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void showWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13762, new Class[0], void.class).isSupported) {
            return;
        }
        // The title bar is shown in the loading and error states and hidden only here, when the
        // page is visible.
        titleBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13760, new Class[0], void.class).isSupported) {
            return;
        }
        // After each of the three show methods exactly one of the page, loading and error views is
        // visible.
        errorShown = true;
        titleBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13761, new Class[0], void.class).isSupported) {
            return;
        }
        // Only this state method catches failures, logging them through logExData instead of
        // letting onPageStarted throw.
        try {
            errorShown = false;
            titleBar.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            logExData("web", e);
        }
    }
}
