/*
 * String constants for the config request address, the names of reported tracking events, the keys
 * of request parameters, and the module name.
 */
package com.base.jigsaw.constant;

public class Constants {
    public static final String apiUrl = "https://api.sample-host.example/sdk-hot-deploy";
    /**
     * The path is kept as a constant separate from the base URL, and nothing here joins the two.
     */
    public static final String apiPath = "/dynamicPackage/client/config";

    //======上报相关实型==================
    public static final String STAR = "jigsaw_start";
    /**
     * Like STAR above, each report event name starts with "jigsaw_", built on the value that
     * moduleName holds.
     */
    public static final String SUCCESS = "jigsaw_request_success";
    public static final String ERROR = "jigsaw_error";
    public static final String LOAD_SUCCESS = "jigsaw_load_success";

    //======参数类型===================
    public static final String gameId = "gameId";
    /**
     * Each parameter key, from gameId on, has a value spelled exactly like its field name.
     */
    public static final String userId = "userId";
    public static final String productId = "productId";
    public static final String channelId = "channelId";
    public static final String deviceId = "deviceId";
    public static final String deviceBrand = "deviceBrand";
    public static final String deviceModel = "deviceModel";
    public static final String osVersion = "osVersion";
    public static final String os = "os";
    public static final String sdkVersion = "sdkVersion";
    public static final String requestId = "requestId";

    //====其他=====================
    public static final String moduleName = "jigsaw";
}
