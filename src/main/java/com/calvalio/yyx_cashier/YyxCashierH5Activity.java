/*
 * Hosts an H5 cashier page in a BridgeWebView and turns the page's payment links into native
 * Alipay or WeChat H5 payments. After checkLoginState accepts the user, initWebView asks the
 * presenter to add an order, and showAddOrderSuccess loads the returned cashier URL.
 * shouldOverrideUrlLoading intercepts the payment links and hands their decoded payloads to
 * mPresenter.launchPay, and showPayResult then asks the presenter to query the order. Query
 * results flow through showQuerySuccess or showQueryFailure into the success or failure handlers,
 * which log, report and close the page with a callback to the game. orderNo, requestId and
 * userInfoModel, set along this path, feed every later query and log.
 */
package com.calvalio.yyx_cashier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.WebChromeClientCallback;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;
import com.calvalio.yyx_cashier.mvp.YyxCashierH5Presenter;
import com.calvalio.yyx_cashier.mvp.YyxCashierH5View;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Registers the activity under this router path; the generated Autowired class fills orderReqModel
 * and userInfoModel from the launch intent.
 */
@Route(path = "/gsc_cloud_cashier_library/YyxCashierH5Activity")
public class YyxCashierH5Activity extends BaseActivity<YyxCashierH5Presenter>
        implements YyxCashierH5View {
    private BridgeWebView webView;
    private ImageView closeButton;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private TextView refreshButton;
    @Autowired
    public OrderReqModel orderReqModel;
    @Autowired
    public UserInfoModel userInfoModel;
    /**
     * Order number returned by addOrder; every queryOrder call and result log uses it, so it stays
     * null until showAddOrderSuccess runs.
     */
    private String orderNo;
    /**
     * Server request id from the add-order response, attached to each logData call; empty until
     * that response arrives.
     */
    private String requestId = "";
    LoadProgressDialog progressDialog;
    /**
     * Remaining delayed re-queries for each channel, both reset from SdkConfig's retry count in
     * initWebView and decremented only when a scheduled query actually runs.
     */
    private int alipayRetryCount, wechatRetryCount;
    /**
     * Created with the activity on its thread; the failure handlers post their delayed re-queries
     * through it.
     */
    private Handler handler = new Handler();
    /**
     * Set by showErrorLayout and cleared by showLoadingLayout, so onPageFinished does not reveal a
     * WebView whose load failed.
     */
    private boolean loadFailed = false;

    @Override
    public void initEvent() {
        closeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        checkLoginState();
    }

    @Override
    public int initLayout() {
        WebViewUtils.clearCookies(mContext);
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_cashier_h5");
    }

    @Override
    public void initView() {
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_cashier_h5_close"));
        webView = (BridgeWebView) findViewById(ResourceUtil.getId(mContext, "wb_gsc_cashier_h5"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_cashier_h5_load"));
        errorLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_cashier_h5_error"));
        refreshButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_refresh_cashier_h5_submit"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_cashier_h5_close")) {
            showCancelDialog();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_refresh_cashier_h5_submit")) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setPresenter() {
        mPresenter = new YyxCashierH5Presenter();
        mPresenter.setView(this);
    }

    /**
     * Runs only after a valid login. The retry counters are set here so each order starts with the
     * full SdkConfig budget, and both clients are installed before addOrder, so the cashier URL
     * loaded later by showAddOrderSuccess is already handled by PayWebViewClient. It needs
     * mPresenter from setPresenter.
     */
    private void initWebView() {
        progressDialog = new LoadProgressDialog(this,false);
        alipayRetryCount = wechatRetryCount = SdkConfig.getInstance().getRetryCount();
        WebViewUtils.setPayH5WebSetting(webView, this);
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClientCallback(new PayWebChromeClient());
        mPresenter.addOrder(orderReqModel, userInfoModel);
    }

    /**
     * Falls back to the last stored login when no user was injected. A user missing uid or
     * access_key counts as logged out, since access_key is later appended to the cashier URL. Only
     * the logged-in branch starts the order.
     */
    private void checkLoginState() {
        if (userInfoModel == null) {
            userInfoModel = UserDbManager.getInstance().getLastLoginUser();
        }
        if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid) || TextUtils.isEmpty(userInfoModel.access_key)) {
            showNoLoginDialog();
        } else {
            UpDataModel.setInfo(userInfoModel);
            initWebView();
        }
    }

    /**
     * Only the cancel button is wired and touches outside are ignored, so this dialog ends only by
     * closing the payment page.
     */
    private void showNoLoginDialog() {
        CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_no_login"))
                .setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")) {
                            dialog.cancel();
                            closePayPage();
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit"));
    }

    /**
     * Confirming tracks a close event and then goes through onAlipayPayFailed with code 5600. Only
     * 7002 is retried there, so this takes the final path that logs the failure and calls back to
     * the game. The other button just dismisses the dialog.
     */
    private void showCancelDialog() {
        CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_cancel"))
                .setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")) {
                            dialog.cancel();
                            trackPayEvent("close", true, "", "");
                            onAlipayPayFailed("用户取消交易", 5600, "", 0, "no_payment_method");
                        } else if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_cancel")) {
                            dialog.cancel();
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")
                        , ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_cancel"));
    }

    /**
     * Saves requestId and orderNo for later queries and logs, then extends the server's cashier
     * URL. The parameters are joined with '&', so the URL must already carry a query string; for
     * example "…?a=1" becomes
     * "…?a=1&supportSdk=alipay&version=<sdk>&isSupportWechat=false&accessKey=<key>". userInfoModel
     * is non-null here because checkLoginState only starts the order for a logged-in user.
     */
    @Override
    public void showAddOrderSuccess(YyxAddOrderResModel data) {
        requestId = data.requestId;
        this.orderNo = data.order_no;
        UpDataModel.wxappid = data.wx_appid;
        CommonTools.getHost(data.cashier_url);
        String cashier_url = data.cashier_url + "&supportSdk=alipay&version=" + UpDataModel.getSdk_ver()
                + "&isSupportWechat=false";
        cashier_url += "&accessKey=" + userInfoModel.access_key;
        webView.loadUrl(cashier_url);
    }

    /**
     * Codes -15, 200003 and -410, compared as strings, each open a different routed activity and
     * then finish the activity stack through finishAll. Any other code closes the page with a
     * callback to the game, carrying only the message when isCallBack is true and the code as well
     * otherwise.
     */
    @Override
    public void showAddOrderFailure(YyxAddOrderResModel data, boolean isCallBack) {
        requestId = data.requestId;
        logData("result_order", "pay", "0", (userInfoModel), "0", "add_order_failed"
                , data.code, data.custom_message, "",
                "", "", "", orderReqModel, requestId);
        if (TextUtils.equals(String.valueOf(-15), data.code)) {
            Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                    .withParcelable("order", this.orderReqModel)
                    .withString("key_from", "key_from_pay")
                    .navigation(this);
            this.finishAll();
        } else if (TextUtils.equals(String.valueOf(200003), data.code)) {
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withParcelable("model", userInfoModel).withParcelable("order", this.orderReqModel)
                    .withString("key_from", "key_from_pay")
                    .navigation(this);
            this.finishAll();
        } else if (TextUtils.equals(String.valueOf(-410), data.code)) {
            Router.getInstance().build("/gsc_limit_pay_library/LimitPayActivity")
                    .withString("message", data.message)
                    .navigation(this);
            this.finishAll();
        } else {
            if (isCallBack) {
                this.callback2GamePayClose(data.message);
            } else {
                this.callback2GamePayClose(data.code, data.message);
            }
        }
    }

    @Override
    public void showQuerySuccess(YyxQueryOrderResModel orderData, String solution) {
        Log.i("YyxCashierH5Activity", "showQuerySuccessData: " + orderData.pay_status + " payType:" + solution);
        if (TextUtils.equals("1", solution)) {
            if (TextUtils.equals("1", orderData.pay_status)) {
                handlePaySuccess("quickpay_alipay");
            } else if (TextUtils.equals("0", orderData.pay_status)) {
                onAlipayPayFailed("支付宝交易失败", 7002, "", 0, "quickpay_alipay");
            } else if (TextUtils.equals("2", orderData.pay_status)) {
                onAlipayPayFailed("支付宝交易失败", 5500, "", 2, "quickpay_alipay");
            } else {
                // Integer.valueOf throws NumberFormatException for a null or non-numeric status
                // such as "x", and the catch turns that case into -1.
                try {
                    onAlipayPayFailed("支付宝交易失败", 5500, "", Integer.valueOf(orderData.pay_status), "quickpay_alipay");
                } catch (Throwable e) {
                    onAlipayPayFailed("支付宝交易失败", 5500, "", -1, "quickpay_alipay");
                }
            }
        } else if (TextUtils.equals("2", solution)) {
            if (TextUtils.equals("1", orderData.pay_status)) {
                onPaySuccess("quickpay_wechat");
            } else if (TextUtils.equals("0", orderData.pay_status)) {
                onWechatPayFailed("微信未支付", 7002, "", 0, "quickpay_wechat");
            } else if (TextUtils.equals("2", orderData.pay_status)) {
                onWechatPayFailed("微信未支付", 5300, "", 2, "quickpay_wechat");
            } else {
                try {
                    onWechatPayFailed("微信未支付", 5300, "", Integer.valueOf(orderData.pay_status), "quickpay_wechat");
                } catch (Throwable e) {
                    onWechatPayFailed("微信未支付", 5300, "", -1, "quickpay_wechat");
                }
            }
        }
    }

    @Override
    public void showQueryFailure(YyxQueryOrderResModel data, String payType) {
        if (TextUtils.equals("1", payType)) {
            try {
                onAlipayPayFailed("查单失败", 7004, data.custom_message, Integer.valueOf(data.code), "quickpay_alipay");
            } catch (Throwable e) {
                onAlipayPayFailed("查单失败", 7004, data.custom_message, -1, "quickpay_alipay");
            }
        } else if (TextUtils.equals("2", payType)) {
            try {
                onWechatPayFailed("查单失败", 7004, data.custom_message, Integer.valueOf(data.code), "quickpay_wechat");
            } catch (Throwable e) {
                onWechatPayFailed("查单失败", 7004, data.custom_message, -1, "quickpay_wechat");
            }
        }
    }

    @Override
    public void showPayResult(int returnCode, String returnMsg, String paySolution) {
        if (mPresenter.isViewDetached()) {
            return;
        }
        Log.i("YyxCashierH5Activity", "onPayCommunicationFinish: message: " + returnMsg + " payType: " + paySolution);
        if (TextUtils.equals(paySolution, "2")) {
            if (returnCode == 0) {
                mPresenter.queryOrder(this.orderNo, "1", userInfoModel);
            } else {
                onAlipayPayFailed("支付宝交易失败", 5500, "参数为空", 0, "quickpay_alipay");
            }
        } else if (TextUtils.equals(paySolution, "1")) {
            if (returnCode == 0) {
                mPresenter.queryOrder(this.orderNo, "2", userInfoModel);
            } else {
                onWechatPayFailed("查单失败", 7004, "微信支付失败", -1, "quickpay_wechat");
            }
        }
    }

    private void notifyPayStarted() {
        onPayStarted();
    }

    private void onPayStarted() {

    }

    /**
     * Identifier sent back to the game: out_trade_no when set, else product_id, else an empty
     * string. orderReqModel must be non-null.
     */
    private String getOrderTradeNo() {
        if (!TextUtils.isEmpty(orderReqModel.getOut_trade_no())) {
            return orderReqModel.getOut_trade_no();
        } else if (!TextUtils.isEmpty(orderReqModel.getProduct_id())) {
            return orderReqModel.getProduct_id();
        } else {
            return "";
        }
    }

    private void showWebView() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Also clears loadFailed, so each new page load starts without the previous error. Any
     * exception is logged through logExData instead of propagating out of the WebView callback.
     */
    private void showLoadingLayout() {
        try {
            loadFailed = false;
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            logExData("web", e);
        }
    }

    /**
     * Runs 100 ms after a load error and keeps the WebView hidden until a refresh starts a new
     * load.
     */
    private void showErrorLayout() {
        loadFailed = true;
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    private void closePayPage() {
        callback2GamePayClose();
    }

    /**
     * Maps a payment solution name to the numeric string used in tracking; for example
     * "quickpay_wechath5" gives "4", and any unlisted name gives "7".
     */
    private String getPayTypeCode(String playSolution) {
        switch (playSolution) {
            case "quickpay_alipay":
                return "1";
            case "quick_paypal":
                return "2";
            case "quickpay_wechat":
                return "3";
            case "quickpay_wechath5":
                return "4";
            case "bilipayment":
                return "5";
            case "quickpay_heepay":
                return "6";
            default:
                return "7";
        }
    }

    /**
     * Only "pay_result" and "choose_pay_type" put entries in the map; other events, such as
     * "close", are tracked with an empty map.
     */
    private void trackPayEvent(String eventName, boolean isPuerInput, String payType, String result) {
        HashMap<String, String> codeMap = new HashMap<String, String>();
        if (TextUtils.equals(eventName, "pay_result")) {
            codeMap.put("type", payType);
            codeMap.put("result", result);
        }
        if (TextUtils.equals(eventName, "choose_pay_type")) {
            codeMap.put("type", payType);
        }
        trackData("gsc_cashier_h5_library", "pay", eventName, isPuerInput, "3", codeMap);
    }

    /**
     * Any result other than "1" counts as failure, so the "0" passed by the failure handlers is
     * tracked as result "2".
     */
    private void reportPayResult(String result, String payType) {
        if (TextUtils.equals("1", result)) {
            trackPayEvent("pay_result", false, getPayTypeCode(payType), "1");
        } else {
            trackPayEvent("pay_result", false, getPayTypeCode(payType), "2");
        }
    }

    /**
     * Shows the progress dialog on entry and keeps it up while a re-query is pending. With a retry
     * count of 2, a 7002 failure schedules a query after SdkConfig's delay and the count drops to
     * 1. A second 7002 schedules another and the count drops to 0. A third takes the final branch,
     * which dismisses the dialog, logs, reports and closes the page. It returns true so
     * shouldOverrideUrlLoading can return its result directly.
     */
    boolean onAlipayPayFailed(String message, int errorCode, String res, int keeperCode, String payType) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // An unpaid order is queried again while retries are left
        if (errorCode == 7002 && alipayRetryCount > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alipayRetryCount--;
                    mPresenter.queryOrder(orderNo, "1", userInfoModel);
                }
            }, SdkConfig.getInstance().getQueryOrderDelayMillis());
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            logData("result_pay", "pay", "0", (userInfoModel), "" + errorCode, message
                    , "" + keeperCode, res, payType, "", "", orderNo, orderReqModel, requestId);
            reportPayResult("0", payType);
            callback2GamePayClose(message);
        }
        return true;
    }

    /**
     * Both 7002 and 7004 are retried here while wechatRetryCount lasts. On the final path the game
     * gets code 7004 unchanged and "1000" for every other code, delivered after the 1.5 second
     * result dialog of showPayResultThenCallback.
     */
    void onWechatPayFailed(String message, int errorCode, String res, int seqno, String payType) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        if ((errorCode == 7004 || errorCode == 7002) && wechatRetryCount > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wechatRetryCount--;
                    mPresenter.queryOrder(orderNo, "2", userInfoModel);
                }
            }, SdkConfig.getInstance().getQueryOrderDelayMillis());
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            logData("result_pay", "pay", "0", (userInfoModel), "" + errorCode, message
                    , "" + seqno, res, payType, "", "", orderNo, orderReqModel, requestId);
            reportPayResult("0", payType);
            CallBackModel callback = null;
            if (errorCode == 7004) {
                callback = new CallBackModel(String.valueOf(errorCode), message, getOrderTradeNo());
            } else {
                callback = new CallBackModel("1000", message, getOrderTradeNo());
            }
            showPayResultThenCallback(callback);
        }
    }

    /**
     * Logs and reports success, then hands the game code "0" with both the trade number from
     * getOrderTradeNo and the server orderNo. The WeChat query path reaches this method, and the
     * Alipay query path reaches handlePaySuccess.
     */
    public void onPaySuccess(String payType) {
        logData("result_pay", "pay", "1", (userInfoModel), "0", ""
                , "0", "", payType, "", "", orderNo, orderReqModel, requestId);
        reportPayResult("1", payType);
        callback2GamePay(new CallBackModel("0", "支付成功", getOrderTradeNo(), orderNo));
    }

    /**
     * Same steps as onPaySuccess, returning true for callers that need a boolean.
     */
    boolean handlePaySuccess(String payType) {
        logData("result_pay", "pay", "1", (userInfoModel), "0", ""
                , "0", "", payType, "", "", orderNo, orderReqModel, requestId);
        reportPayResult("1", payType);
        callback2GamePay(new CallBackModel("0", "支付成功", getOrderTradeNo(), orderNo));
        return true;
    }


    /**
     * Shows the base dialog, then on the main looper hides it after 1500 ms and closes the page
     * with the callback's code and message. This local handler is separate from the retry handler
     * field.
     */
    private void showPayResultThenCallback(final CallBackModel callback) {
        showDialog();
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                callback2GamePayClose(callback.code, callback.msg);
            }
        }, 1500);
    }

    /**
     * Switches between the loading, content and error layouts as page events arrive, and
     * intercepts the cashier's payment links.
     */
    private class PayWebViewClient extends WebViewClient {
        /**
         * First URL seen by shouldOverrideUrlLoading, recorded only when the app id is "11".
         */
        private String lastLoadedUrl = null;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            showLoadingLayout();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After a failed load the error layout stays; otherwise the WebView replaces the
            // loading view.
            if (!loadFailed) showWebView();
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            try {
                // The error layout is shown 100 ms later, so it replaces a WebView that
                // onPageFinished may have revealed in between; if onPageFinished runs later,
                // loadFailed keeps the error visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logData("web_pay", "web", "0", null, "" + errorCode, view.getUrl());
                        showErrorLayout();
                    }
                }, 100L);
            } catch (Throwable e) {
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                errorResponse.getStatusCode();
            }

            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The superclass call keeps the platform default for SSL errors, which cancels the
            // load; the primary error is only logged.
            super.onReceivedSslError(view, handler, error);
            try {
                logData("web_pay", "web", "0", null, "" + error.getPrimaryError(), view.getUrl());
            } catch (Throwable e) {
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For app "11", loading the first URL again acts as a back action
            if (UpDataModel.getApp_id().equalsIgnoreCase("11")) {
                if (lastLoadedUrl == null) {
                    lastLoadedUrl = url;
                } else {
                    if (lastLoadedUrl.equalsIgnoreCase(url)) {
                        onBackPressed();
                        return true;
                    }
                }
            }
            if (url.startsWith("http://quickpay_alipay/?")) {
                trackPayEvent("choose_pay_type", true, getPayTypeCode("quickpay_alipay"), "");
                onPayStarted();
                // The rest after the prefix is a Base64 payload. On API levels above 18 one
                // trailing '/' is removed first, so a 9-character string ending in '/'
                // (lastIndexOf 8, length minus index 1) is cut to 8 characters.
                String alipayurl = url.replace("http://quickpay_alipay/?", "");
                if (Build.VERSION.SDK_INT > 18) {
                    int len = alipayurl.length();
                    int lastindex = alipayurl.lastIndexOf('/');
                    if (lastindex >= 0 && (len - lastindex) == 1) {
                        alipayurl = alipayurl.substring(0, len - 1);
                    }
                }
                // Flag 0 is Base64.DEFAULT. Text that cannot be decoded leaves the payload empty.
                String data = "";
                try {
                    data = new String(Base64.decode(alipayurl, 0), "UTF-8");
                } catch (Exception e) {
                    data = "";
                }
                if (!TextUtils.isEmpty(data)) {
                    Log.i("YyxCashierH5Activity", "alipayurl: " + data);
                    // Tagged "2", the code for which showPayResult queries Alipay.
                    mPresenter.launchPay(data, "2");
                } else {
                    return onAlipayPayFailed("支付宝交易失败", 5500, "参数为空", 0, "quickpay_alipay");
                }
            } else if (url.startsWith("http://quickpay_wechath5/") || url.startsWith("http://quickpay_wechatH5/")) {
                trackPayEvent("choose_pay_type", true, getPayTypeCode("quickpay_wechath5"), "");
                notifyPayStarted();
                String parmsdata = "";
                // Both capitalisations of the WeChat H5 prefix are accepted, and only the matching
                // prefix is stripped.
                if (url.startsWith("http://quickpay_wechatH5/")) {
                    parmsdata = url.replace("http://quickpay_wechatH5/", "");
                } else {
                    parmsdata = url.replace("http://quickpay_wechath5/", "");
                }
                if (parmsdata.contains("mweb_url")) {
                    try {
                        // Strip the merchant parameters and keep only the decoded mweb_url
                        parmsdata = Pattern.compile("appid=(.*?)&|device_info=(.*?)&|mch_id=(.*?)&").matcher(parmsdata).replaceAll("");
                        // For example, "appid=a&mch_id=b&mweb_url=x%3Dy" loses both merchant
                        // segments and then "mweb_url=", and decodes to "x=y".
                        parmsdata = parmsdata.replace("mweb_url=", "");
                        String result = java.net.URLDecoder.decode(parmsdata, "UTF-8");
                        mPresenter.launchPay(result, "1");
                    } catch (Exception e) {
                        // A decoding failure and a payload without mweb_url both end in
                        // onAlipayPayFailed with code 5300, which that handler does not retry.
                        return onAlipayPayFailed("微信支付失败", 5300, "参数为空", 0, "quickpay_wechath5");
                    }
                } else {
                    return onAlipayPayFailed("微信支付失败", 5300, "数组为0", 0, "quickpay_wechath5");
                }
            }
            return true;
        }
    }

    /**
     * Replaces the page's JavaScript alert and confirm dialogs with native dialogs that cannot be
     * cancelled.
     */
    private class PayWebChromeClient extends WebChromeClientCallback {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
            if (mContext != null && !((YyxCashierH5Activity) mContext).isFinishing()) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(mContext)
                        .setTitle("温馨提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                dlg.setCancelable(false);
                dlg.create();
                dlg.show();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (mContext != null && !((YyxCashierH5Activity) mContext).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("温馨提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setNeutralButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
            return true;
        }
    }
}
