/*
 * Sends login parameters to the token-exchange endpoint and turns the raw reply into LoadCallback
 * calls. A reply that is not JSON counts as a failure. It also moves the answering host to the end
 * of the shared login host list in GSCBaseConfig. getUrls returns that same list to the base
 * model, so the host order changed here carries over to later requests.
 */
package com.calvalio.oauth_login.mvp;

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

public class OAuthLoginModel extends Base2Model {

    /**
     * Both onSuccess and onError call onComplete after the result callback. Callers can rely on it
     * to end their loading state. switchLines sends no callback at all.
     */
    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        execute(params, "/api/external/token.exchange/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                if (!CommonTools.checkIsJSONObject(result)) {
                    // 响应不是 JSON：将当前 host 移到列表末尾
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    // The fixed code -10001 is passed both to the message lookup and as the
                    // failure code.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> downGrade, SwitchState state) {
                // The downgrade list is copied into a new LinkedList before reorderHosts gets it,
                // so the reorder works on its own list and not on the one the HTTP library passed
                // in.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<String>(downGrade));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
