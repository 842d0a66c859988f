/*
 * Runs a repeating callback on its own HandlerThread named TrackLooper, through one shared
 * instance. start posts one immediate message, so the first callback runs at once. Each handled
 * message calls the callback and then re-posts itself after interval milliseconds.
 */
package com.base.trackingdata.dispather;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 定时弹出（默认30s），用于定时上报
 */
public class TrackTimer {
    public Handler mHandler;
    /**
     * Milliseconds; it is read at each re-post, so setInterval changes the delay after the next
     * callback.
     */
    public long interval = 30000;
    public TrackLooperCallback callback;
    public HandlerThread mThread;
    public static TrackTimer instance;

    public static TrackTimer getInstance() {
        if (instance == null) {
            synchronized (TrackTimer.class) {
                if (null == instance) {
                    instance = new TrackTimer();
                }
            }
        }
        return instance;
    }


    /**
     * Quitting the looper ends the repeat.
     */
    public void quit() {
        if (mThread != null) {
            mThread.quit();
        }
    }

    public TrackTimer() {

    }

    public TrackTimer setCallback(TrackLooperCallback callback) {
        this.callback = callback;
        return this;
    }

    public TrackTimer setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public void start() {
        try {
            mThread = new HandlerThread("TrackLooper");
            mThread.start();
            mHandler = new Handler(mThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // With no callback set, each tick only re-posts itself.
                    if (callback != null) {
                        callback.onCallback();
                    }
                    mHandler.sendEmptyMessageDelayed(0, interval);
                }
            };
            mHandler.sendEmptyMessage(0);
        } catch (Exception e) {

        }
    }


    public interface TrackLooperCallback {
        void onCallback();
    }
}
