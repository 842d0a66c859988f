/*
 * Bridge handler for a cancel call from the page. It replies to the script with status 0 and
 * message cancel, then notifies the optional result callback through onCancel.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

public class CancelBridgeHandler extends JSBridgeHandler {
    public static final String TAG = "RefuseBridgeHandler";
    /**
     * Stays null with the no-argument constructor, in which case the handler only sends its reply.
     */
    public BridgeResultCallback callback;

    public CancelBridgeHandler() {

    }

    public CancelBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        Log.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        // The script's reply is sent before onCancel runs, so the page always gets an answer
        // whatever the callback does.
        function.onCallBack("{\"status\":\"0\",\"msg\":\"cancel\"}");
        if (callback != null) {
            callback.onCancel();
        }
    }
}
