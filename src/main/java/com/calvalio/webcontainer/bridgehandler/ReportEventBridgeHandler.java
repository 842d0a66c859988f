/*
 * Parses a JSON event sent by page JavaScript, passes its fields to BaseSDKConnectManager's custom
 * event report, and then answers the page with a fixed success JSON string.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEventBridgeHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction callBack) {
        // With null or empty data the method returns at once, and the page's callback never
        // receives a reply.
        if (TextUtils.isEmpty(data)) return;

        try {
            // getString and getJSONObject throw JSONException if any of the five keys is missing
            // or has the wrong type; the catch below only logs it, so no reply is sent.
            JSONObject jsonObject = new JSONObject(data);
            String pageName = jsonObject.getString("page_name");
            String eventId = jsonObject.getString("event_id");
            String modelName = jsonObject.getString("model_name");
            String logLevel = jsonObject.getString("log_level");

            JSONObject extra = jsonObject.getJSONObject("extra");
            Gson json = new Gson();
            // The extra object is written back to JSON text and read by Gson into a raw Map.
            Map extraMap = json.fromJson(String.valueOf(extra), Map.class);

            BaseSDKConnectManager.getInstance().reportCustomEvent(true,pageName,eventId,modelName,logLevel,extraMap);

            callBack.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
