/*
 * Bridge handler that navigates the router to a route string. The route comes from the page's data
 * or, when that is empty, from the route given at construction. After the router reports back, the
 * handler replies with a status of 0 for a successful jump or 1 for a failed one.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

public class NativeSchemeBridgeHandler extends JSBridgeHandler {
    public String TAG = "NativeSchemeBridgeHandler";
    /**
     * Fallback route, used only when the script sends no data.
     */
    public String route;

    public NativeSchemeBridgeHandler() {

    }

    public NativeSchemeBridgeHandler(String route) {
        this.route = route;
    }

    @Override
    public void handler(final Context context, String data, final JSCallBackFunction function) {
        // With no route from either source, a toast is shown and no reply is sent, so the script's
        // function is never called.
        if (TextUtils.isEmpty(data) && TextUtils.isEmpty(route)) {
            ToastUtils.showToast(context, "route error", Toast.LENGTH_SHORT);
            return;
        }
        // Page data takes priority, and the stored route is used only when the data is empty.
        if (TextUtils.isEmpty(data) && !TextUtils.isEmpty(route)) {
            data = route;
        }

        // Removes JSON string quoting, for example "/game/home" with its quotes becomes
        // /game/home. Every quote character is stripped, not just the outer pair, and only when
        // the string starts with one.
        if (data.startsWith("\"")) {
            data = data.replaceAll("\"", "");
        }

        Log.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());

        // The reply is deferred until the router reports arrival, answered with status 0, or a
        // lost route, answered with status 1.
        Router.getInstance().build(data).navigation(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                function.onCallBack("{\"status\":\"0\",\"msg\":\"scheme jump success\"}");
            }

            @Override
            public void onLost(Postcard postcard) {
                function.onCallBack("{\"status\":\"1\",\"msg\":\"scheme jump fail\"}");
            }
        });
    }
}
