/*
 * Fetches the country list by passing param and the "/api/client/country.list" path to the
 * inherited execute, then maps each HTTP outcome onto the caller's LoadCallback. A body that
 * CommonTools does not accept as a JSON object becomes failure -10001 and moves the serving host
 * to the end of the login host list. switchLines reorders that same list, and getUrls returns it.
 * Each method first consults PatchProxy and returns early when it reports isSupported.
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

public class CountryModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 国家列表
     *
     * @param param 参数
     */
    public void execute(Map<String, Object> param, final LoadCallback<String> callback) {
        // When the proxy reports isSupported, no request is made and the callback receives no call
        // at all.
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 12915, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        execute(param, "/api/client/country.list", new StringCallback() {
            // Shadows the outer changeQuickRedirect, so the callback's proxy checks read their own
            // static slot.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12917, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 请理后将 body 为空和非 json 请求认为不成功，就触发切线
                if (!CommonTools.checkIsJSONObject(response)) {
                    int result = -10001;//请求后返回 body 无数据/body 非 json 格式
                    // The host key is built from scheme, "://" and host only, so any port or path
                    // in the request URL is left out of it.
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    String message = ErrorMessages.resolveErrorMessage("", "", String.valueOf(result));
                    callback.onFailure(message, result);
                } else {
                    callback.onSuccess(response);
                }
                // Runs after either branch, so each time this body runs the caller sees one
                // outcome followed by completion.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12918, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String message = ErrorMessages.getExceptionMessage(exception);
                // The error code comes from the exception itself, not from the fixed -10001 used
                // for a bad body.
                callback.onFailure(message, exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urlList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{urlList, switchState}, this, changeQuickRedirect, false, 12919, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // urlList is copied into a new LinkedList, so GSCBaseConfig receives its own list
                // instead of the caller's; switchState is not read.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(urlList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12916, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Returns the login host list, the same one that onSuccess and switchLines hand to
        // GSCBaseConfig.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

}
