/*
 * Web screen that shows the authorization page and picks the outcome out of the redirect URL.
 * setPresenter loads cached config and initEvent asks the presenter for fresh config. Only
 * showConfigSuccess loads the authorize URL built from the returned client id and redirect URL.
 * AppleWebViewClient parses the fragment of every navigation: a cancel error closes the screen,
 * and a code is forwarded to AppleLoginActivity as "id_token". hasLoadError is shared between the
 * client callbacks and the three trigger methods, and it decides whether a finished page is
 * revealed or the error layout stays up.
 */
package com.calvalio.apple;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.WebChromeClientCallback;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/gsc_apple_library/AppleLoginWebActivity")
public class AppleLoginWebActivity extends BaseActivity<AppleLoginPresenter> implements AppleLoginView {

    public BridgeWebView webView;
    public ImageView closeButton;
    public TextView refreshButton;
    public LinearLayout loadLayout, errorLayout;
    /**
     * Set by triggerErrorView and cleared by triggerLoadingView on every page start; it stops
     * onPageFinished from hiding the error layout after a failed load.
     */
    public boolean hasLoadError = false;
    public TextView titleView;

    @Override
    public void initTitle() {

    }

    @Override
    public void initEvent() {
        // Uses the buttons found in initView, which therefore has to run before this method.
        closeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        initWebView();
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_login");
    }

    @Override
    public void initView() {
        webView = findViewById(ResourceUtil.getId(mContext, "wv_gsc_apple_login"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gsc_apple_close"));
        titleView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_title"));
        loadLayout = findViewById(ResourceUtil.getId(mContext, "gsc_ll_load"));
        errorLayout = findViewById(ResourceUtil.getId(mContext, "gsc_ll_error"));
        refreshButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_refresh_submit"));
    }

    @Override
    public void onCustomClicks(View v) {
        // Ids are looked up by resource name at runtime, so each click compares against the id
        // resolved for that name.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_apple_close")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_refresh_submit")) {
            if (webView != null) {
                // A reload fires onPageStarted again, which clears the error flag and shows the
                // loading layout.
                webView.reload();
            }
        }
    }

    @Override
    public void setPresenter() {
        mPresenter = new AppleLoginPresenter();
        mPresenter.setView(this);
        mPresenter.loadCachedConfig();
    }

    @Override
    public boolean isStatusT() {
        return true;
    }

    public final void initWebView() {
        // The page itself is loaded only later, from showConfigSuccess, once the presenter reports
        // the config.
        mPresenter.requestConfig();
        WebViewUtils.setWebSetting(webView, this);
        webView.setWebViewClient(new AppleWebViewClient());
        webView.setWebChromeClientCallback(new TitleChromeClient());
    }

    public class TitleChromeClient extends WebChromeClientCallback {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null or empty page title falls back to the localized string resource.
            if (TextUtils.isEmpty(title)) {
                titleView.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_login")));
            } else {
                titleView.setText(title);
            }
        }
    }

    public class AppleWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            triggerLoadingView();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Skipped when an error was recorded during this load, so the error layout stays
            // visible.
            if (!hasLoadError) {
                triggerWebView();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
            final SslError error = sslError;
            // The primary SSL error code and the current URL are logged; the load is then
            // cancelled and the error layout is shown.
            logData("web_apple", "web", "0", null, error.getPrimaryError() + "", webView.getUrl());
            // 证书错误时不继续加载，显示错误页面
            sslErrorHandler.cancel();
            triggerErrorView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Example: "cb#code=abc&state=s" gives array[1] "code=abc&state=s" and the map
            // {code=abc, state=s}. Splitting with limit 2 keeps any further "=" inside the value,
            // and a key without "=" maps to "".
            Map<String, String> maps = new HashMap<>();
            String[] array = url.split("#");
            // Without a "#" the map stays empty, and neither the cancel branch nor the code branch
            // runs.
            if (array.length > 1) {
                for (String s : array[1].split("&")) {
                    String[] pair = s.split("=", 2);
                    maps.put(pair[0], pair.length > 1 ? pair[1] : "");
                }
                // The fragment "error=user_cancelled_authorize" logs the cancel, shows the cancel
                // toast and closes the screen.
                if (maps.containsKey("error") && TextUtils.equals("user_cancelled_authorize", maps.get("error"))) {
                    //说明用户拒绝了授权
                    logData("oauth", "apple_login", "0", null, "0", "user_cancelled_authorize");
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_cancel_apple_login")));
                    finish();
                } else if (maps.containsKey("code")) {
                    //拿到了code
                    if (!TextUtils.isEmpty(maps.get("code"))) {
                        logData("oauth", "apple_login", "1", null, "", "");
                        finish();
                        Router.getInstance().build("/gsc_apple_library/AppleLoginActivity")
                                .withString("id_token", maps.get("code"))
                                .navigation();
                    } else {
                        // A "code" key with an empty value is logged as "code_empty" and ends the
                        // screen with the failure toast.
                        logData("oauth", "apple_login", "0", null, "0", "code_empty");
                        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_login_failed")));
                        finish();
                    }
                }
            }
            // Whatever the fragment held, the URL is then loaded in this same WebView, and
            // returning true tells WebView the app handled the navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            // The runnable runs after 100 ms on the calling thread's looper. It logs the error
            // code with the URL the view holds at that moment, then shows the error layout.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    logData("web_apple", "web", "0", null, errorCode + "", view.getUrl());
                    triggerErrorView();
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(final WebView view, WebResourceRequest request, final WebResourceResponse errorResponse) {

            // request.isForMainFrame needs API 23, so on older devices nothing is logged or shown
            // from this callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final boolean mainFrame = request.isForMainFrame();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logData("web_apple", "web", "0", null, errorResponse.getStatusCode() + "", view.getUrl());
                        int statusCode = errorResponse.getStatusCode();
                        // Only 404 and 500 of the main page switch to the error view; every other
                        // HTTP status, and any sub-resource error, is logged and the page is left visible.
                        if (mainFrame && (404 == statusCode || 500 == statusCode)) {
                            triggerErrorView();
                        }

                    }
                }, 100);
            }

            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * 显示错误页面
     */
    public final void triggerErrorView() {
        // Setting the flag first keeps a later onPageFinished for the same load from switching
        // back to the WebView.
        hasLoadError = true;
        errorLayout.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    /**
     * 显示加载页面
     */
    public final void triggerLoadingView() {
        // Any Throwable from the visibility changes is logged via logExData rather than propagated
        // to the WebView callback.
        try {
            hasLoadError = false;
            errorLayout.setVisibility(View.GONE);
            loadLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable t) {
            logExData("apple_login", t);
        }
    }

    /**
     * 显示webview
     */
    public final void triggerWebView() {
        // Does not touch hasLoadError; onPageFinished checks the flag before calling this.
        errorLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载apple授权页面，code通过url的fragment返回
     */
    public final void loadAuthorizeUrl(String clientId, String redirectUri) {
        // response_mode=fragment makes the redirect carry its result after "#", which is what
        // shouldOverrideUrlLoading parses.
        String uri = "https://appleid.apple.com/auth/authorize?client_id=" + clientId + "&redirect_uri=" + redirectUri + "&response_type=code&response_mode=fragment";
        webView.loadUrl(uri);
    }

    @Override
    public void showConfigSuccess(AppleConfigResModel loginRes) {
        logData("config", "apple_login", "1", null, loginRes.code, loginRes.message);
        // The client id and redirect URL come from the config response and go unchanged into the
        // query string.
        loadAuthorizeUrl(loginRes.apple_web_client_id, loginRes.redirect_url);
    }

    @Override
    public void showConfigFailure(AppleConfigResModel loginRes) {
        logData("config", "apple_login", "0", null, loginRes.code, loginRes.custom_message);
        // Without config there is no page to load, so the screen closes after logging
        // custom_message.
        finish();
    }

    @Override
    public void showLoginSuccess(UserInfoModel userInfoModel) {

    }

    @Override
    public void showLoginFailure(UserInfoModel userInfoModel) {

    }
}
