/*
 * Ends a bitmap call that failed at the transport level, on the main thread. It wraps the
 * IOException through HttpException.handleException and never switches host.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;

import java.io.IOException;

public class IoErrorRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final IOException exception;

    public final ResponseCallback outer;

    public IoErrorRunnable(ResponseCallback outer, IOException exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResponseCallback responseCallback = outer;
        responseCallback.callback.onError(responseCallback.okHttpRequest, HttpException.handleException(this.exception));
        // Unlike the other error runnables, no switchLines report is sent: only onError and then
        // onFinish.
        outer.callback.onFinish();
    }
}
