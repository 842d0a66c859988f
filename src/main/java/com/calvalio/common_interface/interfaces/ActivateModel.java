/*
 * Posts the activation parameters to the "/api/client/activate" path and reports the result to a
 * LoadCallback. The request goes through the inherited three-argument execute with an anonymous
 * StringCallback. A JSON-object body counts as success, while any other body or an HttpException
 * becomes a failure, and onComplete follows in each case. The GSCBaseConfig login host list is
 * reordered when a body is bad or when lines switch, and getUrls returns that same list.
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

public class ActivateModel extends Base2Model {
    /**
     * Static hook checked by the PatchProxy calls in execute and getUrls; when the proxy reports
     * isSupported, the method returns at once and its own logic is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> paramsMap, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{paramsMap, callback}, this, changeQuickRedirect, false, 12858, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(paramsMap, "/api/client/activate", new StringCallback() {
            // The anonymous callback has its own hook field, separate from the outer class one,
            // for its PatchProxy checks.
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, final String json) {
                if (PatchProxy.proxy(new Object[]{request, json}, this, changeQuickRedirect, false, 12860, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a body that CommonTools.checkIsJSONObject accepts is passed on; anything
                // else is blamed on the host that served it.
                if (CommonTools.checkIsJSONObject(json)) {
                    callback.onSuccess(json);
                } else {
                    // Non-JSON response: push this host to the back of the list
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    // -10001 is both the key given to resolveErrorMessage and the code given to
                    // onFailure; the host key above is scheme and host only, so any port is
                    // dropped.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }
                // Reached after either branch, so each successful HTTP response ends with exactly
                // one onComplete.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12863, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Untyped results are cast to String and sent through the typed handler, so both
                // entry points share the JSON check and the host demotion.
                onSuccess(request, (String) o);
            }

            @Override
            public void switchLines(List<String> switchHost, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{switchHost, state}, this, changeQuickRedirect, false, 12862, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The suggested order is copied into a new LinkedList before reorderHosts applies
                // it to the login host list; the SwitchState argument is not read.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(switchHost));
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12861, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport errors pass on the exception's own message and code and, unlike a
                // non-JSON body, leave the host order untouched.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12859, new Class[0], List.class);
        // Uses the patch result when one is supplied; otherwise it returns the login host list
        // that moveHostToEnd and reorderHosts rearrange above.
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getLoginHosts();
    }
}
