/*
 * Sends the account-closing init and cancel requests through the Base2Model execute helper and
 * turns each HTTP outcome into LoadCallback events. Both methods add a fresh random request_id. A
 * response body that passes a JSON-object check goes to onSuccess as raw text; anything else is
 * reported as failure code -10001. Every reply ends with onComplete. When the HTTP layer switches
 * lines, the login host list is reordered from the URLs it reports.
 */
package com.calvalio.account_unregister.model;

import static com.calvalio.account_unregister.constant.Constant.ACCOUNT_UNREGISTER_CANCEL;
import static com.calvalio.account_unregister.constant.Constant.ACCOUNT_UNREGISTER_INIT;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class AccountUnregisterModel extends Base2Model {
    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    /**
     * Sends only the request id as a parameter. The callback may be null, in which case results
     * are dropped after the base handling runs.
     */
    public void executeInit(final LoadCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", UUID.randomUUID().toString());
        execute(params, ACCOUNT_UNREGISTER_INIT, new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);
                if (null == callback) {
                    return;
                }

                // On failure, onFailure runs before onComplete, so listeners see the error before
                // the finished signal.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);
                if (null == callback) {
                    return;
                }

                if (CommonTools.checkIsJSONObject(result)) {
                    callback.onSuccess(result);
                } else {
                    // A body that is not a JSON object, such as plain text, fails with -10001 and
                    // the message resolved for that code.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState switchState) {
                // Copies urls into a new LinkedList before reordering the login hosts.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<String>(urls));
            }
        });
    }

    /**
     * Works the same way as executeInit, and also sends the access key as access_key; a null key
     * is put into the map as-is.
     */
    public void executeCancelUnregister(final String accessKey, final LoadCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("request_id", UUID.randomUUID().toString());
        execute(params, ACCOUNT_UNREGISTER_CANCEL, new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);
                if (null == callback) {
                    return;
                }

                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);
                if (null == callback) {
                    return;
                }

                if (CommonTools.checkIsJSONObject(result)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState switchState) {
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<String>(urls));
            }
        });
    }
}
