/*
 * Bridge handler that reads a uri field from the page's JSON. When the URI starts with the portal
 * prefix checked below, it copies the URI's query parameters into a Bundle and passes them to the
 * route service the router resolves for that URI. It never calls the script's callback function,
 * and any exception is caught and only printed.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class OpenUriBridgeHandler extends JSBridgeHandler {

    public static final String OPEN_URI_HANDLER = "openUri";
    public String TAG = "OpenUriBridgeHandler";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        Log.d(TAG, "uriStr->" + data + ",Thread is " + Thread.currentThread().getName());
        try {
            // Null or empty data is skipped without any reply.
            if (!TextUtils.isEmpty(data)) {
                // getString throws JSONException when the field is absent, and the catch below
                // handles it.
                String uriStr = new JSONObject(data).getString("uri");
                // URIs with any other prefix are ignored and get no reply.
                if (uriStr.startsWith("zallatix://portal")) {
                    Uri uri = Uri.parse(uriStr);
                    Bundle mBundle = new Bundle();
                    Map<String, String> params = com.base.router.utils.TextUtils.splitQueryParameters(uri);
                    Iterator<String> keys = params.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = params.get(key);
                        mBundle.putString(key, value);
                    }
                    // The router's result is cast to BaseRouteProcessService, so a route that
                    // resolves to any other type throws, and the catch below handles it.
                    BaseRouteProcessService baseRouteProcessService = (BaseRouteProcessService) Router.getInstance().build(uri).navigation();
                    // Nothing the service produces is passed back to the page.
                    baseRouteProcessService.withParams(mBundle)
                            .subscribe(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
