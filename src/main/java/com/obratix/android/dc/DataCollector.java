/*
 * Singleton that passes host activity lifecycle events to the data SDK's Main and switches
 * SdkConfig modes around them. Going online sets the report mode to the HTTP mode, and going
 * offline sets the sniff mode to it. Stop and destroy call resetAll first. Destroy also drops the
 * singleton, so the next getInstance returns a new collector that needs init again. Every failure
 * is logged and not rethrown.
 */
package com.obratix.android.dc;

import android.app.Activity;
import android.content.Context;

import com.android.data.sdk.Main;
import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.SdkConfig;
import com.calvalio.base.heartBeat.interfaces.ILifeCycle;
import com.android.data.sdk.utils.LogUtils;

public class DataCollector implements ILifeCycle {
    public static DataCollector instance = null;
    /**
     * Set by init; until then each lifecycle call throws on a null sdkMain, and the catch only
     * logs it.
     */
    public Main sdkMain = null;

    public ExitListener exitListener;

    /**
     * Checks for null again inside the lock, so two threads racing past the first check still
     * create only one collector.
     */
    public static DataCollector getInstance() {
        if (instance == null) {
            synchronized (DataCollector.class) {
                if (instance == null) {
                    synchronized (DataCollector.class) {
                        instance = new DataCollector();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Starts the data SDK this collector hands the lifecycle to.
     */
    public void init(Context context, PreDefined preDefined) {
        sdkMain = new Main(context, preDefined);
    }

    /**
     * 清空instance
     */
    public final synchronized void clearInstance() {
        instance = null;
    }

    @Override
    public void appOnline(Activity activity) {
        try {

            // The SDK is notified first. If it throws, the report-mode switch below is skipped.
            sdkMain.appOnline(activity);

            // 切换为用户设置的监测模式
            SdkConfig.getInstance().setReportMode(SdkConfig.getInstance().getHttpMode());

        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }

    }

    @Override
    public void appOffline(Activity activity) {
        try {
            sdkMain.appOffline(activity);

            // 切换为用户设置的探测模式
            SdkConfig.getInstance().setSniffMode(SdkConfig.getInstance().getHttpMode());

        }
        catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }

    }

    @Override
    public void appDestroy(Activity activity) {
        try {
            // Config is reset before the SDK is destroyed. clearInstance runs only if appDestroy
            // returns normally, so after a failure the old instance stays in place.
            SdkConfig.getInstance().resetAll();
            sdkMain.appDestroy(activity);
            clearInstance();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }

    }

    @Override
    public void stop(Activity activity) {
        try {
            SdkConfig.getInstance().resetAll();
            // Unlike appDestroy, stop keeps both the singleton and sdkMain.
            sdkMain.stop(activity);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }

    }
}
