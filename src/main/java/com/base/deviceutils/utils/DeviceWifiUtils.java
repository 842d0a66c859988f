/*
 * Reads Wi-Fi details through WifiManager after checking ACCESS_WIFI_STATE with
 * DeviceHelper.checkHasPermission. getWifiInfo returns the SSID or BSSID of the saved
 * configuration whose network id matches the current connection. getWifiList joins the SSIDs of
 * all saved networks. Both return "N/A" for a missing permission, manager or connection info, a
 * caught exception, or an empty result. Each first defers to PatchProxy when it reports
 * isSupported.
 */
package com.base.deviceutils.utils;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.helper.DeviceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class DeviceWifiUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getWifiInfo(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 2209,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (!DeviceHelper.checkHasPermission(context.getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE))
                return "N/A";
            WifiManager wifiManager =
                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "N/A";
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return "N/A";
            }

            // The connection's id is matched against saved configurations, so a connected network
            // with no saved entry gives "N/A".
            int networkId = wifiInfo.getNetworkId();
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration configuration : configuredNetworks) {
                if (configuration.networkId == networkId) {
                    // key must equal "SSID" or "BSSID" exactly, as the WifiType strings do. Any
                    // other key skips the entry and ends in "N/A".
                    switch (key) {
                        case "SSID":
                            // Returned exactly as stored in the configuration, without the quote
                            // stripping that getWifiList applies.
                            return configuration.SSID;
                        case "BSSID":
                            return configuration.BSSID;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return "N/A";

    }

    /**
     * 获取已保存wifi的ssid列表
     */
    public static String getWifiList(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2210,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (!DeviceHelper.checkHasPermission(context.getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE))
                return "N/A";
            StringBuilder builder = new StringBuilder();
            WifiManager wifiManager =
                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
                return "N/A";
            }
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration configuration : configuredNetworks) {
                // Quotes are removed and a comma follows each name, so saved networks Home and
                // Office give "Home,Office," with a trailing comma.
                builder.append(configuration.SSID.replace("\"", ""));
                builder.append(",");
            }
            // With no saved networks the builder stays empty, and that is reported as "N/A" rather
            // than an empty string.
            if (builder.length() == 0) {
                return "N/A";
            }
            return builder.toString();
        } catch (Exception e) {
        }
        return "N/A";
    }

}
