/*
 * Collects device hardware identifiers and joins them into one encoded string in getHwId, which
 * returns an empty string until DeviceUtil reports the privacy policy as agreed. getHwId reads the
 * Wi-Fi MAC through getWifiMacAddr and the two other IDs through getMmcId and getUsbId, which
 * cache their first non-null result in static fields. Every method first calls PatchProxy.proxy
 * and returns that result instead of running its own body whenever it reports isSupported. The
 * synchronized methods are all static, so they share one lock on the class.
 */
package com.base.commonlib.buvid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.udid.MmcId;
import com.base.commonlib.udid.UsbId;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Collections;

public class HwIdHelper {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a number that differs per
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entries that isValidWifiMac rejects, compared ignoring case.
     */
    public static final String[] KNOWN_FAKE_WIFI_MAC = new String[]{"", ""};
    /**
     * Empty as declared, so the loop in isValidAndroidId never runs and it returns true unless
     * patched.
     */
    public static final String[] KNOWN_FAKE_ANDROID_ID = new String[0];

    public static final String FAKE_MAC = "";
    /**
     * Lazy caches filled by getUsbId and getMmcId; null means not fetched yet or the source
     * returned null.
     */
    public static String sUsbId;
    public static String sMmcId;
    /**
     * Written by both Wi-Fi getters and returned by them when reading the cached MAC throws.
     */
    public static String sWifiMac;

    public static boolean isValidWifiMac(String mac) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mac}, null, changeQuickRedirect, true, 1238, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null mac never matches, since equalsIgnoreCase(null) is false, so null counts as
        // valid.
        for (String fake : KNOWN_FAKE_WIFI_MAC) {
            if (fake.equalsIgnoreCase(mac)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidAndroidId(String id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 1239, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (String fake : KNOWN_FAKE_ANDROID_ID) {
            if (fake.equalsIgnoreCase(id)) {
                return false;
            }
        }
        return true;
    }

    public static synchronized String getWifiMacAddr(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1240, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // the cached value is stored even when it is rejected below
            sWifiMac = DeviceUtil.getInstance().getWifiMac(ValueType.CACHE);
            // An empty value or one equal to any of the listed constants gives null to the caller.
            if (TextUtils.isEmpty(sWifiMac) || "".equals(sWifiMac) || "".equals(sWifiMac) || "".equals(sWifiMac)) {
                return null;
            }
            return sWifiMac;
        } catch (Exception e) {
            return sWifiMac;
        }
    }

    @SuppressLint({"HardwareIds", "CatchAndPrintStackTrace"})
    public static synchronized String getWifiMacAddrBuvid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1237, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            String wifiMac = DeviceUtil.getInstance().getWifiMac(ValueType.CACHE);
            if (TextUtils.isEmpty(wifiMac) || "".equals(wifiMac) || "".equals(wifiMac) || "".equals(wifiMac)) {
                return null;
            }
            // Here the static is set only after the checks pass; the catch below still returns
            // whatever either getter stored last.
            sWifiMac = wifiMac;
            return wifiMac;
        } catch (Exception e) {
            return sWifiMac;
        }
    }

    //获取移动设备唯一码
    public static synchronized String getMmcId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1241, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = sMmcId;
        // A null result from MmcId is not cached, so the lookup runs again on the next call.
        if (str != null) {
            return str;
        }
        String id = MmcId.getMyMmmcId();
        sMmcId = id;
        return id;
    }

    //获取usb唯一id
    public static synchronized String getUsbId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1242, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // As in getMmcId, a null from UsbId leaves the cache empty and is retried later.
        String str = sUsbId;
        if (str != null) {
            return str;
        }
        String usbId = UsbId.getMyUsbId();
        sUsbId = usbId;
        return usbId;
    }

    /**
     * A mac is valid when it has 12 characters that are not all the same.
     */
    public static boolean isValidMac(String mac) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mac}, null, changeQuickRedirect, true, 1243, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mac == null || mac.length() != 12) {
            return false;
        }
        // Example: "aaaaaaaaaaaa" reaches the end with every character equal and fails, while
        // "a0aaaaaaaaaa" returns true as soon as index 1 differs.
        char first = mac.charAt(0);
        int i = 1;
        while (true) {
            if (i >= mac.length()) {
                return false;
            }
            if (first != mac.charAt(i)) {
                return true;
            }
            i++;
        }
    }

    public static String getHwId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1244, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Without consent none of the identifiers is read.
        if (!DeviceUtil.getInstance().getAgreePrivacyPolicy()) {
            return "";
        }
        StringBuffer hwId = new StringBuffer();
        String wifiMac = getWifiMacAddr(context);
        if (!TextUtils.isEmpty(wifiMac)) {
            String wifiMac2 = wifiMac.replaceAll("", "").toLowerCase();
            // A MAC that fails isValidMac is dropped, leaving the first field empty.
            if (isValidMac(wifiMac2)) {
                hwId.append(wifiMac2);
            }
        }
        // The separators are added unconditionally, so the layout is always mac, two bars, mmc,
        // one bar, usb, even with empty fields.
        hwId.append('|');
        hwId.append('|');
        String mmcId = getMmcId();
        if (mmcId != null) {
            hwId.append(mmcId.toLowerCase());
        }
        hwId.append('|');
        String usbId = getUsbId();
        if (usbId != null) {
            hwId.append(usbId.toLowerCase());
        }

        // With all three IDs missing the buffer is just "|||" (length 3) and is returned
        // unencoded; any non-empty ID makes it at least 4.
        if (hwId.length() < 4) {
            return hwId.toString();
        }
        // chain-xor the bytes, seeded with the length, before encoding
        byte[] data = hwId.toString().getBytes(Charset.defaultCharset());
        // Example: a 20-byte input has its first byte XORed with 20; each later byte is then XORed
        // with the already transformed byte before it, so every output byte depends on all earlier
        // ones.
        data[0] = (byte) (data[0] ^ (data.length & 255));
        for (int i = 1; i < data.length; i++) {
            data[i] = (byte) ((data[i - 1] ^ data[i]) & 255);
        }
        try {
            // Flag 0 is Base64.DEFAULT, so the encoded text includes line breaks; if encoding
            // throws, the plain joined string is returned.
            return new String(android.util.Base64.encode(data, 0), Charset.defaultCharset());
        } catch (Exception e) {
            return hwId.toString();
        }
    }

    @TargetApi(9)
    public static String getSupportWifiMacAdd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1245, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Only interfaces whose name matches the constant, ignoring case, are read; the first
            // one whose non-empty hardware address formats to non-empty text is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.getName().equalsIgnoreCase("")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null) {
                        if (macBytes.length != 0) {
                            StringBuilder res1 = new StringBuilder();
                            for (byte b : macBytes) {
                                res1.append(String.format("", new Object[]{Byte.valueOf(b)}));
                            }
                            if (res1.length() > 0) {
                                // Drops the last character appended by the per-byte formatting.
                                res1.deleteCharAt(res1.length() - 1);
                            }
                            String macStr = res1.toString();
                            if (!TextUtils.isEmpty(macStr)) {
                                return macStr;
                            }
                        }
                    }
                }
            }
            // No matching interface, or any exception while listing or formatting, gives an empty
            // string rather than null.
            return "";
        } catch (Exception e) {
            return "";
        }
    }
}
