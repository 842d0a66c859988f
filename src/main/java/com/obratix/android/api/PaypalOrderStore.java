package com.obratix.android.api;

import android.content.Context;

import com.calvalio.cashier_h5.PaypalVerifyHelper;
import com.calvalio.cashier_h5.manager.PaypalVerifyManager;
import com.obratix.android.model.PaypalOrderInfo;

/**
 * PayPal orders waiting for their server check, kept in the cashier's persistent verify queue
 * (PaypalVerifyHelper.verifyManager, created here when the cashier has not made it yet). Their
 * later removal goes through PayResultHelper.INSTANCE.
 */
public class PaypalOrderStore {
    public PaypalVerifyManager manager;

    public PaypalOrderStore(Context context) {
        // Reusing an existing manager keeps the cashier and this store on one queue; the
        // application context keeps it from holding an Activity.
        if (PaypalVerifyHelper.verifyManager == null) {
            PaypalVerifyHelper.verifyManager = new PaypalVerifyManager(context.getApplicationContext());
        }
        manager = PaypalVerifyHelper.verifyManager;
    }

    public void saveOrder(PaypalOrderInfo info) {
        manager.add(info);
    }
}
