/*
 * Sends a one-time-code login request and turns the string reply into LoadCallback calls. A reply
 * that is not a JSON object is treated as a failure with code -10001, and the host that answered
 * is moved to the end of the login host list. HTTP errors report the exception's message and error
 * code. Each outcome calls onComplete after the success or failure call, and getUrls and
 * switchLines both work on the same login host list.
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

public class ForgotPwdLoginModel extends Base2Model {

    /**
     * 验证码登录
     */
    public void loginWithOtp(Map<String, Object> data, final LoadCallback<String> callback) {
        execute(data, "/api/external/login/otp/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String resp) {

                // The host to move is rebuilt from the request's scheme and host joined with
                // "://", so a port or path in the URL is not part of it.
                if (!CommonTools.checkIsJSONObject(resp)) {
                    // 切换host
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    // 非json格式
                    callback.onFailure(ErrorMessages.resolveErrorMessage("",
                            "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(resp);
                }

                // Runs after either branch, so the caller gets one final signal per reply whether
                // it succeeded or not.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                // The list from the HTTP library is copied into a new LinkedList before
                // reorderHosts applies it to the login host list.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(list));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
