/*
 * Bridge handler that returns a device-info string to the script. It uses the value given to the
 * constructor or, when that is empty, fetches one from BusinessInfoInternal.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calvalio.webcontainer.BusinessInfoInternal;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

public class DeviceInfoHandler extends JSBridgeHandler {
    public static final String TAG = "DeviceInfoHandler";

    public DeviceInfoHandler() {
    }

    public DeviceInfoHandler(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String deviceInfo;

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        // The request data is only logged; it has no effect on the reply.
        Log.i(TAG, "data -> " + data);
        // The fetched value is kept in the field, so later calls reuse it and fetch again only
        // while it stays null or empty.
        if (TextUtils.isEmpty(deviceInfo)) {
            deviceInfo = BusinessInfoInternal.getDeviceInfo();
        }
        function.onCallBack(deviceInfo);
    }
}
