/*
 * Wraps the "config_data" SharedPreferences file with typed get and put helpers, and keeps a buvid
 * record there as a JSON string holding curBuvid and oldBuvid. copy moves entries from an older
 * preferences file, filling only keys that are absent or empty in the current file, and then
 * clears the old file. All writes go through SharedPreferencesCompat.apply, which uses the
 * asynchronous apply when it can and falls back to commit. getBuvid reads the JSON record back
 * and, when none is stored, asks BuvidV2Helper for a value instead.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SPUtils {
    /**
     * Main preferences file. The methods below also spell out this name as a literal, so both must
     * change together.
     */
    public static final String FILE_NAME    = "config_data";
    public static final String PREFS_KEY_UDID    = "udid";
    //BUVID
    public static final String PREFS_KEY_BUVID    = "buvid";
    //旧版缓存，备份
    public static final String UO_FILE_NAME = "uo_sdk_config_data";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void copy(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1273, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences oldConfig = context.getSharedPreferences(UO_FILE_NAME, 0);
        Map<String, ?> configs = oldConfig.getAll();
        // When there is nothing to move, the old file is not cleared either.
        if (configs == null || configs.isEmpty()) {
            return;
        }
        //复制新sp
        Set<String> keys = configs.keySet();
        for (String key : keys) {
            // Each key is checked against the current file at the time of copying, so a key that
            // already holds a non-empty String, or any non-String value, keeps it.
            if (needCopy(context, key, configs.get(key))) {
                put(context, key, configs.get(key));
            }
        }
        //清除旧sp
        Editor editor = oldConfig.edit();
        // Clearing runs after every copy has been queued, so old entries are dropped even for keys
        // that were not copied.
        editor.clear();
        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    public static boolean needCopy(Context context, String key, Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 1274, new Class[]{Context.class, String.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The stored value is read directly, so a missing or empty string value reports true and
        // the old key is copied.
        Object val = context.getSharedPreferences(FILE_NAME, 0).getAll().get(key);
        // The value argument plays no part in this decision.
        return val == null || ((val instanceof String) && TextUtils.isEmpty(val.toString()));
    }

    public static void put(Context context, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 1275, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Editor edit = context.getSharedPreferences("config_data", 0).edit();
        // The runtime type picks the editor method. Any other type, such as the Double 1.5, is
        // stored as the string "1.5" and must be read back with a String default. A null value
        // throws from toString.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Long) value).longValue());
        } else {
            edit.putString(key, value.toString());
        }
        SPUtils.SharedPreferencesCompat.apply(edit);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 1276, new Class[]{Context.class, String.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("config_data", 0);
        // The type of the default chooses the getter, so it must match how the key was stored:
        // asking with a String default for a key saved as an Integer makes SharedPreferences throw
        // ClassCastException. A null default, or one of any other type, returns null without
        // reading.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultValue).longValue()));
        }
        return null;
    }

    public static void remove(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 1277, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Editor edit = context.getSharedPreferences("config_data", 0).edit();
        // Like every write here, the removal goes through SharedPreferencesCompat.apply, so it may
        // reach disk after this method returns.
        edit.remove(key);
        SPUtils.SharedPreferencesCompat.apply(edit);
    }

    public static void clear(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1278, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Editor edit = context.getSharedPreferences("config_data", 0).edit();
        // Clears only the main file, not the old file that copy reads.
        edit.clear();
        SPUtils.SharedPreferencesCompat.apply(edit);
    }

    public static boolean contains(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 1279, new Class[]{Context.class, String.class}, Boolean.TYPE);
        // Reports true even when the stored value is an empty string.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : context.getSharedPreferences("config_data", 0).contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1280, new Class[]{Context.class}, Map.class);
        return proxy.isSupported ? (Map) proxy.result : context.getSharedPreferences("config_data", 0).getAll();
    }

    //保存buvid
    public static void putBuvid(Context context, String buvid) {
        if (PatchProxy.proxy(new Object[]{context, buvid}, null, changeQuickRedirect, true, 1281, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            PersistEnv persistEnv = new PersistEnv();
            // The stored record's curBuvid becomes oldBuvid; with no record, oldBuvid is the new
            // buvid.
            String stored = (String) get(context, PREFS_KEY_BUVID, "");
            if (!TextUtils.isEmpty(stored)) {
                JSONObject storedEnv = new JSONObject(stored);
                if (!TextUtils.isEmpty(storedEnv.optString("curBuvid")))
                    persistEnv.oldBuvid = storedEnv.optString("curBuvid");
                else
                    persistEnv.oldBuvid = buvid;
            } else {
                persistEnv.oldBuvid = buvid;
            }
            // Example: a stored curBuvid "A" and a new buvid "B" save
            // {"oldBuvid":"A","curBuvid":"B"}, while a first save of "B" puts "B" in both fields.
            // If the stored text is not valid JSON, JSONObject throws and the catch below leaves
            // preferences unchanged.
            persistEnv.curBuvid = buvid;
            String persistEnvString = getPersistEnv(persistEnv);
            if (!TextUtils.isEmpty(persistEnvString)) {
                put(context, PREFS_KEY_BUVID, persistEnvString);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取buvid
     */
    public static PersistEnv getBuvid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1283, new Class[]{Context.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        PersistEnv persistEnv = new PersistEnv();
        try {
            String persistEnvString = (String) get(context, PREFS_KEY_BUVID, "");
            if (TextUtils.isEmpty(persistEnvString)) {
                // With no stored record, a non-empty value from BuvidV2Helper is returned as both
                // the current and the old buvid; it is not saved here.
                String buvidV2 = BuvidV2Helper.getInstance().getBuvidV2(context);
                if (!TextUtils.isEmpty(buvidV2)) {
                    PersistEnv persistEnv2 = new PersistEnv();
                    persistEnv2.curBuvid = buvidV2;
                    persistEnv2.oldBuvid = buvidV2;
                    return persistEnv2;
                }
            }
            // Reached with an empty string when BuvidV2Helper also has nothing. JSONObject then
            // throws, and the caught error leaves both fields of the returned PersistEnv null. In
            // a valid record, missing keys become empty strings through optString.
            JSONObject json = new JSONObject(persistEnvString);
            persistEnv.curBuvid = json.optString("curBuvid");
            persistEnv.oldBuvid = json.optString("oldBuvid");
        } catch (Throwable e) {
        }
        return persistEnv;
    }

    public static String getPersistEnv(PersistEnv persistEnv) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{persistEnv}, null, changeQuickRedirect, true, 1282, new Class[]{PersistEnv.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject json = new JSONObject();
            // A null PersistEnv yields an empty string, which putBuvid treats as nothing to save.
            // In org.json, putting a null value removes the key, so a null field is left out of
            // the JSON.
            if (persistEnv != null) {
                json.put("oldBuvid", persistEnv.oldBuvid);
                json.put("curBuvid", persistEnv.curBuvid);
                return json.toString();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 保存udid
     */
    public static void putUdid(Context context, String udid) {
        if (PatchProxy.proxy(new Object[]{context, udid}, null, changeQuickRedirect, true, 1285, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as a plain string under the udid key; a null udid throws from the toString
        // fallback in put.
        put(context, PREFS_KEY_UDID, udid);
    }

    /**
     * 获取udid
     */
    public static String getUdid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1284, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An absent key yields the empty string, not null.
        return (String) get(context, PREFS_KEY_UDID, "");
    }

    /**
     * Writes the pending changes of an Editor, choosing apply or commit at run time.
     */
    public static class SharedPreferencesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Looked up once when the class is first used. Null means Editor has no apply method, and
         * every write then falls back to commit.
         */
        public static final Method sApplyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1286, new Class[0], Method.class);
            if (proxy.isSupported) {
                return (Method) proxy.result;
            }
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }

        public static void apply(Editor editor) {
            if (PatchProxy.proxy(new Object[]{editor}, null, changeQuickRedirect, true, 1287, new Class[]{Editor.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (sApplyMethod != null) {
                    // apply updates memory at once and writes to disk in the background, so there
                    // is no result to check; on success the method returns here and skips commit.
                    sApplyMethod.invoke(editor, new Object[0]);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
            }
            // Reached when apply is unavailable or the reflective call fails. commit writes
            // synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }
}
