/*
 * Drives the phone sign-in screen in two steps. requestSmsCode checks the input and asks
 * PhoneRegModel to send a code. login then checks the entered code and posts it through
 * SmsCodeModel. Each request shows the view's dialog first and relies on the model's onComplete to
 * hide it. Replies are parsed with Gson, and code "0" counts as success. Results reach the view
 * only while it is still attached.
 */
package com.calvalio.phone_reg.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.phone_reg.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneRegPresenter extends Presenter<PhoneRegView> {

    /**
     * Used by login to post the entered code to the login OTP endpoint.
     */
    public SmsCodeModel mSmsCodeModel = new SmsCodeModel();
    /**
     * Used by requestSmsCode to ask the server to send a code.
     */
    public PhoneRegModel mPhoneRegModel = new PhoneRegModel();

    /**
     * 请求短信验证码，请求期间显示加载框
     *
     * @param countryCode SMS对应的countryCode
     * @param phoneNumber SMS对应的phoneNumber
     */
    public void requestSmsCode(String type, String phoneNumber, String countryCode, boolean isCb) {
        // Once the view is gone nothing runs, because the toasts and the dialog both read from the
        // view.
        if (isViewDetached()) return;
        // validatePhone shows its own toast when it rejects the input, so a silent return is
        // enough here.
        if (!validatePhone(phoneNumber, isCb)) {
            return;
        }

        // Paired with hideDialog in onComplete, which the model calls after every success or
        // failure.
        getView().showDialog();
        final Map<String, Object> params = buildSmsParams(type, phoneNumber, countryCode);
        mPhoneRegModel.execute(params, new LoadCallback<String>() {
            @Override
            public void onSuccess(String response) {
                parseSmsResponse(response);
            }

            @Override
            public void onFailure(String msg, int errCode) {
                // Transport errors and non-JSON replies land here. They are wrapped in an
                // SmsResModel so the view treats them like server-reported failures.
                SmsResModel model = new SmsResModel();
                model.custom_message = msg;
                model.code = String.valueOf(errCode);
                if (isViewAttached()) {
                    getView().onSmsFailure(model);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            private void parseSmsResponse(String response) {
                try {
                    SmsResModel ret = new Gson().fromJson(response, SmsResModel.class);
                    // Only the string "0" means success. Any other code, including a missing one,
                    // takes the failure branch.
                    if (TextUtils.equals("0", ret.code)) {
                        if (isViewAttached()) {
                            getView().onSmsSuccess(ret);
                        }
                    } else {
                        // Builds the shown text from server_message, message and code.
                        ret.custom_message = ErrorMessages.resolveErrorMessage(ret.server_message, ret.message, ret.code);
                        if (isViewAttached()) {
                            getView().onSmsFailure(ret);
                        }
                    }
                } catch (Throwable t) {
                    SmsResModel model = new SmsResModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onSmsFailure(model);
                    }
                }
            }
        });
    }

    /**
     * 短信验证码登录，请求期间显示加载框
     *
     * @param countryCode SMS对应的countryCode
     * @param phoneNumber SMS对应的phoneNumber
     */
    public void login(String phoneNumber, String countryCode, String bindKey, String otp) {
        if (isViewDetached()) return;
        // An empty code shows a toast and sends nothing.
        if (!validateSmsCode(otp)) {
            return;
        }
        getView().showDialog();
        final Map<String, Object> params = buildLoginParams(phoneNumber, countryCode, bindKey, otp);
        mSmsCodeModel.execute(params, new LoadCallback<String>() {

            @Override
            public void onSuccess(String data) {
                parseLoginResponse(data);
            }

            @Override
            public void onFailure(String msg, int code) {
                UserInfoModel model = new UserInfoModel();
                model.custom_message = msg;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onLoginFailure(model);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            private void parseLoginResponse(String response) {
                try {
                    UserInfoModel ret = new Gson().fromJson(response, UserInfoModel.class);
                    // login_type is set to "2" before the code check, so failure results carry it
                    // too. The same type is used when the user is saved.
                    ret.login_type = "2";
                    if (TextUtils.equals("0", ret.code)) {
                        // When paid returns true the method stops here. The user is not saved and
                        // neither view callback runs, but onComplete still hides the dialog.
                        if (UserInfoUtils.paid(ret, getView().getContext())) {
                            return;
                        }
                        // The user is stored only when uid and access_key are both non-empty.
                        // onLoginSuccess runs either way.
                        if (checkUserInfo(PhoneRegPresenter.this, ret)) {
                            // Saved under the user's uid with type "2", using the value from
                            // cloneModel.
                            UserDbManager.getInstance().saveUserWithType(ret.uid, "2", ret.cloneModel());
                        }
                        if (isViewAttached()) {
                            getView().onLoginSuccess(ret);
                        }
                    } else {
                        ret.custom_message = ErrorMessages.resolveErrorMessage(ret.server_message, ret.message, ret.code);
                        if (isViewAttached()) {
                            getView().onLoginFailure(ret);
                        }
                    }
                } catch (Throwable t) {
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onLoginFailure(model);
                    }
                }
            }
        });
    }

    /**
     * Static entry point that forwards to the instance check isUserInfoValid.
     */
    public static boolean checkUserInfo(PhoneRegPresenter presenter, UserInfoModel model) {
        return presenter.isUserInfoValid(model);
    }


    // region MVP 相关

    public final Map<String, Object> buildSmsParams(String type, String phoneNumber, String countryCode) {
        // Body of the send-code request: the phone number goes in otp_channel_no with channel
        // category "tel", and version is fixed at "3".
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", type);
        params.put("otp_channel_no", phoneNumber);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    public final Map<String, Object> buildLoginParams(String phoneNumber, String countryCode, String bindKey, String otp) {
        // The bindKey argument is sent as captcha_key, next to the code in otp.
        Map<String,Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("country_code", countryCode);
        params.put("captcha_key", bindKey);
        params.put("otp", otp);
        params.put("version", "3");
        // paramAddBDInfo adds its parameters only when an "activate" entry exists in
        // AppleConfigStore.
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    public final boolean validatePhone(String phoneNumber, boolean isCb) {
        // Checks run in order, so an empty number shows only the input tip even when the terms box
        // (isCb) is unchecked. Each rejection shows one toast and returns false.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(getString2("gsc_string_tip_phone_input"));
            return false;
        }
        if (!isCb) {
            ToastUtils.showToast(getString2("gsc_string_tip_terms"));
            return false;
        }

        return true;
    }

    public final boolean validateSmsCode(String otp) {
        if (TextUtils.isEmpty(otp)) {
            ToastUtils.showToast(getString2("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    public final String getString2(String stringName) {
        // Resolves a string resource by its name at run time through ResourceUtil. It needs the
        // view's Context.
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), stringName));
    }

    public final boolean isUserInfoValid(UserInfoModel model) {
        // A null model, an empty uid or an empty access_key each make the user invalid.
        return model != null && !TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key);
    }

    // endregion
}
