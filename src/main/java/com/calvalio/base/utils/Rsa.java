package com.calvalio.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of passwords, ID numbers and signatures with a public key given as the Base64 body of an X.509
 * key (the PEM header and footer already stripped by the callers).
 */
public class Rsa {

    /**
     * @return the Base64 cipher text (RSA/ECB/PKCS1Padding), or null if the key or the text cannot be used
     */
    public static String encrypt(String plain, String base64PublicKey) {
        // Any failure returns null, including a bad key, a null input or text too long for the
        // key. With PKCS#1 padding the limit is the key size in bytes minus 11, e.g. 245 bytes for
        // a 2048-bit key.
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the cipher text on one line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
