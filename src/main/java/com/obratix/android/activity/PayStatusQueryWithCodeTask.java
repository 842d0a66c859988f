/*
 * Runs the same order status query as PayStatusQueryTask, but also carries an int code that picks
 * a payment channel label. The label goes to the activity's onSuccess or onFailure. Both a failed
 * query and an unpaid reply report 7004 here. They differ only in the detail strings passed along.
 */
package com.obratix.android.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obratix.android.ServiceLocator;
import com.obratix.android.api.ApiService;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.utils.ProgressDialogHelper;

import org.json.JSONObject;

/**
 * Checks the order after a pay SDK reported no success (code 0 Alipay, 1 WeChat): paid ends in
 * onSuccess, anything else in onFailure 7004, which polls again while ztqPayTime lasts.
 */
public class PayStatusQueryWithCodeTask extends AsyncTask<String, String, Object> {
    public final PaymentActivity paymentActivity;
    /**
     * Zero selects the Alipay label; every other value, such as 1 or 2, yields "quickpay_wechat".
     */
    public final int code;

    public PayStatusQueryWithCodeTask(PaymentActivity paymentActivity, int code) {
        this.paymentActivity = paymentActivity;
        this.code = code;
    }

    public final String payMethod() {
        return code == 0 ? "quickpay_alipay" : "quickpay_wechat";
    }

    @Override
    public Object doInBackground(String... params) {
        try {
            ApiService api = ServiceLocator.apiService != null ? ServiceLocator.apiService : new ApiService();
            return api.queryPayOrder(paymentActivity, paymentActivity.userId, paymentActivity.outTradeNo,
                    paymentActivity.bsTradeNo);
        } catch (ObraTixExceptionCode e) {
            return e;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        ProgressDialogHelper.dismissProgress();
        if (result instanceof ObraTixExceptionCode) {
            ObraTixExceptionCode e = (ObraTixExceptionCode) result;
            // The exception's mCode and message become the detail arguments, the only thing
            // separating a failed query from an unpaid reply here.
            paymentActivity.onFailure("查单失败", 7004, payMethod(), String.valueOf(e.mCode), e.getErrorMessage());
            return;
        }
        JSONObject reply = (JSONObject) result;
        String orderNo = reply.optString("order_no");
        // An empty or absent order_no keeps the bsTradeNo already held by the activity.
        if (!TextUtils.isEmpty(orderNo)) {
            paymentActivity.bsTradeNo = orderNo;
        }
        // Only pay_status 1 means paid; a missing field reads as 0 and is reported as 7004 with
        // detail "0".
        if (reply.optInt("pay_status") == 1) {
            paymentActivity.onSuccess(payMethod());
        } else {
            paymentActivity.onFailure("查单失败", 7004, payMethod(), String.valueOf(reply.optInt("pay_status")), "");
        }
    }
}
