/*
 * Bridge handler for the page's close or confirm call. It replies to the script with status 0 and
 * the message container closed, then notifies the optional result callback through onConfirm.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

public class ConfirmBridgeHandler extends JSBridgeHandler {
    /**
     * Stays null with the no-argument constructor, in which case the handler only replies.
     */
    public BridgeResultCallback callback;
    public String TAG = "ContainerCloseBridgeHandler";

    public ConfirmBridgeHandler() {
    }

    public ConfirmBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        Log.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        // The reply goes out before onConfirm runs, so the script is answered first.
        function.onCallBack("{\"status\":\"0\",\"msg\":\"container closed\"}");
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
