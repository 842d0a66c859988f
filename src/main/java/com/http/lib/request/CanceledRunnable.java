/*
 * Ends a call that OkHttp reported as canceled, on the main thread. It sends onError with the
 * wrapped IOException, then the host list, then onFinish, and it does not try another host.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;

import java.io.IOException;

public class CanceledRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final IOException exception;

    public final ResponseCallback outer;

    public CanceledRunnable(ResponseCallback outer, IOException exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResponseCallback responseCallback = outer;
        responseCallback.callback.onError(responseCallback.okHttpRequest, HttpException.handleException(this.exception));
        ResponseCallback responseCallback2 = outer;
        // getSwitchState(false) always returns ALL_FAILED, whatever currentTimes holds, so a
        // canceled call is reported as all lines failed.
        responseCallback2.callback.switchLines(responseCallback2.request.mHosts, responseCallback2.request.getSwitchState(false));
        outer.callback.onFinish();
    }
}
