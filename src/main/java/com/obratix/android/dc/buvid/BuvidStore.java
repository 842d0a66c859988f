/*
 * Persists a device identifier pair in the private preferences file "config_data" under key
 * "buvid", as a JSON object with oldBuvid and curBuvid. saveBuvid reads the stored JSON, moves its
 * current value into oldBuvid, serializes the pair through toJson and writes it with putPref.
 * getBuvidInfo parses it back, and when nothing is stored it takes the generator's cached value
 * for both fields. getPref and putPref pick the typed preference accessor from the runtime type of
 * the value, and EditorApplier finishes each write. Parse and write failures are swallowed, so
 * callers get empty or null fields instead of exceptions.
 */
package com.obratix.android.dc.buvid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obratix.android.dc.buvid.file.BuvidGenerator;
import com.obratix.android.dc.buvid.file.BuvidInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class BuvidStore {

    /**
     * The fields stay null when the stored text is not valid JSON. They also stay null when
     * nothing is stored and the generator returns empty, because new JSONObject("") then throws
     * and the catch returns the blank instance.
     */
    public static BuvidInfo getBuvidInfo(Context context) {
        BuvidInfo buvidInfo = new BuvidInfo();
        try {
            String buvid_info = (String) getPref(context, "buvid", "");
            if (TextUtils.isEmpty(buvid_info)) {
                // nothing stored yet: fall back to the generator's buvid for both values
                buvid_info = BuvidGenerator.getInstance().getBuvid(context);
                if (!TextUtils.isEmpty(buvid_info)) {
                    buvidInfo = new BuvidInfo();
                    buvidInfo.oldBuvid = buvidInfo.curBuvid = buvid_info;
                    return buvidInfo;
                }
            }
            JSONObject buvidJson = new JSONObject(buvid_info);
            // optString yields "" for a missing key, so a stored object that lacks a field gives
            // an empty string rather than null.
            buvidInfo.oldBuvid = buvidJson.optString("oldBuvid");
            buvidInfo.curBuvid = buvidJson.optString("curBuvid");
        } catch (Throwable ignore) {
        }
        return buvidInfo;
    }

    /**
     * The default's runtime type picks the accessor: "" reads a String, 0 reads an int, and so on.
     * A null or other-typed default returns null without reading anything.
     */
    public static Object getPref(Context context, String key, Object defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("config_data", Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return pref.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return pref.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return pref.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return pref.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return pref.getLong(key, (Long) defaultValue);
        }
        return null;
    }


    /**
     * Returns "" for a null info or a JSON failure; saveBuvid relies on that empty result to skip
     * the write.
     */
    public static String toJson(BuvidInfo info) {
        String json = "";
        try {
            JSONObject buvidJson = new JSONObject();
            if (info != null) {
                buvidJson.put("oldBuvid", info.oldBuvid);
                buvidJson.put("curBuvid", info.curBuvid);
                json = buvidJson.toString();
            }
        } catch (Throwable ignore) {
        }
        return json;
    }

    public static void saveBuvid(Context context, String buvid) {


        try {
            BuvidInfo buvidInfo = new BuvidInfo();
            // The stored value is the JSON written by toJson; its current buvid becomes oldBuvid.
            // When nothing usable is stored, oldBuvid ends up equal to the new buvid.
            BuvidInfo oldData = null;
            try {
                String oldJson = (String) getPref(context, "buvid", "");
                if (!TextUtils.isEmpty(oldJson)) {
                    oldData = new BuvidInfo();
                    oldData.curBuvid = new JSONObject(oldJson).optString("curBuvid");
                }
            } catch (Throwable ignore) {
            }

            // Example: with {"oldBuvid":"A","curBuvid":"B"} stored and buvid "C", the result is
            // oldBuvid "B" and curBuvid "C". Saving "B" again instead would make both fields "B".
            if (oldData != null && !TextUtils.isEmpty(oldData.curBuvid)) {
                buvidInfo.oldBuvid = oldData.curBuvid;
            } else {
                buvidInfo.oldBuvid = buvid;
            }
            buvidInfo.curBuvid = buvid;

            String buvidStringJson = toJson(buvidInfo);
            if (!TextUtils.isEmpty(buvidStringJson)) {
                putPref(context, "buvid", buvidStringJson);
            }

        } catch (Throwable ignore) {
        }


    }

    /**
     * Any value that is not one of the five preference types is stored as its toString(), so
     * object must be non-null.
     */
    public static void putPref(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences("config_data", Context.MODE_PRIVATE).edit();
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
        EditorApplier.applyOrCommit(editor);
    }

    public static class EditorApplier {
        /**
         * Resolved once, when EditorApplier is initialized; it is null when Editor has no public
         * apply method.
         */
        public final static Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }
            return null;
        }

        /**
         * apply writes to disk asynchronously. commit writes synchronously and is used when apply
         * is absent or invoking it throws one of the caught exceptions.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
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
