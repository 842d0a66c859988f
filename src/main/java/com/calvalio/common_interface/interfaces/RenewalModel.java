/*
 * Renews a token by sending param to "/api/external/token.renewal/v3" through the inherited
 * execute and passing the result to the caller's LoadCallback. It uses the login Android host
 * list: a body CommonTools rejects as a JSON object fails with -10001 and moves the serving host
 * to the end of that list. switchLines reorders the same list and getUrls returns it. Each method
 * consults PatchProxy first and returns early on isSupported.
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

public class RenewalModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * token 续期
     *
     * @param param 参数
     */
    public void execute(Map<String, Object> param, final LoadCallback<String> callback) {
        // If the proxy reports isSupported, no renewal request is made and callback is not
        // invoked.
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 12945, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        execute(param, "/api/external/token.renewal/v3", new StringCallback() {
            // A static slot separate from the outer class's field, read by the three callback
            // methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12947, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 请理后将 body 为空和非 json 请求认为不成功，就触发切线
                if (!CommonTools.checkIsJSONObject(response)) {
                    int result = -10001;//请求后返回 body 无数据/body 非 json 格式
                    // The login Android host list is adjusted here, using a key of scheme, "://"
                    // and host without port or path.
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), request.url().scheme() + "://" + request.url().host());
                    String message = ErrorMessages.resolveErrorMessage("", "", String.valueOf(result));
                    callback.onFailure(message, result);
                } else {
                    callback.onSuccess(response);
                }
                // Shared by both branches, so completion always follows the single outcome
                // callback.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12948, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String message = ErrorMessages.getExceptionMessage(exception);
                // The failure code comes from exception.getErrorCode(), not the fixed -10001 used
                // for a bad body.
                callback.onFailure(message, exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urlList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{urlList, switchState}, this, changeQuickRedirect, false, 12949, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Works on the login Android host list, as getUrls does; urlList is copied into a
                // new LinkedList and switchState is ignored.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<>(urlList));
            }

        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12946, new Class[0], List.class);
        if (result.isSupported) {
            // Unchecked cast: a proxy result that is not a list of strings only fails when its
            // elements are used.
            return (List<String>) result.result;
        }
        // Returns the login Android host list that onSuccess and switchLines also hand to
        // GSCBaseConfig.
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

}
