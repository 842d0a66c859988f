package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5编码的buvid
 */
public class DigestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String HEX_STRING = "0123456789abcdef";

    /**
     * Generates MD5 hash based on input string.
     *
     * @param input string input to generate md5 from.
     * @return md5 hash or a default string of '0's on failure
     */
    public static String md5(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1217, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            java.security.MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            // A null input throws NullPointerException, which is not caught here.
            md.update(input.getBytes(Charset.forName("UTF-8")));
            return toHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // This fallback is 36 characters, longer than a real 32-character digest. salt still
            // reads '0' at indexes 2, 12 and 22.
            return "000000000000000000000000000000000000";
        }
    }

    /**
     * Converts input byte[] array to Hex String.
     * @param input bytes to convert
     * @return output Hex String
     */
    public static String toHexString(byte[] input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1218, new Class[]{byte[].class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : input) {
            // Masking turns signed bytes into 0..255, e.g. -1 becomes 255, written as "ff".
            int i = (int) b & 0xFF;
            // HEX_STRING.length() is 16, so values below 16 get a leading zero, e.g. 0x0a becomes
            // "0a". Every byte yields two digits, giving 32 for MD5.
            if(i < HEX_STRING.length()){
                sb.append('0');
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }
}
