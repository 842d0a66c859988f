/*
 * Drives the forgot-password screen: it sends phone or email verification codes, checks a code,
 * logs in with a phone one-time code and resets the password. Each public action builds a HashMap
 * of request fields with a build*Params helper and passes it to one of the model fields with an
 * anonymous LoadCallback. The callback parses the JSON reply with Gson into a result model and
 * routes it to a PwdForgotView method, and error paths also call logPageResult with an action tag
 * and "forgotPwd". Password reset first encrypts the password through ISecurityService on a thread
 * pool, then sends the request from there.
 */
package com.calvalio.pwd_forgot.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码Presenter
 */
public class ForgotPwdPresenter extends Presenter<PwdForgotView> {

    /**
     * Each model is created once per presenter and reused for every request of its kind.
     */
    public ForgotPwdModifyModel modifyModel = new ForgotPwdModifyModel();
    public ForgotPwdLoginModel  loginModel  = new ForgotPwdLoginModel();
    public ForgotPwdSmsModel    smsModel    = new ForgotPwdSmsModel();//发送验证码为同一接口

    public ForgotSmsCheckModel smsCheckModel = new ForgotSmsCheckModel();//校验验证码

    /**
     * 手机登录
     */
    public void loginByPhone(String mobile, String countryCode, String captchaKey, String otp) {
        if (isViewDetached()) return;
        // An empty otp shows a toast and returns before showDialog, so no dialog is opened for it.
        if (!isSmsCodeInputValid(otp)) return;

        getView().showDialog();

        Map<String, Object> params = buildLoginParams(mobile, countryCode, captchaKey, otp);

        loginModel.loginWithOtp(params, new LoadCallback() {
            // Gson returns null for empty input, so a blank reply throws a NullPointerException at
            // model.login_type and lands in the catch below.
            public void handleResponse(String data) {
                try {
                    UserInfoModel model = new Gson().fromJson(data, UserInfoModel.class);
                    // Every parsed model is stamped with login_type "2", the same type string
                    // later used when saving the user.
                    model.login_type = "2";
                    String code = model.code;
                    // Only code "0" takes this branch, and the model reaches the view through
                    // onUserInfoFailure; every other code gets a resolved custom_message and goes
                    // to onUserInfoSuccess.
                    if (TextUtils.equals("0", code)) {
                        // 登录成功
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true the handler returns at once: the user is not
                        // saved and no view method is called from here.
                        if (UserInfoUtils.paid(model, getView().getContext())) {
                            return;
                        }
                        // The save needs both uid and access_key to be non-empty; the stored
                        // object is whatever cloneModel returns.
                        if (checkUserInfoValid(model)) {
                            //用户信息存在数据库中
                            UserDbManager.getInstance().saveUserWithType(model.uid, "2", model.cloneModel());
                        }
                        getView().onUserInfoFailure(model);
                    } else {
                        // resolveErrorMessage builds the text shown to the user from
                        // server_message, message and code.
                        model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                        getView().onUserInfoSuccess(model);
                        // An empty or null uid is logged as "", so this log call never receives a
                        // null uid.
                        logPageResult("phoneLogin", "forgotPwd", model.custom_message, TextUtils.isEmpty(model.uid) ? "" : model.uid, model.code, model.message);
                    }
                } catch (Exception e) {
                    // Any parse or handling exception becomes a fixed retry message with code
                    // "-11", which the view receives like a server error.
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    getView().onUserInfoSuccess(model);
                    logPageResult("phoneLogin", "forgotPwd", model.custom_message, TextUtils.isEmpty(model.uid) ? "" : model.uid, model.code, model.message);
                }
            }

            // The cast to String happens outside handleResponse's try, so a non-String payload
            // throws a ClassCastException here.
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            @Override
            public void onFailure(String msg, int code) {
                // Transport failures build a fresh model from the callback's arguments; for
                // example, code 500 becomes the string "500", and uid stays empty, so "" is
                // logged.
                UserInfoModel model = new UserInfoModel();
                model.custom_message = msg;
                model.code = String.valueOf(code);
                getView().onUserInfoSuccess(model);
                logPageResult("phoneLogin", "forgotPwd", model.custom_message, TextUtils.isEmpty(model.uid) ? "" : model.uid, model.code, model.message);
            }

            @Override
            public void onComplete() {
                // The dialog opened before the request is closed here, on whichever path the reply
                // took.
                getView().hideDialog();
            }
        });
    }

    /**
     * 校验验证码
     */
    public void verifySmsCode(String verifyTkt, String verifyTktType, String captchaKey, String verifyCode) {
        if (isViewDetached()) return;
        getView().showDialog();
        // Ticket, ticket type, captcha key and code go into one map; buildCheckSmsParams turns a
        // missing captcha key into "".
        Map<String, Object> params = buildCheckSmsParams(verifyTkt, verifyTktType, captchaKey, verifyCode);

        smsCheckModel.verifySmsCode(params, new LoadCallback() {
            public void handleResponse(String data) {
                try {
                    CheckSmsModel checkSmsModel = new Gson().fromJson(data, CheckSmsModel.class);
                    // Code "0" goes to onCheckSmsFailure; other codes get a resolved message, are
                    // logged first and then passed to onCheckSmsSuccess.
                    if (TextUtils.equals("0", checkSmsModel.code)) {
                        getView().onCheckSmsFailure(checkSmsModel);
                    } else {
                        checkSmsModel.custom_message = ErrorMessages.resolveErrorMessage(checkSmsModel.server_message, checkSmsModel.message, checkSmsModel.code);
                        logPageResult("checkSms", "forgotPwd", checkSmsModel.custom_message, "", checkSmsModel.code, checkSmsModel.message);
                        getView().onCheckSmsSuccess(checkSmsModel);
                    }
                } catch (Exception e) {
                    // A malformed reply yields a CheckSmsModel with the retry text and code "-11",
                    // and no uid is logged.
                    CheckSmsModel checkSmsModel = new CheckSmsModel();
                    checkSmsModel.custom_message = "网络异常，请重试";
                    checkSmsModel.code = String.valueOf(-11);
                    getView().onCheckSmsSuccess(checkSmsModel);
                    logPageResult("checkSms", "forgotPwd", checkSmsModel.custom_message, "", checkSmsModel.code, checkSmsModel.message);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            @Override
            public void onFailure(String msg, int code) {
                CheckSmsModel checkSmsModel = new CheckSmsModel();
                checkSmsModel.custom_message = msg;
                checkSmsModel.code = String.valueOf(code);
                getView().onCheckSmsSuccess(checkSmsModel);
                logPageResult("checkSms", "forgotPwd", checkSmsModel.custom_message, "", checkSmsModel.code, checkSmsModel.message);
            }

            @Override
            public void onComplete() {
                getView().hideDialog();
            }
        });
    }

    /**
     * 发送手机验证码
     */
    public void sendPhoneSmsCode(String otpType, String otpChannelNo, String countryCode) {
        if (isViewDetached()) return;
        getView().showDialog();
        // Phone requests always carry the category "tel" and the country code, and no captcha
        // fields.
        Map<String, Object> parms = buildPhoneSmsParams(otpType, otpChannelNo, countryCode);
        smsModel.sendSmsCode(parms, new LoadCallback() {
            public void handleResponse(String data) {
                try {
                    SmsResModel resModel = new Gson().fromJson(data, SmsResModel.class);
                    // Code "0" is passed to onSmsFailure unchanged; any other code gets a resolved
                    // message before onSmsSuccess.
                    if (TextUtils.equals("0", resModel.code)) {
                        getView().onSmsFailure(resModel);
                    } else {
                        resModel.custom_message = ErrorMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                        getView().onSmsSuccess(resModel);
                        logPageResult("phoneSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                    }
                } catch (Exception e) {
                    // A failed parse produces code "-11" with the retry text.
                    SmsResModel resModel = new SmsResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    getView().onSmsSuccess(resModel);
                    logPageResult("phoneSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            @Override
            public void onFailure(String msg, int code) {
                SmsResModel resModel = new SmsResModel();
                resModel.custom_message = msg;
                resModel.code = String.valueOf(code);
                getView().onSmsSuccess(resModel);
                logPageResult("phoneSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
            }

            @Override
            public void onComplete() {
                getView().hideDialog();
            }
        });
    }

    /**
     * 发送邮箱验证码
     */
    public void sendEmailSmsCode(String imgCode, String challenge, String validate, String seccode, String ctoken,
                                 String otpType, String otpChannelNo, String otpChannelCategory) {
        // This method goes straight to building the parameters and sending; buildSmsParams decides
        // which captcha fields are sent from whether imgCode is empty.
        Map<String, Object> parms = buildSmsParams(imgCode, challenge, validate, seccode, ctoken, otpType, otpChannelNo, otpChannelCategory);
        smsModel.sendSmsCode(parms, new LoadCallback() {
            public void handleResponse(String data) {
                try {
                    SmsResModel resModel = new Gson().fromJson(data, SmsResModel.class);
                    // The reply is routed the same way as in sendPhoneSmsCode, but it is logged
                    // under the "emailSmsCode" tag.
                    if (TextUtils.equals("0", resModel.code)) {
                        getView().onSmsFailure(resModel);
                    } else {
                        resModel.custom_message = ErrorMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                        getView().onSmsSuccess(resModel);
                        logPageResult("emailSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                    }
                } catch (Exception e) {
                    SmsResModel resModel = new SmsResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    getView().onSmsSuccess(resModel);
                    logPageResult("emailSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failure models carry only msg and code, so the logged message field is whatever
                // default SmsResModel holds.
                SmsResModel resModel = new SmsResModel();
                resModel.custom_message = msg;
                resModel.code = String.valueOf(code);
                getView().onSmsSuccess(resModel);
                logPageResult("emailSmsCode", "forgotPwd", resModel.custom_message, "", resModel.code, resModel.message);
            }

            @Override
            public void onComplete() {
                getView().hideDialog();
            }
        });
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, and the toast text is looked up by
     * resource name, so the view must be attached.
     */
    public final boolean isSmsCodeInputValid(String otp) {
        if (TextUtils.isEmpty(otp)) {
            ToastUtils.showToast(getStringByName("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * The two captcha forms exclude each other: imgCode "1234" sends only img_code, while a null
     * or empty imgCode sends challenge, validate and seccode instead, even if those are null.
     */
    public final Map<String, Object> buildSmsParams(String imgCode, String challenge, String validate, String seccode, String ctoken,
                                                    String otpType, String otpChannelNo, String otpChannelCategory) {
        Map<String, Object> parms = new HashMap<>();
        if (!TextUtils.isEmpty(imgCode)) {
            parms.put("img_code", imgCode);
        } else {
            parms.put("challenge", challenge);
            parms.put("validate", validate);
            parms.put("seccode", seccode);
        }
        parms.put("ctoken", ctoken);
        parms.put("otp_type", otpType);
        parms.put("otp_channel_no", otpChannelNo);
        parms.put("otp_channel_category", otpChannelCategory);
        // Every request map built in this class carries version "3".
        parms.put("version", "3");
        return parms;
    }

    public final Map<String, Object> buildPhoneSmsParams(String otpType, String otpChannelNo, String countryCode) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("otp_type", otpType);
        parms.put("otp_channel_no", otpChannelNo);
        parms.put("country_code", countryCode);
        parms.put("otp_channel_category", "tel");
        parms.put("version", "3");
        return parms;
    }

    /**
     * captcha_key is always present: a null or empty key is sent as "", otherwise the given value.
     */
    public final Map<String, Object> buildCheckSmsParams(String verifyTkt, String verify_tkt_type, String captchaKey,
                                                         String verifyCode) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("verify_tkt", verifyTkt);
        parms.put("verify_tkt_type", verify_tkt_type);
        if (!TextUtils.isEmpty(captchaKey)) {
            parms.put("captcha_key", captchaKey);
        } else {
            parms.put("captcha_key", "");
        }
        parms.put("verify_code", verifyCode);
        parms.put("version", "3");
        return parms;
    }

    public final Map<String, Object> buildLoginParams(String mobile, String county_code, String captchaKey, String loginVerifyCode) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("mobile", mobile);
        parms.put("country_code", county_code);
        // Unlike the check parameters, captchaKey is stored as given, and HashMap accepts a null
        // value here.
        parms.put("captcha_key", captchaKey);
        parms.put("otp", loginVerifyCode);
        parms.put("version", "3");
        // The map is passed to paramAddBDInfo only when the config store has an "activate" entry.
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(parms);
        }
        return parms;
    }

    /**
     * 修改密码
     */
    public void modifyPassword(
            String verifyTkt,
            String verifyTktType,
            String captchaKey,
            String pwd,
            String confirmPwd,
            String verifyCode,
            ISecurityService securityService,
            final Activity activity) {

        // Detach is checked only here, before work moves to the pool thread; the dialog stays up
        // until one of the paths below hides it.
        if (isViewDetached()) return;
        getView().showDialog();

        // Encryption runs on a pool thread, so each early exit posts its view calls back through
        // activity.runOnUiThread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null map means no encryption result at all and is reported with the retry text
                // and code "-11".
                HashMap<String, String> cipherMap = securityService.rsaForgotPwdEncrypt(pwd);

                if (cipherMap == null) {
                    final ModifyPwdResModel model = new ModifyPwdResModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onModifyPwdFailure(model);
                            getView().hideDialog();
                        }
                    });
                    return;
                }
                String cipherStr = cipherMap.get("rsa_cipher_str");
                // An empty cipher string means encryption failed; if rsa_code is missing,
                // String.valueOf turns the null into the text "null".
                if (TextUtils.isEmpty(cipherStr)) {
                    final ModifyPwdResModel model = new ModifyPwdResModel();
                    model.custom_message = cipherMap.get("rsa_message");
                    model.code = String.valueOf(cipherMap.get("rsa_code"));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onModifyPwdFailure(model);
                            getView().hideDialog();
                        }
                    });
                    return;
                }

                Map<String, Object> params;
                try {
                    // The same cipher string is passed for both pwd and confirmPwd, so both
                    // request fields carry one value.
                    params = buildModifyPwdParams(verifyTkt, verifyTktType, captchaKey, cipherStr, cipherStr, verifyCode);
                } catch (Throwable t) {
                    final ModifyPwdResModel model = new ModifyPwdResModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onModifyPwdFailure(model);
                            getView().hideDialog();
                        }
                    });
                    return;
                }

                // The request starts from the pool thread, and its callbacks call getView directly
                // rather than through runOnUiThread.
                modifyModel.resetPassword(params, new LoadCallback() {
                    public void handleResponse(String data) {
                        try {
                            ModifyPwdResModel model = new Gson().fromJson(data, ModifyPwdResModel.class);
                            // Here code "0" goes to onModifyPwdSuccess, and every other code gets
                            // a resolved message and goes to onModifyPwdFailure.
                            if (TextUtils.equals("0", model.code)) {
                                getView().onModifyPwdSuccess(model);
                            } else {
                                model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                                getView().onModifyPwdFailure(model);
                                logPageResult("modifyPwd", "forgotPwd", model.custom_message, "", model.code, model.message);
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed is reported as a failure with code
                            // "-11" and logged under "modifyPwd".
                            ModifyPwdResModel model = new ModifyPwdResModel();
                            model.custom_message = "网络异常，请重试";
                            model.code = String.valueOf(-11);
                            getView().onModifyPwdFailure(model);
                            logPageResult("modifyPwd", "forgotPwd", model.custom_message, "", model.code, model.message);
                        }

                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleResponse((String) data);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ModifyPwdResModel model = new ModifyPwdResModel();
                        model.custom_message = msg;
                        model.code = String.valueOf(code);
                        getView().onModifyPwdFailure(model);
                        logPageResult("modifyPwd", "forgotPwd", model.custom_message, "", model.code, model.message);
                    }

                    @Override
                    public void onComplete() {
                        getView().hideDialog();
                    }
                });
            }
        });
    }


    /**
     * URLEncoder percent-encodes the reserved characters of the password strings; for example,
     * "ab+c/=" becomes "ab%2Bc%2F%3D", while letters and digits pass through.
     */
    public final Map<String, Object> buildModifyPwdParams(String verifyTkt, String verifyTktType, String captchaKey, String pwd,
                                                          String confirmPwd, String verifyCode) throws UnsupportedEncodingException {
        Map<String, Object> parms = new HashMap<>();
        parms.put("verify_tkt", verifyTkt);
        parms.put("verify_tkt_type", verifyTktType);
        parms.put("pwd", URLEncoder.encode(pwd, "UTF-8"));
        parms.put("confirm_pwd", URLEncoder.encode(confirmPwd, "UTF-8"));
        parms.put("captcha_key", captchaKey);
        parms.put("verify_code", verifyCode);
        parms.put("version", "3");
        return parms;
    }


    /**
     * Null-safe: a null model, an empty uid or an empty access_key all give false.
     */
    public final boolean checkUserInfoValid(UserInfoModel userInfoModel) {
        return userInfoModel != null
                && !TextUtils.isEmpty(userInfoModel.uid)
                && !TextUtils.isEmpty(userInfoModel.access_key);
    }

    /**
     * Resolves a string resource by its name through ResourceUtil, so it needs an attached view to
     * supply the Context.
     */
    public final String getStringByName(String name) {
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), name));
    }

}
