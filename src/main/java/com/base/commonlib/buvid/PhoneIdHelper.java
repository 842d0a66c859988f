/*
 * Returns the device IMEI and Android ID, each fetched from DeviceUtil in cache mode and kept in a
 * static field for later calls, and flags two all-zero placeholder values as invalid.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PhoneIdHelper {

    /**
     * Process-wide caches. A null or empty value makes the next call query DeviceUtil again, so an
     * empty lookup result is never kept as final.
     */
    public static String IMEI;
    public static String ANDROID_ID;

    public static final String IMEI_NA = "000000000000000";
    public static final String MEID_NA = "00000000000000";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getImei(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1264, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(IMEI)) {
            return IMEI;
        }
        // The context argument is not passed on; the value comes from the DeviceUtil singleton.
        String deviceId = DeviceUtil.getInstance().getDeviceId(ValueType.CACHE);
        IMEI = deviceId;
        return deviceId;
    }

    public static boolean isValid(String imei) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imei}, null, changeQuickRedirect, true, 1265, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only exact matches of the two placeholder constants are rejected; any other input,
        // including null or an empty string, returns true. RomSpecificIds.isValidImei applies
        // broader checks.
        if (IMEI_NA.equals(imei) || MEID_NA.equals(imei)) {
            return false;
        }
        return true;
    }

    public static String getAndroidId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1266, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        }
        // As in getImei, the Context is unused and the value comes from the DeviceUtil singleton
        // in cache mode.
        String andro_id = DeviceUtil.getInstance().getAndroId(ValueType.CACHE);
        ANDROID_ID = andro_id;
        return andro_id;
    }
}
