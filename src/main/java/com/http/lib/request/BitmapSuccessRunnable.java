/*
 * Delivers a decoded bitmap to the caller's callback on the main thread, after ResponseCallback
 * has accepted an image response. run sends onSuccess first, then the host list with NO_SWITCH,
 * and then onFinish, in that order.
 */
package com.http.lib.request;

import android.graphics.Bitmap;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.model.SwitchState;

public class BitmapSuccessRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Bitmap bitmap;

    public final ResponseCallback outer;

    public BitmapSuccessRunnable(ResponseCallback outer, Bitmap bitmap) {
        this.outer = outer;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResponseCallback responseCallback = outer;
        responseCallback.callback.onSuccess(responseCallback.okHttpRequest, bitmap);
        ResponseCallback responseCallback2 = outer;
        // Image requests always report NO_SWITCH here, while the JSON and string success paths ask
        // getSwitchState(true).
        responseCallback2.callback.switchLines(responseCallback2.request.mHosts, SwitchState.NO_SWITCH);
        outer.callback.onFinish();
    }
}
