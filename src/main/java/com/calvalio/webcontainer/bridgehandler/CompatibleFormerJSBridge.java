/*
 * Object whose two JavascriptInterface methods let page script finish the flow. Finishing clears
 * the global agreement state, sends the page's response under the key cb_web to the shared
 * callback manager, tells the injected container service to finish, and then calls onConfirm.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.base.annotation.annotation.Autowired;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.TagUtils;

public class CompatibleFormerJSBridge {
    /**
     * Set by the generated Autowired injector. That injection must run before the page calls
     * either method, because finishWithJson uses this field without a null check.
     */
    @Autowired
    public RouteProcessService containerService;
    public BridgeResultCallback callback;

    public CompatibleFormerJSBridge(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void finishWithJson(String http_response) {
        //清除全局的协议数据
        TagUtils.clearAgreementState();
        Bundle bundle = new Bundle();
        // The response string is passed on unparsed under bundle_web_value.
        bundle.putString("bundle_web_value", http_response);
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
        containerService.notifyFinish();
        // onConfirm runs last, after the callback manager and container service have been
        // notified.
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @JavascriptInterface
    public void goBackNativeWithJson(String http_response) {
        // Both script entry points share this one path, so any change to finishWithJson changes
        // this method too.
        finishWithJson(http_response);
    }
}
