/*
 * Encrypts a string with an RSA public key supplied as Base64 text and returns the ciphertext as
 * Base64. parsePublicKey turns the Base64 X.509 (SubjectPublicKeyInfo) encoding into a PublicKey.
 * encryptRsa uses that key with PKCS#1 v1.5 padding on the UTF-8 bytes and returns null after
 * logging any failure.
 */
package com.obratix.android.utils;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Rsa加密
 */
public class RsaUtils {

    /**
     * Rsa加密
     */
    public static String encryptRsa(String content,String pwdPublicKey) {
        try {
            PublicKey pubKey = parsePublicKey("RSA",pwdPublicKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11: a 2048-bit key
            // takes at most 245 UTF-8 bytes, and longer content throws and yields null.
            byte[] cipherText = cipher.doFinal(content.getBytes("UTF-8"));
            return new String(Base64Codec.encode(cipherText));
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return null;
    }


    /**
     * 获取公钥
     */
    public static PublicKey parsePublicKey(String KEY_ALGORITHM,String pwdPublicKey)
            throws NoSuchAlgorithmException, Exception {
            byte[] keyBytes = Base64Codec.decode(pwdPublicKey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            return keyFactory.generatePublic(keySpec);
    }

}
