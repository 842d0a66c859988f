/*
 * String constants shared by device code; UNKNOWN seeds battery health.
 */
package com.base.commonlib.device;

/**
 * 描述 相关静态变量配置
 */
public class DeviceConst {

    public static final String OS = "2";
    public static final String UNKNOWN = "unknown";
}
