/*
 * Runs OAuth login: builds the request parameters, shows a dialog, runs OAuthLoginModel and sends
 * the outcome to the view as a success or error. A reply with code "0" is tagged as login type 4
 * and may stop early at UserInfoUtils.paid. It is saved to UserDbManager only when uid and
 * access_key are both non-empty. The result callbacks check isViewAttached before calling show or
 * hide methods, because the reply arrives after the view may have gone.
 */
package com.calvalio.oauth_login.mvp;

import android.text.TextUtils;

import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import com.calvalio.base.ErrorMessages;

public class OAuthLoginPresenter extends Presenter<OAuthLoginView> {

    public OAuthLoginModel loginModel;

    public OAuthLoginPresenter() {
        loginModel = new OAuthLoginModel();
    }

    /**
     * Nothing is sent if the view is already detached. Otherwise the dialog shown here is hidden
     * in onComplete, which the model calls after either outcome.
     */
    public void login(String accessKey, String keyType) {
        if (isViewDetached()) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = buildLoginParams(accessKey, keyType);
        loginModel.execute(params, new LoadCallback<String>() {

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onFailure(String customMessage, int httpCode) {
                // A failure has no parsed body, so a fresh model carries only the message and the
                // code as a string, e.g. -10001 becomes "-10001".
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = customMessage;
                userInfoModel.code = String.valueOf(httpCode);
                if (isViewAttached()) {
                    getView().showLoginError(userInfoModel);
                }
            }

            private void handleResponse(String result){
                try {
                    // Any exception thrown while parsing or handling the reply lands in the catch,
                    // which reports code -11.
                    UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                    //标记登录类型
                    userInfoModel.login_type = "4";
                    if (TextUtils.equals("0", userInfoModel.code)) {
                        // The flag is set before the paid check, so it stays set even when that
                        // check ends the method early.
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true, neither the save nor showLoginSuccess runs.
                        if (UserInfoUtils.paid(userInfoModel, getView().getContext())) return;
                        //是否有效用户
                        if (checkUserValid(OAuthLoginPresenter.this, userInfoModel)) {
                            //存储用户信息
                            UserDbManager.getInstance().saveUserWithType(userInfoModel.uid, "4", userInfoModel.cloneModel());
                        }
                        if (isViewAttached()) {
                            getView().showLoginSuccess(userInfoModel);
                        }
                    } else {
                        userInfoModel.custom_message = ErrorMessages.resolveErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        if (isViewAttached()) {
                            getView().showLoginError(userInfoModel);
                        }
                    }
                } catch (Throwable throwable) {
                    UserInfoUtils.logExData("bl_oauth_login", throwable);
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "网络异常，请重试";
                    userInfoModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showLoginError(userInfoModel);
                    }
                }
            }
        });
    }

    /**
     * Static wrapper that only forwards to the instance check on the given presenter.
     */
    public static boolean checkUserValid(OAuthLoginPresenter presenter, UserInfoModel userInfoModel) {
        return presenter.isUserValid(userInfoModel);
    }

    /**
     * 判断用户是否有效
     */
    public final boolean isUserValid(UserInfoModel userInfoModel) {
        // A null model counts as invalid and does not throw; a valid one needs both uid and
        // access_key to be non-empty.
        return !(userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid) || TextUtils.isEmpty(userInfoModel.access_key));
    }

    public final Map<String, Object> buildLoginParams(String accessKey, String keyType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_key", accessKey);
        params.put("key_type", keyType);
        params.put("version", "3");
        // keyType "2" sends acct_exchange_type 11; any other value, null included, sends 10.
        if(TextUtils.equals(keyType, "2")){
            params.put("acct_exchange_type","11");
        } else {
            params.put("acct_exchange_type","10");
        }
        // The extra parameters are added only when the config store has an "activate" entry.
        if(AppleConfigStore.getInstance().hasValue("activate")){
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

}
