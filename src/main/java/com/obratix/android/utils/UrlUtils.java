/*
 * Extracts the host of a URL and, as a side effect, records in SdkConfig whether the URL uses
 * plain http (legacy mode 0) or anything else (1). Empty input returns an empty string without
 * touching the mode.
 */
package com.obratix.android.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.obratix.android.api.SdkConfig;

/**
 * 处理 url 相关逻辑
 */
public class UrlUtils {

    public static String extractHost(String url) {
        String headHost = "";
        if (TextUtils.isEmpty(url)) {
            return headHost;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return headHost;
        }

        try {
            // scheme 为 http 时设为 0，否则设为 1
            String scheme = uri.getScheme();
            // The comparison is exact and case-sensitive, so "https", an upper-case "HTTP" or a
            // missing scheme all set mode 1.
            if (TextUtils.equals("http", scheme)) {
                SdkConfig.getInstance().setLegacyMode(0);
            } else {
                SdkConfig.getInstance().setLegacyMode(1);
            }
        } catch (Throwable t) {
            ;
        }

        headHost = uri.getHost();
        return headHost;
    }
}
