/*
 * Sends a role creation request to "/api/client/createrole" through the inherited execute and
 * translates the StringCallback result into LoadCallback calls. A response body that is not a JSON
 * object counts as failure -10001 and sends the answering host to the end of the login host list.
 * A line switch reorders that login host list from the given URLs, and getUrls returns the same
 * list. Every method checks PatchProxy first and skips its body when the result is isSupported.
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

public class CreateRoleModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建角色
     *
     * @param param 参数
     */
    public void execute(Map<String, Object> param, final LoadCallback<String> callback) {
        // If the proxy handles the call, nothing is sent and callback is never invoked.
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 12921, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        execute(param, "/api/client/createrole", new StringCallback() {
            // A separate static slot from the outer class's field, consulted by the three callback
            // methods below.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12923, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 请理后将 body 为空和非 json 请求认为不成功，就触发切线
                if (!CommonTools.checkIsJSONObject(response)) {
                    int result = -10001;//请求后返回 body 无数据/body 非 json 格式
                    // Only scheme plus "://" plus host forms the key, so a request URL with a port
                    // or path yields a key without them.
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    String message = ErrorMessages.resolveErrorMessage("", "", String.valueOf(result));
                    callback.onFailure(message, result);
                } else {
                    callback.onSuccess(response);
                }
                // Shared by both branches, so onComplete always follows exactly one of onFailure
                // or onSuccess here.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12924, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String message = ErrorMessages.getExceptionMessage(exception);
                // Unlike the bad-body case, the code passed on is whatever the HttpException
                // reports.
                callback.onFailure(message, exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urlList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{urlList, switchState}, this, changeQuickRedirect, false, 12925, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The copy into a new LinkedList means later changes to urlList by the caller do
                // not reach GSCBaseConfig; switchState is unused.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(urlList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12922, new Class[0], List.class);
        if (result.isSupported) {
            // The cast is unchecked, so a proxy result that is not a list of strings only fails
            // once its elements are read.
            return (List<String>) result.result;
        }
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

}
