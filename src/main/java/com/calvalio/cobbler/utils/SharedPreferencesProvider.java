/*
 * Wraps one private SharedPreferences file, named by SHARE_PREFERENCE, in a process-wide singleton
 * with typed getters and putters. init must run before the first getInstance call. The constructor
 * reads the static context, and if that is still null the cached instance keeps null preferences
 * and a null editor, so every later accessor throws NullPointerException. A single Editor is
 * created once and reused, and each put, remove and clear calls apply at once, which persists that
 * change asynchronously.
 */
package com.calvalio.cobbler.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesProvider {

    @SuppressLint("StaticFieldLeak")
    public static SharedPreferencesProvider mInstance;
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public static final String SHARE_PREFERENCE = "cobblerPreference";

    public static SharedPreferencesProvider getInstance() {
        // Creation is locked on the class and checked again inside the lock, so concurrent first
        // calls build only one instance.
        if (mInstance == null) {
            synchronized (SharedPreferencesProvider.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesProvider();
                }
            }
        }
        return mInstance;
    }

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so the static field does not
        // hold an Activity.
        mContext = context.getApplicationContext();
    }

    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesProvider() {
        if (mContext == null) {
            return;
        }
        sharedPreferences = mContext.getSharedPreferences(SHARE_PREFERENCE,
                Context.MODE_PRIVATE);
        // This one editor is shared by every write method; apply commits everything staged on it
        // at that moment.
        editor = sharedPreferences.edit();
    }

    public void clear() {
        editor.clear();
        editor.apply();
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public Float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public Integer getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public Long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return sharedPreferences.getStringSet(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * The value is a boxed Long, so passing null throws when it is unboxed.
     */
    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }
}
