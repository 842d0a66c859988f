/*
 * Starts the version 3 external captcha using the same login host list as CaptchaLoginModel, which
 * is why a host demoted or reordered by one model affects the other. A reply that is not a JSON
 * object fails with code -10001 and moves the answering host to the end; transport errors forward
 * the exception's message and code. Each path ends with onComplete.
 */
package com.calvalio.captcha.mvp;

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

public class CaptchaModel extends Base2Model {

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        // This call passes a path as well, so it resolves to the inherited three-argument execute
        // rather than recursing into this two-argument method.
        execute(params, "/api/external/start_captcha/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String str) {
                if(CommonTools.checkIsJSONObject(str)){
                    callback.onSuccess(str);
                }else{
                    // Not a JSON answer: push the responding host to the back of the list
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("","" , String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState switchState) {
                // Stores the order the HTTP layer settled on, copied into a new LinkedList, as the
                // shared login host list.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(),new LinkedList<String>(hosts));
            }

            @Override
            public void onError(Request request, HttpException exception) {
                callback.onFailure(ErrorMessages.getExceptionMessage(exception), exception.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
