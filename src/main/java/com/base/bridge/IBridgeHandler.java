/*
 * Contract for calling a native method by name and answering with a JSON string.
 */
package com.base.bridge;

import android.content.Context;

public interface IBridgeHandler {

    void invokeMethod(Context context, String method, String params, IBridgeHandler.BridgeCallback callback);

    public interface BridgeCallback {
        void onResult(String jsonStr);
    }
}
