/*
 * MD5 helpers that return lowercase hex. hash digests a string, and sign digests the string with
 * the key appended; both encode the 16-byte digest through toHexString into 32 characters. Text is
 * encoded with the platform default charset, so the digest of non-ASCII text depends on the
 * device's default.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String hash(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 12452, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data.getBytes(Charset.defaultCharset()));
            return toHexString(md5.digest());
        } catch (Throwable th) {
            // Any failure, including a null data argument, yields an empty string instead of an
            // exception.
            return result;
        }
    }

    public static String sign(String data, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 12453, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            // Uses plain concatenation, so data "ab" with key "c" gives the same signature as data
            // "a" with key "bc".
            String val = data + key;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes(Charset.defaultCharset()));
            return toHexString(md5.digest());
        } catch (Throwable th) {
            return result;
        }
    }

    public static String toHexString(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 12451, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Two hex characters per byte, so the capacity is exact.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            // Widening sign-extends the byte: byte -1 becomes 0xFFFFFFFF. Masking with 0xF0 and
            // shifting right by 4 gives 15, which is 'f', and masking with 0x0F also gives 15, so
            // the output is "ff" and the sign never reaches the index.
            int val = bytes[i];
            builder.append(HEX_DIGITS[(val & 0xF0) >>> 4]);
            builder.append(HEX_DIGITS[val & 0x0F]);
        }
        return builder.toString();
    }
}
