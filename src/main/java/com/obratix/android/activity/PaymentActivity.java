/*
 * Runs one in-app payment for the caller whose process id arrives in the launching intent. The
 * order comes from the intent extras, and the logged-in uid is checked against the order's uid. A
 * WebView cashier then opens, and its navigations to pseudo URLs are intercepted and routed to
 * Alipay, native WeChat, a WeChat H5 page, PayPal or an external web payment page. Results come
 * back through the Alipay worker thread's Message to handler, the WeChat broadcast receiver,
 * onActivityResult and a JavaScript bridge. Every result ends in an onSuccess or onFailure
 * variant, which writes a result string into ActivityLauncher.objectParams under callerPid,
 * reports it to InfocApi and BaseSDKConnectManager, and calls finishPayment to notify the lock
 * stored for callerPid in ActivityLauncher.intParams. The flags heepayCheck, wechatCheck,
 * hydParyed and wechatPayed are shared by URL interception, onPause, onResume and the back key to
 * decide when to poll the server after the user returns from an external app.
 */
package com.obratix.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ObraTixImpl;
import com.obratix.android.ErrorMessages;
import com.obratix.android.api.InfocApi;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.CaptchaService;
import com.obratix.android.LoginChecker;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.helper.PayRequest;
import com.obratix.android.helper.PayResultHelper;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.GameAccountInfo;
import com.obratix.android.model.GameConfig;
import com.obratix.android.model.HeepayInfo;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.WeChatPayParams;
import com.obratix.android.task.ParallelAsyncTask;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ProgressDialogHelper;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.ToastUtils2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The fields are public, and a set of static accessors at the end exposes them by instance, so
 * helper classes such as PayResultHelper and the query tasks can read and change this activity's
 * state.
 */
public class PaymentActivity extends BaseActivity {

    /**
     * Message.what tag that the Alipay worker thread in onAlipay puts on its message, so handler
     * can tell the payV2 result map apart from other messages.
     */
    public static final int RQF_PAY = 1;
    public static final int RQF_LOGIN = 2;
    public static final int RQF_CODE = 128;

    public WebView webView;
    /**
     * Kept as a string because it is only passed to reporters and result maps; it stays "0" unless
     * onCreate manages to read payRequest.money.
     */
    public String totalFee = "0";
    /**
     * Built as the last step of onCreate's try block, so it stays null if any earlier extra is
     * missing; that is why most report calls first check it for null.
     */
    public InfocApi payReporter;
    public String username = "";
    public String userId;
    public String role = "";
    public String gameMoney = "0";
    public String subject = "";
    public LinearLayout loginHintView;
    public LinearLayout loadingView;
    public LinearLayout errorView;
    public ImageButton closeButton;
    public TextView titleView;
    /**
     * Set to this in onCreate and used as the Context for dialogs, login lookups and reporters.
     */
    public Context context;
    public PayRequest payRequest;
    public Bundle localBundle;
    /**
     * Set by finishPayment; once true, shouldOverrideUrlLoading no longer reloads an unmatched
     * result URL into the torn-down WebView.
     */
    public boolean isClosed = false;
    /**
     * Key into both ActivityLauncher maps: objectParams receives the result string and intParams
     * holds the lock that finishPayment notifies.
     */
    public int callerPid;
    public String notifyUrl;
    public String outTradeNo, bsTradeNo, orderSign;
    /**
     * Set only through setPayHost and passed as the first argument to every PayResultHelper call
     * for PayPal.
     */
    public String payChannel;
    /**
     * Passed as the code to startPayTaskWithCode; the Alipay failure path resets it to 0, and the
     * WeChat receiver sets it to 1 for errCode -1 and -3.
     */
    public int webErrorType;
    public ProgressDialog loadingDialog;
    public Button reloadButton;

    public IWXAPI wxApi;
    public String productId;
    /**
     * True while the network-error view is up, so that onLoadResource does not bring the WebView
     * back over it; cleared when the user picks retry.
     */
    public boolean webErrorShow = false;
    public ReceiveBroadCast wxResultReceiver = new ReceiveBroadCast();
    /**
     * Set when a native WeChat payment is started; onRestart then reloads the page once, unless
     * the receiver has already set checkFinished.
     */
    public boolean stopLoad = false;
    public boolean checkFinished = false;
    /**
     * hydParyed and wechatPayed record that an external app was opened via a weixin: URL, for the
     * heepayCheck and wechatCheck flows respectively; onPause and onResume key their polling on
     * them.
     */
    public boolean hydParyed = false;
    public boolean wechatPayed = false;
    /**
     * heepayCheck and wechatCheck mark which web flow is active; while either is set,
     * onBackPressed skips WebView history and goes straight to the quit dialog.
     */
    public boolean heepayCheck = false;
    public boolean wechatCheck = false;
    /**
     * Retry budgets for polling: with the value 2, onWeiPayFailure and onFailure each reschedule
     * at most two more status queries before a third soft error becomes final.
     */
    public int wechatPayTime = 2;
    public int ztqPayTime = 2;
    /**
     * Lets onPause cancel the delayed status query that onResume schedules on API 28 and above:
     * onResume clears it, and a pause before the delay ends sets it again.
     */
    public boolean onResumeReopen = false;
    public HeepayInfo heepayInfo;
    public String payPalTest;
    public String callbackPayload = "";
    /**
     * While true, onDestroy reports a user cancel (6001, "activity_kill"). finishPayment clears
     * it, and so does each external payment launch, so the activity can go to the background
     * without reporting a cancel.
     */
    public boolean cancelOnDestroy = true;
    /**
     * Static, so it is shared by every instance in the process. The captcha success path sets it,
     * and onCreate and the 5555 result clear it.
     */
    public static boolean isPayCaptcha;
    /**
     * Static guard read by submitCaptcha: a non-empty value means an order was already submitted
     * in this process, and only a successful captcha start resets it to "".
     */
    public static String orderId = "";
    public Thread alipayThread = null;

    /**
     * Bound to the main looper so that the Alipay result, produced on a worker thread, is handled
     * on the UI thread, where onSuccess and finishPayment touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY: {
                    // msg.obj is the map built in onAlipay; it is never null there because a null
                    // SDK result is replaced with an empty map.
                    com.alipay.android.app.lib.Result resultObj = new com.alipay.android.app.lib.Result((Map<String, String>) msg.obj);
                    String resultStatus = resultObj.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onSuccess("quickpay_alipay");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (null != payReporter) {
                            // A non-9000 status is reported as 5701 with the raw status as
                            // originCode, but it does not end the payment here.
                            payReporter.reportPayResult(1, totalFee, username, role, gameMoney, bsTradeNo, outTradeNo, subject, 5701, orderSign, "", "quickpay_alipay", "", resultStatus, productId);

                            Map<String, String> infoMap = new HashMap<>();
                            infoMap.put("result", "1");
                            infoMap.put("code", "5701");
                            infoMap.put("message", "");
                            infoMap.put("total_fee", totalFee);
                            infoMap.put("username", username);
                            infoMap.put("recharge_order_no", bsTradeNo);
                            infoMap.put("role", role);
                            infoMap.put("game_money", gameMoney);
                            infoMap.put("out_trade_no", outTradeNo);
                            infoMap.put("payMethod", "quickpay_alipay");
                            infoMap.put("originMessage", "");
                            infoMap.put("originCode", "" + resultStatus);
                            infoMap.put("subject", subject);
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);
                        }

                        // Assigns 0 to webErrorType and passes that same 0 to
                        // startPayTaskWithCode, so the server-side status query makes the final
                        // decision instead of the SDK status alone.
                        startPayTaskWithCode(webErrorType = 0);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    public void dismissLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Request 5555 is the code startCaptchaVerification uses to open CaptchaWebActivity. For it,
     * result 3002 with a CaptchModel resubmits the order, 3002 without a model fails with 6011,
     * 3002 with no data fails with 6021, any other result fails with 6031, and a throw while
     * reading extras fails with 6041. Every other request code goes to
     * PayResultHelper.onPayPalResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5555) {
            // The captcha screen has returned, whatever the outcome, so the in-captcha marker is
            // cleared first.
            isPayCaptcha = false;
            if (resultCode == 3002) {
                if (data != null) {
                    String captchStr = "";
                    CaptchModel captchModel = null;
                    try {
                        captchModel = (CaptchModel) data.getSerializableExtra("capthc_model");
                        data.getStringExtra("type_js");
                        captchStr = data.getStringExtra("type_json");
                    } catch (Throwable th) {
                        // captchModel is still null after this catch, so execution goes on to the
                        // null-model branch below and calls onFailure again with 6011.
                        onFailure("用户取消支付", 6041, "", "-9999", "");
                        if (null != payReporter) {
                            payReporter.reportPayResult(1, totalFee, username, role,
                                    gameMoney, bsTradeNo, outTradeNo, subject,
                                    6041, orderSign, "",
                                    "", th.getMessage(), "", productId);

                            Map<String, String> infoMap = new HashMap<>();
                            infoMap.put("result", "1");
                            infoMap.put("code", "6041");
                            infoMap.put("message", "");
                            infoMap.put("total_fee", totalFee);
                            infoMap.put("username", username);
                            infoMap.put("recharge_order_no", bsTradeNo);
                            infoMap.put("role", role);
                            infoMap.put("game_money", gameMoney);
                            infoMap.put("out_trade_no", outTradeNo);
                            infoMap.put("payMethod", "");
                            infoMap.put("originMessage", th.getMessage());
                            infoMap.put("originCode", "");
                            infoMap.put("subject", subject);
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);

                        }
                    }
                    if (captchModel != null) {
                        // Resubmission succeeds only because the captcha success callback cleared
                        // the static orderId; otherwise submitCaptcha would reject this call as
                        // "activity_reopen".
                        ProgressDialogHelper.showProgress(context, null, "数据发送中，请稍候...", true, false);
                        submitCaptcha(captchModel);
                        if (null != payReporter) {
                            // Result 0 with code 9999 is a progress marker noting that the model
                            // arrived; the payment outcome is reported later.
                            payReporter.reportPayResult(0, totalFee, username, role,
                                    gameMoney, bsTradeNo, outTradeNo, subject, 9999, orderSign,
                                    "captchModel_not_null", "",
                                    "", "", productId);

                            Map<String, String> infoMap = new HashMap<>();
                            infoMap.put("result", "0");
                            infoMap.put("code", "9999");
                            infoMap.put("message", "captchModel_not_null");
                            infoMap.put("total_fee", totalFee);
                            infoMap.put("username", username);
                            infoMap.put("recharge_order_no", bsTradeNo);
                            infoMap.put("role", role);
                            infoMap.put("game_money", gameMoney);
                            infoMap.put("out_trade_no", outTradeNo);
                            infoMap.put("payMethod", "");
                            infoMap.put("originCode", "");
                            infoMap.put("subject", subject);
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);
                        }
                    } else {
                        onFailure("用户取消支付", 6011, "", "-9999", captchStr);
                        if (null != payReporter) {
                            payReporter.reportPayResult(1, totalFee, username, role,
                                    gameMoney, bsTradeNo, outTradeNo, subject, 6011, orderSign,
                                    captchStr, "", "", "", productId);

                            Map<String, String> infoMap = new HashMap<>();
                            infoMap.put("result", "1");
                            infoMap.put("code", "6011");
                            infoMap.put("message", captchStr);
                            infoMap.put("total_fee", totalFee);
                            infoMap.put("username", username);
                            infoMap.put("recharge_order_no", bsTradeNo);
                            infoMap.put("role", role);
                            infoMap.put("game_money", gameMoney);
                            infoMap.put("out_trade_no", outTradeNo);
                            infoMap.put("payMethod", "");
                            infoMap.put("originCode", "");
                            infoMap.put("subject", subject);
                            infoMap.put("product_id", productId);
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);

                        }
                    }
                } else {
                    onFailure("用户取消支付", 6021, "", "-9999", "");
                    if (null != payReporter) {
                        payReporter.reportPayResult(1, totalFee, username, role,
                                gameMoney, bsTradeNo, outTradeNo, subject, 6021, orderSign,
                                "",
                                "",
                                "",
                                "",
                                productId);

                        Map<String, String> infoMap = new HashMap<>();
                        infoMap.put("result", "1");
                        infoMap.put("code", "6021");
                        infoMap.put("message", "");
                        infoMap.put("total_fee", totalFee);
                        infoMap.put("username", username);
                        infoMap.put("recharge_order_no", bsTradeNo);
                        infoMap.put("role", role);
                        infoMap.put("game_money", gameMoney);
                        infoMap.put("out_trade_no", outTradeNo);
                        infoMap.put("payMethod", "");
                        infoMap.put("originCode", "");
                        infoMap.put("subject", subject);
                        infoMap.put("product_id", productId);
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);

                    }
                }
            } else {
                onFailure("用户取消支付", 6031, "", "-9999", "");

                if (null != payReporter) {
                    payReporter.reportPayResult(1, totalFee, username, role,
                            gameMoney, bsTradeNo, outTradeNo, subject, 6031, orderSign,
                            "",
                            "",
                            "",
                            "",
                            productId);

                    Map<String, String> infoMap = new HashMap<>();
                    infoMap.put("result", "1");
                    infoMap.put("code", "6031");
                    infoMap.put("message", "");
                    infoMap.put("total_fee", totalFee);
                    infoMap.put("username", username);
                    infoMap.put("recharge_order_no", bsTradeNo);
                    infoMap.put("role", role);
                    infoMap.put("game_money", gameMoney);
                    infoMap.put("out_trade_no", outTradeNo);
                    infoMap.put("payMethod", "");
                    infoMap.put("originCode", "");
                    infoMap.put("subject", subject);
                    infoMap.put("product_id", productId);
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);

                }
            }
        } else {
            // Covers every request code other than 5555, for example PayPal results, which
            // PayResultHelper resolves using payChannel and callbackPayload.
            PayResultHelper.onPayPalResult(payChannel, this, requestCode, resultCode, data, callbackPayload);
        }
    }

    /**
     * payV2 blocks until the Alipay UI closes, so it runs on its own thread and posts its map to
     * handler. The method always returns true so that a URL handler can return its value to
     * consume the navigation.
     */
    public boolean onAlipay(final String orderInfo) {
        alipayThread = new Thread() {
            @Override
            public void run() {
                try {
                    // 构造PayTask 对象
                    PayTask aliPay = new PayTask((Activity) context);
                    // The second argument true asks the SDK to show its own loading indicator
                    // while it starts.
                    Map<String, String> alipayresult = aliPay.payV2(orderInfo, true);
                    if (alipayresult == null) {
                        // Guarantees that the handler's Result constructor always receives a map,
                        // even when the SDK returns none.
                        alipayresult = new HashMap<String, String>();
                    }
                    // 构造Message 对象
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = alipayresult;

                    // 发送消息到主线程的消息队列
                    handler.sendMessage(msg);
                } catch (Throwable ex) {
                    // Any throw from the SDK, including one from constructing PayTask, becomes
                    // failure 10009 carrying the exception message.
                    onFailure("", 10009, "quickpay_alipay", "-9999", ex.getMessage());
                }
            }
        };

        alipayThread.start();

        return true;
    }

    /**
     * 当存在浏览记录的时候，点击返回按钮将会返回上一页面
     */
    @Override
    public void onBackPressed() {
        try {
            // canGoBack is first true when a web or H5 WeChat flow is active and is then inverted,
            // so history navigation is used only when neither flag is set and the WebView has
            // history. Example: wechatCheck true gives false, and the quit dialog is shown.
            boolean canGoBack = (heepayCheck || wechatCheck);
            canGoBack = !canGoBack && webView != null && webView.canGoBack();

            if (canGoBack) {
                webView.goBack();
            } else {
                showQuitConfirmDialog();
            }
        } catch (Throwable th) {

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // If the SDK singleton is missing, the activity closes before any view or order is set up.
        super.onCreate(savedInstanceState);
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;//初始化失败则直接退出了
        }
        setContentView(ResourceIds.LayoutIds.payment);
        isPayCaptcha = false;

        this.context = this;

        this.localBundle = getIntent().getExtras();

        // localBundle is assumed non-null; getInt returns 0 when CallingPid is absent.
        this.callerPid = localBundle.getInt("CallingPid");

        try {
            // GameConfig holds process-wide statics; later code reads them from here, such as the
            // error reporters and the appId check in shouldOverrideUrlLoading.
            GameConfig.appId = localBundle.getString("appId");
            GameConfig.channel = localBundle.getString("channel");
            GameConfig.serverId = localBundle.getString("serverId");
            GameConfig.merchantId = localBundle.getString("merchantId");
            GameConfig.key = localBundle.getString("key");
            GameConfig.appKey = localBundle.getString("appKey");
            // Drops any stale result stored under this pid before the new run; the second removal
            // below runs outside the try, so it also happens if parsing failed.
            ActivityLauncher.objectParams.remove(this.callerPid);
            this.payRequest = (PayRequest) localBundle.getParcelable("request");
            outTradeNo = this.payRequest.out_trade_no;
            String serverId = localBundle.getString("serverId");
            String merchantId = localBundle.getString("merchantId");
            String appId = localBundle.getString("appId");
            // The request uid, converted to a string, identifies the reporting user for InfocApi
            // and is compared with the logged-in uid further down.
            String mmid = String.valueOf(this.payRequest.uid);
            String versionCode = this.payRequest.version;
            String channel = localBundle.getString("channel");
            this.totalFee = String.valueOf(payRequest.money);

            this.username = payRequest.username;
            this.role = payRequest.role;
            this.gameMoney = String.valueOf(payRequest.game_money);
            this.subject = payRequest.item_name;
            this.orderSign = payRequest.order_sign;
            this.notifyUrl = payRequest.notify_url;
            this.productId = payRequest.product_id;
            // Created last, so any missing extra or null payRequest above leaves payReporter null
            // and silences the reports that check it.
            this.payReporter = new InfocApi(this.context, serverId, merchantId, appId, mmid, "1", versionCode, channel, "3");

        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }

        ActivityLauncher.objectParams.remove(this.callerPid);

        this.loginHintView = (LinearLayout) this.findViewById(ResourceIds.ViewIds.loginHint);
        this.webView = (WebView) this.findViewById(ResourceIds.ViewIds.webView);
        this.closeButton = (ImageButton) this.findViewById(ResourceIds.ViewIds.closeButton);
        // The close button does not finish directly; it goes through the same confirmation as the
        // back key.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitConfirmDialog();
            }
        });
        titleView = (TextView) findViewById(ResourceIds.ViewIds.title);
        titleView.setText("");
        this.loadingView = (LinearLayout) this.findViewById(ResourceIds.ViewIds.loading);
        LinearLayout errorTop = (LinearLayout) this.findViewById(ResourceIds.ViewIds.errorTop);

        this.errorView = (LinearLayout) this.findViewById(ResourceIds.ViewIds.error);
        this.reloadButton = (Button) findViewById(ResourceIds.ViewIds.reload);
        // Reload restores the WebView and spinner and hides the error view before reloading;
        // onPageFinished hides the spinner again.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                webView.reload();
            }
        });

        // Replaces the page's alert and confirm with native dialogs. Returning true tells WebView
        // the app handles the dialog, and the page's script stays blocked until result.confirm or
        // result.cancel is called, which is why the dialogs cannot be dismissed without a button.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                if (context != null) {
                    if (!((PaymentActivity) context).isFinishing()) {
                        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context).setTitle("").setMessage(message).setPositiveButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.confirm();
                            }
                        });
                        localBuilder.setCancelable(false);
                        localBuilder.create();
                        localBuilder.show();
                    }
                }
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                if (context != null) {
                    if (!((PaymentActivity) context).isFinishing()) {
                        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
                        localBuilder.setTitle("");
                        localBuilder.setMessage(message);
                        localBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.confirm();
                            }
                        });
                        localBuilder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.cancel();
                            }
                        });
                        localBuilder.setCancelable(false);
                        localBuilder.create();
                        localBuilder.show();
                    }
                }
                return true;
            }
        });

        // Receives the native WeChat result as a broadcast; it is registered here and unregistered
        // in onDestroy.
        wxResultReceiver = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        this.registerReceiver(wxResultReceiver, intentFilter);

        // Both "external app opened" flags start false, so onResume does nothing until a weixin:
        // URL is actually launched.
        hydParyed = false;
        wechatPayed = false;
        String mid = "";

        // mid comes from the stored tourist account when a tourist is logged in, and otherwise
        // from LoginCache. It stays "" when no user is stored or the uid is 0.
        if (LoginChecker.checkIsTouristLogined(context)) {
            GameAccountInfo accountInfo = new GameAccountInfo(context);
            TouristUserParceable loginModel = accountInfo.loadTourist();
            if (loginModel != null && loginModel.uid_long != 0) {
                mid = String.valueOf(loginModel.uid_long);
            }
        } else {
            LoginCache loginCache = new LoginCache(context);
            UserParcelable model = loginCache.getUser();
            if (model != null && model.uid_long != 0) {
                mid = String.valueOf(model.uid_long);
            }
        }

        // The uid check runs only when someone is logged in. Example: logged-in uid 1001 with
        // request uid 1002 fails with 7005, while an empty mid goes to checkLoginAndPay, which
        // shows the login prompt.
        if (!TextUtils.isEmpty(mid)) {
            if (!TextUtils.equals(mid, String.valueOf(this.payRequest.uid))) {
                ToastUtils2.showToast(this, "");

                if (null != payReporter) {
                    payReporter.reportUidMismatch(1, totalFee, username, role,
                            gameMoney, bsTradeNo, outTradeNo, subject, 7005, String.valueOf(payRequest.uid),
                            "uid_not_same");

                    Map<String, String> infoMap = new HashMap<>();
                    infoMap.put("result", "1");
                    infoMap.put("code", "7005");
                    infoMap.put("message", "uid_not_same");
                    infoMap.put("total_fee", totalFee);
                    infoMap.put("username", username);
                    infoMap.put("recharge_order_no", bsTradeNo);
                    infoMap.put("role", role);
                    infoMap.put("game_money", gameMoney);
                    infoMap.put("out_trade_no", outTradeNo);
                    infoMap.put("payMethod", "heepay");
                    infoMap.put("originMessage", "");
                    infoMap.put("originCode", "-9999");
                    infoMap.put("subject", subject);
                    infoMap.put("externalUid", String.valueOf(payRequest.uid));
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);

                }

                // onFailure keeps 7005 as the error code in the result string instead of mapping
                // it to 1000.
                onFailure(ErrorMessages.getMessage(7005), 7005, "", "-9999", "uid_not_same");
            } else {
                checkLoginAndPay();
            }
        } else {
            checkLoginAndPay();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: dialog, WebView, receiver, PayPal helper and Alipay thread, then a
        // cancel report only if no result path has already run finishPayment, which clears
        // cancelOnDestroy.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // webView is already null here when finishPayment ran, because finishPayment destroys it
        // and clears the reference.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.destroy();
        }

        try {
            if (wxResultReceiver != null) {
                // Unregistering a receiver that was never registered throws, for example when
                // onCreate returned early; the Throwable is swallowed so destruction continues.
                unregisterReceiver(wxResultReceiver);
            }
        } catch (Throwable th) {

        }

        try {
            PayResultHelper.stopPayPal(this);
        } catch (Throwable th) {

        }

        try {
            if (alipayThread != null) {
                // Interrupts the worker and drops the reference.
                alipayThread.interrupt();
                alipayThread = null;
            }
        } catch (Throwable th) {

        }

        if (cancelOnDestroy) {
            // The "activity_kill" origin message separates destruction without any result from a
            // user quit through the dialog.
            onFailure("用户取消交易", 6001, "", "-9999", "activity_kill");
        }
        super.onDestroy();
    }

    /**
     * 支付成功
     *
     * @param payMethod 支付渠道
     * @return 总是返回 true
     */
    public boolean onSuccess(String payMethod) {
        // The result is a loose object-like string without quotes. Example: outTradeNo "A1" and
        // bsTradeNo null give "{result:1,out_trade_no:A1,bs_trade_no:null}". When outTradeNo is
        // empty, productId takes its place.
        if (!TextUtils.isEmpty(outTradeNo)) {
            ActivityLauncher.objectParams.put(callerPid, "{result:1,out_trade_no:" + outTradeNo + ",bs_trade_no:" + bsTradeNo + "}");
        } else {
            ActivityLauncher.objectParams.put(callerPid, "{result:1,out_trade_no:" + productId + ",bs_trade_no:" + bsTradeNo + "}");
        }
        if (null != payReporter) {
            // In the reporters, result 0 with code 9000 means success, and "-9999" is used as the
            // originCode when there is no SDK code.
            payReporter.reportPayResult(0, totalFee, username, role, gameMoney, bsTradeNo, outTradeNo, subject, 9000, orderSign, "", payMethod, "", "-9999", productId);

            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("result", "0");
            infoMap.put("code", "9000");
            infoMap.put("message", "");
            infoMap.put("total_fee", totalFee);
            infoMap.put("username", username);
            infoMap.put("recharge_order_no", bsTradeNo);
            infoMap.put("role", role);
            infoMap.put("game_money", gameMoney);
            infoMap.put("out_trade_no", outTradeNo);
            infoMap.put("payMethod", payMethod);
            infoMap.put("originMessage", "");
            infoMap.put("originCode", "-9999");
            infoMap.put("order_sign", orderSign);
            infoMap.put("subject", subject);
            infoMap.put("product_id", productId);
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);

        }
        finishPayment();
        return true;
    }

    /**
     * The bsTradeNo parameter shadows the field: the result string uses this.bsTradeNo, while the
     * reports below use the parameter.
     */
    public boolean onSuccessWithThirdTradeNo(String thirdTradeNo, String bsTradeNo) {
        if (!TextUtils.isEmpty(this.outTradeNo)) {
            ActivityLauncher.objectParams.put(this.callerPid, "{result:1,out_trade_no:" + this.outTradeNo + ",bs_trade_no:" + this.bsTradeNo + "}");
        } else {
            ActivityLauncher.objectParams.put(this.callerPid, "{result:1,out_trade_no:" + this.productId + ",bs_trade_no:" + this.bsTradeNo + "}");
        }
        if (null != this.payReporter) {
            // The third-party trade number is reported as payment_id under the separate event name
            // "paypalPay", so these results can be told apart from the "pay" events.
            this.payReporter.reportThirdPartyPayResult(0, this.totalFee, this.username, this.role, this.gameMoney, bsTradeNo, this.outTradeNo, this.subject, 9000, thirdTradeNo, "", "", "-9999", this.productId);
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("result", "0");
            infoMap.put("role", this.role);
            infoMap.put("code", "9000");
            infoMap.put("message", "");
            infoMap.put("total_fee", this.totalFee);
            infoMap.put("username", this.username);
            infoMap.put("recharge_order_no", bsTradeNo);
            infoMap.put("role", this.role);
            infoMap.put("game_money", this.gameMoney);
            infoMap.put("out_trade_no", this.outTradeNo);
            infoMap.put("payment_id", thirdTradeNo);
            infoMap.put("originMessage", "");
            infoMap.put("originCode", "-9999");
            infoMap.put("subject", this.subject);
            infoMap.put("product_id", this.productId);
            infoMap.put("order_sign", this.orderSign);
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "paypalPay", "", "1", infoMap);
        }
        finishPayment();
        return true;
    }

    /**
     * 支付失败
     *
     * @return 总是返回 true
     */
    public boolean onFailure(String message, int uniqueErrorCode, String payMethod, String originCode, String originMessage) {
        // 7004 is a soft error: while ztqPayTime is positive, it shows progress and asks the
        // server again after the poll interval instead of finishing. Trace with 2: the first 7004
        // retries (1 left), the second retries (0 left), and the third falls through to the final
        // failure. The method returns true either way.
        if (uniqueErrorCode == 7004 && ztqPayTime > 0) {
            ProgressDialogHelper.showProgress(context, null, "数据发送中，请稍候...", true, false);
            handler.postDelayed(new Runnable() {
                public void run() {
                    ztqPayTime--;
                    startPayTaskWithCode(webErrorType);
                }
            }, SdkConfig.getInstance().getPollIntervalMs());
        } else {
            // Only 7005 keeps its own code in the caller's result string; every other code becomes
            // error_code 1000 there, while the reporters still receive the real uniqueErrorCode.
            if (uniqueErrorCode == 7005) {
                ActivityLauncher.objectParams.put(callerPid, "{result:-1,error_code:7005,error_msg:" + message + "}");
            } else {
                ActivityLauncher.objectParams.put(callerPid, "{result:-1,error_code:1000,error_msg:" + message + "}");
            }

            if (null != payReporter) {
                payReporter.reportPayResult(1, totalFee, username, role, gameMoney, bsTradeNo, outTradeNo, subject, uniqueErrorCode, orderSign, message, payMethod, originMessage, originCode, productId);
                Map<String, String> infoMap = new HashMap<>();
                infoMap.put("result", "1");
                infoMap.put("code", "" + uniqueErrorCode);
                infoMap.put("message", message);
                infoMap.put("total_fee", totalFee);
                infoMap.put("username", username);
                infoMap.put("recharge_order_no", bsTradeNo);
                infoMap.put("role", role);
                infoMap.put("game_money", gameMoney);
                infoMap.put("out_trade_no", outTradeNo);
                infoMap.put("payMethod", payMethod);
                infoMap.put("originMessage", originMessage);
                infoMap.put("originCode", originCode);
                infoMap.put("order_sign", orderSign);
                infoMap.put("subject", subject);
                infoMap.put("product_id", productId);
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);
            }
            finishPayment();
        }
        return true;
    }

    public boolean onFailureWithThirdTradeNo(String message, int uniqueErrorCode, String thirdTradeNo, String originMessage, String originCode) {
        // Always writes error_code 1000 and finishes at once; unlike onFailure, it has no retry
        // path.
        ActivityLauncher.objectParams.put(this.callerPid, "{result:-1,error_code:1000,error_msg:" + message + "}");

        if (null != this.payReporter) {
            this.payReporter.reportThirdPartyPayResult(1, this.totalFee, this.username, this.role, this.gameMoney, this.bsTradeNo, this.outTradeNo, this.subject, uniqueErrorCode, thirdTradeNo, message, originMessage, originCode, this.productId);
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("result", "0");
            infoMap.put("role", this.role);
            infoMap.put("mesage", message);
            infoMap.put("code", "" + uniqueErrorCode);
            infoMap.put("total_fee", this.totalFee);
            infoMap.put("username", this.username);
            infoMap.put("recharge_order_no", this.gameMoney);
            infoMap.put("role", this.role);
            infoMap.put("game_money", this.gameMoney);
            infoMap.put("out_trade_no", this.outTradeNo);
            infoMap.put("payment_id", thirdTradeNo);
            infoMap.put("originMessage", originMessage);
            infoMap.put("originCode", originCode);
            infoMap.put("subject", this.subject);
            infoMap.put("product_id", this.productId);
            infoMap.put("order_sign", this.orderSign);
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "paypalPay", "", "1", infoMap);
        }
        finishPayment();
        return true;
    }

    /**
     * 微信支付成功回调
     */
    public void onWeiPaySuccess() {
        // The payment method is taken from whichever web-flow flag is still set; when neither is
        // set, it stays "".
        String payMethod = "";
        if (heepayCheck) {
            payMethod = "quickpay_heepay";
        } else if (wechatCheck) {
            payMethod = "quickpay_wechath5";
        }

        if (!TextUtils.isEmpty(outTradeNo)) {
            ActivityLauncher.objectParams.put(callerPid, "{result:1,out_trade_no:" + outTradeNo + ",bs_trade_no:" + bsTradeNo + "}");
        } else {
            ActivityLauncher.objectParams.put(callerPid, "{result:1,out_trade_no:" + productId + ",bs_trade_no:" + bsTradeNo + "}");
        }

        if (null != payReporter) {
            payReporter.reportPayResult(0, totalFee, username, role, gameMoney, bsTradeNo, outTradeNo, subject, 9000, orderSign, "", payMethod, "", "-9999", productId);

            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("result", "0");
            infoMap.put("code", "9000");
            infoMap.put("message", "uid_not_same");
            infoMap.put("total_fee", totalFee);
            infoMap.put("username", username);
            infoMap.put("recharge_order_no", bsTradeNo);
            infoMap.put("role", role);
            infoMap.put("game_money", gameMoney);
            infoMap.put("out_trade_no", outTradeNo);
            infoMap.put("payMethod", payMethod);
            infoMap.put("originMessage", "");
            infoMap.put("originCode", "-9999");
            infoMap.put("subject", subject);
            infoMap.put("product_id", productId);
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);

        }
        // Finishes after a short delay with a progress dialog, instead of immediately as onSuccess
        // does.
        finishAfterDelay();
    }

    /**
     * 微信支付失败回调
     *
     * @param message              信息
     * @param error_code           错误码
     * @param origin_error_code    原始错误码
     * @param origin_error_message 原始错误信息
     */
    public void onWeiPayFailure(String message, int error_code, String origin_error_code, String origin_error_message) {
        // 7002 and 7004 are soft errors that re-poll queryPayStatus while wechatPayTime lasts (two
        // retries with the starting value 2); any other code, or a third soft error, is final.
        if ((error_code == 7002 || error_code == 7004) && wechatPayTime > 0) {
            ProgressDialogHelper.showProgress(context, null, "数据发送中，请稍候...", true, false);
            handler.postDelayed(new Runnable() {
                public void run() {
                    wechatPayTime--;
                    queryPayStatus();
                }
            }, SdkConfig.getInstance().getPollIntervalMs());
        } else {
            // Only 7004 keeps its own code in the result string; everything else becomes 1000.
            if (error_code == 7004) {
                ActivityLauncher.objectParams.put(callerPid, "{result:-1,error_code:7004,error_msg:" + message + "}");
            } else {
                ActivityLauncher.objectParams.put(callerPid, "{result:-1,error_code:1000,error_msg:" + message + "}");
            }

            if (null != payReporter) {
                payReporter.reportPayResult(1, totalFee, username, role, gameMoney, bsTradeNo, outTradeNo, subject, error_code, orderSign, message, "", origin_error_message, origin_error_code, productId);

                Map<String, String> infoMap = new HashMap<>();
                infoMap.put("result", "1");
                infoMap.put("code", error_code + "9000");
                infoMap.put("message", message);
                infoMap.put("total_fee", totalFee);
                infoMap.put("username", username);
                infoMap.put("recharge_order_no", bsTradeNo);
                infoMap.put("role", role);
                infoMap.put("game_money", gameMoney);
                infoMap.put("out_trade_no", outTradeNo);
                infoMap.put("payMethod", "");
                infoMap.put("originMessage", origin_error_message);
                infoMap.put("originCode", origin_error_code);
                infoMap.put("subject", subject);
                infoMap.put("product_id", productId);
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);
            }
            finishAfterDelay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs when the user leaves for the payment app: it hides progress and sets
        // onResumeReopen, so a delayed query scheduled by an earlier onResume does not fire while
        // the app is still away.
        if ((wechatPayed || hydParyed)) {
            ProgressDialogHelper.dismissProgress();
            onResumeReopen = true;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from native WeChat with no broadcast result yet reloads the cashier page once;
        // stopLoad is cleared so later restarts do not reload again.
        if (stopLoad && !checkFinished) {
            webView.reload();
            stopLoad = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling happens only after an external payment app was opened; otherwise resuming is a
        // no-op.
        if (!wechatPayed && !hydParyed) {
            return;
        }

        ProgressDialogHelper.showProgress(context, null, "数据发送中，请稍候...", true, false);
        // Below API 28 the status is queried at once. From API 28 the query waits the default
        // timeout and is skipped if the activity paused again in the meantime. Both paths clear
        // heepayCheck and wechatCheck first, which enables WebView history for the back key again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            heepayCheck = false;
            wechatCheck = false;
            queryPayStatus();
        } else {
            onResumeReopen = false;
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!onResumeReopen) {
                        heepayCheck = false;
                        wechatCheck = false;
                        queryPayStatus();
                    }
                }
            }, SdkConfig.getInstance().getDefaultTimeoutMs());
        }
    }

    @Override
    public void setTheme(int resid) {
        // Chooses the opaque theme only when the app targets an SDK above 26 and the device runs
        // API 26 or 27. Example: targetSdk 28 on API 26 gets obratix_customPaymentTheme, and
        // targetSdk 28 on API 29 gets the translucent theme.
        boolean isUseSystemTheme = false;
        if (this.getApplicationInfo().targetSdkVersion > 26) {
            if (Build.VERSION.SDK_INT < 28 && Build.VERSION.SDK_INT > 25) {
                super.setTheme(ResourceUtils.getStyleId(this, "obratix_customPaymentTheme"));
                isUseSystemTheme = true;
            }
        }

        if ((!isUseSystemTheme)) {
            super.setTheme(ResourceUtils.getStyleId(this, "obratix_customPaymentTranslucentTheme"));
        }
    }

    @SuppressLint("JavascriptInterface")
    public final void configureWebView() {
        // Must run before the cashier page loads: it applies the settings, exposes the bridge
        // object to page script as "android", and installs the URL router.
        configureWebSettings();
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void finishWithResult(final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Code 6666 logs the raw JSON before parsing; a null payReporter
                            // throws here and is swallowed so parsing still runs.
                            payReporter.reportPayResult(0, totalFee, username, role, gameMoney, bsTradeNo,
                                    outTradeNo, subject, 6666, orderSign, "", "quick_paypal", "" + result, "-9999", productId);
                        } catch (Throwable th) {
                        }

                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String type = jsonObject.optString("type");
                                String state = jsonObject.optString("state");
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (TextUtils.equals("1", type)) {
                                    if (TextUtils.equals("1", state)) {
                                        if (data != null) {
                                            String orderID = data.optString("orderId");
                                            String rechargeOrderNo = data.optString("rechargeOrderNo");
                                            data.optString("status");

                                            // A fully valid result does not finish here;
                                            // PayResultHelper.submitOrder takes over with the
                                            // order id and recharge number.
                                            PayResultHelper.submitOrder(payChannel, PaymentActivity.this, callbackPayload, orderID, rechargeOrderNo);
                                        } else {
                                            // Failure codes by check: data missing 6010, state not
                                            // "1" 6011, type not "1" 6012, parse error 6013, empty
                                            // result 6014.
                                            onFailure("", 6010, "quick_paypal", "", "data_is_null");
                                        }
                                    } else {
                                        onFailure("", 6011, "quick_paypal", "", "state_is_not_1");
                                    }
                                } else {
                                    onFailure("", 6012, "quick_paypal", "", "type_is_not_1");
                                }
                            } catch (Throwable th) {
                                onFailure("", 6013, "quick_paypal", "", "" + th.getMessage());
                            }

                        } else {
                            onFailure("", 6014, "quick_paypal", "", "json_is_not_1");
                        }
                    }
                });
            }

            @JavascriptInterface
            public void startPaySdk(String channel, String order, String payInfo) {
                if (channel.equals("alipay")) {
                    onAlipay(payInfo);
                }
            }
        }, "android");

        webView.setWebViewClient(new WebViewClient() {

            // Used only for appId 11 or 28: it records the first intercepted URL, and a later
            // navigation back to that same URL is treated as a back press instead of a load.
            public String firstLoadUrl = null;

            @Override
            public void onLoadResource(WebView view, String url) {

                // Unless the error view is pinned by webErrorShow, any resource load brings the
                // WebView back into view.
                try {
                    if (!webErrorShow) {
                        view.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                    }

                    // Also catches the result pseudo URL when it is loaded as a subresource; the
                    // failure code here is 5100, against 5200 in shouldOverrideUrlLoading, so
                    // reports show which path caught it.
                    if (url.startsWith("http://bilipaymentresult")) {
                        Uri uri = Uri.parse(url);
                        if (uri.getPath().contains("success")) {
                            onSuccess("bilipayment");
                        }
                        if (uri.getPath().contains("failure")) {
                            String errorMessage = uri.getQueryParameter("error_msg");
                            onFailure(errorMessage, 5100, "bilipayment", "-9999", "");
                        }
                        return;
                    }
                } catch (Throwable th) {

                }
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    InfocApi infocApi = new InfocApi(context, GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, "", "1", GameConfig.version, GameConfig.channel, "3");
                    infocApi.reportWebError("6", failingUrl, errorCode, description);

                    Map<String, String> infoMap = new HashMap<>();
                    infoMap.put("code", errorCode + "");
                    infoMap.put("web_type", "6");
                    infoMap.put("message", "onReceivedSslError");
                    infoMap.put("web_loadurl", view.getUrl());
                    infoMap.put("actionname", "webload");
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "web_load_finish", "", "1", infoMap);

                } catch (Throwable th) {

                }

                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                webErrorShow = true;

                AlertDialog.Builder errorDialog = new AlertDialog.Builder(context);
                // The dialog icon follows the same isAlternateStyle switch used elsewhere for
                // branding.
                errorDialog.setIcon(GameConfig.isAlternateStyle ? ResourceIds.DrawableIds.alternateIcon : ResourceIds.DrawableIds.defaultIcon);
                errorDialog.setTitle(ResourceIds.StringIds.networkErrorTitle);
                errorDialog.setMessage(ResourceIds.StringIds.networkErrorMessage);
                errorDialog.setPositiveButton(ResourceIds.StringIds.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        webView.reload();
                        webErrorShow = false;
                    }
                });
                errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        onFailure("网络较差用户关闭", 1000, "", "-9999", "");
                    }
                });
                errorDialog.setNegativeButton(ResourceIds.StringIds.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onFailure("网络较差用户关闭", 1000, "", "-9999", "");
                    }
                });
                // Not cancelable by the back key or an outside touch, so in normal use the buttons
                // are the only exits.
                errorDialog.setCancelable(false);
                errorDialog.create().show();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the load; this override adds reporting only and
                // does not show the error view.
                super.onReceivedSslError(view, handler, error);
                try {
                    InfocApi infocApi = new InfocApi(context, GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, "", "1", GameConfig.version, GameConfig.channel, "3");
                    infocApi.reportWebError("6", view.getUrl(), error.getPrimaryError(), "onReceivedSslError");

                    Map<String, String> infoMap = new HashMap<>();
                    infoMap.put("code", error.getPrimaryError() + "");
                    infoMap.put("web_type", webErrorType + "");
                    infoMap.put("message", "onReceivedSslError");
                    infoMap.put("web_loadurl", view.getUrl());
                    infoMap.put("actionname", "webload");
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "web_load_finish", "", "1", infoMap);
                } catch (Throwable th) {

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each intercepted navigation resets stopLoad and checkFinished, so onRestart
                // reloads only after a native WeChat launch that followed the most recent
                // navigation.
                stopLoad = false;
                checkFinished = false;
                if (GameConfig.appId.equalsIgnoreCase("11")
                        || GameConfig.appId.equalsIgnoreCase("28")) {
                    if (firstLoadUrl == null) {
                        firstLoadUrl = url;
                    } else {
                        if (firstLoadUrl.equalsIgnoreCase(url)) {
                            onBackPressed();
                            return true;
                        }
                    }
                }

                // A successful navigation clears any error view left from an earlier failed load.
                webView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);

                // Every pseudo-URL branch below resets the flow flags it does not own, so only the
                // newest payment flow drives onResume and the back key.
                if (url.startsWith("http://bilipaymentresult")) {
                    heepayCheck = false;
                    hydParyed = false;
                    wechatCheck = false;
                    wechatPayed = false;
                    Uri uri = Uri.parse(url);
                    if (uri.getPath().contains("success")) {
                        return onSuccess("bilipayment");
                    }
                    if (uri.getPath().contains("failure")) {
                        String errorMessage = uri.getQueryParameter("error_msg");
                        return onFailure(errorMessage, 5200, "bilipayment", "-9999", "");
                    }
                    // A result URL with neither "success" nor "failure" in its path is loaded into
                    // the page instead, unless the activity has already closed.
                    if (!isClosed) {
                        view.loadUrl(url);
                    }
                    return true;
                }

                // 支付宝支付
                if (url.startsWith("http://quickpay_alipay/?")) {
                    heepayCheck = false;
                    hydParyed = false;
                    wechatCheck = false;
                    wechatPayed = false;
                    // Clearing cancelOnDestroy here means that if the activity is destroyed while
                    // Alipay is open, onDestroy reports no cancel.
                    cancelOnDestroy = false;
                    String base64str = url.replace("http://quickpay_alipay/?", "");
                    String orderInfo = "";
                    // Drops one trailing '/' that the URL may carry before decoding. Example:
                    // "xyz/" has length 4 and its last '/' at index 3, so it becomes "xyz".
                    // Devices at API 18 or lower skip this step.
                    if (android.os.Build.VERSION.SDK_INT > 18) {
                        int lastStrLoc = base64str.lastIndexOf('/');
                        int strLen = base64str.length();
                        if (strLen == (lastStrLoc + 1)) {
                            base64str = base64str.substring(0, strLen - 1);
                        }
                    }
                    try {
                        // A Base64 or charset failure is swallowed and leaves orderInfo empty,
                        // which leads to 5501 below.
                        orderInfo = new String(Base64.decode(base64str, Base64.DEFAULT), "UTF-8");
                    } catch (Exception e) {
                    }

                    if (TextUtils.isEmpty(orderInfo)) {
                        onFailure("", 5501, "quickpay_alipay", "-9999", "");
                        return true;
                    }
                    return onAlipay(orderInfo);
                }

                // 支付hy
                if (url.startsWith("http://quickpay_heepay/")) {
                    // Starts the heepayCheck flow: the parameters are validated here, and the
                    // payment page is then loaded in this same WebView.
                    heepayCheck = true;
                    hydParyed = false;
                    wechatCheck = false;
                    wechatPayed = false;
                    String urlTempStr = url.replace("http://quickpay_heepay/", "");
                    String[] params = urlTempStr.split("&");
                    // split drops trailing empty strings, so the length is 0 only when the
                    // remainder consists solely of '&' characters. An empty remainder gives one
                    // empty element and ends in 7201 below.
                    if (params.length == 0) {
                        onFailure("", 7101, "quickpay_heepay", "-9999", "");
                    } else {
                        heepayInfo = new HeepayInfo();
                        for (String p : params) {
                            // Each value is found by substring match, and the key name and every
                            // '=' are then removed. Example: "version=2" becomes "2".
                            // agent_bill_id and agent_bill_time do not contain "agent_id", so they
                            // reach their own branches.
                            if (p.contains("version")) {
                                heepayInfo.setFirst(p.replace("version", "").replace("=", ""));
                            } else if (p.contains("agent_id")) {
                                heepayInfo.setSecond(p.replace("agent_id", "").replace("=", ""));
                            } else if (p.contains("agent_bill_id")) {
                                heepayInfo.setThird(p.replace("agent_bill_id", "").replace("=", ""));
                            } else if (p.contains("agent_bill_time")) {
                                heepayInfo.setFourth(p.replace("agent_bill_time", "").replace("=", ""));
                            }
                        }
                        if (TextUtils.isEmpty(heepayInfo.getFirst())
                                || TextUtils.isEmpty(heepayInfo.getThird())
                                || TextUtils.isEmpty(heepayInfo.getFourth())
                                || TextUtils.isEmpty(heepayInfo.getSecond())) {
                            onFailure("", 7201, "quickpay_heepay", "-9999", "");
                        } else {
                            // The original query string is forwarded unchanged to the external
                            // payment page, not rebuilt from the parsed fields.
                            String url2 = "https://pay.heepay.com/Payment/Index.aspx?" + urlTempStr;
                            view.loadUrl(url2);
                        }
                    }
                    return true;
                }
                // 支付paypal
                if (url.startsWith("http://quickpay_paypal/")) {
                    heepayCheck = false;
                    hydParyed = false;
                    wechatCheck = false;
                    wechatPayed = false;
                    cancelOnDestroy = false;
                    String urlTempStr = url.replace("http://quickpay_paypal/", "");
                    String[] params = urlTempStr.split("&");
                    if (params.length == 0) {
                        onFailure("", 6006, "quick_paypal", "-9999", "");
                    } else {
                        // Everything else about PayPal, including success and failure, is
                        // delegated to PayResultHelper, and its boolean is returned to WebView.
                        return handleQuickPayPaypal(params);
                    }
                    return true;
                }
                // 微信支付
                if (url.startsWith("http://quickpay_wechat/")) {
                    heepayCheck = false;
                    hydParyed = false;
                    wechatCheck = false;
                    wechatPayed = false;
                    cancelOnDestroy = false;
                    // Arms onRestart to reload the cashier page if the user returns before the
                    // WeChat result broadcast arrives.
                    stopLoad = true;
                    String urlTempStr = url.replace("http://quickpay_wechat/", "");
                    String[] params = urlTempStr.split("&");
                    if (params.length == 0) {
                        onFailure("", 5301, "quickpay_wechat", "-9999", "");
                        return true;
                    } else {
                        WeChatPayParams weChatPayParams = new WeChatPayParams();
                        for (String param : params) {
                            // Matches by substring, and keys are stripped along with every '='.
                            // "sign" is tested after "prepayid" and the others, so those keys are
                            // assigned before the sign check is reached.
                            if (param.contains("appid")) {
                                weChatPayParams.setAppId(param.replace("appid", "").replace("=", ""));
                            } else if (param.contains("noncestr")) {
                                weChatPayParams.setNonceStr(param.replace("noncestr", "").replace("=", ""));
                            } else if (param.contains("partnerid")) {
                                weChatPayParams.setPartnerId(param.replace("partnerid", "").replace("=", ""));
                            } else if (param.contains("prepayid")) {
                                weChatPayParams.setPrepayId(param.replace("prepayid", "").replace("=", ""));
                            } else if (param.contains("sign")) {
                                weChatPayParams.setSign(param.replace("sign", "").replace("=", ""));
                            } else if (param.contains("timestamp")) {
                                weChatPayParams.setTimestamp(param.replace("timestamp", "").replace("=", ""));
                            }
                        }

                        // Any missing field fails with 5401 before WeChat is called; packageValue
                        // is not set in the loop above.
                        if (TextUtils.isEmpty(weChatPayParams.getAppId())
                                || TextUtils.isEmpty(weChatPayParams.getPackageValue())
                                || TextUtils.isEmpty(weChatPayParams.getNonceStr())
                                || TextUtils.isEmpty(weChatPayParams.getPartnerId())
                                || TextUtils.isEmpty(weChatPayParams.getTimestamp())
                                || TextUtils.isEmpty(weChatPayParams.getPrepayId())
                                || TextUtils.isEmpty(weChatPayParams.getSign())) {
                            onFailure("", 5401, "quickpay_wechat", "-9999", "");
                            return true;
                        }

                        return startWxPay(weChatPayParams);
                    }
                }

                // 跳转微信客户端支付
                if (url.startsWith("weixin:")) {
                    // Opens the weixin: URL in the external app at most once per flow: the first
                    // URL sets hydParyed or wechatPayed, and later ones are swallowed. When
                    // neither flow flag is set, the URL is consumed without launching anything.
                    try {
                        if (heepayCheck && !hydParyed) {
                            hydParyed = true;
                            Uri uri = Uri.parse(url);
                            // 调起微信支付
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    uri);
                            startActivity(intent);
                        }
                        // 微信wap支付
                        else if (wechatCheck && !wechatPayed) {
                            wechatPayed = true;
                            // 调起微信支付
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    uri);
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        ToastUtils2.showToast(PaymentActivity.this, "");
                        // With no app to handle the scheme, failure 7003 goes through
                        // onWeiPayFailure and is final, because only 7002 and 7004 are retried
                        // there.
                        onWeiPayFailure("", 7003, "-9999", "");
                    }
                    return true;
                }

                // 微信wap支付
                if (url.startsWith("http://quickpay_wechath5/") || url.startsWith("http://quickpay_wechatH5/")) {
                    // Starts the wechatCheck flow: the page is loaded inside the WebView, and it
                    // later redirects to a weixin: URL, which the branch above opens.
                    heepayCheck = false;
                    hydParyed = false;
                    wechatCheck = true;
                    wechatPayed = false;
                    cancelOnDestroy = false;
                    String payUrl = "";
                    if (url.startsWith("http://quickpay_wechatH5/")) {
                        payUrl = url.replace("http://quickpay_wechatH5/", "");
                    } else {
                        payUrl = url.replace("http://quickpay_wechath5/", "");
                    }
                    if (payUrl.contains("")) {
                        try {
                            // The lazy groups remove each appid=…&, device_info=…& and mch_id=…&
                            // segment up to its first '&'. Example: "appid=a&x=1" becomes "x=1". A
                            // segment at the very end, with no following '&', is kept.
                            Pattern p = Pattern.compile(""
                                    + "appid=(.*?)&|device_info=(.*?)&|mch_id=(.*?)&");
                            java.util.regex.Matcher m = p.matcher(payUrl);
                            payUrl = m.replaceAll("");

                            String wechatUrl = payUrl.replace("", "");
                            wechatUrl = URLDecoder.decode(wechatUrl, "UTF-8");
                            String os4 = Build.VERSION.RELEASE;
                            // On Android 4.4 the target is reached through a script redirect from
                            // a page loaded with a fixed base URL; on other versions a Referer
                            // header carrying that same host is sent with loadUrl.
                            if (!TextUtils.isEmpty(os4) && os4.startsWith("4.4")) {
                                String html = "<script>window.location.href=\""
                                        + wechatUrl + "\";</script>";
                                view.loadDataWithBaseURL(
                                        "http://wechat-h5.example", html,
                                        "text/html", "utf-8", null);
                            } else {
                                Map<String, String> header = new HashMap<String, String>();
                                header.put("Referer",
                                        "http://wechat-h5.example");

                                view.loadUrl(wechatUrl, header);
                            }
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                            // A decoding or regex failure ends the payment with 7401.
                            onFailure("", 7401, "quickpay_wechath5", "-9999", "");
                        }
                    } else {
                        onFailure("", 7301, "quickpay_wechath5", "-9999", "");
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebSettings() {
        WebSettings settings = this.webView.getSettings();
        // JavaScript and DOM storage are required by the cashier page and by the "android" bridge
        // added in configureWebView.
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);

        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WebSettings.ZoomDensity scaleType = WebSettings.ZoomDensity.MEDIUM;
        // Density mapping: 120 dpi gives CLOSE zoom and font 20; 160 dpi gives MEDIUM and 20; 240
        // dpi gives FAR and 16; every other density keeps MEDIUM and 16.
        switch (displayMetrics.densityDpi) {
            case 120:
                scaleType = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160:
                break;
            case 240:
                scaleType = WebSettings.ZoomDensity.FAR;
                break;
        }
        settings.setDefaultZoom(scaleType);
        int textScaleType = 16;
        switch (displayMetrics.densityDpi) {
            case 120:
                textScaleType = 20;
                break;
            case 160:
                textScaleType = 20;
                break;
            case 240:
                break;
        }
        settings.setDefaultFontSize(textScaleType);

        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);

        // Database and DOM storage are kept, while the app cache is turned off and no cache is
        // used, so every page is fetched fresh from the network.
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 2);
        settings.setAppCachePath(context.getApplicationContext().getDir("cache", 0).getPath());

        // File URLs cannot be read; the two finer file-URL switches exist only from API 16, hence
        // the version guard.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setDefaultTextEncodingName("UTF-8");

        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setDrawingCacheEnabled(true);
        // The cache is cleared each time configureWebView runs, matching LOAD_NO_CACHE above.
        webView.clearCache(true);
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes the helper interfaces that older system WebViews inject on their own, so
            // only the "android" object added in configureWebView remains for page script.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    public final void checkLoginAndPay() {
        // Either a regular or a tourist login is enough to start. Otherwise a non-cancelable
        // prompt is shown, and its only button writes error 3002 to the caller and finishes.
        if ((LoginChecker.checkIsLogined(context) || LoginChecker.checkIsTouristLogined(context))) {
            configureWebView();
            submitCaptcha(null);
        } else {
            this.loginHintView.setVisibility(View.VISIBLE);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
            dialogBuilder.setIcon(ResourceIds.DrawableIds.dialogIcon);
            dialogBuilder.setTitle("");
            dialogBuilder.setMessage("充值前请先登录");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityLauncher.objectParams.put(callerPid, "{result:-1,error_code:3002,error_msg:" + ErrorMessages.getMessage(3002) + "}");
                    finishPayment();
                }
            });
            dialogBuilder.show();
        }
    }

    public final void submitCaptcha(CaptchModel captchModel) {
        // The static orderId survives across instances, so a second start in the same process
        // fails with 6001 "activity_reopen" until the captcha success path resets it. If
        // outTradeNo is null, orderId becomes null and passes the isEmpty check on the next call.
        if (!TextUtils.isEmpty(orderId)) {
            onFailure("用户取消交易", 6001, "", "-9999", "activity_reopen");
            return;
        }
        orderId = outTradeNo;
        // The model is null on the first submission from checkLoginAndPay and non-null when
        // onActivityResult resubmits after a captcha.
        ParallelAsyncTask.execute(new PaymentActivity$8(this, captchModel), new String[]{});
    }

    // 以当前登录账号的 uid 查询支付结果
    public final void queryPayStatus() {
        // userId starts as the request uid and is replaced by the logged-in uid when that uid is
        // non-zero. Example: request uid 1002 and tourist uid 1001 give "1001"; a tourist with uid
        // 0 keeps "1002".
        userId = String.valueOf(payRequest.uid);
        if (LoginChecker.checkIsTouristLogined(context)) {
            GameAccountInfo accountInfo = new GameAccountInfo(context);
            TouristUserParceable loginModel = accountInfo.loadTourist();
            if (loginModel != null && loginModel.uid_long != 0) {
                userId = String.valueOf(loginModel.uid_long);
            }
        } else {
            LoginCache loginCache = new LoginCache(context);
            UserParcelable model = loginCache.getUser();
            if (model != null && model.uid_long != 0) {
                userId = String.valueOf(model.uid_long);
            }
        }
        ParallelAsyncTask.execute(new PayStatusQueryTask(this), new String[]{});
    }

    public final void startPayTaskWithCode(int code) {
        // Resolves userId exactly as queryPayStatus does, then runs the code-aware query task with
        // the given code.
        userId = String.valueOf(payRequest.uid);
        if (LoginChecker.checkIsTouristLogined(context)) {
            GameAccountInfo accountInfo = new GameAccountInfo(context);
            TouristUserParceable loginModel = accountInfo.loadTourist();
            if (loginModel != null && loginModel.uid_long != 0) {
                userId = String.valueOf(loginModel.uid_long);
            }
        } else {
            LoginCache loginCache = new LoginCache(context);
            UserParcelable model = loginCache.getUser();
            if (model != null && model.uid_long != 0) {
                userId = String.valueOf(model.uid_long);
            }
        }
        ParallelAsyncTask.execute(new PayStatusQueryWithCodeTask(this, code), new String[]{});
    }

    public final boolean handleQuickPayPaypal(String[] params) {
        return PayResultHelper.launchPayment(params, this);
    }

    public final boolean checkWxAppReady() {
        // Registers the WeChat client under the app id currently held in GameConfig and reports
        // whether WeChat is both installed and able to pay.
        this.wxApi = WXAPIFactory.createWXAPI(this, GameConfig.wechatAppId);
        wxApi.registerApp(GameConfig.wechatAppId);
        return this.wxApi.isWXAppInstalled() && this.wxApi.isWXAppSupportAPI();
    }

    public final boolean startWxPay(WeChatPayParams weChatPayParams) {
        try {
            // The app id from the URL is also stored in GameConfig. The API object is created only
            // once per activity, so a later call with a different app id reuses the first
            // registration.
            GameConfig.wechatAppId = weChatPayParams.getAppId();
            if (this.wxApi == null) {
                this.wxApi = WXAPIFactory.createWXAPI(this, weChatPayParams.getAppId());
                this.wxApi.registerApp(weChatPayParams.getAppId());
            }
            // A missing or outdated WeChat only shows a toast and returns true, so the URL is
            // consumed and the activity stays open without a failure result.
            if (!this.wxApi.isWXAppInstalled()) {
                Toast.makeText(this, "未安装微信无法进行微信支付", Toast.LENGTH_SHORT).show();
                return true;
            }

            if (!this.wxApi.isWXAppSupportAPI()) {
                Toast.makeText(this, "您的微信版本不支持微信支付", Toast.LENGTH_SHORT).show();
                return true;
            }

            PayReq req = new PayReq();
            req.appId = weChatPayParams.getAppId();
            req.partnerId = weChatPayParams.getPartnerId();
            req.prepayId = weChatPayParams.getPrepayId();
            req.nonceStr = weChatPayParams.getNonceStr();
            req.timeStamp = weChatPayParams.getTimestamp();
            // The package value is fixed rather than taken from the parsed parameters.
            req.packageValue = "Sign=WXPay";
            req.sign = weChatPayParams.getSign();

            boolean ret = wxApi.sendReq(req);
            try {
                // Code 8000 records whether sendReq was accepted; the payment outcome arrives
                // later through the ReceiveBroadCast receiver.
                payReporter.reportPayResult(0, totalFee, username, role, gameMoney, bsTradeNo, outTradeNo, subject, 8000, orderSign, "wechat_pay_state",
                        "native_wechat", "result=" + ret, "-9999", productId);
            } catch (Throwable th) {

            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return true;
    }

    public void showQuitConfirmDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setIcon(ResourceIds.DrawableIds.dialogIcon);
        dialogBuilder.setTitle("");
        dialogBuilder.setMessage("");
        dialogBuilder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming cancels with 6001, which goes through onFailure and finishes
                        // the activity; the cancel button only dismisses the dialog.
                        onFailure("用户取消交易", 6001, "", "-9999", "");
                    }
                });
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        dialogBuilder.show();
    }

    public final void finishAfterDelay() {
        // The progress dialog stays up for 1.5 seconds before finishPayment runs, using a local
        // main-thread Handler rather than the handler field.
        ProgressDialogHelper.showProgress(context, null, "数据发送中，请稍候...", true, false);
        Handler handler = new Handler(getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.dismissProgress();
                finishPayment();
            }
        };
        handler.postDelayed(runnable, 1500L);
    }

    public void finishPayment() {
        // Callers store the result in objectParams before calling this method, so a thread waiting
        // on the lock for callerPid finds its result once notifyAll wakes it.
        Integer lock = ActivityLauncher.intParams.get(this.callerPid);
        try {
            // If no lock is stored for callerPid, the synchronized block throws inside the try.
            // The WebView teardown and isClosed are then skipped, but the activity still finishes.
            synchronized (lock) {
                lock.notifyAll();
            }
            if (this.webView != null) {
                // Detaching the WebView from its parent before destroying it keeps the view
                // hierarchy from holding a destroyed view.
                if (this.webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                }
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
            this.isClosed = true;
        } catch (Exception ex2) {
            LogUtils.printExceptionStackTrace(ex2);
        }
        // Cleared so that onDestroy, which follows finish(), does not add a cancel report on top
        // of the result just written.
        cancelOnDestroy = false;
        finish();
    }

    public void showLoadingView() {
        this.loadingView.setVisibility(View.VISIBLE);
    }

    public final void failWithCode2001() {
        // Writes error 2001, with its message from ErrorMessages, into the caller's result and
        // finishes; both captcha-start failures end here.
        ActivityLauncher.objectParams.put(callerPid, "{result:-1,error_code:2001,error_msg:"
                + ErrorMessages
                .getMessage(2001) + "}");
        finishPayment();
    }

    public void startCaptchaVerification(final boolean isShowQQReport) {
        // Starts captcha type 2. On success, CaptchaWebActivity is opened with request code 5555,
        // whose outcome is handled in onActivityResult; on failure, or when the bundle is null,
        // the payment ends with 2001.
        ProgressDialogHelper.showProgress(context, null, "数据发送中，请稍候...", true, false);
        CaptchaService.startCaptcha(2, new SimpleTaskCallBackListener(context) {
            @Override
            public void onFailed(Bundle bundle) {
                ProgressDialogHelper.dismissProgress();
                try {
                    // The error code and message come from the failure bundle; a null bundle
                    // throws here and is logged, and failWithCode2001 still runs.
                    int errorCode = bundle.getInt("e_code");
                    String message = bundle.getString("message");
                    if (payReporter != null) {
                        payReporter.reportPayResult(1, totalFee, username, role,
                                gameMoney, bsTradeNo, outTradeNo, subject, errorCode, orderSign,
                                "doGetStartCaptcha_failed", "", message, "" + errorCode, productId);

                        Map<String, String> infoMap = new HashMap<>();
                        infoMap.put("result", "1");
                        infoMap.put("code", "" + errorCode);
                        infoMap.put("message", message);
                        infoMap.put("total_fee", totalFee);
                        infoMap.put("username", username);
                        infoMap.put("recharge_order_no", "");
                        infoMap.put("role", role);
                        infoMap.put("game_money", gameMoney);
                        infoMap.put("out_trade_no", outTradeNo);
                        infoMap.put("recharge_order_no", bsTradeNo);
                        infoMap.put("payMethod", "");
                        infoMap.put("originMessage", "");
                        infoMap.put("originCode", "");
                        infoMap.put("subject", subject);
                        infoMap.put("order_sign", orderSign);
                        infoMap.put("product_id", productId);
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);

                    }
                } catch (Throwable th) {
                    LogUtils.printThrowableStackTrace(th, true);
                }
                failWithCode2001();
            }

            @Override
            public void onSuccess(Bundle bundle) {
                if (bundle != null) {
                    // Marks the captcha as in progress and clears the static orderId, so the
                    // resubmission made from onActivityResult passes submitCaptcha's reopen guard.
                    isPayCaptcha = true;
                    orderId = "";
                    CaptchResultModel captchModel = bundle.getParcelable("captchResult");
                    CaptchaWebActivity.goWebActivity(PaymentActivity.this, captchModel, isShowQQReport, 2, 5555);

                    if (payReporter != null) {
                        payReporter.reportPayResult(0, totalFee, username, role, gameMoney, bsTradeNo, outTradeNo, subject, 9999, orderSign,
                                "doGetStartCaptcha_success", "", "", "", productId);

                        Map<String, String> infoMap = new HashMap<>();
                        infoMap.put("result", "1");
                        infoMap.put("code", "9999");
                        infoMap.put("message", "doGetStartCaptcha_bundle_is_null");
                        infoMap.put("total_fee", totalFee);
                        infoMap.put("username", username);
                        infoMap.put("recharge_order_no", "");
                        infoMap.put("role", role);
                        infoMap.put("game_money", gameMoney);
                        infoMap.put("out_trade_no", outTradeNo);
                        infoMap.put("recharge_order_no", bsTradeNo);
                        infoMap.put("payMethod", "");
                        infoMap.put("originMessage", "");
                        infoMap.put("originCode", "");
                        infoMap.put("subject", subject);
                        infoMap.put("order_sign", orderSign);
                        infoMap.put("product_id", productId);
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);
                    }

                } else {
                    if (payReporter != null) {
                        payReporter.reportPayResult(1, totalFee, username, role,
                                gameMoney, bsTradeNo, outTradeNo, subject, 9998, orderSign,
                                "doGetStartCaptcha_bundle_is_null", "", "", "", productId);

                        Map<String, String> infoMap = new HashMap<>();
                        infoMap.put("result", "1");
                        infoMap.put("code", "9998");
                        infoMap.put("message", "doGetStartCaptcha_bundle_is_null");
                        infoMap.put("total_fee", totalFee);
                        infoMap.put("username", username);
                        infoMap.put("recharge_order_no", "");
                        infoMap.put("role", role);
                        infoMap.put("game_money", gameMoney);
                        infoMap.put("out_trade_no", outTradeNo);
                        infoMap.put("recharge_order_no", bsTradeNo);
                        infoMap.put("payMethod", "");
                        infoMap.put("originMessage", "");
                        infoMap.put("originCode", "");
                        infoMap.put("subject", subject);
                        infoMap.put("order_sign", orderSign);
                        infoMap.put("product_id", productId);
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);

                    }
                    failWithCode2001();
                }
                ProgressDialogHelper.dismissProgress();
            }
        });
    }

    /**
     * Maps the wei_pay_result code of the WeChat result broadcast: 0 succeeds; -1 and -3 are
     * reported and then checked with the server using code 1; -2 and any other value fail at once
     * with 1001, which onWeiPayFailure never retries.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without extras is ignored entirely, and checkFinished then stays false.
            Bundle localBundle = intent.getExtras();
            if (localBundle != null) {
                // Marks that a WeChat result arrived, so onRestart does not reload the page.
                checkFinished = true;
                int errCode = -10;
                String errStr = "";
                try {
                    // If the extra is missing, unboxing null throws, the catch keeps errCode at
                    // -10, and the default branch fails the payment.
                    errCode = (Integer) localBundle.get("wei_pay_result");
                    errStr = (String) localBundle.get("wei_pay_result_message");
                } catch (Throwable th) {

                }

                switch (errCode) {
                    case 0:
                        onWeiPaySuccess();
                        break;
                    case -1:
                        if (null != payReporter) {
                            payReporter.reportPayResult(1, totalFee, username, role,
                                    gameMoney, bsTradeNo, outTradeNo, subject, 1001, orderSign,
                                    "", "", errStr, errCode + "", productId);

                            Map<String, String> infoMap = new HashMap<>();
                            infoMap.put("result", "1");
                            infoMap.put("code", "1001");
                            infoMap.put("message", "");
                            infoMap.put("total_fee", totalFee);
                            infoMap.put("username", username);
                            infoMap.put("out_trade_no", outTradeNo);
                            infoMap.put("subject", subject);
                            infoMap.put("recharge_order_no", bsTradeNo);
                            infoMap.put("subject", subject);
                            infoMap.put("product_id", productId);
                            infoMap.put("role", role);
                            infoMap.put("game_money", gameMoney);
                            infoMap.put("originMessage", errStr);
                            infoMap.put("code", "9999");
                            infoMap.put("originCode", errCode + "");
                            infoMap.put("order_sign", orderSign);
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);
                        }
                        // Unlike -2, a -1 result is not taken as final; the server query decides.
                        webErrorType = 1;
                        startPayTaskWithCode(webErrorType);
                        break;
                    case -2:
                        onWeiPayFailure("", 1001, errCode + "", errStr);
                        break;
                    case -3:
                        if (null != payReporter) {
                            payReporter.reportPayResult(1, totalFee, username, role,
                                    gameMoney, bsTradeNo, outTradeNo, subject, 1001, orderSign,
                                    "", "", errStr, errCode + "", productId);

                            Map<String, String> infoMap = new HashMap<>();
                            infoMap.put("result", "1");
                            infoMap.put("code", "1001");
                            infoMap.put("message", "");
                            infoMap.put("total_fee", totalFee);
                            infoMap.put("username", username);
                            infoMap.put("recharge_order_no", bsTradeNo);
                            infoMap.put("role", role);
                            infoMap.put("game_money", gameMoney);
                            infoMap.put("out_trade_no", outTradeNo);
                            infoMap.put("payMethod", "");
                            infoMap.put("originMessage", errStr);
                            infoMap.put("originCode", errCode + "");
                            infoMap.put("subject", subject);
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", infoMap);
                        }

                        webErrorType = 1;
                        startPayTaskWithCode(webErrorType);
                        break;
                    default:
                        onWeiPayFailure("", 1001, errCode + "", errStr);
                        break;
                }
            }
        }

    }

    public String redirectUrl;

    /**
     * These static accessors only read or write the matching fields of the given instance; they
     * add no checks.
     */
    public static Context getContext(PaymentActivity activity) {
        return activity.context;
    }

    public static PayRequest getPayRequest(PaymentActivity activity) {
        return activity.payRequest;
    }

    public static String getUsername(PaymentActivity activity) {
        return activity.username;
    }

    public static String getRole(PaymentActivity activity) {
        return activity.role;
    }

    public static String getOutTradeNo(PaymentActivity activity) {
        return activity.outTradeNo;
    }

    public static String getTotalFee(PaymentActivity activity) {
        return activity.totalFee;
    }

    public static String getGameMoney(PaymentActivity activity) {
        return activity.gameMoney;
    }

    public static String getSubject(PaymentActivity activity) {
        return activity.subject;
    }

    public static String getNotifyUrl(PaymentActivity activity) {
        return activity.notifyUrl;
    }

    public static String getOrderSign(PaymentActivity activity) {
        return activity.orderSign;
    }

    public static String getProductId(PaymentActivity activity) {
        return activity.productId;
    }

    public static String getBsTradeNo(PaymentActivity activity) {
        return activity.bsTradeNo;
    }

    public static String getCallbackPayload(PaymentActivity activity) {
        return activity.callbackPayload;
    }

    public static void setCallbackPayload(PaymentActivity activity, String payload) {
        activity.callbackPayload = payload;
    }

    public static InfocApi getPayReporter(PaymentActivity activity) {
        return activity.payReporter;
    }

    public static Handler getPayHandler(PaymentActivity activity) {
        return activity.handler;
    }

    public static Bundle getIntentExtras(PaymentActivity activity) {
        return activity.localBundle;
    }

    public static int getCallingPid(PaymentActivity activity) {
        return activity.callerPid;
    }

    public static ProgressDialog getLoadingDialog(PaymentActivity activity) {
        return activity.loadingDialog;
    }

    public static void setLoadingDialog(PaymentActivity activity, ProgressDialog dialog) {
        activity.loadingDialog = dialog;
    }

    public static LinearLayout getLoginHintView(PaymentActivity activity) {
        return activity.loginHintView;
    }

    public static void setCancelOnDestroy(PaymentActivity activity, boolean cancel) {
        activity.cancelOnDestroy = cancel;
    }

    public static void setRedirectUrl(PaymentActivity activity, String url) {
        activity.redirectUrl = url;
    }

    /**
     * The cashier's host, where PayPal payments are verified.
     */
    public static void setPayHost(PaymentActivity activity, String host) {
        // The stored host goes into payChannel, which every PayResultHelper call receives as its
        // first argument.
        activity.payChannel = host;
    }
}
