package com.obratix.android.model;

/**
 * Game and SDK parameters shared by every screen of this package. The host fills them at init and
 * the screens copy their launch extras over them.
 */
public class GameConfig {
    /**
     * Every string starts empty rather than null, so it can be read or concatenated before init
     * without a null check. These are process-wide statics: whatever one screen copies in stays
     * for every later screen until it is overwritten.
     */
    public static String appId = "";
    public static String appKey = "";
    public static String channel = "";
    public static String channelId = "";
    public static String channelName = "";
    public static String clientID = "";
    public static String cpId = "";
    public static String deviceId = "";
    public static String gameId = "";
    public static String key = "";
    public static String merchantId = "";
    public static String merchantKey = "";
    public static String payExtra = "";
    public static String platformId = "";
    public static String sdkVersion = "";
    public static String secureKey = "";
    public static String serverId = "";
    /** Key of the request signatures (InputValidator.signParams and the API calls). */
    public static String signKey = "";
    /**
     * Nothing here is synchronised, so values written from a background thread may not be seen at
     * once on the main thread.
     */
    public static String version = "";
    /** WeChat app id of the native pay, taken from the order's pay parameters. */
    public static String wechatAppId = "";
    /** WeChat app id of the host's wxapi entry. */
    public static String wxAppId = "";
    /** The second dialog icon is used instead of the default one. */
    public static boolean isAlternateStyle = false;
    /** Decides InputValidator.isConfigAllowed when one of its values is unknown (-1). */
    public static boolean allowWhenUnknown = false;
}
