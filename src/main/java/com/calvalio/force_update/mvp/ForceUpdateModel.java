/*
 * Sends the force-update query and hands its outcome to a LoadCallback as raw text. execute passes
 * the caller's map to executeGet for the FORCE_UPDATE endpoint, on the hosts getUrls returns. It
 * turns the HTTP result into either onSuccess with the body or onFailure with a message and code.
 * Whichever of the two it calls, onComplete follows, so a caller can release waits or state in
 * onComplete alone.
 */
package com.calvalio.force_update.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ForceUpdateModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> map, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 13325, new Class[]{Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        executeGet(map, CommonInterface.FORCE_UPDATE, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 13326, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object is reported as a failure with code -10001
                // rather than passed on, so onSuccess here only receives JSON-object text.
                if (!CommonTools.checkIsJSONObject(response)) {
                    LoadCallback loadCallback = callback;
                    loadCallback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 13327, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // Hosts come from the static apiHosts list, not from the free-flow host list the free
        // models use.
        return GSCBaseConfig.apiHosts;
    }
}
