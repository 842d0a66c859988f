package com.calvalio.webcontainer.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between a page and native handlers (a small take on the JSBridge protocol its package
 * follows).
 * <p>
 * Page to native: the page calls {@code WebViewJavascriptBridge.handler(name, data, callbackId)} on
 * the object added under {@link #JS_INTERFACE_NAME}; the handler's answer comes back through
 * {@link #sendResponse} as a {@link JSResponse}. After each page load the script {@link #BRIDGE_JS}
 * adds {@code window.JSBridge} with {@code callHandler(name, data, callback)} (which does the above
 * and keeps the callback) and {@code registerHandler(name, function(data, reply))}.
 * <p>
 * Native to page: {@link #callHandler} sends a {@link JSRequest} to a handler the page registered;
 * its reply comes back through {@code WebViewJavascriptBridge.response(json)} to the
 * {@link OnBridgeCallback}. Messages sent before the script is in place wait for it.
 */
public class BridgeTiny {

    public static final String JS_INTERFACE_NAME = "WebViewJavascriptBridge";
    public static final String JS_DISPATCH = "JSBridge._handleMessageFromNative";

    /**
     * The window.JSBridge check keeps a second run on the same page from resetting its callbacks
     * and handlers. JSBridgeReady fires once per page. reply sends only when the message had a
     * callbackId, and an unregistered handler is answered with null.
     */
    public static final String BRIDGE_JS = "(function(){"
            + "if(window.JSBridge){return;}"
            + "var callbacks={},handlers={},uid=0,nativeBridge=window." + JS_INTERFACE_NAME + ";"
            + "function text(d){return typeof d==='string'?d:JSON.stringify(d===undefined?null:d);}"
            + "function callHandler(name,data,callback){var id='';"
            + "if(callback){id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=callback;}"
            + "nativeBridge.handler(name,text(data),id);}"
            + "function registerHandler(name,fn){handlers[name]=fn;}"
            + "function _handleMessageFromNative(json){var msg=typeof json==='string'?JSON.parse(json):json;"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];"
            + "if(cb){delete callbacks[msg.responseId];cb(msg.responseData);}return;}"
            + "var reply=function(d){if(msg.callbackId){nativeBridge.response(JSON.stringify("
            + "{responseId:msg.callbackId,responseData:text(d)}));}};"
            + "var h=handlers[msg.handlerName];if(h){h(msg.data,reply);}else{reply(null);}}"
            + "window.JSBridge={callHandler:callHandler,registerHandler:registerHandler,"
            + "_handleMessageFromNative:_handleMessageFromNative};"
            + "var ev=document.createEvent('Events');ev.initEvent('JSBridgeReady',false,false);"
            + "document.dispatchEvent(ev);"
            + "})();";

    public final IWebView mWebView;
    /**
     * Filled on the caller's thread and emptied from the JS interface thread, hence synchronized.
     */
    public final Map<String, OnBridgeCallback> mCallbacks = Collections.synchronizedMap(new HashMap<String, OnBridgeCallback>());
    /**
     * Non-null means the page has no script yet, so messages queue. It starts non-null, so
     * messages before the first load wait too.
     */
    public List<String> mStartupMessages = new ArrayList<>();
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());
    public long mUniqueId = 0;

    public BridgeTiny(IWebView webView) {
        this.mWebView = webView;
        webView.addJavascriptInterface(new BridgeJavaScriptInterface(mCallbacks, webView, this), JS_INTERFACE_NAME);
    }

    /** The handlers every page can call (the global ones of {@link JSBridge}). */
    public Map<String, JSBridgeHandler> getMessageHandlers() {
        return JSBridge.INSTANCE.getMessageHandlers();
    }

    public void callHandler(String handlerName, Object data, OnBridgeCallback callback) {
        JSRequest request = new JSRequest();
        request.handlerName = handlerName;
        // Strings pass as they are, so they are not quoted twice; null stays null, and other
        // objects become JSON.
        request.data = data == null || data instanceof String ? (String) data : new Gson().toJson(data);
        if (callback != null) {
            // The counter plus the time keeps ids apart within this bridge, e.g.
            // "native_cb_1_<millis>".
            request.callbackId = "native_cb_" + (++mUniqueId) + "_" + System.currentTimeMillis();
            mCallbacks.put(request.callbackId, callback);
        }
        dispatch(new Gson().toJson(request));
    }

    public void sendResponse(String data, String callbackId) {
        // A page call without a callback sends id '', so no answer goes back.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSResponse response = new JSResponse();
        response.responseId = callbackId;
        response.responseData = data;
        dispatch(new Gson().toJson(response));
    }

    /** Called when a page has loaded: puts the script in place, then sends what waited for it. */
    public void onPageFinished() {
        // The queue is nulled first so the dispatches below go straight out. They are evaluated
        // after the script, because both go through evaluateJavascript in this order.
        List<String> waiting = mStartupMessages;
        mStartupMessages = null;
        webViewLoadJs(BRIDGE_JS);
        if (waiting != null) {
            for (String message : waiting) {
                dispatch(message);
            }
        }
    }

    /** A new page starts without the script. */
    public void onPageStarted() {
        // An existing queue is kept, so messages waiting since an earlier start are not lost.
        if (mStartupMessages == null) {
            mStartupMessages = new ArrayList<>();
        }
    }

    public void dispatch(String messageJson) {
        if (mStartupMessages != null) {
            mStartupMessages.add(messageJson);
            return;
        }
        // quote turns the JSON into a JS string literal that the page parses again: {"a":1}
        // becomes "{\"a\":1}".
        webViewLoadJs(JS_DISPATCH + "(" + JSONObject.quote(messageJson) + ");");
    }

    public void webViewLoadJs(final String js) {
        // evaluateJavascript is called on the main thread; from any other thread the call is
        // posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mWebView.evaluateJavascript(js, null);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript(js, null);
                }
            });
        }
    }

    public void freeMemory() {
        // Pending callbacks are dropped and never called. A cleared queue stays non-null, so later
        // messages still wait for a page load.
        mCallbacks.clear();
        if (mStartupMessages != null) {
            mStartupMessages.clear();
        }
    }
}
