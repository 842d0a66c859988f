/*
 * Sends an activation request to the "/api/client/seal.bind" endpoint through the base model,
 * which tries hosts from the login host list. A reply that is not a JSON object is treated as
 * failure and that host is moved to the end of the list. HTTP errors become failures carrying the
 * error's code, and a line-switch signal reorders the hosts. onComplete follows every success or
 * failure, so the caller can always close its progress dialog.
 */
package com.calvalio.activate.mvp;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ActivateModel extends Base2Model {

    @Override
    public List<String> getUrls() {
        // The same host list the callbacks below reorder, so later requests start from the
        // reordered hosts.
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        execute(params, "/api/client/seal.bind", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {//非json格式错误，切换线路
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance()
                            .getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Runs after either branch, once per response.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException error) {
                callback.onFailure(ErrorMessages.getExceptionMessage(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> dns, SwitchState status) {
                // The dns list is copied into a LinkedList and the login host list is reordered to
                // follow it.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<String>(dns));
            }
        });
    }
}
