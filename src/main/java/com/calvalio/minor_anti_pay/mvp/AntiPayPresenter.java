/*
 * Runs the pay check for an order. pay shows the view's dialog, builds a
 * money/product_id/origin_uid map from the OrderReqModel and hands it to AntiPayModel. The
 * anonymous LoadCallback hides the dialog on completion and parses a successful reply with Gson
 * into AntiPayResModel. Code "0" goes to onPaySuccess, and any other code, transport error or
 * parse error goes to onPayFailure. Every view call is skipped if the view detached while the
 * request was running.
 */
package com.calvalio.minor_anti_pay.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AntiPayPresenter extends Presenter<AntiPayView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and reused by every pay call.
     */
    public AntiPayModel payModel;

    public AntiPayPresenter() {
        payModel = new AntiPayModel();
    }

    public void pay(OrderReqModel orderReqModel) {
        if(PatchProxy.proxy(new Object[]{orderReqModel}, this, changeQuickRedirect,false,13551, new Class[]{OrderReqModel.class},Void.TYPE).isSupported){
            return;
        }

        // With no attached view there is no dialog to show, so no request is sent at all.
        if (isViewDetached()) {
            return;
        }
        getView().showDialog();

        Map<String, Object> mapParams = new HashMap<>();
        // money is sent in its String form, e.g. a money of 6 goes out as "6".
        mapParams.put("money", String.valueOf(orderReqModel.getMoney()));
        mapParams.put("product_id", orderReqModel.getProduct_id());
        mapParams.put("origin_uid", orderReqModel.getOrigin_uid());
        payModel.execute(mapParams, new LoadCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if(PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect,false,13555, new Class[]{Object.class},Void.TYPE).isSupported){
                    return;
                }

                handleResponse(s);
            }

            @Override
            public void onFailure(String errorCustomMessage, int errorCode) {
                if(PatchProxy.proxy(new Object[]{errorCustomMessage,errorCode}, this, changeQuickRedirect,false,13553, new Class[]{String.class,Integer.TYPE},Void.TYPE).isSupported){
                    return;
                }

                // Transport and host failures are wrapped in a fresh result so the view gets the
                // same type as for server rejections; e.g. errorCode -10001 becomes code "-10001".
                AntiPayResModel resModel = new AntiPayResModel();
                resModel.custom_message = errorCustomMessage;
                resModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onPayFailure(resModel);
                }
            }

            @Override
            public void onComplete() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,13554, new Class[0],Void.TYPE).isSupported){
                    return;
                }

                // The dialog opened in pay is closed here for success and failure alike, because
                // the model calls onComplete on both paths.
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            void handleResponse(String response) {
                if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect,false,13552, new Class[]{String.class},Void.TYPE).isSupported){
                    return;
                }

                try {
                    AntiPayResModel payResModel = new Gson().fromJson(response, AntiPayResModel.class);
                    // Only the exact string "0" is success; TextUtils.equals is false for a null
                    // code, so a reply without a code takes the failure branch.
                    if (TextUtils.equals("0", payResModel.code)) {
                        if (isViewAttached()) {
                            getView().onPaySuccess(payResModel);
                        }
                        return;
                    } else {
                        // Builds the message shown to the user from server_message, message and
                        // code before the view receives the result.
                        payResModel.custom_message = ErrorMessages.resolveErrorMessage(payResModel.server_message, payResModel.message, payResModel.code);
                        if (isViewAttached()) {
                            getView().onPayFailure(payResModel);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    AntiPayResModel resModel = new AntiPayResModel();
                    resModel.custom_message = "网络异常，请重试";
                    // Parse failures are reported with the fixed code -11 and a fixed retry
                    // message.
                    resModel.code = String.valueOf(-11) ;
                    if (isViewAttached()) {
                        getView().onPayFailure(resModel);
                    }
                }
            }
        });
    }

}
