/*
 * Drives the two steps of binding a phone number. sendOtp asks for a one-time code, and
 * submitPhoneBind submits the number with the captcha key and that code. Each step returns if the
 * view is detached, shows a toast for the first empty input, shows a dialog, builds a parameter
 * map and hands it to a model. The model's callback parses the JSON with Gson and calls a success
 * or failure method on ThreeNoPhoneBindView, then hides the dialog. Every failure model handed to
 * the view has code and custom_message set.
 */
package com.calvalio.three_no_account.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.three_no_account.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ThreeNoPhoneBindPresenter extends Presenter<ThreeNoPhoneBindView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Posts to the OTP send path, and is used only by sendOtp.
     */
    public ThreeNoPhoneBindModel threeNoPhoneBindModel = new ThreeNoPhoneBindModel();
    /**
     * Posts to the phone bind path, and is used only by submitPhoneBind.
     */
    public SmsCodeModel smsCodeModel = new SmsCodeModel();

    public void sendOtp(String otpType, String otpChannelNo, String countryCode) {
        if (PatchProxy.proxy(new Object[]{otpType, otpChannelNo, countryCode}, this, changeQuickRedirect, false, 14807, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no view attached, the method returns quietly: no toast, no dialog and no callback.
        if (isViewDetached()) {
            return;
        }
        // Validation runs before showDialog, so an empty number produces only a toast and never
        // opens the dialog.
        if (!validatePhone(otpChannelNo)) return;
        getView().showDialog();

        Map<String, Object> params = buildSendOtpParams(otpType, otpChannelNo, countryCode);

        threeNoPhoneBindModel.execute(params, new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14819, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(data);
            }

            public void handleResponse(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14816, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // If Gson throws, or returns null so that reading model.code throws, control
                    // moves to the catch below.
                    SmsResModel model =  new Gson().fromJson(data, SmsResModel.class);
                    // Only the exact string "0" counts as success. A missing code compares as
                    // unequal and takes the failure branch.
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {

                            getView().onSmsSent(model);
                        }
                    } else {
                        // The text shown to the user is chosen by ErrorMessages from
                        // server_message, message and code.
                        model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onSmsFailure(model);
                        }
                    }
                } catch (Throwable throwable) {
                    // The try also wraps the view call. An exception thrown inside onSmsSent
                    // therefore ends here too, and the view then receives onSmsFailure.
                    UserInfoUtils.logExData("phone_bind", throwable);
                    SmsResModel model = new SmsResModel();
                    // Fixed retry text with code -11 marks a failure raised while handling the
                    // reply on the device, not a server code.
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onSmsFailure(model);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 14817, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Covers transport errors and non-JSON bodies. The int code is stored as text; for
                // example, -10001 becomes "-10001".
                SmsResModel model = new SmsResModel();
                model.custom_message = message;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onSmsFailure(model);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14818, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs after both outcomes because the model always calls onComplete last. The
                // check is repeated because the view may detach before the reply arrives.
                if (isViewAttached()) {

                    getView().hideDialog();
                }
            }
        });
    }

    public void submitPhoneBind(String accessKey, String uid, String mobile, String countryCode, String captchaKey, String otp) {
        if (PatchProxy.proxy(new Object[]{accessKey, uid, mobile, countryCode, captchaKey, otp}, this, changeQuickRedirect, false, 14808, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        // Checks mobile, then captchaKey, then otp. Only the first empty one shows a toast;
        // accessKey, uid and countryCode are not checked.
        if (!validateBindInputs(mobile, captchaKey, otp)) return;

        getView().showDialog();

        Map<String, Object> params = buildBindParams(accessKey, uid, mobile, countryCode, captchaKey, otp);

        smsCodeModel.execute(params, new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14823, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(data);
            }

            public void handleResponse(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14820, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {

                    // Parsed into the shared UserInfoModel, so user fields and the reply code and
                    // messages come from one object.
                    UserInfoModel model = new Gson().fromJson(data, UserInfoModel.class);
                    // Set before the code check, so both success and failure models carry login
                    // type "2".
                    model.login_type = "2";
                    if (TextUtils.equals("0", model.code)) {


                        // Saving happens only when uid and access_key are both non-empty.
                        // onBindSuccess still runs when the save is skipped.
                        if (isValidUser(ThreeNoPhoneBindPresenter.this, model)) {
                            // Stores a clone under the uid with type "2". The view receives the
                            // original instance, not the stored one.
                            UserDbManager.getInstance().saveUserWithType(model.uid, "2", model.cloneModel());
                        }
                        if (isViewAttached()) {
                            getView().onBindSuccess(model);
                        }
                    } else {
                        model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onBindFailure(model);
                        }
                    }
                } catch (Throwable throwable) {
                    // Same fallback as the OTP flow: any parse or handling error is logged under
                    // "phone_bind" and reported as code -11.
                    UserInfoUtils.logExData("phone_bind", throwable);
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onBindFailure(model);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 14821, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A fresh, empty UserInfoModel carries only the message and code from the model
                // layer, with no user fields.
                UserInfoModel model = new UserInfoModel();
                model.custom_message = message;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onBindFailure(model);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14822, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isViewAttached()) {
                    // The dialog closes whether the bind succeeded or failed.
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * For example, arguments t, n, c give otp_type=t, otp_channel_no=n, country_code=c,
     * otp_channel_category=tel and version=3. HashMap keeps no key order, and a null argument is
     * stored as null.
     */
    public final Map<String, Object> buildSendOtpParams(String otpType, String otpChannelNo, String countryCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{otpType, otpChannelNo, countryCode}, this, changeQuickRedirect, false, 14813, new Class[]{String.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);

        params.put("otp_channel_no", otpChannelNo);

        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * Seven entries: each argument under its own key plus version "3", with no
     * otp_channel_category. Values are stored as given, so a null accessKey or uid is sent as
     * null.
     */
    public final Map<String, Object> buildBindParams(String accessKey, String uid, String mobile, String countryCode, String captchaKey, String otp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accessKey, uid, mobile, countryCode, captchaKey, otp}, this, changeQuickRedirect, false, 14814, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("captcha_key", captchaKey);
        params.put("otp", otp);
        params.put("version", "3");
        return params;
    }


    /**
     * Used only for the send step. It rejects an empty number but does not check its format.
     */
    public final boolean validatePhone(String phone) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 14809, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // isEmpty is true for null and "". A number of just spaces passes.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        } else {
            return true;
        }
    }

    public final boolean validateBindInputs(String mobile, String captchaKey, String otp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mobile, captchaKey, otp}, this, changeQuickRedirect, false, 14810, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(getResString("gsc_string_phone_safe_input"));
            return false;
        }
        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils.showToast(getResString("gsc_string_get_safe_code"));
            return false;
        }
        if (TextUtils.isEmpty(otp)) {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    public final String getResString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 14811, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Resolves a string resource by its name through ResourceUtil, then loads its text. It
        // needs getView() to be non-null, which both callers ensure through their earlier
        // isViewDetached check.
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), key));
    }

    /**
     * Static bridge that the anonymous bind callback calls with ThreeNoPhoneBindPresenter.this. It
     * gives the same answer as hasValidCredentials.
     */
    public static boolean isValidUser(ThreeNoPhoneBindPresenter presenter, UserInfoModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{presenter, model}, null, changeQuickRedirect, true, 14815, new Class[]{ThreeNoPhoneBindPresenter.class, UserInfoModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return presenter.hasValidCredentials(model);
    }

    public final boolean hasValidCredentials(UserInfoModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14812, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // A null model gives false. Both uid and access_key must be non-empty; one empty value is
        // enough to skip the save.
        if (model != null
                && !TextUtils.isEmpty(model.uid)
                && !TextUtils.isEmpty(model.access_key)) {
            return true;
        }
        return false;
    }
}
