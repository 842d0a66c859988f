/*
 * Hosts a web cashier page for one order, turns the page's payment choices into Alipay, WeChat,
 * Heepay or PayPal flows, and reports the result through the base activity's callbacks. initEvent
 * checks the login first. startPayFlow then sets up the WebView and asks the presenter to create
 * the order, and showAddOrderResult loads the cashier URL that comes back. The page picks a
 * channel by navigating to pseudo URLs, which CashierWebViewClient intercepts, or by calling the
 * JavaScript object registered as "android". Outcomes arrive from the Alipay task, the "wei_pay"
 * broadcast or presenter order queries. These paths share orderNo, the two retry counters and a
 * small set of pending and launched flags, which the lifecycle methods read when the user returns
 * from another app.
 */
package com.calvalio.cashier_h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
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

import com.alipay.sdk.app.PayTask;
import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.obratix.android.helper.PayResultHelper;
import com.obratix.android.model.PaypalOrderInfo;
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
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.HeePayModel;
import com.calvalio.cashier_h5.model.PayResult;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;
import com.calvalio.cashier_h5.model.WeiPayModel;
import com.calvalio.cashier_h5.mvp.CashierH5Presenter;
import com.calvalio.cashier_h5.mvp.CashierView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.WebChromeClientCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Router target that runs the order life cycle: create the order, show the cashier page, launch
 * the chosen wallet, query the order and close with a result. Every method starts with
 * PatchProxy.proxy. When that call reports isSupported, the proxy's result replaces the rest of
 * the method body.
 */
@Route(path = "/gsc_cashier_h5_library/CashierH5Activity")
public class CashierH5Activity extends BaseActivity<CashierH5Presenter> implements CashierView {
    /**
     * Shared static hook passed to every PatchProxy.proxy call in this class. Each method also
     * passes its own integer id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public BridgeWebView webView;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public TextView refreshButton;
    public ImageView closeButton;
    /**
     * Host part of the cashier_url from the add-order response. PayPal verification and
     * PaypalOrderInfo use it, so both depend on showAddOrderResult having run first.
     */
    public String cashierHost;
    /**
     * Remaining delayed re-queries for the Alipay path (channel "1"). startPayFlow sets it from
     * SdkConfig, and it drops by one only when a scheduled query actually runs.
     */
    public int alipayRetryCount;
    /**
     * Remaining delayed re-queries for the WeChat path (channel "2"). It is decremented in the
     * same way as alipayRetryCount.
     */
    public int wechatRetryCount;
    /**
     * Server order number taken from the add-order response. It stays null until then, and every
     * query, cancel and log call uses it.
     */
    public String orderNo;
    @Autowired
    public OrderReqModel orderReq;
    /**
     * Injected by the router. If it is absent, checkLoginAndStart falls back to the last logged-in
     * user from UserDbManager.
     */
    @Autowired
    public UserInfoModel userInfo;
    /**
     * Created in startPayFlow, so it is null on the no-login path. The result handlers therefore
     * null-check it before showing or dismissing it.
     */
    public LoadProgressDialog loadDialog;
    /**
     * Set when a load error view is shown. It keeps onPageFinished from bringing the WebView back
     * until showLoadingView clears it on the next page start.
     */
    public boolean errorShown = false;
    /**
     * The instance created here is replaced in registerWeixinReceiver. Only that replacement is
     * registered, and onDestroy unregisters it.
     */
    public ReceiveBroadCast receiver = new ReceiveBroadCast();
    /**
     * Set by markAlipayLaunched (the Heepay path). It allows one weixin: URL to be opened through
     * the weixinAppLaunched branch.
     */
    public boolean alipayPending = false;
    /**
     * Set by markWechatPending (the WeChat H5 path). It allows one weixin: URL to be opened
     * through the wechatQuickLaunched branch.
     */
    public boolean wechatPending = false;
    /**
     * The two launched flags mean an external app was opened for payment. onPause and onResume use
     * them to query the order when the user comes back.
     */
    public boolean weixinAppLaunched = false;
    public boolean wechatQuickLaunched = false;
    /**
     * Set by the WeChat SDK path. onRestart reloads the cashier page when this is set and no
     * WeChat result broadcast has arrived.
     */
    public boolean reloadOnRestart = false;
    /**
     * Set by the broadcast receiver when a WeChat result arrives, so onRestart does not reload
     * over a result that is being handled.
     */
    public boolean wechatBackFlag = false;
    /**
     * Records a pause while an external payment app was launched. The delayed check in onResume
     * reads it to skip a query if the activity paused again before the delay ended.
     */
    public boolean resumedFromPay = false;
    /**
     * Request id echoed into every log call. It stays empty until the add-order response or
     * failure supplies one.
     */
    public String requestId = "";
    /**
     * Created during construction on the main thread, so its delayed re-queries run on the UI
     * thread next to the presenter callbacks.
     */
    public Handler handler = new Handler();

    @Override
    public void initEvent() {
        // Binds both buttons and then starts the login check, which leads into the whole payment
        // flow.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12687, new Class[0], void.class).isSupported) {
            return;
        }
        this.closeButton.setOnClickListener(this.clickListener);
        this.refreshButton.setOnClickListener(this.clickListener);
        checkLoginAndStart();
    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12685, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Cookies are cleared before the layout is inflated, so each cashier session starts
        // without cookies left by an earlier WebView session.
        WebViewUtils.clearCookies(this.mContext);
        return ResourceUtil.getLayoutId(this.mContext, "gsc_activity_cashier_h5");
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12686, new Class[0], void.class).isSupported) {
            return;
        }
        // View ids are looked up by name at runtime through ResourceUtil rather than through a
        // generated R class.
        this.closeButton = (ImageView) findViewById(ResourceUtil.getId(this.mContext, "iv_gs_cashier_h5_close"));
        this.webView = (BridgeWebView) findViewById(ResourceUtil.getId(this.mContext, "wb_gsc_cashier_h5"));
        this.loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "gsc_ll_cashier_h5_load"));
        this.errorLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "gsc_ll_cashier_h5_error"));
        this.refreshButton = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gsc_refresh_cashier_h5_submit"));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12694, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Goes back in the page history when it can. At the first page it asks whether to
            // cancel the payment instead of finishing, and any exception is swallowed.
            if (this.webView == null || !this.webView.canGoBack()) {
                showCancelDialog();
            } else {
                this.webView.goBack();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12691, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Ids are compared by resolved name. The close button opens the cancel dialog, and the
        // refresh button reloads the page after an error.
        if (view.getId() == ResourceUtil.getId(this.mContext, "iv_gs_cashier_h5_close")) {
            showCancelDialog();
        } else if (view.getId() == ResourceUtil.getId(this.mContext, "tv_gsc_refresh_cashier_h5_submit") && this.webView != null) {
            this.webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12710, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        if (this.webView != null) {
            // The Chrome client is removed before destroy, and the receiver is unregistered inside
            // a try because unregistering one that was never registered (the no-login path)
            // throws.
            this.webView.setWebChromeClient(null);
            this.webView.destroy();
        }
        try {
            if (this.receiver != null) {
                unregisterReceiver(this.receiver);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12709, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        // If a wallet app was launched, any pause counts as leaving for payment. onResume's
        // delayed check reads this flag.
        if (this.weixinAppLaunched || this.wechatQuickLaunched) {
            this.resumedFromPay = true;
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12708, new Class[0], void.class).isSupported) {
            return;
        }
        super.onRestart();
        // Reloads only after a WeChat SDK launch without a result broadcast, and clears the flag
        // so a later restart does not reload again.
        if (this.reloadOnRestart && !this.wechatBackFlag) {
            this.webView.reload();
            this.reloadOnRestart = false;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12707, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Runs whenever a launched flag is set. resetPayFlags is not called here, so the launched
        // flags stay set and every later resume queries again until a new channel choice clears
        // them.
        if (this.weixinAppLaunched || this.wechatQuickLaunched) {
            // On API 28 and above, the query waits SdkConfig's delay behind a loading dialog. If
            // onPause sets resumedFromPay again during the wait, the query is skipped and only the
            // dialog is hidden.
            if (Build.VERSION.SDK_INT >= 28) {
                this.resumedFromPay = false;
                showDialog();
                this.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12747, new Class[0], void.class).isSupported) {
                            return;
                        }
                        if (!CashierH5Activity.this.resumedFromPay) {
                            CashierH5Activity.this.alipayPending = false;
                            CashierH5Activity.this.wechatPending = false;
                            CashierH5Activity.this.mPresenter.queryPayOrder(CashierH5Activity.this.orderNo, "2", CashierH5Activity.this.userInfo);
                        }
                        CashierH5Activity.this.hideDialog();
                    }
                }, SdkConfig.getInstance().getDelayMillis());
                return;
            }
            // Below API 28, the WeChat-path order (channel "2") is queried immediately on resume.
            this.alipayPending = false;
            this.wechatPending = false;
            this.mPresenter.queryPayOrder(this.orderNo, "2", this.userInfo);
        }
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12690, new Class[0], void.class).isSupported) {
            return;
        }
        // The presenter must exist before initEvent runs, because checkLoginAndStart leads to
        // mPresenter.addOrder.
        this.mPresenter = new CashierH5Presenter();
        this.mPresenter.setView(this);
    }

    /**
     * Clears every channel flag except resumedFromPay, so the mark methods below leave exactly one
     * channel flag set.
     */
    public final void resetPayFlags() {
        this.alipayPending = false;
        this.wechatPending = false;
        this.weixinAppLaunched = false;
        this.wechatQuickLaunched = false;
        this.reloadOnRestart = false;
        this.wechatBackFlag = false;
    }

    /**
     * Order matters here. The JavaScript object and the clients are installed before addOrder,
     * whose success callback loads the cashier URL, so the first page already sees the "android"
     * interface.
     */
    public final void startPayFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12689, new Class[0], void.class).isSupported) {
            return;
        }
        this.loadDialog = new LoadProgressDialog(this, false);
        registerWeixinReceiver();
        // Both retry counters start from the same configured count. For example, a count of 3
        // allows three delayed re-queries per path.
        this.alipayRetryCount = this.wechatRetryCount = SdkConfig.getInstance().getRetryCount();
        WebViewUtils.setPayH5WebSetting(this.webView, this);
        this.webView.setWebViewClient(new CashierWebViewClient());
        this.webView.setWebChromeClientCallback(new CashierWebChromeClient());
        this.webView.addJavascriptInterface(new Object() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @JavascriptInterface
            public void finishWithResult(final String json) {
                if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 12741, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                CashierH5Activity.this.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12742, new Class[0], void.class).isSupported) {
                            return;
                        }
                        try {
                            BaseActivity.logData("result_pay", "pay", "1", CashierH5Activity.this.userInfo, "6666", "paypal支付", "0", "" + json, "quick_paypal", "", "", CashierH5Activity.this.orderNo, CashierH5Activity.this.orderReq, CashierH5Activity.this.requestId);
                        } catch (Throwable th) {
                        }
                        // PayPal succeeds only when the JSON has type "1", state "1" and a data
                        // object. Each missing condition is reported as code 5400 with its own
                        // reason string, and a parse exception reports its message.
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject object = new JSONObject(json);
                                String type = object.optString("type");
                                String state = object.optString("state");
                                JSONObject data = object.optJSONObject("data");
                                if (TextUtils.equals("1", type)) {
                                    if (TextUtils.equals("1", state)) {
                                        if (data != null) {
                                            String orderId = data.optString("orderId");
                                            String rechargeOrderNo = data.optString("rechargeOrderNo");
                                            data.optString("status");
                                            // Hands the PayPal order id and recharge order number,
                                            // with the cashier host, to PaypalVerifyHelper for
                                            // server verification.
                                            PaypalVerifyHelper.submitPaypalVerify(CashierH5Activity.this.cashierHost, CashierH5Activity.this, orderId, rechargeOrderNo);
                                        } else {
                                            CashierH5Activity.this.handlePayError("paypal支付失败", 5400, "data_is_null", 0, "quick_paypal");
                                        }
                                    } else {
                                        CashierH5Activity.this.handlePayError("paypal支付失败", 5400, "state_is_not_1", 0, "quick_paypal");
                                    }
                                } else {
                                    CashierH5Activity.this.handlePayError("paypal支付失败", 5400, "type_is_not_1", 0, "quick_paypal");
                                }
                            } catch (Throwable th) {
                                CashierH5Activity.this.handlePayError("paypal支付失败", 5400, "" + th.getMessage(), 0, "quick_paypal");
                            }
                        } else {
                            CashierH5Activity.this.handlePayError("paypal支付失败", 5400, "json_is_not_1", 0, "quick_paypal");
                        }
                    }
                });
            }

            @JavascriptInterface
            public void startPaySdk(String sdkType, String extra, String payInfo) {
                if (PatchProxy.proxy(new Object[]{sdkType, extra, payInfo}, this, changeQuickRedirect, false, 12740, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Only the "alipay" SDK type is acted on. Any other type is ignored, and extra is
                // not used.
                if (sdkType.equals("alipay")) {
                    CashierH5Activity.this.payWithAlipaySdk(payInfo);
                }
            }
        }, "android");
        // Logs the add-order attempt. The presenter answers through showAddOrderResult or
        // showAddOrderFailure.
        logData("add_order", "pay", "1", this.userInfo, "0", "", "0", "", "", "", "", "", this.orderReq, this.requestId);
        this.mPresenter.addOrder(this.orderReq, this.userInfo);
    }

    public final void registerWeixinReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12718, new Class[0], void.class).isSupported) {
            return;
        }
        // Listens for the local "wei_pay" action that carries the WeChat SDK result.
        // ReceiveBroadCast handles it.
        this.receiver = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wei_pay");
        registerReceiver(this.receiver, intentFilter);
    }

    public final void checkLoginAndStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12688, new Class[0], void.class).isSupported) {
            return;
        }
        // A user passed in by the router wins. Otherwise the last logged-in user is used, and a
        // missing uid or access_key stops the flow with the no-login dialog.
        if (this.userInfo == null) {
            this.userInfo = UserDbManager.getInstance().getLastLoginUser();
        }
        if (this.userInfo == null || TextUtils.isEmpty(this.userInfo.uid) || TextUtils.isEmpty(this.userInfo.access_key)) {
            logData("check_login", "pay", "0", (UserInfoModel) null, "0", "", "0", "", "", "", "", "", this.orderReq, this.requestId);
            showNoLoginDialog();
            return;
        }
        logData("check_login", "pay", "1", this.userInfo, "0", "", "0", "", "", "", "", "", this.orderReq, this.requestId);
        // Publishes the user to UpDataModel before the flow starts.
        UpDataModel.setInfo(this.userInfo);
        startPayFlow();
    }

    public final void showNoLoginDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12692, new Class[0], void.class).isSupported) {
            return;
        }
        // A modal dialog that cannot be dismissed by touching outside it. Its only button closes
        // the cashier through callback2GamePayClose.
        CommonDialog.showDialog(this.mContext, ResourceUtil.getLayoutId(this.mContext, "gsc_dialog_cashier_no_login")).setOnTouchOutside(false).setViewListener(new CommonDialog.OnCloseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(Dialog dialog, int i) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(i)}, this, changeQuickRedirect, false, 12743, new Class[]{Dialog.class, int.class}, void.class).isSupported) {
                    return;
                }
                if (i == ResourceUtil.getId(CashierH5Activity.this.mContext, "tv_gs_dialog_cancel_submit")) {
                    dialog.cancel();
                    CashierH5Activity.this.callback2GamePayClose();
                }
            }
        }, ResourceUtil.getId(this.mContext, "tv_gs_dialog_cancel_submit"));
    }

    /**
     * Shows a loading dialog for 1.5 seconds and then closes with the model's code and message.
     * The WeChat failure path uses it.
     */
    public final void showResultDelayed(final CallBackModel callBackModel) {
        if (PatchProxy.proxy(new Object[]{callBackModel}, this, changeQuickRedirect, false, 12715, new Class[]{CallBackModel.class}, void.class).isSupported) {
            return;
        }
        showDialog();
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12750, new Class[0], void.class).isSupported) {
                    return;
                }
                CashierH5Activity.this.hideDialog();
                CashierH5Activity.this.callback2GamePayClose(callBackModel.code, callBackModel.msg);
            }
        }, 1500L);
    }

    /**
     * Shows only the error layout and sets errorShown, which holds the WebView hidden through
     * onPageFinished.
     */
    public final void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12702, new Class[0], void.class).isSupported) {
            return;
        }
        this.errorShown = true;
        this.errorLayout.setVisibility(0);
        this.loadingLayout.setVisibility(8);
        this.webView.setVisibility(8);
    }

    /**
     * Called on every page start. It clears errorShown so a successful reload can show the WebView
     * again.
     */
    public final void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12703, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            this.errorShown = false;
            this.errorLayout.setVisibility(8);
            this.loadingLayout.setVisibility(0);
            this.webView.setVisibility(8);
        } catch (Throwable th) {
            logExData("web", th);
        }
    }

    public final void showCancelDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12693, new Class[0], void.class).isSupported) {
            return;
        }
        // Confirming cancels the payment with code 5600. That code is not 7002, so handlePayError
        // closes at once without a retry. The second button only dismisses the dialog.
        CommonDialog.showDialog(this.mContext, ResourceUtil.getLayoutId(this.mContext, "gsc_dialog_cashier_cancel")).setOnTouchOutside(false).setViewListener(new CommonDialog.OnCloseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(Dialog dialog, int i) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(i)}, this, changeQuickRedirect, false, 12744, new Class[]{Dialog.class, int.class}, void.class).isSupported) {
                    return;
                }
                if (i == ResourceUtil.getId(CashierH5Activity.this.mContext, "tv_gs_dialog_cancel_submit")) {
                    dialog.cancel();
                    CashierH5Activity.this.trackPayEvent("close", true, "", "");
                    CashierH5Activity.this.handlePayError("用户取消交易", 5600, "", 0, "no_payment_method");
                } else if (i == ResourceUtil.getId(CashierH5Activity.this.mContext, "tv_gs_dialog_cancel_cancel")) {
                    dialog.cancel();
                }
            }
        }, ResourceUtil.getId(this.mContext, "tv_gs_dialog_cancel_submit"), ResourceUtil.getId(this.mContext, "tv_gs_dialog_cancel_cancel"));
    }

    /**
     * Called from onPageFinished unless an error view is up.
     */
    public final void showWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12704, new Class[0], void.class).isSupported) {
            return;
        }
        this.errorLayout.setVisibility(8);
        this.loadingLayout.setVisibility(8);
        this.webView.setVisibility(0);
    }

    /**
     * Returns true whenever no exception occurs, even when WeChat is missing or too old and only a
     * toast is shown. It returns false on an exception, and shouldOverrideUrlLoading then lets the
     * WebView load the pseudo URL itself.
     */
    public final boolean launchWeixinSdkPay(WeiPayModel weiPayModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{weiPayModel}, this, changeQuickRedirect, false, 12705, new Class[]{WeiPayModel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Stores the app id globally before sending the request.
            UpDataModel.wxappid = weiPayModel.getAppid();
            IWXAPI createWXAPI = WXAPIFactory.createWXAPI(this, weiPayModel.getAppid());
            createWXAPI.registerApp(weiPayModel.getAppid());
            if (!createWXAPI.isWXAppInstalled()) {
                Toast.makeText(this, "未安装微信无法进行微信支付", 0).show();
                return true;
            } else if (createWXAPI.getWXAppSupportAPI() < 570425345) {
                Toast.makeText(this, "您的微信版本不支持微信支付", 0).show();
                return true;
            } else {
                PayReq payReq = new PayReq();
                payReq.appId = weiPayModel.getAppid();
                payReq.partnerId = weiPayModel.getPartnerid();
                payReq.prepayId = weiPayModel.getPrepayid();
                payReq.nonceStr = weiPayModel.getNoncestr();
                payReq.timeStamp = weiPayModel.getTimestamp();
                // packageValue is always the fixed string "Sign=WXPay". The other fields come from
                // the parsed pseudo URL, and the result returns later through the "wei_pay"
                // broadcast.
                payReq.packageValue = "Sign=WXPay";
                payReq.sign = weiPayModel.getSign();
                createWXAPI.sendReq(payReq);
                return true;
            }
        } catch (Throwable th) {
            return false;
        }
    }

    public final boolean payWithAlipaySdk(final String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12706, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // payV2 blocks until the Alipay flow ends, so it runs on the shared pool thread and its
        // result is posted back to the UI thread. The method itself returns true at once.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12745, new Class[0], void.class).isSupported) {
                    return;
                }
                try {
                    Map<String, String> payV2 = new PayTask((Activity) CashierH5Activity.this.mContext).payV2(str, true);
                    // A null result map is replaced by an empty one, so PayResult still parses and
                    // the outcome falls into the query branch.
                    final Map<String, String> payResult = payV2 == null ? new HashMap<String, String>() : payV2;
                    CashierH5Activity.this.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12746, new Class[0], void.class).isSupported) {
                                return;
                            }
                            String resultStatus = new PayResult(payResult).getResultStatus();
                            CashierH5Activity.this.trackData("cashier", "pay", "result_alipay", false, "3", payResult);
                            // "9000" reports success directly, "6001" asks the presenter to cancel
                            // the order on channel "1", and any other status queries the order on
                            // channel "1" so the server decides.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                CashierH5Activity.this.onAlipayQuickPaySuccess("quickpay_alipay");
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                CashierH5Activity.this.mPresenter.cancelPayOrder(CashierH5Activity.this.orderNo, "1", CashierH5Activity.this.userInfo);
                            } else {
                                CashierH5Activity.this.mPresenter.queryPayOrder(CashierH5Activity.this.orderNo, "1", CashierH5Activity.this.userInfo);
                            }
                        }
                    });
                } catch (Throwable th) {
                    // An exception from the Alipay task is reported as code 5502 with its message.
                    CashierH5Activity.this.handlePayError("支付宝内部异常", 5502, th.getMessage(), 0, "quickpay_alipay");
                }
            }
        });
        return true;
    }

    /**
     * Maps a channel name to the numeric code used in tracking. For example, "quick_paypal" gives
     * "2", and an unknown name such as "no_payment_method" gives "7".
     */
    public final String getChannelCode(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12724, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (str) {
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
     * Builds the tracking extras from the event name. "result_pay" carries type and result,
     * "choose_pay_type" carries only type, and other events such as "close" send an empty map.
     */
    public final void trackPayEvent(String str, boolean z, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), str2, str3}, this, changeQuickRedirect, false, 12723, new Class[]{String.class, boolean.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (TextUtils.equals(str, "result_pay")) {
            hashMap.put("type", str2);
            hashMap.put("result", str3);
        }
        if (TextUtils.equals(str, "choose_pay_type")) {
            hashMap.put("type", str2);
        }
        trackData("gsc_cashier_h5_library", "pay", str, z, "3", hashMap);
    }

    /**
     * Turns a success flag and a channel name into a result_pay event. For example, ("1",
     * "quickpay_alipay") tracks type "1" with result "1", and any other first argument tracks
     * result "2".
     */
    public final void onPayResultTrack(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 12722, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.equals("1", str)) {
            trackPayEvent("result_pay", false, getChannelCode(str2), "1");
        } else {
            trackPayEvent("result_pay", false, getChannelCode(str2), "2");
        }
    }

    /**
     * PayPal success path. It logs the raw ids, tracks a success and returns the success callback
     * with getOutTradeNo and orderNo.
     */
    public void onPaySuccessWithMessage(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, this, changeQuickRedirect, false, 12716, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        logData("result_pay", "pay", "1", this.userInfo, "0", "", "0", "", str3, str, str2, this.orderNo, this.orderReq, this.requestId);
        onPayResultTrack("1", str3);
        callback2GamePay(new CallBackModel("0", "支付成功", getOutTradeNo(), this.orderNo));
    }

    /**
     * Prefers the request's out_trade_no, then its product_id, and returns "" when both are empty.
     * orderReq must be non-null.
     */
    public final String getOutTradeNo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12725, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(this.orderReq.getOut_trade_no())) {
            return this.orderReq.getOut_trade_no();
        } else {
            if (!TextUtils.isEmpty(this.orderReq.getProduct_id())) {
                return this.orderReq.getProduct_id();
            }
            return "";
        }
    }

    /**
     * Closing failure with a message only. i and i2 are written to the log as the main and sub
     * codes.
     */
    public void onPayFailure(String str, String str2, int i, String str3, int i2, String str4) {
        if (PatchProxy.proxy(new Object[]{str, str2, new Integer(i), str3, new Integer(i2), str4}, this, changeQuickRedirect, false, 12717, new Class[]{String.class, String.class, int.class, String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        logData("result_pay", "pay", "0", this.userInfo, "" + i, str2, "" + i2, str3, str4, str, "", this.orderNo, this.orderReq, this.requestId);
        onPayResultTrack("0", str4);
        callback2GamePayClose(str2);
    }

    /**
     * Alipay-side error handler that always returns true, so URL interception can return its value
     * directly. The load dialog is shown first, so it stays up while a retry is waiting.
     */
    public boolean handlePayError(String str, int i, String str2, int i2, String str3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(i), str2, new Integer(i2), str3}, this, changeQuickRedirect, false, 12711, new Class[]{String.class, int.class, String.class, int.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.loadDialog != null && !this.loadDialog.isShowing()) {
            this.loadDialog.show();
        }
        // Only code 7002 (order still unpaid) retries, and only while retries remain. For example,
        // with alipayRetryCount 2 the third unpaid result in a row closes. Every other code,
        // including 7004 and 5600, dismisses the dialog, logs, tracks and closes at once.
        if (i != 7002 || this.alipayRetryCount <= 0) {
            if (this.loadDialog != null && this.loadDialog.isShowing()) {
                this.loadDialog.dismiss();
            }
            logData("result_pay", "pay", "0", this.userInfo, "" + i, str, "" + i2, str2, str3, "", "", this.orderNo, this.orderReq, this.requestId);
            onPayResultTrack("0", str3);
            callback2GamePayClose(str);
        } else {
            // Alipay order still unpaid: query again after a delay while retries remain
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12748, new Class[0], void.class).isSupported) {
                        return;
                    }
                    CashierH5Activity.this.alipayRetryCount--;
                    CashierH5Activity.this.mPresenter.queryPayOrder(CashierH5Activity.this.orderNo, "1", CashierH5Activity.this.userInfo);
                }
            }, SdkConfig.getInstance().getQueryOrderDelayMillis());
        }
        return true;
    }

    /**
     * WeChat-side counterpart of handlePayError. Both 7004 (query failed) and 7002 (unpaid) retry
     * here, and the final result reaches the caller after the 1.5-second delay of
     * showResultDelayed.
     */
    public void handlePayFailure(String str, int i, String str2, int i2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), str2, new Integer(i2), str3}, this, changeQuickRedirect, false, 12713, new Class[]{String.class, int.class, String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (this.loadDialog != null && !this.loadDialog.isShowing()) {
            this.loadDialog.show();
        }
        if ((i != 7004 && i != 7002) || this.wechatRetryCount <= 0) {
            if (this.loadDialog != null && this.loadDialog.isShowing()) {
                this.loadDialog.dismiss();
            }
            logData("result_pay", "pay", "0", this.userInfo, "" + i, str, "" + i2, str2, str3, "", "", this.orderNo, this.orderReq, this.requestId);
            onPayResultTrack("0", str3);
            // A final 7004 passes "7004" as the callback code, and every other failure passes
            // "1000".
            showResultDelayed(i == 7004 ? new CallBackModel("7004", str, getOutTradeNo()) : new CallBackModel("1000", str, getOutTradeNo()));
        } else {
            // WeChat order unpaid or query failed: query again after a delay while retries remain
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12749, new Class[0], void.class).isSupported) {
                        return;
                    }
                    CashierH5Activity.this.wechatRetryCount--;
                    CashierH5Activity.this.mPresenter.queryPayOrder(CashierH5Activity.this.orderNo, "2", CashierH5Activity.this.userInfo);
                }
            }, SdkConfig.getInstance().getQueryOrderDelayMillis());
        }
    }

    /**
     * Shared success path for Alipay and bilipayment. It always returns true, so it can serve as
     * an interception result.
     */
    public boolean onAlipayQuickPaySuccess(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12712, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logData("result_pay", "pay", "1", this.userInfo, "0", "", "0", "", str, "", "", this.orderNo, this.orderReq, this.requestId);
        onPayResultTrack("1", str);
        callback2GamePay(new CallBackModel("0", "支付成功", getOutTradeNo(), this.orderNo));
        return true;
    }

    @Override
    public void showAddOrderResult(AddOrderResModel addOrderResModel) {
        if (PatchProxy.proxy(new Object[]{addOrderResModel}, this, changeQuickRedirect, false, 12695, new Class[]{AddOrderResModel.class}, void.class).isSupported) {
            return;
        }
        // Saves the request id, order number, WeChat app id and cashier host before loading,
        // because later handlers and the "android" interface read them.
        this.requestId = addOrderResModel.requestId;
        this.orderNo = addOrderResModel.order_no;
        UpDataModel.wxappid = addOrderResModel.wx_appid;
        this.cashierHost = CommonTools.getHost(addOrderResModel.cashier_url);
        // WeChat support is checked only when the response carries a WeChat app id. Otherwise the
        // page is told false.
        boolean checkWeixinSupport = !TextUtils.isEmpty(UpDataModel.wxappid) ? checkWeixinSupport() : false;
        logData("result_order", "pay", "1", this.userInfo, "1", "add_order_success", addOrderResModel.code, addOrderResModel.message, "", "", "", this.orderNo, this.orderReq, this.requestId);
        this.webView.loadUrl(((addOrderResModel.cashier_url + "&supportSdk=alipay") + "&version=" + UpDataModel.getSdk_ver() + "&isSupportWechat=" + checkWeixinSupport) + "&accessKey=" + this.userInfo.access_key);
    }

    @Override
    public void showAddOrderFailure(AddOrderResModel addOrderResModel, boolean z) {
        if (PatchProxy.proxy(new Object[]{addOrderResModel, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12696, new Class[]{AddOrderResModel.class, boolean.class}, void.class).isSupported) {
            return;
        }
        this.requestId = addOrderResModel.requestId;
        logData("result_order", "pay", "0", this.userInfo, "0", "add_order_failed", addOrderResModel.code, addOrderResModel.custom_message, "", "", "", "", this.orderReq, this.requestId);
        // Three server codes send the user to another routed screen, carrying the order, and then
        // close every activity with finishAll. All other failures close the cashier, with the
        // message alone when z is true or with code and message otherwise.
        if (TextUtils.equals(String.valueOf(-15), addOrderResModel.code)) {
            Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity").withParcelable("order", this.orderReq).withString("key_from", "key_from_pay").navigation(this);
            finishAll();
        } else if (TextUtils.equals(String.valueOf(200003), addOrderResModel.code)) {
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity").withParcelable("model", this.userInfo).withParcelable("order", this.orderReq).withString("key_from", "key_from_pay").navigation(this);
            finishAll();
        } else if (TextUtils.equals(String.valueOf(-410), addOrderResModel.code)) {
            Router.getInstance().build("/gsc_limit_pay_library/LimitPayActivity").withString("message", addOrderResModel.message).navigation(this);
            finishAll();
        } else if (z) {
            callback2GamePayClose(addOrderResModel.message);
        } else {
            callback2GamePayClose(addOrderResModel.code, addOrderResModel.message);
        }
    }

    @Override
    public void showQueryOrderResult(QueryOrderResModel queryOrderResModel, String str) {
        if (PatchProxy.proxy(new Object[]{queryOrderResModel, str}, this, changeQuickRedirect, false, 12697, new Class[]{QueryOrderResModel.class, String.class}, void.class).isSupported) {
            return;
        }
        // The second argument selects the channel the query was made for: "1" is the Alipay path
        // and "2" is the WeChat path. Any other value is ignored.
        if (TextUtils.equals("1", str)) {
            // pay_status "1" is success, "0" goes to the retrying 7002 path, and "2" or any other
            // value closes with 5500 and that status as sub-code. For example, "5" gives sub-code
            // 5 and a non-numeric "x" gives -1.
            if (TextUtils.equals("1", queryOrderResModel.pay_status)) {
                onAlipayQuickPaySuccess("quickpay_alipay");
            } else if (TextUtils.equals("0", queryOrderResModel.pay_status)) {
                handlePayError("支付宝交易失败", 7002, "", 0, "quickpay_alipay");
            } else if (TextUtils.equals("2", queryOrderResModel.pay_status)) {
                handlePayError("支付宝交易失败", 5500, "", 2, "quickpay_alipay");
            } else {
                try {
                    handlePayError("支付宝交易失败", 5500, "", Integer.valueOf(queryOrderResModel.pay_status).intValue(), "quickpay_alipay");
                } catch (Throwable th) {
                    handlePayError("支付宝交易失败", 5500, "", -1, "quickpay_alipay");
                }
            }
        } else if (TextUtils.equals("2", str)) {
            // Same mapping for the WeChat path, with 5300 for final failures and a delayed result
            // through handlePayFailure.
            if (TextUtils.equals("1", queryOrderResModel.pay_status)) {
                notifyPaySuccess("quickpay_wechat");
            } else if (TextUtils.equals("0", queryOrderResModel.pay_status)) {
                handlePayFailure("微信未支付", 7002, "", 0, "quickpay_wechat");
            } else if (TextUtils.equals("2", queryOrderResModel.pay_status)) {
                handlePayFailure("微信未支付", 5300, "", 2, "quickpay_wechat");
            } else {
                try {
                    handlePayFailure("微信未支付", 5300, "", Integer.valueOf(queryOrderResModel.pay_status).intValue(), "quickpay_wechat");
                } catch (Throwable th2) {
                    handlePayFailure("微信未支付", 5300, "", -1, "quickpay_wechat");
                }
            }
        }
    }

    @Override
    public void showQueryOrderFailure(QueryOrderResModel queryOrderResModel, String str) {
        if (PatchProxy.proxy(new Object[]{queryOrderResModel, str}, this, changeQuickRedirect, false, 12698, new Class[]{QueryOrderResModel.class, String.class}, void.class).isSupported) {
            return;
        }
        // A failed query uses code 7004. On the Alipay path that closes at once, because
        // handlePayError retries only 7002. On the WeChat path it retries while wechatRetryCount
        // lasts.
        if (TextUtils.equals("1", str)) {
            try {
                // The server code becomes the sub-code when it parses as an integer, and -1 when
                // it does not.
                handlePayError("查单失败", 7004, queryOrderResModel.custom_message, Integer.valueOf(queryOrderResModel.code).intValue(), "quickpay_alipay");
            } catch (Throwable th) {
                handlePayError("查单失败", 7004, queryOrderResModel.custom_message, -1, "quickpay_alipay");
            }
        } else if (TextUtils.equals("2", str)) {
            try {
                handlePayFailure("查单失败", 7004, queryOrderResModel.custom_message, Integer.valueOf(queryOrderResModel.code).intValue(), "quickpay_wechat");
            } catch (Throwable th) {
                handlePayFailure("查单失败", 7004, queryOrderResModel.custom_message, -1, "quickpay_wechat");
            }
        }
    }

    @Override
    public void showPaypalResult(PaypalResModel paypalResModel, String str, String str2) {
        if (PatchProxy.proxy(new Object[]{paypalResModel, str, str2}, this, changeQuickRedirect, false, 12699, new Class[]{PaypalResModel.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Records the PayPal order with PayResultHelper. Statuses "3" and "4" remove it and
            // every other status updates it, and any error here is ignored so the result below is
            // still reported.
            PaypalOrderInfo paypalOrderInfo = new PaypalOrderInfo(str2, str);
            paypalOrderInfo.setHost(this.cashierHost);
            if (TextUtils.equals("3", paypalResModel.paypal_status) || TextUtils.equals("4", paypalResModel.paypal_status)) {
                PayResultHelper.INSTANCE.removeOrder(paypalOrderInfo);
            } else {
                PayResultHelper.INSTANCE.updateOrder(paypalOrderInfo);
            }
        } catch (Throwable th) {
        }
        // paypal_status "2" is the only success. "1", "3" and "4" fail with that status as
        // sub-code, and anything else fails with sub-code 0.
        if (TextUtils.equals("2", paypalResModel.paypal_status)) {
            onPaySuccessWithMessage(str, str2, "quick_paypal");
        } else if (TextUtils.equals("1", paypalResModel.paypal_status)) {
            onPayFailure(str, "paypal支付失败", 5400, "", 1, "quick_paypal");
        } else if (TextUtils.equals("3", paypalResModel.paypal_status)) {
            onPayFailure(str, "paypal支付失败", 5400, "", 3, "quick_paypal");
        } else if (TextUtils.equals("4", paypalResModel.paypal_status)) {
            onPayFailure(str, "paypal支付失败", 5400, "", 4, "quick_paypal");
        } else {
            onPayFailure(str, "paypal支付失败", 5400, "", 0, "quick_paypal");
        }
    }

    @Override
    public void showPaypalVerifyResult(PaypalResModel paypalResModel, String str) {
        if (PatchProxy.proxy(new Object[]{paypalResModel, str}, this, changeQuickRedirect, false, 12700, new Class[]{PaypalResModel.class, String.class}, void.class).isSupported) {
            return;
        }
        // A verify result always closes as a PayPal failure, with the server code as sub-code, or
        // -1 when the code is not numeric.
        try {
            onPayFailure(str, "paypal支付失败", 5400, paypalResModel.custom_message, Integer.valueOf(paypalResModel.code).intValue(), "quick_paypal");
        } catch (Throwable th) {
            onPayFailure(str, "paypal支付失败", 5400, paypalResModel.custom_message, -1, "quick_paypal");
        }
    }

    /**
     * WeChat success path, reached when a channel "2" query reports pay_status "1".
     */
    public void notifyPaySuccess(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12714, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        logData("result_pay", "pay", "1", this.userInfo, "0", "", "0", "", str, "", "", this.orderNo, this.orderReq, this.requestId);
        onPayResultTrack("1", str);
        callback2GamePay(new CallBackModel("0", "支付成功", getOutTradeNo(), this.orderNo));
    }

    /**
     * Used for Heepay. The flag allows one weixin: link from the Heepay page to open through the
     * weixinAppLaunched branch, and the later query then runs on channel "2".
     */
    public final void markAlipayLaunched() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12719, new Class[0], void.class).isSupported) {
            return;
        }
        resetPayFlags();
        this.alipayPending = true;
    }

    /**
     * Used for WeChat H5. The flag allows one weixin: link to open through the wechatQuickLaunched
     * branch.
     */
    public final void markWechatPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12721, new Class[0], void.class).isSupported) {
            return;
        }
        resetPayFlags();
        this.wechatPending = true;
    }

    /**
     * Used for the WeChat SDK path. Without a result broadcast, returning to the activity reloads
     * the cashier page.
     */
    public final void markReloadOnRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12720, new Class[0], void.class).isSupported) {
            return;
        }
        resetPayFlags();
        this.reloadOnRestart = true;
    }

    /**
     * Same install and API-level test as launchWeixinSdkPay, without toasts. Any exception counts
     * as unsupported.
     */
    public final boolean checkWeixinSupport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12701, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            IWXAPI createWXAPI = WXAPIFactory.createWXAPI(this, UpDataModel.wxappid);
            createWXAPI.registerApp(UpDataModel.wxappid);
            if (!createWXAPI.isWXAppInstalled() || createWXAPI.getWXAppSupportAPI() < 570425345) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public class ReceiveBroadCast extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 12763, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                CashierH5Activity.this.wechatBackFlag = true;
                int resultCode = -10;
                String message = "";
                try {
                    // A missing result extra throws on unboxing and leaves resultCode at -10,
                    // which then falls to the unknown-error branch with code 5300.
                    resultCode = (Integer) extras.get("wei_pay_result");
                    message = (String) extras.get("wei_pay_result_message");
                    Map<String, String> map = new HashMap<>();
                    map.put("result", String.valueOf(resultCode));
                    map.put("message", message);
                    CashierH5Activity.this.trackData("cashier", "pay", "result_wechat_pay", false, "3", map);
                } catch (Throwable th) {
                }
                // Result codes -3, -1 and 0 all query the order on channel "2". -2 cancels the
                // order, and any other code (for example -10) fails with 5300 and that code as
                // sub-code.
                if (resultCode != -3) {
                    if (resultCode == -2) {
                        CashierH5Activity.this.mPresenter.cancelPayOrder(CashierH5Activity.this.orderNo, "2", CashierH5Activity.this.userInfo);
                        return;
                    }
                    if (resultCode != -1 && resultCode != 0) {
                        CashierH5Activity.this.handlePayFailure("微信支付未知错误", 5300, message, resultCode, "quickpay_wechat");
                        return;
                    }
                }
                CashierH5Activity.this.mPresenter.queryPayOrder(CashierH5Activity.this.orderNo, "2", CashierH5Activity.this.userInfo);
            }
        }
    }

    /**
     * Drives the loading, error and web views from page events and dispatches the cashier's pseudo
     * URLs to native payment flows.
     */
    public class CashierWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * First URL intercepted in this client's lifetime. Only the app-id "11" branch uses it.
         */
        public String firstUrl = null;

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 12758, new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            if (!CashierH5Activity.this.errorShown) {
                CashierH5Activity.this.showWebView();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 12756, new Class[]{WebView.class, String.class, Bitmap.class}, void.class).isSupported) {
                return;
            }
            // Each page start hides both the web view and the error layout until onPageFinished.
            // That is why the error view is posted with a delay.
            CashierH5Activity.this.showLoadingView();
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 12760, new Class[]{WebView.class, int.class, String.class, String.class}, void.class).isSupported) {
                return;
            }
            try {
                // Logging and the error view wait 100 ms. The view ends up showing the error
                // layout with errorShown set, so onPageFinished does not show the page.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12762, new Class[0], void.class).isSupported) {
                            return;
                        }
                        CashierH5Activity.this.logData("web_pay", "web", "0", null, "" + errorCode, view.getUrl());
                        CashierH5Activity.this.showErrorView();
                    }
                }, 100L);
            } catch (Throwable th) {
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            if (PatchProxy.proxy(new Object[]{view, request, response}, this, changeQuickRedirect, false, 12761, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, void.class).isSupported) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                response.getStatusCode();
            }
            super.onReceivedHttpError(view, request, response);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 12759, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, void.class).isSupported) {
                return;
            }
            // Calls the default handler and then logs the primary SSL error code with the current
            // URL.
            super.onReceivedSslError(view, handler, error);
            try {
                CashierH5Activity.this.logData("web_pay", "web", "0", null, "" + error.getPrimaryError(), view.getUrl());
            } catch (Throwable th) {
            }
        }

        // The cashier page selects a payment channel by navigating to pseudo URLs.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 12757, new Class[]{WebView.class, String.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // For app id "11" only, the first intercepted URL is remembered. Navigating to it
            // again acts like the back button, and the load is consumed.
            if (UpDataModel.getApp_id().equalsIgnoreCase("11")) {
                if (this.firstUrl == null) {
                    this.firstUrl = url;
                } else if (this.firstUrl.equalsIgnoreCase(url)) {
                    CashierH5Activity.this.onBackPressed();
                    return true;
                }
            }
            // bilipayment result URL. The flags are cleared, a path containing "success" reports
            // success, and every other path closes with 5200 and the error_msg query value.
            if (url.startsWith("http://bilipaymentresult")) {
                CashierH5Activity.this.trackPayEvent("choose_pay_type", true, CashierH5Activity.this.getChannelCode("bilipayment"), "");
                CashierH5Activity.this.resetPayFlags();
                Uri uri = Uri.parse(url);
                if (uri.getPath() != null && uri.getPath().contains("success")) {
                    return CashierH5Activity.this.onAlipayQuickPaySuccess("bilipayment");
                }
                if (uri.getPath() != null && uri.getPath().contains("failure")) {
                    return CashierH5Activity.this.handlePayError(uri.getQueryParameter("error_msg"), 5200, "", 0, "bilipayment");
                }
                return CashierH5Activity.this.handlePayError(uri.getQueryParameter("error_msg"), 5200, "", 0, "bilipayment");
            }
            // WeChat SDK path. The part after the prefix is split on "&", and each piece is
            // matched by the field name it contains. For example, "appid=wx1" becomes appid "wx1".
            if (url.startsWith("http://quickpay_wechat/")) {
                CashierH5Activity.this.trackPayEvent("choose_pay_type", true, CashierH5Activity.this.getChannelCode("quickpay_wechat"), "");
                CashierH5Activity.this.markReloadOnRestart();
                String[] params = url.replace("http://quickpay_wechat/", "").split("&");
                if (params.length == 0) {
                    return CashierH5Activity.this.handlePayError("微信支付失败", 5300, "数组为0", 0, "quickpay_wechat");
                }
                WeiPayModel model = new WeiPayModel();
                for (String param : params) {
                    if (param.contains("appid")) {
                        model.setAppid(param.replace("appid", "").replace("=", ""));
                    } else if (param.contains("noncestr")) {
                        model.setNoncestr(param.replace("noncestr", "").replace("=", ""));
                    } else if (param.contains("partnerid")) {
                        model.setPartnerid(param.replace("partnerid", "").replace("=", ""));
                    } else if (param.contains("prepayid")) {
                        model.setPrepayid(param.replace("prepayid", "").replace("=", ""));
                    } else if (param.contains("sign")) {
                        model.setSign(param.replace("sign", "").replace("=", ""));
                    } else if (param.contains("timestamp")) {
                        model.setTimestamp(param.replace("timestamp", "").replace("=", ""));
                    }
                }
                // All seven getters, including getPackageStr, must be non-empty before the SDK is
                // called. Otherwise the flow fails with 5300.
                if (!TextUtils.isEmpty(model.getAppid()) && !TextUtils.isEmpty(model.getPackageStr())
                        && !TextUtils.isEmpty(model.getNoncestr()) && !TextUtils.isEmpty(model.getPartnerid())
                        && !TextUtils.isEmpty(model.getTimestamp()) && !TextUtils.isEmpty(model.getPrepayid())
                        && !TextUtils.isEmpty(model.getSign())) {
                    return CashierH5Activity.this.launchWeixinSdkPay(model);
                }
                return CashierH5Activity.this.handlePayError("微信支付失败", 5300, "参数为空", 0, "quickpay_wechat");
            }
            if (url.startsWith("http://quickpay_alipay/?")) {
                CashierH5Activity.this.trackPayEvent("choose_pay_type", true, CashierH5Activity.this.getChannelCode("quickpay_alipay"), "");
                CashierH5Activity.this.resetPayFlags();
                // The part after the prefix is a Base64 Alipay order string, decoded as UTF-8. A
                // decode error leaves orderInfo empty, which fails with 5500.
                String payload = url.replace("http://quickpay_alipay/?", "");
                if (Build.VERSION.SDK_INT > 18) {
                    // Drop a trailing slash before decoding the Base64 payload
                    int length = payload.length();
                    // For example, "abc/" has length 4 and its last '/' at index 3, so 3 + 1 == 4
                    // and the payload becomes "abc".
                    if (length == payload.lastIndexOf('/') + 1) {
                        payload = payload.substring(0, length - 1);
                    }
                }
                String orderInfo = "";
                try {
                    orderInfo = new String(Base64.decode(payload, 0), "UTF-8");
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(orderInfo)) {
                    return CashierH5Activity.this.handlePayError("支付宝交易失败", 5500, "参数为空", 0, "quickpay_alipay");
                }
                return CashierH5Activity.this.payWithAlipaySdk(orderInfo);
            }
            if (url.startsWith("http://quickpay_heepay/")) {
                CashierH5Activity.this.trackPayEvent("choose_pay_type", true, CashierH5Activity.this.getChannelCode("quickpay_heepay"), "");
                // Heepay marks alipayPending, so a weixin: link on the Heepay page launches once
                // and is queried as channel "2" on resume.
                CashierH5Activity.this.markAlipayLaunched();
                String query = url.replace("http://quickpay_heepay/", "");
                String[] params = query.split("&");
                if (params.length == 0) {
                    return CashierH5Activity.this.handlePayError("微信支付失败", 5300, "数组为0", 0, "quickpay_heepay");
                }
                HeePayModel model = new HeePayModel();
                for (String param : params) {
                    if (param.contains("version")) {
                        model.setVersion(param.replace("version", "").replace("=", ""));
                    } else if (param.contains("agent_id")) {
                        model.setAgent_id(param.replace("agent_id", "").replace("=", ""));
                    } else if (param.contains("agent_bill_id")) {
                        model.setAgent_bill_id(param.replace("agent_bill_id", "").replace("=", ""));
                    } else if (param.contains("agent_bill_time")) {
                        model.setAgent_bill_time(param.replace("agent_bill_time", "").replace("=", ""));
                    }
                }
                // The full query is forwarded to the Heepay payment page only when version,
                // agent_bill_id, agent_bill_time and agent_id are all present. Otherwise it fails
                // with 5300.
                if (!TextUtils.isEmpty(model.getVersion()) && !TextUtils.isEmpty(model.getAgent_bill_id())
                        && !TextUtils.isEmpty(model.getAgent_bill_time()) && !TextUtils.isEmpty(model.getAgent_id())) {
                    view.loadUrl("https://pay.heepay.com/Payment/Index.aspx?" + query);
                    return true;
                }
                return CashierH5Activity.this.handlePayError("微信支付失败", 5300, "参数为空", 0, "quickpay_heepay");
            }
            // WeChat H5 accepts both prefix spellings. URLs that are neither WeChat H5 nor weixin:
            // fall through to the default handling.
            if (!url.startsWith("http://quickpay_wechath5/") && !url.startsWith("http://quickpay_wechatH5/")) {
                if (!url.startsWith("weixin:")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                try {
                    // Each pending flag allows one launch, guarded by its launched flag. The URL
                    // is consumed even when neither flag is set and nothing opens.
                    if (CashierH5Activity.this.alipayPending && !CashierH5Activity.this.weixinAppLaunched) {
                        CashierH5Activity.this.weixinAppLaunched = true;
                        CashierH5Activity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } else if (CashierH5Activity.this.wechatPending && !CashierH5Activity.this.wechatQuickLaunched) {
                        CashierH5Activity.this.wechatQuickLaunched = true;
                        CashierH5Activity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    }
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast("请检查是否安装新版客户端");
                    CashierH5Activity.this.handlePayFailure("请检查是否安装新版客户端", 5300, "数组为0", 0, "quickpay_wechat");
                }
                return true;
            }
            CashierH5Activity.this.trackPayEvent("choose_pay_type", true, CashierH5Activity.this.getChannelCode("quickpay_wechath5"), "");
            CashierH5Activity.this.markWechatPending();
            String query;
            if (url.startsWith("http://quickpay_wechatH5/")) {
                query = url.replace("http://quickpay_wechatH5/", "");
            } else {
                query = url.replace("http://quickpay_wechath5/", "");
            }
            // The query must contain mweb_url, or the flow fails with 5300.
            if (!query.contains("mweb_url")) {
                return CashierH5Activity.this.handlePayError("微信支付失败", 5300, "数组为0", 0, "quickpay_wechath5");
            }
            try {
                String payUrl = URLDecoder.decode(Pattern.compile("appid=(.*?)&|device_info=(.*?)&|mch_id=(.*?)&")
                        .matcher(query).replaceAll("").replace("mweb_url=", ""), "UTF-8");
                String release = Build.VERSION.RELEASE;
                // On releases starting with "4.4", a script page under the base URL performs the
                // redirect. Backslash, double quote and '<' are escaped so the URL stays inside
                // the JavaScript string. Other releases load the URL directly with a Referer
                // header.
                if (!TextUtils.isEmpty(release) && release.startsWith("4.4")) {
                    String escapedUrl = payUrl.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3c");
                    view.loadDataWithBaseURL("http://wechat-h5.cashier.example",
                            "<script>window.location.href=\"" + escapedUrl + "\";</script>", "text/html", "utf-8", null);
                } else {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", "http://wechat-h5.cashier.example");
                    view.loadUrl(payUrl, headers);
                }
                return true;
            } catch (Exception e) {
                return CashierH5Activity.this.handlePayError("微信支付失败", 5300, "参数为空", 0, "quickpay_wechath5");
            }
        }
    }

    public class CashierWebChromeClient extends WebChromeClientCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult jsResult) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url, message, jsResult}, this, changeQuickRedirect, false, 12751, new Class[]{WebView.class, String.class, String.class, JsResult.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Page alerts become a non-cancelable native dialog that confirms the JsResult.
            // Returning true tells the WebView that the alert was handled.
            if (CashierH5Activity.this.mContext != null && !((CashierH5Activity) CashierH5Activity.this.mContext).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CashierH5Activity.this.mContext)
                        .setTitle("温馨提示").setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12753, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        jsResult.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult jsResult) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url, message, jsResult}, this, changeQuickRedirect, false, 12752, new Class[]{WebView.class, String.class, String.class, JsResult.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Page confirms map OK to confirm and the neutral button to cancel. The dialog is not
            // cancelable, so the page always gets one of the two answers.
            if (CashierH5Activity.this.mContext != null && !((CashierH5Activity) CashierH5Activity.this.mContext).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CashierH5Activity.this.mContext);
                builder.setTitle("温馨提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12754, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        jsResult.confirm();
                    }
                });
                builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12755, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        jsResult.cancel();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Returning false leaves prompt() to the WebView's default handling.
            return false;
        }
    }
}
