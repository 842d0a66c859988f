/*
 * Posts analytics events as JSON to a report address. configure must succeed before anything is
 * sent: it builds the address from the cid info and seeds the common parameters every report
 * carries, and addParam adds more. report merges those parameters with an event id and payload and
 * passes the result to postReport, which re-sends a failed payload once as a separate event.
 */
package com.veltefen.messagesdk.support;

import android.text.TextUtils;
import android.util.Base64;

import com.veltefen.messagesdk.entity.CidInfo;
import com.veltefen.messagesdk.network.HttpClient2;
import com.veltefen.messagesdk.network.HttpResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    public volatile static ReportManager instance;
    public String reportAddress;
    public CidInfo cidInfo;
    public boolean configured;
    public final Map<String, String> commonParams = new HashMap<>();

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void configure(CidInfo cidInfo, String cfAddress) {
        MessageSdkLogger.logDebug("");
        if (cidInfo == null || TextUtils.isEmpty(cfAddress)) {
            MessageSdkLogger.logError("cidInfo:" + cidInfo + ",cfAddress:" + cfAddress);
            return;
        }
        // Appends a query to the given address: cfAddress "X" with serviceId "s1" and cid "c1"
        // yields "X?id=s1&cid=c1".
        String address = String.format("?id=%s&cid=%s", cidInfo.getServiceId(), cidInfo.getCid());
        reportAddress = cfAddress + address;
        this.cidInfo = cidInfo;
        configured = true;
        commonParams.put("sdk_version", "master-2.3.0-6b313f27");
        commonParams.put("instanceId", cidInfo.getServiceId());
        commonParams.put("cid", cidInfo.getCid());
    }

    public void addParam(String key, String value) {
        MessageSdkLogger.logDebug("key:" + key + ",value:" + value + ",mCommReport:" + commonParams.toString());
        // A repeated key replaces the old value, and the parameter appears in every later report.
        commonParams.put(key, value);
    }

    public void report(String eventId, Map<String, Object> eventInfo) {
        if (!configured || cidInfo == null) {
            return;
        }
        // The JSON takes the common parameters as they are now, then eventId and eventInfo are
        // written over any entries of the same name; a null eventInfo becomes an empty string.
        JSONObject json = new JSONObject(commonParams);
        try {
            json.put("eventId", eventId);
            json.put("eventInfo", eventInfo == null ? "" : new JSONObject(eventInfo));
            postReport(json);
        } catch (JSONException e) {
            MessageSdkLogger.logException(e);
        }
    }

    public void postReport(JSONObject json) {
        if (!configured || cidInfo == null) {
            return;
        }
        HttpClient2.getInstance().postJson(reportAddress, json, new HttpResultListener() {
            @Override
            public void onError(String errorInfo) {
                MessageSdkLogger.logDebug("response error:" + errorInfo);

                try{
                    JSONObject newJson = new JSONObject(commonParams);
                    // On failure, one follow-up report with eventId "4020" carries the original
                    // JSON as Base64; a failure of that follow-up is only logged, so errors never
                    // go beyond this one extra request.
                    newJson.put("eventId", "4020");
                    newJson.put("eventInfo", Base64.encodeToString(
                            (json == null ? "" : json.toString()).getBytes(),Base64.DEFAULT));
                    HttpClient2.getInstance().postJson(reportAddress, newJson, new HttpResultListener() {
                        @Override
                        public void onError(String errorInfo) {
                            MessageSdkLogger.logDebug("response error:" + errorInfo);
                        }
                        @Override
                        public void onResult(String info) {
                            MessageSdkLogger.logDebug("response:" + info);
                        }
                    });
                }catch (Exception e) {
                    MessageSdkLogger.logException(e);
                }
            }

            @Override
            public void onResult(String info) {
                MessageSdkLogger.logDebug("response:" + info);
            }
        });
    }
}
