/*
 * Callback for handlers registered through JSBridge.registerRefMethodHandler, which reply through
 * a JSCallBackFunction.
 */
package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

/**
 * Reflect Method Handler
 */
public interface JSBridgeReflectMethodHandler {
    void handlerReflectMethod(Context activity,String method,String methodName,String[] keys,JSCallBackFunction function);
}
