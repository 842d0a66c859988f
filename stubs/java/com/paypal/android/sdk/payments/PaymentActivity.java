// Stand-in for com.paypal.android.sdk.payments.PaymentActivity of the PayPal Android SDK (AAR only):
// the PayPal payment screen. It pays nothing: it closes as cancelled, unless a test has put a
// confirmation in confirmationForTest, which it then returns once as paid.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = Activity.RESULT_FIRST_USER + 1;

    public static PaymentConfirmation confirmationForTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentConfirmation confirmation = confirmationForTest;
        confirmationForTest = null;
        if (confirmation == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_CONFIRMATION, confirmation);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
