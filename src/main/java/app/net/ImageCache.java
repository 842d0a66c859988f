/*
 * Contract for a URL-keyed bitmap cache that reports its capacity and current size.
 */
package app.net;

import android.graphics.Bitmap;

/**
 * 图片缓存接口，子类可以拓展
 *
 */
public interface ImageCache {

    void put(String url, Bitmap bitmap);

    Bitmap get(String url);

    int maxSize();

    int size();
}
