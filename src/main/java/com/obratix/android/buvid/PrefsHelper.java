/*
 * Reads and writes typed values in the private "config_data" SharedPreferences file, picking the
 * typed getter or setter from the runtime class of the default or the value. Every write and
 * removal is committed through EditorCommitter. Agreement entries are kept as one JSON map, saved
 * as a string under "uid_agreement_version" and merged one key at a time.
 */
package com.obratix.android.buvid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obratix.android.utils.SdkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PrefsHelper {
    
    /**
     * The default value's class decides which getter runs: getValue(ctx, "k", 0) calls getInt and
     * returns an Integer. A null default, or a type not listed, such as Double, returns null
     * without reading.
     */
    public static Object getValue(Context context, String key, Object defValue) {
        Object retVal = null;
        
        SharedPreferences preferences = context.getSharedPreferences("config_data", Context.MODE_PRIVATE);
        if (defValue instanceof String) {
            retVal = preferences.getString(key, (String)defValue);
        } else if (defValue instanceof Integer) {
            // The stored entry must have the same type as the default. SharedPreferences throws
            // ClassCastException when, for example, a String is stored under a key read as an int.
            retVal = preferences.getInt(key, (int)defValue);
        } else if (defValue instanceof Boolean) {
            retVal = preferences.getBoolean(key, (boolean)defValue);
        } else if (defValue instanceof Float) {
            retVal = preferences.getFloat(key, (float)defValue);
        } else if (defValue instanceof Long) {
            retVal = preferences.getLong(key, (long)defValue);
        }

        return retVal;
    }

    /**
     * Types not listed are saved as their toString text, so a Double 1.5 becomes "1.5" and must be
     * read back with a String default. A null value matches no instanceof test, reaches toString
     * and throws.
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences("config_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        if (value instanceof String) {
            editor.putString(key, (String)value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int)value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean)value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float)value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long)value);
        } else {
            editor.putString(key, value.toString());
        }

        PrefsHelper.EditorCommitter.applyOrCommit(editor);
    }

    public static void remove(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("config_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);

        PrefsHelper.EditorCommitter.applyOrCommit(editor);
    }

    public static void addUidAgreement(Context context, String key, String value) {
        // An empty or null key or value does nothing. A repeated key overwrites its earlier value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                String uid_agreement = PrefsHelper.getUidAgreement(context);
                Map<String, String> kvMap = SdkUtils.jsonToMap(uid_agreement);

                // A null map from the parser starts a fresh map, so the first entry can still be
                // saved.
                if (kvMap == null) {
                    kvMap = new HashMap<>();
                }

                kvMap.put(key, value);
                // Any failure during the read, merge or write is swallowed, and the caller gets no
                // signal.
                PrefsHelper.putValue(context, "uid_agreement_version", SdkUtils.mapToJson(kvMap));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns "" when nothing is stored or when the read throws.
     */
    public static String getUidAgreement(Context context) {
        try {
            return (String) PrefsHelper.getValue(context, "uid_agreement_version", "");
        } catch (Throwable e) {
            return "";
        }
    }
    
    /**
     * Helper to choose between {@link SharedPreferences.Editor#apply()} with fallback to {@link SharedPreferences.Editor#commit()}
     *
     */
    public static class EditorCommitter {

        /**
         * Looked up once, when the class loads. It is null when Editor has no apply method.
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                final Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * Calls apply through reflection when it was found. If it is absent, or the reflective
         * call throws one of the caught exceptions, it falls through to the blocking commit.
         */
        public static void applyOrCommit(final SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (final IllegalArgumentException ignored) {
            } catch (final IllegalAccessException unused) {
            } catch (final InvocationTargetException unused) {
            }
            editor.commit();
        }
    }
}
