/*
 * Sends a PayPal verification request through the inherited execute and passes the raw reply to a
 * LoadCallback. verifyPaypal stores paypalId first, and getUrls resolves the request's hosts from
 * that id through GSCBaseConfig. There is no backup-server retry: a JSON body goes to onSuccess, a
 * non-JSON body becomes failure -10001, and each outcome ends with onComplete.
 */
package com.calvalio.cashier_h5.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PaypalVerifyModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read by getUrls; it holds the id from the latest verifyPaypal call, so all calls on one
     * instance share it.
     */
    public String paypalId;

    public void verifyPaypal(String paypalId, final Map<String, Object> param, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{paypalId, param, callback}, this, changeQuickRedirect, false, 12839, new Class[]{String.class,
                Map.class, LoadCallback.class}, void.class).isSupported) {
            return;
        }
        // Set before execute, so any getUrls call made for this request resolves hosts from this
        // id.
        this.paypalId = paypalId;
        execute(param, "/api/client/paypal_verify", new com.http.lib.callback.StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> newList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{newList, switchState}, this, changeQuickRedirect, false, 12843, new Class[]{List.class,
                        SwitchState.class}, void.class).isSupported) {
                    return;
                }
                // This reorders GSCBaseConfig's pay hosts, not the id-based list that getUrls
                // returns.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getPayHosts(), new LinkedList<String>(newList));
            }

            @Override
            public void onError(Request request, HttpException httpEx) {
                if (PatchProxy.proxy(new Object[]{request, httpEx}, this, changeQuickRedirect, false, 12842, new Class[]{Request.class,
                        HttpException.class}, void.class).isSupported) {
                    return;
                }
                // The failure code comes straight from the HttpException, and onComplete follows
                // onFailure.
                callback.onFailure(ErrorMessages.getExceptionMessage(httpEx), httpEx.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String s) {
                if (PatchProxy.proxy(new Object[]{request, s}, this, changeQuickRedirect, false, 12841, new Class[]{Request.class,
                        String.class}, void.class).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(s)) {
                    // Only scheme and host are kept, and that host is moved to the end of
                    // GSCBaseConfig's pay-host list.
                    String url = request.url().scheme() + "://" + request.url().host();
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getPayHosts(), url);
                    // A non-JSON body is reported as code -10001, with its message resolved
                    // through ErrorMessages from empty inputs.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(s);
                }
                // This runs after both branches, so the caller gets onComplete after exactly one
                // of onSuccess or onFailure.
                callback.onComplete();
            }

        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12840, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;
        return GSCBaseConfig.getInstance().resolveHostUrls(paypalId);
    }
}
