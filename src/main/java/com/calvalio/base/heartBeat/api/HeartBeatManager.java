/*
 * Holds process-wide heartbeat state, shared through the getInstance singleton: host lists, server
 * time offset, switches, daily counters and report statistics. init must run first, because
 * parseSwitch and parseHostList write into the SchemaHostList it builds. Server responses go
 * through parseCommonResponse (switches, clientRequestId, time offset), parseHeartbeatResponse
 * (heartbeat type) and updateCdnConfig (host lists and switches). Each daily counter zeroes itself
 * on read once the server-adjusted day is past lastDate. Methods that call PatchProxy.proxy return
 * early, or return its result, when it reports isSupported.
 */
package com.calvalio.base.heartBeat.api;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.constant.HeartBeatConstants;
import com.calvalio.base.heartBeat.data.HeartBeatReporter;
import com.calvalio.base.heartBeat.interfaces.PreDefined;
import com.calvalio.base.heartBeat.model.SchemaHostList;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so that the double-checked locking in getInstance only ever hands out a
     * fully constructed object.
     */
    public static volatile HeartBeatManager instance;
    public SchemaHostList schemaHostList;
    /**
     * Set back to "" whenever a parsed response lacks a usable clientRequestId.
     */
    public String clientRequestId = "";
    public String traceId = "";
    /**
     * Local clock minus server clock in milliseconds, shared by every caller. It stays 0 until a
     * response with a timestamp is parsed, so until then getServerTime equals local time.
     */
    public static long timeOffset;

    /**
     * Written by init only when the static data holds DEFAULT_RELATIVE_APPS; otherwise it keeps
     * its previous value, which starts as null.
     */
    public static String defaultRelativeApps;
    /**
     * The last sdk_type from a heartbeat response; HeartBeatLifeCycle copies it into offlineType
     * or onlineType on background and foreground changes.
     */
    public int heartbeatType = 0;

    public int offlineType = 0;

    public int onlineType = 0;

    /**
     * Builds the host list from the four default lists and takes the minimum interval as
     * intervalTime. It must run before parseSwitch or parseHostList write into schemaHostList.
     */
    public void init(PreDefined preDefined){
        if (PatchProxy.proxy(new Object[]{preDefined}, this, changeQuickRedirect, false, 11852,
                new Class[]{PreDefined.class}, void.class).isSupported) {
            return;
        }
        schemaHostList = new SchemaHostList(
                preDefined.getDefaultHttpList(),
                preDefined.getDefaultHttpsList(),
                preDefined.getDefaultFreeHttpList(),
                preDefined.getDefaultFreeHttpsList());
        // This value may be below HeartBeatConstants.minimumIntervalMs; getHeartbeatInterval
        // raises it when read.
        intervalTime = preDefined.getMinimumIntervalTime();
        if (preDefined != null && preDefined.getStaticData() != null
                && !preDefined.getStaticData().isEmpty() && preDefined.getStaticData().containsKey("DEFAULT_RELATIVE_APPS")){
            defaultRelativeApps = (preDefined.getStaticData().get("DEFAULT_RELATIVE_APPS")).toString();
        }
    }

    public void parseSwitch(JSONObject jsonObject){
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 11853,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }

        JSONObject switchJSONObject = jsonObject.optJSONObject("switch");
        if (switchJSONObject != null){
            int connectTimeout = switchJSONObject.optInt("android_connect_timeout");
            int readTimeout = switchJSONObject.optInt("android_read_timeout");
            int connectVerifyTimeout = switchJSONObject.optInt("android_verify_connect_timeout");
            int readVerifyTimeout = switchJSONObject.optInt("android_verify_read_timeout");
            // The -1 defaults mark keys that are absent, so only keys the server sends change
            // state. For example, a switch object without android_switch_exact leaves exact as it
            // was. The four timeouts default to 0 instead.
            int httpsToggle = switchJSONObject.optInt("android_switch_https_v2",-1);
            int exact = switchJSONObject.optInt("android_switch_exact",-1);
            int exactTime = switchJSONObject.optInt("android_switch_exact_time",-1);

            //解析动态开关
            if (httpsToggle!=-1){
                schemaHostList.setHttpsToggle(httpsToggle);
            }
            if (exact!=-1){
                setExact(exact);
            }
            if (exactTime!=-1){
                setExactTime(exactTime);
            }
        }

        // Runs whether or not a "switch" object was present.
        JSONArray relativeApps = jsonObject.optJSONArray("relative_apps");
        if (relativeApps != null && !relativeApps.toString().equals("[]") && !TextUtils.isEmpty(relativeApps.toString())) {
            String relativeAppsStr = relativeApps.toString();
        }

        // Also runs when "switch" is missing, so the game id list is parsed from every response
        // that passes through here.
        parseDisableExitGameIds(jsonObject);
    }

    /**
     * Index 0 is the normal list and index 1 the free-flow list. An empty or missing string leaves
     * that list unchanged. isFree only gates the https toggle; the free lists are written whatever
     * its value.
     */
    public void parseHostList(JSONObject jsonObject, int isFree) {
        if (PatchProxy.proxy(new Object[]{jsonObject, new Integer(isFree)}, this, changeQuickRedirect, false, 11854,
                new Class[]{JSONObject.class, int.class}, void.class).isSupported) {
            return;
        }
        String httpList = jsonObject.optString("config_android_http_list");
        String httpsList = jsonObject.optString("config_android_https_list");
        String freeHttpList = jsonObject.optString("free_flow_http_list");
        String freeHttpsList = jsonObject.optString("free_flow_https_list");
        int switchNum = jsonObject.optInt("android_https_switch", -1);


        if (!TextUtils.isEmpty(httpList)){
            schemaHostList.setHttpList(httpList, 0);
        }
        if (!TextUtils.isEmpty(httpsList)){
            schemaHostList.setHttpsList(httpsList, 0);
        }
        if (!TextUtils.isEmpty(freeHttpList)){
            schemaHostList.setHttpList(freeHttpList,1);
        }
        if (!TextUtils.isEmpty(freeHttpsList)){
            schemaHostList.setHttpsList(freeHttpsList, 1);
        }
        // A config call with isFree 1 carries no toggle, so any android_https_switch it contains
        // is ignored.
        if (switchNum != -1 && isFree == 0){
            schemaHostList.setHttpsToggle(switchNum);
        }

    }

    /**
     * Uses double-checked locking: the unsynchronized null test avoids the lock once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static HeartBeatManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11851, new Class[0],
                HeartBeatManager.class);
        if (result.isSupported) {
            return (HeartBeatManager) result.result;
        }
        if (instance == null) {
            synchronized (HeartBeatManager.class) {
                if (instance == null) {
                    instance = new HeartBeatManager();
                }
            }
        }

        return instance;
    }

    /**
     * 解析 clientRequestId，失败时置空
     *
     * @param jsonObject
     */
    public void parseClientRequestId(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 11859,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            // getString throws when the key is missing or null, and the catch then sets the field
            // back to "".
            clientRequestId = jsonObject.getString("clientRequestId");
        } catch (Throwable e) {
            clientRequestId = "";
        }
    }

    /**
     * 解析不支持退出询问的游戏ids
     *
     * @param mResJsonObject
     */
    public void parseDisableExitGameIds(JSONObject mResJsonObject) {
        if (PatchProxy.proxy(new Object[]{mResJsonObject}, this, changeQuickRedirect, false, 11855,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            JSONArray mDisableExitGameidsJsonArray = mResJsonObject.optJSONArray("disable_exit_gameid_android");
            if (mDisableExitGameidsJsonArray != null && !mDisableExitGameidsJsonArray.toString().equals("[]")
                    && !TextUtils.isEmpty(mDisableExitGameidsJsonArray.toString())) {
                String disableExitGameidsJsonStr = mDisableExitGameidsJsonArray.toString();
            }

        } catch (Throwable t) {
        }
    }

    /**
     * 解析服务器返回的时间
     *
     * @param mResJsonObject
     */
    public void parseServerTime(JSONObject mResJsonObject) {
        if (PatchProxy.proxy(new Object[]{mResJsonObject}, this, changeQuickRedirect, false, 11857,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            // getLong throws JSONException when timestamp is missing or not numeric. That is
            // caught, and the previous timeOffset is kept.
            long serverTimestamp = mResJsonObject.getLong("timestamp");
            //当前本地时间
            long currentTimestamp = System.currentTimeMillis();
            // For example, a local time of 10000 and a server time of 7000 give an offset of 3000.
            timeOffset = currentTimestamp - serverTimestamp;
        } catch (JSONException e) {
        }
    }

    public String getClientRequestId() {
        return clientRequestId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public long getExactTime() {
        return exactTime;
    }

    public boolean isExact() {
        return exact;
    }

    public int getOfflineType() {
        return offlineType;
    }

    public int getOnlineType() {
        return onlineType;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public SchemaHostList getSchemaHostList() {
        return schemaHostList;
    }

    /**
     * 按与服务器的时间差换算出的服务器时间
     */
    public long getServerTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11858, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Continuing that example, a later local time of 11000 minus the offset of 3000 gives a
        // server time of 8000.
        long t = System.currentTimeMillis() - timeOffset;
        return t;
    }

    /**
     * Zeroes the online and offline types and the three daily counters. lastDate, intervalTime,
     * the exact switch and the four stats are kept.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11863, new Class[0], void.class).isSupported) {
            return;
        }
        setOfflineType(0);
        setOnlineType(0);
        resetSuccessCount();
        resetRequestCount();
        resetTickCount();
    }

    /**
     * 得到上次记录的日期
     */
    public long getLastDate() {
        return lastDate;
    }

    /**
     * 获取心跳的间隔时间
     */
    public long getHeartbeatInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11864, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Reads the singleton's interval, not this object's. The value is raised to the 60000 ms
        // floor: a configured 30000, or 0 before init, both become 60000.
        long interval = HeartBeatManager.getInstance().getIntervalTime();
        long minimumIntervalMs = HeartBeatConstants.minimumIntervalMs;
        if (interval < minimumIntervalMs) {
            interval = minimumIntervalMs;
        }
        return interval;
    }

    /**
     * 获取心跳类型
     */
    public int getHeartbeatType() {
        return heartbeatType;
    }

    /**
     * 得到成功次数
     */
    public long getSuccessCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11862, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Compares the server-adjusted day, as a yyyyMMdd number, with lastDate. Only setLastDate
        // changes lastDate, so while it is still 0 every day value is larger, and each read
        // returns 0.
        String timeRang = HeartBeatReporter.formatDate(HeartBeatManager.getInstance().getServerTime(), "yyyyMMdd");
        if (Long.parseLong(timeRang) > getLastDate()) {
            resetSuccessCount();
        }
        return successCount;
    }

    /**
     * 得到请求次数
     */
    public long getRequestCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11861, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        String timeRang = HeartBeatReporter.formatDate(HeartBeatManager.getInstance().getServerTime(), "yyyyMMdd");
        // Same day check as getSuccessCount, so a new day drops counts added by addRequestCount
        // before the read.
        if (Long.parseLong(timeRang) > getLastDate()) {
            resetRequestCount();
        }
        return requestCount;
    }

    /**
     * 得到滴答时间次数
     */
    public long getTickCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11860, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        String timeRang = HeartBeatReporter.formatDate(HeartBeatManager.getInstance().getServerTime(), "yyyyMMdd");
        // Same day check, applied to tickCount.
        if (Long.parseLong(timeRang) > getLastDate()) {
            resetTickCount();
        }
        return tickCount;
    }

    /**
     * 累加滴答次数
     */
    public void addTickCount(long times) {
        // The add methods do no day check; counts left over from a previous day are only dropped
        // when the matching getter is read.
        tickCount += times;
    }

    /**
     * 累加请求次数
     */
    public void addRequestCount(long count) {
        requestCount += count;
    }

    /**
     * 设置心跳类型
     */
    public void setHeartbeatType(int type) {
        this.heartbeatType = type;
    }

    /**
     * 设置offline的类型
     */
    public void setOfflineType(int type) {
        offlineType = type;
    }

    /**
     * 设置online的类型
     */
    public void setOnlineType(int type) {
        onlineType = type;
    }

    /**
     * 重置滴答次数
     */
    public void resetTickCount() {
        tickCount = 0;
    }

    /**
     * 设置间隔时间
     */
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * 重置请求次数
     */
    public void resetRequestCount() {
        requestCount = 0;
    }

    /**
     * 累加成功次数
     */
    public void addSuccessCount(long times) {
        successCount += times;
    }

    /**
     * 重置成功次数
     */
    public void resetSuccessCount() {
        successCount = 0;
    }
    /**
     * 设置上次记录的日期
     *
     * @param lastDate
     */
    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }

    /**
     * 间隔时间
     */
    public long intervalTime = 0;
    /**
     * 滴答次数
     */
    public long tickCount = 0;
    /**
     * 每日请求次数
     */
    public long requestCount = 0;
    /**
     * 每日成功次数
     */
    public long successCount = 0;

    /**
     * 上次记录的日期
     */
    public long lastDate = 0;


    /**
     * 精准上报的开关
     * 0 : 关闭
     * 1 : 开启
     */
    public boolean exact = false;

    /**
     * 精准上报时间
     */
    public long exactTime = 0;

    public void setExact(int value) {
        // Only 1 turns the switch on; any other value turns it off, so 2 gives false.
        exact = (value == 1) ? true : false;
    }

    public void setExactTime(long value) {
        exactTime = value;
    }

    /**
     * 上一次上报携带的 client_request_uuid，写入本地记录的 client_request_udid
     */
    public String clientRequestUuid = "";

    /**
     * 服务端 config 下发的上报周期（毫秒）；0 表示沿用心跳间隔
     */
    public long reportRate = 0;

    /**
     * 四类统计，DataService 启动时从本地当日记录装入；计时中第三类是本周期已走的秒数，
     * 第四类是本周期之前累计的秒数（getAccumulatedTime），每个周期结束时清零
     */
    public long typeOneStat = 0;
    public long typeTwoStat = 0;
    public long typeThreeStat = 0;
    public long typeFourStat = 0;

    /**
     * 本周期内已由别处计入的秒数，DataService 从周期秒数中扣除
     */
    public long offsetTime = 0;

    public String getClientRequestUdid() {
        return clientRequestUuid;
    }

    public void setClientRequestUuid(String uuid) {
        clientRequestUuid = uuid;
    }

    /**
     * 解析所有返回共有的字段：开关、clientRequestId、服务器时间
     */
    public void parseCommonResponse(JSONObject jsonObject) {
        // Order of steps: switches and game ids first, then clientRequestId, then the time offset.
        parseSwitch(jsonObject);
        parseClientRequestId(jsonObject);
        parseServerTime(jsonObject);
    }

    /**
     * 解析心跳返回：data.sdk_type 为心跳类型，前后台切换时记为 online/offline 类型；缺省保持原值
     */
    public void parseHeartbeatResponse(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            // When sdk_type is absent, the current heartbeatType is passed as the default, so the
            // type stays unchanged.
            setHeartbeatType(data.optInt("sdk_type", heartbeatType));
        }
    }

    /**
     * CDN 热配置：host 列表与开关，与线上 config 返回同样处理
     */
    public void updateCdnConfig(JSONObject jsonObject) {
        // Hosts are parsed with isFree 0, so android_https_switch applies. parseSwitch runs
        // afterwards, so android_switch_https_v2 wins when both keys are present.
        parseHostList(jsonObject, 0);
        parseSwitch(jsonObject);
    }

    /**
     * 上报周期（毫秒）：服务端下发的周期，未下发（0）时为心跳间隔
     */
    public long getReportInterval() {
        // A reportRate of 0 or less falls back to the clamped heartbeat interval, at least 60000
        // ms. A rate of 300000 is used as it is.
        return reportRate > 0 ? reportRate : getHeartbeatInterval();
    }

    public void updateReportRate(long rate) {
        reportRate = rate;
    }

    /**
     * The accumulated time is the fourth statistic, in seconds.
     */
    public long getAccumulatedTime() {
        return typeFourStat;
    }

    public long getOffsetTime() {
        return offsetTime;
    }

    /**
     * 清空四类统计
     */
    public void clearStats() {
        typeOneStat = 0;
        typeTwoStat = 0;
        typeThreeStat = 0;
        typeFourStat = 0;
    }

    public void setTypeOneStat(long value) {
        typeOneStat = value;
    }

    public void setTypeTwoStat(long value) {
        typeTwoStat = value;
    }

    public void setTypeThreeStat(long value) {
        typeThreeStat = value;
    }

    public void setTypeFourStat(long value) {
        typeFourStat = value;
    }
}
