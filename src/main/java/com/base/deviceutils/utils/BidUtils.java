/*
 * Builds an identifier from the first non-empty of three keys. The chosen key is hashed with
 * MD5Utils.md5, then prefixed with a two-letter tag showing which key was used and three
 * characters that salt picks from the hash. Empty input for all three keys gives "".
 */
package com.base.deviceutils.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BidUtils {

    /**
     * Character positions in the hash that salt copies. A hash shorter than 24 characters makes
     * salt return "".
     */
    public static final int SALT_P1 = 2;
    public static final int SALT_P2 = 13;
    public static final int SALT_P3 = 23;

    public static BidUtils bidUtils;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static BidUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2199, new Class[0],
                BidUtils.class);
        if (result.isSupported) {
            return (BidUtils) result.result;
        }
        synchronized (BidUtils.class) {
            if (null == bidUtils)
                bidUtils = new BidUtils();
            return bidUtils;
        }
    }

    public String getBid(String primaryKey, String backupKey, String solidKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{primaryKey, backupKey, solidKey}, this, changeQuickRedirect, false, 2200,
                new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Only the primary branch is inside the try, so a failure there falls through to the
            // backup key. Failures in the later branches propagate to the caller.
            if (!TextUtils.isEmpty(primaryKey)) {
                String res = MD5Utils.md5(primaryKey);
                return "XZ" + salt(res) + res;
            }
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(backupKey)) {
            String res = MD5Utils.md5(backupKey);
            return "XY" + salt(res) + res;
        }
        if (!TextUtils.isEmpty(solidKey)) {
            String res = MD5Utils.md5(solidKey);
            return "XX" + salt(res) + res;
        }
        return "";
    }

    public static String salt(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 2201,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Example: for the hash "0123456789abcdef0123456789abcdef", the picks are '2', 'd' and
            // '7', so a primary key yields "XZ2d7" followed by the hash.
            String salt = "" + id.charAt(SALT_P1) + id.charAt(SALT_P2) + id.charAt(SALT_P3);
            return salt;
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }
}
