/*
 * Sends the cipher-key request and turns the HTTP layer's StringCallback events into LoadCallback
 * calls. A body that fails the JSON-object check is treated as a bad host: that host goes to the
 * end of the login host list and the caller gets error -10001. Every success or error path ends in
 * onComplete, which CipherHelper needs to release its latch. Server-supplied lines can reorder the
 * same host list.
 */
package com.calvalio.security.interfaces;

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

/**
 * Requests a cipher key from the security endpoint, using the login host list of the shared
 * config as its hosts.
 */
public class SecurityModel extends Base2Model {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        // Hosts are read from the config on each call, so later requests see whatever order the
        // config then holds.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14716, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            GSCBaseConfig baseConfig = GSCBaseConfig.getInstance();
            return baseConfig.getLoginAndroidHosts();
        }
    }

    /**
     * params are passed on unchanged; callback receives exactly one of onSuccess or onFailure,
     * then onComplete.
     */
    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 14715, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/api/external/issue/cipher/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String s) {
                if (PatchProxy.proxy(new Object[]{request, s}, this, changeQuickRedirect, false, 14717, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object is not handed to onSuccess, so the Gson parse
                // in CipherHelper never sees it.
                if (!CommonTools.checkIsJSONObject(s)) {
                    String scheme = request.url().scheme();
                    String host = request.url().host();
                    GSCBaseConfig baseConfig = GSCBaseConfig.getInstance();
                    // The entry passed is scheme plus "://" plus host only; any port or path of
                    // the request is dropped.
                    baseConfig.moveHostToEnd(baseConfig.getLoginAndroidHosts(), scheme + "://" + host);
                    // -10001 serves both as the key for the error-message lookup and as the status
                    // code.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(s);
                }
                // Called after either branch, so the waiting caller is released on this path too.
                callback.onComplete();
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 14718, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Message comes from the exception and the code from its error code; onComplete
                // follows as on success.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            public void switchLines(List<String> lines, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{lines, state}, this, changeQuickRedirect, false, 14719, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The server can supply new lines; the login hosts are reordered to follow them
                // when all of them are known hosts.
                GSCBaseConfig baseConfig = GSCBaseConfig.getInstance();
                // The supplied lines are copied into a new LinkedList before the reorder; no
                // callback method is called here.
                baseConfig.reorderHosts(baseConfig.getLoginAndroidHosts(), new LinkedList<>(lines));
            }
        });
    }
}
