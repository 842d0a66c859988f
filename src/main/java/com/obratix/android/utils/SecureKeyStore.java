/*
 * Keeps one app-wide random key. A lazily created singleton holds it in memory and persists it as
 * plain text in a private SharedPreferences file. getOrCreateKey checks memory, then preferences,
 * and only then generates a new UUID and saves it, so the same key survives restarts until
 * clearKey removes it from both places.
 */
package com.obratix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 保存密钥
 */
public class SecureKeyStore {

    public Context appContext;
    public SharedPreferences prefs;
    public String secureKey;

    public volatile static SecureKeyStore instance;

    public SecureKeyStore() {
    }

    /**
     * 单例
     */
    public static SecureKeyStore getInstance(Context context) {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads. Only the first caller's context is used.
        if (instance == null) {
            synchronized (SecureKeyStore.class) {
                if (instance == null) {
                    instance = new SecureKeyStore(context);
                }
            }
        }

        return instance;
    }

    public SecureKeyStore(Context ctx) {
        // Holds the application context, not the caller's, so a passed Activity isn't retained.
        appContext = ctx.getApplicationContext();
        prefs = appContext.getSharedPreferences("bili_key", Context.MODE_PRIVATE);
    }

    /**
     * 获得密钥，若密钥不存在则新创建并保存(明文存储)
     */
    public String getOrCreateKey() {
        if (!TextUtils.isEmpty(secureKey)) {
            return secureKey;
        }
        // 按需从 SharedPreferences 读取
        secureKey = loadKey();
        if (!TextUtils.isEmpty(secureKey)) {
            return secureKey;
        }
        secureKey = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(secureKey)) {
            saveKey(secureKey);
            return secureKey;
        }
        return null;
    }

    public String loadKey() {
        return (prefs.getString("secure_key", ""));
    }

    public void saveKey(String key) {
        // commit() writes synchronously, so the key is on disk before getOrCreateKey returns it.
        prefs.edit().putString("secure_key", key).commit();
    }

    public void clearKey() {
        secureKey = "";
        prefs.edit().remove("secure_key").commit();
    }
}
