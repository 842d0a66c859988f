/*
 * Groups the network settings for heartbeat traffic: report hosts, several host lists, CDN and
 * file paths, request paths, a user agent string and the heartbeat interval. The full constructor
 * assigns each argument to its field, while the empty one leaves every reference null and the
 * interval at its default.
 */
package com.calvalio.base.interfaces.heartbeat.model;

import java.util.List;

public class ConnectionConfig {

    /**
     * 上报http主机IP或域名
     */
    public String reportHttpUrl;
    /**
     * 上报https主机IP或域名
     */
    public String reportHttpsUrl;

    /**
     * http主机IP或域名抽样列表
     */
    public List<String> httpList;
    /**
     * https主机IP或域名抽样列表
     */
    public List<String> httpsList;

    /**
     * http主机IP或域名抽样列表
     */
    public List<String> freeHttpList;
    /**
     * https主机IP或域名抽样列表
     */
    public List<String> freeHttpsList;

    /**
     * CDN主机IP或域名列表
     */
    public List<String> cdnHosts;

    /**
     * CDN配置文件URL的path
     */
    public String cdnPath;

    /**
     * UUID保存文件相对externalPath的目录
     */
    public String configPath;

    /**
     * 心跳请求URL
     */
    public String heartbeatPath;

    /**
     * 校验参数URL
     */
    public String verifyPath;

    /**
     * Unity引擎版本
     */
    public String userAgent;
    /**
     * 心跳间隔,单位毫秒
     */
    public long intervalTimeMs = 1000 * 60;

    /**
     * Arguments come in a different order from the field declarations, so callers must follow this
     * parameter list; an explicit intervalTimeMs replaces the 60000 ms default, so passing 0 sets
     * a zero interval.
     */
    public ConnectionConfig(List<String> httpList, List<String> httpsList, List<String> freeHttpList, List<String> freeHttpsList, List<String> cdnHosts, String cdnPath, String reportHttpUrl, String reportHttpsUrl, String configPath, String heartbeatPath, String verifyPath, long intervalTimeMs, String userAgent) {
        this.httpList = httpList;
        this.httpsList = httpsList;
        this.freeHttpList = freeHttpList;
        this.freeHttpsList = freeHttpsList;
        this.cdnHosts = cdnHosts;
        this.cdnPath = cdnPath;
        this.reportHttpUrl = reportHttpUrl;
        this.reportHttpsUrl = reportHttpsUrl;
        this.configPath = configPath;
        this.heartbeatPath = heartbeatPath;
        this.verifyPath = verifyPath;
        this.intervalTimeMs = intervalTimeMs;
        this.userAgent = userAgent;
    }

    public ConnectionConfig() {

    }
}
