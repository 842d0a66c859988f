/*
 * Computes an HMAC-MD5 digest of a string as lowercase hex, and reverses strings. Both methods
 * return an empty string for failing or empty input rather than throwing.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacHelper {

    public static final String KEY_MAC = "HmacMD5";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * function:HMAC编码
     */
    public static String encryptHMAC(String key, String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, data}, null, changeQuickRedirect, true, 12433, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // The key bytes use the platform default charset and the data bytes use UTF-8, so the
            // digest for a non-ASCII key depends on the device setting.
            SecretKey secretKey = new SecretKeySpec(key.getBytes(Charset
                    .defaultCharset()), KEY_MAC);
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            byte[] dataBytes = data.getBytes("UTF-8");
            byte[] encryptData = mac.doFinal(dataBytes);
            return AESUtil.parseByte2HexStr(encryptData).toLowerCase(Locale.getDefault());

        } catch (Throwable t) {
            return "";
        }
    }

    public static String reverse(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12434, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (source == null || source.length() < 1) {
            return "";
        }
        char[] sourceArray = source.toCharArray();
        StringBuilder sb = new StringBuilder();
        // Walks the chars from last to first, so "abc" becomes "cba".
        for (int i = sourceArray.length - 1; i >= 0; i--) {
            sb.append(sourceArray[i]);
        }
        return sb.toString();
    }

}
