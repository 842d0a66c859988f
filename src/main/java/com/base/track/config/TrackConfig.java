/*
 * Holds the ten tracking settings as raw strings, each starting at its default from
 * TrackConstants, so a freshly built instance holds the same values as
 * TrackConfigHelper.defaultConfig(). Nothing here parses or checks the values. TrackConfigHelper
 * turns it into and out of the JSON string kept in RemoteSDKConfig. It implements Serializable.
 */
package com.base.track.config;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.constants.TrackConstants;

import java.io.Serializable;

public class TrackConfig implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The field names double as the JSON keys TrackConfigHelper reads and writes, for example
     * logEnable, whereas the accessors use snake_case names such as getLog_enable; renaming an
     * accessor does not change the JSON key, which is spelled out in TrackConfigHelper.
     */
    public String logEnable = TrackConstants.LOGENABLE;//日志开关
    public String wifiOnly = TrackConstants.WIFIONLY;//是否仅wifi上传
    public String interval = TrackConstants.INTERVAL;//最小上传间隔时间
    public String maxinterval = TrackConstants.MAXNTERVAL;//最大上传间隔时间
    public String batchCount = TrackConstants.BACHCOUNT;//单次上传最大数量
    public String logStale = TrackConstants.LOGSTALE;//内存日志有效缓存日志条数
    public String logLevel = TrackConstants.LOGLEVEL;//日志缓存级别
    public String cacheThreshold = TrackConstants.CACHTHRESHOLD;//有效cache限制(次数数目)
    public String localFactor = TrackConstants.LOCALFACTOR;//本地缓存流量控制(小于2次)
    /**
     * Its default comes from LOGCOUNT, and it is read and written under the localMaxCount key.
     */
    public String localMaxCount = TrackConstants.LOGCOUNT;//磁盘存储最大条数

    public String getLog_enable() {
        return logEnable;
    }

    public void setLog_enable(String log_enable) {
        this.logEnable = log_enable;
    }

    public String getWifi_only() {
        return wifiOnly;
    }

    public void setWifi_only(String wifi_only) {
        this.wifiOnly = wifi_only;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getMaxinterval() {
        return maxinterval;
    }

    public void setMaxinterval(String maxinterval) {
        this.maxinterval = maxinterval;
    }

    public String getBatch_count() {
        return batchCount;
    }

    public void setBatch_count(String batch_count) {
        this.batchCount = batch_count;
    }

    public String getLog_stale() {
        return logStale;
    }

    public void setLog_stale(String log_stale) {
        this.logStale = log_stale;
    }

    public String getLog_level() {
        return logLevel;
    }

    public void setLog_level(String log_level) {
        this.logLevel = log_level;
    }

    public String getCache_threshold() {
        return cacheThreshold;
    }

    public void setCache_threshold(String cache_threshold) {
        this.cacheThreshold = cache_threshold;
    }

    public String getLocal_factor() {
        return localFactor;
    }

    public void setLocal_factor(String local_factor) {
        this.localFactor = local_factor;
    }


    public String getLocal_max_count() {
        return localMaxCount;
    }

    public void setLocal_max_count(String local_max_count) {
        this.localMaxCount = local_max_count;
    }
}
