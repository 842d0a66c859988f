/*
 * Sends a password-change request to the modify endpoint using the login host list, and turns each
 * outcome into LoadCallback calls. A JSON body goes to onSuccess, while a non-JSON body or an HTTP
 * error goes to onFailure, and onComplete follows in every case. Host-list changes from the HTTP
 * layer are written back to the shared GSCBaseConfig singleton.
 */
package com.calvalio.pwd_modify.mvp;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.ErrorMessages;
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

/**
 * 修改密码
 */
public class ModifyPwdModel extends Base2Model {

    /**
     * The form map is built by the caller; ModifyPwdPresenter fills it through buildModifyParams.
     */
    public void modifyPwd(Map<String, Object> params, final LoadCallback<String> callback) {
        execute(params, "/api/external/pwd/modify/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(),
                            request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                // HTTP errors pass the exception's own error code through unchanged.
                callback.onFailure(ErrorMessages.getExceptionMessage(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState switchState) {
                // The reported urls are copied into a new LinkedList before reorderHosts gets
                // them.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<String>(urls));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
