/*
 * Bridge handler that returns a game-info string to the script. It uses the value given to the
 * constructor or, when that is empty, fetches one from BusinessInfoInternal.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calvalio.webcontainer.BusinessInfoInternal;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

public class GameInfoHandler extends JSBridgeHandler {
    public static final String TAG = "GameInfoHandler";

    public GameInfoHandler() {

    }

    public GameInfoHandler(String gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String gameInfo;

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        // The request data is only logged and does not shape the reply.
        Log.i(TAG, "data -> " + data);
        // Once fetched, the value is stored in the field and reused; it is fetched again only
        // while it is null or empty.
        if (TextUtils.isEmpty(gameInfo)) {
            gameInfo = BusinessInfoInternal.getGameInfo();
        }
        function.onCallBack(gameInfo);
    }
}
