/*
 * Hosts a WebView that opens a URL passed in the launching intent and finishes with a result equal
 * to the request code it was started with. goWebActivity starts it for result, and onCreate reads
 * the extras and calls initViews. initViews wires the back, finish and refresh buttons and a
 * JavaScript bridge, then runs configureWebSettings and adjustZoomAndScale before loading the
 * page. MWebViewClient and MWebChromeClient share the loadFailed flag and the loading and error
 * layouts to switch between page, spinner and error view. Cookies are cleared both when the screen
 * is created and when it is destroyed.
 */
package com.obratix.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ObraTixImpl;
import com.obratix.android.api.InfocApi;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class PreWebActivity extends BaseActivity implements PreJSBridge.IJsBradgeCallBack {

    public static final int PRE_REQUESTCODE = 10001;

    public ImageView loadingImage;

    public RelativeLayout errorLayout;

    public ImageButton errorBackButton;

    public ImageButton errorFinishButton;

    public ImageView errorRefreshImage;

    public WebView webView;

    /**
     * Copied from the intent in onCreate and passed to setResult as the result code, so the caller
     * gets back the same number it launched with.
     */
    public int requestCode;

    /**
     * Set by the error callbacks and read by onPageFinished to choose between showing the page and
     * the error layout; it is cleared on each page start and after each finish.
     */
    public boolean loadFailed;

    public RelativeLayout loadingLayout;

    public Button errorTextBackButton;

    public ImageButton loadingBackButton;

    public Context activityContext;

    public ImageButton loadingFinishButton;

    public InfocApi reporter;

    /**
     * Cached from the loading image's background by onProgressChanged; it stays null if that
     * background is not an AnimationDrawable, and then start and stop are skipped.
     */
    public AnimationDrawable loadingAnimation = null;

    /**
     * Stores the request code and URL under the keys that onCreate reads, and uses the same code
     * for startActivityForResult.
     */
    public static void goWebActivity(Activity activity, int requestCode, String url) {
        Intent intent = new Intent(activity, PreWebActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Back goes through finishWithResult, so the caller receives the request code as the result
     * instead of the default cancel result.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the SDK singleton the screen closes at once and nothing else in onCreate runs.
        if(ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        // setFinishOnTouchOutside exists only from API 11; passing false keeps a dialog-styled
        // window open when the user taps outside it.
        if(Build.VERSION.SDK_INT >= 11) {
            setFinishOnTouchOutside(false);
        }
        // Cookies are cleared before any page loads, so the WebView starts with no session left
        // from earlier visits.
        clearCookies(this);
        setContentView(ResourceUtils.getLayoutId(this, "obratix_activity_pre_web"));
        activityContext = this;

        // Requires the intent to carry extras, as goWebActivity provides; a missing requestCode
        // key reads as 0.
        requestCode = getIntent().getExtras().getInt("requestCode");

        String url = getIntent().getStringExtra("url");

        initViews(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any failure while detaching or destroying is swallowed, so the cookie clearing below
        // still runs.
        if(webView != null) {
            try {
                // 先从父布局移除再销毁
                if(webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }

                webView.destroy();
                webView = null;
            } catch(Throwable throwable) {

            }
        }
        clearCookies(this);
    }

    /**
     * Called by the JavaScript bridge object added in initViews, so a page script can close the
     * screen with the same result as the back button.
     */
    @Override
    public void onJsBradgeCallBack() {
        finishWithResult();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press is checked. A press outside the window is consumed and has no
        // effect, while every other event goes to the default handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(isTouchOutside4(this, event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The request code is passed as the result code so the caller can tell which launch returned;
     * finish must follow for the result to be delivered.
     */
    public final void finishWithResult() {
        setResult(requestCode);
        finish();
    }

    // 判断是否点击到窗口外
    private boolean isTouchOutside4(Activity paramActivity, MotionEvent paramMotionEvent) {
        // Event coordinates are relative to the window, so a point counts as outside when it lies
        // more than the touch slop before the origin or past the decor view's width or height.
        // Example: with slop 16 and width 720, x = 740 is outside but x = 730 is not.
        int x = (int) paramMotionEvent.getX();
        int y = (int) paramMotionEvent.getY();
        int slop = ViewConfiguration.get(paramActivity).getScaledWindowTouchSlop();
        View decorView = paramActivity.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > slop + decorView.getWidth())
                || (y > slop + decorView.getHeight());
    }

    /**
     * Views are looked up by name through ResourceUtils, so each id string must exist in the
     * layout set in onCreate; otherwise findViewById returns null and the listener setup below
     * throws.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void initViews(String url) {

        loadingImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "obratix_iv_web_loading"));
        errorLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "obratix_error_captch"));
        errorBackButton = (ImageButton) findViewById(ResourceUtils.getViewId(this, "obratix_ib_error_back_captch"));
        errorFinishButton = (ImageButton) findViewById(ResourceUtils.getViewId(this, "obratix_ib_error_finish_captch"));
        errorRefreshImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "obratix_iv_error_refresh_captch"));
        errorTextBackButton = (Button) findViewById(ResourceUtils.getViewId(this, "bagamesdk_b_error_back_captch"));
        loadingLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "obratix_layoutLoading_web"));
        loadingBackButton = (ImageButton) findViewById(ResourceUtils.getViewId(this, "obratix_ib_loading_back"));
        webView = (WebView) findViewById(ResourceUtils.getViewId(this, "obratix_web_webview_real_name"));
        loadingFinishButton = (ImageButton) findViewById(ResourceUtils.getViewId(this, "obratix_ib_loading_finish"));

        // The back and close buttons on both the loading and error layouts all finish with the
        // same result.
        loadingBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(PreWebActivity.this);
            }
        });

        errorBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(PreWebActivity.this);
            }
        });

        errorTextBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(PreWebActivity.this);
            }
        });

        errorFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(PreWebActivity.this);
            }
        });

        loadingFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(PreWebActivity.this);
            }
        });

        // Refresh shows the loading layout, hides the error layout and reloads; the WebView itself
        // stays hidden until onPageFinished sees a load without error.
        errorRefreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingLayout(PreWebActivity.this).setVisibility(View.VISIBLE);
                getErrorLayout(PreWebActivity.this).setVisibility(View.GONE);
                getWebView(PreWebActivity.this).reload();
            }
        });

        // The bridge is registered before the first loadUrl, so the page's scripts can reach it
        // under this name from the start.
        webView.addJavascriptInterface(new PreJSBridge(this), "BiliJsObject");
        configureWebSettings();
        webView.loadUrl(url);

    }

    /**
     * Must run after initViews has found webView. It sets JavaScript, storage and zoom options,
     * installs the two client classes, and finally calls adjustZoomAndScale.
     */
    public final void configureWebSettings() {

        WebSettings webSettings = webView.getSettings();
        // 支持放大, 缩小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        if(Build.VERSION.SDK_INT >= 11) {
            // 不在屏幕上显示缩放图标
            webSettings.setDisplayZoomControls(false);
        }

        // 允许加载 <viewport> meta标签
        webSettings.setUseWideViewPort(true);
        // JavaScript must be on for the page to reach the bridge object added in initViews.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许通过js打开新窗口.
        // 在同一个JS上下文中，是否允许打开新窗口。如果设置为false，则忽略window.open()调用并弹出窗口。
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21; earlier versions keep their default
        // behaviour.
        if(Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_COMPATIBILITY_MODE，https页面中仅允许http图片等被动内容混合加载，不加载http脚本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new MWebViewClient());
        webView.setWebChromeClient(new MWebChromeClient());
        webView.setHorizontalScrollBarEnabled(false);
        // removeJavascriptInterface is available only from API 11, hence the version check.
        if(Build.VERSION.SDK_INT >= 11) {
            // 移除系统注入的JS接口
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        adjustZoomAndScale(webView, webSettings);
    }

    /**
     * 动态设置webView的显示比例
     */
    public final void adjustZoomAndScale(WebView webview, WebSettings webSettings) {
        // The default zoom is chosen by exact density bucket, and any density not listed, such as
        // 480, falls to MEDIUM. Example: 320 dpi gives FAR and 120 dpi gives CLOSE.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 与设备的DPI有关

        if(metrics.densityDpi == DisplayMetrics.DENSITY_HIGH /*240*/) {
            // 设置WebView的缩放密度
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if(metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM/*160*/) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if(metrics.densityDpi == DisplayMetrics.DENSITY_LOW/*120*/) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if(metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH /*320*/) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if(metrics.densityDpi == DisplayMetrics.DENSITY_TV/*213*/) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        // Pinning text zoom at 100 percent keeps the user's font size setting from resizing page
        // text; setTextZoom needs API 14.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if(Build.VERSION.SDK_INT >= 14) {
            // API 14
            webSettings.setTextZoom(100);
        } else {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }

        // 按屏幕宽度设置初始缩放比例
        int screenWidth = ((WindowManager) this.getSystemService("window")).getDefaultDisplay()
                .getWidth();
        // Width is in pixels and the thresholds are checked from largest down, so the first one
        // exceeded wins. Example: 720 exceeds 650 and starts at 190 percent, 480 gives 140, and
        // 300 or less gives 100.
        if(screenWidth > 650) {
            webview.setInitialScale(190);
        } else if(screenWidth > 520) {
            webview.setInitialScale(160);
        } else if(screenWidth > 450) {
            webview.setInitialScale(140);
        } else if(screenWidth > 300) {
            webview.setInitialScale(120);
        } else {
            webview.setInitialScale(100);
        }

    }

    @SuppressWarnings("deprecation")
    public final void clearCookies(Context context) {
        try {
            // From API 21 the CookieManager removes and flushes directly. Older versions wrap the
            // removal in a CookieSyncManager and sync afterwards to persist it. Any failure is
            // only logged, so onCreate and onDestroy carry on.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
                cookieSyncMngr.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }
        } catch(Throwable ex) {
            LogUtils.printThrowableStackTrace(ex);
        }
    }

    /**
     * Tracks whether the current load failed and swaps the WebView and the error layout
     * accordingly.
     */
    public class MWebViewClient extends WebViewClient {

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            // Each new load starts as not failed, so an error from an earlier load cannot decide
            // this page's outcome.
            loadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            try {
                // Reporting comes first, and any failure in it is swallowed so that the error view
                // below is still shown.
                reporter = new InfocApi(
                        activityContext, GameConfig.appId, GameConfig.merchantId, GameConfig.serverId, "", "1",
                        GameConfig.channelId, GameConfig.sdkVersion, "3");
                reporter.reportWebLoad("pre", failingUrl, errorCode, description);

                Map<String, String> reportMap = new HashMap<String, String>();
                reportMap.put("code", errorCode + "");
                reportMap.put("web_type", "pre");
                reportMap.put("message", "onReceivedSslError");
                reportMap.put("web_loadurl", view.getUrl());
                reportMap.put("actionname", "webload");
                BaseSDKConnectManager
                        .getInstance()
                        .reportCustomEvent(
                                true, "", "web_load_finish",
                                "",
                                "1",
                                reportMap);
            } catch(Throwable ignored) {

            }
            // Marking the failure here makes the following onPageFinished keep the error layout
            // visible instead of showing the page.
            loadFailed = true;
            view.setVisibility(View.GONE);
            getErrorLayout(PreWebActivity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                // Reports the SSL error's primary error code both through InfocApi and as a custom
                // event; if reporting throws, the code still goes on to the error view.
                reporter = new InfocApi(
                        activityContext, GameConfig.appId, GameConfig.merchantId, GameConfig.serverId, "", "1",
                        GameConfig.channelId, GameConfig.sdkVersion, "3");
                reporter.reportWebLoad("pre", view.getUrl(), error.getPrimaryError(), "onReceivedSslError");

                Map<String, String> reportMap = new HashMap<String, String>();
                reportMap.put("code", error.getPrimaryError() + "");
                reportMap.put("web_type", "pre");
                reportMap.put("message", "onReceivedSslError");
                reportMap.put("web_loadurl", view.getUrl());
                reportMap.put("actionname", "webload");
                BaseSDKConnectManager
                        .getInstance()
                        .reportCustomEvent(
                                true, "", "web_load_finish",
                                "",
                                "1",
                                reportMap);
            } catch(Throwable ignored) {

            }

            // 证书有误时取消加载并显示错误页
            try {
                // The base WebViewClient cancels the load on an SSL error, and the error view is
                // then shown whether that call succeeds or throws.
                super.onReceivedSslError(view, handler, error);
                view.setVisibility(View.GONE);
                getErrorLayout(PreWebActivity.this).setVisibility(View.VISIBLE);
                loadFailed = true;
            } catch(Throwable throwable) {
                LogUtils.printThrowableStackTrace(throwable);
                view.setVisibility(View.GONE);
                getErrorLayout(PreWebActivity.this).setVisibility(View.VISIBLE);
                loadFailed = true;
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // onPageFinished also fires after a failed load, so loadFailed decides which view is
            // shown; clearing it afterwards readies the flag for the next load.
            if(!loadFailed) {
                view.setVisibility(View.VISIBLE);
                getErrorLayout(PreWebActivity.this).setVisibility(View.GONE);
            } else {
                getErrorLayout(PreWebActivity.this).setVisibility(View.VISIBLE);
            }
            loadFailed = false;
        }
    }

    /**
     * Drives the loading spinner from load progress: it is shown and animating below 100 and
     * stopped and hidden at 100.
     */
    public class MWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
            PreWebActivity.this.setProgress(newProgress * 1000);
            try {
                // The background is checked on every update because it may not be an
                // AnimationDrawable; lookup errors are ignored and the last cached animation is
                // kept.
                if(getLoadingImage(PreWebActivity.this).getBackground() instanceof AnimationDrawable) {
                    loadingAnimation =
                            (AnimationDrawable) getLoadingImage(PreWebActivity.this).getBackground();
                }
            } catch(Throwable ignored) {

            }

            try {
                if(newProgress == 100) {
                    if(loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    getLoadingLayout(PreWebActivity.this).setVisibility(View.GONE);

                } else {
                    if(loadingAnimation != null) {
                        loadingAnimation.start();
                    }
                    getLoadingLayout(PreWebActivity.this).setVisibility(View.VISIBLE);
                }
            } catch(Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
    }

    /**
     * These static helpers let the inner client classes and listeners reach the activity's fields;
     * each one reads or writes the field on the given instance.
     */
    public static void finishActivity(PreWebActivity target) {
        target.finishWithResult();
    }

    public static RelativeLayout getLoadingLayout(PreWebActivity target) {
        return target.loadingLayout;
    }

    public static RelativeLayout getErrorLayout(PreWebActivity target) {
        return target.errorLayout;
    }

    public static WebView getWebView(PreWebActivity target) {
        return target.webView;
    }

    public static ImageView getLoadingImage(PreWebActivity target) {
        return target.loadingImage;
    }

    public static boolean isLoadFailed(PreWebActivity target) {
        return target.loadFailed;
    }

    /**
     * Returns the value just stored, so the caller gets back the flag it passed.
     */
    public static boolean setLoadFailed(PreWebActivity target, boolean failed) {
        target.loadFailed = failed;
        return target.loadFailed;
    }
}
