/*
 * Sends the two account-closure requests, one that asks for a one-time code and one that submits
 * the closure, against the login host list that getUrls hands to the base model. Each method
 * passes its params map and an endpoint path to the inherited execute and maps the string response
 * onto the caller's LoadCallback. A transport error becomes onFailure with the exception's message
 * and code, a JSON-object body becomes onSuccess with the raw text, and any other body is a
 * failure that also reorders the host list.
 */
package com.calvalio.account_unregister.model;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 注销验证码
 */

public class AccountUnregisterVerifyCodeModel extends Base2Model {

    @Override
    public List<String> getUrls() {
        // Host list the base model is given; the same list is reordered below when a host answers
        // with a body that is not a JSON object.
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    public void getCode(Map params, final LoadCallback<String> callback) {
        execute(params, "/api/external/account/close/send_otp", new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);

                // A null callback makes the request fire-and-forget: neither a result nor
                // onComplete is delivered.
                if (callback == null) {
                    return;
                }

                // onComplete always follows onFailure here, so callers can end progress state in
                // one place.
                callback.onFailure(ErrorMessages.getExceptionMessage(e) , e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);

                if (callback == null) {
                    return;
                }

                if (!CommonTools.checkIsJSONObject(result)) {

                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());

                    //fail
                    callback.onFailure(
                            ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)),
                            -10001);
                } else {
                    //success
                    callback.onSuccess(result);
                }

                // Reached after either branch, so a non-null callback gets exactly one of
                // onSuccess or onFailure and then onComplete.
                callback.onComplete();
            }
        });
    }

    public void unregisterApply(Map params, final LoadCallback<String> callback) {
        execute(params, "/api/external/account/close/apply", new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);

                if (callback == null) {
                    return;
                }

                callback.onFailure(ErrorMessages.getExceptionMessage(e) , e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);

                if (callback == null) {
                    return;
                }

                // Same handling as getCode: a body that is not a JSON object reorders the host
                // list and is reported as -10001.
                if (!CommonTools.checkIsJSONObject(result)) {

                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());

                    //fail
                    callback.onFailure(
                            ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)),
                            -10001);
                } else {
                    //success
                    callback.onSuccess(result);
                }

                callback.onComplete();
            }
        });
    }
}
