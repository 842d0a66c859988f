/*
 * Android bound service that sends periodic heartbeat reports. After binding, a client calls
 * ServiceBinder.setupReport, which stores the model and config, builds a ConfigLoader and, while
 * reportEnabled is set, sends one first upload. That upload's callback applies the server settings
 * on success. On success or failure it then starts a one-second HandlerTimer and a background
 * stats pass. Each tick reaches callback, which counts ticks and, once per report interval, fills
 * upModel and passes it to uploadWithConfig. upModel and reportRate are static and shared by every
 * instance; running, recEnable and reportEnabled gate the uploads.
 */
package com.calvalio.base.heartBeat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.api.ConfigLoader;
import com.calvalio.base.heartBeat.api.DataUploader;
import com.calvalio.base.heartBeat.api.HeartBeatManager;
import com.calvalio.base.heartBeat.constant.HeartBeatConstants;
import com.calvalio.base.heartBeat.data.HeartBeatReporter;
import com.calvalio.base.heartBeat.interfaces.APICallback;
import com.calvalio.base.heartBeat.interfaces.PreDefined;
import com.calvalio.base.heartBeat.model.DataUpModel;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 定时任务+数据采集+数据上传 DataService
 */
public class DataService extends Service implements HandlerTimer.TimerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies interval settings and the config handed to the upload client. Until setupReport or
     * setPreDefined sets it, both interval getters return 0.
     */
    public PreDefined preDefined;
    /**
     * running is set by onBind and onEnable and cleared by onUnbind, onDisable and onDestroy; tick
     * uploads happen only while it is true. reportEnabled permits the first upload in setupReport
     * and is re-armed by onBound.
     */
    public boolean running = false, reportEnabled = true;
    public static DataUpModel upModel;
    /**
     * Overwritten by each accepted server response; optBoolean yields false when the key is
     * missing, which stops tick uploads.
     */
    public boolean recEnable = true;
    /**
     * Report period in milliseconds, set from config in setupReport and from the server in
     * parseResponse. The tick loop reads its interval from HeartBeatManager instead.
     */
    public static long reportRate = HeartBeatConstants.exactTimeMs;
    public DataUploader apiClient;
    public HandlerTimer timer;
    /**
     * Ticks since the last report cycle; reset to 0 when a cycle completes.
     */
    public AtomicInteger counter = new AtomicInteger(0);

    public ServiceBinder binder = new ServiceBinder();

    public class ServiceBinder extends Binder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Replaces the client built in onCreate with one holding this config. The interval is sent
         * in seconds, e.g. 30000 ms gives interval_time 30. reportEnabled is cleared before
         * uploading, so repeated calls send no further first upload until onBound re-arms it. Any
         * exception is dropped, leaving the fields assigned so far in place.
         */
        public void setupReport(DataUpModel model, PreDefined predefined) {
            if (PatchProxy.proxy(new Object[]{model, predefined}, this, changeQuickRedirect, false, 11972, new Class[]{DataUpModel.class, PreDefined.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                DataService.this.preDefined = predefined;
                upModel = model;
                apiClient = new ConfigLoader(predefined);
                reportRate = getInterval(DataService.this);
                if (isReportEnabled(DataService.this) && DataService.getUpModel() != null) {
                    DataService.getUpModel().newReport_time();
                    DataService.getUpModel().newRequest_uuid();
                    DataService.getUpModel().setInterval_time(getReportRate() / 1000);
                    setReportEnabled(DataService.this, false);
                    upload(DataService.getUpModel());
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Re-arms the first upload and releases the current timer so ticks stop; the next
         * setupReport upload creates a new timer. Failures from release are ignored.
         */
        public void onBound() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11971, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            setReportEnabled(DataService.this, true);
            try {
                if (getTimer(DataService.this) != null) {
                    getTimer(DataService.this).release();
                }
            } catch (Throwable ignored) {
            }
        }

        public DataUpModel getUpModel() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11973, new Class[0], DataUpModel.class);
            if (result.isSupported) {
                return (DataUpModel) result.result;
            }
            return DataService.getUpModel();
        }

        public void onEnable() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11974, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            setRunning(DataService.this, true);
        }

        public void onDisable() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11975, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            setRunning(DataService.this, false);
        }
    }

    /**
     * Runs once per timer tick, about every second. The counter counts ticks and a report is
     * considered once it reaches the report interval in seconds, e.g. 30000 ms gives every
     * 30th tick. If the interval changes to a smaller value after the count has passed it,
     * the next tick completes the cycle.
     */
    @Override
    public void callback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = counter.incrementAndGet();
        try {
            // Publishes the tick count as the type-three stat; a failure there must not stop the
            // tick.
            HeartBeatManager.getInstance().setTypeThreeStat(count);
        } catch (Throwable ignored) {
        }
        long msPerSecond = 1000;
        // Integer division turns the millisecond interval into a tick count, e.g. 30000 gives 30.
        if (count < HeartBeatManager.getInstance().getReportInterval() / msPerSecond) {
            return;
        }
        // The count restarts even when the cycle is then skipped because running or recEnable is
        // false, so a disabled cycle still lasts a full interval.
        counter.set(0);


        if (!running || !recEnable) {
            return;
        }
        // Seconds elapsed in exact mode: accumulated time plus the interval in seconds minus the
        // offset, e.g. 20 + (30 - 5) = 45.
        long elapsed = HeartBeatManager.getInstance().getAccumulatedTime() + (HeartBeatManager.getInstance().getReportInterval() / msPerSecond - HeartBeatManager.getInstance().getOffsetTime());
        // An exact time of 0 makes the interval in seconds the threshold.
        long threshold = 0 == HeartBeatManager.getInstance().getExactTime() ? HeartBeatManager.getInstance().getReportInterval() / msPerSecond : HeartBeatManager.getInstance().getExactTime();

        // Outside exact mode every cycle uploads. In exact mode only when elapsed reaches the
        // threshold: 45 against 40 uploads, 45 against 50 skips.
        if (!HeartBeatManager.getInstance().isExact() || elapsed >= threshold) {
            upModel.newReport_time();
            upModel.newRequest_uuid();
            upModel.clientCountIncrease();
            upModel.setInterval_time(HeartBeatManager.getInstance().getReportInterval() / msPerSecond);
            // The counters include this request: the request count plus 1, and the tick count plus
            // one interval in seconds.
            upModel.setTotal_count((HeartBeatManager.getInstance().getRequestCount() + 1) + "");
            upModel.setTotal_success_time(HeartBeatManager.getInstance().getSuccessCount() + "");
            upModel.setTotal_time((HeartBeatManager.getInstance().getTickCount() + HeartBeatManager.getInstance().getReportInterval() / msPerSecond) + "");
            // This service is passed as the third argument to the upload client.
            this.apiClient.uploadWithConfig(upModel, this.preDefined, this);
        }
        // Runs after every cycle that passed the running and recEnable check, whether or not an
        // upload was sent.
        HeartBeatManager.getInstance().setClientRequestUuid(upModel.getClient_request_uuid());
        HeartBeatManager.getInstance().setTypeFourStat(0);
        HeartBeatManager.getInstance().updateReportRate(0);


    }

    public final void collectData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on the pool thread, not the caller's. Stats are cleared and then read for types 1
        // to 4 in order. A throw ends the pass and is ignored, leaving later types unset by this
        // pass.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11970, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    HeartBeatManager.getInstance().clearStats();
                    HeartBeatManager.getInstance().setTypeOneStat(HeartBeatReporter.getInstance().getStatByType(DataService.this, getUpModel(), 1));
                    HeartBeatManager.getInstance().setTypeTwoStat(HeartBeatReporter.getInstance().getStatByType(DataService.this, getUpModel(), 2));
                    HeartBeatManager.getInstance().setTypeThreeStat(HeartBeatReporter.getInstance().getStatByType(DataService.this, getUpModel(), 3));
                    HeartBeatManager.getInstance().setTypeFourStat(HeartBeatReporter.getInstance().getStatByType(DataService.this, getUpModel(), 4));
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public final long getIntervalTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11958, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Returns 0 without config; a configured 0 means the default exactTimeMs.
        long interval = 0;
        if (this.preDefined != null) {
            interval = this.preDefined.getIntervalTime();
            if (interval == 0) {
                interval = HeartBeatConstants.exactTimeMs;
            }
        }
        return interval;
    }

    /**
     * Same fallback rule as getIntervalTime, with minimumIntervalMs as the default.
     */
    public final long getMinimumInterval() {
        long interval = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11959, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (this.preDefined != null) {
            interval = this.preDefined.getMinimumIntervalTime();
            if (interval == 0) {
                interval = HeartBeatConstants.minimumIntervalMs;
            }
        }
        return interval;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding alone marks the service running; onEnable and onDisable change it later.
        this.running = true;
        return this.binder;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // Built with whatever preDefined holds at creation; setupReport replaces it.
        this.apiClient = new ConfigLoader(this.preDefined);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Errors from release are ignored so that running is still cleared.
        try {
            if (this.timer != null) {
                this.timer.release();
            }
        } catch (Throwable ignored) {
        }
        this.running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 11954, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11955, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The timer keeps firing after unbinding, but with running false a tick only counts and
        // publishes its stat.
        this.running = false;
        return super.onUnbind(intent);
    }

    /**
     * Applied only when code is the string "0"; a missing code reads as "-1". recRate is in
     * seconds, defaults to the configured interval, and is raised to the minimum if below it.
     * Example: recRate 5 with a 10000 ms minimum gives 5000, then 10000. Empty text is skipped.
     * Malformed JSON throws before any field changes, and the exception is ignored.
     */
    public final void parseResponse(String response) {
        long rate = 0;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11960, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if ("0".equals(json.optString("code", "-1"))) {
                    this.recEnable = json.optBoolean("recEnable");
                    long recRate = (long) json.optLong("recRate", getIntervalTime() / 1000);
                    reportRate = recRate * ((long) 1000);
                    long minimumInterval = getMinimumInterval();
                    if (reportRate >= minimumInterval) {
                        rate = reportRate;
                    } else {
                        rate = minimumInterval;
                    }
                    reportRate = rate;
                    // The clamped rate is also handed to HeartBeatManager.
                    HeartBeatManager.getInstance().updateReportRate(reportRate);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * These static helpers let the binder and callback classes reach this service's fields and
     * methods.
     */
    public static void applyConfig(DataService service, String response) {
        if (PatchProxy.proxy(new Object[]{service, response}, null, changeQuickRedirect, true, 11964, new Class[]{DataService.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        service.parseResponse(response);
    }

    public static void startCollect(DataService service) {
        if (PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true, 11966, new Class[]{DataService.class}, Void.TYPE).isSupported) {
            return;
        }
        service.collectData();
    }

    public static boolean isReportEnabled(DataService service) {
        return service.reportEnabled;
    }

    public static HandlerTimer getTimer(DataService service) {
        return service.timer;
    }

    public static long getInterval(DataService service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true, 11967, new Class[]{DataService.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return service.getIntervalTime();
    }

    public static boolean setRunning(DataService service, boolean running) {
        service.running = running;
        return running;
    }

    public static long getReportRate() {
        return reportRate;
    }

    public static DataUpModel getUpModel() {
        return upModel;
    }

    public static DataUpModel setUpModel(DataUpModel model) {
        DataService.upModel = model;
        return model;
    }

    public static PreDefined setPreDefined(DataService service, PreDefined predefined) {
        service.preDefined = predefined;
        return predefined;
    }

    public static DataUploader setApiClient(DataService service, DataUploader client) {
        service.apiClient = client;
        return client;
    }

    public static long setReportRate(long rate) {
        DataService.reportRate = rate;
        return rate;
    }

    public static void startTimer(DataService service) {
        if (PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true, 11965, new Class[]{DataService.class}, Void.TYPE).isSupported) {
            return;
        }
        service.createTimer();
    }

    public static boolean setReportEnabled(DataService service, boolean enabled) {
        service.reportEnabled = enabled;
        return enabled;
    }

    public void upload(DataUpModel dataUpModel) {
        if (PatchProxy.proxy(new Object[]{dataUpModel}, this, changeQuickRedirect, false, 11957, new Class[]{DataUpModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success the response is applied first, so HeartBeatManager holds the new rate before
        // the first tick. On failure that step is skipped. Either way the timer and stat
        // collection start, so ticking begins whatever the upload outcome.
        this.apiClient.upload(this, dataUpModel, new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11968, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                DataService.applyConfig(DataService.this, response);
                DataService.startTimer(DataService.this);
                DataService.startCollect(DataService.this);
            }

            @Override
            public void onFail(Throwable error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11969, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                DataService.startTimer(DataService.this);
                DataService.startCollect(DataService.this);
            }
        });
    }

    public final void createTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Ticks every 1000 ms. Each call overwrites the timer field with a new timer. A
            // failure here is ignored and leaves ticking off.
            this.timer = new HandlerTimer(this, 1000);
            this.timer.start2();
        } catch (Throwable ignored) {
        }
    }
}
