/*
 * Supplies one app-wide key string, kept in memory and in a private preferences file, and creates
 * a random UUID the first time none is stored.
 */
package com.calvalio.cashier_h5.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 自定义管理key
 */
public class SecureKeyStore {

    public SharedPreferences prefs;

    public Context context;

    public String cachedKey;

    public static volatile SecureKeyStore instance;


    public SecureKeyStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("bili_key", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field creates one store per process; context
     * arguments after the first are ignored.
     */
    public static SecureKeyStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SecureKeyStore.class) {
                if (instance == null) {
                    instance = new SecureKeyStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * 读取存储的key
     */
    public String getStoredKey(){
        return prefs.getString("secure_key", "");
    }

    /**
     * Clears both the memory copy and the stored value, so the next getKey generates and saves a
     * fresh UUID.
     */
    public void clearKey(){
        cachedKey = "";
        prefs.edit().remove("secure_key").apply();
    }

    /**
     * 返回当前key，如果存储过则不生成新的key
     */
    public String getKey(){
        if(!TextUtils.isEmpty(cachedKey)){
            return cachedKey;
        }
        //先从存储中读取key
        cachedKey = getStoredKey();
        if(!TextUtils.isEmpty(cachedKey)){
            return cachedKey;
        }
        //没有生成新的key返回
        cachedKey = UUID.randomUUID().toString();
        // A random UUID string has 36 characters, so it is saved and returned here.
        if(!TextUtils.isEmpty(cachedKey)){
            saveKey(cachedKey);
            return cachedKey;
        }
        return null;
    }

    /**
     * 保存key
     */
    public void saveKey(String key){
        prefs.edit().putString("secure_key", key).apply();
    }
}
