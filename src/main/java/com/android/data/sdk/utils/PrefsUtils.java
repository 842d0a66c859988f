/*
 * Stores, reads and removes values in the private SharedPreferences file "config_data", choosing
 * the typed put or get by the runtime class of the value or the default. Writes go through
 * EditorCompat, which uses apply() found by reflection and falls back to commit().
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtils {

    public static void remove(Context mContext, String key) {
        String file = "config_data";
        SharedPreferences sp = mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    public static void put(Context mContext, String key, Object object) {
        String file = "config_data";
        SharedPreferences sp = mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Any other type is stored as its toString text, so a Double 1.5 is saved as the string
        // "1.5" and must be read back with a String default; a null object reaches toString and
        // throws NullPointerException.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    public static Object get(Context mContext, String key, Object defaultObj) {
        String file = "config_data";
        SharedPreferences sp = mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        // The class of the default picks the getter; if the stored value has another type,
        // SharedPreferences throws ClassCastException. A null default, or one of any other type,
        // returns null without reading.
        if (defaultObj instanceof String) {
            return sp.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sp.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sp.getLong(key, (Long) defaultObj);
        }
        return null;
    }

    /**
     * Wrapper for {@link Editor}'s {@code apply()} method.
     */
    public static class EditorCompat {

        /**
         * Looked up once, when the class is first loaded.
         */
        public static final Method applyMethod = lookupApplyMethod();

        /**
         * Lookup the {@link Editor#apply()} method.
         */
        public static Method lookupApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // A null result makes applyOrCommit use commit instead.
                return null;
            }
        }

        /**
         * Wrapper for {@link Editor#apply()} that will fallback on
         * {@link Editor#commit()} if the method is missing or cannot be invoked.
         */
        public static void applyOrCommit(Editor editor) {
            if (applyMethod != null) {
                try {
                    // apply queues the disk write and returns at once, while commit blocks until
                    // the write finishes.
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }

            // Reached only when apply is missing or invoking it threw.
            editor.commit();
        }

    }
}
