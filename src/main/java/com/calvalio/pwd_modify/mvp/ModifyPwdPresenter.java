/*
 * Drives the password-change screen. submitModifyPwd encrypts the new password on a
 * RealTimeThreadPool worker, builds the form and hands it to ModifyPwdModel, while requestSmsCode
 * builds the OTP form and hands it to ModifyPwdSmsModel. Both parse the reply with Gson and send
 * code "0" to the view's success method. Every other code goes to its error method and to
 * logPageResult. Errors that happen before any request is sent are posted back through
 * activity.runOnUiThread, and some reply codes make submitModifyPwd call itself again.
 */
package com.calvalio.pwd_modify.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.Rsa;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ModifyPwdPresenter extends Presenter<ModifyPwdView> {
    /**
     * Created in the constructor and reached from the worker through the static getModifyPwdModel.
     */
    public ModifyPwdModel modifyPwdModel;

    public ModifyPwdSmsModel modifyPwdSmsModel;



    public ModifyPwdPresenter() {
        modifyPwdModel = new ModifyPwdModel();
        modifyPwdSmsModel = new ModifyPwdSmsModel();
    }

    /**
     * cipherBaseResModel chooses the encryption path: null uses securityService, and non-null uses
     * its cipher_key with Rsa. count tracks retries after code 60010, and the -662 path passes 0.
     */
    public void submitModifyPwd(final String uid,  final String verifyType, final String captchakey, final String pwd, final String confirmPwd, final String ctToken, final ISecurityService securityService, final CipherBaseResModel cipherBaseResModel,
                         final int count, final Activity activity) {
        // Nothing is shown or sent when no view is attached.
        if (isViewDetached()) {
            return;
        }
        getView().showDialog();
        // Encryption and the request start on a pool thread, so each early exit below posts its
        // error and hideDialog through activity.runOnUiThread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String encryPwd = null;
                if (null==cipherBaseResModel) {
                    // rsaRegEncrypt returns a map that is read by key: rsa_cipher_str holds the
                    // cipher text, and rsa_message and rsa_code describe a failure.
                    HashMap<String, String> map = securityService.rsaRegEncrypt(pwd);
                    // A null map is reported with an empty message and code -11.
                    if (null == map) {
                        final ModifyPwdResModel resModel = new ModifyPwdResModel();
                        resModel.custom_message = "";
                        resModel.code = String.valueOf(-11);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().showModifyPwdError(resModel);
                                getView().hideDialog();
                            }
                        });
                        return;
                    }
                    encryPwd = map.get("rsa_cipher_str");
                    // An empty or missing cipher text reports the service's own message and code;
                    // String.valueOf turns a missing rsa_code into the string "null".
                    if (TextUtils.isEmpty(encryPwd)) {
                        final ModifyPwdResModel resModel = new ModifyPwdResModel();
                        resModel.custom_message = map.get("rsa_message");
                        resModel.code = String.valueOf(map.get("rsa_code"));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().showModifyPwdError(resModel);
                                getView().hideDialog();
                            }
                        });
                        return;
                    }
                }else{
                    // The key arrives in PEM form. Removing the BEGIN and END markers leaves only
                    // the key body for Rsa.encrypt, and any whitespace between them is kept.
                    String key = cipherBaseResModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "");
                    key = key.replace("-----END PUBLIC KEY-----", "");
                    encryPwd = Rsa.encrypt(pwd, key);
                }

                Map data = null;
                try {
                    // The same cipher text fills both pwd and confirm_pwd. Any Throwable here,
                    // such as the UnsupportedEncodingException that buildModifyParams declares, is
                    // reported as code -11.
                    data = createModifyParams(ModifyPwdPresenter.this, uid, verifyType, captchakey, encryPwd, encryPwd, ctToken);
                } catch (Throwable throwable) {
                    final ModifyPwdResModel resModel = new ModifyPwdResModel();
                    resModel.custom_message = "";
                    resModel.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().showModifyPwdError(resModel);
                            getView().hideDialog();
                        }
                    });
                    return;
                }
                getModifyPwdModel(ModifyPwdPresenter.this).modifyPwd(data, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        // ModifyPwdModel calls this after onSuccess or onFailure, so the dialog
                        // closes once per request whatever the outcome.
                        getView().hideDialog();
                    }

                    @Override
                    public void onFailure(String customMessage, int code) {
                        ModifyPwdResModel resModel = new ModifyPwdResModel();
                        resModel.custom_message = customMessage;
                        resModel.code = String.valueOf(code);
                        getView().showModifyPwdError(resModel);
                        // uid is logged as an empty string on this path.
                        logPageResult("modifyPwd", "modify", resModel.custom_message, "", resModel.code, resModel.message);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleModifyResponse((String) response);
                    }

                    public void handleModifyResponse(String result){
                        try {
                            ModifyPwdResModel response = new Gson().fromJson(result, ModifyPwdResModel.class);
                            // Code "0" ends the flow with the success view.
                            if (TextUtils.equals("0", response.code)) {
                                getView().showModifyPwdSuccess(response);
                                return;
                            }
                            // 服务端下发新公钥时，用它重新加密并提交
                            if (TextUtils.equals(String.valueOf(-662), response.code)) {
                                // The same body is parsed again as CipherBaseResModel to read
                                // cipher_key. The retry starts with count 0, and an empty
                                // cipher_key falls through to the error below.
                                CipherBaseResModel cipherBaseResModel = new Gson().fromJson(result, CipherBaseResModel.class);
                                if(null!=cipherBaseResModel&&!TextUtils.isEmpty(cipherBaseResModel.cipher_key)){
                                    submitModifyPwd(uid,  verifyType, captchakey, pwd, confirmPwd, ctToken, securityService, cipherBaseResModel, 0, activity);
                                    return;
                                }
                            }
                            // Code 60010 re-encrypts through securityService and resubmits once.
                            // The first call has count 0 and the retry has count 1, so a second
                            // 60010 fails count<1 and is shown as an error.
                            if (TextUtils.equals(String.valueOf(60010), response.code)&&count<1) {
                                submitModifyPwd(uid,  verifyType, captchakey, pwd, confirmPwd, ctToken, securityService, null, count + 1, activity);
                                return;
                            }
                            // The text shown to the user is built from server_message, message and
                            // code.
                            response.custom_message = ErrorMessages.resolveErrorMessage(response.server_message, response.message, response.code);
                            getView().showModifyPwdError(response);
                            logPageResult("modifyPwd", "modify", response.custom_message, "", response.code, response.message);
                        } catch (Exception e) {
                            ModifyPwdResModel resModel = new ModifyPwdResModel();
                            resModel.custom_message = "";
                            resModel.code = String.valueOf(-11);
                            getView().showModifyPwdError(resModel);
                            logPageResult("modifyPwd", "modify", resModel.custom_message, "", resModel.code, resModel.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Static wrapper that calls buildModifyParams on the given presenter.
     */
    public static Map createModifyParams(ModifyPwdPresenter p, String uid, String verifyType, String captchaKey, String pwd, String confirmPwd, String ctToken) throws UnsupportedEncodingException {
        return p.buildModifyParams(uid, verifyType, captchaKey, pwd, confirmPwd, ctToken);
    }

    /**
     * Builds the form for the modify endpoint; ctToken is sent as verify_code and version is fixed
     * at "3".
     */
    public final Map<String, Object> buildModifyParams(String uid, String verifyType, String captchaKey, String pwd, String confirmPwd, String ctToken) throws UnsupportedEncodingException {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("verify_type", verifyType);
        // Passwords are URL-encoded as UTF-8, so a cipher text like "a+b/c=" is stored as
        // "a%2Bb%2Fc%3D".
        params.put("pwd", URLEncoder.encode(pwd,"UTF-8"));
        params.put("confirm_pwd", URLEncoder.encode(confirmPwd,"UTF-8"));
        params.put("captcha_key", captchaKey);
        params.put("verify_code", ctToken);
        params.put("version", "3");
        return params;
    }

    /**
     * Static accessor that the worker thread uses to reach this presenter's modifyPwdModel.
     */
    public static ModifyPwdModel getModifyPwdModel(ModifyPwdPresenter p) {
        return p.modifyPwdModel;
    }

    /**
     * Calls the model without first showing a dialog or checking isViewDetached; onComplete still
     * calls hideDialog.
     */
    public void requestSmsCode(final String uid, final String imgcode, final String sensorflag, final String validate, final String seccode, final String ctoken,
                        final String fingerprint, final String device) {
        Map<String, Object> data = buildSmsParams(uid, imgcode, sensorflag, validate, seccode, ctoken, fingerprint, device);
        modifyPwdSmsModel.sendSmsCode(data, new LoadCallback() {
            @Override
            public void onComplete() {
                getView().hideDialog();
            }

            @Override
            public void onFailure(String customMessage, int code) {
                // Transport and non-JSON failures go to a toast, not to showSmsError.
                ToastUtils.showToast(customMessage);
            }

            @Override
            public void onSuccess(Object response) {
                handleSmsResponse((String) response);
            }

            public void handleSmsResponse(String result){
                try {
                    SmsResModel smsResModel = new Gson().fromJson(result, SmsResModel.class);
                    // Any code other than "0" gets a resolved message, the error view and a log
                    // entry that includes uid.
                    if (TextUtils.equals("0", smsResModel.code)) {
                        getView().showSmsSuccess(smsResModel);
                    } else {
                        smsResModel.custom_message = ErrorMessages.resolveErrorMessage(smsResModel.server_message, smsResModel.message, smsResModel.code);
                        getView().showSmsError(smsResModel);
                        logPageResult("getSmsCode", "modify", smsResModel.custom_message, uid, smsResModel.code, smsResModel.message);
                    }
                } catch (Exception e) {
                    SmsResModel smsResModel = new SmsResModel();
                    smsResModel.custom_message = "";
                    smsResModel.code = String.valueOf(-11);
                    getView().showSmsError(smsResModel);
                    logPageResult("getSmsCode", "modify", smsResModel.custom_message, uid, smsResModel.code, smsResModel.message);
                }
            }
        });
    }


    /**
     * 获取短信参数
     */
    public final Map<String, Object> buildSmsParams(String uid, String imgcode, String sensorflag, String validate, String seccode, String ctoken,
                                               String fingerprint, String device) {
        Map<String, Object> params = new HashMap<>();
        // A non-empty imgcode sends img_code alone. Otherwise the three challenge fields are sent
        // instead, even when they are null.
        if (!TextUtils.isEmpty(imgcode)) {
            params.put("img_code", imgcode);
        } else {
            // sensorflag is sent under the key challenge.
            params.put("challenge", sensorflag);
            params.put("validate", validate);
            params.put("seccode", seccode);
        }
        params.put("ctoken", ctoken);
        params.put("uid", uid);
        // fingerprint is sent as otp_type and device as otp_channel_category, and version is fixed
        // at "3".
        params.put("otp_type", fingerprint);
        params.put("otp_channel_category",device);
        params.put("version", "3");
        return params;
    }
}
