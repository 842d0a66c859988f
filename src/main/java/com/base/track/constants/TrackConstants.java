/*
 * Fixed keys, endpoints, identifiers and default tracking settings, all held as strings.
 */
package com.base.track.constants;

public class TrackConstants {
    public final static String TRACK_CONFIG = "TRACK_CONFIG";//sp
    public final static String TRACKID = "TRACKID";
    public static final String LOGINID = "LOGINID";
    /**
     * trackConfigUrl is the endpoint for TrackApi.getConfig and reportUrl the one for
     * TrackApi.reportInfo; REPORT_PATH repeats the path part of reportUrl.
     */
    public final static String trackConfigUrl = "https://line1-log.tracker.example/collector/admin/config";
    public final static String RISK_CONFIG = "https://api.tracker.example";
    public final static String APPID = "L-EVENT-TRACING-SDK";
    public final static String reportUrl = "https://line1-log.tracker.example/collector/api/report";
    public static final String REPORT_PATH = "/collector/api/report";
    public final static String TOPICID = "EVENT-LOG-TOPIC";
    //###############三重缓冲配置默认值start#####################
    public final static String LOGENABLE = "false";//日志开关
    public final static String WIFIONLY = "false";//是否仅wifi上传
    public final static String INTERVAL = "30";//最小上传间隔时间
    public final static String MAXNTERVAL = "300";//最大上传间隔时间
    public final static String BACHCOUNT = "10";//单次上传最大数量
    public final static String LOGSTALE = "10000";//内存日志有效缓存日志条数
    public final static String LOGLEVEL = "1";//日志缓存级别
    public final static String CACHTHRESHOLD = "40";//有效cache限制(次数数目)
    public final static String LOCALFACTOR = "2";//本地缓存流量控制(小于2次)
    public final static String LOGCOUNT = "300000";//磁盘存储最大条数
    public final static String MAXREPORTCOUNT = "1000";//最大上报条数


    //###############三重缓冲配置默认值end#####################
}
