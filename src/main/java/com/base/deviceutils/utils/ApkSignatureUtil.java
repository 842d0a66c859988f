/*
 * Computes an MD5 fingerprint of the app's own signing certificate. getSign fetches its package's
 * signatures via getRawSignature, hashes the first one with getSignValidString and renders the
 * digest as lowercase hex through toHexString. A failure anywhere along the way makes getSign
 * return an empty string. Each method first defers to PatchProxy and returns its result when
 * isSupported is set.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkSignatureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param context     :上下文
     * @param packageName :你要获取的apk包名
     * @return : 签名类数组
     */
    public static Signature[] getRawSignature(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2196,
                new Class[]{Context.class, String.class}, Signature[].class);
        if (result.isSupported) {
            return (Signature[]) result.result;
        }
        // An empty or null package name returns null without querying PackageManager, just as an
        // unknown package does.
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (pi != null) {
                return pi.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    /**
     * 获取signature md5值
     */
    public static String getSign(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2195,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Signature[] appSignatures = getRawSignature(context, context.getPackageName());
        if (appSignatures == null || appSignatures.length == 0) {
            return "";
        }
        if (appSignatures.length > 0) {
            // Only the first signature is hashed; any further signers are ignored.
            Signature signature = appSignatures[0];
            try {
                // A NoSuchAlgorithmException or other failure during hashing becomes an empty
                // string, matching the no-signature case.
                return getSignValidString(signature.toByteArray());
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public static String getSignValidString(byte[] bytes)
            throws NoSuchAlgorithmException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 2197,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(bytes);
        // An MD5 digest is 16 bytes, so the result is a 32-character hex string.
        return toHexString(messageDigest.digest());
    }

    public static String toHexString(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 2198,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bytes == null)
            return null;
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int i = 0; ; i++) {
            if (i >= bytes.length)
                return builder.toString();
            // Masking with 0xFF turns the signed byte into the range 0–255, so byte -1 becomes
            // 255, "ff". A single digit such as "a" for 10 is padded to "0a", so every byte takes
            // two characters.
            String hex = Integer.toString(0xFF & bytes[i], 16);
            if (hex.length() == 1)
                hex = "0" + hex;
            builder.append(hex);
        }
    }
}
