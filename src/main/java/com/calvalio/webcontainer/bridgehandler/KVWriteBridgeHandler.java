/*
 * Bridge handler that parses a key and value from the page's JSON, stores them through SPUtils,
 * and replies success to the script.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.base.commonlib.buvid.SPUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import com.google.gson.Gson;

public class KVWriteBridgeHandler extends JSBridgeHandler {

    public static final String TAG = "kvWrite";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        Log.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        KVModel kvModel = new Gson().fromJson(data, KVModel.class);
        // Storage uses the application object, not the context passed to the handler.
        SPUtils.put(CommonUtils.getApplication(), kvModel.key, kvModel.value);
        // Success is replied once put returns; the handler does not read the value back to check
        // it.
        function.onCallBack("{\"status\":\"0\",\"msg\":\"success\"}");
    }
}
