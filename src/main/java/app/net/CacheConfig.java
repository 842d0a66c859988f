package app.net;

/**
 * Where the HTTP response cache of the default client lives; {@link OkHttpManager} sets the path.
 */
public class CacheConfig {
    public static final String TAG = "HttpCache";
    public static final String cacheDirSuffix = "/http_cache";
    /**
     * Null until OkHttpManager sets it; the suffix starts with a slash so it appends to a
     * directory path.
     */
    public static String cacheDirPath;
}
