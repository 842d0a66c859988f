package com.calvalio.webcontainer.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import java.util.Map;

/**
 * The object the bridge adds to the page (see {@link BridgeTiny#JS_INTERFACE_NAME}). Besides the
 * calls of its subclass it takes the page's answers to native calls: {@link #response} carries a
 * {@link JSResponse} as JSON and hands its data to the callback stored under its id.
 */
public abstract class BaseJavaScriptInterface {

    /**
     * The same synchronized map BridgeTiny fills in callHandler.
     */
    public final Map<String, OnBridgeCallback> mCallbacks;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BaseJavaScriptInterface(Map<String, OnBridgeCallback> callbacks) {
        this.mCallbacks = callbacks;
    }

    @JavascriptInterface
    public void response(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        final JSResponse response;
        try {
            // Malformed JSON makes Gson throw a RuntimeException.
            response = new Gson().fromJson(json, JSResponse.class);
        } catch (RuntimeException e) {
            JSBridgeLog.e("Bridge", "bad response " + json);
            return;
        }
        if (response == null || TextUtils.isEmpty(response.responseId)) {
            return;
        }
        // remove, not get: each id is answered once, and a repeated response with that id is
        // dropped.
        final OnBridgeCallback callback = mCallbacks.remove(response.responseId);
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCallBack(response.responseData);
                }
            });
        }
    }

    /** A plain message from the page (no handler name); the answer goes straight back. */
    public abstract String send(String data);
}
