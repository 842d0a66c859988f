/*
 * Requests that an SMS verification code be sent and turns the string reply into LoadCallback
 * calls. A reply that is a JSON object is handed to onSuccess as is. Anything else fails with code
 * -10001, resolved through ErrorMessages, and the responding host is moved to the end of the login
 * host list. HTTP errors pass ErrorMessages.getExceptionMessage and the error code, and onComplete
 * closes every outcome.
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

public class ForgotPwdSmsModel extends Base2Model {


    /**
     * 发送短信验证码
     */
    public void sendSmsCode(Map<String, Object> data, final LoadCallback<String> callback) {
        execute(data, "/api/external/otp/send/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String resp) {

                // The host string is built from only the request's scheme and host, so port and
                // path are dropped before the host is moved to the end of the list.
                if (!CommonTools.checkIsJSONObject(resp)) {
                    // 切换host
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    // 非json格式
                    callback.onFailure(ErrorMessages.resolveErrorMessage("",
                            "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(resp);
                }

                // Called after both the success and the non-JSON failure branch, so a caller sees
                // exactly one completion per reply.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                // The library's list is copied into a new LinkedList and applied as the new order
                // of the login host list.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(list));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

}
