/*
 * Resumes an order through "/api/client/v2/purchase/resume" by calling the inherited execute, then
 * routes the HTTP outcome to the caller's LoadCallback. Unlike most request paths, it works on the
 * pay host list: a body that is not a JSON object gives failure -10001 and moves the serving host
 * to the end of that list. switchLines reorders the pay host list and getUrls returns it. Every
 * method returns early when PatchProxy reports isSupported.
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

public class OrderResumeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 订单恢复
     *
     * @param param 参数
     */
    public void execute(Map<String, Object> param, final LoadCallback<String> callback) {
        // With isSupported set, the method returns before sending, and callback gets no call.
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 12939, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        execute(param, "/api/client/v2/purchase/resume", new StringCallback() {
            // Shadows the outer changeQuickRedirect, so the callback methods consult this static
            // slot.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12941, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 请理后将 body 为空和非 json 请求认为不成功，就触发切线
                if (!CommonTools.checkIsJSONObject(response)) {
                    int result = -10001;//请求后返回 body 无数据/body 非 json 格式
                    // The pay host list is the one adjusted here, keyed by scheme, "://" and host
                    // only, with no port or path.
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getPayHosts(), request.url().scheme() + "://" + request.url().host());
                    String message = ErrorMessages.resolveErrorMessage("", "", String.valueOf(result));
                    callback.onFailure(message, result);
                } else {
                    callback.onSuccess(response);
                }
                // Follows both branches, so onComplete comes after exactly one of onFailure or
                // onSuccess.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12942, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String message = ErrorMessages.getExceptionMessage(exception);
                // The error code is read from the HttpException, not fixed at -10001 as for an
                // unusable body.
                callback.onFailure(message, exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urlList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{urlList, switchState}, this, changeQuickRedirect, false, 12943, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reorders the pay host list, matching getUrls; urlList is copied into a new
                // LinkedList first and switchState is not read.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getPayHosts(), new LinkedList<>(urlList));
            }

        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12940, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Returns the pay host list, the same list that onSuccess and switchLines pass to
        // GSCBaseConfig.
        return GSCBaseConfig.getInstance().getPayHosts();
    }

}
