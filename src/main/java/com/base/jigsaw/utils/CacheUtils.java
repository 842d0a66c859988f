/*
 * Records string tags in the shared CacheManager and answers whether one was recorded, through a
 * lazily created single instance. Each method lets PatchProxy.proxy answer first when it reports
 * isSupported.
 */
package com.base.jigsaw.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import app.net.CacheManager;

public class CacheUtils {

    public static final String ACTIVATE = "activate";
    public static CacheUtils INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CacheUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2631, new Class[0], CacheUtils.class);
        if (result.isSupported) {
            return (CacheUtils) result.result;
        } else if (INSTANCE == null) {
            synchronized (CacheUtils.class) {
                // Checked again under the lock so that two threads which both saw null still
                // create only one instance.
                if (INSTANCE == null) {
                    INSTANCE = new CacheUtils();
                }
            }
        }
        return INSTANCE;
    }

    public void insertTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 2632, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (!TextUtils.isEmpty(tag)) {
            // The tag is stored as its own value, and empty or null tags are skipped.
            CacheManager.getInstance().put(tag, tag, -1L, null);
        }
    }

    public boolean queryTag(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 2633, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(tag)) {
            return false;
        }
        // True only if the cache returns a non-empty string, so any tag written by insertTag reads
        // back as true.
        return !TextUtils.isEmpty((String) CacheManager.getInstance().get(tag, String.class));
    }
}
