/*
 * Turns a string into the Base64 text of the SHA-256 digest of its UTF-8 bytes, as a single line
 * with no newlines.
 */
package com.base.trackingdata.utils;

import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;

public class SingUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String signAlgorithm(String newUrl) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{newUrl}, null, changeQuickRedirect, true, 10777, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String base64Url;

        try {
            byte[] signurlBytes = getSHA256(newUrl);
            // Base64.DEFAULT ends the output with a newline, which the next line strips; a 32-byte
            // digest gives 44 characters ending in '='.
            byte[] base64SecurityAsciiBytes = Base64.encode(signurlBytes, Base64.DEFAULT);
            base64Url = new String(base64SecurityAsciiBytes, "UTF-8").replace("\n", "");

        } catch (Exception ex) {
            // Any failure, including a null digest from getSHA256 making encode throw, yields an
            // empty string rather than an exception.
            base64Url = "";
        }
        return base64Url;
    }

    public static byte[] getSHA256(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10778, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (Exception e) {
            // Returns null if the algorithm or charset is unavailable or str is null, since
            // getBytes on null throws inside this try.
            return null;
        }
        return messageDigest.digest();

    }
}
