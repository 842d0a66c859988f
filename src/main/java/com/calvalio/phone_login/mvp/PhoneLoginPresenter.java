/*
 * Drives the phone-login screen: it validates input, builds request maps, runs one of three
 * request models and turns each response into a success or failure call on PhoneLoginView. Every
 * flow follows the same order: return if the view is detached, show the dialog, execute, parse the
 * JSON with Gson, then report, with onComplete hiding the dialog. Response code "0" means success.
 * Any other code gets its text from ErrorMessages, and any exception while parsing becomes code
 * -11 with a fixed retry message. Successful logins with a non-empty uid and access_key are saved
 * through UserDbManager under their login type.
 */
package com.calvalio.phone_login.mvp;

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
import com.calvalio.phone_login.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginPresenter extends Presenter<PhoneLoginView> {

    /**
     * Each presenter creates its own request models: loginTourist uses touristLoginModel,
     * sendSmsCode uses phoneLoginModel and loginByPhone uses smsCodeModel.
     */
    public TouristLoginModel touristLoginModel = new TouristLoginModel();
    public SmsCodeModel smsCodeModel = new SmsCodeModel();
    public PhoneLoginModel phoneLoginModel = new PhoneLoginModel();

    /**
     * 游客登录
     */
    public void loginTourist() {
        // Checked before showDialog so nothing is called on a missing view; sendSmsCode and
        // loginByPhone open with the same guard.
        if (isViewDetached()) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = buildTouristParams();
        touristLoginModel.execute(params, new LoadCallback() {
            public void parseResponse(String responseStr) {
                try {
                    // If the response string is empty, Gson returns null, so the next assignment
                    // throws and the catch below reports code -11 instead.
                    UserInfoModel userInfoModel = new Gson().fromJson(responseStr, UserInfoModel.class);
                    // The type is set before the code check so both success and failure payloads
                    // carry it, and it matches the type passed to saveUserWithType.
                    userInfoModel.login_type = "5";
                    if (TextUtils.equals("0", userInfoModel.code)) {
                        // When paid returns true, the method returns here: the user is not saved
                        // and no success or failure callback reaches the view.
                        if (UserInfoUtils.paid(userInfoModel, getView().getContext())) {
                            return;
                        }
                        // A success with an empty uid or access_key is still reported to the view
                        // but is not stored.
                        if (isUserInfoValid(userInfoModel)) {
                            UserDbManager.getInstance().saveUserWithType(userInfoModel.uid, "5", userInfoModel.cloneModel());
                        }
                        if (isViewAttached()) {
                            getView().onTouristLoginSuccess(userInfoModel);
                        }
                    } else {
                        // custom_message is the field every failure path here fills, whether from
                        // ErrorMessages, the fixed retry text or the transport error string.
                        userInfoModel.custom_message = ErrorMessages.resolveErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        if (isViewAttached()) {
                            getView().onTouristLoginFailed(userInfoModel);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login", e);
                    UserInfoModel errorInfo = new UserInfoModel();
                    errorInfo.custom_message = "网络异常，请重试";
                    errorInfo.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onTouristLoginFailed(errorInfo);
                    }
                }
            }

            @Override
            public void onSuccess(Object message) {
                // Hands the raw payload to parseResponse, which does all parsing and reporting.
                parseResponse((String) message);
            }

            @Override
            public void onFailure(String er, int code) {
                // A transport failure has no server body, so a fresh model carries the error text
                // and the numeric code converted to a string, for example -1 becomes "-1".
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = er;
                userInfoModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onTouristLoginFailed(userInfoModel);
                }
            }

            @Override
            public void onComplete() {
                // Hiding the dialog here covers the success, failure and early-return branches
                // alike, as long as the callback calls onComplete.
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param otpType         验证码类型
     * @param otpChannelNo    手机号
     * @param countryCode     国家代码
     * @param hasAgreedPolicy 是否同意协议
     */
    public void sendSmsCode(String otpType, String otpChannelNo, String countryCode, boolean hasAgreedPolicy) {
        if (isViewDetached()) {
            return;
        }
        // Validation runs after showDialog would be too late, so it comes first: invalid input
        // only shows a toast and sends no request.
        if (!checkPhoneInput(otpChannelNo, hasAgreedPolicy)) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = buildSendSmsParams(otpType, otpChannelNo, countryCode);
        phoneLoginModel.execute(params, new LoadCallback() {
            public void parseResponse(String responseStr) {
                try {
                    // Same parsing and error shape as loginTourist, but with SmsResModel and no
                    // user storage.
                    SmsResModel model = new Gson().fromJson(responseStr, SmsResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            getView().onSmsSendSuccess(model);
                        }
                    } else {
                        model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onSmsSendFailed(model);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login", e);
                    SmsResModel errorInfo = new SmsResModel();
                    errorInfo.custom_message = "网络异常，请重试";
                    errorInfo.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onSmsSendFailed(errorInfo);
                    }
                }
            }

            @Override
            public void onSuccess(Object message) {
                parseResponse((String) message);
            }

            @Override
            public void onFailure(String er, int code) {
                SmsResModel model = new SmsResModel();
                model.custom_message = er;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onSmsSendFailed(model);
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
     * 手机号登录
     *
     * @param mobile      手机号
     * @param countryCode 国家代码
     * @param otpToken    验证码token
     * @param otp         验证码
     */
    public void loginByPhone(String mobile, String countryCode, String otpToken, String otp) {
        if (isViewDetached()) {
            return;
        }
        if (!checkSmsCodeInput(otp)) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = buildPhoneLoginParams(mobile, countryCode, otpToken, otp);
        smsCodeModel.execute(params, new LoadCallback() {
            public void parseResponse(String responseStr) {
                try {
                    UserInfoModel userInfoModel = new Gson().fromJson(responseStr, UserInfoModel.class);
                    userInfoModel.login_type = "2";
                    if (TextUtils.equals("0", userInfoModel.code)) {
                        // Set on every successful phone login before the paid check, so it stays
                        // true even when the method returns early; the tourist flow never sets it.
                        CommonParamUtils.addBDInfo = true;
                        if (UserInfoUtils.paid(userInfoModel, getView().getContext())) {
                            return;
                        }
                        if (isUserInfoValid(userInfoModel)) {
                            UserDbManager.getInstance().saveUserWithType(userInfoModel.uid, "2", userInfoModel.cloneModel());
                        }
                        if (isViewAttached()) {
                            getView().onPhoneLoginSuccess(userInfoModel);
                        }
                    } else {
                        userInfoModel.custom_message = ErrorMessages.resolveErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        if (isViewAttached()) {
                            getView().onPhoneLoginFailed(userInfoModel);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login", e);
                    UserInfoModel errorInfo = new UserInfoModel();
                    errorInfo.custom_message = "网络异常，请重试";
                    errorInfo.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onPhoneLoginFailed(errorInfo);
                    }
                }
            }

            @Override
            public void onSuccess(Object message) {
                parseResponse((String) message);
            }

            @Override
            public void onFailure(String er, int code) {
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = er;
                userInfoModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onPhoneLoginFailed(userInfoModel);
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
     * Both login maps carry version "3", and paramAddBDInfo adds its fields only once the config
     * store holds an "activate" value.
     */
    public final Map<String, Object> buildTouristParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    /**
     * Checks run in order: an empty or null number shows the phone tip and returns false before
     * the policy flag is looked at, so at most one toast appears per call.
     */
    public final boolean checkPhoneInput(String mobile, boolean hasAgreedPolicy) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        }
        if (!hasAgreedPolicy) {
            ToastUtils.showToast(getResString("gsc_string_tip_terms"));
            return false;
        }
        return true;
    }

    /**
     * A null or empty code fails with a toast; any non-empty string passes, with no length or
     * digit check.
     */
    public final boolean checkSmsCodeInput(String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * Looks up a string resource by its name at run time through ResourceUtil. It needs an
     * attached view for the Context, which the callers ensure by checking isViewDetached first.
     */
    public final String getResString(String name) {
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), name));
    }

    /**
     * Returns false for a null model or a null or empty uid or access_key. It only decides whether
     * to save the user, not whether the login succeeded.
     */
    public final boolean isUserInfoValid(UserInfoModel userInfo) {
        return userInfo != null
                && !TextUtils.isEmpty(userInfo.uid)
                && !TextUtils.isEmpty(userInfo.access_key);
    }

    /**
     * The phone number is sent as otp_channel_no with the channel category fixed to "tel". This
     * map never gets the extra fields the login maps can carry.
     */
    public final Map<String, Object> buildSendSmsParams(String otpType, String otpChannelNo, String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);
        params.put("otp_channel_no", otpChannelNo);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * otpToken goes out under the captcha_key key, alongside the typed otp.
     */
    public final Map<String, Object> buildPhoneLoginParams(String mobile, String countryCode, String otpToken, String otp) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("captcha_key", otpToken);
        params.put("otp", otp);
        params.put("version", "3");
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }
}
