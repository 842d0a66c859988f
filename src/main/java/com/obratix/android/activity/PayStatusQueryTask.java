/*
 * Asks the server whether the activity's current order has been paid, on a background thread, and
 * passes the outcome to the owning PaymentActivity on the UI thread. doInBackground returns either
 * the JSON reply or the caught ObraTixExceptionCode as one Object, and onPostExecute branches on
 * its runtime type. The query reads the activity's userId, outTradeNo and bsTradeNo, and the reply
 * may overwrite bsTradeNo.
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
 * Checks the order after the player comes back from WeChat or Heepay: paid ends in
 * onWeiPaySuccess, not paid in onWeiPayFailure 7004 and a failed query in 7002 (both retried while
 * wechatPayTime lasts).
 */
public class PayStatusQueryTask extends AsyncTask<String, String, Object> {
    public final PaymentActivity paymentActivity;

    public PayStatusQueryTask(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public Object doInBackground(String... params) {
        try {
            ApiService api = ServiceLocator.apiService != null ? ServiceLocator.apiService : new ApiService();
            return api.queryPayOrder(paymentActivity, paymentActivity.userId, paymentActivity.outTradeNo,
                    paymentActivity.bsTradeNo);
        } catch (ObraTixExceptionCode e) {
            // Returning the exception rather than throwing it carries the failure to
            // onPostExecute.
            return e;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The progress dialog is dismissed before branching, so every outcome closes it.
        ProgressDialogHelper.dismissProgress();
        if (result instanceof ObraTixExceptionCode) {
            ObraTixExceptionCode e = (ObraTixExceptionCode) result;
            paymentActivity.onWeiPayFailure("查单失败", 7002, String.valueOf(e.mCode), e.getErrorMessage());
            return;
        }
        JSONObject reply = (JSONObject) result;
        String orderNo = reply.optString("order_no");
        // An empty or absent order_no leaves bsTradeNo as it was, so a later query reuses the
        // previous number.
        if (!TextUtils.isEmpty(orderNo)) {
            paymentActivity.bsTradeNo = orderNo;
        }
        // Only pay_status 1 counts as paid; a missing field reads as 0 through optInt and takes
        // the 7004 branch with detail "0".
        if (reply.optInt("pay_status") == 1) {
            paymentActivity.onWeiPaySuccess();
        } else {
            paymentActivity.onWeiPayFailure("查单失败", 7004, String.valueOf(reply.optInt("pay_status")), "");
        }
    }
}
