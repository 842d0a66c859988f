/*
 * Stores page strings in CacheHelper under their URL. insertPage writes a page with no expiry,
 * queryPage reads it back as a String, and deleteKey removes it. Empty or null URLs are ignored
 * everywhere, and an empty page is never written.
 */
package com.base.jigsaw.cache;

import android.text.TextUtils;

import app.net.CacheHelper;

public class StringCache {

    public static StringCache INSTANCE;

    public static StringCache getInstance() {
        if (INSTANCE == null) {
            synchronized (StringCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StringCache();
                }
            }
        }
        return INSTANCE;
    }

    public void insertPage(String url, String page) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(page)) {
            return;
        }
        // -1: no expiry
        CacheHelper.getInstance().put(url, page, -1L, null);
    }

    public String queryPage(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL yields "" rather than null. For other URLs the result comes straight
            // from CacheHelper.
            return "";
        }
        return CacheHelper.getInstance().get(url, String.class);
    }

    public void deleteKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CacheHelper.getInstance().remove(url);
    }

}
