/*
 * Queries a pay order's status through the inherited execute, using the shared pay host list for
 * getUrls and for host reordering. A reply that is not a JSON object becomes failure -10001 and
 * moves the answering host to the end of the pay hosts; any JSON object reaches the callback
 * unparsed. onComplete follows each success or failure call.
 */
package com.calvalio.yyx_cashier.mvp;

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

public class YyxQueryOrderModel extends Base2Model {
    public void execute(Map<String, Object> param, final LoadCallback<String> callback) {
        execute(param, "/api/client/query_pay_order", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                if (!CommonTools.checkIsJSONObject(s)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getPayHosts(), request.url().scheme() + "://" + request.url().host());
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
                // The HTTP layer's new host order is copied into a LinkedList before it is handed
                // to reorderHosts for the shared pay list.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getPayHosts(), new LinkedList<String>(hostList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getPayHosts();
    }
}
