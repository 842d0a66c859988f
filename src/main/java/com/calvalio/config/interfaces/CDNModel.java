/*
 * Fetches the hot config JSON from one fixed CDN host and reports it through a LoadCallback.
 * getUrls returns a one-element list holding cdnHost. execute issues a GET for the config path,
 * and its anonymous StringCallback checks that the body is a JSON object, turning any other body
 * into failure -10001. Whenever a callback body runs, onSuccess or onFailure is followed by
 * onComplete.
 */
package com.calvalio.config.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 功能: 配置获取Model层
 *
 */

public class CDNModel extends Base2Model {

    public static ChangeQuickRedirect changeQuickRedirect;
    /** Host of the CDN config. */
    public static String cdnHost = "https://static.zallatix.net";

    @Override
    public List<String> getUrls() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12964,
                new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }
        // A single host, so there is no line to switch to when it fails.
        List<String> urls = new ArrayList<>();
        urls.add(cdnHost);
        return urls;
    }

    /**
     * 获取配置
     */
    public void execute(Map<String, Object> params, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 12963,
                new Class[]{Map.class, LoadCallback.class}, void.class).isSupported) {
            return;
        }
        // The path is relative to the host, and params is passed on unchanged.
        executeGet(params, "/gamesdk/sdkHotConfig_v2.json", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 12965,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                // A reply whose body fails checkIsJSONObject is reported as failure code -10001,
                // with the message resolved for that code rather than taken from the body.
                if (!CommonTools.checkIsJSONObject(result)) {
                    callback.onFailure(
                            ErrorMessages.resolveErrorMessage("", "",
                                    String.valueOf(-10001)),
                            -10001);
                } else {
                    callback.onSuccess(result);
                }
                // Runs after either outcome, so the callback sees exactly one result and then
                // completion.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 12967,
                        new Class[]{Request.class, Object.class}, void.class).isSupported) {
                    return;
                }
                // Expects a String result, which is cast and sent through the JSON check above.
                onSuccess(request, (String) result);
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 12966,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                // The message comes from the exception and the code from error.getErrorCode().
                // Completion follows as in the success path.
                callback.onFailure(ErrorMessages.getExceptionMessage(error), error.getErrorCode());
                callback.onComplete();
            }

        });
    }
}
