/*
 * Lazily creates a single process-wide ThreadManager that owns a single executor shared by all
 * callers of startThread.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    public static final String TAG = "ThreadManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile ThreadManager threadManager;
    public ExecutorService mService;

    public static ThreadManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2233, new Class[0], ThreadManager.class);
        if (proxy.isSupported) {
            return (ThreadManager) proxy.result;
        }
        // Double-checked locking on a volatile field: the unlocked check avoids locking once the
        // instance exists, and the second check inside the lock stops two threads from each
        // creating one.
        if (threadManager == null) {
            synchronized (ThreadManager.class) {
                if (threadManager == null) {
                    threadManager = new ThreadManager();
                }
            }
        }
        return threadManager;
    }

    public ExecutorService startThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2234, new Class[0], ExecutorService.class);
        if (proxy.isSupported) {
            return (ExecutorService) proxy.result;
        }
        ExecutorService executorService = this.mService;
        if (executorService == null) {
            // Keeps 5 core threads with no upper bound; a SynchronousQueue holds no tasks, so a
            // submission that finds no idle thread starts a new one, and threads beyond the core
            // five end after 60 seconds idle.
            executorService = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue());
            this.mService = executorService;
        }
        return executorService;
    }
}
