package com.calvalio.base.interfaces.heartbeat;

import android.app.Activity;

import com.calvalio.base.interfaces.heartbeat.callback.HeartbeatCallback;

/**
 * Lifecycle methods take the current Activity; init is meant to run before start, since start
 * needs the data and callbacks given there.
 */
public interface IHeartBeatProvider {

    /**
     * 初始化数据
     *
     * @param dataCallback    数据提供者
     * @param heartbeatCallback 心跳状态回调
     */
    void init(HeartBeatDataCallback dataCallback, HeartbeatCallback heartbeatCallback);

    /**
     * 应用生命周期: app进入前台
     *
     * @param activity
     */
    void appOnline(Activity activity);

    /**
     * 应用生命周期: app进入后台
     *
     * @param activity
     */
    void appOffline(Activity activity);

    /**
     * 生命周期: app销毁
     *
     * @param activity
     */
    void appDestroy(Activity activity);

    /**
     * 开始心跳
     *
     * @param activity
     */
    void start(Activity activity);

    /**
     * 停止心跳
     *
     * @param activity
     */
    void stop(Activity activity);
}
