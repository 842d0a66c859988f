/*
 * Formats raw values as display text: a byte count as a whole-number size with a binary unit, a
 * millisecond timestamp as a local date-time string, and a byte array as uppercase hex. Each
 * static method first asks PatchProxy with its own id and, when the result reports isSupported,
 * returns that result instead of running its own body.
 */
package com.bilibili.game.sdk.gscloudstorage.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 字节数转文本
     * @return like 1023 -> 1023 B , 1048576 -> 1 MB
     */
    public static String bytesSizeToText(long bytesSize){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(bytesSize)}, null,
                changeQuickRedirect, true, 10977, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Units step by 1024, so the thresholds are 1024, 1048576, 1073741824 and 1099511627776
        // bytes, all computed in long.
        long KB = 1024;
        long MB = 1024 * KB;
        long GB = 1024 * MB;
        long TB = 1024 * GB;

        if (bytesSize >= 0 && bytesSize < KB) {
            return bytesSize + " B";
        } else if (bytesSize >= KB && bytesSize < MB) {
            // Integer division truncates, so 1536 gives "1 KB" and 1048575 gives "1023 KB", never
            // rounding up to the next unit.
            return (bytesSize / KB) + " KB";
        } else if (bytesSize >= MB && bytesSize < GB) {
            return (bytesSize / MB) + " MB";
        } else if (bytesSize >= GB && bytesSize < TB) {
            return (bytesSize / GB) + " GB";
        } else if (bytesSize >= TB) {
            return (bytesSize / TB) + " TB";
        } else {
            // Only negative sizes reach here and are printed unchanged, e.g. -5 gives "-5 B".
            return bytesSize + " B";
        }
    }


    /**
     * 时间转文本
     * @return like yyyy-MM-dd HH:mm:ss
     */
    public static String dateToText(long timestamp){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null,
                changeQuickRedirect, true, 10976, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A new formatter is built per call and uses the device's default time zone and locale, so
        // the same timestamp prints differently across zones.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(timestamp);
    }

    /**
     * byte数组转hex string
     * @return like AABBCC
     */
    public static String byteArrayToHexString(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null,
                changeQuickRedirect, true, 10978, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Two characters per byte; an empty array yields an empty string.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte aByte : bytes) {
            // Masking maps signed bytes to 0..255, so -1 becomes 255 and prints "ff" instead of a
            // sign-extended value.
            int v = aByte & 0xff;
            // toHexString drops leading zeros, so values below 16 get a '0' pad: 10 gives "0a"
            // rather than "a".
            if (v < 16) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(v));
        }
        // Locale.US keeps the uppercasing independent of the device locale; "0aff" ends as "0AFF".
        return builder.toString().toUpperCase(Locale.US);
    }

}
