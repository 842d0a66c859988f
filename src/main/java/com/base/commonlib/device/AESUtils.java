/*
 * Encrypts and decrypts UTF-8 strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 without line wraps. The first getInstance call creates one shared instance
 * from a key string. On first use, getKey pads that key with "0" characters to 32 characters
 * through toMakeKey and wraps it in a SecretKeySpec. The two Cipher objects are built lazily from
 * that key and then reused, and encrypt and decrypt return null for empty input or on any failure.
 * Each method except the constructor first asks PatchProxy, and when the result is marked
 * supported it returns that result instead of running its own body.
 */
package com.base.commonlib.device;

import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * AES加解密工具类
 * <p>
 */

public class AESUtils {

    public static final String TAG = "AESUtils";

    public static final int SECRET_KEY_LENGTH = 32; // SecretKey的字节长度
    /**
     * Filled in by the static block below and used both for plaintext bytes and for key bytes, so
     * encrypt, decrypt and getKey agree on one encoding.
     */
    public static final Charset CHARSET_UTF8;
    public static final String KEY_ALGORITHM = "AES";
    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    /**
     * The single character that toMakeKey appends in getKey until the key reaches
     * SECRET_KEY_LENGTH characters.
     */
    public static final String DEFAULT_VALUE = "0";

    /**
     * Set by getInstance on its first call and then kept for the life of the process.
     */
    public static AESUtils INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the caller's key until getKey first runs, and the padded form after that.
     */
    public String secretKey; // SecretKey
    public Key key; // SecretKey的对象表示
    /**
     * Built on first use by getEncryptCipher and reused afterwards; it stays null until then, or
     * after a failed build.
     */
    public Cipher encryptCipher; // 加密
    public Cipher decryptCipher; // 解密

    static {
        CHARSET_UTF8 = Charset.forName("UTF-8");
    }

    public static byte[] base64Decode(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1365, new Class[]{String.class}, byte[].class);
        byte[] decoded;
        if (patchProxyResult.isSupported) {
            decoded = (byte[])patchProxyResult.result;
            return decoded;
        }

        // NO_WRAP matches base64Encode, so output from encrypt decodes here. Malformed input
        // throws IllegalArgumentException, which decrypt catches.
        decoded = Base64.decode(data, Base64.NO_WRAP);
        return decoded;
    }

    public static String base64Encode(byte[] data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1366, new Class[]{byte[].class}, String.class);
        String encoded;
        if (patchProxyResult.isSupported) {
            encoded = (String)patchProxyResult.result;
            return encoded;
        }

        encoded = Base64.encodeToString(data, Base64.NO_WRAP);
        return encoded;
    }

    /**
     * Only the key passed on the call that creates the instance is used. Once INSTANCE is set,
     * later calls return it without reading their argument.
     */
    public static AESUtils getInstance(String secretKey) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{secretKey}, null, changeQuickRedirect, true, 1358, new Class[]{String.class}, AESUtils.class);
        AESUtils instance;
        if (patchProxyResult.isSupported) {
            instance = (AESUtils)patchProxyResult.result;
            return instance;
        }

        if (INSTANCE == null) {
            // Locks on the same string constant as the cipher getters, so all lazy setup in this
            // class runs under one monitor. The second null check stops two threads that both
            // passed the first check from building two instances.
            synchronized (CIPHER_ALGORITHM) {
                if (INSTANCE == null) {
                    INSTANCE = new AESUtils(secretKey);
                }
            }
        }
        instance = INSTANCE;
        return instance;
    }

    public AESUtils(String secretKey) {
        this.secretKey = secretKey;
    }

    public String encrypt(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1362, new Class[]{String.class}, String.class);
        String encrypted;
        if (patchProxyResult.isSupported) {
            encrypted = (String)patchProxyResult.result;
            return encrypted;
        }

        // Null or empty input returns null without touching the cipher, the same value that a
        // failure gives.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Cipher encryptCipher;
        if ((encryptCipher = getEncryptCipher()) != null) {
            try {
                // doFinal encrypts the whole byte array and leaves the cipher ready for the next
                // call, which lets one Cipher be reused. For example, 5 bytes of input pad to one
                // 16-byte block, which gives 24 Base64 characters.
                byte[] encryptedBytes = encryptCipher.doFinal(data.getBytes(CHARSET_UTF8));

                encrypted = base64Encode(encryptedBytes);
                return encrypted;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public String decrypt(String encryptedData) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{encryptedData}, this, changeQuickRedirect, false, 1363, new Class[]{String.class}, String.class);
        String decrypted;
        if (patchProxyResult.isSupported) {
            decrypted = (String)patchProxyResult.result;
            return decrypted;
        }

        if (TextUtils.isEmpty(encryptedData)) {
            return null;
        }
        Cipher decryptCipher;
        if ((decryptCipher = getDecryptCipher()) != null) {
            try {
                // Bad Base64, a decoded length that isn't a multiple of 16, or a failed padding
                // check, as with a different key, all throw here and end in a null return.
                byte[] decryptedBytes = decryptCipher.doFinal(base64Decode(encryptedData));

                decrypted = new String(decryptedBytes, CHARSET_UTF8);
                return decrypted;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private Cipher getEncryptCipher() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1359, new Class[0], Cipher.class);
        Cipher cipher;
        if (patchProxyResult.isSupported) {
            cipher = (Cipher)patchProxyResult.result;
            return cipher;
        }

        // The field is built under the lock only if it is still null. A failed getInstance or init
        // resets it to null, so the next call tries again and encrypt returns null in the
        // meantime.
        if (encryptCipher == null) {
            synchronized (CIPHER_ALGORITHM) {
                if (encryptCipher == null) {
                    try {
                        encryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        // getKey runs inside the shared lock, so the key is derived once even when
                        // both ciphers are first built at the same time.
                        encryptCipher.init(Cipher.ENCRYPT_MODE, getKey());
                    } catch (Exception e) {
                        encryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        cipher = encryptCipher;
        return cipher;
    }

    private Cipher getDecryptCipher() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1360, new Class[0], Cipher.class);
        Cipher cipher;
        if (patchProxyResult.isSupported) {
            cipher = (Cipher)patchProxyResult.result;
            return cipher;
        }

        if (decryptCipher == null) {
            synchronized (CIPHER_ALGORITHM) {
                if (decryptCipher == null) {
                    try {
                        decryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        decryptCipher.init(Cipher.DECRYPT_MODE, getKey());
                    } catch (Exception e) {
                        decryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        cipher = decryptCipher;
        return cipher;
    }

    private Key getKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1361, new Class[0], Key.class);
        Key resultKey;
        if (patchProxyResult.isSupported) {
            resultKey = (Key)patchProxyResult.result;
            return resultKey;
        }

        // Pads the stored key once and caches the spec. For example, "abc" becomes "abc" followed
        // by 29 "0" characters, which is 32 UTF-8 bytes and an AES-256 key. A longer key is kept
        // as it is, and Cipher.init rejects any byte length that AES does not accept, which leaves
        // that cipher null.
        if (key == null) {
            secretKey = toMakeKey(secretKey, SECRET_KEY_LENGTH, DEFAULT_VALUE);
            key = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
        }
        resultKey = key;
        return resultKey;
    }

    // 长度不足时在末尾补齐填充字符
    public static String toMakeKey(String secretKey, int length, String prefixChar) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{secretKey, new Integer(length), prefixChar}, null, changeQuickRedirect, true, 1364, new Class[]{String.class, int.class, String.class}, String.class);
        String paddedKey;
        if (patchProxyResult.isSupported) {
            paddedKey = (String)patchProxyResult.result;
            return paddedKey;
        }

        // A null key throws NullPointerException here. Each pass appends the whole prefixChar
        // string, so a multi-character value goes past length. A key already at or over length
        // comes back unchanged.
        int strLen = secretKey.length();
        if (strLen < length) {
            StringBuilder builder = new StringBuilder();
            builder.append(secretKey);
            for (int i = 0; i < length - strLen; i++) {
                builder.append(prefixChar);
            }
            secretKey = builder.toString();
        }
        paddedKey = secretKey;
        return paddedKey;
    }

}
