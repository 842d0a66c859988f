/*
 * Posts a request to the login hosts and reports the reply through a LoadCallback. execute wraps
 * request, which calls CommonInterface.requestPost with GSCBaseConfig's host list and the given
 * path and forwards the reply to the handler it was given. In execute's handler, a reply that is
 * not a JSON object becomes a failure with code -10001, and a JSON reply goes to onSuccess. A
 * transport error becomes a failure carrying the exception's message and error code. Each of these
 * paths then calls onComplete, so callers can release UI state there.
 */
package com.jallevan.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ConfigModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * callback must not be null: every reply path calls it without a check.
     */
    public void execute(String url, Map<String, Object> params, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{url, params, callback}, this, changeQuickRedirect, false, 15312, new Class[]{String.class, Map.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        request(params, url, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 15314, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Anything that fails checkIsJSONObject is reported as failure -10001. Its message
                // is looked up from that code alone, since both message arguments are empty.
                if (!CommonTools.checkIsJSONObject(result)) {
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)),
                            -10001);
                } else {
                    callback.onSuccess(result);
                }
                // Runs after either branch, so onComplete follows exactly one call to onSuccess or
                // onFailure.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 15316, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The Object overload casts and delegates to the String overload; a result that is
                // not a String would throw ClassCastException here.
                onSuccess(request, (String) result);
            }

            // Line switches stop here: request forwards them to this handler, but execute does not
            // pass them on to the LoadCallback.
            @Override
            public void switchLines(List<String> ips, SwitchState type) {
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 15315, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // e.getErrorCode() becomes the failure code, and onComplete follows just as on the
                // success path.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Posts params to path using the host list from getAllLoginHosts; each event from requestPost
     * is passed straight on to callback.
     */
    public final void request(Map<String, Object> params, String path, final StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, path, callback}, this, changeQuickRedirect, false, 15313, new Class[]{Map.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getAllLoginHosts(), path, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 15317, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, result);
            }

            @Override
            public void switchLines(List<String> ips, SwitchState type) {
                if (PatchProxy.proxy(new Object[]{ips, type}, this, changeQuickRedirect, false, 15319, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike execute's handler, this layer forwards line-switch events, so other
                // callers of request can react to them.
                callback.switchLines(ips, type);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 15318, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onError(request, e);
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 15320, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same cast-and-delegate as in execute; the String overload then hands the reply
                // on to callback.
                onSuccess(request, (String) result);
            }
        });
    }
}
