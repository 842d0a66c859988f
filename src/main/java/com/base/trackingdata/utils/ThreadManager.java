/*
 * Gives the app one ThreadManager and, through startThread, one lazily made executor that callers
 * share. getInstance uses double-checked locking on a volatile field and startThread is
 * synchronized on the instance, so racing first calls still create a single manager and a single
 * pool.
 */
package com.base.trackingdata.utils;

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
    public static volatile ThreadManager threadManager;

    public static ThreadManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10779, new Class[0], ThreadManager.class);
        if (result.isSupported) {
            return (ThreadManager) result.result;
        }
        if (threadManager == null) {
            synchronized (ThreadManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the outer check and taking the lock.
                if (threadManager == null) {
                    threadManager = new ThreadManager();
                }
            }
        }
        return threadManager;
    }

    /**
     * The first call makes the pool and keeps it in mService; later calls share it.
     */
    public synchronized ExecutorService startThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10780, new Class[0], ExecutorService.class);
        if (result.isSupported) {
            return (ExecutorService) result.result;
        }
        // Five core threads stay alive; the SynchronousQueue holds nothing, so a task finding no
        // idle thread gets a new one, unbounded, and extra threads end after 60 idle seconds.
        return mService != null ? mService : (mService = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()));
    }
}
