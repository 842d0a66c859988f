/*
 * Sends the phone-binding request. execute posts the caller's params to the bind/tel path on the
 * login hosts that getUrls returns, then turns the raw string reply into LoadCallback calls. A
 * reply that is not a JSON object counts as a failure with code -10001 and sends the serving host
 * to moveHostToEnd. switchLines passes the HTTP layer's available hosts to reorderHosts. Both the
 * error and success paths end with onComplete, after onFailure or onSuccess.
 */
package com.calvalio.three_no_account.mvp;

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

public class SmsCodeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14802, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Comes from the GSCBaseConfig singleton. The same list is also handed to moveHostToEnd
        // and reorderHosts below.
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 14801, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inherited three-argument execute, given the params map, the request path and the
        // callback that adapts the reply.
        execute(params, "/api/external/bind/tel/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 14804, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Message text comes from ErrorMessages for this exception, and the numeric code
                // from the exception itself. The caller is told first, then onComplete runs.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }


            public void onSuccess(Request request, String data) {
                if (PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 14803, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is a JSON object is passed on unparsed as a string. The presenter
                // does the Gson parsing.
                if (!CommonTools.checkIsJSONObject(data)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(
                            GSCBaseConfig.getInstance().getLoginAndroidHosts(),
                            request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(data);
                }
                // Runs after either branch, so the caller can always close its progress dialog.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> availableHostList, SwitchState oldHostList) {
                if (PatchProxy.proxy(new Object[]{availableHostList, oldHostList}, this, changeQuickRedirect, false, 14805, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // availableHostList is copied into a new LinkedList before it is handed over with
                // the login host list.
                GSCBaseConfig.getInstance().reorderHosts(
                        GSCBaseConfig.getInstance().getLoginAndroidHosts(),
                        new LinkedList<String>(availableHostList));
            }
        });
    }
}
