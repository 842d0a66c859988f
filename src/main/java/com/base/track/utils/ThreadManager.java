/*
 * Holds one lazily created ExecutorService that all callers share for background work. getInstance
 * builds the manager with double-checked locking on the volatile field. startThread is
 * synchronized on that instance; it builds the pool on its first call and returns the same pool
 * afterwards.
 */
package com.base.track.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ExecutorService mService;
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built manager.
     */
    public static volatile ThreadManager threadManager = null;

    public static ThreadManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10553, new Class[0],
                ThreadManager.class);
        if (result.isSupported) {
            return (ThreadManager) result.result;
        }
        if (threadManager == null) {
            synchronized (ThreadManager.class) {
                if (threadManager == null) {
                    threadManager = new ThreadManager();
                }
            }
        }
        return threadManager;
    }

    /**
     * Five core threads and no queue: a task runs on an idle thread or on a newly made one,
     * bounded only by Integer.MAX_VALUE, and threads beyond five end after 60 idle seconds.
     */
    public synchronized ExecutorService startThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10554, new Class[0],
                ExecutorService.class);
        if (result.isSupported) {
            return (ExecutorService) result.result;
        }

        // The first call builds the pool and keeps it in mService; later calls share it.
        return mService == null ? (mService = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 60L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>())) : mService;
    }

}
