/*
 * Runs Sign in with Apple in a WebView and hands the authorization code back to the calling
 * activity. goWebActivity starts it for a result; onCreate builds the authorize URL from the
 * clientId and redirectUri extras and loads it, and MWebViewClient parses the fragment of each URL
 * it navigates to. A code is returned in an apple_code extra with result code APPLE_LOGIN_CODE,
 * while a user cancel, an empty code or a parse failure finishes with a toast. Load and SSL errors
 * are reported and swap the WebView for an error layout; the shared pageError flag decides which
 * layout remains when a load ends.
 */
package com.obratix.android.activity;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.ViewGroup;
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
import com.obratix.android.ServiceLocator;
import com.obratix.android.api.InfocApi;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

public class BSGameAppleLoginActivity extends BaseActivity {
    /**
     * Serves as the request code in goWebActivity and as the result code on success, so the caller
     * compares both its requestCode and its resultCode against 100000.
     */
    public static int APPLE_LOGIN_CODE = 100000;

    public WebView webView;
    public TextView titleView;
    public ImageButton closeButton;
    public Context context;
    public LinearLayout errorLayout;
    public LinearLayout loadingLayout;
    public ImageView refreshButton;
    public String authUrl = "";
    public ImageView loadingImage;

    /**
     * Taken from loadingImage's background on each progress tick; it stays null if that background
     * is not an AnimationDrawable, which is why every start and stop is guarded.
     */
    public AnimationDrawable loadingAnimation = null;

    public String clientId;
    public String redirectUri;

    /** 用于保存回调参数 */
    public HashMap<String,String> callbackParams = new HashMap<>();
    /**
     * 来自 Intent 的 type 参数，随加载错误一起上报
     */
    public String webType;

    /**
     * Set by the error callbacks, the title check and the offline check; onPageFinished reads it
     * to choose the error or page layout and then resets it, and onPageStarted clears it at the
     * start of each load.
     */
    public boolean pageError;

    /**
     * 此处为错误后再次向服务器打的信息
     */
    public InfocApi reporter;

    /**
     * Uses startActivityForResult, so the outcome arrives in the caller's onActivityResult under
     * request code APPLE_LOGIN_CODE; no type extra is set here, so webType is null on this path.
     */
    public static void goWebActivity(Activity activity,String clientId,String redirectUri) {
        Intent intent = new Intent(activity, BSGameAppleLoginActivity.class);
        intent.putExtra("clientId",clientId);
        intent.putExtra("redirectUri",redirectUri);
        activity.startActivityForResult(intent,APPLE_LOGIN_CODE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns right after finish, so no view is looked up; with no setResult call the caller
        // receives RESULT_CANCELED.
        if(ObraTixImpl.getInstance() == null){
            finish();
            return;
        }

        setContentView(ResourceIds.LayoutIds.webPage);
        context = this;
        webView = (WebView) findViewById(ResourceIds.ViewIds.webView);
        titleView = (TextView) findViewById(ResourceIds.ViewIds.titleText);
        closeButton = (ImageButton) findViewById(ResourceIds.ViewIds.closeButton);
        webType = getIntent().getStringExtra("type");

        // These four views are resolved by resource name at runtime rather than through the
        // ResourceIds constants.
        errorLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(context, "obratix_linearLayoutError_ag"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(context, "obratix_linearLayoutLoad_ag"));
        refreshButton = (ImageView) findViewById(ResourceUtils.getViewId(context, "obratix_iv_error_refresh_captch_ag"));
        loadingImage = (ImageView) findViewById(ResourceUtils.getViewId(context, "obratix_iv_web_loading_ag"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        initWebSettings();
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a retry the WebView itself stays hidden until onPageFinished sees no error
                // flag and shows it again.
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                webView.reload();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                setProgress(newProgress * 1000);
                try{
                    if(loadingImage.getBackground() instanceof AnimationDrawable){
                        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
                    }
                }catch (Throwable e){}
                try {

                    // At 100 the spinner stops, the loading layout hides and the page title is
                    // copied into the bar, then blanked if it contains 404, 500 or Error; a null
                    // title throws and is caught below. Below 100 the spinner runs and the loading
                    // layout shows.
                    if (newProgress == 100) {
                        if(loadingAnimation != null){
                            loadingAnimation.stop();
                        }
                        loadingLayout.setVisibility(View.GONE);
                        titleView.setText(webView.getTitle());
                        if (webView.getTitle().contains("404") || webView.getTitle().contains("500") || webView.getTitle().contains("Error")) {
                            titleView.setText("");
                        }
                    } else {
                        if(loadingAnimation != null){
                            loadingAnimation.start();
                        }
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                try {
                    // A substring match, so a title such as "Order 500 list" also counts as a
                    // failure: the WebView hides, the error layout shows and pageError makes
                    // onPageFinished keep it.
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        view.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        pageError = true;
                        titleView.setText("");
                    }
                } catch (Throwable e) {
                }
            }

        });

        try {
            clientId = getIntent().getStringExtra("clientId");
            redirectUri = getIntent().getStringExtra("redirectUri");
            // Extras are concatenated as given, so a redirectUri with reserved characters must
            // arrive already URL-encoded. response_mode=fragment makes the redirect carry code or
            // error after '#', which shouldOverrideUrlLoading parses.
            authUrl = "https://appleid.apple.com/auth/authorize?client_id=" + clientId + "&redirect_uri=" + redirectUri + "&response_type=code&response_mode=fragment";
        } catch (Throwable e) {
            finish();
            ToastUtils2.showToast(context,"苹果登录失败");
        }


        webView.setWebViewClient(new MWebViewClient());
        webView.loadUrl(authUrl);


        try {
            // When offline, the error layout is shown at once and pageError set, without waiting
            // for the WebView to report a failure.
            if (!ServiceLocator.utils.isConnectingToInternet(context)) {
                titleView.setText("");
                pageError = true;
                webView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its parent before destroy and clears the field; when onCreate
        // returned early, webView is null and nothing happens.
        if (webView != null) {
            try {
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        if(authUrl.startsWith("file://")){
            webSettings.setJavaScriptEnabled(false);
        }else{
            webSettings.setJavaScriptEnabled(true);
        }
        webSettings.setLoadsImagesAutomatically(true);
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // HIGH maps to FAR, MEDIUM to MEDIUM and LOW to CLOSE; any other density keeps MEDIUM. LOW
        // and MEDIUM screens get font size 20, all others 16, so a 480 dpi screen gets MEDIUM zoom
        // and size 16.
        switch (density) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
        if (density == DisplayMetrics.DENSITY_LOW || density == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultFontSize(20);
        } else {
            webSettings.setDefaultFontSize(16);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setDrawingCacheEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Strips interface names that older system WebViews expose to page script, so the
            // loaded page cannot call them.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

    }

    public class MWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The flag is reset after the layout is chosen, so one failed load does not hide the
            // next successful one.
            if (!pageError) {
                view.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
            pageError = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clearing here lets a refresh after a failure show the page; an error in the same
            // load sets the flag again before onPageFinished.
            pageError = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {


                // A new reporter is built for each error from the current GameConfig values, and
                // the same failure is also sent as a web_load_finish event. webType + "" turns a
                // null type into the text null. Any reporting failure is swallowed so the error
                // layout below is still shown.
                reporter = new InfocApi(context, GameConfig.appId, GameConfig.merchantId, GameConfig.serverId, "", "1", GameConfig.channelId, GameConfig.sdkVersion, "3");
                reporter.reportWebError(webType + "", failingUrl, errorCode, description);

                Map<String, String> params = new HashMap<>();
                params.put("code", errorCode + "");
                params.put("web_type", webType + "");
                params.put("message", description);
                params.put("web_loadurl", failingUrl);
                params.put("actionname", "webload");
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "web_load_finish", "", "1", params);


            } catch (Throwable e) {
            }
            titleView.setText("");
            pageError = true;
            view.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {


                // SSL failures report the primary error code and the WebView's current URL in
                // place of a failing URL.
                reporter = new InfocApi(context, GameConfig.appId, GameConfig.merchantId, GameConfig.serverId, "", "1", GameConfig.channelId, GameConfig.sdkVersion, "3");
                reporter.reportWebError(webType + "", view.getUrl(), error.getPrimaryError(), "onReceivedSslError");

                Map<String, String> params = new HashMap<>();
                params.put("code", error.getPrimaryError() + "");
                params.put("web_type", webType + "");
                params.put("message", "onReceivedSslError");
                params.put("web_loadurl", view.getUrl());
                params.put("actionname", "webload");
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "web_load_finish", "", "1", params);
            } catch (Throwable e) {
            }

            try {
                // 证书错误时不继续加载，由默认处理取消请求并显示错误页
                super.onReceivedSslError(view, handler, error);
                // The catch repeats these steps, so the screen ends on the error layout whether or
                // not the super call throws.
                view.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                pageError = true;
            } catch (Throwable e) {
                LogUtils.printThrowableStackTrace(e);
                view.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                pageError = true;
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try{
                // Cleared on every navigation, so the map holds only the pairs from the current
                // URL's fragment.
                callbackParams.clear();
                // Example: a URL ending cb#code=abc&state=s1 gives the fragment code=abc&state=s1
                // and the pairs code=abc and state=s1. A value is cut at its next '=', a repeated
                // key keeps its last value, and a pair with no '=' throws, which the catch turns
                // into finish plus the failure toast.
                String[] result = url.split("#");
                if(result.length > 1){
                    String str = result[1];
                    String[] params = str.split("&");
                    for(int i = 0;i < params.length;i ++){
                        callbackParams.put(params[i].split("=")[0],params[i].split("=")[1]);
                    }
                    if(callbackParams.containsKey("error") && TextUtils.equals("user_cancelled_authorize",callbackParams.get("error"))){
                        //点击取消
                        finish();
                        ToastUtils2.showToast(context,"取消苹果登录");
                    }else if(callbackParams.containsKey("code")){
                        if(!TextUtils.isEmpty(callbackParams.get("code"))){
                            Intent intent = new Intent(context, Login_RegActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("apple_code",callbackParams.get("code"));
                            intent.putExtras(bundle);
                            BSGameAppleLoginActivity.this.setResult(APPLE_LOGIN_CODE,intent);
                            BSGameAppleLoginActivity.this.finish();
                        }else{
                            finish();
                            ToastUtils2.showToast(context,"苹果登录失败");
                        }
                    }

                }
            }catch (Throwable throwable){
                finish();
                ToastUtils2.showToast(context,"苹果登录失败");
            }
            // Every URL is loaded in this WebView and true is returned, so the navigation is never
            // handed to another app or browser.
            view.loadUrl(url);
            return true;
        }
    }
}
