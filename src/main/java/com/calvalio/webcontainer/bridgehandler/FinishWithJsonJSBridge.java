/*
 * Bridge handler that passes the page's raw data to an OnBridgeCallback and sends nothing back to
 * the script.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;

public class FinishWithJsonJSBridge extends JSBridgeHandler {

    public OnBridgeCallback callback;

    public FinishWithJsonJSBridge(OnBridgeCallback callback) {
        this.callback = callback;
    }

    /**
     * Name under which this handler can be registered; the class itself never reads it.
     */
    public static final String FINISH_WITH_JSON = "finishWithJson";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        // With a null callback the data is dropped, and in both cases the script's function is
        // never called.
        if (callback != null) {
            callback.onCallBack(data);
        }
    }
}
