/*
 * Drives the tourist phone-binding screen in two steps. First, sendOtp checks the phone number and
 * terms consent, posts an OTP request through upgradeModel and shows SmsResModel results. Then
 * bindTel checks the entered code and posts access_key, tel, country_id, captcha_key and otp
 * through bindModel. Each step shows the view's dialog before its request and relies on the model
 * calling onComplete to hide it. Replies are parsed with Gson, and a code of "0" is success; other
 * codes get a message from ErrorMessages, and a parse failure becomes code -11 with a fixed
 * message. A successful bind saves the user locally and clears the tourist account before
 * showBindSuccess.
 */
package com.calvalio.tourist.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.service.IAccountMoveService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.tourist.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TouristLoginPresenter extends Presenter<TouristLoginView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each presenter makes its own model instances; bindModel posts the bind request, and
     * upgradeModel posts the OTP send request.
     */
    public SmsCodeModel bindModel = new SmsCodeModel();
    public TouristUpgradeModel upgradeModel = new TouristUpgradeModel();




    /**
     * Nothing is sent when the view is detached or the input fails checkPhoneInput, and in those
     * cases no dialog has been shown, so none needs hiding.
     */
    public void sendOtp(String otpType, String otp_channel_no, String countryCode, boolean isAgree) {
        if (PatchProxy.proxy(new Object[]{otpType, otp_channel_no, countryCode, new Byte(isAgree ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 14882, new Class[]{
                        String.class, String.class, String.class,
                        Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached())
            return;

        if (!checkPhoneInput(otp_channel_no, isAgree))
            return;

        // The dialog appears only after validation, so an early return never leaves it open.
        getView().showDialog();
        Map<String, Object> params = buildOtpParams(otpType, otp_channel_no, countryCode);

        // View calls in this callback are each guarded by isViewAttached, since the view may
        // detach before the reply arrives.
        upgradeModel.execute(params, new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this,
                        changeQuickRedirect, false, 14894, new Class[]{
                                Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The upgrade model passes only JSON-object text here, so the String cast holds;
                // parsing and the code check happen in handleResponse.
                handleResponse((String) response);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(errorCode)}, this,
                        changeQuickRedirect, false, 14892, new Class[]{
                                String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Network and non-JSON failures are wrapped in a fresh SmsResModel, so the view
                // handles them through the same showSmsError path as server errors; captcha_key
                // stays null.
                SmsResModel responseModel = new SmsResModel();
                responseModel.custom_message = errorMsg;
                responseModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().showSmsError(responseModel);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 14893, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this,
                        changeQuickRedirect, false, 14891, new Class[]{
                                String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    SmsResModel responseModel = new Gson().fromJson(response, SmsResModel.class);

                    // TextUtils.equals treats a null code as unequal to "0", so a reply without a
                    // code falls into the error branch. There, custom_message is overwritten with
                    // the text ErrorMessages picks from server_message, message and code,
                    // replacing any value parsed from the JSON.
                    if (TextUtils.equals("0", responseModel.code)) {
                        //成功
                        if (isViewAttached()) {
                            getView().showSmsSent(responseModel);
                        }
                    } else {
                        //失败
                        responseModel.custom_message = ErrorMessages.resolveErrorMessage(responseModel.server_message,
                                responseModel.message,
                                responseModel.code);
                        if (isViewAttached()) {
                            getView().showSmsError(responseModel);
                        }

                    }
                } catch (Throwable throwable) {
                    // Any Throwable from parsing or from the view calls in the try is logged under
                    // tourist_login and reported as code -11, so it never escapes the callback.
                    UserInfoUtils.logExData("tourist_login", throwable);
                    SmsResModel responseModel = new SmsResModel();
                    responseModel.custom_message = "网络异常，请重试";
                    responseModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showSmsError(responseModel);
                    }
                }

            }
        });
    }

    /**
     * userInfo is the caller's model and is updated in place with the reply's code, message and
     * custom_message; on success it, not the parsed reply, goes to showBindSuccess.
     */
    public void bindTel(String access_key, String tel, String country_id, String captcha_key, String otp, final UserInfoModel userInfo, int accountType) {
        if (PatchProxy.proxy(new Object[]{access_key, tel, country_id, captcha_key, otp, userInfo, new Integer(accountType)}, this,
                changeQuickRedirect, false, 14883, new Class[]{
                        String.class, String.class, String.class,
                        String.class, String.class, UserInfoModel.class,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached())
            return;

        // Only the OTP is checked for emptiness; tel, captcha_key and the other parameters are
        // sent as given.
        if (!checkSmsCodeInput(otp))
            return;

        getView().showDialog();
        Map<String, Object> params = buildBindParams(access_key, tel, country_id, captcha_key, otp);

        bindModel.execute(params, new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this,
                        changeQuickRedirect, false, 14898, new Class[]{
                                Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(errorCode)}, this,
                        changeQuickRedirect, false, 14896, new Class[]{
                                String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures reuse UserInfoModel, so showBindError gets one type for both
                // local and server errors.
                UserInfoModel responseModel = new UserInfoModel();
                responseModel.custom_message = errorMsg;
                responseModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().showBindError(responseModel);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 14897, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this,
                        changeQuickRedirect, false, 14895, new Class[]{
                                String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoModel responseModel = new Gson().fromJson(response, UserInfoModel.class);

                    // These fields are copied before the code is checked, so the caller's model
                    // carries the outcome on failure too.
                    userInfo.code = responseModel.code;
                    userInfo.message = responseModel.message;
                    userInfo.custom_message = ErrorMessages.resolveErrorMessage(responseModel.server_message,
                            responseModel.message,
                            responseModel.code);

                    if (TextUtils.equals("0", responseModel.code)) {
                        //绑定成功
                        if (isUserValid(userInfo)) {
                            // Saving needs both uid and access_key on the caller's model; a clone,
                            // not userInfo itself, is stored with type "2".
                            UserDbManager.getInstance().saveUserWithType(userInfo.uid, "2",
                                    userInfo.clone());
                        }
                        // The AccountMove service is looked up through Router by path and asked to
                        // clear the tourist account. Any Throwable there, such as a failed cast or
                        // a null service, is ignored, so the success path still reaches
                        // showBindSuccess.
                        try {
                            ((IAccountMoveService) Router.getInstance()
                                    .build("/gsc_android_library/AccountMove")
                                    .navigation())
                                    .clearTourist(getView().getContext());
                        } catch (Throwable e) {

                        }
                        if (isViewAttached()) {
                            getView().showBindSuccess(userInfo);
                        }


                    } else {
                        //绑定失败
                        responseModel.custom_message = ErrorMessages.resolveErrorMessage(responseModel.server_message,
                                responseModel.message,
                                responseModel.code);
                        // The same resolved text was already put into userInfo above;
                        // responseModel gets it too so showBindError receives it.
                        if (isViewAttached()) {
                            getView().showBindError(responseModel);
                        }
                    }
                } catch (Throwable throwable) {
                    // Any parse or processing error, including one thrown by the database save or
                    // the view, is logged and turned into code -11 for showBindError.
                    UserInfoUtils.logExData("tourist_login", throwable);
                    UserInfoModel responseModel = new UserInfoModel();
                    responseModel.custom_message = "网络异常，请重试";
                    responseModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showBindError(responseModel);
                    }
                }

            }
        });
    }

    /**
     * Checks run in order: an empty or null phone shows the phone-input toast, then missing
     * consent shows the terms toast, and only the first failing check toasts. Example: an empty
     * phone with consent false returns false after a single toast about the phone.
     */
    public final boolean checkPhoneInput(String phoneNum, boolean isAllow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNum, new Byte(isAllow ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 14884, new Class[]{
                        String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_phone_input"));
            return false;
        }
        if (!isAllow) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_terms"));
            return false;
        }
        return true;
    }

    /**
     * A null or empty code fails with the SMS-input toast; any other text, whatever its length,
     * passes.
     */
    public final boolean checkSmsCodeInput(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this,
                changeQuickRedirect, false, 14885, new Class[]{
                        String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * Finds a string resource by its name through ResourceUtil and the view's Context, so it needs
     * an attached view; both validators are called only after the detached check in sendOtp and
     * bindTel.
     */
    public final String getLocalizedString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this,
                changeQuickRedirect, false, 14886, new Class[]{
                        String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), key));
    }

    /**
     * True only when the model is non-null and both uid and access_key are non-empty.
     */
    public final boolean isUserValid(UserInfoModel responseModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseModel}, this,
                changeQuickRedirect, false, 14887, new Class[]{
                        UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !(responseModel == null || TextUtils.isEmpty(responseModel.uid)
                || TextUtils.isEmpty(responseModel.access_key));
    }

    /**
     * Every OTP request goes out as a phone request: otp_channel_category is fixed to "tel" and
     * version to "3", next to the caller's otp_type, number and country code. Null arguments go
     * into the HashMap as null values.
     */
    public final Map<String, Object> buildOtpParams(String otpType, String otp_channel_no, String countryCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{otpType, otp_channel_no, countryCode}, this,
                changeQuickRedirect, false, 14888, new Class[]{
                        String.class, String.class,
                        String.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);

        params.put("otp_channel_no", otp_channel_no);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * Puts the five bind fields in as given with version "3"; nothing here checks them, and null
     * values are included.
     */
    public final Map<String, Object> buildBindParams(String access_key, String tel, String country_id, String captcha_key, String otp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{access_key, tel, country_id, captcha_key, otp}, this,
                changeQuickRedirect, false, 14889, new Class[]{
                        String.class, String.class, String.class,
                        String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        Map<String, Object> params = new HashMap<>();

        params.put("access_key", access_key);
        params.put("tel", tel);
        params.put("country_id", country_id);
        params.put("captcha_key", captcha_key);
        params.put("otp", otp);

        params.put("version", "3");
        return params;
    }
}
