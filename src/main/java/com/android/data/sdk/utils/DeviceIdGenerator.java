/*
 * Builds a device identifier by joining four hardware values (wifi MAC, bluetooth address, eMMC
 * info, serial number) in that order with '|', then scrambles the bytes with a chained XOR and
 * Base64-encodes them. The wifi MAC, storage serial and device serial are read through
 * synchronized getters that cache them in static fields, so later calls reuse the first result;
 * the bluetooth address is read fresh from a system property on each call. A source that is
 * missing or rejected leaves its slot empty but keeps its separator.
 */
package com.android.data.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Locale;

public class DeviceIdGenerator {
    /**
     * Set by getWifiMac; once it is non-null it is returned without asking the system again, even
     * when it holds an empty string.
     */
    public static String wifiMac;
    public static String storageSerial;
    /**
     * Stays null when SerialNumberReader finds nothing, so getSerialNumber searches again on the
     * next call.
     */
    public static String deviceSerial;

    /**
     * Returns whether the string has 12 characters that are not all the same
     */
    public static boolean isValidAddress(String address) {
        // Exactly 12 characters, such as a MAC address written without separators.
        if (address == null || address.length() != 12) {
            return false;
        }
        char first = address.charAt(0);
        // One character that differs from the first is enough: "000000000000" is rejected and
        // "00000000000a" is accepted.
        for (int i = 1; i < address.length(); i++) {
            if (first != address.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an encoded id from the wifi mac, bluetooth address, eMMC info and serial number
     */
    public static String getDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();
        // get Wifi Mac Address
        String wifiMac = getWifiMac(context);
        // This local hides the static cache, so the lowercasing below changes only the id being
        // built, not the cached value.
        if (wifiMac != null) {
            wifiMac = wifiMac.replaceAll("", "").toLowerCase(Locale.getDefault());
            if (isValidAddress(wifiMac)) {
                sb.append(wifiMac);
            }
        }
        sb.append('|');
        // get bluetooth address
        String btMac = SystemReader.getSystemProperty("persist.service.bdroid.bdaddr");
        // getSystemProperty returns an empty string rather than null on failure, so a length check
        // is enough here.
        if (btMac.length() > 0) {
            btMac = btMac.replaceAll("", "").toLowerCase(Locale.getDefault());
            if (isValidAddress(btMac)) {
                sb.append(btMac);
            }
        }
        sb.append('|');
        // get eMMC info
        String eMMC = getStorageSerial();
        if (eMMC != null) {
            sb.append(eMMC.toLowerCase(Locale.getDefault()));
        }
        sb.append('|');
        // get serial number
        String serial = getSerialNumber();
        if (serial != null) {
            sb.append(serial.toLowerCase(Locale.getDefault()));
        }

        // Three separators are always appended, so a length below 4 means all four slots are
        // empty; the bare "|||" is returned without encoding.
        if (sb.length() < 4) {
            return sb.toString();
        }

        byte[] bytes = sb.toString().getBytes(Charset.defaultCharset());
        // chained xor, seeded with the length
        bytes[0] ^= (byte) (bytes.length & 0xff);
        for (int i = 1; i < bytes.length; i++) {
            bytes[i] = (byte) ((bytes[i - 1] ^ bytes[i]) & 0xff);
        }
        try {
            // DEFAULT flags wrap the output with line breaks and add a trailing newline, and these
            // become part of the returned id.
            bytes = Base64.encode(bytes, Base64.DEFAULT);
            return new String(bytes, Charset.defaultCharset());
        } catch (Exception e) {
            // If encoding fails, the plain joined string is returned instead.
            return sb.toString();
        }
    }

    /**
     * Synchronized so that concurrent first calls read sysfs only once.
     */
    public static synchronized String getStorageSerial() {
        if (storageSerial != null) {
            return storageSerial;
        }
        storageSerial = MmcSerialReader.getMmcSerial();
        return storageSerial;
    }

    public static synchronized String getSerialNumber() {
        if (deviceSerial != null) {
            return deviceSerial;
        }

        deviceSerial = SerialNumberReader.getSerialNumber();
        return deviceSerial;
    }

    @SuppressLint("HardwareIds")
    public synchronized static String getWifiMac(Context context) {
        try {
            if (wifiMac != null) {
                return wifiMac;
            }
            // The system property is tried first, and any non-empty value is cached and returned.
            wifiMac = SystemReader.getSystemProperty("wlan.lge.wifimac");
            if (wifiMac.length() > 0) {
                return wifiMac;
            }
            if (context == null) {
                // This caches the empty property value, so later calls return it even when they
                // pass a context.
                return wifiMac;
            }
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (wifi == null) {
                return wifiMac;
            }
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) {
                return wifiMac;
            }
            wifiMac = info.getMacAddress();
            return wifiMac;
        } catch (Exception e) {
            // On any failure, whatever has been cached so far is returned, possibly null.
            return wifiMac;
        }
    }
}
