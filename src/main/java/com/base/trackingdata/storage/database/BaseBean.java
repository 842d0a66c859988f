package com.base.trackingdata.storage.database;

/**
 * Row model for the BaseBean table. Boolean fields are stored as 1 or 0, and logid maps to the
 * _logid primary key assigned by SQLite.
 */
public class BaseBean {

    /**
     * Filled only when read back from the database. A newly built bean keeps 0 until it is
     * re-queried, so batch update or delete by id needs beans that came from a query.
     */
    public int logid;                  //数据库id
    public String app_id;                  //应用id
    public String game_id;                 //游戏id
    public String server_id;               //服务器id

    public boolean is_focus = false;        //是否关注:0为否，1为是
    /**
     * Stored in column Uploaded as 1 or 0. Queries select 0 for pending rows and 1 for rows
     * eligible for cleanup.
     */
    public boolean Uploaded = false;         //是否已经上传:0为否，1为是
    /**
     * Never written to or read from the table, so its value is lost on a round trip through the
     * database.
     */
    public String isWrite = "write";   //是否已经写入:创建时为write

    public String trace_id;                 //操作id
    public String sdk_ver;                  //接入sdk版本

    /**
     * Sort key for every query. Newest first for pending uploads, oldest first for deletion, and
     * rows older than a cutoff are marked uploaded by updateExpired.
     */
    public long logTime;                 //日志时间
    public String model_name;               //手机的型号

    public String logType;                   //日志类型
    public String logLevel;                  //日志级别
    public String eventId;                   //事件id
    public String deviceInfo;                //手机的配置
    public String user_id;                   //用户的Id
    public String pageName;                  //获取用户当前页面的地址
    public String trackDetail;               //埋点的详细数据
    public int trackSn;                   //埋点序列号

    public String getApp_id() {
        return app_id;
    }
    public String getIsWrite() {
        return isWrite;
    }
    public void setIsWrite(String isWrite) {
        this.isWrite = isWrite;
    }
    public String getGame_id() {
        return game_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public boolean isIs_focus() {
        return is_focus;
    }

    public long getLogTime() {
        return logTime;
    }

    public boolean isUploaded() {
        return Uploaded;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getTrace_id() {
        return trace_id;
    }
    public String getModel_name() {
        return model_name;
    }
    public String getLogType() {
        return logType;
    }
    public String getLogLevel() {
        return logLevel;
    }
    public String getEventId() {
        return eventId;
    }
    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }
    public void setLogType(String logType) {
        this.logType = logType;
    }
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getPageName() {
        return pageName;
    }
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
    public String getTrackDetail() {
        return trackDetail;
    }
    public void setTrackDetail(String trackDetail) {
        this.trackDetail = trackDetail;
    }
    public int getTrackSn() {
        return trackSn;
    }
    public void setTrackSn(int trackSn) {
        this.trackSn = trackSn;
    }
    public String getDeviceInfo() {
        return deviceInfo;
    }
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUploaded(boolean Uploaded) {
        this.Uploaded = Uploaded;
    }

    public int getLogid() {
        return logid;
    }
    public void setLogid(int logid) {
        this.logid = logid;
    }
}
