/*
 * Exposes methods that page JavaScript can call and posts each call onto mMainHandler, so handlers
 * run on that handler's thread instead of the JavaScript calling thread. Named calls are looked up
 * first in the web view's local handlers and then in BridgeTiny's shared handlers. Replies go back
 * through CallBack, which sends the data to BridgeTiny.sendResponse with the caller's callback id.
 */
package com.calvalio.webcontainer.jsbridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.calvalio.webcontainer.bridgehandler.FinishWithJsonJSBridge;

import java.util.Map;

public class BridgeJavaScriptInterface extends BaseJavaScriptInterface {
    public BridgeTiny mBridge;
    public IWebView mWebView;

    public BridgeJavaScriptInterface(Map<String, OnBridgeCallback> callbackMap, IWebView webView, BridgeTiny bridge) {
        super(callbackMap);
        this.mWebView = webView;
        this.mBridge = bridge;
    }

    @JavascriptInterface
    public void finishWithJson(final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // No callback id comes with this call, so the handler's reply is sent with an
                // empty id.
                JSBridgeHandler jsBridgeHandler = mBridge.getMessageHandlers().get(FinishWithJsonJSBridge.FINISH_WITH_JSON);
                if (jsBridgeHandler != null) {
                    jsBridgeHandler.handler(mWebView.getContext(), json, new CallBack(""));
                }
            }
        });
    }

    @JavascriptInterface
    public void goBackNativeWithJson(final String json) {
        // Same behaviour as finishWithJson under a second name that the page can call.
        finishWithJson(json);
    }

    @JavascriptInterface
    public void handler(final String handlerName, final String data, final String callbackId) {
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A local handler wins over a bridge handler registered under the same name; if
                // neither map has the name, the call is dropped and no reply is sent.
                if (mWebView.getLocalMessageHandlers().containsKey(handlerName)) {
                    mWebView.getLocalMessageHandlers().get(handlerName).handler(mWebView.getContext(), data, new CallBack(callbackId));
                } else if (mBridge.getMessageHandlers().containsKey(handlerName)){
                    mBridge.getMessageHandlers().get(handlerName).handler(mWebView.getContext(), data, new CallBack(callbackId));
                }
            }
        });
    }

    @JavascriptInterface
    public void handlerMethod(final String methodName, final String className, final String callbackId, final String[] params) {
        if(TextUtils.isEmpty(methodName) || TextUtils.isEmpty(className)){
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each registered reflect-method handler receives the call, and each gets its own
                // CallBack with the same id, so more than one reply can arrive for one id.
                if (JSBridge.INSTANCE.getReflectMethodHandlers() == null || JSBridge.INSTANCE.getReflectMethodHandlers().size() == 0) {
                    return;
                }
                for (JSBridgeReflectMethodHandler handler : JSBridge.INSTANCE.getReflectMethodHandlers()) {
                    handler.handlerReflectMethod(mWebView.getContext(), methodName, className, params, new CallBack(callbackId));
                }
            }
        });
    }

    /**
     * Links one handler invocation to its JavaScript callback id; every onCallBack call sends its
     * data to the page under that id.
     */
    public class CallBack implements JSCallBackFunction {

        public String callbackId;

        public CallBack(String id) {
            callbackId = id;
        }

        @Override
        public void onCallBack(String data) {
            mBridge.sendResponse(data, callbackId);
        }
    }

    @Override
    public String send(String data) {
        // The incoming data is ignored, and the same fixed text is always returned.
        return "it is default response";
    }
}
