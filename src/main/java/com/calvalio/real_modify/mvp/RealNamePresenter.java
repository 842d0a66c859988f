/*
 * Runs the real-name screen: it validates the name and ID number, encrypts the ID number on a
 * worker thread, submits it through RealNameModel, and separately confirms an access key through
 * ConfirmRuthModel, reporting each outcome to the attached RealNameView. Both flows show the
 * view's dialog first; error paths and onComplete hide it again, and only when the view is still
 * attached. By default the ID number is encrypted with the security service, or with the RSA key
 * and hash from a CipherBaseResModel when one is passed. Reply codes -662 and, once, 60010 make
 * submitRealName call itself with new encryption arguments.
 */
package com.calvalio.real_modify.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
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
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.real_modify.model.RealNameResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 实名认证
 */

public class RealNamePresenter extends Presenter<RealNameView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One model per flow, created with the presenter and reused for every request.
     */
    public RealNameModel realNameModel = new RealNameModel();
    public ConfirmRuthModel confirmRuthModel = new ConfirmRuthModel();

    /**
     * Looks up a string resource by name through ResourceUtil in the view's context. It is reached
     * from validateInput after submitRealName has already checked that the view is attached.
     */
    public final String getResString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 14606, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), key));
    }

    /**
     * 提交实名信息
     */
    public void submitRealName(final String uid, final String realName, final String idCard, final ISecurityService securityService,
                               final CipherBaseResModel cipherBaseResModel, final int retryCount, final Activity activity) {
        // A null cipherBaseResModel selects encryption through securityService; a non-null one
        // selects the server's key and hash. retryCount counts retries caused by code 60010, and
        // only a value below 1 allows one more. Activity is needed to post encryption errors back
        // to the UI thread.
        if (PatchProxy.proxy(new Object[]{uid, realName, idCard, securityService, cipherBaseResModel, new Integer(retryCount), activity}, this, changeQuickRedirect, false, 14603, new Class[]{String.class, String.class, String.class, ISecurityService.class, CipherBaseResModel.class, int.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing happens without a view, so no dialog is opened that nothing could close.
        if (isViewDetached()) {
            return;
        }

        // An empty name or ID number shows a toast and stops before the dialog appears.
        if (!validateInput(realName, idCard)) {
            return;
        }

        getView().showDialog();

        // Encryption and parameter building run on RealTimeThreadPool; view updates from this
        // block go through activity.runOnUiThread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14609, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                String cipherIDCard;
                // Default path: the security service encrypts the plain ID number and returns its
                // result as a map.
                if (null == cipherBaseResModel) {
                    HashMap<String, String> rsaCipherInfo = securityService.rsaGameEncrypt(idCard);
                    // A null map is reported as code -11 with a retry message, and the dialog is
                    // hidden on the UI thread.
                    if (null == rsaCipherInfo) {
                        final RealNameResModel model = new RealNameResModel();
                        model.custom_message = "网络异常，请重试";
                        model.code = String.valueOf(-11);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14611, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                if (isViewAttached()) {
                                    getView().onSubmitError(model);
                                    getView().hideDialog();
                                }
                            }
                        });

                        return;
                    }
                    // The ciphertext is read from rsa_cipher_str. If it is empty, the service's
                    // rsa_message and rsa_code are shown instead; a missing rsa_code becomes the
                    // text "null" through String.valueOf.
                    cipherIDCard = rsaCipherInfo.get("rsa_cipher_str");
                    if (TextUtils.isEmpty(cipherIDCard)) {
                        final RealNameResModel model = new RealNameResModel();
                        model.custom_message = rsaCipherInfo.get("rsa_message");
                        model.code = String.valueOf(rsaCipherInfo.get("rsa_code"));

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14610, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                if (isViewAttached()) {
                                    getView().onSubmitError(model);
                                    getView().hideDialog();
                                }
                            }
                        });

                        return;
                    }
                } else {
                    // Server-key path: the hash is prefixed to the ID number before encryption,
                    // and the PEM header and footer lines are stripped, so only the key body
                    // reaches Rsa.encrypt. For example, hash "h1" and ID "123" encrypt the string
                    // "h1123".
                    cipherIDCard = Rsa.encrypt(cipherBaseResModel.hash + idCard, cipherBaseResModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                }

                Map params = null;
                // Encoding in buildRequestParams can throw; any Throwable here is reported as the
                // same -11 error as a failed encryption, and no request is sent.
                try {
                    params = buildRequestParams(uid, realName, cipherIDCard);
                } catch (Throwable e) {
                    final RealNameResModel model = new RealNameResModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14612, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            if (isViewAttached()) {
                                getView().onSubmitError(model);
                                getView().hideDialog();
                            }
                        }
                    });

                    return;
                }

                // The request starts from the worker thread. Each callback below checks attachment
                // before it touches the view, because the screen may have closed meanwhile.
                realNameModel.execute(params, new LoadCallback<String>() {
                    @Override
                    public void onSuccess(String resultJson) {
                        if (PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 14616, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        handleResponse(resultJson);
                    }

                    @Override
                    public void onFailure(String errorMsg, int code) {
                        if (PatchProxy.proxy(new Object[]{errorMsg,new Integer(code)}, this, changeQuickRedirect, false, 14614, new Class[]{String.class,int.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // This only reports the error; the model calls onComplete afterwards, and
                        // that hides the dialog.
                        final RealNameResModel model = new RealNameResModel();
                        model.custom_message = errorMsg;
                        model.code = String.valueOf(code);

                        if (isViewAttached()) {
                            getView().onSubmitError(model);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14615, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        if (isViewAttached()) {
                            getView().hideDialog();
                        }
                    }

                    public void handleResponse(String resultJson) {
                        if (PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 14613, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        try {
                            // A null body gives a null model, and a malformed one throws; both end
                            // in the catch below as code -11.
                            RealNameResModel model = new Gson().fromJson(resultJson, RealNameResModel.class);
                            // Code "0" records the uid as verified in UserDbManager before the
                            // view is notified, so the flag is stored even if the view has
                            // detached.
                            if (TextUtils.equals("0", model.code)) {
                                UserDbManager.getInstance().markRealnameVerified(uid);
                                if (isViewAttached()) {
                                    getView().onSubmitSuccess(model);
                                }
                            } else {
                                // For -662 the same body is reparsed as CipherBaseResModel; with a
                                // non-empty cipher_key and hash, submission restarts on the
                                // server-key path with retryCount reset to 0, and otherwise it
                                // falls through to the error report. For 60010 with retryCount 0,
                                // submission restarts once on the default path with retryCount 1.
                                if (TextUtils.equals(String.valueOf(-662), model.code)) {
                                    // 服务端下发了新的公钥，用它重新加密提交
                                    CipherBaseResModel cipherBaseResModel = new Gson().fromJson(resultJson, CipherBaseResModel.class);

                                    if (null != cipherBaseResModel && !TextUtils.isEmpty(cipherBaseResModel.cipher_key) && !TextUtils.isEmpty(cipherBaseResModel.hash)) {
                                        submitRealName(uid, realName, idCard, securityService, cipherBaseResModel, 0, activity);
                                        return;
                                    }
                                } else if (TextUtils.equals(String.valueOf(60010), model.code) && retryCount < 1) {
                                    // 重新走默认加密流程，只重试一次
                                    submitRealName(uid, realName, idCard, securityService, null, retryCount + 1, activity);
                                    return;
                                }

                                // Every other code reaches this point, and so does a -662 or 60010
                                // that was not retried (for example, a second 60010 with
                                // retryCount 1). The text is resolved from server_message, message
                                // and code.
                                model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                                if (isViewAttached()) {
                                    getView().onSubmitError(model);
                                }
                            }
                        } catch (Throwable e) {
                            // Parse or handling failures are logged under the "real_name" tag and
                            // then shown as a generic -11 error.
                            UserInfoUtils.logExData("real_name", e);

                            final RealNameResModel model = new RealNameResModel();
                            model.custom_message = "网络异常，请重试";
                            model.code = String.valueOf(-11);
                            if (isViewAttached()) {
                                getView().onSubmitError(model);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 确认认证
     */
    public void confirmAuth(String accessKey) {
        // Sends only the access_key to the confirm endpoint. Unlike submitRealName, the request
        // starts on the calling thread, and results go to the view's confirm callbacks.
        if (PatchProxy.proxy(new Object[]{accessKey}, this, changeQuickRedirect, false, 14604, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A detached view means no request and no dialog.
        if (isViewDetached()) {
            return;
        }

        getView().showDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);

        confirmRuthModel.execute(params, new LoadCallback<String>() {
            @Override
            public void onSuccess(String resultJson) {
                if (PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 14620, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                handleResponse(resultJson);
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                if (PatchProxy.proxy(new Object[]{errorMsg,new Integer(code)}, this, changeQuickRedirect, false, 14618, new Class[]{String.class,int.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The code from the model (for example, -10001 for a non-JSON body) is passed on
                // as text; onComplete hides the dialog afterwards.
                final RealNameResModel model = new RealNameResModel();
                model.custom_message = errorMsg;
                model.code = String.valueOf(code);

                if (isViewAttached()) {
                    getView().onConfirmError(model);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14619, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            public void handleResponse(String resultJson) {
                if (PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 14617, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    RealNameResModel model = new Gson().fromJson(resultJson, RealNameResModel.class);

                    // Only code "0" counts as confirmed. Unlike submission, nothing is written to
                    // UserDbManager here.
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            getView().onConfirmSuccess(model);
                        }
                    } else {
                        // Failure text is chosen by ErrorMessages from the server message, the
                        // plain message and the code.
                        model.custom_message = ErrorMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onConfirmError(model);
                        }
                    }
                } catch (Throwable e) {
                    // Any exception, including a null model from an empty body, is logged and
                    // reported as code -11.
                    UserInfoUtils.logExData("real_name", e);

                    final RealNameResModel model = new RealNameResModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onConfirmError(model);
                    }
                }
            }
        });
    }

    /**
     * The name is checked first, so when both fields are empty only the name toast shows. Only
     * emptiness is tested here, not the ID number's format.
     */
    public final boolean validateInput(String realName, String idCard) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{realName, idCard}, this, changeQuickRedirect, false, 14605, new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(getResString("gsc_string_real_name_input"));
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(getResString("gsc_string_card_num_input"));
            return false;
        }
        return true;
    }

    /**
     * The name is UTF-8 Base64 without line breaks (for example, "Li" becomes "TGk="), the
     * encrypted ID number is URL-encoded, and version is fixed at "3". getBytes and
     * URLEncoder.encode declare checked exceptions, hence the throws clause.
     */
    public final Map<String, Object> buildRequestParams(String uid, final String realName, String idCard) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, realName, idCard}, this, changeQuickRedirect, false, 14607, new Class[]{String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("real_name", Base64.encodeToString(realName.getBytes("UTF-8"), Base64.NO_WRAP));
        params.put("id_card", URLEncoder.encode(idCard, "UTF-8"));
        params.put("version", "3");
        return params;
    }
}
