/*
 * Posts the OTP send request built by the presenter's sendOtp to the OTP send path and reports
 * back through LoadCallback. A JSON-object body goes to onSuccess. Anything else goes to onFailure
 * with -10001 after its host is moved to the end of the login host list. An HTTP error goes to
 * onFailure with the exception's message and code, and onComplete follows each of these. getUrls
 * and both host-list calls work on the same list from GSCBaseConfig.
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

public class TouristUpgradeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;


    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this,
                changeQuickRedirect, false, 14876, new Class[]{
                        Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/api/external/otp/send/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this,
                        changeQuickRedirect, false, 14878, new Class[]{
                                Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reaching onSuccess is not enough: the text must be a JSON object, or the serving
                // host is moved back and the presenter sees code -10001 with the message
                // ErrorMessages resolves for it.
                if (!CommonTools.checkIsJSONObject(result)) {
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
                        changeQuickRedirect, false, 14879, new Class[]{
                                Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onComplete follows onFailure here as on the success path, so the presenter's
                // dialog is hidden in each case.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{hosts, state}, this,
                        changeQuickRedirect, false, 14880, new Class[]{
                                List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // reorderHosts receives a fresh LinkedList copy, not the list the HTTP layer
                // passed in.
                LinkedList<String> orderedHosts = new LinkedList<>(hosts);
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), orderedHosts);
            }
        });

    }

    /**
     * Returns the login host list from GSCBaseConfig, the same one that moveHostToEnd and
     * reorderHosts change.
     */
    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 14877, new Class[]{},
                List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }
}
