/*
 * Abstracts the WebView operations the bridge relies on: loading URLs, evaluating script, adding
 * and removing JavaScript interfaces, and calling named JS handlers with a callback.
 */
package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

import java.util.Map;

public interface IWebView {

    public void callHandler(String handlerName, Object data, OnBridgeCallback callBack);

    public void loadUrl(String url);

    public void addJavascriptInterface(Object object, String name);

    public void evaluateJavascript(String script, Object callback);

    public void removeJavascriptInterface(String name);

    /**
     * Local handlers are kept per view, apart from the global map in JSBridge.
     */
    public void addHandlerLocal(String handlerName, JSBridgeHandler handler);

    public Map<String, JSBridgeHandler> getLocalMessageHandlers();

    public Context getContext();
}
