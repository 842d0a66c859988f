/*
 * Handles bridge calls for two flows: a password reset by emailed code, and a login by phone code.
 * In the email flow a captcha screen is opened, its result drives a code send, the emailed code is
 * checked, and a new password is encrypted and submitted. Calls share state through captchaKey,
 * verifyTkt and verifyCode, so a send must succeed before checkEmailVerifyCode and modifyPwd can
 * send matching values. Each request gets a map from a build*Params helper and goes to a request
 * model with a LoadCallback. The reply is parsed with Gson and code "0" means success. Every
 * failure becomes a model with custom_message and code, handed to a handle* method that toasts,
 * reports and answers the callback with a status "1" JSON string.
 */
package com.calvalio.pub.modules;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.LoginManager;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.SmsResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.DialogUtil;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UiThreadUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.pwd_forgot.data.EventReporter;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdLoginModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdModifyModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdSmsModel;
import com.calvalio.pwd_forgot.mvp.ForgotSmsCheckModel;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 验证码相关模块 处理邮箱验证码、手机验证码、重置密码等功能
 */
@GscModule(name = VerifyCodeModule.MODULE_NAME)
public class VerifyCodeModule extends BaseBridgeHandler {

    /**
     * Sent as the ticket type or channel category of the email flow: checkEmailVerifyCode and
     * modifyPwd pass it as verify_tkt_type, and getVerifyCodeByEmail passes it as
     * otp_channel_category.
     */
    public static final String SMS_CHANNEL_MAIL = "mail";
    public static final String MODULE_NAME = "GscVerifyCodeModule";

    /**
     * One request model per backend call; each instance is reused for every call this module
     * makes. getPhoneSmsCode and sendSmsWithCaptcha share smsModel.
     */
    public ForgotPwdSmsModel smsModel = new ForgotPwdSmsModel();
    public ForgotSmsCheckModel smsCheckModel = new ForgotSmsCheckModel();
    public ForgotPwdLoginModel loginModel = new ForgotPwdLoginModel();
    public ForgotPwdModifyModel modifyModel = new ForgotPwdModifyModel();

    /**
     * Set from the captcha_key of a successful send reply, phone or email, and read later when
     * checking the email code and when resetting the password. It stays null until some send
     * succeeds.
     */
    public String captchaKey;
    /**
     * Set by checkEmailVerifyCode before its request goes out, so it holds the last code submitted
     * even when that check failed; modifyPwd sends it as verify_code.
     */
    public String verifyCode;
    /**
     * Only a successful sendSmsWithCaptcha sets this ticket, so a phone send leaves any earlier
     * value in place.
     */
    public String verifyTkt;

    /**
     * Created lazily by showProgress and set back to null by dismissLoading, so each show cycle
     * builds a fresh dialog from the context passed at that time.
     */
    public LoadProgressDialog progressDialog;

    /**
     * 手机验证码登录请求数据模型
     */
    public static class PhoneLoginRequest {
        /**
         * The SerializedName values are the snake_case keys of the incoming JSON; Gson maps them
         * onto these fields and leaves any absent key null.
         */
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("country_code")
        public String countryCode;
        @SerializedName("otp")
        public String otp;
        @SerializedName("captcha_key")
        public String captchaKey;
    }

    /**
     * Passes the CountryManager singleton's country list straight through.
     */
    public List<CountryModel> getCountryList() {
        return CountryManager.getInstance().getCountries();
    }

    /**
     * 手机号验证码登录
     *
     * @param json JSON格式的手机号登录请求参数
     */
    public void loginByPhone(Context context, String json) {
        // The caller must pass a non-empty JSON object: Gson yields null for empty input, and
        // requestData is dereferenced on the next line.
        PhoneLoginRequest requestData = new Gson().fromJson(json, PhoneLoginRequest.class);

        // Only the code is checked locally; an empty mobile or country code is sent as is, and any
        // rejection comes back through handleResponse or onFailure.
        if (TextUtils.isEmpty(requestData.otp)) {
            ToastUtils.showToast(context.getString(ResourceUtil.getStringId(context, "gsc_string_tip_sms_input")));
            return;
        }

        Map<String, Object> parameters = buildPhoneLoginParams(requestData.mobile, requestData.countryCode, requestData.captchaKey, requestData.otp);

        // No progress dialog is shown for this request, which is why onComplete below has nothing
        // to dismiss.
        loginModel.loginWithOtp(parameters, new LoadCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // A transport failure has no reply body, so a bare UserInfoModel carries the
                // callback's message and code; its uid is null, which is why an empty string is
                // passed to trackEvent.
                UserInfoModel model = new UserInfoModel();
                model.custom_message = errorMessage;
                model.code = String.valueOf(errorCode);
                onLoginFailure(model);
                trackEvent("phoneLogin", "forgotPwd", model.custom_message, TextUtils.isEmpty(model.uid) ? "" : model.uid, model.code, model.message);
            }

            @Override
            public void onComplete() {
            }

            // Parses the login reply: code "0" completes the login, while any other code or a
            // parse exception is routed to onLoginFailure and reported.
            private void handleResponse(String response) {
                try {
                    UserInfoModel model = new Gson().fromJson(response, UserInfoModel.class);
                    // The same "2" is passed as the account type to saveUserWithType below, so the
                    // stored record and the model agree.
                    model.login_type = "2";
                    if (TextUtils.equals("0", model.code)) {
                        // Setting this flag makes getBdInfo return null from now on, because that
                        // method only encodes while the flag is false.
                        CommonParamUtils.addBDInfo = true;
                        // 判断是否Paid
                        if (UserInfoUtils.paid(model, context)) {
                            return;
                        }

                        // 验证信息是否完整
                        if (isUserInfoValid(model)) {
                            // 按账号类型保存用户信息
                            UserDbManager.getInstance().saveUserWithType(model.uid, "2", model.cloneModel());
                        }

                        // Logs mobile_login_result with result 1, then finishes every tracked
                        // activity and the calling one; the cast requires the context to be an
                        // Activity.
                        reportPageView("mobile_login_result", true);
                        ActivityManager.getInstance().finishAllActivity();
                        ((Activity) context).finish();

                        // Both services are looked up by route path; setUserInfo runs before
                        // notifyFinish, the same order onLoginFailure uses.
                        UserInfoService userInfoService = ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation());
                        userInfoService.setUserInfo(model);
                        RouteProcessService service = ((RouteProcessService) Router.getInstance().build("/auth/login").navigation());
                        service.notifyFinish();
                    } else {
                        // The text shown and reported is derived from server_message, message and
                        // code by ErrorMessages.resolveErrorMessage.
                        model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                        onLoginFailure(model);
                        trackEvent("phoneLogin", "forgotPwd", model.custom_message, TextUtils.isEmpty(model.uid) ? "" : model.uid, model.code, model.message);
                    }
                } catch (Exception exception) {
                    UserInfoModel model = new UserInfoModel();
                    // Any parse or processing exception becomes code -11 with a fixed fallback
                    // message, the same pair used for every local error in this class.
                    model.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    model.code = String.valueOf(-11);
                    onLoginFailure(model);
                    trackEvent("phoneLogin", "forgotPwd", model.custom_message, TextUtils.isEmpty(model.uid) ? "" : model.uid, model.code, model.message);
                }
            }

        });
    }

    /**
     * 邮件验证码校验接口
     */
    public void checkEmailVerifyCode(final Context context, String inputCode, final JSCallBackFunction callback) {
        // The dialog shown here is dismissed by onComplete.
        showProgress(context);
        // Stored before the result is known, so modifyPwd later sends whatever was last submitted
        // here.
        verifyCode = inputCode;
        // Uses the verifyTkt and captchaKey saved by a successful sendSmsWithCaptcha; without one,
        // verifyTkt is null and captcha_key becomes an empty string.
        Map<String, Object> parameters = buildVerifyParams(verifyTkt, SMS_CHANNEL_MAIL, captchaKey, inputCode);

        smsCheckModel.verifySmsCode(parameters, new LoadCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CheckSmsModel model = new CheckSmsModel();
                model.custom_message = errorMessage;
                model.code = String.valueOf(errorCode);
                handleCheckSmsResult(model, callback);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }

            private void handleResponse(String response) {
                try {
                    CheckSmsModel model = new Gson().fromJson(response, CheckSmsModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        reportPageView("email_verify_result", true);
                        if (callback != null) {
                            // The callback receives status 0 before the reset page is opened.
                            callback.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
                        }

                        // 身份校验成功，跳转重置密码
                        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdResetActivity")
                                .withString("verify_tkt", verifyTkt)
                                .withString("captcha_key", captchaKey)
                                .withString("verify_code", inputCode)
                                .navigation(context);
                    } else {
                        // A nonzero code gets its display text resolved, then follows the same
                        // path as a transport failure.
                        model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);

                        handleCheckSmsResult(model, callback);
                    }
                } catch (Exception exception) {
                    CheckSmsModel model = new CheckSmsModel();
                    model.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    model.code = String.valueOf(-11);
                    handleCheckSmsResult(model, callback);
                }
            }

        });
    }

    /**
     * Returns the URL-encoded UpDataModel.bdInfo() only when the config store has an activate
     * value and addBDInfo is still false. Otherwise, or if encoding throws, it returns null. For
     * example, after a successful phone login sets addBDInfo, the result is null even when
     * activate is present.
     */
    public String getBdInfo() {
        if (AppleConfigStore.getInstance().hasValue("activate") && !CommonParamUtils.addBDInfo) {
            String encodeBdInfo = UpDataModel.bdInfo();

            try {
                return URLEncoder.encode(encodeBdInfo, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 跳转到登录页面，清除所有历史Activity栈中的页面
     */
    public void goLogin(Context context) {
        // Clears every tracked activity and finishes the given one, which must be an Activity,
        // before starting the account login.
        ActivityManager.getInstance().finishAllActivity();
        ((Activity) context).finish();
        LoginManager.getInstance().startLogin("account");
    }

    /**
     * 手机号获取验证码接口
     *
     * @param phone       手机号
     * @param countryCode 区号
     * @param callback    回调函数
     */
    public void getPhoneSmsCode(final Context context, String phone, String countryCode, final JSCallBackFunction callback) {
        // Requests a login-type code by phone with no captcha step; the dialog shown here is
        // closed by onComplete.
        showProgress(context);
        Map<String, Object> parameters = buildLoginOtpParams(phone, countryCode);

        smsModel.sendSmsCode(parameters, new LoadCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                SmsResModel model = new SmsResModel();
                model.custom_message = errorMessage;
                model.code = String.valueOf(errorCode);
                handlePhoneSmsResult(model, callback);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }

            private void handleResponse(String response) {
                try {
                    SmsResModel model = new Gson().fromJson(response, SmsResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        // Only captchaKey is kept from a phone send. verifyTkt is left unchanged,
                        // and loginByPhone takes its captcha key from the incoming JSON rather
                        // than from this field.
                        captchaKey = model.captcha_key;

                        if (callback != null) {
                            callback.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
                        }
                    } else {
                        model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);

                        handlePhoneSmsResult(model, callback);
                    }
                } catch (Exception exception) {
                    SmsResModel model = new SmsResModel();
                    model.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    model.code = String.valueOf(-11);

                    handlePhoneSmsResult(model, callback);
                }
            }

        });
    }

    /**
     * 根据邮箱地址获取验证码接口
     *
     * @param email    邮箱地址
     * @param callback 回调函数
     */
    public void getVerifyCodeByEmail(final Context context, final String email, final JSCallBackFunction callback) {
        // The captcha screen is opened first and the listener registered right after; the result
        // is expected later through CallbackManager under the key cb_captcha_initiative.
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", "captcha_initiative")
                .navigation(context);
        CallbackManager.getInstance().registerCallback("cb_captcha_initiative", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                try {
                    String result = null;
                    // A null CaptchaH5Model answers the callback with status 1 and msg fail. A
                    // non-null one passes all its fields to sendSmsWithCaptcha, with reset_pwd as
                    // otpType and the email as the destination.
                    CaptchaH5Model h5Model = bundle.getParcelable("cb_captcha");
                    if (h5Model != null) {
                        sendSmsWithCaptcha(context, h5Model.code, h5Model.challenge, h5Model.validate, h5Model.seccode, h5Model.ctoken, "reset_pwd", email, SMS_CHANNEL_MAIL, callback);
                    } else {
                        if (callback != null) {
                            result = "{\"status\":\"1\",\"msg\":\"" + "fail" + "\"}";
                            callback.onCallBack(result);
                        }
                    }
                } catch (Exception exception) {
                    if (callback != null) {
                        // A null exception message appears as the text null in msg.
                        String result = "{\"status\":\"1\",\"msg\":\"" + exception.getMessage() + "\"}";
                        callback.onCallBack(result);
                    }
                }
            }
        });
    }

    /**
     * 发送短信接口（带验证码）
     *
     * @param context     上下文对象
     * @param imgCode     图形验证码
     * @param challenge   极验证challenge
     * @param validate    极验证validate
     * @param seccode     极验证seccode
     * @param ctoken      ctoken
     * @param otpType     获取验证码的场景
     * @param otpChannel  接收验证码的地址
     * @param captchaType 验证码发送渠道类别(tel/mail)
     * @param callback    回调函数
     */
    public final void sendSmsWithCaptcha(Context context, String imgCode, String challenge, String validate, String seccode, String ctoken, String otpType, String otpChannel, String captchaType, final JSCallBackFunction callback) {
        // The dialog shown here is closed by onComplete, on success and failure alike.
        showProgress(context);
        // otpChannel becomes otp_channel_no, the destination, and captchaType becomes
        // otp_channel_category.
        Map<String, Object> postData = buildCaptchaParams(imgCode, challenge, validate, seccode, ctoken, otpType, otpChannel, captchaType);

        smsModel.sendSmsCode(postData, new LoadCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                SmsResModel model = new SmsResModel();
                model.custom_message = errorMessage;
                model.code = String.valueOf(errorCode);
                // Every failure of this request goes to handleEmailSmsResult, whichever
                // captchaType was passed.
                handleEmailSmsResult(model, callback);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }

            private void handleResponse(String response) {
                try {
                    SmsResModel model = new Gson().fromJson(response, SmsResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        // Both fields are replaced from the reply; checkEmailVerifyCode and
                        // modifyPwd read them later, so a second successful send overwrites the
                        // first.
                        verifyTkt = model.verify_tkt;
                        captchaKey = model.captcha_key;

                        if (callback != null) {
                            callback.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
                        }
                    } else {
                        model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                        handleEmailSmsResult(model, callback);
                    }
                } catch (Exception exception) {
                    SmsResModel model = new SmsResModel();
                    model.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    model.code = String.valueOf(-11);

                    handleEmailSmsResult(model, callback);
                }
            }

        });
    }

    /**
     * 处理邮件短信接口返回结果
     *
     * @param smsResModel 短信接口返回模型
     * @param callback    回调函数
     */
    public void handleEmailSmsResult(SmsResModel smsResModel, final JSCallBackFunction callback) {
        // Reached only on failure paths: it always toasts, reports under emailSmsCode and answers
        // status 1 with custom_message as msg.
        ToastUtils.showToast(smsResModel.custom_message);
        trackEvent("emailSmsCode", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);
        if (callback != null) {
            // custom_message is concatenated into the JSON text, so a null value appears as the
            // word null.
            String result = "{\"status\":\"1\",\"msg\":\"" + smsResModel.custom_message + "\"}";
            callback.onCallBack(result);
        }
    }

    /**
     * 处理手机短信接口返回结果
     *
     * @param smsResModel 短信接口返回模型
     * @param callback    回调函数
     */
    public void handlePhoneSmsResult(SmsResModel smsResModel, final JSCallBackFunction callback) {
        // Same steps as handleEmailSmsResult, except that the report action is phoneSmsCode.
        ToastUtils.showToast(smsResModel.custom_message);
        trackEvent("phoneSmsCode", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);
        if (callback != null) {
            String result = "{\"status\":\"1\",\"msg\":\"" + smsResModel.custom_message + "\"}";
            callback.onCallBack(result);
        }
    }

    /**
     * 处理邮件短信校验接口返回结果
     *
     * @param checkSmsModel 短信接口返回模型
     * @param callback      回调函数
     */
    public void handleCheckSmsResult(CheckSmsModel checkSmsModel, final JSCallBackFunction callback) {
        // Reports the failure, logs an email_verify_result page view with result 2, then toasts
        // and answers the callback.
        trackEvent("checkSms", "forgotPwd", checkSmsModel.custom_message, "", checkSmsModel.code, checkSmsModel.message);
        reportPageView("email_verify_result", false);
        ToastUtils.showToast(checkSmsModel.custom_message);
        if (callback != null) {
            String result = "{\"status\":\"1\",\"msg\":\"" + checkSmsModel.custom_message + "\"}";
            callback.onCallBack(result);
        }
    }

    /**
     * 上报通用页面访问事件
     */
    public void reportPageView(String pageAction, boolean isSuccess) {
        Map<String, String> extra = new HashMap<>();
        // result is "1" on success and "2" otherwise; for example,
        // reportPageView("email_verify_result", false) sends pageView, pwd, email_verify_result
        // with result=2.
        extra.put("result", isSuccess ? "1" : "2");
        EventReporter.reportEvent("pageView", "pwd", pageAction, extra);
    }

    /**
     * 重置密码
     *
     * @param newPwd     新密码
     * @param confirmPwd 确认密码
     */
    public void modifyPwd(final Context context, final String newPwd, final String confirmPwd) {
        // Checks run in order and stop at the first failure: empty new password, then empty
        // confirmation, then mismatch. For example, "abc" and "abd" pass the first two and fail
        // the third. Only when all pass does the dialog appear and the work begin.
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(context.getString(ResourceUtil.getStringId(context, "gsc_string_new_pwd_input")));
        } else if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast(context.getString(ResourceUtil.getStringId(context, "gsc_string_pwd_re_input")));
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(context.getString(ResourceUtil.getStringId(context, "gsc_string_pwd_twice_input")));
        } else {
            showProgress(context);

            // Encryption runs on a pool thread. Every early exit posts back to the UI thread to
            // toast and dismiss the dialog itself, because those paths never reach a LoadCallback.
            RealTimeThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The security service is fetched inside the runnable, using the caller's
                    // context.
                    ISecurityService securityService = ((ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation(context));
                    HashMap<String, String> rsaMap = securityService.rsaForgotPwdEncrypt(newPwd);

                    // A null map, an empty cipher and an encoding error all end in failure. Only
                    // the empty-cipher case shows the service's own rsa_message and rsa_code
                    // instead of the fallback pair.
                    if (rsaMap != null) {
                        String encryptPwd = rsaMap.get("rsa_cipher_str");
                        if (TextUtils.isEmpty(encryptPwd)) {
                            final ModifyPwdResModel model = new ModifyPwdResModel();
                            model.custom_message = rsaMap.get("rsa_message");
                            // String.valueOf on a missing rsa_code yields the text null.
                            model.code = String.valueOf(rsaMap.get("rsa_code"));
                            UiThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleModifyPwdFailure(model);
                                    dismissLoading();
                                }
                            });
                            return;
                        }

                        final Map<String, Object> parameters;

                        try {
                            // buildResetPwdParams URL-encodes the cipher and can throw. The same
                            // encrypted value fills both pwd and confirm_pwd; the plain inputs
                            // were checked equal above.
                            parameters = buildResetPwdParams(verifyTkt, SMS_CHANNEL_MAIL, captchaKey, encryptPwd, encryptPwd, verifyCode);
                        } catch (Throwable t) {
                            final ModifyPwdResModel forgotPwdModifyModel = new ModifyPwdResModel();
                            forgotPwdModifyModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                            forgotPwdModifyModel.code = String.valueOf(-11);
                            UiThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleModifyPwdFailure(forgotPwdModifyModel);
                                    dismissLoading();
                                }
                            });
                            return;
                        }

                        // Unlike the early exits, this path relies on onComplete to dismiss the
                        // dialog.
                        modifyModel.resetPassword(parameters, new LoadCallback() {

                            @Override
                            public void onSuccess(Object result) {
                                handleResponse((String) result);
                            }

                            @Override
                            public void onFailure(String errorMessage, int errorCode) {
                                ModifyPwdResModel model = new ModifyPwdResModel();
                                model.custom_message = errorMessage;
                                model.code = String.valueOf(errorCode);
                                handleModifyPwdFailure(model);
                                trackEvent("modifyPwd", "forgotPwd", model.custom_message, "", model.code, model.message);
                            }

                            @Override
                            public void onComplete() {
                                dismissLoading();
                            }

                            private void handleResponse(String response) {
                                try {
                                    ModifyPwdResModel forgotPwdModifyModel = new Gson().fromJson(response, ModifyPwdResModel.class);
                                    if (TextUtils.equals("0", forgotPwdModifyModel.code)) {
                                        // Success logs email_retrieve_result with result 1 and
                                        // opens the result page; this flow has no callback to
                                        // answer.
                                        reportPageView("email_retrieve_result", true);

                                        /**
                                         * 修改密码成功，跳转重置结果页
                                         */
                                        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdResetResultActivity").navigation(context);
                                    } else {
                                        // A nonzero code gets its display text resolved, then is
                                        // toasted and reported like a transport failure.
                                        forgotPwdModifyModel.custom_message = ErrorMessages.resolveErrorMessage(forgotPwdModifyModel.server_message, forgotPwdModifyModel.message, forgotPwdModifyModel.code);

                                        handleModifyPwdFailure(forgotPwdModifyModel);
                                        trackEvent("modifyPwd", "forgotPwd", forgotPwdModifyModel.custom_message, "", forgotPwdModifyModel.code, forgotPwdModifyModel.message);
                                    }
                                } catch (Exception exception) {
                                    ModifyPwdResModel model = new ModifyPwdResModel();
                                    model.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                                    model.code = String.valueOf(-11);
                                    handleModifyPwdFailure(model);
                                    trackEvent("modifyPwd", "forgotPwd", model.custom_message, "", model.code, model.message);
                                }
                            }

                        });
                    } else {
                        // A null map from rsaForgotPwdEncrypt gets the fallback -11 pair.
                        final ModifyPwdResModel model = new ModifyPwdResModel();
                        model.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                        model.code = String.valueOf(-11);
                        UiThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleModifyPwdFailure(model);
                                dismissLoading();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 处理修改密码失败的结果
     *
     * @param model 修改密码结果模型
     */
    public void handleModifyPwdFailure(ModifyPwdResModel model) {
        // Logs email_retrieve_result with result 2 and toasts, but does not call trackEvent. The
        // network paths do that themselves, while the encryption failures are only toasted.
        reportPageView("email_retrieve_result", false);
        ToastUtils.showToast(model.custom_message);
    }

    /**
     * 构建短信验证码校验参数
     *
     * @param verifyTkt  校验TKT
     * @param tktType    校验类型
     * @param captchaKey captcha key
     * @param verifyCode 校验验证码
     */
    public final Map<String, Object> buildVerifyParams(String verifyTkt, String tktType, String captchaKey, String verifyCode) {
        // A null or empty captchaKey is sent as an empty string rather than left out, so the key
        // is always present. version is fixed at "3", as in every builder here.
        Map<String, Object> postData = new HashMap<>();
        postData.put("verify_tkt", verifyTkt);
        postData.put("verify_tkt_type", tktType);
        if (!TextUtils.isEmpty(captchaKey)) {
            postData.put("captcha_key", captchaKey);
        } else {
            postData.put("captcha_key", "");
        }
        postData.put("verify_code", verifyCode);
        postData.put("version", "3");

        return postData;
    }

    /**
     * 构建登录otp短信参数
     *
     * @param otpNo       接收短信手机号
     * @param countryCode 国家代码
     */
    public final Map<String, Object> buildLoginOtpParams(String otpNo, String countryCode) {
        // otp_type is fixed to login and otp_channel_category to tel, so only the number and
        // country code vary.
        Map<String, Object> postData = new HashMap<>();
        postData.put("otp_type", "login");
        postData.put("otp_channel_no", otpNo);
        postData.put("country_code", countryCode);
        postData.put("otp_channel_category", "tel");
        postData.put("version", "3");

        return postData;
    }

    /**
     * 校验登录返回用户信息
     *
     * @param loginUserInfoModel 登录返回用户模型
     */
    public final boolean isUserInfoValid(UserInfoModel loginUserInfoModel) {
        // True only when the model is non-null and both uid and access_key are non-empty.
        if (loginUserInfoModel == null
                || TextUtils.isEmpty(loginUserInfoModel.uid)
                || TextUtils.isEmpty(loginUserInfoModel.access_key)) {
            return false;
        }
        return true;
    }

    /**
     * 构建手机号验证码登录参数
     *
     * @param mobile      手机号
     * @param countryCode 国家代码
     * @param captchaKey  captcha key
     * @param otp         短信验证码
     */
    public final Map<String, Object> buildPhoneLoginParams(String mobile, String countryCode, String captchaKey, String otp) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("mobile", mobile);
        postData.put("country_code", countryCode);
        // captcha_key is put as given, even when null, unlike buildVerifyParams.
        postData.put("captcha_key", captchaKey);
        postData.put("otp", otp);
        postData.put("version", "3");
        // When the config store has an activate value, the same map is handed to
        // CommonParamUtils.paramAddBDInfo before being returned.
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(postData);
        }

        return postData;
    }

    // 登录失败处理
    public void onLoginFailure(UserInfoModel model) {
        // Always logs mobile_login_result with result 2. Codes 500001 and 500031, and 500051 when
        // message is non-empty, hand the model to the user info service and notify the login route
        // instead of toasting. Every other code, including 500051 with an empty message, only
        // toasts custom_message.
        reportPageView("mobile_login_result", false);

        // Both services are looked up before the code is checked, even when the toast branch alone
        // runs.
        UserInfoService userInfoService = ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation());
        RouteProcessService service = ((RouteProcessService) Router.getInstance().build("/auth/login").navigation());
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            userInfoService.setUserInfo(model);
            service.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), model.code)) {
            userInfoService.setUserInfo(model);
            service.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), model.code) && !TextUtils.isEmpty(model.message)) {
            userInfoService.setUserInfo(model);
            service.notifyFinish();
        } else {
            ToastUtils.showToast(model.custom_message);
        }
    }

    /**
     * 构建重置校验参数
     *
     * @param verifyTkt       校验TKT
     * @param tktType         验证类型
     * @param captchaKey      captchaKey
     * @param rsaResetPwd     resetPwd
     * @param rsaConfirmPwd   confirmPwd
     * @param verifyCodeFinal 校验验证码
     */
    public Map<String, Object> buildResetPwdParams(String verifyTkt, String tktType, String captchaKey, String rsaResetPwd, String rsaConfirmPwd, String verifyCodeFinal) throws UnsupportedEncodingException {
        // Only pwd and confirm_pwd are URL-encoded as UTF-8, so both must be non-null; the other
        // values go in as given.
        Map<String, Object> postData = new HashMap<>();
        postData.put("verify_tkt", verifyTkt);
        postData.put("verify_tkt_type", tktType);
        postData.put("pwd", URLEncoder.encode(rsaResetPwd, "UTF-8"));
        postData.put("confirm_pwd", URLEncoder.encode(rsaConfirmPwd, "UTF-8"));
        postData.put("captcha_key", captchaKey);
        postData.put("verify_code", verifyCodeFinal);
        postData.put("version", "3");

        return postData;
    }

    /**
     * 构建图形验证码发送短信请求参数
     *
     * @param imgCode  图形验证码
     * @param challenge       极验证challenge
     * @param validate  极验证validate
     * @param seccode   极验证seccode
     * @param ctoken    ctoken
     * @param otpType  验证类型
     * @param otpNo    接收短信手机号/邮箱地址
     * @param otpChannelCategory  接收渠道类别
     */
    public final Map<String, Object> buildCaptchaParams(String imgCode, String challenge, String validate, String seccode, String ctoken, String otpType, String otpNo, String otpChannelCategory) {
        Map<String, Object> postData = new HashMap<>();

        // A non-empty imgCode sends img_code alone; otherwise the challenge, validate and seccode
        // triple is sent. For example, imgCode "" with a challenge value yields challenge,
        // validate and seccode but no img_code.
        if (!TextUtils.isEmpty(imgCode)) {
            postData.put("img_code", imgCode);
        } else {
            postData.put("challenge", challenge);
            postData.put("validate", validate);
            postData.put("seccode", seccode);
        }
        // ctoken and the otp fields are added in both cases.
        postData.put("ctoken", ctoken);
        postData.put("otp_type", otpType);
        postData.put("otp_channel_no", otpNo);
        postData.put("otp_channel_category", otpChannelCategory);
        postData.put("version", "3");

        return postData;
    }

    /**
     * 显示加载框
     *
     * @param context 上下文对象
     */
    public final void showProgress(Context context) {
        // Does nothing for a null or finishing context; any non-null context must be an Activity
        // for the cast to hold.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        // The dialog is built once per show cycle and shown only when not already visible, so
        // repeated calls before a dismiss reuse one dialog.
        if (progressDialog == null) {
            progressDialog = DialogUtil.getInstance().getProgress(context);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public final void dismissLoading() {
        // Nulling the field after dismissing makes the next showProgress build a new dialog,
        // possibly for a different Activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Builds a map from the given fields, then copies in every non-empty value from a fresh
     * UpDataModel as converted by CommonTools.params2BodyMap; a shared key there overwrites the
     * caller's value. Any exception, including a failed service lookup, is swallowed, so reporting
     * cannot interrupt the calling flow.
     */
    public final void trackEvent(String action, String pageName, String result, String uid, String code, String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("pageName", pageName);
            map.put("result", result);
            map.put("uid", uid);
            map.put("code", code);
            map.put("message", message);
            Map<String, String> bodyValueMap = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, String> entry : bodyValueMap.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    map.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            logService.logData(action, pageName, "3", map);
        } catch (Exception ignore) {
        }
    }
}
