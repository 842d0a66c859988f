/*
 * Posted for error code -410. It writes the exception message and the tag "PaymentActivity" into
 * the activity's extras bundle, then starts PrePayActivity for the same calling pid with that
 * bundle. Finally it finishes the payment activity with cancel-on-destroy turned off, so only the
 * new screen carries the flow on.
 */
package com.obratix.android.activity;

import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.helper.ActivityLauncher;

public class PaymentActivity$8$4 implements Runnable {
    public final PaymentActivity$8 payTask;
    public final ObraTixExceptionCode exception;

    public PaymentActivity$8$4(PaymentActivity$8 payTask, ObraTixExceptionCode loginFailedException) {
        this.payTask = payTask;
        this.exception = loginFailedException;
    }

    @Override
    public void run() {
        // The bundle is changed in place, so PrePayActivity receives every other extra the payment
        // screen had, plus these two keys.
        PaymentActivity.getIntentExtras(this.payTask.paymentActivity).putString("message", this.exception.getMessage());
        PaymentActivity.getIntentExtras(this.payTask.paymentActivity).putString("intent", "PaymentActivity");
        ActivityLauncher.startActivityWithPid(PaymentActivity.getContext(this.payTask.paymentActivity), PrePayActivity.class, PaymentActivity.getCallingPid(this.payTask.paymentActivity), PaymentActivity.getIntentExtras(this.payTask.paymentActivity));
        PaymentActivity.setCancelOnDestroy(this.payTask.paymentActivity, false);
        this.payTask.paymentActivity.finish();
    }
}
