/*
 * Small helpers for strings and lists: a null-or-empty check, a JSON serializer that writes map
 * entries in the key order given by a list, and in-place removal of one list's elements from
 * another.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEmpty(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, (Object) null, changeQuickRedirect, true, 2230, new Class[]{CharSequence.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * Loops map.size() times over list positions, so list gives the keys in order and needs at
     * least map.size() entries; extra keys are ignored, and a key missing from map maps to null,
     * which JSONObject.put treats as removing the key.
     */
    public static String getJsonString(Map map, List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map, list}, (Object) null, changeQuickRedirect, true, 2231, new Class[]{Map.class, List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (map == null) {
            return "";
        } else {
            JSONObject jSONObject = new JSONObject();
            try {
                for (int i = 0; i < map.size(); i++) {
                    jSONObject.put(list.get(i), map.get(list.get(i)));
                }
            } catch (JSONException unused) {
            }
            return jSONObject.toString();
        }
    }

    /**
     * Removes from list, in place, every element equal to any element of list2, and returns the
     * same list, e.g. [a, b, c] minus [b] gives [a, c]. A null list gives a new empty list and a
     * null list2 returns list unchanged. list must support Iterator.remove.
     */
    public static List<String> filtrateList(List<String> list, List<String> list2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, list2}, (Object) null, changeQuickRedirect, true, 2232, new Class[]{List.class, List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null) {
            return new ArrayList();
        }
        if (list != null && list2 == null) {
            return list;
        }
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String next = it.next();
            for (int i = 0; i < list2.size(); i++) {
                if (next.equals(list2.get(i))) {
                    it.remove();
                    break;
                }
            }
        }
        return list;
    }
}
