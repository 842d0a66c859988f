/*
 * Storage keys for the raw share and CDN config responses, and request paths for the share
 * endpoint and for the old and v3 CDN config endpoints.
 */
package com.dorrelix.net;

public class ShareConstant {

    public static final String SHARE_CONFIG = "share_config_s";
    public static final String SHARE_CDN_CONFIG = "share_cdn_config_s";
    public static String SHARE = "/api/client/share";

    /**
     * 新CDN配置
     */
    public static String CONFIG = "/api/external/config/v3";

    /**
     * 旧版CDN配置
     */
    public static String CONFIG_OLD = "/api/client/config";



}
