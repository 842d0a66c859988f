/*
 * Keeps per-day heartbeat totals, stores them as a JSON record and sends each stored record as a
 * log over HTTP. reportHeartBeat folds one beat into the shared totals held by HeartBeatManager,
 * with the day taken from the server time. It resets those totals when today's stored record is
 * from an earlier day, then passes a string map to recoderData. recoderData saves the map as a
 * HeartBean and hands it to sendLog, which wraps the bean from toJson2 in a signed JSON body.
 * getStatByType reads today's stored record back and returns one of its four values, writing a
 * zeroed record first if the stored day is past.
 */
package com.calvalio.base.heartBeat.data;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.HeartBeatProvider;
import com.calvalio.base.heartBeat.api.HeartBeatManager;
import com.calvalio.base.heartBeat.config.HeartBeatServiceConfig;
import com.calvalio.base.heartBeat.database.HeartBean;
import com.calvalio.base.heartBeat.database.HeartRecorder;
import com.calvalio.base.heartBeat.model.DataUpModel;
import com.calvalio.base.heartBeat.model.HeartLocalModule;
import com.calvalio.base.heartBeat.utils.Sha256Utils;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.interfaces.heartbeat.IHeartBeatProvider;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 心跳上报器
 */
public class HeartBeatReporter {
    /**
     * Every method passes this static field to PatchProxy.proxy, and when the returned result
     * reports isSupported, that result is returned in place of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static HeartBeatReporter instance;

    /**
     * Created once when the class loads, so every log sent in one process carries the same
     * trace_id.
     */
    public static final String traceId = UUID.randomUUID().toString();

    /**
     * Creates the instance lazily; the second null check inside the class lock stops two threads
     * that both saw null from each building one.
     */
    public static HeartBeatReporter getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11900, new Class[0], HeartBeatReporter.class);
        if (proxy.isSupported) {
            return (HeartBeatReporter) proxy.result;
        }
        if (instance == null) {
            synchronized (HeartBeatReporter.class) {
                if (instance == null) {
                    instance = new HeartBeatReporter();
                }
            }
        }
        return instance;
    }

    public final String getSdkVer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11901, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Casts the provider registered for IHeartBeatProvider to HeartBeatProvider, so any other
        // implementation throws ClassCastException here.
        return ((HeartBeatProvider) Provider.of(IHeartBeatProvider.class)).getConfig().env.sdkVer;
    }

    /**
     * Synchronized so that the read, add and reset steps on the shared manager totals run for one
     * beat at a time on this instance; any exception, such as a non-numeric stored timestamp, is
     * caught below and the beat is dropped without a record.
     */
    public synchronized void reportHeartBeat(Context context, String moudleName, DataUpModel dataModel, long totalTime, long totalSuccessTime) {
        if (PatchProxy.proxy(new Object[]{context, moudleName, dataModel, new Long(totalTime), new Long(totalSuccessTime)}, this, changeQuickRedirect, false, 11902, new Class[]{Context.class, String.class, DataUpModel.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String today = formatDate(HeartBeatManager.getInstance().getServerTime(), "yyyyMMdd");
            HeartLocalModule localModule = loadLocalModule(context, moudleName);
            if (localModule != null) {
                if (!TextUtils.isEmpty(localModule.getTotalTime())) {
                    localModule.getTotalTime();
                }
                if (!TextUtils.isEmpty(localModule.getTotalSuccessTime())) {
                    localModule.getTotalSuccessTime();
                }
                if (!TextUtils.isEmpty(localModule.getTotalCount())) {
                    localModule.getTotalCount();
                }
                // A missing timestamp counts as 0, so any real yyyyMMdd day compares as newer and
                // takes the reset branch.
                long savedDate = Long.parseLong(TextUtils.isEmpty(localModule.getSystemTimestamp()) ? "0" : localModule.getSystemTimestamp());
                long currentDate = Long.parseLong(today);
                // Both sides are yyyyMMdd numbers, which grow with the calendar day, so a plain
                // greater-than compares days.
                if (currentDate > savedDate) {
                    // A new day has started: reset the totals and report this beat alone
                    HeartBeatManager.getInstance().resetTickCount();
                    HeartBeatManager.getInstance().resetSuccessCount();
                    HeartBeatManager.getInstance().resetRequestCount();
                    HeartBeatManager.getInstance().setLastDate(currentDate);
                    HeartBeatManager.getInstance().addRequestCount(1L);
                    HeartBeatManager.getInstance().addSuccessCount(totalSuccessTime);
                    HeartBeatManager.getInstance().addTickCount(totalTime);
                    // The map holds this beat's own arguments and a count of 1 rather than values
                    // read back from the manager, and the return below skips the shared totals
                    // map.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("totalTime", totalTime + "");
                    map.put("totalSuccessTime", totalSuccessTime + "");
                    map.put("totalCount", "1");
                    map.put("systemTimestamp", today);
                    map.put("appId", dataModel.getApp_id());
                    map.put("uid", dataModel.getUid());
                    map.put("timeInterval", "" + dataModel.getInterval_time());
                    map.put("sdkVer", getSdkVer());
                    map.put("clientRequestId", HeartBeatManager.getInstance().getClientRequestId());
                    map.put("client_request_udid", HeartBeatManager.getInstance().getClientRequestUdid());
                    recoderData(context, map, dataModel);
                    return;
                } else {
                    // Taken when the stored day is today or later than today, so the beat is added
                    // onto the running totals without a reset.
                    HeartBeatManager.getInstance().addTickCount(totalTime);
                    HeartBeatManager.getInstance().addSuccessCount(totalSuccessTime);
                    HeartBeatManager.getInstance().setLastDate(currentDate);
                    HeartBeatManager.getInstance().addRequestCount(1L);
                }
            } else {
                // With no record for today, the totals are reset first if they belong to an
                // earlier day, and then the same updates apply as on a same-day beat.
                if (HeartBeatManager.getInstance().getLastDate() != Long.parseLong(today)) {
                    HeartBeatManager.getInstance().resetTickCount();
                    HeartBeatManager.getInstance().resetSuccessCount();
                    HeartBeatManager.getInstance().resetRequestCount();
                }
                HeartBeatManager.getInstance().addTickCount(totalTime);
                HeartBeatManager.getInstance().addSuccessCount(totalSuccessTime);
                HeartBeatManager.getInstance().setLastDate(Long.parseLong(today));
                HeartBeatManager.getInstance().addRequestCount(1L);
            }
            // The snapshot is read from the manager after the updates above, so it includes this
            // beat, and systemTimestamp is the last date that was just set to today.
            HashMap<String, String> totalsMap = new HashMap<>();
            totalsMap.put("totalTime", String.valueOf(HeartBeatManager.getInstance().getTickCount()));
            totalsMap.put("totalSuccessTime", String.valueOf(HeartBeatManager.getInstance().getSuccessCount()));
            totalsMap.put("totalCount", String.valueOf(HeartBeatManager.getInstance().getRequestCount()));
            totalsMap.put("systemTimestamp", String.valueOf(HeartBeatManager.getInstance().getLastDate()));
            totalsMap.put("appId", dataModel.getApp_id());
            totalsMap.put("uid", dataModel.getUid());
            totalsMap.put("timeInterval", "" + dataModel.getInterval_time());
            totalsMap.put("sdkVer", getSdkVer());
            totalsMap.put("clientRequestId", HeartBeatManager.getInstance().getClientRequestId());
            totalsMap.put("client_request_udid", HeartBeatManager.getInstance().getClientRequestUdid());
            recoderData(context, totalsMap, dataModel);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Type 1 returns total time, 2 total success time, 3 total count and 4 the record's day; any
     * other type gives 0, as the chain at the end shows.
     */
    public long getStatByType(Context context, DataUpModel dataModel, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, dataModel, new Integer(type)}, this, changeQuickRedirect, false, 11903, new Class[]{Context.class, DataUpModel.class, Integer.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Always reads the record under HeartBeatServiceConfig.serviceName, whatever module name
        // reportHeartBeat was given.
        HeartLocalModule localModule = loadLocalModule(context, HeartBeatServiceConfig.serviceName);
        long totalTime = 0;
        long totalSuccessTime = 0;
        long totalCount = 0;
        long systemTimestamp;
        String localDate;
        try {
            // If getting the server time or formatting it fails, 0 is returned for every type,
            // including type 4.
            localDate = formatDate(HeartBeatManager.getInstance().getServerTime(), "yyyyMMdd");
            systemTimestamp = Long.parseLong(localDate);
        } catch (Throwable ignored) {
            return 0;
        }
        if (localModule != null) {
            // Values parsed before a failure are kept; the rest stay 0 and the date stays today's
            try {
                totalTime = Long.parseLong(TextUtils.isEmpty(localModule.getTotalTime()) ? "0" : localModule.getTotalTime());
                totalSuccessTime = Long.parseLong(TextUtils.isEmpty(localModule.getTotalSuccessTime()) ? "0" : localModule.getTotalSuccessTime());
                totalCount = Long.parseLong(TextUtils.isEmpty(localModule.getTotalCount()) ? "0" : localModule.getTotalCount());
                long savedDate = Long.parseLong(TextUtils.isEmpty(localModule.getSystemTimestamp()) ? "0" : localModule.getSystemTimestamp());
                // When the stored day is older, a zeroed record for today is written and the
                // counters are zeroed even if that write throws, so the result is 0 for types 1 to
                // 3 and today's date for type 4.
                if (systemTimestamp > savedDate) {
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("totalTime", "0");
                        map.put("totalSuccessTime", "0");
                        map.put("totalCount", "0");
                        map.put("systemTimestamp", localDate);
                        map.put("appId", dataModel.getApp_id());
                        map.put("uid", dataModel.getUid());
                        map.put("timeInterval", "" + dataModel.getInterval_time());
                        map.put("sdkVer", getSdkVer());
                        map.put("clientRequestId", HeartBeatManager.getInstance().getClientRequestId());
                        map.put("client_request_udid", HeartBeatManager.getInstance().getClientRequestUdid());
                        recoderData(context, map, dataModel);
                    } catch (Throwable ignored) {
                    }
                    totalTime = 0;
                    totalSuccessTime = 0;
                    totalCount = 0;
                } else {
                    // With a stored day of today or later, type 4 returns the stored day rather
                    // than today.
                    systemTimestamp = savedDate;
                }
            } catch (Throwable ignored) {
            }
        }
        // For example, type 3 returns totalCount and type 7 falls through every test to 0.
        return type != 1 ? type != 2 ? type != 3 ? type != 4 ? 0L : systemTimestamp : totalCount : totalSuccessTime : totalTime;
    }

    public static String formatDate(long time, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time), pattern}, null, changeQuickRedirect, true, 11904, new Class[]{Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds a new SimpleDateFormat on each call, using the default locale and time zone, and
        // treats time as milliseconds since the epoch, so the yyyyMMdd day follows the device's
        // zone.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Returns null when there is no record for today, when its trackDetail is empty, or when Gson
     * cannot parse it, because the exception is swallowed.
     */
    public static HeartLocalModule loadLocalModule(Context context, String moduleName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, moduleName}, null, changeQuickRedirect, true, 11905, new Class[]{Context.class, String.class}, HeartLocalModule.class);
        if (proxy.isSupported) {
            return (HeartLocalModule) proxy.result;
        }
        try {
            HeartBean bean = HeartRecorder.getInstance().queryToday(context, moduleName);
            if (bean != null && !TextUtils.isEmpty(bean.trackDetail)) {
                return new Gson().fromJson(bean.trackDetail, HeartLocalModule.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public final void recoderData(Context context, Map<String, String> map, DataUpModel dataModel) {
        if (PatchProxy.proxy(new Object[]{context, map, dataModel}, this, changeQuickRedirect, false, 11906, new Class[]{Context.class, Map.class, DataUpModel.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Saving and sending happen only while the heartbeat status is on, but the client
            // request uuid below is updated either way.
            if (HeartBeatProvider.isHeartBeatStatus()) {
                HeartBean heartBean = new HeartBean(new Gson().toJson(map));
                // If save throws, the catch skips both sendLog and the uuid update.
                HeartRecorder.getInstance().save(context, heartBean);
                sendLog(context, heartBean);
            }
            HeartBeatManager.getInstance().setClientRequestUuid(dataModel.getClient_request_uuid());
        } catch (Exception ignored) {
        }
    }

    public void sendLog(Context context, HeartBean item) {
        if (PatchProxy.proxy(new Object[]{context, item}, this, changeQuickRedirect, false, 11907, new Class[]{Context.class, HeartBean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The body has the shape {"logs":[{log_id, trace_id, ts, level, kvs}]}, with a single
            // entry built from the saved bean.
            JSONObject root = new JSONObject();
            JSONArray logs = new JSONArray();
            root.put("logs", logs);
            JSONObject logItem = new JSONObject();
            logItem.put("log_id", item.distinctId);
            logItem.put("trace_id", traceId);
            logItem.put("ts", String.valueOf(System.currentTimeMillis()));
            logItem.put("level", "2");
            logItem.put("kvs", toJson2(item));
            logs.put(logItem);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root.toString());
            // The L-Sign header is derived from the same root.toString() as the body, so any
            // change to root after this line would make body and header disagree.
            Request request = new Request.Builder().url("https://log-collector.example/collector/api/report").addHeader("L-App-Id", "YOUR_LOG_APP_ID").addHeader("L-Topic-Id", "EVENT-LOG-TOPIC").addHeader("L-Sign", Sha256Utils.digestBase64(root.toString())).addHeader("Content-Type", "application/json").addHeader("Accept", "application/json").post(body).build();
            // enqueue runs the call on OkHttp's own threads, so sendLog returns before the request
            // finishes and the callbacks do nothing with its outcome.
            httpClient.newCall(request).enqueue(new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                }
            });
        } catch (Exception ignored) {
        }
    }

    public final JSONObject toJson2(HeartBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11908, new Class[]{HeartBean.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // The Android JSONObject.put removes the key when given a null value, so null bean fields
        // are left out; bd_id, buvid and udid are also left out when empty.
        JSONObject json = new JSONObject();
        try {
            // The stored trackDetail string is sent as a plain string value under extensions, not
            // as a nested object.
            json.put("extensions", bean.trackDetail);
            json.put("logTime", bean.logTime);
            json.put("logType", bean.logType);
            json.put("user_id", bean.userId);
            json.put("server_id", bean.serverId);
            json.put("game_id", bean.gameId);
            json.put("sdk_ver", bean.sdkVer);
            json.put("app_id", bean.appId);
            json.put("app_ver", bean.appVer);
            json.put("merchant_id", bean.merchantId);
            if (!TextUtils.isEmpty(bean.bdid)) {
                json.put("bd_id", bean.bdid);
            }
            if (!TextUtils.isEmpty(bean.buvid)) {
                json.put("buvid", bean.buvid);
            }
            if (!TextUtils.isEmpty(bean.udid)) {
                json.put("udid", bean.udid);
            }
            json.put("channel_id", bean.channelId);
            json.put("distinct_id", bean.distinctId);
        } catch (Exception ignored) {
        }
        // If a put throws partway, the fields added before it are still returned.
        return json;
    }

    /**
     * A single client is built when the class loads and is shared by every sendLog call, so their
     * requests share its connection pool.
     */
    public static OkHttpClient httpClient = new OkHttpClient();
}
