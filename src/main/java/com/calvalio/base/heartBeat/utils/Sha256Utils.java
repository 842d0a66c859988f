/*
 * Hashes text with SHA-256 over its UTF-8 bytes. digestBase64 passes digest's bytes to Android's
 * Base64 encoder and strips the line breaks that DEFAULT mode inserts, giving a single-line
 * string. Both methods first defer to PatchProxy.proxy when its result is supported.
 */
package com.calvalio.base.heartBeat.utils;

import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.MessageDigest;

public class Sha256Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * sha256, base64
     */
    public static String digestBase64(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 11989,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            byte[] s = digest(text);
            // A 32-byte digest encodes to 44 characters; DEFAULT mode ends the output with a
            // newline, which the replace below removes.
            String r = new String(Base64.encode(s, Base64.DEFAULT), "UTF-8");
            return r.replace("\n", "");
        } catch (Exception ex) {

        }
        // Reached when text is null or digest returns null, because encoding a null array throws
        // and is caught.
        return "";
    }

    /**
     * sha256
     */
    public static byte[] digest(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 11990,
                new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(text.getBytes("UTF-8"));
            return sha256.digest();
        } catch (Exception ex) {

        }
        // Null is returned for a null text or when SHA-256 or UTF-8 is unavailable, so callers
        // must check for it.
        return null;
    }
}
