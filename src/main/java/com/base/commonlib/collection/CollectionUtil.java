/*
 * Null-tolerant emptiness checks and first/last element lookups over collections, iterables, maps,
 * enumerations and iterators. Every method first hands its arguments to PatchProxy.proxy with the
 * shared changeQuickRedirect field. When the returned result reports isSupported, that result is
 * cast and returned in place of the local logic. Otherwise null or empty input gives false or null
 * rather than an exception, and getFirst(Iterable) and getLast reuse the other overloads.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a per-method number, the
     * argument types and the return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断该集合是否非空.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        // The receiver is null and the static flag is true because the method is static; a
        // supported result must hold a Boolean to be unboxed.
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 1328,
                new Class[]{Collection.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        // Null and empty both count as empty, so true comes back only for a non-null collection
        // with at least one element.
        return (collection == null || collection.isEmpty()) ? false : true;
    }

    /**
     * 判断该集合是否非空.
     */
    public static boolean isNotEmpty(Iterable<?> iterable) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 1329,
                new Class[]{Iterable.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        if (iterable == null) {
            return false;
        }
        // Only one hasNext call is made, so the iterable is never walked; a null iterator from
        // iterator() also counts as empty.
        Iterator<?> it = iterable.iterator();
        return (it == null || !it.hasNext()) ? false : true;
    }

    /**
     * 判断该集合是否非空.
     */
    public static boolean isNotEmpty(Map<?, ?> map) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 1330,
                new Class[]{Map.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        return (map == null || map.isEmpty()) ? false : true;
    }

    /**
     * 判断该集合是否非空.
     */
    public static boolean isNotEmpty(Enumeration<?> enumeration) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{enumeration}, null, changeQuickRedirect, true, 1331,
                new Class[]{Enumeration.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        // hasMoreElements only peeks, so no element is consumed.
        return (enumeration == null || !enumeration.hasMoreElements()) ? false : true;
    }

    /**
     * Null for a null iterable, and through getFirst(Iterator) also null when it is empty or its
     * first element is itself null.
     */
    public static <T> T getFirst(Iterable<T> iterable) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 1332,
                new Class[]{Iterable.class}, Object.class);
        if (dispatch.isSupported) {
            return (T) dispatch.result;
        }
        if (iterable == null) {
            return null;
        }
        return (T) getFirst(iterable.iterator());
    }

    public static <T> T getFirst(Iterator<T> iterator) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{iterator}, null, changeQuickRedirect, true, 1333,
                new Class[]{Iterator.class}, Object.class);
        if (dispatch.isSupported) {
            return (T) dispatch.result;
        }
        // Consumes one element: the caller's iterator is advanced past the value returned.
        return (iterator == null || !iterator.hasNext()) ? null : (T) iterator.next();
    }

    /**
     * Null for null or empty input; lists are read by index, and any other iterable is walked to
     * its end.
     */
    public static <T> T getLast(Iterable<T> iterable) {
        int size;
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 1334,
                new Class[]{Iterable.class}, Object.class);
        if (dispatch.isSupported) {
            return (T) dispatch.result;
        }
        if (iterable == null) {
            return null;
        }
        boolean isCollection = iterable instanceof Collection;
        if (isCollection) {
            Collection collection = (Collection) iterable;
            // An empty collection returns null here without creating an iterator.
            if (!isNotEmpty(collection)) {
                return null;
            }
            // Last index, e.g. size 3 gives get(2); a non-List collection drops to the walk below,
            // where size goes unused.
            size = collection.size() - 1;
            if (collection instanceof List) {
                return (T) ((List) collection).get(size);
            }
        }
        // Keeps the most recent element seen, so after the loop t is the last one, or null if
        // there were none.
        T t = null;
        Iterator<T> it = iterable.iterator();
        while (it.hasNext()) {
            t = it.next();
        }
        return t;
    }
}
