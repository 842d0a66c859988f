/*
 * Sends the account login request to "/api/external/login/v3" and turns transport outcomes into
 * LoadCallback calls. The login host list lives in GSCBaseConfig: getUrls supplies it, and the
 * callbacks reorder it when a reply is not JSON or the transport reports switched lines. In both
 * the success and error callbacks, onSuccess or onFailure is called first and onComplete after.
 */
package com.calvalio.account_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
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

public class AccountLoginModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        // Returns the shared login host list from GSCBaseConfig; it is the same list that the
        // callbacks below reorder.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11111, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    /**
     * The parameter map goes through unchanged; callback is final because the anonymous
     * StringCallback calls it later.
     */
    public void execute(Map<String, Object> mParamsMap, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{mParamsMap, callback}, this, changeQuickRedirect, false, 11110,
                new Class[]{Map.class, LoadCallback.class}, void.class).isSupported) {
            return;
        }
        execute(mParamsMap, "/api/external/login/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11112,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                // A reply that is not a JSON object counts as failure even on HTTP success. The
                // host is rebuilt as scheme plus "://" plus host and moved to the end of the login
                // host list, and -10001 is reported with its resolved message.
                if (!CommonTools.checkIsJSONObject(response)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Called after either branch, so callers always get onComplete following onSuccess
                // or onFailure.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11113,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                // Transport errors carry the exception's message and its own error code; the host
                // order is left alone here.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{hosts, switchState}, this, changeQuickRedirect, false, 11114,
                        new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                    return;
                }
                // The hosts are copied into a new LinkedList before reorderHosts, so the list
                // passed in by the transport is not handed on directly.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(hosts));
            }
        });
    }
}
