/*
 * Requests the free-flow form of a source URL and reports the raw response text to a LoadCallback.
 * execute sends the map FreeTask gets from FreeUrlHelper.getParams to the get_free_url path
 * through the inherited execute, with a second path also passed along. getUrls points the request
 * at the free-flow hosts in GSCBaseConfig. A non-JSON body becomes a failure with code -10001
 * after its host is handed to moveHostToEnd, and switchLines forwards the HTTP layer's host order
 * to reorderHosts. Both the success and the error path end with onComplete.
 */
package com.calvalio.free.interfaces;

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

public class FreeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> map, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 13345, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(map, "/api/free_flow/unicom/product/get_free_url", "/api/verify_channel", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 13347, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // FreeTaskCallback turns this failure into a fallback to the original URL, so a
                // bad body here still leaves the caller with an answer.
                if (!CommonTools.checkIsJSONObject(response)) {
                    // Demote the host that returned a non-JSON body
                    GSCBaseConfig instance = GSCBaseConfig.getInstance();
                    LinkedList<String> freeFlowHosts = GSCBaseConfig.getInstance().getFreeFlowHosts();
                    instance.moveHostToEnd(freeFlowHosts, request.url().scheme() + "://" + request.url().host());
                    LoadCallback loadCallback = callback;
                    loadCallback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Called after both branches, although FreeTaskCallback leaves onComplete empty.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 13349, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                GSCBaseConfig instance = GSCBaseConfig.getInstance();
                LinkedList<String> freeFlowHosts = GSCBaseConfig.getInstance().getFreeFlowHosts();
                // Copying into a new LinkedList gives reorderHosts a list of its own rather than
                // the one the HTTP layer passed in.
                instance.reorderHosts(freeFlowHosts, new LinkedList(list));
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 13348, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13346, new Class[0], List.class);
        if (result.isSupported) {
            // A patched result wins; otherwise the free-flow hosts are used, read through the same
            // accessor FreeConfigModel uses.
            return (List) result.result;
        }
        return GSCBaseConfig.getInstance().getFreeFlowHosts();
    }
}
