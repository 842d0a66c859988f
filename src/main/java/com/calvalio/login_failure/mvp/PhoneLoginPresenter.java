/*
 * Runs phone-number login in two steps. sendSmsCode checks the number and the terms consent,
 * builds the OTP request and sends it through phoneLoginModel. loginByPhone checks the number,
 * captcha key and OTP, builds the login request and sends it through smsCodeModel. Each request
 * shows the view's dialog first and hides it in onComplete, while the callbacks parse the JSON
 * reply with Gson and pass it to the view's success or error method. Only a code of "0" counts as
 * success; any other code, a parse failure or a transport failure becomes an error model with a
 * custom_message.
 */
package com.calvalio.login_failure.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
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
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.login_failure.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginPresenter extends Presenter<LoginFailureView> {
    // Hot-patch redirect hook.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the constructor and reused for every request; it carries the login call made
     * by loginByPhone.
     */
    public SmsCodeModel smsCodeModel;
    /**
     * Carries the OTP request made by sendSmsCode.
     */
    public PhoneLoginModel phoneLoginModel;

    public PhoneLoginPresenter() {
        this.smsCodeModel = new SmsCodeModel();
        this.phoneLoginModel = new PhoneLoginModel();
    }

    /**
     * Builds a new map for the OTP request with channel category "tel" and version "3" in every
     * case; e.g. ("login", "5551234", "1") yields otp_type=login, otp_channel_no=5551234,
     * country_code=1 plus those two constants.
     */
    public final Map<String, Object> buildSmsCodeParams(String otpType, String phone, String areaCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{otpType, phone, areaCode}, this, changeQuickRedirect, false, 13455,
                new Class[]{String.class, String.class, String.class}, Map.class);
        // When the patch hook reports isSupported, its result replaces the whole body; each method
        // below except the constructor opens with this same check.
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> params = new HashMap();
        params.put("otp_type", otpType);
        params.put("otp_channel_no", phone);
        params.put("country_code", areaCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * Returns without any feedback when the view is detached; a failed input check only shows a
     * toast; otherwise the request runs asynchronously and its outcome reaches the view only
     * through the callback below.
     */
    public void sendSmsCode(final String otpType, String phone, String areaCode, boolean agreeServiceAgreement) {
        if (PatchProxy.proxy(new Object[]{otpType, phone, areaCode, new Byte(agreeServiceAgreement ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 13449, new Class[]{String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Checked before validation because the validators read their toast texts through
        // getView().getContext(), which needs an attached view.
        if (this.isViewDetached()) {
            return;
        }

        if (!this.checkPhoneAndTerms(phone, agreeServiceAgreement)) {
            return;
        }

        // The dialog is shown before the request and hidden only in the callback's onComplete.
        this.getView().showDialog();
        Map<String, Object> params = this.buildSmsCodeParams(otpType, phone, areaCode);
        this.phoneLoginModel.execute(params, new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Only a code equal to "0" counts as success; TextUtils.equals accepts null, so a
            // reply without a code falls into the error branch instead of throwing.
            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13458,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                try {
                    // A malformed body makes Gson throw, and an empty body yields null so the next
                    // field access throws; both end in the catch below.
                    SmsResModel smsResModel = (SmsResModel) (new Gson()).fromJson(response, SmsResModel.class);
                    if (TextUtils.equals("0", smsResModel.code)) {
                        // The view may have been detached while the request was in flight, so
                        // every view call in the callback is guarded.
                        if (PhoneLoginPresenter.this.isViewAttached()) {
                            PhoneLoginPresenter.this.getView().onSmsSuccess(smsResModel);
                        }
                    } else {
                        // The text shown to the user is derived from the server message, the
                        // message and the code together.
                        smsResModel.custom_message = ErrorMessages.resolveErrorMessage(smsResModel.server_message, smsResModel.message, smsResModel.code);
                        if (PhoneLoginPresenter.this.isViewAttached()) {
                            PhoneLoginPresenter.this.getView().showSmsError(smsResModel);
                        }
                    }
                } catch (Throwable e) {
                    // Any failure while parsing or routing is logged under "phone_login" and
                    // turned into a new error model with a fixed message and code "-11", so the
                    // view still receives an error.
                    UserInfoUtils.logExData("phone_login", e);
                    SmsResModel smsResModel = new SmsResModel();
                    smsResModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    smsResModel.code = String.valueOf(-11);
                    if (PhoneLoginPresenter.this.isViewAttached()) {
                        PhoneLoginPresenter.this.getView().showSmsError(smsResModel);
                    }
                }

            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13460, new Class[0], void.class).isSupported) {
                    return;
                }
                if (PhoneLoginPresenter.this.isViewAttached()) {
                    PhoneLoginPresenter.this.getView().hideDialog();
                }

            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13461,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // Delegates to handleResponse, which does all parsing and routing to the view.
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false,
                        13459, new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Transport failures take the same error path, but the given message becomes
                // custom_message as it is, without resolveErrorMessage, and the int code is stored
                // as text, e.g. 404 becomes "404".
                SmsResModel smsResModel = new SmsResModel();
                smsResModel.custom_message = message;
                smsResModel.code = String.valueOf(code);
                if (PhoneLoginPresenter.this.isViewAttached()) {
                    PhoneLoginPresenter.this.getView().showSmsError(smsResModel);
                }

            }
        });
    }

    /**
     * Builds the login request map with mobile, country_code, captcha_key, otp and version "3";
     * CommonParamUtils.paramAddBDInfo adds its fields only when AppleConfigStore holds a value for
     * "activate".
     */
    public final Map<String, Object> buildLoginParams(String phone, String areaCode, String captchaKey, String otp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone, areaCode, captchaKey, otp}, this, changeQuickRedirect, false, 13456,
                new Class[]{String.class, String.class, String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> params = new HashMap();
        params.put("mobile", phone);
        params.put("country_code", areaCode);
        params.put("captcha_key", captchaKey);
        params.put("otp", otp);
        params.put("version", "3");
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    /**
     * Follows the same order as sendSmsCode: detached-view check, input checks, dialog, then an
     * asynchronous call whose callback sends the result to onLoginSuccess or showLoginError.
     */
    public void loginByPhone(String phone, String areaCode, final String captchaKey, final String otp) {
        if (PatchProxy.proxy(new Object[]{phone, areaCode, captchaKey, otp}, this, changeQuickRedirect, false, 13450,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (this.isViewDetached()) {
            return;
        }

        // Validation runs in the order phone, captchaKey, otp, unlike the argument order; the
        // first empty value decides which toast appears.
        if (!this.checkLoginInputs(phone, otp, captchaKey)) {
            return;
        }

        this.getView().showDialog();
        Map<String, Object> params = this.buildLoginParams(phone, areaCode, captchaKey, otp);
        this.smsCodeModel.execute(params, new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13462,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                try {
                    UserInfoModel user = (UserInfoModel) (new Gson()).fromJson(response, UserInfoModel.class);
                    // login_type is set to "2" on every parsed reply before the code check, so
                    // error models carry it too; the same "2" is the type used when the user is
                    // saved.
                    user.login_type = "2";
                    if (TextUtils.equals("0", user.code)) {
                        // On success the static flag CommonParamUtils.addBDInfo is set, which is
                        // shared beyond this presenter.
                        CommonParamUtils.addBDInfo = true;
                        // When paid(...) returns true, this branch neither saves the user nor
                        // calls onLoginSuccess, and no error is shown.
                        if (!UserInfoUtils.paid(user, PhoneLoginPresenter.this.getView().getContext())) {
                            // The user is saved only when both uid and access_key are non-empty,
                            // and what is stored is user.cloneModel() rather than user itself.
                            if (hasUidAndAccessKey(user)) {
                                UserDbManager.getInstance().saveUserWithType(user.uid, "2", user.cloneModel());
                            }

                            if (PhoneLoginPresenter.this.isViewAttached()) {
                                PhoneLoginPresenter.this.getView().onLoginSuccess(user);
                            }
                        }
                    } else {
                        user.custom_message = ErrorMessages.resolveErrorMessage(user.server_message, user.message, user.code);
                        if (PhoneLoginPresenter.this.isViewAttached()) {
                            PhoneLoginPresenter.this.getView().showLoginError(user);
                        }
                    }
                } catch (Throwable e) {
                    // Same fallback as the OTP flow: the failure is logged, then reported through
                    // showLoginError with the fixed message and code "-11".
                    UserInfoUtils.logExData("phone_login", e);
                    UserInfoModel user = new UserInfoModel();
                    user.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    user.code = String.valueOf(-11);
                    if (PhoneLoginPresenter.this.isViewAttached()) {
                        PhoneLoginPresenter.this.getView().showLoginError(user);
                    }
                }

            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13464, new Class[0], void.class).isSupported) {
                    return;
                }
                if (PhoneLoginPresenter.this.isViewAttached()) {
                    PhoneLoginPresenter.this.getView().hideDialog();
                }

            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13465,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false,
                        13463, new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Transport failure: message and code are copied as they are into a new
                // UserInfoModel, with no login_type and no resolveErrorMessage.
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = message;
                userInfoModel.code = String.valueOf(code);
                if (PhoneLoginPresenter.this.isViewAttached()) {
                    PhoneLoginPresenter.this.getView().showLoginError(userInfoModel);
                }

            }
        });
    }

    /**
     * Returns true only for a non-empty phone with agree true; the phone is checked first, so when
     * both fail only the phone toast appears. Only emptiness is tested, so " " counts as a phone.
     */
    public final boolean checkPhoneAndTerms(String phone, boolean agree) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone, new Byte(agree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13451,
                new Class[]{String.class, boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this.getStringByName("gsc_string_tip_phone_input"));
            return false;
        } else if (!agree) {
            ToastUtils.showToast(this.getStringByName("gsc_string_tip_terms"));
            return false;
        } else {
            return true;
        }
    }

    public final boolean checkLoginInputs(String phone, String otp, String captchaKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone, otp, captchaKey}, this, changeQuickRedirect, false, 13452,
                new Class[]{String.class, String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // E.g. ("5551234", "", "k1"): phone and captchaKey pass, the empty otp shows the SMS tip
        // and the method returns false.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this.getStringByName("gsc_string_tip_phone_input"));
            return false;
        } else if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils.showToast(this.getStringByName("gsc_string_get_safe_code"));
            return false;
        } else if (TextUtils.isEmpty(otp)) {
            ToastUtils.showToast(this.getStringByName("gsc_string_tip_sms_input"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks up a string resource by name through ResourceUtil.getStringId and the view's Context,
     * so it needs an attached view; both callers that validate input check isViewDetached first.
     */
    public final String getStringByName(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 13453,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return this.getView().getContext().getString(ResourceUtil.getStringId(this.getView().getContext(), name));
    }

    public final boolean hasUidAndAccessKey(UserInfoModel user) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 13454,
                new Class[]{UserInfoModel.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null user returns false; e.g. uid "42" with access_key "" returns false, so the login
        // result is not saved.
        return user != null && !TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.access_key);
    }
}
