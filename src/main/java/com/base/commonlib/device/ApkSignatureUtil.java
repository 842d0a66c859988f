/*
 * Produces a hex MD5 digest of the running app's own signing certificate. getSign looks up the
 * package's signatures through getRawSignature and takes the first one. It hashes that signature's
 * bytes in getSignValidString and formats the digest with toHexString as two lowercase hex digits
 * per byte. Lookup failures give null from getRawSignature, and getSign turns these and hashing
 * errors into an empty string. Each method first asks PatchProxy and returns its result when that
 * result is marked supported.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名信息摘要模块
 */

public class ApkSignatureUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Signature[] getRawSignature(Context context, String packageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1368, new Class[]{Context.class, String.class}, Signature[].class);
        Signature[] signatures;
        if (patchProxyResult.isSupported) {
            signatures = (Signature[])patchProxyResult.result;
            return signatures;
        }

        // A null or empty name returns null before PackageManager is used. An unknown package or a
        // null PackageInfo also gives null.
        if ((packageName == null) || (packageName.length() == 0)) {
            signatures = null;
            return signatures;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // 64 = PackageManager.GET_SIGNATURES
            packageInfo = pm.getPackageInfo(packageName, 64);
        } catch (PackageManager.NameNotFoundException e) {
            signatures = null;
            return signatures;
        }
        if (packageInfo == null) {
            signatures = null;
            return signatures;
        }
        signatures = packageInfo.signatures;
        return signatures;
    }

    public static String getSign(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1367, new Class[]{Context.class}, String.class);
        String sign;
        if (patchProxyResult.isSupported) {
            sign = (String)patchProxyResult.result;
            return sign;
        }

        // Only the first entry of the signatures array is hashed. With no signatures the result
        // stays the empty string, and any exception while hashing also returns the empty string.
        Signature[] signatures = getRawSignature(context, context.getPackageName());
        String signStr = "";
        if ((signatures != null) && (signatures.length != 0) && (signatures.length > 0)) {
            Signature signature = signatures[0];
            try {
                signStr = getSignValidString(signature.toByteArray());
            } catch (Exception ignored) {
                signStr = "";
                return signStr;
            }
        }
        sign = signStr;
        return sign;
    }

    public static String getSignValidString(byte[] cert) throws NoSuchAlgorithmException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cert}, null, changeQuickRedirect, true, 1369, new Class[]{byte[].class}, String.class);
        String digestHex;
        if (patchProxyResult.isSupported) {
            digestHex = (String)patchProxyResult.result;
            return digestHex;
        }

        MessageDigest md;
        // getInstance throws NoSuchAlgorithmException if the algorithm is unavailable, and getSign
        // catches it. An MD5 digest is 16 bytes, so the hex result is 32 characters.
        md = MessageDigest.getInstance("MD5");
        byte[] publicKey = md.digest(cert);
        digestHex = toHexString(publicKey);
        return digestHex;
    }

    public static String toHexString(byte[] block) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{block}, null, changeQuickRedirect, true, 1370, new Class[]{byte[].class}, String.class);
        String hex;
        if (patchProxyResult.isSupported) {
            hex = (String)patchProxyResult.result;
            return hex;
        }

        StringBuilder buf;

        if (block == null) {
            hex = null;
            return hex;
        }
        int len = block.length;
        // A capacity of two characters per byte matches the exact output length.
        buf = new StringBuilder(len << 1);
        String s;

        for (int i = 0; i < block.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255, so -1 becomes 255 and prints
            // "ff". A one-digit result, such as "a" for 10, gets a leading zero to make "0a".
            int c = block[i] & 0xFF;
            s = Integer.toString(c, 16);
            if (s.length() == 1) {
                s = "0" + s;
            }
            buf.append(s);
        }
        hex = buf.toString();
        return hex;
    }
}
