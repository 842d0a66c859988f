// Stand-in for com.paypal.android.sdk.payments.PayPalService of the PayPal Android SDK (AAR only):
// the service PayResultHelper starts with its configuration; it does nothing.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {
    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
