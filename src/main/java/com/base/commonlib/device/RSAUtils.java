package com.base.commonlib.device;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of report data with the server's public key (X.509, base64). The tree carries no
 * key: the host sets it with {@link #setPublicKey}. Without a key, or when encryption fails, the
 * result is "", so that no data leaves in clear text where encryption was asked for.
 */
public class RSAUtils {
    public static final String KEY_ALGORITHM = "RSA";
    public static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /** PKCS#1 v1.5 padding takes 11 bytes of each block. */
    private static final int PADDING = 11;

    /**
     * Empty until setPublicKey is called; encryption then yields "".
     */
    private static volatile String sPublicKey = "";

    public static void setPublicKey(String base64Key) {
        sPublicKey = base64Key == null ? "" : base64Key;
    }

    public static String encryptByPublicKey(String data) {
        return encryptByPublicKey(data, sPublicKey);
    }

    public static String encryptByPublicKey(String data, String base64Key) {
        if (data == null || TextUtils.isEmpty(base64Key)) {
            return "";
        }
        try {
            byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Each block carries at most the modulus bytes minus 11. A 2048-bit key takes 245
            // bytes per block and outputs 256 bytes per block.
            int block = ((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() / 8 - PADDING;
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For example, 500 bytes split into 245, 245 and 10, giving three 256-byte blocks, 768
            // bytes before base64. Empty data makes no block and returns "".
            for (int offset = 0; offset < plain.length; offset += block) {
                out.write(cipher.doFinal(plain, offset, Math.min(block, plain.length - offset)));
            }
            // NO_WRAP keeps the base64 on one line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
