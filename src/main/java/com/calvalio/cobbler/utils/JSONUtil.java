/*
 * Converts an org.json JSONArray into a typed List, and only String and Integer elements are
 * supported.
 */
package com.calvalio.cobbler.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONUtil {

    public static <T> List<T> optJSONArray(JSONArray jsonArray, Class<T> clazz) throws JSONException, IllegalArgumentException {
        // A null array yields null rather than an empty list.
        if(jsonArray == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++) {
            if(String.class.equals(clazz)) {
                list.add((T)jsonArray.getString(i));
            } else if(Integer.class.equals(clazz)) {
                list.add((T)Integer.valueOf(jsonArray.getInt(i)));
            } else {
                // The class check runs once per element, so an empty array with an unsupported
                // class still returns an empty list instead of throwing.
                throw new IllegalArgumentException("not support "+ clazz);
            }
        }
        return list;
    }
}
