/*
 * Sends the request for a one-time code to a phone number. execute posts the caller's params to
 * the otp/send path on the login hosts from getUrls and reports through LoadCallback. A body that
 * is not a JSON object becomes failure code -10001 and pushes the serving host to the end via
 * moveHostToEnd. switchLines hands the available hosts to reorderHosts. Each reply ends in exactly
 * one of onSuccess or onFailure, followed by onComplete.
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

public class ThreeNoPhoneBindModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14825, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Same GSCBaseConfig host list that moveHostToEnd and reorderHosts receive below.
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 14824, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The params map is sent unchanged with this path through the inherited execute.
        execute(params, "/api/external/otp/send/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 14827, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport errors keep the exception's own error code. The message is derived
                // from the exception by ErrorMessages.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }


            public void onSuccess(Request request, String data) {
                if (PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 14826, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the shape of the body is checked here. Whether code is "0" is decided later
                // in the presenter.
                if (!CommonTools.checkIsJSONObject(data)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(
                            GSCBaseConfig.getInstance().getLoginAndroidHosts(),
                            request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(data);
                }
                // Called on both branches, so a dialog opened before the request is closed on
                // success and on failure.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> availableHostList, SwitchState oldHostList) {
                if (PatchProxy.proxy(new Object[]{availableHostList, oldHostList}, this, changeQuickRedirect, false, 14828, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Works on a LinkedList copy of availableHostList, not the list the HTTP layer
                // passed in.
                GSCBaseConfig.getInstance().reorderHosts(
                        GSCBaseConfig.getInstance().getLoginAndroidHosts(),
                        new LinkedList<String>(availableHostList));
            }
        });
    }
}
