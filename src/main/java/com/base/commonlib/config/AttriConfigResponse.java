/*
 * Gson maps the config JSON onto this; AttriConfigHelper reads only data, never code.
 */
package com.base.commonlib.config;

/**
 * Attri配置响应类
 */
public class AttriConfigResponse {
    public String code;
    public AttriConfig data;
}
