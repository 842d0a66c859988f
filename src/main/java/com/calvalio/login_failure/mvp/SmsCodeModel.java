/*
 * Sends parameters to the "/api/external/login/otp/v3" path through the inherited Base2Model
 * execute. It turns StringCallback results into LoadCallback calls, with onFailure or onSuccess
 * first and onComplete always last, so callers can rely on onComplete for cleanup. It uses the
 * GSCBaseConfig login host list shared with the other login models: a non-JSON reply moves the
 * responding host to the end of the list, and switchLines reorders the list.
 */
package com.calvalio.login_failure.mvp;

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

public class SmsCodeModel extends Base2Model {
    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        execute(params, "/api/external/login/otp/v3", new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                // Transport errors pass on the library's readable message and error code, then
                // complete.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String result) {
                if (!CommonTools.checkIsJSONObject(result)) {
                    // response is not JSON: push this host to the back and report invalid data
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(),
                            request.url().scheme() + "://" + request.url().host());
                    // The -10001 code is resolved with empty server and local messages, so only
                    // the code picks the text.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)),
                            -10001);
                } else {
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> lines, SwitchState state) {
                // The new line order reported by the library is copied into a LinkedList before
                // the shared host list is reordered.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<String>(lines));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // Returns the same shared login host list that the callbacks above reorder.
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
