/*
 * A TreeMap whose put refuses duplicate keys: if the key is already present it throws a
 * RuntimeException instead of replacing the value, and otherwise it stores the pair as a normal
 * TreeMap does.
 */
package com.base.router.base;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.TreeMap;

public class UniqueKeyTreeMap<K, V> extends TreeMap<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tipText;

    public UniqueKeyTreeMap(String tipText) {
        this.tipText = tipText;
    }

    @Override // java.util.TreeMap, java.util.SortedMap, java.util.NavigableMap, java.util.Map
    public V put(K key, V value) {
        Object[] objArr = {key, value};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2717, new Class[]{Object.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return (V) proxy.result;
        }
        if (containsKey(key)) {
            // tipText is used as a format string with the key as its only argument; for example
            // "duplicate %s" with key "a" gives "duplicate a".
            throw new RuntimeException(String.format(this.tipText, key));
        }
        return (V) super.put(key, value);
    }
}
