/*
 * Binds the persistent queue to PayPal order checks: each queued PaypalOrderInfo is checked by
 * asking the presenter for the order's status, and the boolean answer tells the queue whether to
 * keep retrying it.
 */
package com.calvalio.cashier_h5.manager;

import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.model.PaypalOrderInfo;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cashier_h5.mvp.CashierH5Presenter;
import com.http.lib.exception.HttpException;

import java.io.IOException;

/**
 * Paypal订单校验
 */
public class PaypalVerifyManager extends PersistentTaskQueue {

    public PaypalVerifyManager(Context context) {
        super("obratix_paypal_order", "paypal_verify", context);
    }

    /**
     * 开放接口
     */
    public boolean verify(PaypalOrderInfo info){
        UserInfoUtils.logData("PaypalVerifyManager_execute");
        boolean success = true;
        String status = CashierH5Presenter.getPaypalStatus(info.getHost(), info.getBsOrder(), info.getPaymentId());
        UserInfoUtils.logData("PaypalVerifyManager_execute_result" + status);
        // Status "1" or "2" returns false, which the queue treats as final and removes the order;
        // any other value, null included, returns true so the check is repeated.
        if (TextUtils.equals("1", status) || TextUtils.equals("2", status)) {
            success = false;
        }
        return success;
    }

    @Override
    public boolean send(Object queue) throws IOException, HttpException {
        return verify((PaypalOrderInfo) queue);
    }
}
