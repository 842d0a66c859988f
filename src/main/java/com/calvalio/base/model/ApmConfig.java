/*
 * Carries performance-monitoring settings as int fields: on/off switches for each kind of
 * collected data, a method sampling percentage and a report interval. Nothing here validates the
 * values, and every field starts at 0, so an unset switch reads as 0.
 */
package com.calvalio.base.model;

public class ApmConfig {

    /**
     * trace采集开关
     */
    public int trace_enable;
    /**
     * ANR采集开关
     */
    public int anr_enable;
    /**
     * crash采集开关
     */
    public int crash_enable;
    /**
     * OOM采集开关
     */
    public int mem_enable;
    /**
     * cpu采集开关
     */
    public int cpu_enable;
    /**
     * 磁盘采集开关
     */
    public int disk_enable;
    /**
     * method采样开关
     */
    public int enable;
    /**
     * method采样百分比
     */
    public int env_percent;
    /**
     * method上报时间间隔
     */
    public int env_interval;
    /**
     * method采样开关
     */
    public int env_enable;
    /**
     * 恶意消息采集开关
     */
    public int evil_msg_enable;
    /**
     * 网络采集开关
     */
    public int net_enable;

    /**
     * http采集开关
     */
    public int net_success_enable;
    /**
     * 网络聚合开关，1是聚合，0不聚合
     */
    public int net_success_aggregation;
    /**
     * 网络异常采集开关
     */
    public int net_fail_enable;
    /**
     * 网络连接状态采集开关
     */
    public int net_state_enable;
}
