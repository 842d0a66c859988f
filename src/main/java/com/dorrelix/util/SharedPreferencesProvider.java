/*
 * Wraps one Android SharedPreferences file named by SHARE_PREFERENCE, opened in private mode,
 * behind a lazily built process-wide instance with typed put, remove, clear and get methods. init
 * must run before the first getInstance, because the constructor reads the stored application
 * context only once, and the single instance keeps whatever it found then. Every write goes
 * through the one editor made in the constructor and calls apply at once. Each public method first
 * asks PatchProxy and, when the result isSupported, returns that result or stops there instead of
 * running its own body.
 */
package com.dorrelix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Set;

/**
 * 描述 SharedPreferences管理类
 */
@SuppressLint("CommitPrefEdits")
public class SharedPreferencesProvider {

    /**
     * Passed to every PatchProxy.proxy call in this class; each method passes its own distinct
     * integer constant alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    @SuppressLint("StaticFieldLeak")
    public static SharedPreferencesProvider mInstance;
    public static final String SHARE_PREFERENCE = "sharePreference";
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    /**
     * When init has not run, the constructor returns early and both fields below stay null; since
     * getInstance builds only one instance, a later init does not fill them in, and any put or get
     * on that instance then throws NullPointerException.
     */
    public SharedPreferencesProvider() {
        if (mContext == null) return;
        sharedPreferences = mContext.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 获取单例
     */
    public static SharedPreferencesProvider getInstance() {
        // When PatchProxy reports isSupported, its result is returned and the singleton below is
        // neither read nor created.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15428, new Class[]{}, SharedPreferencesProvider.class);
        if (proxyResult.isSupported) {
            return (SharedPreferencesProvider) proxyResult.result;
        }
        // Double-checked creation: the unsynchronized test skips the class lock once the instance
        // exists, and the second test under the lock stops two threads that both saw null from
        // each building an instance.
        if (mInstance == null) {
            synchronized (SharedPreferencesProvider.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15429, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the application context is kept, so the static field does not hold on to the
        // context passed in; a null argument throws NullPointerException here.
        mContext = context.getApplicationContext();
    }

    /**
     * 保存 int 值
     */
    public void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 15430, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every put shares the single editor created in the constructor; apply commits the pending
        // edit to memory at once, writes to disk in the background and reports no success flag.
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 保存 String 值
     */
    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 15431, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 保存 boolean 值
     */
    public void putBoolean(String key, boolean value) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array, while the class
        // array still names Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15432, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 保存 Long 值
     */
    public void putLong(String key, Long value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 15433, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Long parameter is unboxed for editor.putLong, so a null value throws
        // NullPointerException before anything is stored.
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 保存 StringSet 值
     */
    public void putStringSet(String key, Set<String> value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 15434, new Class[]{String.class, Set.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * 保存 float 值
     */
    public void putFloat(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 15435, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 移除key
     */
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 15436, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes one key; a key that is absent leaves the stored values unchanged.
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15437, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Empties every key in this preferences file, including keys written by code other than
        // this class.
        editor.clear();
        editor.apply();
    }

    /**
     * 获取 int 值
     */
    public Integer getInt(String key, int def) {
        // The int is boxed to Integer on return; def comes back when the key is missing, and a key
        // stored under another type makes SharedPreferences throw ClassCastException.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(def)}, this, changeQuickRedirect, false, 15438, new Class[]{String.class, Integer.TYPE}, Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return sharedPreferences.getInt(key, def);
    }

    /**
     * 获取 Float 值
     */
    public Float getFloat(String key, float def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Float(def)}, this, changeQuickRedirect, false, 15439, new Class[]{String.class, Float.TYPE}, Float.class);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        return sharedPreferences.getFloat(key, def);
    }

    /**
     * 获取 String 值
     */
    public String getString(String key, String def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, def}, this, changeQuickRedirect, false, 15440, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return sharedPreferences.getString(key, def);
    }

    /**
     * 获取 Long 值
     */
    public Long getLong(String key, long def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Long(def)}, this, changeQuickRedirect, false, 15441, new Class[]{String.class, Long.TYPE}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return sharedPreferences.getLong(key, def);
    }

    /**
     * 获取 boolean 值
     */
    public Boolean getBoolean(String key, boolean def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(def ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15442, new Class[]{String.class, Boolean.TYPE}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reads go to sharedPreferences, not the editor, and still see values from earlier apply
        // calls before their disk write has finished.
        return sharedPreferences.getBoolean(key, def);
    }

    /**
     * 获取 StringSet 值
     */
    public Set<String> getStringSet(String key, Set<String> def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, def}, this, changeQuickRedirect, false, 15443, new Class[]{String.class, Set.class}, Set.class);
        if (proxyResult.isSupported) {
            return (Set) proxyResult.result;
        }
        return sharedPreferences.getStringSet(key, def);
    }
}
