/*
 * Holds one static, mutable string listing related app package names in JSON-array form. It starts
 * from DEFAULT_RELATIVE_APPS, and setRelativeAppsString replaces it for every later reader of
 * getRelativeAppsString.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * 认证码生成配置与读取
 */
public class AuthApiConfig {
    public static String DEFAULT_RELATIVE_APPS = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String relativeAppsString = DEFAULT_RELATIVE_APPS;

    public static String getRelativeAppsString() {
        return relativeAppsString;
    }

    public static void setRelativeAppsString(String relativeAppsString) {
        AuthApiConfig.relativeAppsString = relativeAppsString;
    }
}
