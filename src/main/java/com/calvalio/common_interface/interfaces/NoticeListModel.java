/*
 * Loads the notice list from "/api/client/notice.list" by calling the inherited execute with param
 * and a StringCallback that forwards results to the caller's LoadCallback. A body rejected by
 * CommonTools.checkIsJSONObject is reported as failure -10001 and moves the serving host to the
 * end of the login host list. switchLines reorders that login host list, and getUrls returns it.
 * All methods return early when PatchProxy reports isSupported.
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

public class NoticeListModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 公告列表
     *
     * @param param 参数
     */
    public void execute(Map<String, Object> param, final LoadCallback<String> callback) {
        // When isSupported is true the method returns before any request, leaving callback
        // uncalled.
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 12927, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        execute(param, "/api/client/notice.list", new StringCallback() {
            // Hides the outer class's changeQuickRedirect inside this callback, so its proxy
            // checks use this field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12929, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 请理后将 body 为空和非 json 请求认为不成功，就触发切线
                if (!CommonTools.checkIsJSONObject(response)) {
                    int result = -10001;//请求后返回 body 无数据/body 非 json 格式
                    // The key drops any port and path: it is scheme, "://" and host joined as
                    // plain strings.
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    String message = ErrorMessages.resolveErrorMessage("", "", String.valueOf(result));
                    callback.onFailure(message, result);
                } else {
                    callback.onSuccess(response);
                }
                // Placed after the if/else so completion is signalled on both the failure and the
                // success branch.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12930, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String message = ErrorMessages.getExceptionMessage(exception);
                // Here the failure code is taken from exception.getErrorCode() rather than the
                // fixed -10001.
                callback.onFailure(message, exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urlList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{urlList, switchState}, this, changeQuickRedirect, false, 12931, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A fresh LinkedList copy of urlList is passed on, so the caller's list is not
                // handed to GSCBaseConfig; switchState plays no part.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(urlList));
            }

        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12928, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Gives back the login host list, the same list used by onSuccess and switchLines above.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

}
