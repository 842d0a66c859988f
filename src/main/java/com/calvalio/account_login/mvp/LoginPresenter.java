/*
 * Drives account-and-password login for a LoginView. It checks the input on the calling thread,
 * shows a dialog, then on a pool thread encrypts the password, builds request parameters and hands
 * them to AccountLoginModel. The first attempt encrypts through securityService.rsaLoginEncrypt; a
 * later attempt may instead use an RSA public key and hash taken from a server response. The
 * response handler parses a UserInfoModel, stores valid successful logins through UserDbManager,
 * and may call login again: with the response's cipher for code -662, or once without a cipher for
 * 60010.
 */
package com.calvalio.account_login.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends Presenter<LoginView> {

    /**
     * One model instance serves every login attempt, including the retries started from the
     * response handler.
     */
    private AccountLoginModel accountLoginModel = new AccountLoginModel();

    /**
     * 登录
     *
     * @param account
     * @param password
     */
    public void login(final String account, final String password, final ISecurityService securityService,
                      final CipherBaseResModel cipherRes, final int retryCount, final Activity activity) {
        // Checked first because every later step calls getView().
        if (isViewDetached()) {
            return;
        }

        // An empty account or password only shows a toast, so no dialog is opened and no request
        // is made.
        if (!checkLoginInput(account, password)) {
            return;
        }

        // Every failure path below, and onComplete, hides this dialog again.
        getView().showDialog();

        // Encryption and parameter building run off the calling thread, and view updates go back
        // through activity.runOnUiThread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String cipherStr;
                // cipherRes is null on the first attempt and on the 60010 retry. It is non-null
                // only when the login was restarted from a -662 response.
                if (cipherRes == null) {
                    HashMap<String, String> map = securityService.rsaLoginEncrypt(password);
                    // A null result from the security service is reported as code -11 with a fixed
                    // message, which is logged before it is shown.
                    if (map == null) {
                        final UserInfoModel model = new UserInfoModel();
                        model.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                        model.code = String.valueOf(-11);
                        logPageResult("rsa", "account_login", "0", "", model.code, model.custom_message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view may have detached while the background work ran, so
                                // attachment is checked again on the UI thread.
                                if (isViewAttached()) {
                                    getView().showLoginError(model);
                                    getView().hideDialog();
                                }
                            }
                        });

                        return;
                    }

                    cipherStr = map.get("rsa_cipher_str");
                    // An empty cipher string means encryption gave no result, so the service's
                    // rsa_message and rsa_code are shown instead. String.valueOf turns a missing
                    // rsa_code into the text "null".
                    if (TextUtils.isEmpty(cipherStr)) {
                        final UserInfoModel model = new UserInfoModel();
                        model.custom_message = map.get("rsa_message");
                        model.code = String.valueOf(map.get("rsa_code"));
                        logPageResult("rsa", "account_login", "0", "", model.code, model.custom_message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    getView().showLoginError(model);
                                    getView().hideDialog();
                                }
                            }
                        });
                        return;
                    }
                } else {
                    // 公钥加密
                    String publicKey = cipherRes.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "")
                            .replace("-----END PUBLIC KEY-----", "");
                    // The PEM header and footer are stripped from the key, and the server hash is
                    // put in front of the password before encryption. For example, hash "h1" and
                    // password "pw" encrypt the string "h1pw".
                    cipherStr = Rsa.encrypt(cipherRes.hash + password, publicKey);
                }


                final Map requestMap;
                try {
                    // buildLoginParams can throw while URL-encoding. Any Throwable here ends with
                    // the same -11 error as a null map.
                    requestMap = buildLoginParams(account, cipherStr);
                } catch (Throwable e) {
                    final UserInfoModel model = new UserInfoModel();
                    model.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    model.code = String.valueOf(-11);
                    logPageResult("rsa", "account_login", "0", "", model.code, model.custom_message);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().showLoginError(model);
                                getView().hideDialog();
                            }
                        }
                    });
                    return;
                }

                // onSuccess passes the raw string to handleResponse, onFailure reports the
                // transport message and code, and onComplete hides the dialog.
                accountLoginModel.execute(requestMap, new LoadCallback() {
                    public void handleResponse(String response) {
                        try {
                            // A parse failure, or a null result that makes the next line throw, is
                            // caught below and reported as -11.
                            UserInfoModel userInfoModel = new Gson().fromJson(response, UserInfoModel.class);
                            userInfoModel.login_type = "1";
                            // Code "0" is the only success case. Every other code either restarts
                            // login or falls through to the error display.
                            if (TextUtils.equals("0", userInfoModel.code)) {
                                CommonParamUtils.addBDInfo = true;
                                // When UserInfoUtils.paid returns true, the handler stops here
                                // without storing the user or calling onLoginSuccess.
                                if (UserInfoUtils.paid(userInfoModel, getView().getContext())) {
                                    return;
                                }

                                // Only a model with both uid and access_key is stored. It is saved
                                // with login type "1" and the entered account, and a clone() of
                                // the model is passed.
                                if (isValidLoginUser(userInfoModel)) {
                                    UserDbManager.getInstance().saveUserInfo(userInfoModel.uid,
                                            "1", account, userInfoModel.clone());
                                }

                                getView().onLoginSuccess(userInfoModel);
                                return;

                            } else if (TextUtils.equals(String.valueOf(-662), userInfoModel.code)) {

                                // A -662 response carries cipher_key and hash. If both are
                                // present, login restarts with them and retryCount reset to 0;
                                // otherwise control falls through to the error message.
                                CipherBaseResModel cipileResModel = new Gson().fromJson(response, CipherBaseResModel.class);
                                if (cipileResModel != null && !TextUtils.isEmpty(cipileResModel.cipher_key) && !TextUtils.isEmpty(cipileResModel.hash)) {
                                    login(account, password, securityService, cipileResModel, 0, activity);
                                    return;
                                }
                            } else if (TextUtils.equals(String.valueOf(60010), userInfoModel.code)) {
                                // A 60010 response is retried once: retryCount 0 restarts with 1,
                                // and a second 60010 with retryCount 1 falls through to the error.
                                if (retryCount < 1) {
                                    login(account, password, securityService, null, retryCount + 1, activity);
                                    return;
                                }
                            }

                            // Reached for every unhandled code, for a -662 response without a
                            // cipher, and for a repeated 60010. The text shown is built from
                            // server_message, message and code.
                            userInfoModel.custom_message = ErrorMessages.resolveErrorMessage(
                                    userInfoModel.server_message,
                                    userInfoModel.message,
                                    userInfoModel.code
                            );

                            getView().showLoginError(userInfoModel);
                        } catch (Throwable e) {
                            // Any exception while handling the response is logged and shown as
                            // code -11.
                            UserInfoUtils.logExData("account_login", e);
                            final UserInfoModel model = new UserInfoModel();
                            model.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                            model.code = String.valueOf(-11);
                            if (isViewAttached()) {
                                getView().showLoginError(model);
                            }
                        }
                    }


                    @Override
                    public void onFailure(String message, int code) {
                        // The numeric transport code is stored as a string, because
                        // UserInfoModel.code is compared as text.
                        final UserInfoModel model = new UserInfoModel();
                        model.custom_message = message;
                        model.code = String.valueOf(code);
                        if (isViewAttached()) {
                            getView().showLoginError(model);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().hideDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((String) result);
                    }
                });
            }
        });
    }

    /**
     * 登录参数检验
     *
     * @param account
     * @param password
     * @return true:校验通过，可以进行登录流程
     */
    private boolean checkLoginInput(String account, String password) {

        // The account is checked first, so when both fields are empty only the account toast
        // appears.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getStringResource("gsc_string_tip_account_input"));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getStringResource("gsc_string_pwd_input"));
            return false;
        }

        return true;
    }

    /**
     * 检查是否是合法的登录用户，登录信息是否合法
     *
     * @param model
     * @return
     */
    private boolean isValidLoginUser(UserInfoModel model) {
        // A null model, or an empty uid or access_key, rejects the login, and the user is not
        // saved.
        if (model == null
                || TextUtils.isEmpty(model.uid)
                || TextUtils.isEmpty(model.access_key)) {
            return false;
        }
        return true;
    }

    /**
     * 登录数据
     *
     * @param account
     * @param password
     * @return
     */
    private Map<String, Object> buildLoginParams(String account, String password) throws Exception {
        // The second argument is the encrypted cipher string from login, not the plain password.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", account);
        // The text is URL-encoded as UTF-8; the checked exception this declares is why the method
        // throws Exception.
        params.put("pwd", URLEncoder.encode(password, "UTF-8"));
        params.put("version", 3);
        // The extra parameters from paramAddBDInfo are added only when the config store holds an
        // "activate" value.
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }

        return params;
    }

    /**
     * Looks the string id up by resource name through ResourceUtil. It needs an attached view for
     * the Context.
     */
    private String getStringResource(String resourceName) {
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), resourceName));
    }

}
