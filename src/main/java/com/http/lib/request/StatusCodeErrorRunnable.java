/*
 * Ends a bitmap call whose status code was not a success code, or whose decoded bitmap was null,
 * on the main thread. It sends onError with the code in the message, then the host list with
 * NO_SWITCH, then onFinish.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

public class StatusCodeErrorRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int statusCode;

    public final ResponseCallback outer;

    public StatusCodeErrorRunnable(ResponseCallback outer, int statusCode) {
        this.outer = outer;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResponseCallback responseCallback = outer;
        // For a null bitmap on a success code, the message still reads "state code error" followed
        // by that success code.
        responseCallback.callback.onError(responseCallback.okHttpRequest, HttpException.handleException(new Exception("state code error:" + statusCode)));
        ResponseCallback responseCallback2 = outer;
        responseCallback2.callback.switchLines(responseCallback2.request.mHosts, SwitchState.NO_SWITCH);
        outer.callback.onFinish();
    }
}
