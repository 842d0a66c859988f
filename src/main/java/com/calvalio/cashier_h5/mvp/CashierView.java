/*
 * Callbacks through which CashierH5Presenter reports order creation, order query or cancellation,
 * and PayPal verification, each with one success method and one failure method.
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.mvp.BaseView2;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;

public interface CashierView extends BaseView2 {

    void showAddOrderResult(AddOrderResModel addOrderResModel);

    /**
     * requestFailed is true for transport or parse failures and false when the server answered
     * with a code other than "0".
     */
    void showAddOrderFailure(AddOrderResModel addOrderResModel, boolean requestFailed);

    void showPaypalResult(PaypalResModel paypalResModel, String orderNo, String rechargeOrderNo);

    void showPaypalVerifyResult(PaypalResModel paypalResModel, String orderNo);

    /**
     * tag is the caller's value from queryPayOrder or cancelPayOrder, passed back unchanged.
     */
    void showQueryOrderResult(QueryOrderResModel queryOrderResModel, String tag);

    void showQueryOrderFailure(QueryOrderResModel queryOrderResModel, String tag);
}
