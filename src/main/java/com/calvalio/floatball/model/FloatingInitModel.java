/*
 * Requests the floating-ball config from "/api/config/init" over the host list that Base2Model
 * works through, and hands the raw JSON string to a LoadCallback. A reply whose body is not a JSON
 * object counts as a failure with code -10001 and moves the host that answered to the end of a
 * host list. Both the success path and the error path end with onComplete.
 */
package com.calvalio.floatball.model;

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

public class FloatingInitModel extends Base2Model {
    @Override
    public List<String> getUrls() {
        // switchLines below reorders this same list, so the host order changes over time.
        return GSCBaseConfig.getInstance().getFreeFlowHosts();
    }

    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        execute(params, "/api/config/init", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                // A successful HTTP reply can still carry a non-JSON body. It is reported as an
                // error, not passed on for Gson to parse.
                if (!CommonTools.checkIsJSONObject(s)) {
                    // The key is just scheme plus "://" plus host, with no port or path.
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(s);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hostList, SwitchState state) {
                // The host list is copied into a new LinkedList before the stored order is
                // rewritten.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getFreeFlowHosts(), new LinkedList<String>(hostList));
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
