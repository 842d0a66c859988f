package com.calvalio.cashier_h5;

import android.content.Context;

import com.obratix.android.model.PaypalOrderInfo;
import com.calvalio.cashier_h5.manager.PaypalVerifyManager;

/**
 * 校验paypal支付结果
 */
public class PaypalVerifyHelper {

    public static PaypalVerifyManager verifyManager;

    /**
     * Checks the order once synchronously, then asks the presenter for its own check; init must
     * have run first or verifyManager is null.
     */
    public static void submitPaypalVerify(String host, CashierH5Activity activity, String bsOrder, String paymentId){
        final PaypalOrderInfo paypalOrderInfo = new PaypalOrderInfo(paymentId, bsOrder);
        paypalOrderInfo.setHost(host);
        //同步校验一次订单状态 (it waits for the answer, which the http lib delivers on the main thread, so
        // it runs on the queue's own threads)
        verifyManager.executor.execute(new Runnable() {
            @Override
            public void run() {
                verifyManager.verify(paypalOrderInfo);
            }
        });
        //进行一次检测
        activity.mPresenter.verifyPaypal(host, paymentId, bsOrder);
    }

    /**
     * Queued orders saved from earlier runs are retried at once.
     */
    public static void init(Context context){
        verifyManager = new PaypalVerifyManager(context);
        //检查队列里面所有的订单
        verifyManager.flush();
    }
}
