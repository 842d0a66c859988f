package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Js Bridge Handler allow native receivers and returns messages to js
 */
public abstract class JSBridgeHandler {
    /**
     * Subclasses receive the raw data string from JS and answer through the supplied callback
     * function.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The context parameter is named activity but is typed only as Context.
     */
    public abstract void handler(Context activity, String data, JSCallBackFunction function);
}
