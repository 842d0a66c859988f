package app.net;

import java.util.Set;

/**
 * The shared {@link PrefsStore} with typed get/put by value class. Needs
 * {@code DownloadConfig.getInstance().init(context)} first.
 */
public class SharedPrefsStore extends PrefsStore {
    /**
     * volatile so that a thread seeing a non-null instance sees it fully built.
     */
    private static volatile SharedPrefsStore instance;

    public static SharedPrefsStore getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsStore.class) {
                if (instance == null) {
                    instance = new SharedPrefsStore();
                }
            }
        }
        return instance;
    }

    /** Stores a String, Integer, Long, Float, Boolean or String set as itself, anything else as JSON. */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        // A null value deletes the key instead of storing null.
        if (value == null) {
            remove(key);
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            // Unchecked: the set's elements must all be Strings.
            putStringSet(key, (Set<String>) value);
        } else {
            // Written through the editor directly; apply saves asynchronously.
            editor.putString(key, JsonCodec.toJson(value));
            editor.apply();
        }
    }

    /** The value under key read as clazz, or def when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def, Class<T> clazz) {
        // A missing key gives def without reading, so the fallbacks below only matter when the
        // stored type differs.
        if (!prefs.contains(key)) {
            return def;
        }
        Object value;
        if (clazz == String.class) {
            value = getString(key, (String) def);
        } else if (clazz == Integer.class) {
            // A null def becomes 0 or false here because the primitive getters need a value.
            value = getInt(key, def == null ? 0 : (Integer) def);
        } else if (clazz == Long.class) {
            value = getLong(key, def == null ? 0L : (Long) def);
        } else if (clazz == Float.class) {
            value = getFloat(key, def == null ? 0f : (Float) def);
        } else if (clazz == Boolean.class) {
            value = getBoolean(key, def != null && (Boolean) def);
        } else if (clazz == Set.class) {
            // Only the raw Set.class matches; a stored set must be read this way.
            value = getStringSet(key, (Set<String>) def);
        } else {
            // Any other class is parsed from the stored JSON text.
            value = JsonCodec.fromJson(getString(key, ""), clazz);
        }
        // A parse that yields null also falls back to def.
        return value == null ? def : (T) value;
    }
}
