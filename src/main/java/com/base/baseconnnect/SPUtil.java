package com.base.baseconnnect;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtil {

    /**
     * Every overload without a file name reads and writes this one private preferences file.
     */
    public final static String FILE_NAME = "share_data";


    public static void clear(Context context) {
        clear(context, FILE_NAME);
    }

    public static boolean contains(Context context, String key) {
        return contains(context, FILE_NAME, key);
    }

    /**
     * The type of defaultObject picks the getter. A null default, or a type other than String,
     * Integer, Boolean, Float or Long, returns null without reading.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return get(context, FILE_NAME, key, defaultObject);
    }

    public static Map<String, ?> getAll(Context context) {
        return getAll(context, FILE_NAME);
    }

    public static void put(Context context, String key, Object object) {
        put(context, FILE_NAME, key, object);
    }

    public static void remove(Context context, String key) {
        remove(context, FILE_NAME, key);
    }

    public static void clear(Context context, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context context, String file_name, String key) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Object get(Context context, String file_name, String key,
                              Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);

        // The getters throw ClassCastException when the key holds a different type than the
        // default's.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    public static Map<String, ?> getAll(Context context, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * object must not be null, because the fallback branch calls toString on it. Unsupported types
     * are stored as their string form and read back as String.
     */
    public static void put(Context context, String file_name, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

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

        SharedPreferencesCompat.apply(editor);
    }

    public static void remove(Context context, String file_name, String key) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    public static class SharedPreferencesCompat {
        /**
         * This is resolved once at class load. When apply is absent, the field stays null and
         * every write goes through commit.
         */
        public static final Method sApplyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }


        /**
         * apply writes to disk asynchronously. commit is the synchronous fallback, used when the
         * method is missing or reflective invocation fails.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
