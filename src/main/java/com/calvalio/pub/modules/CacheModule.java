/*
 * Bridge module that reads and writes string values in SharedPreferences. Each entry names a
 * preferences file, a key and a value. An empty or null file name falls back to a file called
 * GscCacheModule, so reads and writes that give no name share one store.
 */
package com.calvalio.pub.modules;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.annotations.SerializedName;

@GscModule(name = "GscCacheModule")
public class CacheModule extends BaseBridgeHandler {
    public static final String NAME = "GscCacheModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SerializedName maps the JSON keys name, key and value onto these fields; note that "name"
     * becomes prefName.
     */
    public static class CacheEntry {
        @SerializedName("name")
        public String prefName;
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
    }

    public String readCache(CacheEntry cacheEntry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheEntry}, this, changeQuickRedirect, false, 14110, new Class[]{CacheEntry.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Mode 0 is Context.MODE_PRIVATE. A missing key returns an empty string rather than null,
        // so a caller cannot tell an absent key from a stored empty value.
        return CommonUtils.getApplication().getSharedPreferences(TextUtils.isEmpty(cacheEntry.prefName) ? "GscCacheModule" : cacheEntry.prefName, 0).getString(cacheEntry.key, "");
    }

    public void writeCache(CacheEntry cacheEntry) {
        if (PatchProxy.proxy(new Object[]{cacheEntry}, this, changeQuickRedirect, false, 14109, new Class[]{CacheEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = CommonUtils.getApplication().getSharedPreferences(TextUtils.isEmpty(cacheEntry.prefName) ? "GscCacheModule" : cacheEntry.prefName, 0).edit();
        edit.putString(cacheEntry.key, cacheEntry.value);
        // apply updates the in-memory store at once and writes to disk in the background, so an
        // immediate readCache sees the new value.
        edit.apply();
    }
}
