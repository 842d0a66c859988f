package app.net;

/** Another name of the SDK's one key-value cache, {@link CacheManager}. */
public final class LocalCache {

    private LocalCache() {
    }

    public static CacheManager getInstance() {
        // Returns the same instance as CacheManager.getInstance().
        return CacheManager.getInstance();
    }
}
