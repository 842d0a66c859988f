/*
 * Lists three cache kinds: disk, memory and shared preferences.
 */
package com.base.cachelib.bean;

import com.base.autopathbase.ChangeQuickRedirect;

public enum CacheType {

    DISK,
    MEMORY,
    SHARED_PREF;

    public static ChangeQuickRedirect changeQuickRedirect;
}
