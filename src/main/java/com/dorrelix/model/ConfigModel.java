/*
 * Sends a POST of caller parameters to a gateway path across the host list that ShareCDNConfig
 * supplies, and turns the raw string reply into LoadCallback results. execute wraps the caller's
 * LoadCallback in an adapter StringCallback, and postWithCdnHosts wraps that adapter again in a
 * forwarder handed to CommonInterface.requestPost. Replies therefore pass from the network layer
 * through the forwarder, then the adapter, and then reach the caller. The adapter also reorders
 * GSCBaseConfig's login hosts when the network layer reports a line switch. Each method first
 * calls PatchProxy.proxy with its own arguments and returns at once when that result reports
 * isSupported.
 */
package com.dorrelix.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.dorrelix.net.ShareCDNConfig;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ConfigModel {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy check made by this class's own
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The url argument becomes the gateway path in postWithCdnHosts, which takes params first and
     * the path second. Once the reply or error is handled, the caller's callback receives exactly
     * one of onSuccess or onFailure, followed by onComplete.
     */
    public void execute(String url, Map<String, Object> params, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{url, params, callback}, this, changeQuickRedirect, false, 15330, new Class[]{String.class, Map.class, LoadCallback.class}, void.class).isSupported) {
            return;
        }
        postWithCdnHosts(params, url, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> data, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{data, state}, this, changeQuickRedirect, false, 15334, new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                    return;
                }
                // Copies the reported host list into a new LinkedList before passing it, with the
                // current login hosts, to reorderHosts, so reorderHosts works on a list separate
                // from the one the network layer passed in.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(data));
            }

            @Override
            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 15332, new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                // A body that is not a JSON object becomes a failure with code -10001, whose
                // message is resolved from the text "-10001" and two empty strings.
                if (!CommonTools.checkIsJSONObject(body)) {
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(body);
                }
                // Runs after either branch, so the caller gets one completion signal per reply,
                // whatever its content.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 15333, new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                // The error code comes from the HttpException itself, and onComplete follows just
                // as it does on success.
                callback.onFailure(ErrorMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * The host list, timeout and switch count are read from ShareCDNConfig.shareConfig() on each
     * call, so changes to that configuration apply to the next request.
     */
    public final void postWithCdnHosts(Map<String, Object> params, String gateway, final StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, gateway, callback}, this, changeQuickRedirect, false, 15331, new Class[]{Map.class, String.class, StringCallback.class}, void.class).isSupported) {
            return;
        }
        // The forwarder below passes each event unchanged to the given callback; its only added
        // step is its own PatchProxy check.
        CommonInterface.requestPost(params
                , ShareCDNConfig.shareConfig().currentCommonNetList()
                , gateway
                , ShareCDNConfig.shareConfig().getConfigInitTimeout()
                , ShareCDNConfig.shareConfig().getConfigInitSwitchTimes()
                , new StringCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Request request, String body) {
                        if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 15336, new Class[]{Request.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        callback.onSuccess(request, body);
                    }

                    @Override
                    public void switchLines(List<String> data, SwitchState state) {
                        if (PatchProxy.proxy(new Object[]{data, state}, this, changeQuickRedirect, false, 15338, new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                            return;
                        }
                        callback.switchLines(data, state);
                    }

                    @Override
                    public void onError(Request request, HttpException httpException) {
                        if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 15337, new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                            return;
                        }
                        callback.onError(request, httpException);
                    }
                });
    }
}
