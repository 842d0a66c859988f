/*
 * Presenter for the H5 cashier flow: it turns order and user data into request maps and sends them
 * through three model objects, for order creation, order query or cancel, and PayPal verification.
 * It parses each JSON reply with Gson and routes the outcome to a CashierView. Every asynchronous
 * method first checks that a view is attached and shows a dialog, then hides the dialog in
 * onComplete. It checks attachment again before each view callback, because the reply can arrive
 * after the view has gone. A reply whose code field equals "0" goes to a success callback, while
 * other codes, transport failures and parse exceptions go to a failure callback; getPaypalStatus
 * is the one synchronous path and never touches the view.
 */
package com.calvalio.cashier_h5.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class CashierH5Presenter extends Presenter<CashierView>{

    /**
     * Created once in the constructor and reused by addOrder, queryPayOrder and verifyPaypal;
     * cancelPayOrder and getPaypalStatus build their own model instances instead.
     */
    public CashierH5Model cashierModel;
    public QueryPayOrderModel queryPayOrderModel;
    public PaypalVerifyModel paypalVerifyModel;

    public CashierH5Presenter() {
        cashierModel = new CashierH5Model();
        queryPayOrderModel = new QueryPayOrderModel();
        paypalVerifyModel = new PaypalVerifyModel();
    }

    /**
     * Keys are the server's field names; zone_id comes from the static UpDataModel server id
     * rather than from the order, and uid and access_key come from the user model, so neither
     * model argument may be null.
     */
    public final Map<String, Object> buildAddOrderParams(String mid, OrderReqModel orderReqModel, UserInfoModel userInfoModel) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mid", mid);
        params.put("username", orderReqModel.getUsername());
        params.put("origin_uid", orderReqModel.getOrigin_uid());
        params.put("role", orderReqModel.getRole());
        params.put("zone_id", UpDataModel.getServer_id());
        params.put("money", orderReqModel.getMoney());
        params.put("game_money", orderReqModel.getGame_money());
        params.put("out_trade_no", orderReqModel.getOut_trade_no());
        params.put("item_name", orderReqModel.getProduct_name());
        params.put("item_desc", orderReqModel.getProduct_desc());
        params.put("extension_info", orderReqModel.getExtension_info());
        params.put("notify_url", orderReqModel.getNotify_url());
        params.put("order_sign", orderReqModel.getOrder_sign());
        params.put("uid", userInfoModel.uid);
        params.put("access_key", userInfoModel.access_key);
        params.put("product_id", orderReqModel.getProduct_id());
        return params;
    }

    /**
     * Carries the same credential pair as buildAddOrderParams, keyed by order_no; cancelPayOrder
     * builds an equal map inline and adds user_cancel to it.
     */
    public final Map<String, Object> buildQueryParams(String orderNo, UserInfoModel userInfoModel) {
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("order_no", orderNo);
        queryParams.put("uid", userInfoModel.uid);
        queryParams.put("access_key", userInfoModel.access_key);
        return queryParams;
    }

    /**
     * The first argument becomes recharge_order_no and the second becomes payment_id, so callers
     * must pass them in that order.
     */
    public final Map<String, Object> buildPaymentParams(String orderNo, String paymentId) {
        Map<String, Object> params1 = new HashMap<String, Object>();
        params1.put("payment_id", paymentId);
        params1.put("recharge_order_no", orderNo);
        return params1;
    }

    /**
     * Static twin of buildPaymentParams, so that the static getPaypalStatus can build the same map
     * without a presenter instance.
     */
    public static Map<String, Object> buildPaypalParams(String orderNo, String paymentId) {
        Map<String, Object> params1 = new HashMap<String, Object>();
        params1.put("payment_id", paymentId);
        params1.put("recharge_order_no", orderNo);
        return params1;
    }

    public void addOrder(OrderReqModel orderReqModel, UserInfoModel userInfoModel) {
        if (isViewDetached())
            return;
        getView().showDialog();
        // The user's uid fills the mid field as well as the uid field.
        Map<String, Object> params = buildAddOrderParams(userInfoModel.uid, orderReqModel, userInfoModel);
        cashierModel.addPayOrder(params, null, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AddOrderResModel addOrderResModel;
                try {
                    Gson json = new Gson();
                    addOrderResModel = json.fromJson(data, AddOrderResModel.class);
                    // Only the exact code "0" counts as accepted; any other code, including a
                    // missing one (null), takes the failure branch with a message resolved from
                    // server_message, message and code.
                    if (TextUtils.equals("0", addOrderResModel.code)) {
                        if (isViewAttached()) {
                            getView().showAddOrderResult(addOrderResModel);
                        }
                    } else {
                        addOrderResModel.custom_message = ErrorMessages.resolveErrorMessage(addOrderResModel.server_message, addOrderResModel.message, addOrderResModel.code);
                        if (isViewAttached()) {
                            // false tells the view that the server answered and rejected the
                            // order, unlike the true passed for transport and parse failures.
                            getView().showAddOrderFailure(addOrderResModel, false);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    addOrderResModel = new AddOrderResModel();
                    addOrderResModel.custom_message = "";
                    addOrderResModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showAddOrderFailure(addOrderResModel, true);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // Transport-level failure: the callback's message and numeric code are copied into
                // a fresh result, so the view gets the same type as on the server-error path.
                AddOrderResModel addOrderResModel = new AddOrderResModel();
                addOrderResModel.custom_message = message;
                addOrderResModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showAddOrderFailure(addOrderResModel, true);
                }
            }

            // Runs after either outcome to dismiss the dialog opened at the start; the hide is
            // skipped if the view detached in the meantime.
            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * Cancellation reuses the order query endpoint with user_cancel set to "1", so the view
     * receives a QueryOrderResModel through the same query callbacks, and tag is handed back
     * unchanged on every outcome.
     */
    public void cancelPayOrder(String orderNo, final String tag, UserInfoModel userInfoModel) {
        if (isViewDetached())
            return;
        getView().showDialog();
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("order_no", orderNo);
        queryParams.put("uid", userInfoModel.uid);
        queryParams.put("access_key", userInfoModel.access_key);
        queryParams.put("user_cancel", "1");
        // A fresh QueryPayOrderModel is used here instead of the shared queryPayOrderModel field.
        new QueryPayOrderModel().execute(queryParams, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                QueryOrderResModel queryOrderResModel;
                try {
                    Gson json = new Gson();
                    queryOrderResModel = json.fromJson(data, QueryOrderResModel.class);
                    if (TextUtils.equals("0", queryOrderResModel.code)) {
                        if (isViewAttached()) {
                            getView().showQueryOrderResult(queryOrderResModel, tag);
                        }
                    } else {
                        queryOrderResModel.custom_message = ErrorMessages.resolveErrorMessage(queryOrderResModel.server_message, queryOrderResModel.message, queryOrderResModel.code);
                        if (isViewAttached()) {
                            getView().showQueryOrderFailure(queryOrderResModel, tag);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    queryOrderResModel = new QueryOrderResModel();
                    queryOrderResModel.custom_message = "";
                    queryOrderResModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showQueryOrderFailure(queryOrderResModel, tag);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                QueryOrderResModel queryOrderResModel = new QueryOrderResModel();
                queryOrderResModel.custom_message = message;
                queryOrderResModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showQueryOrderFailure(queryOrderResModel, tag);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * Parses and routes the reply the same way as cancelPayOrder, but sends no user_cancel and
     * uses the shared model; unlike addOrder, every kind of failure reaches the same view method,
     * with no flag to tell them apart.
     */
    public void queryPayOrder(String orderNo, final String tag, UserInfoModel userInfoModel) {
        if (isViewDetached())
            return;
        getView().showDialog();
        Map<String, Object> queryParams = buildQueryParams(orderNo, userInfoModel);
        queryPayOrderModel.execute(queryParams, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                QueryOrderResModel queryOrderResModel;
                try {
                    Gson json = new Gson();
                    queryOrderResModel = json.fromJson(data, QueryOrderResModel.class);
                    if (TextUtils.equals("0", queryOrderResModel.code)) {
                        if (isViewAttached()) {
                            getView().showQueryOrderResult(queryOrderResModel, tag);
                        }
                    } else {
                        queryOrderResModel.custom_message = ErrorMessages.resolveErrorMessage(queryOrderResModel.server_message, queryOrderResModel.message, queryOrderResModel.code);
                        if (isViewAttached()) {
                            getView().showQueryOrderFailure(queryOrderResModel, tag);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    queryOrderResModel = new QueryOrderResModel();
                    queryOrderResModel.custom_message = "";
                    queryOrderResModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showQueryOrderFailure(queryOrderResModel, tag);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                QueryOrderResModel queryOrderResModel = new QueryOrderResModel();
                queryOrderResModel.custom_message = message;
                queryOrderResModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showQueryOrderFailure(queryOrderResModel, tag);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * Trace: verifyPaypal("P", "R1", "O1") builds payment_id="O1" and recharge_order_no="R1",
     * while "P" goes to the model as its own argument.
     */
    public void verifyPaypal(String paymentId, final String rechargeOrderNo, final String orderNo) {
        if (isViewDetached())
            return;
        getView().showDialog();
        Map<String, Object> params = buildPaymentParams(rechargeOrderNo, orderNo);
        paypalVerifyModel.verifyPaypal(paymentId, params, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                PaypalResModel paypalResModel;
                try {
                    Gson json = new Gson();
                    paypalResModel = json.fromJson(data, PaypalResModel.class);
                    // A "0" code shows the result with both order numbers; other codes, transport
                    // failures and parse errors all go to showPaypalVerifyResult, which receives
                    // only orderNo.
                    if (TextUtils.equals("0", paypalResModel.code)) {
                        if (isViewAttached()) {
                            getView().showPaypalResult(paypalResModel, orderNo, rechargeOrderNo);
                        }
                    } else {
                        paypalResModel.custom_message = ErrorMessages.resolveErrorMessage(paypalResModel.server_message, paypalResModel.message, paypalResModel.code);
                        if (isViewAttached()) {
                            getView().showPaypalVerifyResult(paypalResModel, orderNo);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    paypalResModel = new PaypalResModel();
                    paypalResModel.custom_message = "";
                    paypalResModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showPaypalVerifyResult(paypalResModel, orderNo);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                PaypalResModel paypalResModel = new PaypalResModel();
                paypalResModel.custom_message = message;
                paypalResModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showPaypalVerifyResult(paypalResModel, orderNo);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    // Blocks the calling thread until the verification request has completed.
    public static String getPaypalStatus(String paymentId, String orderNo, String payPalOrderNo) {
        // Counted down once in onComplete, which releases the await below; if the callbacks are
        // delivered on the thread that called this method, that thread is already blocked and the
        // await is never released.
        final CountDownLatch latch = new CountDownLatch(1);
        // A captured local must be effectively final, so the callback appends to this mutable
        // holder; StringBuffer's synchronized methods also cover a callback that runs on another
        // thread.
        final StringBuffer paypalStatus = new StringBuffer();
        Map<String, Object> params = buildPaypalParams(orderNo, payPalOrderNo);
        new PaypalVerifyModel().verifyPaypal(paymentId, params, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Gson json = new Gson();
                PaypalResModel paypalResModel = json.fromJson(data, PaypalResModel.class);
                // The reply code is not checked here, so the paypal_status of any parsed reply is
                // appended; onFailure appends nothing, and the buffer then stays empty.
                paypalStatus.append(paypalResModel.paypal_status);
            }

            @Override
            public void onFailure(String message, int code) {
            }

            @Override
            public void onComplete() {
                latch.countDown();
            }
        });
        try {
            // An interrupt is swallowed, so an interrupted wait returns whatever the buffer holds
            // at that moment.
            latch.await();
        } catch (InterruptedException e) {
        }
        return CommonTools.params2Str(paypalStatus.toString());
    }
}
