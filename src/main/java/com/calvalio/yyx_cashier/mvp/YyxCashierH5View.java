/*
 * Declares the callbacks the cashier presenter uses to show order creation, order query and
 * payment results; failure models carry code and custom_message, and query and pay results also
 * pass back payType.
 */
package com.calvalio.yyx_cashier.mvp;

import com.calvalio.base.mvp.BaseView2;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;

public interface YyxCashierH5View extends BaseView2 {

    //下单成功
    void showAddOrderSuccess(YyxAddOrderResModel resModel);

    //下单失败
    void showAddOrderFailure(YyxAddOrderResModel resModel, boolean isNetError);

    //查单失败
    void showQueryFailure(YyxQueryOrderResModel resModel, String payType);

    //查单成功
    void showQuerySuccess(YyxQueryOrderResModel resModel, String payType);

    //支付结果
    void showPayResult(int code, String message, String payType);
}
