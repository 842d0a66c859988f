/*
 * Holds the request path of the external configuration endpoint, version three.
 */
package com.jallevan.net;

public class ConfigConstant {
    public static String CONFIG = "/api/external/config/v3";//配置
}
