/*
 * Runs one repeating task on its own HandlerThread. start creates the thread and a handler and
 * posts a first message at once. Each handled message runs the callback and then reposts itself
 * after interval milliseconds, so the loop keeps going until quit stops the thread's looper. Since
 * interval is read at each repost, setInterval changes the period from the next tick on.
 */
package com.base.track.dispather;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * TrackSDK单线程轮训任务调度<br>
 * 默认间隔30s执行一次。
 *
 */
public class TrackTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HandlerThread mThread;
    /**
     * Period in milliseconds; set through setInterval.
     */
    public long interval = 30 * 1000; // 30000 milliseconds

    public TrackLooperCallback callback;

    public static TrackTimer instance;

    public Handler mHandler;

    public static TrackTimer getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10397, new Class[0], TrackTimer.class);
        if (result.isSupported) {
            return (TrackTimer) result.result;
        }

        if (instance == null) {
            synchronized (TrackTimer.class) {
                if (instance == null) {
                    instance = new TrackTimer();
                }
            }
        }
        return instance;
    }

    public TrackTimer() {
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10398, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Each call creates a new thread and handler and replaces the fields.
            mThread = new HandlerThread("TrackLooper");
            mThread.start();

            mHandler = new Handler(mThread.getLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10400, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    super.handleMessage(msg);

                    if (callback != null) {
                        callback.onCallback();
                    }

                    // Posted after the callback returns, so the time between two callbacks is the
                    // interval plus however long the callback took.
                    mHandler.sendEmptyMessageDelayed(0, interval);
                }
            };

            mHandler.sendEmptyMessage(0);
        } catch (Exception e) {

        }

    }

    public void quit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10399, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mThread != null) {
            // Stopping the looper drops the pending delayed message, which ends the loop; mThread
            // is left set.
            mThread.quit();
        }
    }

    /**
     * Returns this so setCallback, setInterval and start can be chained.
     */
    public TrackTimer setCallback(TrackLooperCallback callback) {
        this.callback = callback;
        return this;
    }

    public TrackTimer setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public interface TrackLooperCallback {
        void onCallback();
    }
}
