/*
 * Queries a pay order's status through the inherited execute, using GSCBaseConfig's pay hosts. The
 * two-argument execute only fixes the path and wraps the callback. It applies the same JSON check,
 * host demotion and onComplete order as the other pay models, with no retry and no state kept on
 * the instance.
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

public class QueryPayOrderModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An overload of the inherited execute; the call below goes to the inherited one because it
     * passes a path and a StringCallback.
     */
    public void execute(final Map<String, Object> param, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 12845, new Class[]{Map.class,
                LoadCallback.class}, void.class).isSupported) {
            return;
        }

        execute(param, "/api/client/query_pay_order", new com.http.lib.callback.StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> newList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{newList, switchState}, this, changeQuickRedirect, false, 12849, new Class[]{List.class,
                        SwitchState.class}, void.class).isSupported) {
                    return;
                }
                // GSCBaseConfig gets a copy of newList to reorder its pay hosts.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getPayHosts(), new LinkedList<String>(newList));
            }

            @Override
            public void onError(Request request, HttpException httpEx) {
                if (PatchProxy.proxy(new Object[]{request, httpEx}, this, changeQuickRedirect, false, 12848, new Class[]{Request.class,
                        HttpException.class}, void.class).isSupported) {
                    return;
                }
                // onFailure gets the HttpException's code, then onComplete follows.
                callback.onFailure(ErrorMessages.getExceptionMessage(httpEx), httpEx.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String s) {
                if (PatchProxy.proxy(new Object[]{request, s}, this, changeQuickRedirect, false, 12847, new Class[]{Request.class,
                        String.class}, void.class).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(s)) {
                    // Only scheme and host are kept, and that host is moved to the end of the
                    // pay-host list.
                    String url = request.url().scheme() + "://" + request.url().host();
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getPayHosts(), url);
                    // A body that is not a JSON object is reported as code -10001 rather than
                    // passed on.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(s);
                }
                // This runs after both branches, so each reply ends in exactly one onSuccess or
                // onFailure followed by onComplete.
                callback.onComplete();
            }

        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12846, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;
        // Hosts here depend on no id, unlike PaypalVerifyModel, which resolves them from paypalId.
        return GSCBaseConfig.getInstance().getPayHosts();
    }

}
