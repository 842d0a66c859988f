/*
 * Runs the two network requests of the Apple sign-in screen: fetching a pre-login config, and
 * exchanging an Apple id token for a user record. Each request shows the view's dialog, builds a
 * parameter map, runs the matching model, and parses the JSON string reply with Gson, where code
 * "0" means success. A successful config reply is saved to AppleConfigStore, and each config
 * failure path first tries the last saved reply through loadCachedConfig before reporting failure.
 * A successful login stores a valid user in UserDbManager under type "3", and onComplete hides the
 * dialog.
 */
package com.calvalio.apple.mvp;

import android.text.TextUtils;

import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.ErrorMessages;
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

public class AppleLoginPresenter extends Presenter<AppleLoginView> {

    /**
     * Models that run the config and login requests; each execute call reports back through a
     * LoadCallback.
     */
    public AppleConfigModel configModel = new AppleConfigModel();
    public AppleLoginModel loginModel = new AppleLoginModel();

    /**
     * Parameters for the config request, holding only the version field.
     */
    public final Map<String, Object> buildConfigParams() {
        Map<String, Object> paramHash = new HashMap<>();
        paramHash.put("version", "3");
        return paramHash;
    }

    /**
     * The Apple id token goes in id_token, and CommonParamUtils.paramAddBDInfo adds more fields
     * only when the config store holds an "activate" value.
     */
    public final Map<String, Object> buildLoginParams(String token) {
        Map<String, Object> paramHash = new HashMap<>();
        paramHash.put("version", "3");
        paramHash.put("apple_type", "2");
        paramHash.put("id_token", token);
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(paramHash);
        }

        return paramHash;
    }

    /**
     * 判断userinfo是否有效，有效指包含 uid and access_key
     */
    public final boolean isUserInfoValid(UserInfoModel userInfo) {
        // TextUtils.isEmpty treats null and "" alike, so either one in uid or access_key fails the
        // check.
        return userInfo != null
                && !TextUtils.isEmpty(userInfo.uid)
                && !TextUtils.isEmpty(userInfo.access_key);
    }

    /**
     * 获取apple登录预配置信息
     */
    public void requestConfig() {
        // Once the view is gone, no dialog is shown and no request is sent.
        if (isViewDetached()) {
            return;
        }
        getView().showDialog();

        Map<String, Object> paramHash = buildConfigParams();
        configModel.execute(paramHash, new LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                // The reply is cast to String, so the model is expected to deliver the raw JSON
                // body.
                onConfigResponse((String) data);
            }

            private void onConfigResponse(String configData) {
                try {
                    Gson json = new Gson();
                    AppleConfigResModel resModel = json.fromJson(configData, AppleConfigResModel.class);
                    // Only code "0" counts as success; the raw string is cached rather than the
                    // parsed model, so loadCachedConfig can parse it again later.
                    if (TextUtils.equals("0", resModel.code)) {
                        AppleConfigStore.getInstance().saveAppleConfig(configData);
                        if (isViewAttached()) {
                            getView().showConfigSuccess(resModel);
                        }
                    } else {
                        // 请求apple登录预配置失败后，尝试读取配置数据
                        if (tryLoadCachedConfig(AppleLoginPresenter.this)) return;
                        // Reached only after the cache fallback missed; ErrorMessages picks the
                        // shown text from server_message, message and code.
                        resModel.custom_message = ErrorMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                        if (isViewAttached()) {
                            getView().showConfigFailure(resModel);
                        }
                    }
                } catch (Throwable th) {
                    // A null or unparsable body or a failed cast lands here; after logging and a
                    // cache fallback, the view gets a made-up failure with code -11.
                    UserInfoUtils.logExData("apple_login", th);
                    if (tryLoadCachedConfig(AppleLoginPresenter.this)) return;
                    AppleConfigResModel resModel = new AppleConfigResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showConfigFailure(resModel);
                    }
                }
            }

            @Override
            public void onFailure(String error, int code) {
                // 请求apple登录预配置失败后，尝试读取配置数据
                if (tryLoadCachedConfig(AppleLoginPresenter.this)) return;
                // The cache fallback missed, so the transport error text and its numeric code,
                // turned into a string, go to the view.
                AppleConfigResModel resModel = new AppleConfigResModel();
                resModel.custom_message = error;
                resModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showConfigFailure(resModel);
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
     * Returns true only when a cached reply exists, parses and has code "0", after showing it as
     * success; an empty cache, another code or any exception gives false, so the caller goes on to
     * report its own failure.
     */
    public final boolean loadCachedConfig() {
        try {
            //从缓存中获取并解析
            String cacheConfig = AppleConfigStore.getInstance().getAppleConfig();
            if (TextUtils.isEmpty(cacheConfig)) {
                return false;
            }
            Gson json = new Gson();
            AppleConfigResModel resModel = json.fromJson(cacheConfig, AppleConfigResModel.class);
            if (TextUtils.equals("0", resModel.code)) {
                getView().showConfigSuccess(resModel);
                return true;
            }
        } catch (Throwable th) {
            //ignore ...
        }
        return false;
    }

    /**
     * Apple登录
     */
    public void loginWithToken(String idToken) {
        // Same guard as requestConfig: nothing happens once the view is detached.
        if (isViewDetached()) {
            return;
        }
        getView().showDialog();
        Map<String, Object> paramHash = buildLoginParams(idToken);
        loginModel.execute(paramHash, new LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                onLoginResponse((String) data);
            }

            private void onLoginResponse(String userData) {
                try {

                    Gson json = new Gson();
                    UserInfoModel userInfo = json.fromJson(userData, UserInfoModel.class);
                    // login_type is set before the code check, so success and failure models both
                    // carry "3", the same type later used to save the user.
                    userInfo.login_type = "3";
                    if (TextUtils.equals("0", userInfo.code)) {
                        // Any reply with code "0" sets this static flag, even when the paid check
                        // below ends the handler.
                        CommonParamUtils.addBDInfo = true;
                        // When UserInfoUtils.paid returns true the handler stops here, so the user
                        // is not saved and showLoginSuccess is not called.
                        if (UserInfoUtils.paid(userInfo, getView().getContext())) return;
                        // Only users with both uid and access_key are saved, but a success missing
                        // either is still shown to the view.
                        if (checkUserInfoValid(AppleLoginPresenter.this, userInfo)) {
                            UserDbManager.getInstance().saveUserWithType(userInfo.uid, "3", userInfo.cloneModel());
                        }
                        if (isViewAttached()) {
                            getView().showLoginSuccess(userInfo);
                        }
                    } else {
                        userInfo.custom_message = ErrorMessages.resolveErrorMessage(userInfo.server_message, userInfo.message, userInfo.code);
                        if (isViewAttached()) {
                            getView().showLoginFailure(userInfo);
                        }
                    }
                } catch (Throwable th) {
                    // Parse failures are reported like the config path, with code -11; the login
                    // path has no cache fallback.
                    UserInfoUtils.logExData("apple_login", th);
                    //解析失败或者解析错误
                    UserInfoModel userInfo = new UserInfoModel();
                    userInfo.custom_message = "网络异常，请重试";
                    userInfo.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showLoginFailure(userInfo);
                    }
                }
            }

            @Override
            public void onFailure(String error, int code) {
                // Transport failures go straight to the view with the error text and its code as a
                // string.
                UserInfoModel userInfo = new UserInfoModel();
                userInfo.custom_message = error;
                userInfo.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showLoginFailure(userInfo);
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
     * 加载缓存中的apple预配置数据
     */
    public static boolean tryLoadCachedConfig(AppleLoginPresenter mAppleLoginPresenter) {
        // Static forwarder that lets the anonymous callbacks reach loadCachedConfig through
        // AppleLoginPresenter.this.
        return mAppleLoginPresenter.loadCachedConfig();
    }

    public static boolean checkUserInfoValid(AppleLoginPresenter mAppleLoginPresenter, UserInfoModel userInfo) {
        // Static forwarder for isUserInfoValid, used from the login callback.
        return mAppleLoginPresenter.isUserInfoValid(userInfo);
    }
}
