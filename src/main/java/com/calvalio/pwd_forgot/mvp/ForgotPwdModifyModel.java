/*
 * Sends a password reset request and turns the string reply into LoadCallback calls. A JSON-object
 * reply goes to onSuccess unchanged. Any other body fails with code -10001 and pushes the
 * answering host, as scheme plus "://" plus host, to the end of the login host list. Transport
 * errors go to onFailure with the exception's own getMessage text. onComplete always follows the
 * success or failure call, and the host list from getUrls is the one that switchLines reorders.
 */
package com.calvalio.pwd_forgot.mvp;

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

public class ForgotPwdModifyModel extends Base2Model {

    /**
     * 重置密码接口
     */
    public void resetPassword(Map<String, Object> data, final LoadCallback<String> callback) {
        execute(data, "/api/external/reset/pwd/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String resp) {

                // Only the shape of the body is checked here; a JSON object that carries a
                // server-side error still reaches onSuccess for the caller to read.
                if (!CommonTools.checkIsJSONObject(resp)) {
                    // 切换host
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    // 非json格式
                    callback.onFailure(ErrorMessages.resolveErrorMessage("",
                            "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(resp);
                }

                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                // The message passed on is the exception's getMessage text, with the code taken
                // from getErrorCode.
                callback.onFailure(e.getMessage(), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                // Reorders the login host list to match the order supplied by the library, copied
                // into a LinkedList first.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(list));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
