/*
 * Loads the SDK config from the login hosts held by GSCBaseConfig and adjusts that host list from
 * how requests turn out. execute passes the config path, the init timeout and switch count from
 * SdkConfig, and an anonymous StringCallback to the inherited execute. A reply that is not a JSON
 * object sends its host to moveHostToEnd and fails with -10001, and switchLines hands the
 * replacement order to reorderHosts. Results and failures reach the LoadCallback, each followed by
 * onComplete.
 */
package com.calvalio.config.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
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

/**
 * 功能: 配置获取Model层
 *
 */

public class ConfigModel extends Base2Model {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12969,
                new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }
        // Read from GSCBaseConfig on every call rather than cached in this model.
        return GSCBaseConfig.getInstance().getAllLoginHosts();
    }

    /**
     * 获取配置
     */
    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 12968,
                new Class[]{Map.class, LoadCallback.class}, void.class).isSupported) {
            return;
        }

        // Timeout and switch count are read from SdkConfig at each call, so the values in force at
        // that moment apply.
        execute(params, "/api/external/config/v3", SdkConfig.getInstance().getConfigInitTimeout(),
                SdkConfig.getInstance().getConfigInitSwitchTimes(), new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 12970,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(result)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(
                            GSCBaseConfig.getInstance().getAllLoginHosts(),
                            request.url().scheme() + "://" + request.url().host()
                    );
                    // Uses the same -10001 code as CDNModel for a body that is not a JSON object.
                    callback.onFailure(
                            ErrorMessages.resolveErrorMessage("", "",
                                    String.valueOf(-10001)),
                            -10001);
                } else {
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 12973,
                        new Class[]{Request.class, Object.class}, void.class).isSupported) {
                    return;
                }
                // Forwards to the String overload, so both success paths share the JSON check and
                // the host move.
                onSuccess(request, (String) result);
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 12971,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                // Unlike a bad body, an HTTP error does not move the host in this callback.
                callback.onFailure(ErrorMessages.getExceptionMessage(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> replaceUrl, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{replaceUrl, state}, this, changeQuickRedirect, false, 12972,
                        new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                    return;
                }
                // The replacement URLs are copied into a new LinkedList before reorderHosts
                // receives them, so the caller's list object is not handed on.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getAllLoginHosts(),
                        new LinkedList<String>(replaceUrl));

            }

        });
    }
}
