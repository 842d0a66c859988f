/*
 * Describes the user, game, app and device for heartbeat requests as public string fields, plus a
 * map of extra request parameters. The long constructor assigns each of its twenty-three arguments
 * to the field of the same name, and the empty constructor leaves all of them null so callers can
 * set fields one at a time.
 */
package com.calvalio.base.interfaces.heartbeat.model;

import java.util.Map;

public class Env {
    /*用户id*/
    public String uid;
    /*游戏ID*/
    public String gameId;
    /*游戏中区服Id*/
    public String serverId;
    /*sdk版本*/
    public String sdkVer;
    /*渠道id*/
    public String channelId;
    /*操作系统*/
    public String platform;
    /*应用id标识*/
    public String appId;
    /*商户编号或渠道游戏标识*/
    public String merchatid;
    /*bdid，同buvid*/
    public String bdid;
    /*设备id*/
    public String udid;
    /*设备指纹号，即buvid*/
    public String buvid;
    /*本次会话buvid*/
    public String curBuvid;
    /*上次会话buvid*/
    public String oldBuvid;
    /*游戏版本*/
    public String versionCode;
    /*游戏版本名*/
    public String versionName;
    /*设备开机生成的唯一id*/
    public String uuid;
    /*操作系统版本*/
    public String osVer;
    /*手机品牌*/
    public String brand;
    /*应用分辨率*/
    public String dp;
    /*网络类型*/
    public String net;
    /*运营商*/
    public String operators;
    /*云端oaid*/
    public String oaid;
    /*请求扩展参数*/
    public Map<String, String> extraParams;

    /**
     * Parameter order differs from field order and all but the last are Strings, so swapped
     * arguments still compile; for example versionName comes before versionCode here. extraParams
     * is stored as the given reference, so later changes to the caller's map show up in this Env.
     */
    public Env(String uid, String sdkVer, String channelId, String buvid, String uuid, String versionName, String versionCode, String gameId, String serverId, String appId, String merchatid, String bdid, String udid, String curBuvid, String oldBuvid, String osVer, String brand, String platform, String dp, String net, String oaid, String operators, Map<String, String> extraParams) {
        this.uid = uid;
        this.sdkVer = sdkVer;
        this.channelId = channelId;
        this.buvid = buvid;
        this.uuid = uuid;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.gameId = gameId;
        this.serverId = serverId;
        this.appId = appId;
        this.merchatid = merchatid;
        this.bdid = bdid;
        this.udid = udid;
        this.curBuvid = curBuvid;
        this.oldBuvid = oldBuvid;
        this.osVer = osVer;
        this.brand = brand;
        this.platform = platform;
        this.dp = dp;
        this.net = net;
        this.oaid = oaid;
        this.operators = operators;
        this.extraParams = extraParams;

    }

    public Env() {
    }
}
