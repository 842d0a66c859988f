/*
 * Turns each TrackModel into a BaseBean and queues it on EventMessageQueue, while a TrackTimer
 * queues a timed-upload message at an interval taken from the local TrackConfig. The first
 * getInstance call runs the constructor, which starts that timer, trims and marks stale stored
 * data, and sends the init report. resetReportState then tunes the timer: failures grow the
 * interval with random backoff up to maxInterval, and a success restores the initial interval. The
 * static SN counters and TrackWindowCallBack.pressValue are shared state stamped onto every bean.
 */
package com.base.trackingdata.dispather;

import android.content.Context;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.config.TrackConfigHelper;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.constants.TrackType;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.mq.EventMessage;
import com.base.trackingdata.mq.EventMessageQueue;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.track.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.base.trackingdata.utils.TrackId;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class TrackActions implements TrackControlCenter {

    public static final String WRITE = "write";
    public static TrackActions trackActions;
    /*实时item 标记*/
    public static int SN_REAL_TIME = 0;
    /*定时item*/
    public static int SN_FIXED_ITEM = 0;

    /**
     * Intervals here are in seconds, and the timer gets them times 1000; maxInterval caps backoff
     * and is replaced by a parsable config value.
     */
    public long maxInterval = Integer.parseInt("300");
    public long initInterval = Integer.parseInt("30");
    public long currentInterval = Integer.parseInt("30");
    /**
     * Stays 0 when the config value is missing or unparsable, which leaves the timer at 30 s and
     * makes reportFailure return without backing off.
     */
    public long interval;

    public TrackConfig trackConfig;

    public static final int STATE_SUCCESS = 9351;
    public static final int STATE_FAILED = 4933;


    /**
     * Message type 2 marks a timed upload, while acceptInfo uses 1 and 3 for single events.
     */
    public TrackTimer.TrackLooperCallback callback = new TrackTimer.TrackLooperCallback() {

        @Override
        public void onCallback() {
            //定时上报消息
            EventMessageQueue.getInstance().put(new EventMessage(2));
        }
    };

    public TrackActions() {
        try {
            // Any exception in this block is swallowed and skips every later setup step.
            trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());

            try {
                interval = Long.parseLong(trackConfig.getInterval());
            } catch (NumberFormatException e) {
            }
            try {
                maxInterval = Long.parseLong(trackConfig.getMaxinterval()) ;
            } catch (NumberFormatException e) {
            }


            // For example, an interval of 60 gives a 60000 ms timer and makes 60 the value
            // reportSuccess returns to.
            if (interval != 0) {
                TrackTimer.getInstance().setCallback(callback).setInterval(interval * 1000).start();
                currentInterval = initInterval = interval;
            } else {
                TrackTimer.getInstance().setCallback(callback).setInterval(Integer.parseInt("30") * 1000).start();
            }
            //移除超出部分数据
            if (trackConfig.getLocal_max_count() != null
            && Long.parseLong(trackConfig.getLocal_max_count()) != 0) {
                // Runs only when local_max_count is present and non-zero.
                DbDataHelper.getInstance().deleteTrackInfo(GlobeContext.getGlobeContext(), trackConfig);

            }
            if (trackConfig.getLog_stale() != null) {
                // staleTime is subtracted from the current millisecond time, so rows older than
                // that cutoff are marked; a value of -1 turns this off.
                long staleTime = Long.parseLong(trackConfig.getLog_stale());
                if (staleTime != -1) {
                    DbDataHelper.getInstance().updateOverData(GlobeContext.getGlobeContext(), System.currentTimeMillis() - staleTime);
                }
            }

            //初始化上报
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportInitInfo(trackConfig);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the stored record from the event fields, a random UUID, the trace id, the user id or
     * "" when unset, the extension map as JSON and the non-empty device values as JSON.
     */
    private synchronized BaseBean formatBaseBean(TrackModel model) {

        BaseBean baseBean = new BaseBean();
        baseBean.setLogLevel(model.getLogLevel());
        baseBean.setPageName(model.getPage_name());
        baseBean.setEventId(model.getEvent_id());
        baseBean.setLogType(model.getTrackType());
        baseBean.setLogTime(System.currentTimeMillis());
        baseBean.setLogType(model.getTrackType());
        baseBean.setGame_id(UUID.randomUUID().toString());
        baseBean.setIsWrite(WRITE);
        baseBean.setModel_name(model.getModel_name());
        baseBean.setTrace_id(TrackId.getTrackId());
        baseBean.setIs_focus(model.isForce());
        baseBean.setUser_id(TextUtils.isEmpty(Track.user_id) ? "" : Track.user_id);
        // The latest touch pressure is written into the caller's own extension map, or into a new
        // map when none was given.
        if (model.getExtension() != null) {
            model.getExtension().put("pressValue", TrackWindowCallBack.pressValue);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pressValue", TrackWindowCallBack.pressValue);
            model.setExtension(map);
        }
        try {

            JSONObject trackobj = new JSONObject();
            for (Map.Entry<String, String> entry : model.getExtension().entrySet()) {
                trackobj.put(entry.getKey(), entry.getValue());
            }
            baseBean.setTrackDetail(trackobj.toString());
        } catch (Exception e) {

        }

        JSONObject deviceInfo = new JSONObject();
        try {
            // SYSTEM events take the full system device info, and all others take the common set.
            Map<String, String> devices = model.getTrackType().equals(TrackType.SYSTEM.getType()) ? model.getAllSystemDeviceInfo() : model.getCommonDeviceInfo();

            for (Map.Entry<String, String> entry : devices.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    deviceInfo.put(entry.getKey(), entry.getValue());
                }
            }
            baseBean.setDeviceInfo(deviceInfo.toString());
        } catch (Exception e) {

        }
        // The bean carries the counter value before acceptInfo increments it, so the first
        // real-time bean gets 0 and the next gets 1.
        if (model.isForce()) {
            baseBean.setTrackSn(SN_REAL_TIME);
        } else {
            baseBean.setTrackSn(SN_FIXED_ITEM);
        }

        return baseBean;
    }

    /**
     * Lazy double-checked creation, where the first call runs the constructor and so starts the
     * timer.
     */
    public static TrackActions getInstance() {
        if (null == trackActions) {
            synchronized (TrackActions.class) {
                if (null == trackActions) {
                    trackActions = new TrackActions();
                }
            }
        }
        return trackActions;
    }

    /**
     * With interval 30 and maxInterval 300, 2*30 plus 0..29 gives, say, 75, so the timer becomes
     * 75 s. The next failure gives 150..224. Once the result reaches 300 the timer is set to 300,
     * and later calls return early because currentInterval >= maxInterval.
     */
    private void reportFailure() {
        try {
            if (interval == 0 || currentInterval >= maxInterval || maxInterval == 0)
                return;
            //超过初始值的0~n随机值，通过指数增长
            long intervalTmp = 2 * interval + new Random().nextInt((int) interval);
            interval = intervalTmp;
            currentInterval = intervalTmp;

            if (interval < maxInterval) {
                resetTimer(intervalTmp, intervalTmp);
            } else {
                resetTimer(maxInterval, maxInterval);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Does nothing unless backoff has raised currentInterval above initInterval.
     */
    private void reportSuccess() {
        if (currentInterval <= initInterval)
            return;
        resetTimer(initInterval, initInterval);
        currentInterval = initInterval;
        interval = currentInterval;
    }

    /**
     * Only the second argument is applied, in milliseconds; the running timer uses it from its
     * next reschedule.
     */
    private void resetTimer(long intervalTmp, long initIntervalTmp) {
        TrackTimer.getInstance().setInterval(initIntervalTmp * 1000);
    }

    public static void updateSN(boolean is_focus) {

        if (is_focus) {
            SN_REAL_TIME++;
        } else {
            SN_FIXED_ITEM++;
        }
    }

    /**
     * 接受item数据
     *
     * @param model
     */
    public synchronized void acceptInfo(final TrackModel model) {

        if (null == model)
            return;
        // The config is reloaded for every event; when cache_threshold is absent, the bean is
        // built but neither counted nor queued.
        TrackConfig trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());
        final BaseBean baseBean = formatBaseBean(model);

        if (trackConfig.getCache_threshold() != null) {
            updateSN(baseBean.isIs_focus());
            //实时item与定时item使用不同的消息类型
            EventMessageQueue.getInstance().put(new EventMessage(baseBean.isIs_focus() ? 3 : 1, baseBean));
        }
    }

    @Override
    public void readTrackInfo(Context context) {
        TrackConfig trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());
        // Reloads the config and passes it to the timed report.
        ReportTrackInfo.getInstance(context).reportTimerInfo(trackConfig);

    }

    /**
     * 动态修改定时上传时间间隔
     */
    public synchronized void resetReportState(int state) {
        // Values other than the two state constants are ignored.
        if (state == STATE_SUCCESS) {
            reportSuccess();
        } else if (state == STATE_FAILED) {
            reportFailure();
        }
    }

    @Override
    public void writeTrackInfo(BaseBean model, Context context) {
        DbDataHelper.getInstance().insert(context, model);
    }
}
