/*
 * Delivers the converted result of a JSON callback on the main thread, after the status code
 * counted as success. It sends onSuccess, then the host list with its switch state, then onFinish.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class JsonSuccessRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Object value;

    public final ResponseCallback outer;

    public JsonSuccessRunnable(ResponseCallback outer, Object value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResponseCallback responseCallback = outer;
        responseCallback.callback.onSuccess(responseCallback.okHttpRequest, value);
        ResponseCallback responseCallback2 = outer;
        // Gives SWITCHED if switchLine moved to another host before this success (currentTimes of
        // 1 or more), and NO_SWITCH otherwise.
        responseCallback2.callback.switchLines(responseCallback2.request.mHosts, responseCallback2.request.getSwitchState(true));
        outer.callback.onFinish();
    }
}
