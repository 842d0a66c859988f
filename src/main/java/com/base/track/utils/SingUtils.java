/*
 * Builds a signature string from text. signAlgorithm hashes the UTF-8 bytes with SHA-256 through
 * getSHA256, Base64-encodes the 32-byte digest and strips newlines, which gives a 44-character
 * string.
 */
package com.base.track.utils;

import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;

public class SingUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * sha256 算法
     */
    public static byte[] getSHA256(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 10552,
                new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Returns null instead of throwing when the input is null or the hashing fails.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(s.getBytes("UTF-8"));
            return digest.digest();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * 签名串
     */
    public static String signAlgorithm(String sb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sb}, null, changeQuickRedirect, true, 10551,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte[] ret = new byte[0];
        try {
            // Any exception here, including one raised for a null digest, returns an empty string.
            ret = Base64.encode(getSHA256(sb), Base64.DEFAULT);
        } catch (Exception ignored) {
            return "";
        }
        try {
            // Base64.DEFAULT ends its output with a newline, which is removed so the signature is
            // a single line.
            return new String(ret, "UTF-8").replace("\n","");
        } catch (Exception unused) {
            return "";
        }
    }
}
