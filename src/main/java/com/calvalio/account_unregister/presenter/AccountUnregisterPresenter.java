/*
 * Turns the raw JSON strings from AccountUnregisterModel into typed results for the closure status
 * query and for cancelling a closure. Each method hands the model an inner LoadCallback that
 * parses the text with Gson, checks the response code and forwards success, failure or completion
 * to the caller's callback; a null caller callback silences all three. Fixed codes stand in for
 * local problems: -1 when Gson yields no object and -2 when the failure cannot be reported with
 * the server's code.
 */
package com.calvalio.account_unregister.presenter;

import com.calvalio.account_unregister.model.AccountUnregisterCancelResModel;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.account_unregister.model.AccountUnregisterModel;
import com.calvalio.base.mvp.LoadCallback;

import com.google.gson.Gson;

public class AccountUnregisterPresenter {

    public AccountUnregisterModel model = new AccountUnregisterModel();

    /**
     * The callback is raw, so onSuccess receives the whole AccountUnregisterInitResModel rather
     * than only its data.
     */
    public void accountUnregisterInit(final LoadCallback callback) {
        model.executeInit(new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback == null) {
                    return;
                }
                AccountUnregisterInitResModel result = null;
                Gson json = new Gson();
                result = json.fromJson(data, AccountUnregisterInitResModel.class);
                // Gson returns null for an empty body, which ends here with code -1 and no
                // onSuccess.
                if (result == null) {
                    callback.onFailure("AccountUnregisterInitResModel is null", -1);
                    return;
                }
                // The code is a string here: only "0" is success; any other value is forwarded as
                // the failure code, e.g. "12" becomes 12.
                if ("0".equals(result.code)) {
                    callback.onSuccess(result);
                } else {
                    try {
                        callback.onFailure(result.message, Integer.parseInt(result.code));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(result.message, -2);
                    }

                }

            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(message, errorCode);
            }

            @Override
            public void onComplete() {
                if (callback == null) {
                    return;
                }
                callback.onComplete();
            }
        });
    }

    public void accountUnregisterCancel(String accessKey, final LoadCallback<Boolean> callback) {
        model.executeCancelUnregister(accessKey, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback == null) {
                    return;
                }
                AccountUnregisterCancelResModel result = null;
                Gson json = new Gson();
                result = json.fromJson(data, AccountUnregisterCancelResModel.class);
                if (result == null) {
                    callback.onFailure("AccountUnregisterCancelResModel is null", -1);
                    return;
                }

                int code = result.code;
                // Here code is an int, so 0 is success and the caller receives only the data's
                // success flag; when data is null this branch sends neither onSuccess nor
                // onFailure.
                if(code == 0){
                    AccountUnregisterCancelResModel.AccountUnregisterCancelResultModel resultModel = result.data;
                    if(resultModel != null){
                        callback.onSuccess(resultModel.success);
                    }
                }else{
                    try {
                        callback.onFailure(result.message, code);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(result.message, -2);
                    }
                }

            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(message, errorCode);
            }

            @Override
            public void onComplete() {
                if (callback == null) {
                    return;
                }
                callback.onComplete();
            }
        });
    }

}
