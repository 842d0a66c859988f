/*
 * Two keys whose strings, "SSID" and "BSSID", match the cases that DeviceWifiUtils.getWifiInfo
 * switches on.
 */
package com.base.deviceutils.helper;

import com.base.autopathbase.ChangeQuickRedirect;

public enum WifiType {
    SSID("SSID"),
    BSSID("BSSID");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String wifiType;

    WifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public String getWifiType() {
        return wifiType;
    }

}
