/*
 * Runs a human-verification step inside a WebView and reports a cancelled result when the user
 * leaves. initEvent calls startCaptcha, which uses captchaType and captchaCode to choose a
 * presenter request. The presenter answers through showCaptchaResult or showCaptchaError. A result
 * either opens the image captcha screen or goes to loadCaptchaPage, which picks a base URL, builds
 * a query from the model and loads it with a JavaScript bridge attached. The inner WebViewClient
 * switches between the loading, error and page views, sharing the errorShown flag with the display
 * methods.
 */
package com.calvalio.captcha;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.captcha.mvp.CaptchaPresenter;
import com.calvalio.captcha.mvp.CaptchaView;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;

import java.net.URLEncoder;

/**
 * 人机交互页面
 */
@Route(path = "/gsc_captcha_library/CaptchaActivity")
public class CaptchaActivity extends BaseActivity<CaptchaPresenter> implements CaptchaView {
    /**
     * Set in initView and nulled in onDestroy; the delayed error runnable checks for null so it
     * does nothing after teardown.
     */
    public BridgeWebView webView;

    public RelativeLayout titleLayout;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoView;
    public LinearLayout smallLogoLayout;

    public LinearLayout errorLayout;
    public LinearLayout loadingLayout;
    public TextView refreshButton;

    /**
     * Filled from the "key_captcha_type" extra; it selects the presenter call, the fallback base
     * URL and the callback key in onBackPressed.
     */
    @Autowired
    public String captchaType; //验证码场景类型
    /**
     * Filled from "captcha_code"; when non-empty it takes precedence over captchaType in
     * chooseBaseUrl.
     */
    @Autowired
    public String captchaCode;
    /**
     * Filled from "captcha_url"; isPayUrl on it decides between the pay and non-pay variants.
     */
    @Autowired
    public String captchaUrl;
    /**
     * Stays null when chooseBaseUrl matches no case, for example code 200003, which makes
     * loadCaptchaPage leave the activity.
     */
    public String baseUrl;//域名
    /**
     * Set by displayError and cleared by showLoading, so onPageFinished does not replace an error
     * screen with the page.
     */
    public boolean errorShown = false;


    @Override
    public int initLayout() {
        WebViewUtils.clearCookies(mContext);
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_captcha");
    }

    @Override
    public void initView() {
        webView = (BridgeWebView) findViewById(ResourceUtil.getId(mContext, "wv_gsc_captcha"));
        titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_title"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoView = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        errorLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_error"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_load"));
        refreshButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_refresh_submit"));
    }

    @Override
    public void setPresenter() {
        mPresenter = new CaptchaPresenter();
        mPresenter.setView(this);
    }


    @Override
    public void initEvent() {
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        startCaptcha();
    }

    @Override
    public void initTitle() {
        logoView.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_refresh_submit")) {
            if (null != webView) {
                webView.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches both clients so no more page callbacks reach this activity, blanks the page and
        // removes the view from its parent before destroying it. Failures inside the try block are
        // ignored.
        super.onDestroy();
        try {
            if (null != webView) {
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Called from onPageFinished only while no error is flagged.
     */
    public final void displayWebView() {
        titleLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    public final void displayError() {
        // Flags the error so that a later onPageFinished keeps this layout; the refresh button
        // inside it reloads the page.
        errorShown = true;
        titleLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        try {
            // Clearing the flag here lets the next finished load show the page again; this runs at
            // every page start.
            errorShown = false;
            titleLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            logExData("web", e);
        }
    }

    public final boolean isPayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("/api/client/can_pay")
                ||url.contains("/api/client/add.pay.order")
                || url.contains("/api/client/query_pay_order")
                || url.contains("/api/client/v2/purchase/resume")
                || url.contains("/api/client/paypal_verify")) {
            return true;
        }
        return false;
    }

    /**
     * 选择验证码页面地址
     */
    public final void chooseBaseUrl() {
        // captchaCode wins over captchaType. Codes 200005, 200007, 200000 and 200001 use the
        // risk-verify page, with the pay variant when captchaUrl is a pay URL. Code 200006 uses
        // the Geetest page. Any other non-empty code leaves baseUrl unchanged without consulting
        // captchaType.
        if (!TextUtils.isEmpty(captchaCode)) {
            if (TextUtils.equals(captchaCode, String.valueOf(200005))
                    || TextUtils.equals(captchaCode, String.valueOf(200007))
                    || TextUtils.equals(captchaCode, String.valueOf(200000))
                    || TextUtils.equals(captchaCode, String.valueOf(200001))) {

                if (isPayUrl(captchaUrl)) {
                    baseUrl = GSCBaseConfig.getInstance().getRiskVerifyUrlPay();
                } else {
                    baseUrl = GSCBaseConfig.getInstance().getRiskVerifyUrl();
                }

            } else if (TextUtils.equals(captchaCode, String.valueOf(200006))) {
                baseUrl = GSCBaseConfig.getInstance().getGeetestUrl();
            }
        } else if (!TextUtils.isEmpty(captchaType)) {
            if ( TextUtils.equals(captchaType, "captcha_initiative_pub")
                    || TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_mobile")) {
                baseUrl = GSCBaseConfig.getInstance().getRiskVerifyUrl();
            } else {
                baseUrl = GSCBaseConfig.getInstance().getGeetestUrl();
            }
        }
    }

    public final void loadCaptchaPage(CaptchaResModel captchaResModel) {
        //添加js和H5交互的接口
        webView.addJavascriptInterface(new CaptchaWebBridge(this, captchaResModel, captchaType), "BiliJsObject");
        webView.setWebViewClient(new CaptchaWebViewClient());

        //选择基础地址
        chooseBaseUrl();
        // Without a base URL nothing is loaded, and the activity exits through onBackPressed with
        // a null result.
        if (TextUtils.isEmpty(baseUrl)) {//防止域名传送失败
            onBackPressed();
            return;
        }
        String url = baseUrl + buildQuery(captchaResModel);
        webView.loadUrl(url);
    }

    public final String buildQuery(CaptchaResModel captchaResModel) {
        // The result always starts with "?". A null model yields just "?", and an unlisted
        // captcha_type with code 200005 yields "?&failed=1". Only url is percent-encoded; other
        // values are appended as they are. An exception keeps whatever had already been appended.
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("?");
            if (null != captchaResModel) {
                if (TextUtils.equals("1", captchaResModel.captcha_type)) {
                    builder.append("captcha_type=");
                    builder.append(captchaResModel.captcha_type);
                    builder.append("&");
                    builder.append("challenge=");
                    builder.append(captchaResModel.challenge);
                    builder.append("&");
                    builder.append("gt=");
                    builder.append(captchaResModel.gt);
                    builder.append("&");
                    builder.append("userid=");
                    builder.append(captchaResModel.gt_user_id);
                    builder.append("&");
                    builder.append("gs=");
                    builder.append(captchaResModel.gs);
                } else if (TextUtils.equals("2", captchaResModel.captcha_type)) {
                    builder.append("captcha_type=");
                    builder.append(captchaResModel.captcha_type);
                    builder.append("&");
                    builder.append("url=");
                    // A null url makes encode throw; the catch logs it and the query ends at
                    // "url=".
                    builder.append(URLEncoder.encode(captchaResModel.url, "UTF-8")); //url作为参数需要编码
                    builder.append("&");
                    builder.append("token=");
                    builder.append(captchaResModel.image_token);

                } else if (TextUtils.equals("geetest", captchaResModel.captcha_type)) {
                    builder.append("captcha_type=");
                    builder.append(captchaResModel.captcha_type);
                    builder.append("&");
                    builder.append("challenge=");
                    builder.append(captchaResModel.challenge);
                    builder.append("&");
                    builder.append("gt=");
                    builder.append(captchaResModel.gt);
                }
                // Codes 200005 and 200001 add failed=1 for every captcha type, e.g.
                // "...&gt=abc&failed=1".
                if (TextUtils.equals(captchaCode, String.valueOf(200005)) || TextUtils.equals(captchaCode, String.valueOf(200001))) {
                    builder.append("&");
                    builder.append("failed=");
                    builder.append("1");
                }

            }

        } catch (Throwable e) {
            logExData("web", e);
        }
        return builder.toString();
    }


    /**
     * Start shows loading, finish shows the page unless an error is flagged, and network or SSL
     * failures show the error layout.
     */
    public class CaptchaWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!errorShown) {
                displayWebView();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded into this same WebView; returning true stops the default
            // handling.
            view.loadUrl(url);//接管跳转，在当前WebView中加载
            return true;
        }

        @Override
        public void onReceivedHttpError(final WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            int apiVersion = Build.VERSION.SDK_INT;
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            // The error view appears after a 100 ms delay on a Handler for the current thread,
            // logging the error code with the WebView's current URL.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null == webView) {
                        return;
                    }
                    logData("web_captcha", "web", "0", null, errorCode + "", view.getUrl());
                    displayError();
                }
            }, 100);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // The primary SSL error code and the current URL are logged before the load is
            // cancelled.
            logData("web_captcha", "web", "0", null, error.getPrimaryError() + "", view.getUrl());
            //证书校验失败时不继续加载，显示错误页
            handler.cancel();
            displayError();
        }
    }


    /**
     * 显示验证码
     */
    @Override
    public void showCaptchaResult(final CaptchaResModel captchaResModel) {
        // An "img" captcha is passed with the model and captchaType to the image captcha activity,
        // and this one finishes without reporting a result. Every other type is shown in the
        // WebView. A null model throws here.
        if (TextUtils.equals("img",captchaResModel.captcha_type)){
            Router.getInstance().build("/gsc_captcha_library/ImageCaptchaActivity")
                    .withParcelable("captcha_model", captchaResModel)
                    .withString("key_captcha_type",captchaType)
                    .navigation(this);
            finish();
        }else {
            loadCaptchaPage(captchaResModel);
        }
    }

    public final void startCaptcha() {
        //WebView初始化
        WebViewUtils.setWebSetting(webView, this);

        // "captcha_initiative_pub" is checked before any code. Next, codes 200005, 200007, 200000
        // and 200001 choose the pay or login captcha by captchaUrl. Otherwise the type picks a
        // page name. Example: type "captcha_initiative" with code 200006 ends with page
        // "acctAntiFraud".
        if (TextUtils.equals(captchaType, "captcha_initiative_pub")) {
            mPresenter.loadLoginCaptcha();
        } else if (TextUtils.equals(captchaCode, String.valueOf(200005)) || TextUtils.equals(captchaCode, String.valueOf(200007)) || TextUtils.equals(captchaCode, String.valueOf(200000)) || TextUtils.equals(captchaCode, String.valueOf(200001))) {
            if (isPayUrl(captchaUrl)) {
                mPresenter.loadPayCaptcha();
            } else {
                mPresenter.loadLoginCaptcha();
            }
        } else {
            String page;
            if (TextUtils.equals(captchaType, "captcha_initiative")) {//更改密码
                page = "resetPwd";
            } else if (TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_mobile")) {//手机号账号注销
                mPresenter.loadLoginCaptcha();
                return;
            } else if (TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_email")) {//邮箱账号注销
                page = "emailAcctClose";
            } else {
                page = "acctAntiFraud";//账号风控
            }
            // Code 200006 overrides the page chosen from the type, so "resetPwd" becomes
            // "acctAntiFraud".
            if (!TextUtils.isEmpty(captchaCode) && TextUtils.equals(captchaCode, String.valueOf(200006))) {
                page = "acctAntiFraud";
            }

            mPresenter.loadCaptcha(page);
        }
    }

    @Override
    public void showCaptchaError(CaptchaResModel captchaResModel) {
        // Shows the server's custom_message and then leaves through onBackPressed, so the caller
        // receives a null result.
        ToastUtils.showToast(captchaResModel.custom_message);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Each exit sends a bundle whose "cb_captcha" entry is null, under a key chosen by
        // captchaType. Unlisted or null types use "cb_captcha". The result of getCallback() is
        // dereferenced directly.
        Bundle bundle = new Bundle();
        bundle.putParcelable("cb_captcha", null);
        if (TextUtils.equals(captchaType, "captcha_initiative")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", bundle);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_pub")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_pub", bundle);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acct")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_acct", bundle);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_mobile")
                || TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_email")) {//手机或邮箱账号注销
            CallbackManager.getInstance().getCallback().callback("cb_captcha_account_unregister", bundle);
        } else {
            CallbackManager.getInstance().getCallback().callback("cb_captcha", bundle);
        }
        finish();
    }
}
