/*
 * Turns a page's "toast" bridge call into a native toast and answers the page with a JSON status:
 * "0" once the toast is shown, "1" when there is no text to show.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

/**
 * "toast": the page asks for a native toast. Data is {"message": text, "duration": 0 short | 1 long},
 * or plain text.
 */
public class ToastBridgeHandler extends JSBridgeHandler {
    public String TAG = "ToastBridgeHandler";

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        Log.d(TAG, "data->" + data + ",Thread is " + Thread.currentThread().getName());
        String message = data;
        int duration = Toast.LENGTH_SHORT;
        try {
            JSONObject object = new JSONObject(data);
            message = object.optString("message");
            // Only the long value (1) picks a long toast; any other number, such as 2 or -1, falls
            // back to short.
            duration = object.optInt("duration", Toast.LENGTH_SHORT) == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        } catch (Exception e) {
            // not JSON: the data is the text itself
        }
        // A JSON object without "message" gives "" here, and null data leaves message null; both
        // end with status 1 and no toast.
        if (TextUtils.isEmpty(message)) {
            function.onCallBack("{\"status\":\"1\",\"msg\":\"empty message\"}");
            return;
        }
        ToastUtils.showToast(context, message, duration);
        function.onCallBack("{\"status\":\"0\",\"msg\":\"toast shown\"}");
    }
}
