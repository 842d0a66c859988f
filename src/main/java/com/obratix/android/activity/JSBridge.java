/*
 * Turns a JSON message from a web page into a result for the launching activity. finishWithJson
 * reads the "type", "status" and "event" fields and maps them to a result string. It then either
 * returns that string in an Intent under result code 3002 and finishes, or, for an "agreement"
 * bridge receiving event "1", passes the raw JSON to the OnBackListener and leaves the activity
 * open.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * js的jsBridge调用
 */
public class JSBridge {
    public Activity activity;
    /**
     * Compared against "agreement"; any other value sends event "1" messages back as an activity
     * result.
     */
    public String bridgeType;
    public OnBackListener mListener;

    public JSBridge(Activity activity, String type, OnBackListener onBackListener) {
        this.activity = activity;
        this.bridgeType = type;
        this.mListener = onBackListener;
    }


    public static final int JSBRIDGE_FINISH = 3002;

    public static final String TYPE_JS = "type_js";
    public static final String TYPE_JSON = "type_json";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_STATE = "state";

    /**
     * H5调用本地结束webview方法，传入的json包含 "type"、"status"、"event" 字段
     */
    @JavascriptInterface
    public void finishWithJson(String jsonText) {
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                JSONObject json = new JSONObject(jsonText);
                String type = json.optString("type");
                // A missing status defaults to "0" and a missing event to "-1"; optString also
                // turns a numeric 1 into "1", so numbers and strings compare alike.
                String state = "0";
                if (json.has("status")) {
                    state = json.optString("status");
                }
                String event = "-1";
                if (json.has(TYPE_EVENT)) {
                    event = json.optString(TYPE_EVENT);
                }
                // Event "1" is checked before type, so it overrides whatever type the message
                // carries.
                if (TextUtils.equals("1", event)) {
                    if (TextUtils.equals("agreement", bridgeType)) {
                        mListener.onClick(jsonText);
                    } else {
                        setResultWithStateAndFinish(activity, type, jsonText, event, state);
                    }
                } else if (TextUtils.equals("1", type) || TextUtils.equals("2", type)){
                    // For types 1 and 2, status "0" maps to "2" and any other status maps to "1";
                    // e.g. {"type":"2","status":"5"} yields "1".
                    if (TextUtils.equals("0", state)) {
                        setResultAndFinish(activity, "2", jsonText);
                    } else {
                        setResultAndFinish(activity, "1", jsonText);
                    }
                } else if(TextUtils.equals("0", type)){
                    setResultAndFinish(activity, "0", jsonText);
                } else {
                    setResultAndFinish(activity, "-1", jsonText);
                }
            } catch (Throwable e) {
                setResultAndFinish(activity, "-1", jsonText);
            }
        } else {
            setResultAndFinish(activity, "-1", jsonText);
        }
    }

    public void makeToast(String errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The argument is ignored; the result is the empty string, which callers see as distinct from
     * "-1".
     */
    @JavascriptInterface
    public void goBackNativeWithJson(String callBackUrl) {
        setResultAndFinish(activity, "", "");
    }

    /**
     * Adds the state and event extras to the usual pair; only the event "1" path outside agreement
     * mode uses it.
     */
    public final void setResultWithStateAndFinish(Activity activity, String result, String jsonText, String event, String state) {
        Intent intent = new Intent();
        intent.putExtra(JSBridge.TYPE_JS, result);
        intent.putExtra(JSBridge.TYPE_JSON, jsonText);
        intent.putExtra(TYPE_STATE, state);
        intent.putExtra(TYPE_EVENT, event);
        activity.setResult(JSBRIDGE_FINISH, intent);
        activity.finish();
    }

    public final void setResultAndFinish(Activity activity, String result, String jsonText) {
        Intent intent = new Intent();
        intent.putExtra(JSBridge.TYPE_JS, result);
        intent.putExtra(JSBridge.TYPE_JSON, jsonText);
        activity.setResult(JSBRIDGE_FINISH, intent);
        activity.finish();
    }

    public interface OnBackListener {
        void onClick(String jsonText);
    }
}
