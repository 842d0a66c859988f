package app.net;

/** Another name of the SDK's one key-value cache, {@link CacheManager}. */
public final class CacheStore {

    private CacheStore() {
    }

    /**
     * The same instance CacheManager.getInstance() returns, so all names share one cache.
     */
    public static CacheManager getInstance() {
        return CacheManager.getInstance();
    }
}
