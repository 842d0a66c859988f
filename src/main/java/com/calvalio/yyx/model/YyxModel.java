/*
 * Sends a token-exchange request through the inherited execute and turns the raw string reply into
 * LoadCallback calls, working against the shared login host list. A reply that is not a JSON
 * object becomes failure code -10001, and the host that answered is moved to the end of that list;
 * any JSON object is passed on unparsed. onComplete follows each success or failure call, and host
 * switches reported by the HTTP layer reorder the same list.
 */
package com.calvalio.yyx.model;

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

public class YyxModel extends Base2Model {
    public void execute(Map<String, Object> param, final LoadCallback<String> callback) {
        execute(param, "/api/external/token.exchange/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                // The scheme plus host of the request that answered is what moveHostToEnd
                // receives, so later calls try the other login hosts first.
                if (!CommonTools.checkIsJSONObject(s)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(s);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hostList, SwitchState switchState) {
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<String>(hostList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
