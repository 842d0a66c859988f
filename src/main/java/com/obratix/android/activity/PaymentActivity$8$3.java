/*
 * Posted for error code 200001. It restarts captcha verification on the main thread, passing true.
 */
package com.obratix.android.activity;

public class PaymentActivity$8$3 implements Runnable {
    public final PaymentActivity$8 payTask;

    public PaymentActivity$8$3(PaymentActivity$8 payTask) {
        this.payTask = payTask;
    }

    @Override
    public void run() {
        this.payTask.paymentActivity.startCaptchaVerification(true);
    }
}
