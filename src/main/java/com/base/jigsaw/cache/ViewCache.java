/*
 * Keeps parsed PageBean objects in memory, keyed by URL, in one shared instance. addParserView
 * stores or replaces a URL's entry, getViews looks it up and removeView drops it. Null beans and
 * empty URLs are ignored. destroy clears the map, nulls it and resets the instance, so the next
 * getInstance builds a fresh cache.
 */
package com.base.jigsaw.cache;

import android.text.TextUtils;

import com.base.jigsaw.parser.PageBean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ViewCache {

    public static ViewCache INSTANCE;

    public static ViewCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ViewCache();
        }
        return INSTANCE;
    }

    public ConcurrentMap<String, PageBean> mViewArrayMap = new ConcurrentHashMap<>();

    public void addParserView(String url, PageBean parserView) {
        if (parserView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mViewArrayMap.put(url, parserView);
    }

    public PageBean getViews(String jsonUrl) {
        if (TextUtils.isEmpty(jsonUrl)) {
            return null;
        }
        return mViewArrayMap.get(jsonUrl);
    }

    public void removeView(String url, PageBean parserView) {
        // The bean is only checked for null. Removal goes by URL alone, whatever bean is stored
        // there.
        if (parserView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mViewArrayMap.remove(url);
    }

    public void destroy() {
        if (mViewArrayMap != null) {
            mViewArrayMap.clear();
            mViewArrayMap = null;
        }
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }
}
