/*
 * String keys for share targets, used as PlatformConfig map keys and matched by
 * SocializeData.trackMediaData; APPLE alone is lowercase, and comparisons with these keys are
 * case-sensitive.
 */
package com.base.socializelib.config;

public class SocializeMedia {
    public static final String QQ = "QQ";
    public static final String QZONE = "QZONE";
    public static final String WEIXIN = "WEIXIN";
    public static final String WEIXIN_CIRCL = "WEIXIN_CIRCL";
    public static final String SINA = "SINA";
    public static final String BILI = "BILI";
    public static final String DYNAMIC = "DYNAMIC";
    public static final String APPLE = "apple";
}
