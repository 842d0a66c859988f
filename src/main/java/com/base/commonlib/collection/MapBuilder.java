/*
 * Wraps a caller-supplied Map, forwarding each Map operation to it, and adds chainable _put,
 * _remove and _putAll methods that return this so entries can be added in one expression. The
 * wrapped map is stored as given, so writes through the builder change the caller's map, and build
 * returns that same instance. Every method except the constructor and build first calls
 * PatchProxy.proxy with changeQuickRedirect and returns the proxy's result whenever it reports
 * isSupported.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * map构造器
 */
public class MapBuilder<K, V> implements Map<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The reference is fixed but its contents are not; if it is null, every forwarding call throws
     * NullPointerException.
     */
    public final Map<K, V> map;

    public MapBuilder(Map<K, V> map) {
        this.map = map;
    }

    /**
     * Static factory that does the same as the constructor, apart from the proxy check with a null
     * receiver and the static flag set.
     */
    public static <K, V> MapBuilder<K, V> newBuilder(Map<K, V> map) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 1335,
                new Class[]{Map.class}, MapBuilder.class);
        if (dispatch.isSupported) {
            return (MapBuilder) dispatch.result;
        }
        return new MapBuilder<>(map);
    }

    /**
     * Goes through put rather than map.put, so a supported proxy result for put also applies here;
     * put's previous value is dropped so the call can chain. Example: newBuilder(new
     * HashMap<>())._put("a", 1)._put("b", 2).build() gives a map with two entries.
     */
    public MapBuilder<K, V> _put(K key, V value) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1336,
                new Class[]{Object.class, Object.class}, MapBuilder.class);
        if (dispatch.isSupported) {
            return (MapBuilder) dispatch.result;
        }
        put(key, value);
        return this;
    }

    /**
     * Same pattern as _put but through remove; the removed value is discarded.
     */
    public MapBuilder<K, V> _remove(Object key) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1337,
                new Class[]{Object.class}, MapBuilder.class);
        if (dispatch.isSupported) {
            return (MapBuilder) dispatch.result;
        }
        remove(key);
        return this;
    }

    /**
     * The parameter shadows the field, so putAll receives the argument map as the source.
     */
    public MapBuilder<K, V> _putAll(Map<? extends K, ? extends V> map) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 1338,
                new Class[]{Map.class}, MapBuilder.class);
        if (dispatch.isSupported) {
            return (MapBuilder) dispatch.result;
        }
        putAll(map);
        return this;
    }

    /**
     * No proxy check; the result is the wrapped map itself, so later builder calls keep changing
     * it.
     */
    public Map<K, V> build() {
        return this.map;
    }

    @Override // java.util.Map
    public void clear() {
        // Void methods only test isSupported and return early, because there is no result to pass
        // back.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1347, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.map.clear();
    }

    @Override // java.util.Map
    public boolean containsKey(Object key) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1341,
                new Class[]{Object.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        // Follows the wrapped map's rules for null keys.
        return this.map.containsKey(key);
    }

    @Override // java.util.Map
    public boolean containsValue(Object value) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1342,
                new Class[]{Object.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        return this.map.containsValue(value);
    }

    @Override // java.util.Map
    public Set<Map.Entry<K, V>> entrySet() {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1350,
                new Class[0], Set.class);
        if (dispatch.isSupported) {
            return (Set) dispatch.result;
        }
        // The wrapped map's own view is returned, so removals through it reach the backing map.
        return this.map.entrySet();
    }

    @Override // java.util.Map
    public V get(Object key) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1343,
                new Class[]{Object.class}, Object.class);
        if (dispatch.isSupported) {
            return (V) dispatch.result;
        }
        // Null is returned both for an absent key and for a key mapped to null.
        return this.map.get(key);
    }

    @Override // java.util.Map
    public boolean isEmpty() {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1340,
                new Class[0], Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        return this.map.isEmpty();
    }

    @Override // java.util.Map
    public Set<K> keySet() {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1348,
                new Class[0], Set.class);
        if (dispatch.isSupported) {
            return (Set) dispatch.result;
        }
        return this.map.keySet();
    }

    /**
     * Returns the key's previous value, or null, as the wrapped map reports it.
     */
    @Override // java.util.Map
    public V put(K key, V value) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1344,
                new Class[]{Object.class, Object.class}, Object.class);
        if (dispatch.isSupported) {
            return (V) dispatch.result;
        }
        return this.map.put(key, value);
    }

    @Override // java.util.Map
    public void putAll(Map<? extends K, ? extends V> map) {
        // The proxy check runs on the argument map; after it, the parameter is the source and
        // this.map is the target.
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 1346, new Class[]{Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.map.putAll(map);
    }

    @Override // java.util.Map
    public V remove(Object key) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1345,
                new Class[]{Object.class}, Object.class);
        if (dispatch.isSupported) {
            return (V) dispatch.result;
        }
        // Returns the removed value, or null if the key was absent.
        return this.map.remove(key);
    }

    @Override // java.util.Map
    public int size() {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1339,
                new Class[0], Integer.TYPE);
        if (dispatch.isSupported) {
            return ((Integer) dispatch.result).intValue();
        }
        // The count is whatever the wrapped map reports, including entries added through it
        // directly.
        return this.map.size();
    }

    @Override // java.util.Map
    public Collection<V> values() {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1349,
                new Class[0], Collection.class);
        if (dispatch.isSupported) {
            return (Collection) dispatch.result;
        }
        // A live view of the backing map's values, not a snapshot.
        return this.map.values();
    }
}
