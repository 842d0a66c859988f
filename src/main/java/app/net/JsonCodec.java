package app.net;

import android.text.TextUtils;

import com.google.gson.Gson;

/** JSON text of stored objects, with Gson. */
public class JsonCodec {
    /**
     * Gson instances are thread-safe, so one is shared.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** null for empty or unparsable text. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
