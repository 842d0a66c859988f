/*
 * Runs a one-shot five-minute timer on its own HandlerThread. start launches the thread and posts
 * a delayed message; its handler makes a new track id through TrackidUtils.buildTrackId and then
 * calls quit to stop the thread. isQuit keeps quit from stopping the thread twice, and start
 * clears it. getInstance returns one shared TrackLooper, created on first use without locking.
 */
package com.base.track.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class TrackLooper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TrackLooper instance;
    public HandlerThread mThread;
    /**
     * True once quit has stopped mThread; start resets it to false.
     */
    public boolean isQuit = false;

    public static TrackLooper getInstance() {
        com.calvalio.cobbler.patch.PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10558,
                new Class[0], TrackLooper.class);
        if (result.isSupported) {
            return (TrackLooper) result.result;
        }
        if (instance == null) {
            instance = new TrackLooper();
        }
        return instance;
    }


    public void quit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10560, new Class[0], void.class).isSupported) {
            return;
        }

        // A quit before any start does nothing, because mThread is still null, and isQuit stays
        // false.
        if (!isQuit) {
            if (mThread != null) {
                isQuit = true;
                mThread.quit();
            }
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10559, new Class[0], void.class).isSupported) {
            return;
        }

        try {
            isQuit = false;
            // Each start builds a new HandlerThread and replaces mThread, so a later quit stops
            // only the newest thread.
            mThread = new HandlerThread("TrackLooper");
            mThread.start();
            // After five minutes, start a new track id and stop the looper thread
            new Handler(mThread.getLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10561,
                            new Class[]{Message.class}, void.class).isSupported) {
                        return;
                    }

                    super.handleMessage(msg);
                    // This runs on mThread after 1000 * 60 * 5 = 300000 ms, and the handler then
                    // stops its own thread through quit.
                    TrackidUtils.buildTrackId();
                    quit();
                }
            }.sendEmptyMessageDelayed(0, 1000 * 60 * 5);
        } catch (Exception ignored) {
        }
    }
}
