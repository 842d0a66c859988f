/*
 * Builds a device identifier string on the device and caches it in one shared instance.
 * calculateAtLocal tries the IMEI, then the Wi-Fi MAC, then the Android ID, hashing the first
 * usable value with MD5, and falls back to a random UUID. salt places three characters of that hex
 * string between the two-letter prefix and the string itself. getBuvidV2 returns the cached value
 * or runs the calculation through HandlerThreads and stores it upper-cased, guarding every access
 * to mBuvid2 with the class lock. Each method first asks PatchProxy and returns its result instead
 * when isSupported is true.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

/**
 * 本地化生成 buvid2
 */
public final class BuvidV2Helper {
    /**
     * 盐值
     */
    public static final int SALT_P1 = 2;
    /**
     * Indices 2, 12 and 22, read by salt; all fall inside a 32-character hex string.
     */
    public static final int SALT_P2 = 12;
    public static final int SALT_P3 = 22;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty until a calculation stores a value; read and written only under the BuvidV2Helper
     * class lock.
     */
    public String mBuvid2 = "";

    private BuvidV2Helper() {
    }

    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when Holder is first loaded, so the instance is created lazily.
         */
        public static final BuvidV2Helper INSTANCE = new BuvidV2Helper();
    }

    public static final BuvidV2Helper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1201, new Class[0], BuvidV2Helper.class);
        if(proxyResult.isSupported) {
            return (BuvidV2Helper) proxyResult.result;
        }

        return Holder.INSTANCE;
    }

    /**
     * 以开头字符串 + imei > mac > androidId > uuid
     * 四种形式呈现
     * XZ + salt + md5(imei)
     * XY + salt + md5(wifimac)
     * XX + salt + md5(androidid)
     * XW + salt + uuid.replace("-","")
     * 以下为盐值生成算法
     */
    public static String calculateAtLocal(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1203, new Class[]{Context.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This exception, and any failure from the id lookups, drops to the catch and leads to the
        // random UUID form.
        try {
            if(!DeviceUtil.getInstance().getAgreePrivacyPolicy()) {
                throw new IllegalStateException("用户没有同意隐私协议，获取不到buvid2");
            }
            String imei = PhoneIdHelper.getImei(context);
            if(!TextUtils.isEmpty(imei) && RomSpecificIds.isValidImei(imei)) {
                String md5 = DigestUtils.md5(imei);
                return "XZ" + salt(md5) + md5;
            }

            String wifiMac = HwIdHelper.getWifiMacAddrBuvid(context);
            if(!TextUtils.isEmpty(wifiMac) && HwIdHelper.isValidWifiMac(wifiMac)) {
                String md5 = DigestUtils.md5(wifiMac);
                return "XY" + salt(md5) + md5;
            }

            String androidId = PhoneIdHelper.getAndroidId(context);
            if(!TextUtils.isEmpty(androidId) && HwIdHelper.isValidAndroidId(androidId)) {
                String md5 = DigestUtils.md5(androidId);
                return "XX" + salt(md5) + md5;
            }
        } catch(Throwable tr) {
        }

        // With the dashes removed a UUID is 32 hex characters, so the result is 2 + 3 + 32 = 37
        // characters, the same length as the MD5 forms.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return "XW" + salt(uuid) + uuid;
    }

    public static String salt(String md5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{md5}, null, changeQuickRedirect, true, 1204, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Example: for "0123456789abcdef0123456789abcdef" the characters at 2, 12 and 22 are
            // '2', 'c' and '6', giving "2c6". Input shorter than 23 characters falls to "000".
            return String.valueOf(md5.charAt(SALT_P1)) + md5.charAt(SALT_P2) + md5.charAt(SALT_P3);
        } catch(IndexOutOfBoundsException ex) {
            return "000";
        }
    }

    public String getBuvidV2(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1202, new Class[]{Context.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String buvid2 = "";
        synchronized (BuvidV2Helper.class) {
            // A value that is already computed is returned without running the calculation again.
            if (!TextUtils.isEmpty(mBuvid2)) {
                return mBuvid2;
            }
        }
        // Compute buvid2 in a blocking way
        HandlerThreads.runOnBlocking(2, new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1205, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Upper-casing means the salt and hex part are stored in capitals.
                String bySelfbuvid2 = calculateAtLocal(context).toUpperCase();
                synchronized (BuvidV2Helper.class) {
                    mBuvid2 = bySelfbuvid2;

                }
            }
        });

        // Reads the field again under the lock after the runnable is handed off; if nothing has
        // been stored yet, the empty string is returned.
        synchronized (BuvidV2Helper.class) {
            buvid2 = mBuvid2;
        }
        return buvid2;
    }
}
