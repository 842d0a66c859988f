/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding under a key derived from a
 * caller-supplied secret, exchanging ciphertext as Base64 text. getInstance keeps one process-wide
 * instance built from the first secret it receives; later calls return that instance even when
 * they pass a different secret. The key and both ciphers are created lazily on first use: getKey
 * pads or trims the secret to 16 characters with toMakeKey, then each cipher is initialized once
 * and reused. Every method except the constructor first offers its call to PatchProxy.proxy and
 * returns that result when it reports isSupported.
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

public class DeviceInfoAESUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    public static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");
    /**
     * Key length in characters; with single-byte characters this yields a 16-byte key, i.e.
     * AES-128, while multi-byte UTF-8 characters change the byte length handed to SecretKeySpec.
     */
    public static final int SECRET_KEY_LENGTH = 16;
    /**
     * Character appended by toMakeKey once for each missing position when the secret is too short.
     */
    public static final String DEFAULT_VALUE = "0";
    public static final String KEY_ALGORITHM = "AES";
    public static final String TAG = "DeviceInfoAESUtils";
    /**
     * Derived once by getKey and shared by both ciphers.
     */
    public Key key;
    /**
     * Replaced by its padded or trimmed 16-character form the first time getKey runs.
     */
    public String secretKey;
    /**
     * Created lazily; set back to null after a failed init, so the next call retries.
     */
    public Cipher encryptCipher;
    public Cipher decryptCipher;

    public static DeviceInfoAESUtils INSTANCE;

    public DeviceInfoAESUtils(String secretKey) {
        super();
        this.secretKey = secretKey;
    }

    public static DeviceInfoAESUtils getInstance(String secretKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{secretKey}, null, changeQuickRedirect, true, 1390, new Class[]{String.class}, DeviceInfoAESUtils.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoAESUtils) proxyResult.result;
        }
        if (INSTANCE == null) {
            // Locks on the constant algorithm string, the same monitor both cipher getters use.
            synchronized (CIPHER_ALGORITHM) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceInfoAESUtils(secretKey);
                }
            }
        }
        return INSTANCE;
    }

    private Cipher getEncryptCipher() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1391, new Class[0], Cipher.class);
        if (proxyResult.isSupported) {
            return (Cipher) proxyResult.result;
        }
        if (encryptCipher == null) {
            synchronized (CIPHER_ALGORITHM) {
                if (encryptCipher == null) {
                    try {
                        encryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        encryptCipher.init(Cipher.ENCRYPT_MODE, getKey());
                    } catch (Exception e) {
                        // A failed init leaves the field null, so encrypt returns null and the
                        // next call tries again.
                        encryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        return encryptCipher;
    }

    private Cipher getDecryptCipher() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1392, new Class[0], Cipher.class);
        if (proxyResult.isSupported) {
            return (Cipher) proxyResult.result;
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
        return decryptCipher;
    }

    private Key getKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1393, new Class[0], Key.class);
        if (proxyResult.isSupported) {
            return (Key) proxyResult.result;
        }
        if (key == null) {
            // A null secret throws here inside the cipher getter's try block, which leaves that
            // cipher null.
            secretKey = toMakeKey(secretKey, SECRET_KEY_LENGTH, DEFAULT_VALUE);
            key = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
        }
        return key;
    }

    /**
     * base 64 encode
     *
     * @param bytes bytes
     * @return String
     */
    public static String base64Encode(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1398, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // NO_WRAP keeps the output on a single line without line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * base 64 decode
     *
     * @param base64Code base64Code
     * @return byte[]
     */
    public static byte[] base64Decode(String base64Code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64Code}, null, changeQuickRedirect, true, 1397, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Invalid Base64 throws IllegalArgumentException, which decrypt's try block catches and
        // turns into null.
        return Base64.decode(base64Code, Base64.NO_WRAP);
    }

    /**
     * encrypt
     *
     * @param content content
     * @return String
     */
    public String encrypt(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 1394, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input returns null rather than an encrypted empty string; a missing cipher
        // or a doFinal failure also returns null.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Cipher cipher = getEncryptCipher();
        if (cipher != null) {
            try {
                byte[] bytes = cipher.doFinal(content.getBytes(CHARSET_UTF8));
                return base64Encode(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * decrypt
     *
     * @param content content
     * @return String
     */
    public String decrypt(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 1395, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Cipher cipher = getDecryptCipher();
        if (cipher != null) {
            try {
                // A different key or corrupted ciphertext usually fails the padding check in
                // doFinal, and the method then returns null.
                byte[] bytes = cipher.doFinal(base64Decode(content));
                return new String(bytes, CHARSET_UTF8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String toMakeKey(String secretKey, int length, String pwd) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{secretKey, new Integer(length), pwd}, null, changeQuickRedirect, true, 1396, new Class[]{String.class, Integer.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With length 16 and pwd "0", "abc" becomes "abc" followed by thirteen "0"s, and a
        // 20-character secret keeps its first 16 characters; a pwd longer than one character is
        // still appended once per missing position, so the result can exceed length.
        int strLen = secretKey.length();
        if (strLen < length) {
            StringBuilder builder = new StringBuilder();
            builder.append(secretKey);
            for (int i = 0; i < length - strLen; i++) {
                builder.append(pwd);
            }
            return builder.toString();
        } else if (strLen > length) {
            return secretKey.substring(0, length);
        }
        return secretKey;
    }
}
