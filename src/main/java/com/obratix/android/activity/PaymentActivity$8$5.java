/*
 * Posted for error code 200003. If the tourist check came out false, it reports a check event
 * through InfocApi and as a custom event. It then lets PayResultHelper handle the restricted login
 * with the activity's extras. Finally it turns off cancel-on-destroy and finishes the payment
 * activity.
 */
package com.obratix.android.activity;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.api.InfocApi;
import com.obratix.android.helper.PayResultHelper;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity$8$5 implements Runnable {
    public final PaymentActivity$8 payTask;

    public PaymentActivity$8$5(PaymentActivity$8 payTask) {
        this.payTask = payTask;
    }

    @Override
    public void run() {
        if (!this.payTask.touristLogined) {
            new InfocApi(PaymentActivity.getContext(this.payTask.paymentActivity)).reportCheck("1", "1", "0", "doPaySubmit", "resTourist");
            Map<String,String> m1 = new HashMap<>();
            m1.put("result","1");
            m1.put("local_check","1");
            m1.put("server_check","0");
            m1.put("method","doPaySubmit");
            m1.put("content","resTourist");
            BaseSDKConnectManager.getInstance().reportCustomEvent(true,"PaymentActivity","check","","1",m1);
        }
        PayResultHelper.handleLoginRestricted(this.payTask.paymentActivity, PaymentActivity.getIntentExtras(this.payTask.paymentActivity));
        // Cleared before finish, so destroying the activity does not also trigger its cancel
        // handling.
        PaymentActivity.setCancelOnDestroy(this.payTask.paymentActivity, false);
        this.payTask.paymentActivity.finish();
    }
}
