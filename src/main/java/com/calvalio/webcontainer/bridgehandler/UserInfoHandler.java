/*
 * Answers a page's request with a user info string, which is either passed to the constructor or
 * fetched on demand from BusinessInfoInternal.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calvalio.webcontainer.BusinessInfoInternal;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

public class UserInfoHandler extends JSBridgeHandler {

    public static final String TAG = "UserInfoHandler";

    public String userInfo;

    public UserInfoHandler() {

    }

    public UserInfoHandler(String userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction callBack) {
        // The incoming data is only logged and has no effect on the reply.
        Log.i(TAG, "data -> " + data);

        // A fetched value is cached in the field, so later calls reuse it; the fetch runs again
        // only while the field is still null or empty.
        if (TextUtils.isEmpty(userInfo)) {
            userInfo = BusinessInfoInternal.getUserInfo();
        }

        callBack.onCallBack(userInfo);
    }

}
