/*
 * Fallback posted for every error code that the sibling runnables do not handle. When the tourist
 * check came out true, it reports a check event. It then builds a result string, stores it under
 * the calling pid in ActivityLauncher.objectParams and calls finishPayment. Last, it shows a toast
 * with the exception's message and the task's error code.
 */
package com.obratix.android.activity;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ErrorMessages;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.api.InfocApi;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity$8$6 implements Runnable {
    public final PaymentActivity$8 payTask;
    public final ObraTixExceptionCode exception;

    public PaymentActivity$8$6(PaymentActivity$8 payTask, ObraTixExceptionCode obraTixExceptionCode) {
        this.payTask = payTask;
        this.exception = obraTixExceptionCode;
    }

    @Override
    public void run() {
        String s;
        if (this.payTask.touristLogined) {
            new InfocApi(PaymentActivity.getContext(this.payTask.paymentActivity)).reportCheck("1", "0", "1", "doPaySubmit", "resTourist");
            Map<String, String> m1 = new HashMap<>();
            m1.put("result", "1");
            m1.put("local_check", "0");
            m1.put("server_check", "0");
            m1.put("method", "doPaySubmit");
            m1.put("content", "resTourist");
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "PaymentActivity", "check", "", "1", m1);
        }
        // Only code -5 passes the server's own code and message to the caller. Every other code is
        // reported as 2001 with the message that ErrorMessages maps to 2001.
        if (this.exception.mCode == -5) {
            // For example, code -5 with message "m" gives {result:-1,error_code:-5,error_msg:m}.
            // Keys are unquoted and the message is inserted as is.
            s = "{result:-1,error_code:" + this.exception.mCode + ",error_msg:" + this.exception.getErrorMessage() + "}";
        } else {
            s = "{result:-1,error_code:2001,error_msg:" + ErrorMessages.getMessage(2001) + "}";
        }
        // The string is stored before finishPayment, so it is ready when the caller is woken.
        ActivityLauncher.objectParams.put(PaymentActivity.getCallingPid(this.payTask.paymentActivity), s);
        this.payTask.paymentActivity.finishPayment();
        // errorCode was copied from the same exception in doInBackground before this runnable was
        // posted, so the toast reads like "message(code)".
        ToastUtils2.showToast(PaymentActivity.getContext(this.payTask.paymentActivity), "" + this.exception.getErrorMessage() + "(" + this.payTask.errorCode + ")");
    }
}
