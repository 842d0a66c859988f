/*
 * Turns strings or byte arrays into lowercase hexadecimal SHA-1 digests. getStringSha1 encodes the
 * text and hands the bytes to getByteSha1, which digests them and formats the result through
 * encodeHex.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class Sha1Utils {

    public static final String SHA1 = "SHA-1";
    /**
     * PatchProxy.proxy is given this at the start of each method in this class; when its result
     * isSupported, that result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 计算字符串的 sha1 摘要
     */
    public static String getStringSha1(final String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 12492,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // str must be non-null, since getBytes is called on it directly; the bytes come from the
        // platform default charset, so the same text can hash differently where that charset
        // differs.
        return getByteSha1(str.getBytes(Charset.defaultCharset()));
    }

    /**
     * 计算字节数组的 sha1 摘要
     */
    public static String getByteSha1(final byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 12493,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (data == null) {
            return null;
        }

        // A null array returns null above, and any failure while digesting falls through to the
        // null return below instead of throwing; on success the 20-byte digest becomes 40 hex
        // characters.
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance(SHA1);
            messageDigest.update(data);
            return encodeHex(messageDigest.digest());
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * 将字节数组转换为十六进制字符串
     */
    public static String encodeHex(final byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 12494,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder buf = new StringBuilder(bytes.length * 2);

        int i;

        for (byte aByte : bytes) {
            // Masking maps the signed byte to 0..255, and values below 16 get a leading zero so
            // each byte yields exactly two digits: byte -1 gives 255, written "ff", and byte 10
            // gives "0a".
            i = aByte & 0xff;
            if (i < 0x10) {
                buf.append('0');
            }
            buf.append(Integer.toString(i, 16));
        }
        return buf.toString();
    }
}
