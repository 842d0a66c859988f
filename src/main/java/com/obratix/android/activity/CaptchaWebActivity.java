/*
 * Shows a CAPTCHA page in a WebView and turns the user's answer into a result for the code that
 * opened it. onCreate reads the model, the failure flag, the web type and the intent extras. It
 * picks a base URL by web type, appends the query built by setPamaters and hands the URL to
 * initWebView, which wires the buttons, the WebView settings, both page clients and a JavaScript
 * bridge. Callers using goWebActivity get an activity result, while the "public" intent path
 * writes a JSON string into ActivityLauncher.objectParams under the calling pid and wakes a thread
 * waiting on the Integer stored in ActivityLauncher.intParams. The WebViewClient callbacks share
 * hasLoadError to choose between showing the page and showing the error layout.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obratix.android.ServiceLocator;
import com.obratix.android.api.InfocApi;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.ToastUtils2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaptchaWebActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate and written by goWebActivity; WEB_TYPE picks the base URL
     * for 1, 2 or 3, and any other value loads an empty URL.
     */
    public static final String WEB_MODEL = "web_model";
    public static final String WEB_IS_FAILED = "web_is_failed";
    public static final String WEB_TYPE = "web_type";
    public RelativeLayout loadingLayout;
    public ImageView loadingImage;
    public RelativeLayout errorLayout;
    public ImageView errorRefreshButton;
    public ImageButton closeButton;
    public Button errorBackButton;
    public ImageButton bottomBackButton;
    public ImageButton errorFinishButton;
    public ImageButton topBackButton;
    public WebView webView;
    public InfocApi statsReporter;
    public CaptchResultModel captchResult = null;
    public Context appContext;
    public boolean failedFlag = false;
    public int webType = 0;
    public String intentType = "";
    /**
     * The intentType value that switches onCreate and finishWithResult to the pid-keyed JSON
     * result instead of setResult.
     */
    public static String CAPTCHA_PUBLIC = "public";
    /**
     * Set by onReceivedError and the SSL handler, and cleared on each page start and after each
     * page finish, so it only describes the load in progress.
     */
    public boolean hasLoadError;
    /**
     * Taken from the loading image's background on every progress callback; it stays null if that
     * background is not an AnimationDrawable.
     */
    public AnimationDrawable loadingAnimation = null;
    public static final int WEBACFINISH_TOURIST_LOGIN = 5556;
    public static final int WEBACFINISH_THRID_BIND = 5557;
    public static final int WEBACFINISH_PHONE_CAPTCHA = 5558;
    public static final int WEBACFINISH_TOURIST_BIND = 5559;
    public static final int WEBACFINISH_TOURIST_AUTH = 5560;
    public static final int WEBACFINISH = 5555;
    public static final int WEBACFINISH_TOURIST_LOGIN_AUTH = 5561;
    public static final int WEBACFINISH_LOGIN_AUTH = 5562;
    public static final int WEBACFINISH_RENEWAL = 5563;
    public static final int WEBACFINISH_RENEW = 5564;
    public static final int WEBACFINISH_AUTO_LOGIN = 5565;
    public static final int WEBACFINISH_TOURIST_AUTO_LOGIN = 5566;
    /**
     * Key into ActivityLauncher's maps; it is read only on the public intent path, so it stays 0
     * otherwise and setResultJson then uses key 0.
     */
    public int callingPid;
    /**
     * Both start empty and are what every failure JSON carries as error_code and error_msg, since
     * this class does not assign them.
     */
    public String errorCode = "";
    public String errorMessage = "";
    public static final String CAPTCHA_TYPE_IMG = "img";
    public static final String CAPTCHA_TYPE_GEETEST = "geetest";
    /**
     * Static, so it outlives the instance that sets it: it is true from onCreate with web type 3
     * until onDestroy of any instance resets it.
     */
    public static boolean isUpgradeCaptcha = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String url;
        super.onCreate(savedInstanceState);
        // Without the SDK instance the activity closes before any layout or extra is read.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        // Stops taps outside a dialog-styled window from closing it; onTouchEvent also swallows
        // such taps.
        if (Build.VERSION.SDK_INT >= 11) {
            setFinishOnTouchOutside(false);
        }
        // Cookies are wiped both here and in onDestroy, so each CAPTCHA session starts and ends
        // without cookies.
        clearCookies(this);
        setContentView(ResourceUtils.getLayoutId(this, "obratix_activity_captch_web"));
        this.appContext = this;
        this.captchResult = getIntent().getParcelableExtra(WEB_MODEL);
        this.failedFlag = getIntent().getBooleanExtra(WEB_IS_FAILED, false);
        this.webType = getIntent().getIntExtra(WEB_TYPE, 0);
        this.intentType = getIntent().getStringExtra("intent");
        if (1 == this.webType) {
            url = SdkConfig.getInstance().getRiskVerifyUrl() + setPamaters(this.captchResult);
        } else if (2 == this.webType) {
            url = SdkConfig.getInstance().getRiskVerifyPayUrl() + setPamaters(this.captchResult);
        } else if (3 == this.webType) {
            url = SdkConfig.getInstance().getGeetestV2Url() + setPamaters(this.captchResult);
            isUpgradeCaptcha = true;
        } else {
            // An unknown web type leaves the URL empty, and loadUrl is still called with it at the
            // end of onCreate.
            url = "";
        }
        // On the public path the model from the intent is replaced by one fetched from the server,
        // and any earlier entry under this pid is removed first so setResultJson writes into an
        // empty slot.
        if (TextUtils.equals(CAPTCHA_PUBLIC, this.intentType)) {
            // Reads CallingPid from the extras; a missing key gives 0.
            this.callingPid = getIntent().getExtras().getInt("CallingPid");
            ActivityLauncher.objectParams.remove(Integer.valueOf(this.callingPid));
            requestPublicCaptcha();
        }
        // Runs at once with the URL built from the intent's model; a successful public request may
        // call initWebView again for web type 1.
        initWebView(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset here because the flag is static and would otherwise stay set for the next
        // instance.
        isUpgradeCaptcha = false;
        if (this.webView != null) {
            try {
                // The WebView is detached from its parent before destroy(); teardown errors are
                // swallowed so the cookie clearing below still runs.
                if (this.webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                }
                this.webView.destroy();
                // Nulling the field makes a second onDestroy skip this block.
                this.webView = null;
            } catch (Throwable th) {
            }
        }
        clearCookies(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN; consuming an outside press returns before
        // Activity.onTouchEvent, whose default handling of outside touches then does not run.
        if (event.getAction() == 0 && isTouchOutside2(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A point counts as outside only when it lies more than the window touch slop beyond the decor
     * view's bounds. Example: with slop 16 and width 600, x = 610 is inside, while x = 617 or x =
     * -17 is outside.
     */
    private boolean isTouchOutside2(Activity activity, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        return x < (-slop) || y < (-slop) || x > decorView.getWidth() + slop || y > decorView.getHeight() + slop;
    }

    /**
     * Results arrive in the listener below. On success with a bundle the model is stored, and only
     * web type 1 reloads the page with it; other web types keep the page onCreate loaded. A null
     * bundle or onFailed sends a failure JSON, which also finishes the activity. Each outcome logs
     * a stats event, and stats errors are only logged.
     */
    public void requestPublicCaptcha() {
        ServiceLocator.helper.sendByCode(1, new SimpleTaskCallBackListener(this.appContext) {

            @Override
            public void onSuccess(Bundle data) {
                if (data != null) {
                    // Stored before the reload because initWebView passes this.captchResult into
                    // the JS bridge.
                    CaptchResultModel captchResult = data.getParcelable("captchResult");
                    CaptchaWebActivity.this.captchResult = captchResult;
                    if (1 == CaptchaWebActivity.this.webType) {
                        CaptchaWebActivity.this.initWebView(SdkConfig.getInstance().getRiskVerifyUrl() + CaptchaWebActivity.this.setPamaters(CaptchaWebActivity.this.captchResult));
                    }
                    try {
                        CaptchaWebActivity.this.statsReporter = new InfocApi(CaptchaWebActivity.this.appContext, GameConfig.appId, GameConfig.clientID, GameConfig.gameId, "", "1", GameConfig.deviceId, GameConfig.channelId, "3");
                        CaptchaWebActivity.this.statsReporter.reportLogin(0, "", 0, "public_captcha_success");
                    } catch (Throwable th) {
                        LogUtils.printThrowableStackTrace(th, true);
                    }
                } else {
                    // A success without a bundle is handled as a failure: the waiting caller gets
                    // result 0 and the activity closes.
                    CaptchaWebActivity.this.reportResult(CaptchaWebActivity.this.errorCode, CaptchaWebActivity.this.errorMessage, null, "");
                    ToastUtils2.showToast(CaptchaWebActivity.this.appContext, "");
                    try {
                        CaptchaWebActivity.this.statsReporter = new InfocApi(CaptchaWebActivity.this.appContext, GameConfig.appId, GameConfig.clientID, GameConfig.gameId, "", "1", GameConfig.deviceId, GameConfig.channelId, "3");
                        CaptchaWebActivity.this.statsReporter.reportLogin(1, "", -8888, "public_captcha_failed");
                    } catch (Throwable th2) {
                        LogUtils.printThrowableStackTrace(th2, true);
                    }
                }
            }

            @Override
            public void onFailed(Bundle data) {
                CaptchaWebActivity.this.reportResult(CaptchaWebActivity.this.errorCode, CaptchaWebActivity.this.errorMessage, null, "");
                ToastUtils2.showToast(CaptchaWebActivity.this.appContext, "");
                try {
                    // A null bundle throws here and skips only the stats event, since the failure
                    // result was already sent; a missing e_code reads as 0.
                    int code = data.getInt("e_code");
                    String message = data.getString("message");
                    CaptchaWebActivity.this.statsReporter = new InfocApi(CaptchaWebActivity.this.appContext, GameConfig.appId, GameConfig.clientID, GameConfig.gameId, "", "1", GameConfig.deviceId, GameConfig.channelId, "3");
                    CaptchaWebActivity.this.statsReporter.reportLogin(1, "", code, message + "----public_captcha_failed");
                } catch (Throwable th) {
                    LogUtils.printThrowableStackTrace(th, true);
                }
            }
        });
    }

    /**
     * The JSON text goes into objectParams under callingPid, then every thread waiting on the
     * Integer monitor that intParams holds for that pid is woken. The put comes before notifyAll
     * so a woken waiter finds the result. If intParams holds no Integer for the pid, synchronized
     * throws NullPointerException, the catch logs it and the activity still finishes.
     */
    public void setResultJson(JSONObject json) {
        // A null JSON leaves objectParams unchanged, so the waiter finds nothing new for this pid.
        if (json != null) {
            ActivityLauncher.objectParams.put(this.callingPid, json.toString());
        }
        Integer wait = ActivityLauncher.intParams.get(this.callingPid);
        try {
            synchronized (wait) {
                wait.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        finish();
    }

    /**
     * Looks up the views by resource name on each call. Calling it again, as loadPage and
     * requestPublicCaptcha do, rebinds the same views, replaces the listeners and clients,
     * registers a new bridge with the current model and loads the new URL.
     */
    public final void initWebView(String url) {
        this.loadingImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "obratix_iv_web_loading"));
        this.errorLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "obratix_error_captch"));
        this.closeButton = (ImageButton) findViewById(ResourceUtils.getViewId(this, "obratix_ib_loading_finish"));
        this.errorFinishButton = (ImageButton) findViewById(ResourceUtils.getViewId(this, "obratix_ib_error_finish_captch"));
        this.errorRefreshButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "obratix_iv_error_refresh_captch"));
        this.errorBackButton = (Button) findViewById(ResourceUtils.getViewId(this, "bagamesdk_b_error_back_captch"));
        this.loadingLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "obratix_layoutLoading_web"));
        this.topBackButton = (ImageButton) findViewById(ResourceUtils.getViewId(this, "obratix_ib_loading_back"));
        this.webView = (WebView) findViewById(ResourceUtils.getViewId(this, "obratix_web_webview_captch"));
        this.bottomBackButton = (ImageButton) findViewById(ResourceUtils.getViewId(this, "obratix_ib_error_back_captch"));
        // Every close-style button goes through finishWithResult, so each one reports the same
        // cancel result as Back.
        this.topBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CaptchaWebActivity.this.finishWithResult();
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CaptchaWebActivity.this.finishWithResult();
            }
        });
        this.errorBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CaptchaWebActivity.this.finishWithResult();
            }
        });
        this.errorFinishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CaptchaWebActivity.this.finishWithResult();
            }
        });
        this.bottomBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CaptchaWebActivity.this.finishWithResult();
            }
        });
        // Retry shows the loading layout, hides the error layout and reloads; onPageStarted then
        // clears hasLoadError for the new attempt.
        this.errorRefreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CaptchaWebActivity.this.loadingLayout.setVisibility(0);
                CaptchaWebActivity.this.errorLayout.setVisibility(8);
                CaptchaWebActivity.this.webView.reload();
            }
        });
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden; setDisplayZoomControls
        // needs API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setUseWideViewPort(true);
        // JavaScript must be on for the page to call the bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // On API 21 and later, mixed content is allowed in compatibility mode; older versions keep
        // their default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.webView.setWebViewClient(new MWebViewClient());
        this.webView.setWebChromeClient(new MWebChromeClient());
        // The bridge captures webType, captchResult and intentType at this moment, so a later
        // change to captchResult reaches the page only through another initWebView call.
        this.webView.addJavascriptInterface(new CaptchaJSBridge(this, this.webType, this.captchResult, this.intentType, new CaptchaJSBridge.OnBackListener() {

            @Override
            public void onClick(CaptchModel captchModel, String captchaJson) {
                try {
                    CaptchaWebActivity.this.statsReporter = new InfocApi(CaptchaWebActivity.this.appContext, GameConfig.appId, GameConfig.clientID, GameConfig.gameId, "", "1", GameConfig.deviceId, GameConfig.channelId, "3");
                    // Logs the raw JSON string from the page under code 3001 before the result is
                    // built.
                    CaptchaWebActivity.this.statsReporter.reportLogin(0, "", 3001, captchaJson + "==captchaJson");
                } catch (Throwable th) {
                    LogUtils.printThrowableStackTrace(th, true);
                }
                // A null model from the page is reported as a failure with the empty error fields;
                // otherwise the model's fields go into a result-1 JSON. Either way reportResult
                // ends in setResultJson, which finishes the activity even when it was started for
                // a result.
                if (captchModel == null) {
                    CaptchaWebActivity.this.reportResult(CaptchaWebActivity.this.errorCode, CaptchaWebActivity.this.errorMessage, null, "");
                } else {
                    CaptchaWebActivity.this.reportResult("", "", captchModel, captchaJson);
                }
            }
        }), "BiliJsObject");
        this.webView.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= 11) {
            // Removes these three named JavaScript interfaces on API 11 and later, if the WebView
            // has them.
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Zoom and initial scale are applied before loadUrl so the first layout already uses them.
        applyZoom(this.webView, webSettings);
        this.webView.loadUrl(url);
    }

    /**
     * Tracks one load through hasLoadError: cleared on start, set by either error callback, then
     * read and cleared on finish. The error callbacks also report the failing URL and code to two
     * stats channels, and failures of that reporting are ignored.
     */
    public class MWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            CaptchaWebActivity.this.hasLoadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // With no error during this load, the WebView is made visible again, since the error
            // callbacks hide it, and the error layout is hidden.
            if (!CaptchaWebActivity.this.hasLoadError) {
                view.setVisibility(View.VISIBLE);
                CaptchaWebActivity.this.errorLayout.setVisibility(View.GONE);
            } else {
                CaptchaWebActivity.this.errorLayout.setVisibility(View.VISIBLE);
            }
            // Cleared so a later finish for another load does not inherit this load's error.
            CaptchaWebActivity.this.hasLoadError = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The stats events use the primary SSL error code as their code.
            try {
                CaptchaWebActivity.this.statsReporter = new InfocApi(CaptchaWebActivity.this.appContext, GameConfig.appId, GameConfig.clientID, GameConfig.gameId, "", "1", GameConfig.deviceId, GameConfig.channelId, "3");
                CaptchaWebActivity.this.statsReporter.reportWebLoad(CaptchaWebActivity.this.webType + "", view.getUrl(), error.getPrimaryError(), "onReceivedSslError");
                Map<String, String> map = new HashMap<>();
                map.put("code", error.getPrimaryError() + "");
                map.put("web_type", CaptchaWebActivity.this.webType + "");
                map.put("message", "onReceivedSslError");
                map.put("web_loadurl", view.getUrl());
                map.put("actionname", "webload");
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "web_load_finish", "", "1", map);
            } catch (Throwable th) {
            }
            // Certificate errors are never accepted; the page is shown as failed instead.
            if (SdkConfig.getInstance().isInitDone()) {
                // The catch sets the same state, so even a throwing default handler leaves the
                // page hidden and the flag set for onPageFinished.
                try {
                    super.onReceivedSslError(view, handler, error);
                    view.setVisibility(View.GONE);
                    CaptchaWebActivity.this.errorLayout.setVisibility(View.VISIBLE);
                    CaptchaWebActivity.this.hasLoadError = true;
                } catch (Throwable e) {
                    LogUtils.printThrowableStackTrace(e);
                    view.setVisibility(View.GONE);
                    CaptchaWebActivity.this.errorLayout.setVisibility(View.VISIBLE);
                    CaptchaWebActivity.this.hasLoadError = true;
                }
            } else {
                // Before SDK init is done, the load is cancelled directly, and neither the error
                // layout nor hasLoadError is changed.
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                CaptchaWebActivity.this.statsReporter = new InfocApi(CaptchaWebActivity.this.appContext, GameConfig.appId, GameConfig.clientID, GameConfig.gameId, "", "1", GameConfig.deviceId, GameConfig.channelId, "3");
                CaptchaWebActivity.this.statsReporter.reportWebLoad(CaptchaWebActivity.this.webType + "", failingUrl, errorCode, description);
                Map<String, String> map = new HashMap<>();
                map.put("code", errorCode + "");
                map.put("web_type", CaptchaWebActivity.this.webType + "");
                map.put("message", "onReceivedSslError");
                map.put("web_loadurl", view.getUrl());
                map.put("actionname", "webload");
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "web_load_finish", "", "1", map);
            } catch (Throwable th) {
            }
            // Set so that the following onPageFinished keeps the error layout instead of showing
            // the page.
            CaptchaWebActivity.this.hasLoadError = true;
            view.setVisibility(View.GONE);
            CaptchaWebActivity.this.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drives the loading overlay from progress: any value below 100 shows it and runs the
     * animation, and 100 hides it and stops the animation.
     */
    public class MWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            CaptchaWebActivity.this.setProgress(newProgress * 1000);
            try {
                // Re-read on every callback; if the background is not an AnimationDrawable, the
                // one captured earlier, or null, is used.
                if (CaptchaWebActivity.this.loadingImage.getBackground() instanceof AnimationDrawable) {
                    CaptchaWebActivity.this.loadingAnimation = (AnimationDrawable) CaptchaWebActivity.this.loadingImage.getBackground();
                }
            } catch (Throwable th) {
            }
            try {
                if (newProgress == 100) {
                    if (CaptchaWebActivity.this.loadingAnimation != null) {
                        CaptchaWebActivity.this.loadingAnimation.stop();
                    }
                    CaptchaWebActivity.this.loadingLayout.setVisibility(8);
                } else {
                    if (CaptchaWebActivity.this.loadingAnimation != null) {
                        CaptchaWebActivity.this.loadingAnimation.start();
                    }
                    CaptchaWebActivity.this.loadingLayout.setVisibility(0);
                }
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
    }

    /**
     * Cancel path for Back and every close button. On the public path the waiting thread receives
     * result 0 with the empty error fields; otherwise the caller's onActivityResult gets result
     * code 3002 with type_js "-1". On the public path reportResult already calls finish(), so the
     * trailing call repeats it.
     */
    public final void finishWithResult() {
        if (TextUtils.equals(CAPTCHA_PUBLIC, this.intentType)) {
            reportResult(this.errorCode, this.errorMessage, null, "");
        } else {
            Intent intent = new Intent();
            intent.putExtra("type_js", "-1");
            setResult(3002, intent);
        }
        finish();
    }

    /**
     * Example success: {"result":"1","captcha_type":...,"captcha_json":json}. Example failure:
     * {"result":"0","error_msg":msg,"error_code":code}. org.json's put removes the key when the
     * value is null, so a model getter returning null leaves that key out. JSON errors are logged,
     * and the partly filled object is still delivered.
     */
    public final void reportResult(String code, String msg, CaptchModel captchModel, String captchaJson) {
        JSONObject json = new JSONObject();
        try {
            if (captchModel != null) {
                json.put("result", "1");
                json.put("captcha_type", captchModel.getCaptcha_type());
                json.put("image_token", captchModel.getImage_token());
                json.put("captcha_code", captchModel.getCaptcha_code());
                json.put("challenge", captchModel.getChallenge());
                json.put("validate", captchModel.getValidate());
                json.put("seccode", captchModel.getSeccode());
                json.put("gt_user_id", captchModel.getGt_user_id());
                json.put("captcha_json", captchaJson);
            } else {
                json.put("result", "0");
                json.put("error_msg", msg);
                json.put("error_code", code);
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        setResultJson(json);
    }

    /**
     * Builds a query string that always starts with "?". Type "1" adds captcha_type, challenge,
     * the raw getGeetestParam() text, userid and the raw getUserParam() text. Type "2" adds
     * captcha_type, the URL-encoded url and token. CAPTCHA_TYPE_GEETEST adds captcha_type,
     * challenge and the raw parameter text. Only url is encoded. A null model gives "?", and an
     * unmatched type gives "?" or "?&failed=1".
     */
    private String setPamaters(CaptchResultModel captchResult) {
        StringBuffer pama = new StringBuffer();
        try {
            pama.append("?");
            if (captchResult != null) {
                if (TextUtils.equals("1", captchResult.getCaptchaType())) {
                    pama.append("captcha_type=");
                    pama.append(captchResult.getCaptchaType());
                    pama.append("&");
                    pama.append("challenge=");
                    pama.append(captchResult.getChallenge());
                    pama.append("&");
                    // The empty append means getGeetestParam() is written with no key of its own,
                    // so its text supplies its own name=value pairs.
                    pama.append("");
                    pama.append(captchResult.getGeetestParam());
                    pama.append("&");
                    pama.append("userid=");
                    pama.append(captchResult.getUserId());
                    pama.append("&");
                    pama.append("");
                    pama.append(captchResult.getUserParam());
                } else if (TextUtils.equals("2", captchResult.getCaptchaType())) {
                    pama.append("captcha_type=");
                    pama.append(captchResult.getCaptchaType());
                    pama.append("&");
                    pama.append("url=");
                    // URLEncoder uses form encoding, so a space becomes '+', and ':' and '/'
                    // become %3A and %2F. A null getUrl() makes encode throw; the catch logs it
                    // and the partial string "?captcha_type=2&url=" is returned.
                    pama.append(URLEncoder.encode(captchResult.getUrl(), "UTF-8"));
                    pama.append("&");
                    pama.append("token=");
                    pama.append(captchResult.getToken());
                } else if (TextUtils.equals(CAPTCHA_TYPE_GEETEST, captchResult.getCaptchaType())) {
                    pama.append("captcha_type=");
                    pama.append(captchResult.getCaptchaType());
                    pama.append("&");
                    pama.append("challenge=");
                    pama.append(captchResult.getChallenge());
                    pama.append("&");
                    pama.append("");
                    pama.append(captchResult.getGeetestParam());
                }
                // Example: failedFlag true, type "2", url x and token t give
                // "?captcha_type=2&url=x&token=t&failed=1".
                if (this.failedFlag) {
                    pama.append("&");
                    pama.append("failed=");
                    pama.append("1");
                }
            }
        } catch (Throwable th) {
            LogUtils.printThrowableStackTrace(th, true);
        }
        return pama.toString();
    }

    /**
     * Density 120 maps to CLOSE, 160 and unmatched values to MEDIUM, and 213, 240 and 320 to FAR.
     * The initial scale comes from the pixel width: 720 gives 190, 600 gives 160, 480 gives 140,
     * 320 gives 120, and 300 or less gives 100. The comparisons are strict, so a width of exactly
     * 650 gives 160.
     */
    public final void applyZoom(WebView webView, WebSettings webSettings) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        if (densityDpi == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // Text zoom is fixed at 100 on API 14 and later, and older versions use NORMAL text size,
        // so page text stays at its normal size.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 14) {
            webSettings.setTextZoom(100);
        } else {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }
        // "window" is the WINDOW_SERVICE name, and the width is read in pixels.
        int screenWidth = ((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth();
        if (screenWidth > 650) {
            webView.setInitialScale(190);
        } else if (screenWidth > 520) {
            webView.setInitialScale(160);
        } else if (screenWidth > 450) {
            webView.setInitialScale(140);
        } else if (screenWidth > 300) {
            webView.setInitialScale(120);
        } else {
            webView.setInitialScale(100);
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports the same cancel result as the close buttons instead of only finishing.
        finishWithResult();
    }

    /**
     * Always opens web type 3 with failedFlag false. No "intent" extra is set, so the result comes
     * back to requestCode through onActivityResult.
     */
    public static void goWebActivity(Activity activity, CaptchResultModel captchResult, int requestCode) {
        Intent intent = new Intent(activity, CaptchaWebActivity.class);
        intent.putExtra(WEB_MODEL, captchResult);
        intent.putExtra(WEB_IS_FAILED, false);
        intent.putExtra(WEB_TYPE, 3);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * General form: webType chooses the base URL in onCreate, and failedFlag adds failed=1 to the
     * query.
     */
    public static void goWebActivity(Activity activity, CaptchResultModel captchResult, boolean failedFlag, int webType, int requestCode) {
        Intent intent = new Intent(activity, CaptchaWebActivity.class);
        intent.putExtra(WEB_MODEL, captchResult);
        intent.putExtra(WEB_IS_FAILED, failedFlag);
        intent.putExtra(WEB_TYPE, webType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * On API 21 and later, removeAllCookies runs asynchronously with no callback, and flush
     * persists the store. Older versions go through CookieSyncManager, which is started before the
     * removal and synced after it. Any failure is only logged.
     */
    public final void clearCookies(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
                return;
            }
            CookieSyncManager manager = CookieSyncManager.createInstance(context);
            manager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            manager.stopSync();
            manager.sync();
        } catch (Throwable e) {
            LogUtils.printThrowableStackTrace(e);
        }
    }

    /**
     * Static accessors over this activity's fields and methods; each one reads or writes the named
     * member directly on the given instance.
     */
    public static RelativeLayout getLoadingLayout(CaptchaWebActivity activity) {
        return activity.loadingLayout;
    }

    public static RelativeLayout getErrorLayout(CaptchaWebActivity activity) {
        return activity.errorLayout;
    }

    public static WebView getWebView(CaptchaWebActivity activity) {
        return activity.webView;
    }

    /**
     * Re-runs the full initWebView setup, not only loadUrl.
     */
    public static void loadPage(CaptchaWebActivity activity, String url) {
        activity.initWebView(url);
    }

    /**
     * Same cancel path as Back and the close buttons.
     */
    public static void triggerFinish(CaptchaWebActivity activity) {
        activity.finishWithResult();
    }

    public static ImageView getLoadingImage(CaptchaWebActivity activity) {
        return activity.loadingImage;
    }

    public static CaptchResultModel getCaptchResult(CaptchaWebActivity activity) {
        return activity.captchResult;
    }

    public static int getWebType(CaptchaWebActivity activity) {
        return activity.webType;
    }

    /**
     * The result also depends on the activity's failedFlag, which can append failed=1.
     */
    public static String buildParams(CaptchaWebActivity activity, CaptchResultModel model) {
        return activity.setPamaters(model);
    }

    public static String getErrorCode(CaptchaWebActivity activity) {
        return activity.errorCode;
    }

    public static String getErrorMessage(CaptchaWebActivity activity) {
        return activity.errorMessage;
    }

    /**
     * Does not reload or touch the bridge, which keeps the model from its last initWebView; it
     * returns the model passed in.
     */
    public static CaptchResultModel setCaptchResult(CaptchaWebActivity activity, CaptchResultModel model) {
        activity.captchResult = model;
        return model;
    }

    public static void sendCaptchaResult(CaptchaWebActivity activity, String code, String msg, CaptchModel model, String captchaJson) {
        activity.reportResult(code, msg, model, captchaJson);
    }

    /**
     * Returns the value it stored; onPageStarted clears it at the next load.
     */
    public static boolean setPageFailed(CaptchaWebActivity activity, boolean failed) {
        activity.hasLoadError = failed;
        return failed;
    }

    public static boolean isPageFailed(CaptchaWebActivity activity) {
        return activity.hasLoadError;
    }
}
