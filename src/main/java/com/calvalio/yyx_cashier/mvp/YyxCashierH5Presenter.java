/*
 * Drives the cashier screen's payment flow: addOrder posts an order and queryOrder checks one,
 * each showing the view's dialog first and hiding it in onComplete, while launchPay hands a trade
 * number to CloudGameManager and relays the finish result onto the main thread. Server replies are
 * parsed with Gson and routed to the view's success or failure method depending on whether code
 * equals "0". Parse errors and transport failures are turned into a failure model carrying a code
 * and custom_message. Request bodies come from buildOrderParams and buildQueryParams, which map
 * the order and user models into flat key maps. Each method first calls PatchProxy.proxy and
 * returns early when it reports isSupported.
 */
package com.calvalio.yyx_cashier.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.yyx.base.CloudGameManager;
import com.calvalio.yyx.base.CloudGamePayListener;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class YyxCashierH5Presenter extends Presenter<YyxCashierH5View> {

    /**
     * Used by the outer methods' PatchProxy.proxy checks; each anonymous callback declares its own
     * field of the same name, which shadows this one inside that callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sends order-creation requests for addOrder, while queryOrderModel serves queryOrder; both
     * are created once in the constructor and reused on every call.
     */
    public YyxCashierH5Model h5Model;
    public YyxQueryOrderModel queryOrderModel;
    /**
     * Bound to the main looper so the pay result from onPayFinish is handed to the view through a
     * posted Runnable on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public YyxCashierH5Presenter() {
        this.h5Model = new YyxCashierH5Model();
        this.queryOrderModel = new YyxQueryOrderModel();
    }

    public void addOrder(OrderReqModel orderReqModel, UserInfoModel userInfoModel) {

        // When PatchProxy reports isSupported, this body never runs, so no dialog is shown and no
        // request is sent.
        if (PatchProxy.proxy(new Object[]{orderReqModel, userInfoModel}, this, changeQuickRedirect, false, 15288, new Class[]{OrderReqModel.class, UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // Checked before showDialog, so a detached view triggers no request and no dialog that
        // onComplete would later have to hide.
        if (isViewDetached()) {
            return;
        }
        getView().showDialog();

        // buildOrderParams puts this value under mid and also reads userInfoModel.uid for uid, so
        // both keys carry the same id.
        String mId = userInfoModel.uid;

        Map<String, Object> params = buildOrderParams(mId, orderReqModel, userInfoModel);

        // The second argument is passed as null. The callback can fire after the view has gone,
        // which is why every view call below is guarded by isViewAttached.
        h5Model.addPayOrder(params, null, new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15295, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    YyxAddOrderResModel resModel = new Gson().fromJson(result, YyxAddOrderResModel.class);
                    // A reply counts as success only when code is exactly the string "0"; a null
                    // code or any other value goes to the failure branch.
                    if (TextUtils.equals("0", resModel.code)) {
                        //成功
                        if (isViewAttached()) {
                            getView().showAddOrderSuccess(resModel);
                        }
                    } else {
                        //失败
                        resModel.custom_message = ErrorMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                        // custom_message was just filled from the server's server_message, message
                        // and code. isNetError is false here because the server did answer.
                        if (isViewAttached()) {
                            getView().showAddOrderFailure(resModel, false);
                        }
                    }
                } catch (Throwable e) {
                    //json解析异常
                    UserInfoUtils.logExData("pay", e);
                    // Any Throwable from parsing lands here, including a null model from Gson when
                    // resModel.code is read. It becomes a synthetic failure with code -11 and a
                    // fixed retry message, flagged as a network error.
                    YyxAddOrderResModel resModel = new YyxAddOrderResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showAddOrderFailure(resModel, true);
                    }
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                if (PatchProxy.proxy(new Object[]{error, new Integer(errorCode)}, this, changeQuickRedirect, false, 15296, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport-level failure: the error text becomes custom_message and the numeric
                // code is kept as a string, so errorCode 500 gives code "500", with isNetError set
                // to true.
                YyxAddOrderResModel resModel = new YyxAddOrderResModel();
                resModel.custom_message = error;
                resModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().showAddOrderFailure(resModel, true);
                }
            }

            @Override
            public void onComplete() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15297, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hides the dialog opened before the request; this is skipped when the view is
                // already detached.
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    public void queryOrder(String orderId, String payType, UserInfoModel userInfoModel) {

        if (PatchProxy.proxy(new Object[]{orderId, payType, userInfoModel}, this, changeQuickRedirect, false, 15289, new Class[]{String.class, String.class, UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("YyxCashierH5Presenter", "queryPayOrder: ");
        // Same guard as addOrder: a detached view means no request and no dialog.
        if (isViewDetached()) {
            return;
        }

        getView().showDialog();

        Map<String, Object> params = buildQueryParams(orderId, userInfoModel);
        // payType is not sent. It is captured by the callback and handed back to the view with the
        // result, so the view can tell which channel was being checked.
        queryOrderModel.execute(params, new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15299, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("YyxCashierH5Presenter", "querySuccess: " + result);
                try {
                    YyxQueryOrderResModel resModel = new Gson().fromJson(result, YyxQueryOrderResModel.class);
                    // Same "0" rule as addOrder, but both the success and failure paths carry
                    // payType back to the view.
                    if (TextUtils.equals("0", resModel.code)) {
                        //成功
                        if (isViewAttached()) {
                            getView().showQuerySuccess(resModel, payType);
                        }
                    } else {
                        //失败
                        resModel.custom_message = ErrorMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                        if (isViewAttached()) {
                            getView().showQueryFailure(resModel, payType);
                        }
                    }
                } catch (Throwable e) {
                    //json解析异常
                    UserInfoUtils.logExData("pay", e);
                    // Parse failures become code -11 with the same retry message. The query
                    // failure method has no network-error flag, so this looks the same to the view
                    // as a server-reported failure.
                    YyxQueryOrderResModel resModel = new YyxQueryOrderResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showQueryFailure(resModel, payType);
                    }
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                if (PatchProxy.proxy(new Object[]{error, new Integer(errorCode)}, this, changeQuickRedirect, false, 15300, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("YyxCashierH5Presenter", "queryFailure: " + error + " code: " + errorCode);
                // The raw error text and the numeric code, as a string, go to the same
                // showQueryFailure used for server-reported failures.
                YyxQueryOrderResModel resModel = new YyxQueryOrderResModel();
                resModel.custom_message = error;
                resModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().showQueryFailure(resModel, payType);
                }
            }

            @Override
            public void onComplete() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15301, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * Starts payment through CloudGameManager.pay2 for a trade number and channel. No dialog is
     * shown here, and the result reaches the view only through onPayFinish.
     */
    public void launchPay(String trade_no, String channelCode) {
        if (PatchProxy.proxy(new Object[]{trade_no, channelCode}, this, changeQuickRedirect, false, 15290, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CloudGameManager.getInstance().pay2(trade_no, channelCode, new CloudGamePayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPayFinish(final int code, final String message, final String payType) {

                if (PatchProxy.proxy(new Object[]{new Integer(code), message, payType}, this, changeQuickRedirect, false, 15303, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("YyxCashierH5Presenter", "payFinish: code: " + code + " message: " + message + " payType: " + payType);
                //结果在主线程
                mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15305, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // code, message and payType are declared final in onPayFinish so this
                        // Runnable can still read them after that method has returned.
                        getView().showPayResult(code, message, payType);
                    }
                });
            }

            // onPayStart and messageInit are left empty, so only the finish result and track
            // events have any effect.
            @Override
            public void onPayStart(int code, String message, String payType) {

            }

            @Override
            public void messageInit(int code, String message, String msg) {
            }

            @Override
            public void onReportTrack(String name, Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{name, map}, this, changeQuickRedirect, false, 15304, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Writes the event name under "msg" into the map it was given, changing the
                // caller's map. It then looks up the log service by router path and records the
                // map as a "cloud_game_report" event.
                map.put("msg", name);
                ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                service.logData("cloud_game_report", "cloudgame", "3", map);
            }
        });
    }

    /**
     * Flattens the order into request keys. zone_id comes from the static UpDataModel server id
     * rather than from orderReqModel, and the product name and description are sent as item_name
     * and item_desc.
     */
    public final Map<String, Object> buildOrderParams(String mId, OrderReqModel orderReqModel, UserInfoModel userInfoModel) {

        // When PatchProxy takes over, its result map is returned as is and no map is built here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mId, orderReqModel, userInfoModel}, this, changeQuickRedirect, false, 15291, new Class[]{String.class, OrderReqModel.class, UserInfoModel.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // A new map is built on each call. No value is checked, so null getters end up as null
        // entries, which HashMap allows.
        Map<String, Object> param = new HashMap<>();

        param.put("mid", mId);
        param.put("username", orderReqModel.getUsername());
        param.put("origin_uid", orderReqModel.getOrigin_uid());
        param.put("role", orderReqModel.getRole());
        param.put("zone_id", UpDataModel.getServer_id());
        //价格
        param.put("money", orderReqModel.getMoney());
        param.put("game_money", orderReqModel.getGame_money());
        //游戏订单号
        param.put("out_trade_no", orderReqModel.getOut_trade_no());
        //游戏商品名
        param.put("item_name", orderReqModel.getProduct_name());
        //游戏商品描述
        param.put("item_desc", orderReqModel.getProduct_desc());
        //扩展字段
        param.put("extension_info", orderReqModel.getExtension_info());
        //游戏发货地址
        param.put("notify_url", orderReqModel.getNotify_url());
        //签名key
        param.put("order_sign", orderReqModel.getOrder_sign());
        // uid and access_key come from the user model, the same pair buildQueryParams sends.
        param.put("uid", userInfoModel.uid);
        param.put("access_key", userInfoModel.access_key);
        param.put("product_id", orderReqModel.getProduct_id());
        return param;
    }

    /**
     * Builds the query body from the order number plus the same uid and access_key pair used when
     * ordering.
     */
    public final Map<String, Object> buildQueryParams(String orderId, UserInfoModel userInfoModel) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId, userInfoModel}, this, changeQuickRedirect, false, 15292, new Class[]{String.class, UserInfoModel.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> param = new HashMap<>();
        //云游平台订单号
        param.put("order_no", orderId);
        param.put("uid", userInfoModel.uid);
        param.put("access_key", userInfoModel.access_key);
        return param;
    }
}
