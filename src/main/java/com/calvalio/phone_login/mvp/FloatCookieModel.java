/*
 * Sends a parameter map to the token exchange endpoint on one fixed host and reports the outcome
 * through a LoadCallback. getUrls supplies that single-host list, and execute hands the endpoint
 * path and a StringCallback to the inherited execute. Unless a patch takes over, each reply ends
 * in one onSuccess or onFailure call followed by onComplete.
 */
package com.calvalio.phone_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class FloatCookieModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FloatCookieModel() {
    }

    @Override
    public List<String> getUrls() {
        // When the patch proxy reports the call as supported, its result is returned as is and the
        // default list below is never built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13630, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A new list is built on each call, so every caller gets its own one-entry list.
        List<String> urls = new LinkedList<>();
        urls.add("https://line1-api.example/game");

        return urls;
    }

    public void execute(Map<String, Object> parameters, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{parameters, callback}, this, changeQuickRedirect, false, 13629,
                new Class[]{Map.class, LoadCallback.class}, void.class).isSupported) {
            return;
        }
        execute(parameters, "/float/user/token_exchange", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 13631,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                // A body that is not a JSON object counts as a failure, and -10001 is used both as
                // the string key given to resolveErrorMessage and as the numeric code.
                if (!CommonTools.checkIsJSONObject(o)) {
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(o);
                }
                // onComplete runs after either branch, so callers can treat it as the end of the
                // request.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13632,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                // Transport errors forward the exception's own message and error code unchanged,
                // again followed by onComplete.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            // Line switches leave the host list untouched here, unlike the login models, which
            // reorder theirs.
            @Override
            public void switchLines(List<String> failedLine, SwitchState state) {
            }
        });
    }
}
