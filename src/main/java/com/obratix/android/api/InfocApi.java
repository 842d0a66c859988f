/*
 * Builds analytics events from a fixed set of shared fields plus event-specific name and value
 * pairs. It posts them unsigned through ApiService.postTo to SdkConfig's gameInfoc hosts. Every
 * public reporter funnels into report, which assembles the form on the calling thread and sends it
 * on a background thread from TaskExecutor. The shared fields come from the constructor and
 * setRequestId, and a report never throws to its caller.
 */
package com.obratix.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obratix.android.model.GameConfig;
import com.obratix.android.task.TaskExecutor;
import com.obratix.android.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Event reporter of this package (login, register, pay, web, anti-indulgence and check events).
 * Each report is posted in the background to the gameInfoc hosts of SdkConfig; a failed report is
 * only logged. The seven common fields are stored in the order the callers give them.
 */
public class InfocApi {
    public static final String PATH = "/api/client/v1/infoc";

    public Context context;
    /**
     * Sent as f1 through f7 in array order. The two short constructors fill them with server id,
     * merchant id, app id, uid, the constant "1", sdk version and channel id.
     */
    public String[] commonFields;
    public String platform;
    /**
     * Sent with every report as request_id; the empty default keeps the field present before
     * setRequestId is called.
     */
    public String requestId = "";

    /**
     * For reports made without a uid, so f4 is empty.
     */
    public InfocApi(Context context) {
        this(context, GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, "", "1",
                GameConfig.sdkVersion, GameConfig.channelId, "3");
    }

    public InfocApi(Context context, String uid) {
        this(context, GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, uid, "1",
                GameConfig.sdkVersion, GameConfig.channelId, "3");
    }

    public InfocApi(Context context, String f1, String f2, String f3, String f4, String f5,
                    String f6, String f7, String platform) {
        // Only the application context is kept, so a reporter built from an activity does not hold
        // on to that activity. A null context makes every report send net as NONE.
        this.context = context != null ? context.getApplicationContext() : null;
        this.commonFields = new String[]{f1, f2, f3, f4, f5, f6, f7};
        this.platform = platform;
    }

    /**
     * Affects only reports made after this call, because report reads the field when it builds
     * each form.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Example: reportLogin(1, "acc", 0, "ok") posts event=login, then f1 to f7, platform,
     * request_id and net, then state=1, account=acc, code=0 and message=ok.
     */
    public void reportLogin(int state, String account, int code, String message) {
        report("login", "state", state, "account", account, "code", code, "message", message);
    }

    public void reportRegister(int state, String account, int code, String message) {
        report("register", "state", state, "account", account, "code", code, "message", message);
    }

    public void reportPayResult(int state, String totalFee, String username, String role, String gameMoney,
                                String bsTradeNo, String outTradeNo, String subject, int code, String orderSign,
                                String message, String payMethod, String originMessage, String originCode,
                                String productId) {
        // The two payment reporters send the same field list under different event names; int
        // arguments become decimal text in report.
        report("pay_result", "state", state, "total_fee", totalFee, "username", username, "role", role,
                "game_money", gameMoney, "bs_trade_no", bsTradeNo, "out_trade_no", outTradeNo, "subject", subject,
                "code", code, "order_sign", orderSign, "message", message, "pay_method", payMethod,
                "origin_message", originMessage, "origin_code", originCode, "product_id", productId);
    }

    public void reportPayOrder(int state, String totalFee, String username, String role, String gameMoney,
                               String bsTradeNo, String outTradeNo, String subject, int code, String orderSign,
                               String message, String payMethod, String originMessage, String originCode,
                               String productId) {
        report("pay_order", "state", state, "total_fee", totalFee, "username", username, "role", role,
                "game_money", gameMoney, "bs_trade_no", bsTradeNo, "out_trade_no", outTradeNo, "subject", subject,
                "code", code, "order_sign", orderSign, "message", message, "pay_method", payMethod,
                "origin_message", originMessage, "origin_code", originCode, "product_id", productId);
    }

    public void reportThirdPartyPayResult(int state, String totalFee, String username, String role, String gameMoney,
                                          String bsTradeNo, String outTradeNo, String subject, int code,
                                          String thirdTradeNo, String message, String originMessage,
                                          String originCode, String productId) {
        report("third_pay_result", "state", state, "total_fee", totalFee, "username", username, "role", role,
                "game_money", gameMoney, "bs_trade_no", bsTradeNo, "out_trade_no", outTradeNo, "subject", subject,
                "code", code, "third_trade_no", thirdTradeNo, "message", message,
                "origin_message", originMessage, "origin_code", originCode, "product_id", productId);
    }

    public void reportUidMismatch(int state, String totalFee, String username, String role, String gameMoney,
                                  String bsTradeNo, String outTradeNo, String subject, int code, String uid,
                                  String message) {
        report("uid_mismatch", "state", state, "total_fee", totalFee, "username", username, "role", role,
                "game_money", gameMoney, "bs_trade_no", bsTradeNo, "out_trade_no", outTradeNo, "subject", subject,
                "code", code, "external_uid", uid, "message", message);
    }

    public void reportWebError(String type, String url, int code, String message) {
        // reportWebError and reportWebLoad differ only in the event name; the page type goes out
        // as web_type.
        report("web_error", "web_type", type, "url", url, "code", code, "message", message);
    }

    public void reportWebLoad(String type, String url, int code, String message) {
        report("web_load", "web_type", type, "url", url, "code", code, "message", message);
    }

    public void reportAntiIndulgence(String code, String message) {
        report("anti_indulgence", "code", code, "message", message);
    }

    public void reportCheck(String result, String localCheck, String serverCheck, String method, String content) {
        report("check", "result", result, "local_check", localCheck, "server_check", serverCheck,
                "method", method, "content", content);
    }

    /**
     * WIFI, MOBILE or NONE.
     */
    public static String getNetworkType(Context context) {
        // Any failure, such as a missing service or permission, reports NONE.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            // Every connected type other than Wi-Fi is reported as MOBILE.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        } catch (Throwable t) {
            return "NONE";
        }
    }

    /**
     * Pairs of name and value after the event name.
     */
    public final void report(String event, Object... pairs) {
        // The form is assembled now on the caller's thread, so the network type and request id are
        // the values at the time of the call.
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("event", event);
        for (int i = 0; i < commonFields.length; i++) {
            params.put("f" + (i + 1), commonFields[i] == null ? "" : commonFields[i]);
        }
        params.put("platform", platform == null ? "" : platform);
        params.put("request_id", requestId == null ? "" : requestId);
        params.put("net", context == null ? "NONE" : getNetworkType(context));
        // Names and values alternate. An odd trailing name has no value and is dropped, and a null
        // value is sent as "". A pair whose name matches an earlier field replaces that field's
        // value.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(String.valueOf(pairs[i]), pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
        }
        TaskExecutor.execute(android.os.Process.THREAD_PRIORITY_BACKGROUND, new Runnable() {
            @Override
            public void run() {
                try {
                    // With sign false, postTo adds neither the common game fields nor a signature.
                    // Any error, including a non-zero server code, is only logged.
                    ApiService.postTo(SdkConfig.getInstance().copyHosts(SdkConfig.getInstance().getGameInfocHosts()),
                            PATH, params, false);
                } catch (Throwable t) {
                    LogUtils.printThrowableStackTrace(t);
                }
            }
        });
    }
}
