/*
 * Fetches the share configuration with a GET to ShareConstant.SHARE over the host list from
 * ShareCDNConfig, and reports the body to a LoadCallback. execute builds an adapter StringCallback
 * and hands it to getWithCdnHosts, which wraps it in a forwarder passed to
 * CommonInterface.requestGet. A reply moves from the network layer through the forwarder to the
 * adapter, which checks that the body is a JSON object before calling the caller's LoadCallback.
 * Unlike a POST, the request carries no parameter map. As in every method here, a PatchProxy.proxy
 * result that reports isSupported makes the method return before its body runs.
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
import com.dorrelix.net.ShareConstant;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

public class ShareConfigModel {
    /**
     * Redirect argument handed to each PatchProxy.proxy check in this class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The gateway path is fixed to ShareConstant.SHARE, so a caller supplies only the callback.
     * Each reply ends with onSuccess or onFailure and then onComplete.
     */
    public void execute(final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 15340, new Class[]{LoadCallback.class}, void.class).isSupported) {
            return;
        }
        getWithCdnHosts(ShareConstant.SHARE, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> data, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{data, state}, this, changeQuickRedirect, false, 15344, new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                    return;
                }
                // A line switch reorders the login hosts in GSCBaseConfig using a LinkedList copy
                // of the reported order, not the CDN list the request used.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(data));
            }

            @Override
            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 15342, new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Any body other than a JSON object, such as an array or plain text, reaches the
                // caller as failure -10001, with a message resolved from that code's text.
                if (!CommonTools.checkIsJSONObject(body)) {
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(body);
                }
                // Called on both branches, so a caller can end its loading state in one place.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 15343, new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                // The message comes from ErrorMessages and the code from the exception, and
                // onComplete then closes the request as on success.
                callback.onFailure(ErrorMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Timeout and switch count come from the same ShareCDNConfig instance as the host list, each
     * read freshly per request.
     */
    public final void getWithCdnHosts(String gateway, final StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{gateway, callback}, this, changeQuickRedirect, false, 15341, new Class[]{String.class, StringCallback.class}, void.class).isSupported) {
            return;
        }
        // The forwarder relays onSuccess, switchLines and onError unchanged to the supplied
        // callback.
        CommonInterface.requestGet(ShareCDNConfig.shareConfig().currentCommonNetList()
                , gateway
                , ShareCDNConfig.shareConfig().getConfigInitTimeout()
                , ShareCDNConfig.shareConfig().getConfigInitSwitchTimes()
                , new StringCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Request request, String body) {
                        if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 15346, new Class[]{Request.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        callback.onSuccess(request, body);
                    }

                    @Override
                    public void switchLines(List<String> data, SwitchState state) {
                        if (PatchProxy.proxy(new Object[]{data, state}, this, changeQuickRedirect, false, 15348, new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                            return;
                        }
                        callback.switchLines(data, state);
                    }

                    @Override
                    public void onError(Request request, HttpException httpException) {
                        if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 15347, new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                            return;
                        }
                        callback.onError(request, httpException);
                    }
                });
    }
}
