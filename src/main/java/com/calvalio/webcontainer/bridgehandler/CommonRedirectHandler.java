/*
 * Bridge handler that turns the page's JSON into a redirect model with Gson and hands it to the
 * redirect manager. The outcome comes back asynchronously and is reported to the script as a
 * status JSON string: 0 on success, 1 on failure.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.base.redirect.RedirectModel;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import com.google.gson.Gson;

import app.net.RedirectCallback;
import app.net.RedirectManager;

public class CommonRedirectHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        // Null or empty data is answered with status 1 and never reaches Gson or the redirect
        // manager.
        if (TextUtils.isEmpty(data)) {
            function.onCallBack("{\"status\":\"1\",\"msg\":\"illegal params\"}");
            return;
        }
        RedirectModel redirectModel = new Gson().fromJson(data, RedirectModel.class);

        RedirectManager.getInstance().redirect(context, redirectModel, new RedirectCallback() {
            @Override
            public void redirectFailure(String code, String reason) {
                // The msg is built as code-reason; for example, code E1 with reason timeout gives
                // E1-timeout.
                function.onCallBack("{\"status\":\"1\",\"msg\":\"" + code + "-" + reason + "\"}");
            }

            @Override
            public void onSuccess(boolean userOpenIdType, RedirectModel model) {
                // The userOpenIdType flag and the returned model are not used, so every success
                // gets the same reply.
                function.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
            }
        });
    }
}
