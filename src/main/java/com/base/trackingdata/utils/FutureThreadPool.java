/*
 * Runs callables on a shared, growing thread pool and returns a FutureTask for each, so callers
 * can wait on or cancel the result. The pool is created inside getInstance, so executeTask depends
 * on getInstance having run first.
 */
package com.base.trackingdata.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FutureThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ExecutorService executorService;
    public static volatile FutureThreadPool futureThreadPool;

    public static FutureThreadPool getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10774, new Class[0], FutureThreadPool.class);
        if (result.isSupported) {
            return (FutureThreadPool) result.result;
        }
        if (futureThreadPool == null) {
            synchronized (FutureThreadPool.class) {
                futureThreadPool = new FutureThreadPool();
                // Keeps 3 threads alive; a SynchronousQueue holds no tasks, so each submission
                // goes to an idle thread or starts a new one with no upper limit, and threads
                // beyond the 3 stop after 60 idle seconds.
                executorService = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue());
            }
        }
        return futureThreadPool;
    }

    public <T> FutureTask<T> executeTask(final Callable<T> callable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callable}, this, changeQuickRedirect, false, 10775, new Class[]{Callable.class}, FutureTask.class);
        if (result.isSupported) {
            return (FutureTask) result.result;
        }
        FutureTask task = new FutureTask(callable);
        executorService.execute(task);
        return task;
    }
}
