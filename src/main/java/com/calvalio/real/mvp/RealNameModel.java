/*
 * Sends real-name parameters to the verification endpoint and reports the raw string reply to the
 * caller's callback as a success or a failure, then always calls onComplete. A reply that is not a
 * JSON object counts as a failure. The host that served that reply is moved to the end of the
 * shared login host list, the same list that getUrls returns. switchLines lets the HTTP layer
 * impose its own host order on that list.
 */
package com.calvalio.real.mvp;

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

public class RealNameModel extends Base2Model {
    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        execute(params, "/api/external/real.name/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                // A non-JSON reply is reported as code -10001. The demoted host string is built
                // from scheme plus host only, so no port or path is part of it.
                if (!CommonTools.checkIsJSONObject(body)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(
                            ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(body);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException he) {
                callback.onFailure(ErrorMessages.getExceptionMessage(he), he.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> sortedList, SwitchState state) {
                // The sorted list is copied into a new LinkedList before reordering, so the
                // caller's list is not handed over to the config.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(),new LinkedList<>(sortedList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
