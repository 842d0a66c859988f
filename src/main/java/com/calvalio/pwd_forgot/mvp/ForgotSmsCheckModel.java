/*
 * Checks an SMS verification code and turns the string reply into LoadCallback calls. A
 * JSON-object reply reaches onSuccess unchanged. A reply in any other form fails with code -10001
 * and sends the responding host, written as scheme plus "://" plus host, to the end of the login
 * host list. A transport error reports ErrorMessages.getExceptionMessage and the error code. Every
 * path ends with onComplete after the result call, and getUrls returns the same login host list
 * that switchLines reorders.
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

public class ForgotSmsCheckModel extends Base2Model {


    /**
     * 验证短信验证码
     */
    public void verifySmsCode(Map<String, Object> data, final LoadCallback<String> callback) {
        execute(data, "/api/external/reset/msg/check/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String resp) {

                // Only a JSON object counts as a valid reply; its content is left for the caller
                // to interpret.
                if (!CommonTools.checkIsJSONObject(resp)) {
                    // 切换host
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    // 非json格式
                    callback.onFailure(ErrorMessages.resolveErrorMessage("",
                            "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(resp);
                }

                // onComplete always comes last, after onSuccess or onFailure has been called.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                // Copies the library's list into a LinkedList and applies it to the login host
                // list as its new order.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(list));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

}
