/*
 * Provides a shared thread pool that runs Callables and returns their FutureTask, so callers can
 * wait on the work or cancel it. getInstance creates both the instance and the static
 * executorService, so it has to run before executeTask can submit anything.
 */
package com.base.track.utils;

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
    public static volatile FutureThreadPool futureThreadPool;
    public static ExecutorService executorService;

    public static FutureThreadPool getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10548, new Class[0],
                FutureThreadPool.class);
        if (result.isSupported) {
            return (FutureThreadPool) result.result;
        }
        if (futureThreadPool == null) {
            synchronized (FutureThreadPool.class) {
                futureThreadPool = new FutureThreadPool();
                // Three core threads stay alive. With a SynchronousQueue nothing waits in a queue,
                // so each task goes to an idle thread or to a new one, and threads beyond the core
                // end after 60 idle seconds.
                executorService = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>());
            }
        }
        return futureThreadPool;
    }

    public <T> FutureTask<T> executeTask(Callable<T> callable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callable}, this, changeQuickRedirect, false, 10549,
                new Class[]{Callable.class}, FutureTask.class);
        if (result.isSupported) {
            return (FutureTask<T>) result.result;
        }
        // The caller gets the same FutureTask that runs on the pool, so get() on it blocks until
        // the callable finishes, or throws its exception wrapped in an ExecutionException.
        FutureTask<T> futureTask = new FutureTask<>(callable);
        executorService.execute(futureTask);
        return futureTask;
    }

}
