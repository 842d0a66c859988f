/*
 * Keeps small string settings in the shared CacheStore, one entry per key, writing through
 * CacheStore.put and reading through CacheStore.get as a String. Each method first offers its
 * arguments to PatchProxy and, when the returned result reports isSupported, returns that result
 * instead of running its own body. Empty keys are screened out before the cache is touched, so
 * reads of an empty key give false or an empty string and writes with one do nothing. One instance
 * is shared through getInstance, and one fixed key holds a whole config string.
 */
package com.calvalio.base.db;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import app.net.CacheStore;

public class AppleConfigStore {

    public static AppleConfigStore instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AppleConfigStore getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11768, new Class[0], AppleConfigStore.class);
        if (result.isSupported) {
            return (AppleConfigStore) result.result;
        }
        // The second check inside the lock stops a thread that waited on the lock from replacing
        // an instance another thread has just created.
        if (instance == null) {
            synchronized (AppleConfigStore.class) {
                if (instance == null) {
                    instance = new AppleConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * 保存key值并将value值等同于key值保存
     * @param key 以key值形势存储的value
     */
    public void saveKeyAsValue(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11769, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Stores the key as its own value, so a later hasValue(key) returns true and getValue(key)
        // returns the key itself.
        CacheStore.getInstance().put(key, key, -1L, null);
    }

    /**
     * 判断key对应的值是否存在
     */
    public boolean hasValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11770, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // True only when the cached value is a non-empty string, so a value that was never stored
        // and an empty one both count as absent.
        return !TextUtils.isEmpty((String) CacheStore.getInstance().get(key, String.class));
    }

    public String getValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11772, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return (String) CacheStore.getInstance().get(key, String.class);
    }

    /**
     * 保存key对应的value，key或value为空时不保存
     */
    public void putValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 11771, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // An empty value is never written, so an existing entry keeps its old value; removeValue
        // is the way to clear one.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        CacheStore.getInstance().put(key, value, -1L, null);
    }

    public void removeValue(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11777, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CacheStore.getInstance().remove(key);
    }

    public void saveAppleConfig(String configStr) {
        if (PatchProxy.proxy(new Object[]{configStr}, this, changeQuickRedirect, false, 11773, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        CacheStore.getInstance().put("apple_config", configStr, -1L, null);
    }

    public String getAppleConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11774, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike the other readers there is no empty-key guard, because the key is the fixed one
        // that saveAppleConfig writes.
        return (String) CacheStore.getInstance().get("apple_config", String.class);
    }
}
