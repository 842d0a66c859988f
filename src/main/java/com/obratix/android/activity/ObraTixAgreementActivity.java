/*
 * Shows an agreement page in a WebView, with a loading overlay and an error overlay. onCreate
 * closes at once when the ObraTixImpl instance is absent; otherwise it binds the views, configures
 * the WebView, picks the URL from the "type" extra through SdkConfig, loads it, and shows the
 * error overlay right away when offline. The loadFailed flag is set by the title check, the error
 * callbacks and the offline check, and is cleared when a page starts. onPageFinished reads it to
 * choose between the page and the error overlay. Load errors are reported through InfocApi and
 * BaseSDKConnectManager, and onDestroy detaches and destroys the WebView.
 */
package com.obratix.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ObraTixImpl;
import com.obratix.android.api.InfocApi;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.ServiceLocator;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.ProgressDialogHelper;
import com.obratix.android.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class ObraTixAgreementActivity extends BaseActivity {

    /**
     * Replaced only when the type extra matches one of the three TYPE_ constants; any other value
     * leaves it as first set.
     */
    public String url = "";

    public TextView titleView;

    /**
     * These values come in as the "type" extra, as sent by BaseActivity.showAgreement.
     */
    public static final String TYPE_SERVICE = "type_service";
    public static final String TYPE_PRIVACY = "type_privacy";
    public static final String TYPE_BILI_SERVICE = "type_bili_service";

    public WebView webView;
    public ImageButton closeButton;
    public LinearLayout errorLayout;
    public LinearLayout loadingLayout;
    public ImageView retryButton;
    public ImageView loadingSpinner;
    public AnimationDrawable loadingAnimation = null;
    /**
     * Set true by the title check, both error callbacks and the offline check; cleared by
     * onPageStarted, and read then cleared by onPageFinished.
     */
    public boolean loadFailed;
    public InfocApi errorReporter;
    public Context context;
    public String agreementType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an SDK instance the screen closes before any layout is set, so no view lookups
        // below run.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }

        setContentView(ResourceIds.LayoutIds.agreementActivity);
        context = this;

        webView = (WebView) findViewById(ResourceIds.ViewIds.agreementWebView);

        titleView = (TextView) findViewById(ResourceIds.ViewIds.agreementTitle);
        closeButton = (ImageButton) findViewById(ResourceIds.ViewIds.closeButton);

        agreementType = getIntent().getStringExtra("type");

        // These views are looked up by resource name at run time through ResourceUtils, not
        // through the constants in ResourceIds.
        errorLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(context, "obratix_linearLayoutError_ag"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(context, "obratix_linearLayoutLoad_ag"));
        retryButton = (ImageView) findViewById(ResourceUtils.getViewId(context, "obratix_iv_error_refresh_captch_ag"));
        loadingSpinner = (ImageView) findViewById(ResourceUtils.getViewId(context, "obratix_iv_web_loading_ag"));

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Needs webView already bound above, since it reads and changes its settings.
        configureWebView();

        // Retry shows the loading overlay and reloads; the WebView itself becomes visible again
        // only when onPageFinished sees no failure.
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                webView.reload();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ObraTixAgreementActivity.this.setProgress(newProgress * 1000);
                try {
                    // The spinner's background is checked on every progress call and kept only
                    // when it is an AnimationDrawable; any error here is swallowed so progress
                    // handling goes on.
                    if (loadingSpinner.getBackground() instanceof AnimationDrawable) {
                        loadingAnimation = (AnimationDrawable) loadingSpinner.getBackground();
                    }
                } catch (Throwable ignore) {
                }

                try {
                    // At 100 the spinner stops, the overlay hides and the header takes the page
                    // title, which is blanked when it holds "404", "500" or "Error"; below 100 the
                    // spinner runs and the overlay stays visible. A null title throws here and is
                    // logged by the catch.
                    if (newProgress == 100) {
                        if (loadingAnimation != null) {
                            loadingAnimation.stop();
                        }
                        loadingLayout.setVisibility(View.GONE);
                        titleView.setText(webView.getTitle());

                        if (webView.getTitle().contains("404") || webView.getTitle().contains("500")
                                || webView.getTitle().contains("Error")) {
                            titleView.setText("");
                        }
                    } else {
                        if (loadingAnimation != null) {
                            loadingAnimation.start();
                        }
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    LogUtils.printExceptionStackTrace(ex);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                try {
                    // A matching title, e.g. "404 Not Found", hides the page, shows the error
                    // overlay and sets loadFailed, so onPageFinished keeps the error overlay up.
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        view.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        loadFailed = true;

                        titleView.setText("");
                    }
                } catch (Throwable ignore) {
                }
            }
        });
        webView.setWebViewClient(new MWebViewClient());
        // The three checks are separate ifs, but the constants differ, so at most one of them
        // matches.
        if (TextUtils.equals(agreementType, TYPE_SERVICE)) {
            url = SdkConfig.getInstance().getUserAgreementUrl();
        }
        if (TextUtils.equals(agreementType, TYPE_PRIVACY)) {
            url = SdkConfig.getInstance().getPrivacyUrl();
        }
        if (TextUtils.equals(agreementType, TYPE_BILI_SERVICE)) {
            url = SdkConfig.getInstance().getLicenceUrl();
        }
        webView.loadUrl(url);
        try {
            // Checked after the load has already begun; when offline the error overlay replaces
            // the page at once and loadFailed is set.
            if (!ServiceLocator.utils.isConnectingToInternet(context)) {
                titleView.setText("");
                loadFailed = true;
                webView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onDestroy() {
        // Closes any progress dialog still shown through ProgressDialogHelper before the activity
        // goes away.
        ProgressDialogHelper.dismissProgress();
        super.onDestroy();
        if (webView != null) {
            try {
                // The WebView is detached from its parent before destroy, then set to null; any
                // throwable during teardown is ignored.
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
                webView = null;
            } catch (Throwable ignore) {
            }
        }
    }

    public class MWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webview, String url) {
            // The flag chooses between the page and the error overlay and is then reset, so the
            // next load starts without the failure.
            if (!loadFailed) {
                webview.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
            loadFailed = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared at each start, so a failure from an earlier load does not carry over to this
            // one.
            loadFailed = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link opens in this same WebView instead of another app; returning true tells
            // the WebView the load was already started here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failUrl) {
            try {
                // Reporting sits in a catch-all, so a failure while reporting never stops the
                // error overlay below from showing.
                errorReporter = new InfocApi(context, GameConfig.appId,
                        GameConfig.merchantId, GameConfig.serverId, "", "1", GameConfig.channelId,
                        GameConfig.sdkVersion, "3");
                errorReporter.reportWebLoad(agreementType + "", failUrl, errorCode, description);
                Map<String, String> map = new HashMap<String, String>();
                map.put("code", "" + errorCode);
                map.put("web_type", agreementType + "");
                map.put("message", "onReceivedSslError");
                map.put("web_loadurl", view.getUrl());
                map.put("actionname", "webload");
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "web_load_finish", "", "1", map);
            } catch (Throwable ignore) {
            }
            // Blanks the header, marks the load failed and swaps the page for the error overlay.
            titleView.setText("");
            loadFailed = true;
            view.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                errorReporter = new InfocApi(context, GameConfig.appId,
                        GameConfig.merchantId, GameConfig.serverId, "", "1", GameConfig.channelId,
                        GameConfig.sdkVersion, "3");
                errorReporter.reportWebLoad(agreementType + "", view.getUrl(), error.getPrimaryError(), "onReceivedSslError");
                Map<String, String> map = new HashMap<String, String>();
                map.put("code", "" + error.getPrimaryError());
                map.put("web_type", agreementType + "");
                map.put("message", "onReceivedSslError");
                map.put("web_loadurl", view.getUrl());
                map.put("actionname", "webload");
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "web_load_finish", "", "1", map);
            } catch (Throwable ignore) {
            }

            // Certificate errors are never accepted; the default handling cancels the load
            try {
                super.onReceivedSslError(view, handler, error);
                view.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                loadFailed = true;
            } catch (Throwable exp) {
                LogUtils.printThrowableStackTrace(exp);
                view.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                loadFailed = true;
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings ws = webView.getSettings();
        if (url.startsWith("file://")) {
            ws.setJavaScriptEnabled(false);
        } else {
            ws.setJavaScriptEnabled(true);
        }

        ws.setLoadsImagesAutomatically(true);
        // bitmap holds the screen's densityDpi; e.g. 240 picks FAR, 120 picks CLOSE and any other
        // value MEDIUM, though applyDensityZoom sets the zoom again later.
        int bitmap = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (bitmap) {
            case 120:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 240:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
        }
        ws.setDefaultZoom(zoomDensity);
        // The default font size is 20 at 120 and 160 dpi and stays 16 for every other density.
        int font = 16;
        switch (bitmap) {
            case 120:
                font = 20;
                break;
            case 160:
                font = 20;
                break;
        }
        ws.setDefaultFontSize(font);
        ws.setDomStorageEnabled(true);
        ws.setPluginState(WebSettings.PluginState.OFF);
        ws.setDefaultTextEncodingName("utf-8");
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setDrawingCacheEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        // removeJavascriptInterface exists only from API 11; these three named interfaces are
        // removed if present so pages cannot call them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Runs last, so its zoom choice replaces the one set above.
        applyDensityZoom(webView, ws);
    }

    /**
     * Both xhigh (320) and tv (213) densities map to FAR, like 240; unknown densities get MEDIUM.
     * Text zoom is held at 100 so the system font scale does not resize page text, and pre-ICS
     * devices use NORMAL text size.
     */
    public final void applyDensityZoom(WebView webView, WebSettings ws) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        if (mDisplayMetrics.densityDpi == 240) { // HDPI
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDisplayMetrics.densityDpi == 160) { // MDPI
            ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDisplayMetrics.densityDpi == 120) { // LDPI
            ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDisplayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDisplayMetrics.densityDpi == DisplayMetrics.DENSITY_TV) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ws.setTextZoom(100);
        } else {
            ws.setTextSize(WebSettings.TextSize.NORMAL);
        }
        // The initial scale is a percentage chosen by display width in pixels with strict bounds;
        // e.g. 720 gives 190, 480 gives 140, and exactly 300 gives 100.
        int width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        if (width > 650) {
            webView.setInitialScale(190);
        } else if (width > 520) {
            webView.setInitialScale(160);
        } else if (width > 450) {
            webView.setInitialScale(140);
        } else if (width > 300) {
            webView.setInitialScale(120);
        } else {
            webView.setInitialScale(100);
        }
    }
}
