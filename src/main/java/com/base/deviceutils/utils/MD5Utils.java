/*
 * Produces the MD5 digest of a string's UTF-8 bytes as lowercase hexadecimal; md5 hashes and then
 * hands the raw bytes to toHexString for formatting.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 2215, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(str.getBytes(Charset.forName("UTF-8")));
            return toHexString(instance.digest());
        } catch (NoSuchAlgorithmException unused) {
            // Returns an empty string instead of throwing when the MD5 algorithm is unavailable.
            return "";
        }
    }

    public static String toHexString(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, (Object) null, changeQuickRedirect, true, 2216, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            // Masking with 255 turns the signed byte into 0..255, e.g. -1 becomes 255 and prints
            // "ff"; values below 16 get a leading '0' (10 prints "0a"), so every byte gives two
            // characters and an MD5 digest gives 32.
            int i = b & 255;
            if (i < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }
}
