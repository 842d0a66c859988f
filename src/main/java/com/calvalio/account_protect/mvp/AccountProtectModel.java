/*
 * Fetches the account-protection info for a user from the login hosts and turns the HTTP outcome
 * into LoadCallback calls. execute posts the caller's params to the account info path through the
 * base model, whose host list comes from getUrls. The anonymous StringCallback then either
 * forwards the raw JSON string or reports a failure, and in both cases ends with onComplete. The
 * host order in the shared GSCBaseConfig changes when the HTTP layer switches lines, or when a
 * host answers with something that is not a JSON object.
 */
package com.calvalio.account_protect.mvp;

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

// 账号保护model
public class AccountProtectModel extends Base2Model {
    /**
     * Patch hook passed to PatchProxy. When the proxy reports isSupported, a method returns the
     * proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11145, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    public void execute(final Map<String, Object> requestParam, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{requestParam, callback}, this, changeQuickRedirect, false, 11144, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final StringCallback networkCallBack = new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> newHosts, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{newHosts, state}, this, changeQuickRedirect, false, 11148, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Copies the new host list into a LinkedList and lets the shared config reorder
                // the login hosts to match it.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<String>(newHosts));
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11147, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                // onComplete follows onFailure here, so the presenter can hide its progress dialog
                // on errors too.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String resString) {
                if (PatchProxy.proxy(new Object[]{request, resString}, this, changeQuickRedirect, false, 11146, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object marks the host as bad. The request's scheme and
                // host, joined by "://", are moved to the end of the login list, and the caller
                // gets error code -10001 with the message resolved for that code.
                if (!CommonTools.checkIsJSONObject(resString)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(resString);
                }
                callback.onComplete();
            }
        };
        execute(requestParam, "/api/external/user/acct/info/v3", networkCallBack);
    }
}
