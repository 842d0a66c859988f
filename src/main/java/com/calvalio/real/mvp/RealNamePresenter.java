/*
 * Runs a real-name verification: it checks the inputs on the caller's thread, encrypts the ID
 * number on a background pool, sends the request through RealNameModel and maps the reply to
 * showSuccess or showError. The ID number is encrypted either by the security service or, when the
 * server has supplied them, with a server public key and hash. The reply handler can call
 * submitRealName again. On code -662 it restarts with the returned key, and on code 60010 it
 * restarts once through the security service. After the progress dialog opens, each error exit and
 * each request completion hides it again if the view is still attached.
 */
package com.calvalio.real.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.real.model.RealNameResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends Presenter<RealNameView> {
    public RealNameModel realNameModel = new RealNameModel();

    /**
     * A null cipherModel means the ID number is encrypted by securityService; a non-null one
     * supplies the server key and hash. currentRetryTime counts the 60010 retries already made and
     * is 0 on a first call.
     */
    public void submitRealName(final String uid, final String realName, final String idCard, final ISecurityService securityService,
                               final CipherBaseResModel cipherModel, final int currentRetryTime, final Activity activity) {
        if (isViewDetached()) {
            return;
        }

        if (!validateInput(realName, idCard)) {
            return;
        }

        // The dialog is shown only after validation passes, so rejected input leaves no dialog to
        // close.
        getView().showDialog();

        // Encryption and parameter building run off the caller's thread. For that reason the
        // early-exit view updates below are posted through activity.runOnUiThread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String rsaCipherStr = "";
                if (cipherModel == null) {
                    // A non-empty rsa_cipher_str entry in the returned map is the ciphertext.
                    // Otherwise rsa_message and rsa_code describe the failure.
                    HashMap<String, String> hashMap = securityService.rsaGameEncrypt(idCard);
                    if (hashMap != null) {
                        rsaCipherStr = hashMap.get("rsa_cipher_str");
                        if (TextUtils.isEmpty(rsaCipherStr)) {
                            final RealNameResModel stringMsg = new RealNameResModel();
                            stringMsg.custom_message = hashMap.get("rsa_message");
                            // If the map has no rsa_code entry, String.valueOf turns the missing
                            // value into the text "null" as the code.
                            stringMsg.code = String.valueOf(hashMap.get("rsa_code"));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        getView().showError(stringMsg);
                                        getView().hideDialog();
                                    }
                                }
                            });

                            return;
                        }
                    } else {
                        // A null map from the security service is shown with the fixed retry
                        // message and code -11.
                        final RealNameResModel fetchErrorModel = new RealNameResModel();
                        fetchErrorModel.custom_message = "网络异常，请重试";
                        fetchErrorModel.code = String.valueOf(-11);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    getView().showError(fetchErrorModel);
                                    getView().hideDialog();
                                }
                            }
                        });

                        return;
                    }
                } else {
                    // Only the PEM header and footer markers are removed before Rsa.encrypt. Any
                    // whitespace between them is left as it is.
                    String publicKey = cipherModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "")
                            .replace("-----END PUBLIC KEY-----", "");
                    // The plaintext is the server hash directly followed by the ID number. For
                    // example, hash h1 and ID 1234 give h11234.
                    rsaCipherStr = Rsa.encrypt(cipherModel.hash + idCard, publicKey);
                }
                Map<String, Object> map;
                // Any failure while building the parameters, such as an encoding error, is
                // reported as code -11 with the fixed retry message.
                try {
                    map = buildParams(uid, realName, rsaCipherStr);
                } catch (Throwable tr) {
                    final RealNameResModel stringMsg = new RealNameResModel();
                    stringMsg.custom_message = "网络异常，请重试";
                    stringMsg.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().showError(stringMsg);
                                getView().hideDialog();
                            }
                        }
                    });

                    return;
                }
                // The callbacks below call the view directly and guard each call with
                // isViewAttached.
                realNameModel.execute(map, new LoadCallback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        handleResponse(body);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Network and non-JSON failures are wrapped in the same response model, so
                        // the view has a single error path.
                        RealNameResModel errorModel = new RealNameResModel();
                        errorModel.custom_message = msg;
                        errorModel.code = String.valueOf(code);
                        if (isViewAttached()) {
                            getView().showError(errorModel);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().hideDialog();
                        }
                    }

                    private void handleResponse(final String body) {
                        try {
                            RealNameResModel realnameBody = new Gson().fromJson(body, RealNameResModel.class);
                            // On code 0 the user is marked verified in the local database before
                            // the view is told. The record is therefore updated even if the view
                            // has detached.
                            if (TextUtils.equals("0", realnameBody.code)) {
                                UserDbManager.getInstance().markRealnameVerified(uid);
                                if (isViewAttached()) {
                                    getView().showSuccess(realnameBody);
                                }
                            } else if (TextUtils.equals(String.valueOf(-662), realnameBody.code)) {
                                String response = body;
                                CipherBaseResModel cipherBaseResModel = new Gson().fromJson(response, CipherBaseResModel.class);
                                if (cipherBaseResModel != null && !TextUtils.isEmpty(cipherBaseResModel.cipher_key) && !TextUtils.isEmpty(cipherBaseResModel.hash)) {
                                    submitRealName(uid, realName, idCard, securityService, cipherBaseResModel, 0, activity);
                                } else {
                                    realnameBody.custom_message = ErrorMessages.resolveErrorMessage(realnameBody.server_message, realnameBody.message, realnameBody.code);
                                    if (isViewAttached()) {
                                        getView().showError(realnameBody);
                                    }
                                }
                            } else if (TextUtils.equals(String.valueOf(60010), realnameBody.code) && currentRetryTime < 1) {
                                submitRealName(uid, realName, idCard, securityService, null, currentRetryTime + 1, activity);
                            } else {
                                // Any other code gets its display message from ErrorMessages,
                                // built from server_message, message and code.
                                realnameBody.custom_message = ErrorMessages.resolveErrorMessage(realnameBody.server_message, realnameBody.message, realnameBody.code);
                                if (isViewAttached()) {
                                    getView().showError(realnameBody);
                                }
                            }
                        } catch (Throwable tr) {
                            UserInfoUtils.logExData("real_name", tr);
                            RealNameResModel stringMsg = new RealNameResModel();
                            stringMsg.custom_message = "网络异常，请重试";
                            stringMsg.code = String.valueOf(-11);
                            if (isViewAttached()) {
                                getView().showError(stringMsg);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The name is checked before the ID number, so when both are empty only the name prompt is
     * toasted. A null value counts as empty.
     */
    public final boolean validateInput(String realName, String idCard) {
        if (TextUtils.isEmpty(realName)) {
            com.base.commonlib.toast.ToastUtils.showToast(getResString("gsc_string_real_name_input"));
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            com.base.commonlib.toast.ToastUtils.showToast(getResString("gsc_string_card_num_input"));
            return false;
        }
        return true;
    }

    /**
     * Looks up a string resource by name through ResourceUtil. It needs an attached view to supply
     * the context.
     */
    public final String getResString(String resName) {
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), resName));
    }

    /**
     * The name is sent as UTF-8 bytes in Base64 without line breaks, and the ciphertext is
     * URL-encoded as UTF-8. The version value "3" matches the v3 endpoint path.
     */
    public final Map<String, Object> buildParams(String uid, String realName, String rsaCipherStr) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("real_name", Base64.encodeToString(realName.getBytes("UTF-8"), Base64.NO_WRAP));
        params.put("id_card", URLEncoder.encode(rsaCipherStr, "UTF-8"));
        params.put("version", "3");
        return params;
    }
}
