/*
 * Robolectric test of the cache singletons: one value is written through CacheStore and one
 * through CacheManager, and both are read back after the in-memory manager is dropped.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void valuesOutliveTheMemoryCopyAndExpireByTheirUnit() {
        DownloadConfig.getInstance().init(RuntimeEnvironment.getApplication());
        CacheManager cache = CacheManager.getInstance();
        // Written with an expiry of -1 and no unit; the read after the reset still expects the
        // value.
        CacheStore.getInstance().put("apple_config", "{\"on\":1}", -1L, null);
        cache.put("flags", "v1", 0L, TimeUnit.SECONDS);

        // a new process: nothing in memory, the disk copy answers under every name of the cache
        CacheManager.instance = null;
        assertEquals("{\"on\":1}", LocalCache.getInstance().get("apple_config", String.class));
        // expire 0 seconds: gone at once
        assertNull(CacheHelper.getInstance().get("flags", String.class));

        CacheManager.getInstance().remove("apple_config");
        // After remove the key yields null, even though it was first written through CacheStore.
        assertNull(CacheManager.getInstance().get("apple_config", String.class));
    }
}
