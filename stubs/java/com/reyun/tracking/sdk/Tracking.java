// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk, vendor jar not on Maven Central): only the members the gm88 adapter calls. Nothing is sent.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

/**
 * Reyun's tracking entry. This stand-in has no device id ("unknown", as Reyun answers before it
 * knows one) and only logs the order and payment events.
 */
public class Tracking {
    private static final String TAG = "Tracking";

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        Log.i(TAG, "init appKey=" + (parameters == null ? null : parameters.appKey));
    }

    public static String getDeviceId() {
        return "unknown";
    }

    public static void setOrder(String orderId, String currencyType, float amount) {
        Log.i(TAG, "order " + orderId + " " + amount + " " + currencyType);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.i(TAG, "payment " + transactionId + " " + paymentType + " " + amount + " " + currencyType);
    }
}
