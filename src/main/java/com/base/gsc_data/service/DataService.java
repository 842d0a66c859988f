/*
 * Runs as an Android service: once a client calls startReport through the binder, it asks the
 * reporter for configuration and then runs a heartbeat timer. On each tick, onTick counts up and
 * sends the shared upModel whenever the recorded interval in seconds has passed. Whether the
 * config request succeeds or fails, the heartbeat starts and stored records are reloaded into the
 * DataRecorder singleton on the thread pool; only success applies server settings. The static
 * upModel and recordInterval are shared across instances, and the bound and recordEnabled flags
 * gate sending. Most methods first offer the call to PatchProxy and skip their body when it
 * reports the call as supported.
 */
package com.base.gsc_data.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.gsc_data.interfaces.APICallback;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataUpModel;
import com.calvalio.base.utils.ThreadPoolUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.DataConstants;
import unnamed.DataRecorder;
import unnamed.DataReporter;
import unnamed.DataReporterImpl;
import unnamed.HeartBeatTimer;
import unnamed.RecordLoader;

/**
 * 数据采集服务
 */
public class DataService extends Service implements HeartBeatTimer.Callback {

  public static ChangeQuickRedirect changeQuickRedirect;
  public DataReporter reporter;
  public boolean bound = false;
  /**
   * Lets startReport send the configuration request only once; resumeHeartBeat sets it back to
   * true.
   */
  public boolean started = true;
  public boolean recordEnabled = true;
  /**
   * Static, so getUpModel and ServiceBinder.getModel return the model from the latest startReport
   * on any instance.
   */
  public static DataUpModel upModel;
  public static long recordInterval = DataConstants.DEFAULT_INTERVAL;
  public HeartBeatTimer heartBeat;
  public PreDefined preDefined;
  /**
   * Counts ticks since the last interval boundary; onTick sets it back to 0 when the boundary is
   * reached.
   */
  public AtomicInteger counter = new AtomicInteger(0);
  public ServiceBinder binder = new ServiceBinder();

  @Override
  public IBinder onBind(Intent intent) {
    bound = true;
    return binder;
  }

  @Override
  public void onCreate() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1802,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onCreate();
    // preDefined has not been set by startReport yet at this point, so startReport later replaces
    // this reporter with one built from the client's PreDefined.
    reporter = new DataReporterImpl(preDefined);
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1805,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onDestroy();
    // Errors from stopping the timer are swallowed so that bound is still cleared.
    try {
      if (heartBeat != null) {
        heartBeat.stop();
      }
    } catch (Throwable ignored) {
    }
    bound = false;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect,
        false, 1803, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
    if (result.isSupported) {
      return ((Integer) result.result).intValue();
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect,
        false, 1804, new Class[]{Intent.class}, Boolean.TYPE);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    bound = false;
    return super.onUnbind(intent);
  }

  /**
   * 获取上送实体
   */
  public static DataUpModel getUpModel() {
    return DataService.upModel;
  }

  /**
   * 获取上送频率
   */
  public static long getRecordInterval() {
    return recordInterval;
  }

  /**
   * 在线程池中加载各类型记录
   */
  public final void scheduleReport() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1810, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    ThreadPoolUtil.getInstance().execute(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1819,
            new Class[0], Void.TYPE).isSupported) {
          return;
        }
        try {
          // The recorder is reset before loading. If a load throws, the later setters are skipped
          // and the exception is swallowed.
          DataRecorder.getInstance().reset();
          DataRecorder.getInstance().setOpenRecord(RecordLoader.getInstance()
              .load(DataService.this, DataService.getUpModel(), 1));
          DataRecorder.getInstance().setLaunchRecord(RecordLoader.getInstance()
              .load(DataService.this, DataService.getUpModel(), 2));
          DataRecorder.getInstance().setTickCount(RecordLoader.getInstance()
              .load(DataService.this, DataService.getUpModel(), 3));
          DataRecorder.getInstance().setWaitCount(RecordLoader.getInstance()
              .load(DataService.this, DataService.getUpModel(), 4));
        } catch (Throwable throwable) {
        }
      }
    });
  }

  /**
   * 开始心跳
   */
  public final void startHeartBeat() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1811, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    try {
      // Each call creates a new timer and stores it in the field. onTick counts each tick as one
      // second of the interval.
      heartBeat = new HeartBeatTimer(this, 1000);
      heartBeat.start();
    } catch (Throwable ignore) {
    }
  }

  /**
   * 上传数据
   */
  public void uploadModel(DataUpModel upModel) {
    if (PatchProxy.proxy(new Object[]{upModel}, this, changeQuickRedirect, false, 1806,
        new Class[]{DataUpModel.class}, Void.TYPE).isSupported) {
      return;
    }
    // Both outcomes start the heartbeat and reload records. Only onSuccess applies the returned
    // configuration first, so on failure the interval set by startReport stays in force.
    reporter.requestConfig(this, upModel, new APICallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onSuccess(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1817,
            new Class[]{String.class}, Void.TYPE).isSupported) {
          return;
        }
        applyConfig(response);
        startHeartBeat();
        scheduleReport();
      }

      @Override
      public void onFail(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 1818,
            new Class[]{Throwable.class}, Void.TYPE).isSupported) {
          return;
        }
        startHeartBeat();
        scheduleReport();
      }
    });
  }

  /**
   * 解析服务端返回的配置，设置采集开关和采集频率
   */
  public final void applyConfig(String configure) {
    if (PatchProxy.proxy(new Object[]{configure}, this, changeQuickRedirect, false, 1809,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    try {
      if (!TextUtils.isEmpty(configure)) {
        JSONObject prop = new JSONObject(configure);
        // Settings change only when "code" is "0", and a missing code reads as "-1". A body that
        // fails to parse throws into the catch, leaving the previous settings in place.
        String status = prop.optString("code", "-1");
        if ("0".equals(status)) {
          // optBoolean gives false when "recEnable" is absent, which stops sending in onTick.
          recordEnabled = prop.optBoolean("recEnable");
          // recRate is in seconds and is scaled to milliseconds, then raised to the minimum. For
          // example, recRate 30 with a 60000 minimum gives 30000, which is raised to 60000.
          // Without recRate, getIntervalTime is used, truncated to whole seconds.
          recordInterval = prop.optLong("recRate", getIntervalTime() / 1000) * 1000L;
          long minimumInterval = getMinimumInterval();
          if (recordInterval < minimumInterval) {
            recordInterval = minimumInterval;
          }
          DataRecorder.getInstance().setRecordRate(recordInterval);
        }
      }
    } catch (Exception ignore) {
    }
  }

  @Override
  public void onTick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // The running count is published to the recorder on every tick, before the boundary check.
    int height = counter.incrementAndGet();
    try {
      DataRecorder.getInstance().setTickCount(height);
    } catch (Throwable ignore) {
    }
    //在已等待时长和间隔大于需要时长的情况下发起请求
    if (height >= DataRecorder.getInstance().getIntervalMillis() / 1000) {
      //计数器归零
      counter.set(0);
      // The boundary uses whole seconds: with a 60000 ms interval the 60th tick triggers it, and
      // with an interval under 1000 ms every tick does. The counter resets at the boundary even
      // when the service is unbound or recording is disabled.
      if (bound && recordEnabled) {
        // sum is the waited seconds plus the interval minus the tick offset. The threshold is the
        // minimum wait when that is non-zero, otherwise the interval. For example, waited 20,
        // interval 60 and offset 10 give 70 against a threshold of 60, so even a limited recorder
        // sends. An unlimited recorder always sends.
        long sum = DataRecorder.getInstance().getWaitedSeconds()
            + (DataRecorder.getInstance().getIntervalMillis() / 1000
            - DataRecorder.getInstance().getTickOffset());
        long maxInterval =
            0 != DataRecorder.getInstance().getMinimumWaitSeconds()
                ? DataRecorder.getInstance().getMinimumWaitSeconds()
                : DataRecorder.getInstance().getIntervalMillis() / 1000;
        if (!DataRecorder.getInstance().isLimited() || sum >= maxInterval) {
          //数据上送
          upModel.newReport_time();
          upModel.newRequest_uuid();
          upModel.clientCountIncrease();
          upModel.setInterval_time(DataRecorder.getInstance().getIntervalMillis() / 1000);
          upModel.setTotal_count(DataRecorder.getInstance().getTotalCount() + 1 + "");
          upModel.setTotal_success_time(DataRecorder.getInstance().getTotalSuccessTime() + "");
          upModel.setTotal_time(DataRecorder.getInstance().getTotalTime() +
              DataRecorder.getInstance().getIntervalMillis() / 1000 + "");
          reporter.report(upModel, preDefined, this);
        }

        // These steps run at every boundary while bound and enabled, whether or not a report went
        // out, so the stored uuid may come from an earlier report.
        DataRecorder.getInstance().setLastRequestUuid(upModel.getClient_request_uuid());
        //重置数据
        DataRecorder.getInstance().setWaitCount(0);
        DataRecorder.getInstance().setRecordRate(0);
      }
    }
  }

  public final long getIntervalTime() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        1807, new Class[0], Long.TYPE);
    if (result.isSupported) {
      return ((Long) result.result).longValue();
    }
    if (preDefined != null) {
      long intervalTime = preDefined.getIntervalTime();
      // A zero from PreDefined falls back to DEFAULT_INTERVAL; without preDefined the result is 0.
      return intervalTime == 0 ? DataConstants.DEFAULT_INTERVAL : intervalTime;
    }
    return 0;
  }

  public final long getMinimumInterval() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        1808, new Class[0], Long.TYPE);
    if (result.isSupported) {
      return ((Long) result.result).longValue();
    }
    if (preDefined != null) {
      long minimumInterval = preDefined.getMinimumIntervalTime();
      // Same fallback as getIntervalTime, in milliseconds, because applyConfig compares it with
      // recordInterval.
      return minimumInterval == 0 ? DataConstants.DEFAULT_MINIMUM_INTERVAL : minimumInterval;
    }
    return 0;
  }

  public class ServiceBinder extends Binder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void startReport(DataUpModel dataUpModel, PreDefined preInfo) {
      if (PatchProxy
          .proxy(new Object[]{dataUpModel, preInfo}, this, changeQuickRedirect, false, 1821,
              new Class[]{DataUpModel.class, PreDefined.class}, Void.TYPE).isSupported) {
        return;
      }
      try {
        // These fields are set before uploadModel so that the reporter and getIntervalTime use
        // this client's PreDefined. Exceptions are swallowed.
        preDefined = preInfo;
        upModel = dataUpModel;
        reporter = new DataReporterImpl(preInfo);
        recordInterval = getIntervalTime();
        // The first call after creation, or after resumeHeartBeat, sends the configuration
        // request; later calls only refresh the fields. setInterval_time takes seconds, so 60000
        // ms becomes 60.
        if (started && getUpModel() != null) {
          getUpModel().newReport_time();
          getUpModel().newRequest_uuid();
          getUpModel().setInterval_time(recordInterval / 1000);
          started = false;
          uploadModel(getUpModel());
        }
      } catch (Exception ignored) {
      }
    }

    public void resumeHeartBeat() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1820, new Class[0],
          Void.TYPE).isSupported) {
        return;
      }
      // Stops the timer and re-arms started, so the next startReport requests configuration again
      // and starts a fresh timer.
      started = true;
      try {
        if (heartBeat != null) {
          heartBeat.stop();
        }
      } catch (Throwable ignore) {
      }
    }

    public void markBound() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1823, new Class[0],
          Void.TYPE).isSupported) {
        return;
      }
      bound = true;
    }

    public void markUnbound() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1824, new Class[0],
          Void.TYPE).isSupported) {
        return;
      }
      bound = false;
    }

    public DataUpModel getModel() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          1822, new Class[0], DataUpModel.class);
      if (result.isSupported) {
        return (DataUpModel) result.result;
      }
      return getUpModel();
    }
  }
}
