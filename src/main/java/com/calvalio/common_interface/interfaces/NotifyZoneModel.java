/*
 * Posts a zone notification to "/api/client/notify.zone" via the inherited execute and relays the
 * outcome to the caller's LoadCallback. If the body is not a JSON object per CommonTools, the call
 * fails with -10001 and the serving host is moved to the end of the login host list. switchLines
 * reorders that login host list from the supplied URLs, and getUrls returns the same list. Each
 * method asks PatchProxy first and returns early on isSupported.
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

public class NotifyZoneModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 区服通知
     *
     * @param param 参数
     */
    public void execute(Map<String, Object> param, final LoadCallback<String> callback) {
        // A supported proxy result ends the call here, with no request and no callback invocation.
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 12933, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        execute(param, "/api/client/notify.zone", new StringCallback() {
            // Own static slot for this anonymous callback, distinct from the outer
            // changeQuickRedirect it shadows.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12935, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 请理后将 body 为空和非 json 请求认为不成功，就触发切线
                if (!CommonTools.checkIsJSONObject(response)) {
                    int result = -10001;//请求后返回 body 无数据/body 非 json 格式
                    // Built only from scheme, "://" and host, so the request URL's port and path
                    // never form part of the key.
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    String message = ErrorMessages.resolveErrorMessage("", "", String.valueOf(result));
                    callback.onFailure(message, result);
                } else {
                    callback.onSuccess(response);
                }
                // Reached from both branches, so one outcome callback is followed by onComplete
                // whenever this body runs.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12936, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String message = ErrorMessages.getExceptionMessage(exception);
                // The code passed to onFailure is the exception's own error code, not the -10001
                // used above.
                callback.onFailure(message, exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urlList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{urlList, switchState}, this, changeQuickRedirect, false, 12937, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // urlList is copied into a new LinkedList before reorderHosts, keeping the
                // caller's list out of GSCBaseConfig; switchState is ignored.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(urlList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12934, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Returns the login host list that onSuccess and switchLines also pass to GSCBaseConfig.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

}
