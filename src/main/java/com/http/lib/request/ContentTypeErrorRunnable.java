/*
 * Ends a bitmap call whose response had no body, no content type, or a type other than GIF or
 * JPEG. It runs on the main thread and sends onError, then the host list with NO_SWITCH, then
 * onFinish.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

public class ContentTypeErrorRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ResponseCallback outer;

    public ContentTypeErrorRunnable(ResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResponseCallback responseCallback = outer;
        // A new exception is built because nothing was thrown; the wrong type is found by
        // comparing header text.
        responseCallback.callback.onError(responseCallback.okHttpRequest, HttpException.handleException(new Exception("content type error")));
        ResponseCallback responseCallback2 = outer;
        responseCallback2.callback.switchLines(responseCallback2.request.mHosts, SwitchState.NO_SWITCH);
        outer.callback.onFinish();
    }
}
