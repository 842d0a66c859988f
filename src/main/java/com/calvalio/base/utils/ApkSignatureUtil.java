/*
 * Computes the MD5 fingerprint of the running app's signing certificate as lowercase hex. getSign
 * reads the signatures through getRawSignature, digests the first one with getSignValidString, and
 * renders the digest with toHexString. Failures come back as the fixed strings "signs is null" or
 * "get sign failed" rather than as exceptions, so callers must compare against those strings.
 * Every method first offers its call to PatchProxy and returns the proxy's result when it reports
 * isSupported.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkSignatureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Signature[] getRawSignature(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 12337, new Class[]{Context.class, String.class}, Signature[].class);
        if (result.isSupported) {
            return (Signature[]) result.result;
        }
        // A null or empty package name, a missing PackageInfo, and any exception, such as one for
        // an unknown package, all give null.
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for the signatures field
            // to be filled in.
            PackageInfo pis = context.getPackageManager().getPackageInfo(packageName, 64);
            if (pis != null) {
                return pis.signatures;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    public static String getSignValidString(byte[] paramArrayOfByte) throws NoSuchAlgorithmException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramArrayOfByte}, null, changeQuickRedirect, true, 12338, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // MD5 yields 16 bytes, so the returned string is always 32 hex characters long.
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
        localMessageDigest.update(paramArrayOfByte);
        return toHexString(localMessageDigest.digest());
    }

    public static String toHexString(byte[] keyData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyData}, null, changeQuickRedirect, true, 12339, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (keyData == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(keyData.length * 2);
        for (int i = 0; i < keyData.length; i++) {
            // Masking with 255 gives a value from 0 to 255, so a negative byte prints as two
            // digits: -16 becomes "f0". A single digit such as the "a" from 0x0A is padded to
            // "0a". Output stays lowercase, unlike AESUtil.parseByte2HexStr.
            String hexStringOfByte = Integer.toString(keyData[i] & 255, 16);
            if (hexStringOfByte.length() == 1) {

                hexStringOfByte = "0" + hexStringOfByte;
            }
            stringBuilder.append(hexStringOfByte);
        }
        return stringBuilder.toString();
    }

    public static String getSign(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12336, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String packageName = context.getPackageName();
            Signature[] sig = getRawSignature(context, packageName);

            if (sig == null || sig.length == 0) {
                return "signs is null";
            }
            int count = 0;
            count += sig.length;
            // The loop returns on its first iteration either way, so only sig[0] is fingerprinted
            // even when several signatures exist.
            for (int i = 0; i < count; i++) {
                try {
                    Signature signature = sig[i];
                    return getSignValidString(signature.toByteArray());
                } catch (Exception ignored) {
                    return "get sign failed";
                }
            }
            return "signs is null";
        } catch (Throwable th) {
            return "signs is null";
        }
    }
}
