/*
 * Runs account and password login for a LoginView. Input is checked on the calling thread and a
 * dialog is shown. On a RealTimeThreadPool worker the password is then encrypted, either through
 * ISecurityService or with a key and hash sent by the server, and the request parameters go to
 * AccountLoginModel. The result callback parses the JSON into a UserInfoModel, saves valid users
 * through UserDbManager and reports success or error to the view. Codes -662 and 60010 call login
 * again to retry. View calls check that the view is still attached, because it can detach while
 * work is running.
 */
package com.calvalio.login_failure.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AccountLoginPresenter extends Presenter<LoginView> {

    /**
     * One model instance serves the first attempt and every retry that login starts.
     */
    public AccountLoginModel accountLoginModel = new AccountLoginModel();

    /**
     * Checks the account before the password, so only the first missing field shows a toast; null
     * and "" both count as missing.
     */
    public final boolean checkInput(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getResString("gsc_string_tip_account_input"));
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getResString("gsc_string_pwd_input"));
            return false;
        }
        return true;
    }

    /**
     * Only a non-null model with both uid and access_key set is saved to the database after a
     * successful login.
     */
    public final boolean isUserInfoValid(UserInfoModel userInfoModel) {
        if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid) || TextUtils.isEmpty(userInfoModel.access_key)) {
            return false;
        }
        return true;
    }

    /**
     * Looks up the string resource by name at runtime, so it needs an attached view to supply a
     * Context.
     */
    public final String getResString(String res) {
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), res));
    }

    /**
     * A null cipherBaseResModel means the password is encrypted through securityService. times
     * counts the retries already made after code 60010.
     */
    public void login(final String account, final String psw, final ISecurityService securityService, final CipherBaseResModel cipherBaseResModel, final int times, final Activity activity) {
        // Returning early here keeps the getView calls below from running without a view.
        if (isViewDetached()) {
            return;
        }

        if (!checkInput(account, psw)) {
            return;
        }

        // The dialog is hidden later, either by hideDialog in the error branches on the worker or
        // by onComplete from the model.
        getView().showDialog();
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String cipherPwd;

                // The security service's result map is read through the keys rsa_cipher_str,
                // rsa_message and rsa_code.
                if (cipherBaseResModel == null) {
                    HashMap<String, String> cipherMaps = securityService.rsaLoginEncrypt(psw);
                    // A null map is reported as code -11 with a fixed message, and the failure is
                    // logged as again_rsa before the view is told.
                    if (cipherMaps == null) {
                        final UserInfoModel userInfoModel = new UserInfoModel();
                        userInfoModel.custom_message = "网络异常，请重试";
                        userInfoModel.code = String.valueOf(-11);
                        logPageResult("again_rsa", "account_login", "0", "", userInfoModel.code, userInfoModel.custom_message);
                        // This code runs on a worker thread, so view updates are posted to the
                        // Activity's UI thread and check attachment again when they run.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    getView().showLoginError(userInfoModel);
                                    getView().hideDialog();
                                }
                            }
                        });
                        return;
                    }

                    cipherPwd = cipherMaps.get("rsa_cipher_str");
                    // An empty cipher string means the service failed, and its own message and
                    // code are passed on. A missing rsa_code becomes the string "null" through
                    // String.valueOf.
                    if (TextUtils.isEmpty(cipherPwd)) {
                        final UserInfoModel userInfoModel = new UserInfoModel();
                        userInfoModel.custom_message = cipherMaps.get("rsa_message");
                        userInfoModel.code = String.valueOf(cipherMaps.get("rsa_code"));
                        logPageResult("again_rsa", "account_login", "0", "", userInfoModel.code, userInfoModel.custom_message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    getView().showLoginError(userInfoModel);
                                    getView().hideDialog();
                                }
                            }
                        });
                        return;
                    }
                } else {
                    // The server hash is put in front of the password before encryption, so hash
                    // "ab" and password "pw" encrypt "abpw". The PEM header and footer are
                    // stripped from the key text first.
                    cipherPwd = Rsa.encrypt(cipherBaseResModel.hash + psw,
                            cipherBaseResModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                }

                Map param;

                // createLoginParams can throw while URL-encoding. A null cipherPwd also makes
                // URLEncoder.encode throw, and both end in the same -11 error path.
                try {
                    param = createLoginParams(account, cipherPwd);
                } catch (Throwable throwable) {
                    final UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "网络异常，请重试";
                    userInfoModel.code = String.valueOf(-11);
                    logPageResult("again_rsa", "account_login", "0", "", userInfoModel.code, userInfoModel.custom_message);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().showLoginError(userInfoModel);
                                getView().hideDialog();
                            }
                        }
                    });
                    return;
                }

                accountLoginModel.execute(param, new LoadCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The model has already checked that the response is a JSON object.
                            // Any parse or later failure inside this block goes to the catch
                            // below.
                            UserInfoModel userInfoModel = new Gson().fromJson(response, UserInfoModel.class);
                            // Marks the result as an account login; this value is stored with the
                            // user record below.
                            userInfoModel.login_type = "1";

                            if (TextUtils.equals("0", userInfoModel.code)) {

                                // When UserInfoUtils.paid returns true, neither the save nor
                                // showLoginSuccess runs. The model still calls onComplete
                                // afterwards, which hides the dialog.
                                if (UserInfoUtils.paid(userInfoModel, getView().getContext())) {
                                    return;
                                }

                                if (isUserInfoValid(userInfoModel)) {
                                    // The cloned model is saved, keyed by uid and login type,
                                    // together with the account name that was typed in.
                                    UserDbManager.getInstance().saveUserInfo(userInfoModel.uid, userInfoModel.login_type, account, userInfoModel.cloneModel());
                                }

                                if (isViewAttached()) {
                                    getView().showLoginSuccess(userInfoModel);
                                }

                            } else {
                                // For -662 the same response is parsed again as a
                                // CipherBaseResModel. A retry starts only when both cipher_key and
                                // hash are present, and it resets times to 0. For 60010 one retry
                                // is allowed, because times must be below 1.
                                if (TextUtils.equals(String.valueOf(-662), userInfoModel.code)) {
                                    // server sent a new public key: retry the login with it
                                    CipherBaseResModel cipherBaseResModel = new Gson().fromJson(response, CipherBaseResModel.class);
                                    if (cipherBaseResModel != null && !TextUtils.isEmpty(cipherBaseResModel.cipher_key) && !TextUtils.isEmpty(cipherBaseResModel.hash)) {
                                        login(account, psw, securityService, cipherBaseResModel, 0, activity);
                                    }
                                } else if (TextUtils.equals(String.valueOf(60010), userInfoModel.code) && times < 1) {
                                    // retry once with a freshly encrypted password
                                    login(account, psw, securityService, null, times + 1, activity);
                                } else {
                                    // Builds the shown text from the server message, the plain
                                    // message and the code, in that order of arguments.
                                    userInfoModel.custom_message = ErrorMessages.resolveErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                                    if (isViewAttached()) {
                                        getView().showLoginError(userInfoModel);
                                    }
                                }
                            }

                        } catch (Throwable e) {
                            // The exception is logged under account_login before the generic -11
                            // error is shown.
                            UserInfoUtils.logExData("account_login", e);
                            UserInfoModel userInfoModel = new UserInfoModel();
                            userInfoModel.custom_message = "网络异常，请重试";
                            userInfoModel.code = String.valueOf(-11);
                            if (isViewAttached()) {
                                getView().showLoginError(userInfoModel);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Wraps the model's message and numeric code, for example -10001 for a
                        // non-JSON reply, into a UserInfoModel for the view.
                        UserInfoModel model = new UserInfoModel();
                        model.custom_message = message;
                        model.code = String.valueOf(code);
                        if (isViewAttached()) {
                            getView().showLoginError(model);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The model calls this after both success and failure, so it is the single
                        // place where a finished request hides the dialog.
                        if (isViewAttached()) {
                            getView().hideDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * 拼接登录接口中需要传递的参数
     */
    public final Map<String, Object> createLoginParams(String account, String psw) throws Exception {
        // The cipher text is URL-encoded so that reserved characters survive; for example "a+b/="
        // becomes "a%2Bb%2F%3D". version is sent as the integer 3.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", account);
        params.put("pwd", URLEncoder.encode(psw, "UTF-8"));
        params.put("version", 3);
        return params;
    }
}
