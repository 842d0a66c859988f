/*
 * Stores strings in a named SharedPreferences file, with values AES-CBC encrypted and Base64
 * encoded and names optionally AES-ECB encrypted. All three ciphers are keyed from the SHA-256
 * hash of one key string and reset together by initCiphers. getString first decrypts with the
 * current key and, on failure, retries with the key held in SecureKeyStore, which can switch the
 * ciphers, so a read can change the key that later writes use. doCipher clears the stored key on
 * any cipher error, tying decryption failures to key regeneration in SecureKeyStore.
 */
package com.calvalio.cashier_h5.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps SharedPreferences and encrypts values (and optionally key names)
 * using AES. The provided key is SHA-256 hashed prior to use.
 */
public class SecurePreferences {

    public static class SecurePreferencesException extends RuntimeException {
        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }

    public final Cipher encryptCipher;

    public final Cipher decryptCipher;

    public final Cipher keyCipher;

    public final SharedPreferences prefs;

    public final boolean encryptKeys;

    // 固定IV：取常量字符串的前 blockSize 个字节
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public IvParameterSpec getIv() {
        // The IV length follows the cipher block size, 16 bytes for AES, filled with that many
        // leading bytes of the constant's default-charset encoding; the same IV serves both the
        // encrypt and decrypt ciphers.
        byte[] iv = new byte[encryptCipher.getBlockSize()];
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(Charset.defaultCharset()), 0,
                iv, 0, encryptCipher.getBlockSize());
        return new IvParameterSpec(iv);
    }

    /**
     * This will initialize an instance of the SecurePreferences class
     *
     * @param context       A context for shared preferences
     * @param preferenceKey The name of the preferences to retrieve
     * @param secureKey     The key used for encryption/decryption - NEVER hardcode this in source code
     * @param encryptKeys   Whether or not key names should be encrypted
     */
    public SecurePreferences(Context context, String preferenceKey, String secureKey, boolean encryptKeys)
            throws SecurePreferencesException {
        try {
            context_ = context;
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            keyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            initCiphers(secureKey);
            prefs = context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
            this.encryptKeys = encryptKeys;
        } catch (GeneralSecurityException e) {
            throw new SecurePreferencesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    public SecretKeySpec createSecretKey(String secureKey)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // SHA-256 yields 32 bytes, so a key string of any length becomes a 256-bit AES key.
        return new SecretKeySpec(sha256(secureKey), "AES/CBC/PKCS5Padding");
    }

    public Context context_;

    public String currentKey;

    /**
     * 重置cipher
     */
    public void initCiphers(String secureKey)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException,
            InvalidAlgorithmParameterException {
        // Records which key the ciphers hold, so readWithKey can skip a retry with the same key.
        currentKey = secureKey;
        IvParameterSpec iv = getIv();
        SecretKeySpec key = createSecretKey(secureKey);
        encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);
        decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
        // keyCipher uses ECB without an IV, so a name always encrypts to the same stored name,
        // which lookups by encrypted name rely on.
        keyCipher.init(Cipher.ENCRYPT_MODE, key);
    }

    public void remove2(String key) {
        prefs.edit().remove(encryptKey(key)).apply();
    }

    /**
     * encrypt key when need
     */
    public final String encryptKey(String key) {
        // With encryptKeys false, as the queue passes, names are stored as given.
        return encryptKeys ? encrypt(key, keyCipher) : key;
    }

    public final String readWithKey(String key, String secureKey) throws Exception {
        // Returns null without touching the ciphers when there is no alternative key or it equals
        // the one in use; otherwise the ciphers switch to secureKey before decrypting and stay
        // switched.
        if (TextUtils.isEmpty(secureKey) || TextUtils.equals(secureKey, currentKey)) {
            return null;
        }
        initCiphers(secureKey);
        return decrypt(prefs.getString(encryptKey(key), ""));
    }

    public byte[] sha256(String s)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest
                .getInstance("SHA-256");
        digest.reset();
        return digest.digest(s.getBytes("UTF-8"));
    }

    /**
     * Will return the String value associated with the given key
     */
    public String getString(String key) throws SecurePreferencesException {
        String storedKey = null;
        try {  //先读取原始字段信息
            // A missing entry returns null before any cipher work.
            if (!prefs.contains(encryptKey(key))) {
                return null;
            }

            String value = prefs.getString(encryptKey(key), "");
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            // Read before decrypting because a failed doCipher clears the stored key, and the
            // fallback below needs the value it held.
            storedKey = SecureKeyStore.getInstance(context_).getStoredKey();
            String oldValue = decrypt(value);
            if (!TextUtils.isEmpty(oldValue)) {
                return oldValue;
            }
        } catch (Throwable ignore) {
            // Exceptions here, such as malformed Base64 thrown by decrypt, end the read with null
            // and skip the fallback.
            return null;
        }
        //原始字段读取失败了，读取sp中保存key的字段
        try {
            String secureKey = null;
            String kValue = null;
            try {
                secureKey = storedKey;
                // Trace: the ciphers hold key A and fail, storedKey B differs, so they switch to
                // B; if the value decrypts, B is saved back and the value returned.
                kValue = readWithKey(key, secureKey);
            } catch (Exception ignore) {
            }
            // 不为空，说明用过在  SecureKeyStore 保存过key
            if (!TextUtils.isEmpty(kValue)) {
                SecureKeyStore.getInstance(context_).saveKey(secureKey);
                return kValue;
            } else {
                // No value came from the stored key, so it is cleared; the getKey call below then
                // creates a new UUID and the ciphers are reset to it for later writes.
                SecureKeyStore.getInstance(context_).clearKey();
            }
            try {
                initCiphers(SecureKeyStore.getInstance(context_).getKey());
            } catch (Throwable ignore) {
            }
            // Reaching here, kValue is null or empty.
            return kValue;
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Will add a value to the preferences
     */
    public void put(String key, String value) {
        if (value == null) {
            // A null value deletes the entry instead of encrypting it.
            prefs.edit().remove(encryptKey(key)).apply();
        } else {
            storeEncrypted(encryptKey(key), value);
        }
    }

    public final void storeEncrypted(String encryptedKey, String value) throws SecurePreferencesException {
        // encrypt wraps any failure in SecurePreferencesException, an unchecked exception that
        // reaches the caller.
        final String encrypted = encrypt(value, encryptCipher);
        prefs.edit().putString(encryptedKey, encrypted).apply();
    }

    public String encrypt(String value, Cipher cipher) throws SecurePreferencesException {
        try {
            byte[] encryptedBytes = doCipher(cipher, value.getBytes("UTF-8"));
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Throwable t) {
            throw new SecurePreferencesException(t);
        }
    }

    public String decrypt(String encrypted) {
        try {
            byte[] encryptedBytes = Base64.decode(encrypted, Base64.NO_WRAP);
            byte[] bytes = doCipher(decryptCipher, encryptedBytes);
            // doCipher returns null after a cipher error, so a wrong key or bad padding yields
            // null here rather than an exception; only Base64 and charset errors throw.
            if (bytes != null) return new String(bytes, "UTF-8");
            return null;
        } catch (Throwable t) {
            throw new SecurePreferencesException(t);
        }
    }

    public final byte[] doCipher(Cipher cipher, byte[] data) throws SecurePreferencesException {
        try {
            return cipher.doFinal(data);
        } catch (Throwable e) {
            // Any doFinal failure, in encryption or decryption, deletes the stored key from
            // SecureKeyStore before null is returned.
            SecureKeyStore.getInstance(context_).clearKey();
        }
        return null;
    }
}
