/*
 * A thin wrapper over the private SharedPreferences file "game_oaid", which IdsManager uses to
 * keep the OAID across launches. A single Editor is created in the constructor and reused. Each
 * setter writes one key and calls apply, so the change is visible in memory at once and written to
 * disk asynchronously. Getters read straight from the preferences and return the given default
 * when a key is missing.
 */
package com.base.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesProvider {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    /**
     * The suppression covers keeping an uncommitted Editor as a field; each put method commits its
     * own change through apply.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesProvider(Context context) {
        sharedPreferences = context.getSharedPreferences("game_oaid", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * value is unboxed, so a null Long throws NullPointerException.
     */
    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    public void clear() {
        editor.clear();
        editor.apply();
    }

    /**
     * Getters box the primitive result; reading a key stored as another type makes
     * SharedPreferences throw ClassCastException.
     */
    public Integer getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public Float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public Long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return sharedPreferences.getStringSet(key, defValue);
    }
}
