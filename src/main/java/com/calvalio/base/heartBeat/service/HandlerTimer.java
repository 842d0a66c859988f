/*
 * Repeating timer that fires its callback on the main thread. start2 starts a background
 * HandlerThread and schedules message 1 one interval ahead. handleMessage answers it by posting
 * this Runnable to the main looper, and run invokes the callback there and schedules the next
 * message. Because rescheduling follows the callback, each period is the interval plus the
 * callback's run time. stop and release require start2 to have run.
 */
package com.calvalio.base.heartBeat.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * HandlerTimer 定时器
 */

public class HandlerTimer implements Handler.Callback, Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String threadName = "HanderTimer";
    public HandlerThread thread;
    public long interval;
    public TimerCallback callback;
    public Handler threadHandler;
    /**
     * Bound to the main looper, so the callback runs on the main thread.
     */
    public Handler mainHandler;

    public HandlerTimer(TimerCallback timerCallback, long interval) {
        this.callback = timerCallback;
        this.interval = interval;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stop runs while the handlers are still set. Clearing callback and mainHandler afterwards
        // makes handleMessage and run return without firing.
        stop();
        this.thread.quit();
        this.thread = null;
        this.threadHandler = null;
        this.mainHandler = null;
        this.callback = null;
    }

    public void start2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.thread = new HandlerThread(this.threadName);
        this.thread.start();
        this.threadHandler = new Handler(this.thread.getLooper(), this);
        // uptimeMillis does not advance in deep sleep, so ticks pause while the device sleeps.
        this.threadHandler.sendEmptyMessageAtTime(1, SystemClock.uptimeMillis() + this.interval);
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mainHandler.removeCallbacks(this);
        this.threadHandler.removeMessages(1);
    }

    @Override
    public boolean handleMessage(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11980, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Handler handler = this.mainHandler;
        // Only message 1 is acted on, and only while callback and mainHandler are set.
        if (message.what == 1 && this.callback != null && handler != null) {
            handler.post(this);
        }
        return false;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.callback == null) {
            return;
        }
        this.callback.callback();
        // The next tick is scheduled a full interval after the callback returns.
        this.threadHandler.sendEmptyMessageAtTime(1, SystemClock.uptimeMillis() + this.interval);
    }

    public interface TimerCallback {
        void callback();
    }
}
