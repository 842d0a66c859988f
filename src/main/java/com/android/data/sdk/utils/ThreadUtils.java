/*
 * Singleton helper that hands Runnables to a Handler, either on the main looper or on the calling
 * thread's looper, or to the shared ThreadPoolManager pool.
 */
package com.android.data.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.android.data.sdk.net.ThreadPoolManager;

public class ThreadUtils {

    public volatile static ThreadUtils instance;

    /**
     * Double-checked locking on the volatile field creates exactly one instance.
     */
    public static ThreadUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadUtils.class) {
                if (instance == null) {
                    instance = new ThreadUtils();
                }
            }
        }
        return instance;
    }

    public void post(Handler handler, Runnable r) {
        // A null handler or runnable is silently ignored.
        if (handler != null && r != null) {
            handler.post(r);
        }
    }

    public void postToMain(Runnable r) {
        // A new Handler is made on the main looper for each call.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        post(mainHandler, r);
    }

    public Handler createLooperHandler() {
        // The calling thread gets a looper if it has none; its messages run once that thread loops.
        if (Looper.myLooper() == null) {
            // Looper.prepare throws if the thread already has a looper, hence the check.
            Looper.prepare();
        }
        Handler handler = new Handler(Looper.myLooper());
        return handler;
    }

    public void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }

}
