/*
 * A ThreadPoolExecutor whose constructors pass straight to the superclass; newInstance is the
 * factory the download code uses. It builds a pool with a bounded queue of 200, a discard-oldest
 * rejection policy, threads named by a per-pool counter, and keep-alive measured in milliseconds.
 * Under ThreadPoolExecutor rules a submitted task gets a new thread while fewer than the core size
 * exist, otherwise waits in the queue, and only when the queue is full does the pool grow toward
 * the maximum.
 */
package com.http.lib.download;

import android.annotation.SuppressLint;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewThread")
public class DownloadTaskPool extends ThreadPoolExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int DEFAULT_CORE_POOL_SIZE = 4;
    public static final int DEFAULT_MAX_POOL_SIZE = 10;
    /**
     * Read as milliseconds because newInstance passes TimeUnit.MILLISECONDS.
     */
    public static final long DEFAULT_KEEP_ALIVE_TIME = 3000;
    public static final int MAX_WORK_QUEUE_CAPACITY = 200;

    public DownloadTaskPool(int corePoolSize, int maximumPoolSize,
                            long keepAliveTime, TimeUnit unit,
                            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public DownloadTaskPool(int corePoolSize, int maximumPoolSize,
                            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable>
                                    workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public DownloadTaskPool(int corePoolSize, int maximumPoolSize,
                            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable>
                                    workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public DownloadTaskPool(int corePoolSize, int maximumPoolSize,
                            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable>
                                    workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public static DownloadTaskPool newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15548, new Class[]{}, DownloadTaskPool.class);
        if (proxy.isSupported) {
            return (DownloadTaskPool) proxy.result;
        }
        // Defaults give 4 core threads, up to 10 in total, and a 3000 ms idle timeout for threads
        // above the core count.
        return newInstance(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAX_POOL_SIZE, DEFAULT_KEEP_ALIVE_TIME);
    }

    public static DownloadTaskPool newInstance(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{corePoolSize, maximumPoolSize, keepAliveTime}, null, changeQuickRedirect, true, 15549, new Class[]{int.class, int.class, long.class}, DownloadTaskPool.class);
        if (proxy.isSupported) {
            return (DownloadTaskPool) proxy.result;
        }
        // Bounded so the pool can grow past the core size: with 4 core threads busy, submissions 5
        // to 204 wait here and the 205th starts a fifth thread.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(MAX_WORK_QUEUE_CAPACITY);
        // Once 10 threads are busy and 200 tasks wait, the head of the queue is dropped and the
        // new task retried, so callers get no exception; after shutdown this policy discards the
        // task silently.
        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardOldestPolicy();
        final ThreadFactory threadFactory = new ThreadFactory() {
            // Each factory, and so each pool, counts from 1, so a recreated pool restarts its
            // thread names at #1.
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 15551, new Class[]{Runnable.class}, Thread.class);
                if (proxy.isSupported) {
                    return (Thread) proxy.result;
                }
                return new Thread(r, "editor-download-#" + mCount.getAndIncrement());
            }
        };
        return new DownloadTaskPool(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, workQueue, threadFactory, handler);
    }

    @Override
    public void execute(Runnable command) {
        // Adds only the patch hook before normal submission.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 15550, new Class[]{Runnable.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        super.execute(command);
    }
}
