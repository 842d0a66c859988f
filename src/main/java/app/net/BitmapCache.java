/*
 * Keeps bitmaps in an LruCache keyed by string. Each entry is charged the size BitmapSizer.sizeOf
 * reports, so eviction follows total size rather than entry count. put measures a bitmap once and
 * stores it with that size in a CacheEntry, which sizeOf reads back during LruCache bookkeeping,
 * and get unwraps the entry again. Every method first offers the call to PatchProxy.proxy and,
 * when isSupported is set, returns its result instead.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class BitmapCache implements ImageCache {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds CacheEntry values so the size measured in put is stored beside the bitmap and never
   * recomputed.
   */
  public final LruCache<String, CacheEntry> cache;

  /**
   * Constructor of BitmapCache.
   *
   * @param capacity Specifies the maximum total size of the cached entries
   */
  public BitmapCache(int capacity) {
      // sizeOf returns the stored size, so maxSize and size() count in BitmapSizer units: two
      // entries of 40 in a cache of 100 give size() 80.
      cache = new LruCache<String, CacheEntry>(capacity) {
          @Override
          public int sizeOf(String key, CacheEntry value) {
              PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 2424, new Class[]{Object.class, Object.class}, Integer.TYPE);
              if (proxy.isSupported) {
                  return ((Integer) proxy.result).intValue();
              }
              return value.size;
          }

      };
  }

    /**
     * Takes its capacity from BitmapSizer.sizeFor for the given context.
     */
    public BitmapCache(Context context) {
        this(BitmapSizer.sizeFor(context));
    }

    @Override
    public int maxSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2417, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return cache.maxSize();
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{key, bitmap}, this, changeQuickRedirect, false, 2415, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (key == null || bitmap == null) {
            throw new NullPointerException("key == null || bitmap == null");
        }

        int size = BitmapSizer.sizeOf(bitmap);
        // An image larger than the whole cache is not stored. With maxSize 100 and size 150, any
        // older entry under the key is dropped instead, so get then returns null.
        if (size > maxSize()) {
            cache.remove(key);
        } else {
            cache.put(key, new CacheEntry(bitmap, size));
        }
    }

    @Override
    public Bitmap get(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2414, new Class[]{String.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        CacheEntry entry = cache.get(key);
        // null covers both a key never stored and an entry already evicted.
        return entry != null ? entry.bitmap : null;
    }

    @Override
    public int size() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2416, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return cache.size();
    }

  public static final class CacheEntry {
    public final Bitmap bitmap;
    public final int size;

    public CacheEntry(Bitmap bitmap, int size) {
      this.bitmap = bitmap;
      this.size = size;
    }
  }
}
