/*
 * Turns tracking models into stored event records, queues them for reporting and drives a
 * repeating report timer whose period backs off after failed uploads. The constructor loads the
 * local config, sets the interval fields, starts TrackTimer with a callback that queues an
 * EventMessage(2) on every tick, prunes stored data and reports init info. acceptInfo formats each
 * TrackModel into a BaseBean and queues it as an EventMessage of type 1, or type 3 when forced.
 * resetReportState then widens or restores the timer period. The singleton instance, the two
 * static sequence counters and the interval fields are shared by all of these calls.
 */
package com.base.track.dispather;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.Track;
import com.base.track.config.TrackConfig;
import com.base.track.config.TrackConfigHelper;
import com.base.track.constants.GlobeContext;
import com.base.track.constants.TrackType;
import com.base.track.model.TrackModel;
import com.base.track.mq.EventMessage;
import com.base.track.mq.EventMessageQueue;
import com.base.track.report.ReportTrackInfo;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.utils.TrackidUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Track操作类，负责SDK内操作分发处理方式。
 *
 */
public class TrackActions implements TrackControlCenter {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns at once, with the proxy's result where one is expected, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String WRITE = "write";
    // 间隔使用
    public long interval;

    /**
     * Upper bound in seconds for the backed-off timer period; the config value replaces it when it
     * parses.
     */
    public long maxInterval = Integer.parseInt("300");

    /**
     * Base period in seconds that reportSuccess restores; it stays 30 unless the config interval
     * is non-zero.
     */
    public long initInterval = Integer.parseInt("30");

    /**
     * Latest backed-off period in seconds; once it reaches maxInterval, reportFailure stops
     * widening the period.
     */
    public long currentInterval = Integer.parseInt("30");

    public TrackConfig trackConfig;

    // 单例
    public static TrackActions trackActions;
    // 状态
    public final static int STATE_SUCCESS = 9351;
    public final static int STATE_FAILED = 4933;
    /**
     * Per-kind sequence numbers: formatBaseBean stamps the current value on a bean and updateSN
     * bumps it only after that bean is queued, so the first forced event carries 0.
     */
    public static int SN_REAL_TIME = 0;
    public static int SN_FIXED_ITEM = 0;

    public TrackActions() {
        // An unparsable interval or max interval keeps the field defaults (30 s, 300 s max); any
        // other config failure is swallowed and may leave the timer unstarted.
        try {
            trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());

            try {
                interval = Long.parseLong(trackConfig.getInterval());
            } catch (NumberFormatException e) {
            }

            try {
                maxInterval = Long.parseLong(trackConfig.getMaxinterval());
            } catch (NumberFormatException e) {
            }
            // interval = 0 的时候，默认为 30 秒执行一次上报
            if (interval != 0) {
                initInterval = interval;
                currentInterval = initInterval;
                // Seconds are converted to milliseconds here, so a config interval of "60" gives a
                // period of 60000 ms; the callback is set before start because the first tick
                // fires immediately.
                TrackTimer.getInstance().setCallback(callback).setInterval(interval * 1000).start();
            } else {
                TrackTimer.getInstance().setCallback(callback).setInterval(Integer.parseInt("30") * 1000).start();
            }
            // 删除超量数据
            if (trackConfig.getLocal_max_count() != null
                    && Long.parseLong(trackConfig.getLocal_max_count()) != 0) {
                DbDataHelper.getInstance().deleteTrackInfo(GlobeContext.getGlobeContext(), trackConfig);
            }
            // 根据过期时间，删除过期数据
            if (trackConfig.getLog_stale() != null) {
                long dataTime = Long.parseLong(trackConfig.getLog_stale());
                // -1 turns off expiry; otherwise the cutoff passed on is the current time minus
                // log_stale.
                if (dataTime != -1) {
                    DbDataHelper.getInstance()
                            .updateOverData(GlobeContext.getGlobeContext(),
                                    System.currentTimeMillis() - dataTime);
                }
            }

            // 上报init信息
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportInitInfo(trackConfig);

        } catch (Exception e) {
        }
    }

    /**
     * Runs on TrackTimer's HandlerThread; each tick queues a type-2 message with no bean attached.
     */
    public TrackTimer.TrackLooperCallback callback = new TrackTimer.TrackLooperCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCallback() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10391, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // 轮训一次上报一次
            EventMessageQueue.getInstance().put(new EventMessage(2));
        }
    };

    /**
     * Copies the model's fields into a new bean, with a random UUID as game_id, a trace id from
     * TrackidUtils and the user id or "". It then serializes the extension and the device info to
     * JSON. A failure in either JSON step leaves that field unset and the bean is still returned.
     */
    private synchronized BaseBean formatBaseBean(TrackModel trackModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trackModel}, this, changeQuickRedirect, false, 10384, new Class[]{TrackModel.class}, BaseBean.class);
        if (result.isSupported) {
            return (BaseBean) result.result;
        }
        BaseBean baseBean = new BaseBean();
        baseBean.setLogLevel(trackModel.getLogLevel());
        baseBean.setPageName(trackModel.getPage_name());
        baseBean.setEventId(trackModel.getEvent_id());
        baseBean.setLogType(trackModel.getTrackType());
        baseBean.setLogTime(System.currentTimeMillis());
        baseBean.setLogType(trackModel.getTrackType());
        baseBean.setGame_id(UUID.randomUUID().toString());
        baseBean.setIsWrite(WRITE);
        baseBean.setModel_name(trackModel.getModel_name());
        baseBean.setTrace_id(TrackidUtils.getTrackId());
        baseBean.setIs_focus(trackModel.isForce());
        baseBean.setUser_id(TextUtils.isEmpty(Track.user_id) ? "" : Track.user_id);

        if (trackModel.getExtension() != null) {
            // Writes into the caller's own extension map, replacing any pressValue already in it;
            // a null extension is replaced by a new map so the loop below never sees null.
            trackModel.getExtension().put("pressValue", TrackWindowCallBack.pressValue);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pressValue", TrackWindowCallBack.pressValue);
            trackModel.setExtension(map);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : trackModel.getExtension().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            baseBean.setTrackDetail(jsonObject.toString());
        } catch (Exception e) {
        }

        JSONObject deviceJson = new JSONObject();
        try {
            Map<String, String> deviceMap;
            // SYSTEM events carry the full device map and all others the common one; empty values
            // are left out, and a null track type throws inside the try, which leaves deviceInfo
            // unset.
            if (trackModel.getTrackType().equals(TrackType.SYSTEM.getType())) {
                deviceMap = trackModel.getAllSystemDeviceInfo();
            } else {
                deviceMap = trackModel.getCommonDeviceInfo();
            }
            for (Map.Entry<String, String> entry : deviceMap.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    deviceJson.put(entry.getKey(), entry.getValue());
                }
            }
            baseBean.setDeviceInfo(deviceJson.toString());
        } catch (Exception e) {
        }
        if (trackModel.isForce()) {
            baseBean.setTrackSn(SN_REAL_TIME);
        } else {
            baseBean.setTrackSn(SN_FIXED_ITEM);
        }
        return baseBean;
    }

    /**
     * 唯一入口
     *
     * @return
     */
    public static TrackActions getInstance() {
        // Double-checked locking; the first call runs the constructor, so the report timer starts
        // the first time any caller asks for the instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10382, new Class[0], TrackActions.class);
        if (result.isSupported) {
            return (TrackActions) result.result;
        }

        if (trackActions == null) {
            synchronized (TrackActions.class) {
                if (trackActions == null) {
                    trackActions = new TrackActions();
                }
            }
        }
        return trackActions;
    }

    /**
     * Reloads the config on every call. The event is queued only when cache_threshold is non-null;
     * otherwise the formatted bean is dropped without being stored. Synchronized, so the static
     * counters change one event at a time.
     */
    public synchronized void acceptInfo(TrackModel trackModel) {
        if (PatchProxy.proxy(new Object[]{trackModel}, this, changeQuickRedirect, false, 10383, new Class[]{TrackModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (trackModel == null) return;

        TrackConfig trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());
        BaseBean obj = formatBaseBean(trackModel);

        int fromType = 1;

        if (trackConfig.getCache_threshold() != null) {
            if (obj.isIs_focus()) {
                fromType = 3;
            }
            EventMessageQueue.getInstance().put(new EventMessage(fromType, obj));
            updateSN(obj.isIs_focus());
        }
    }

    /**
     * 读取本地配置并上报定时数据.
     *
     * @param context
     */
    @Override
    public void readTrackInfo(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10387, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Fetches a fresh config on each call rather than using the field set in the constructor.
        TrackConfig trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());

        ReportTrackInfo.getInstance(context).reportTimerInfo(trackConfig);

    }

    /**
     * 写入本地
     *
     * @param trackInfo
     * @param context
     */
    @Override
    public void writeTrackInfo(BaseBean trackInfo, Context context) {
        if (PatchProxy.proxy(new Object[]{trackInfo, context}, this, changeQuickRedirect, false, 10386, new Class[]{BaseBean.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }

        DbDataHelper.getInstance().insert(context, trackInfo);
    }

    /**
     * Only the second argument is used; it is in seconds and is converted to milliseconds, and
     * TrackTimer reads it when it next reposts its tick.
     */
    private void resetTimer(long timerDelay, long interval) {
        if (PatchProxy.proxy(new Object[]{new Long(timerDelay), new Long(interval)}, this, changeQuickRedirect, false, 10385, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TrackTimer.getInstance().setInterval(interval * 1000);
    }

    public synchronized void resetReportState(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 10388, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Codes other than the two state constants are ignored and leave the timer unchanged.
        if (resultCode == STATE_SUCCESS) {
            // 成功上报
            reportSuccess();
        } else if (resultCode == STATE_FAILED) {
            // 失败上报
            reportFailure();
        }
    }

    /**
     * 上报成功
     */
    private void reportSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only after a backoff: the fields go back to initInterval and the timer returns to
        // its base period.
        if (currentInterval > initInterval) {
            // 重置间隔
            resetTimer(initInterval, initInterval);
            currentInterval = initInterval;
            interval = currentInterval;
        }
    }

    /**
     * 失败，timer 间隔时间指数级增长
     */
    private void reportFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // 非Success状态
            if (currentInterval < maxInterval) {
                // With the default interval of 0 no backoff happens; the check also keeps nextInt
                // away from a zero bound.
                if (interval != 0 && maxInterval != 0) {
                    Random random = new Random();

                    // 随机一个时长
                    long randomReportTime = random.nextInt((int) interval);
                    interval = interval * 2 + randomReportTime;
                    currentInterval = interval;
                    if (interval < maxInterval) {
                        resetTimer(interval, interval);
                    } else {
                        resetTimer(maxInterval, maxInterval);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新SN
     *
     * @param is_focus
     */
    public static void updateSN(boolean is_focus) {
        // Not synchronized here; its caller acceptInfo holds the instance lock.
        if (is_focus) {
            SN_REAL_TIME += 1;
        } else {
            SN_FIXED_ITEM += 1;
        }
    }

}
