/*
 * Extracts the host part of a URL string by stripping an http or https prefix, matched
 * case-insensitively, and cutting at the next slash; null input yields an empty string.
 */
package com.qiniu.android.dns.util;

import java.util.Locale;

public class Tools {

    public static String getHostName(String urlS) {
        if (urlS == null) {
            return "";
        }
        urlS = urlS.trim();
        String url = urlS.toLowerCase(Locale.getDefault());
        if (url.startsWith("http://")) {
            int index = urlS.indexOf('/', 8);
            if (index > 7) {
                return urlS.substring(7, index);
            } else {
                return urlS.substring(7);
            }
        } else if (url.startsWith("https://")) {
            int index = urlS.indexOf('/', 9);
            if (index > 8) {
                return urlS.substring(8, index);
            } else {
                return urlS.substring(8);
            }
        } else {
            int index = urlS.indexOf('/', 1);
            if (index > 1) {
                return urlS.substring(0, urlS.indexOf('/', 1));
            } else {
                return urlS;
            }
        }
    }
}
