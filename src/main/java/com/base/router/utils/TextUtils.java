package com.base.router.utils;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String helpers of the router.
 */
public class TextUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * The query of a uri as a map, in order, keys and values decoded; a key without '=' maps to
     * "" and a repeated key keeps its last value.
     */
    public static Map<String, String> splitQueryParameters(Uri rawUri) {
        String query = rawUri.getEncodedQuery();
        if (query == null) {
            // A missing query gives an immutable empty map, never null.
            return Collections.emptyMap();
        }
        Map<String, String> parameters = new LinkedHashMap<>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = next == -1 ? query.length() : next;
            int separator = query.indexOf('=', start);
            // In "a&b=1" the first '=' is at 3, past end 1, so "a" maps to "".
            if (separator > end || separator == -1) {
                separator = end;
            }
            String name = query.substring(start, separator);
            // Pairs with empty names, as in "=x" or "&&", are dropped.
            if (!isEmpty(name)) {
                String value = separator == end ? "" : query.substring(separator + 1, end);
                parameters.put(Uri.decode(name), Uri.decode(value));
            }
            start = end + 1;
        } while (start < query.length());
        return Collections.unmodifiableMap(parameters);
    }
}
