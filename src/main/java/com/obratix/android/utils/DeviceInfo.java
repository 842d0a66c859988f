/*
 * Gathers a snapshot of the device into a JSONObject: build brand, model and SDK level, telephony
 * network and SIM fields, a carrier label derived from the SIM operator code, and screen size with
 * density. buildDeviceInfo() needs a Context to reach the telephony service and the resources. Any
 * throwable stops the filling, and the object built so far is returned, or null if the failure
 * came before the object was created.
 */
package com.obratix.android.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.URLEncoder;

import org.json.JSONObject;

public class DeviceInfo {

    public Context context = null;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public JSONObject buildDeviceInfo() {
        JSONObject info = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            info = new JSONObject();
            info.put("brand", android.os.Build.BRAND);
            info.put("model", android.os.Build.MODEL);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("release", Build.VERSION.RELEASE);

            info.put("NetworkCountryIso", tm.getNetworkCountryIso());
            info.put("NetworkOperator", tm.getNetworkOperator());
            // Only the network operator name is URL-encoded as UTF-8; the SIM operator name below
            // is stored raw.
            info.put("NetworkOperatorName", URLEncoder.encode(tm.getNetworkOperatorName(), "UTF-8"));
            info.put("NetworkType", String.valueOf(tm.getNetworkType()));
            info.put("PhoneType", String.valueOf(tm.getPhoneType()));
            info.put("SimCountryIso", tm.getSimCountryIso());
            info.put("SimOperator", tm.getSimOperator());

            info.put("SimOperatorName", tm.getSimOperatorName());
            info.put("SimState", tm.getSimState() + "");
            String providersName = null;
            // An empty operator code gives "UNKNOW"; a non-empty code matching none of the listed
            // prefixes leaves null, and org.json's put drops a key whose value is null, so the
            // field is then absent.
            String iNumeric = tm.getSimOperator();
            if (!TextUtils.isEmpty(iNumeric)) {
                if (iNumeric.startsWith("46000") || iNumeric.startsWith("46002")) {
                    //中国移动
                    providersName = "CHINA_MOBILE";
                } else if (iNumeric.startsWith("46001")) {
                    //中国联通
                    providersName = "CHINA_UNICOM";
                } else if (iNumeric.startsWith("46003")) {
                    //中国电信
                    providersName = "CHINA_TELCOM";
                }
            } else {
                providersName = "UNKNOW";
            }
            info.put("ProvidersName ", providersName);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm != null) {
                int w = dm.widthPixels;
                int h = dm.heightPixels;
                // Short side first so orientation doesn't change the string: a 2340 x 1080 screen
                // at 440 dpi gives "1080*2340*440".
                info.put("Display", Math.min(w, h) + "*" + Math.max(w, h) + "*" + dm.densityDpi);
            }
        } catch (Throwable e) {
            //ignore
        }
        return info;
    }
}
