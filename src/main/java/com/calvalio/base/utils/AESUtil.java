/*
 * Converts strings to and from AES-CBC ciphertext written as uppercase hex. Encryption UTF-8
 * encodes the text, encrypts it with the UTF-8 key and the fixed KEY_VI vector, and hex-encodes
 * the bytes through parseByte2HexStr; decrypt runs the reverse path through parseHexStr2Byte.
 * Every method first offers its call to PatchProxy and returns the proxy's result when it reports
 * isSupported, running its own body only otherwise.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sixteen bytes, the AES block size, used as the IV by every encrypt and decrypt call, so the
     * same input and key always give the same hex output, and decrypt can only read data made with
     * this same vector.
     */
    public static final byte[] KEY_VI = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};

    /**
     * Expects hex as produced by encrypt or encryptS5. The key's UTF-8 bytes must be 16, 24 or 32
     * long or init throws, and a wrong key or damaged data typically makes doFinal fail its
     * padding check.
     */
    public static String decrypt(String decryptStr, String key) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decryptStr, key}, null, changeQuickRedirect, true, 12319, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte[] decryptArr = parseHexStr2Byte(decryptStr);
        IvParameterSpec iv = new IvParameterSpec(KEY_VI);
        SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, sKeySpec, iv);

        byte[] decryptResult = cipher.doFinal(decryptArr);

        return new String(decryptResult, "UTF-8");
    }

    public static String encrypt(String src, String key) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, key}, null, changeQuickRedirect, true, 12318, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        IvParameterSpec iv = new IvParameterSpec(KEY_VI);
        SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. Output is padded up to a multiple of 16 bytes, so 5 input
        // bytes give 16 ciphertext bytes and 32 hex characters.
        cipher.init(1, sKeySpec, iv);
        return parseByte2HexStr(cipher.doFinal(src.getBytes("UTF-8")));
    }

    /**
     * Same steps as encrypt but with the PKCS5Padding transformation name that decrypt also uses.
     */
    public static String encryptS5(String src, String key) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, key}, null, changeQuickRedirect, true, 12317, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        IvParameterSpec iv = new IvParameterSpec(KEY_VI);
        SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(1, sKeySpec, iv);
        return new String(parseByte2HexStr(cipher.doFinal(src.getBytes("UTF-8"))));
    }

    public static String parseByte2HexStr(byte[] buf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, 12321, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            // Masking with 255 turns a signed byte into 0 to 255, so -1 becomes "ff" rather than a
            // negative value. A one-digit result such as 10 giving "a" is padded to "0a", and
            // everything is uppercased, giving exactly two characters per byte.
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    public static byte[] parseHexStr2Byte(String hexStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hexStr}, null, changeQuickRedirect, true, 12320, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // An empty string yields null rather than an empty array, and a null string throws here.
        if (hexStr.length() < 1) {
            return null;
        }
        // Two hex digits make one byte, so with an odd length the last digit is dropped.
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            // The high digit times 16 plus the low digit: "1F" gives 1*16+15 = 31, and "FF" gives
            // 255, which is cast to byte -1. Letters parse in either case, and any non-hex
            // character throws NumberFormatException.
            result[i] = (byte) ((Integer.parseInt(hexStr.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(hexStr.substring((i * 2) + 1, (i * 2) + 2), 16));
        }
        return result;
    }
}
