/*
 * Hands out Handlers by index. Index 0 gives a new main-looper Handler on each call; other indexes
 * get one HandlerThread each, started on first request and kept afterwards. runOnBlocking posts
 * work to such a handler and blocks the caller until it finishes.
 */
package com.base.commonlib.buvid;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Named background handler threads, created on first use.
 */
public class HandlerThreads {
    public static final int THREAD_UI = 0;
    public static final int THREAD_BACKGROUND = 1;
    public static final int THREAD_REPORT = 2;
    private static final int COUNT = 3;

    /**
     * Slot 0 is never filled, since the UI case returns first. Indexes outside 0 to 2 throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final Handler[] HANDLERS = new Handler[COUNT];

    public static synchronized Handler getHandler(int which) {
        if (which == THREAD_UI) {
            return new Handler(Looper.getMainLooper());
        }
        if (HANDLERS[which] == null) {
            HandlerThread thread = new HandlerThread("buvid-thread-" + which);
            thread.start();
            HANDLERS[which] = new Handler(thread.getLooper());
        }
        return HANDLERS[which];
    }

    /**
     * Runs the task on that thread and waits until it is done. When the caller already is that
     * thread, the task runs at once.
     */
    public static void runOnBlocking(int which, final Runnable runnable) {
        Handler handler = getHandler(which);
        // Waiting on its own thread would deadlock, because the posted task could never start.
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The wait ends early and the task may still be queued or running.
            Thread.currentThread().interrupt();
        }
    }
}
