/*
 * Drives the account-protection screen: requestAccountProtect shows a progress dialog, asks the
 * model for the user's info and maps each outcome onto the view. A body whose code is "0" is shown
 * as account info. A server error code or a transport failure is shown through showAccountError
 * and logged with logPageResult under the same two labels, together with the requested uid.
 * onComplete hides the dialog whichever path was taken.
 */
package com.calvalio.account_protect.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

// 账号保护presenter
public class AccountProtectPresenter extends Presenter<AccountProtectView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AccountProtectModel accountProtectModel = new AccountProtectModel();

    /**
     * Builds the request body, e.g. uid "42" gives {uid=42, version=3}. The version value is the
     * string "3", not a number.
     */
    public final Map<String, Object> buildParams(String uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 11151, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("uid", uid);
        requestParams.put("version", "3");
        return requestParams;
    }

    public void requestAccountProtect(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11150, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is requested once the view is detached, since every callback below calls
        // getView().
        if (isViewDetached()) {
            return;
        }
        getView().showDialog();
        this.accountProtectModel.execute(buildParams(str), new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String customMessage, int errorCode) {
                if (!PatchProxy.proxy(new Object[]{customMessage, new Integer(errorCode)}, this, changeQuickRedirect, false, 11153, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    // Transport and non-JSON failures carry no server body, so only custom_message
                    // is filled before the error is shown and logged.
                    AccountProtectResModle resModle = new AccountProtectResModle();
                    resModle.custom_message = customMessage;
                    AccountProtectPresenter.this.getView().showAccountError(resModle);
                    AccountProtectPresenter.this.logPageResult("getUserInfo", "accountProtect", resModle.custom_message, str, resModle.code, resModle.message);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11155, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    handleResponse(result);
                }
            }

            @Override
            public void onComplete() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11154, new Class[0], Void.TYPE).isSupported) {
                    // Runs after onSuccess or onFailure in the model, closing the dialog opened
                    // above.
                    AccountProtectPresenter.this.getView().hideDialog();
                }
            }

            // Parses the JSON body and branches on its code. TextUtils.equals treats a null code
            // as unequal, so a missing code takes the error path. There the shown text is resolved
            // from server_message, message and code.
            public void handleResponse(String result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11152, new Class[]{String.class}, Void.TYPE).isSupported) {
                    AccountProtectResModle resModel = (AccountProtectResModle) new Gson().fromJson(result, AccountProtectResModle.class);
                    if (TextUtils.equals("0", resModel.code)) {
                        AccountProtectPresenter.this.getView().showAccountInfo(resModel);
                        return;
                    }
                    resModel.custom_message = ErrorMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                    AccountProtectPresenter.this.getView().showAccountError(resModel);
                    AccountProtectPresenter.this.logPageResult("getUserInfo", "accountProtect", resModel.custom_message, str, resModel.code, resModel.message);
                }
            }
        });
    }
}
