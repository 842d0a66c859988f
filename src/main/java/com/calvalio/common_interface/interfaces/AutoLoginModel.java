/*
 * Sends an OAuth token login request to "/api/external/user.token.oauth.login/v3" and passes the
 * outcome to a LoadCallback. It follows the same callback flow as the other login models: a
 * JSON-object body is a success, and a non-JSON body or an HttpException is a failure, with
 * onComplete after both. Host ordering works on GSCBaseConfig's Android login host list, which
 * getUrls also returns. The two stay tied to the same list.
 */
package com.calvalio.common_interface.interfaces;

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

public class AutoLoginModel extends Base2Model {
    /**
     * Class-level hook read by the PatchProxy checks in execute and getUrls; an isSupported result
     * makes the method return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> paramsMap, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{paramsMap, callback}, this, changeQuickRedirect, false, 12864, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(paramsMap, "/api/external/user.token.oauth.login/v3", new StringCallback() {
            // The anonymous StringCallback has its own hook field for the PatchProxy checks in its
            // overrides.
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, final String json) {
                if (PatchProxy.proxy(new Object[]{request, json}, this, changeQuickRedirect, false, 12866, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success requires a body that CommonTools.checkIsJSONObject accepts; any other
                // text is handled as a bad response from this host.
                if (CommonTools.checkIsJSONObject(json)) {
                    callback.onSuccess(json);
                } else {
                    // Non-JSON response: push this host to the back of the list
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    // The same -10001 value picks the message and is the reported error code; the
                    // host string above holds only scheme and host, with no port or path.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }
                // Called after both the success and failure branches, so the caller always gets
                // onComplete once per response here.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12869, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the untyped result to String and reuses the typed handler, so both
                // overloads apply the same JSON check.
                onSuccess(request, (String) o);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12867, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The message and code come from the exception itself, and the Android login host
                // order is not changed on this path.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> switchHost, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{switchHost, state}, this, changeQuickRedirect, false, 12868, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Copies the suggested hosts into a fresh LinkedList and lets reorderHosts apply
                // that order to the Android login host list; the state is ignored.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(switchHost));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12865, new Class[0], List.class);
        // Without a patch result this returns getLoginAndroidHosts, the same list that the
        // callback demotes and reorders.
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
