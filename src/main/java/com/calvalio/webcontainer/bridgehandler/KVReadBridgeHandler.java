/*
 * Bridge handler that reads the stored value for the key in the page's JSON and echoes the same
 * object back to the script with its value filled in.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.base.commonlib.buvid.SPUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import com.google.gson.Gson;

public class KVReadBridgeHandler extends JSBridgeHandler {

    public static final String TAG = "kvRead";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        Log.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        Gson json = new Gson();
        // Any value the page sent is ignored, because the next line overwrites it.
        KVModel kvModel = json.fromJson(data, KVModel.class);
        // A missing key falls back to the empty-string default, and String.valueOf turns whatever
        // SPUtils returns into text.
        kvModel.value = String.valueOf(SPUtils.get(CommonUtils.getApplication(), kvModel.key, ""));
        function.onCallBack(json.toJson(kvModel));
    }
}
