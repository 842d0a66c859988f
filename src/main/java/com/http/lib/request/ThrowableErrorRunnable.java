/*
 * Ends a bitmap call when checking or decoding the response threw anything, Errors included, on
 * the main thread. It sends onError, then the host list with NO_SWITCH, then onFinish.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

public class ThrowableErrorRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Throwable throwable;

    public final ResponseCallback outer;

    public ThrowableErrorRunnable(ResponseCallback outer, Throwable throwable) {
        this.outer = outer;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResponseCallback responseCallback = outer;
        // handleException turns the Throwable into the HttpException that the callback receives.
        responseCallback.callback.onError(responseCallback.okHttpRequest, HttpException.handleException(throwable));
        ResponseCallback responseCallback2 = outer;
        responseCallback2.callback.switchLines(responseCallback2.request.mHosts, SwitchState.NO_SWITCH);
        outer.callback.onFinish();
    }
}
