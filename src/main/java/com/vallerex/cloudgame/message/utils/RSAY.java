package com.vallerex.cloudgame.message.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the key exchange with the cloud host: the host sends the AES key encrypted with the
 * game's public key (RSA/ECB/PKCS#1 padding, Base64), which the private key opens. The cloud side's
 * cipher settings are not in the tree; these are the plain JDK defaults.
 */
public class RSAY {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** The private key from its Base64 PKCS#8 form (PEM header lines and line breaks allowed). */
    public static PrivateKey loadPrivateKey(String privateKey) throws Exception {
        String body = privateKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] der = Base64.decode(body, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    public static String decryptByPrivateKey(String data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
