/*
 * Sends the phone-bind request (tel, OTP, captcha_key and the rest from the presenter) to the
 * tourist bind path and turns the HTTP outcome into LoadCallback calls. Each branch shown ends in
 * one onSuccess or onFailure followed by onComplete, and the presenter relies on that to hide its
 * dialog after the result. A body that is not a JSON object counts as a failure with code -10001
 * and pushes the host that served it to the end of the shared login host list. switchLines lets
 * the HTTP layer reorder that same list.
 */
package com.calvalio.tourist.mvp;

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


    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this,
                changeQuickRedirect, false, 14870, new Class[]{
                        Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/api/external/tourist/bind/tel.pwd/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this,
                        changeQuickRedirect, false, 14872, new Class[]{
                                Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the shape is checked here: any JSON object, even one carrying a nonzero
                // server code, goes to onSuccess, and the presenter decides from its code field.
                if (!CommonTools.checkIsJSONObject(result)) {
                    // The host string is built from scheme, "://" and host only, with no port or
                    // path from the request URL.
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(),
                            request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)),
                            -10001);
                } else {
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this,
                        changeQuickRedirect, false, 14873, new Class[]{
                                Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{hosts, state}, this,
                        changeQuickRedirect, false, 14874, new Class[]{
                                List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // reorderHosts gets a new LinkedList copy of the hosts rather than the list the
                // HTTP layer passed in.
                LinkedList<String> orderedHosts = new LinkedList<>(hosts);
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), orderedHosts);
            }
        });

    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 14871, new Class[]{},
                List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
