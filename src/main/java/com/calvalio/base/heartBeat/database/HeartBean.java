/*
 * Holds one heartbeat record as plain string fields that mirror the columns of the HeartBean
 * table. The one-argument constructor builds a fresh record from the current environment and
 * server time. The no-argument constructor gives an empty bean that HeartDao.fromCursor fills from
 * a stored row.
 */
package com.calvalio.base.heartBeat.database;

import com.calvalio.base.heartBeat.HeartBeatProvider;
import com.calvalio.base.heartBeat.api.HeartBeatManager;
import com.calvalio.base.heartBeat.config.HeartBeatServiceConfig;
import com.calvalio.base.heartBeat.data.HeartBeatReporter;
import com.calvalio.base.interfaces.heartbeat.model.Env;

import java.util.UUID;

public class HeartBean {

    public String trackDetail;
    public String logTime;
    public String logType;
    public String userId;
    public String serverId;
    public String gameId;
    public String sdkVer;
    public String appId;
    public String appVer;
    public String merchantId;
    public String bdid;
    public String buvid;
    public String oldBuvid;
    public String model;
    public String oaid;
    public String udid;
    public String sysVer;
    public String channelId;
    public String brand;
    public String platform;
    public String dp;
    public String net;
    public String operators;

    /**
     * Random for each record and set only by the detail constructor. HeartDao deletes rows by
     * matching this value, so it serves as the record's key for removal.
     */
    public String distinctId;
    public String dateString;



    public HeartBean() {
        super();
    }
    /**
     * Copies every Env value when the bean is built, so later changes to the environment do not
     * reach an existing bean. The bdid value is copied here, but HeartDao neither writes nor reads
     * it.
     */
    public HeartBean(String details) {
        super();
        this.trackDetail = details;
        this.logTime = String.valueOf(HeartBeatManager.getInstance().getServerTime());
        this.logType = HeartBeatServiceConfig.serviceName;

        Env env = HeartBeatProvider.getEnv();

        this.userId = env.uid;
        this.gameId = env.gameId;
        this.sdkVer = env.sdkVer;
        this.serverId = env.serverId;
        this.appId = env.appId;
        this.appVer = env.versionName;
        this.merchantId = env.merchatid;
        this.bdid = env.bdid;
        this.buvid = env.buvid;
        this.oldBuvid = env.oldBuvid;
        this.udid = env.udid;
        this.sysVer = env.osVer;
        this.channelId = env.channelId;
        this.brand = env.brand;
        this.platform = env.platform;
        this.dp = env.dp;
        this.net = env.net;
        this.oaid = env.oaid;
        this.operators = env.operators;
        this.distinctId = UUID.randomUUID().toString();
        // Server time formatted as yyyyMMdd, which is the same day key that
        // HeartRecorder.queryToday builds to find today's record.
        this.dateString = HeartBeatReporter.formatDate(HeartBeatManager.getInstance().getServerTime(),"yyyyMMdd");

    }
}
