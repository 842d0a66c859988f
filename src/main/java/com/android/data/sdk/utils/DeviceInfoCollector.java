/*
 * Gathers build, telephony and display details into a JSON object used as a request header. It
 * then lets a PreDefined hook add more fields to the same object before the object is logged and
 * returned. It uses the context given at construction.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.android.data.sdk.PreDefined;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * collect device info add to header
 */
public class DeviceInfoCollector {

    public Context context;

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * get Device Info
     *
     * @return head JsonObject
     */
    public JSONObject getDeviceInfo(PreDefined preDefined) {
        // Basic device information
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        JSONObject head = new JSONObject();
        try {
            head.put("brand", android.os.Build.BRAND);
            head.put("model", android.os.Build.MODEL);
            head.put("sdk", android.os.Build.VERSION.SDK_INT);
            head.put("release", android.os.Build.VERSION.RELEASE);
            // Without a TelephonyManager the telephony keys are left out entirely.
            if (tm != null) {
                head.put("NetworkCountryIso", tm.getNetworkCountryIso());
                head.put("NetworkOperator", tm.getNetworkOperator());
                // Only the network operator name is URL-encoded as UTF-8; the SIM operator name is
                // stored raw.
                head.put("NetworkOperatorName", URLEncoder.encode(tm.getNetworkOperatorName(), "UTF-8"));
                head.put("NetworkType", String.valueOf(tm.getNetworkType()));
                head.put("PhoneType", String.valueOf(tm.getPhoneType()));
                head.put("SimCountryIso", tm.getSimCountryIso());
                head.put("SimOperator", tm.getSimOperator());
                head.put("SimOperatorName", tm.getSimOperatorName());
                head.put("SimState", tm.getSimState() + "");
            }
            head.put("ProvidersName ", "UNKNOW");

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics != null) {
                int widthPixels = metrics.widthPixels;
                int heightPixels = metrics.heightPixels;
                // The shorter side is written first, so a 1080 by 2340 screen at 440 dpi gives
                // "1080*2340*440" in either orientation.
                head.put("Display", (Math.min(widthPixels, heightPixels) + "*" + Math.max(widthPixels, heightPixels) + "*" + metrics.densityDpi));
            }
        } catch (Exception e) {
            // An exception stops the remaining puts, but the keys already added stay in head.
            LogUtils.printExceptionStackTrace(e);
        }

        if (preDefined != null) {
            // Runs even after an exception, and receives tm even when it is null.
            preDefined.getDeviceInfoWithPermission(tm, head);
        }
        LogUtils.d("head:" + head.toString());
        return head;
    }

}
