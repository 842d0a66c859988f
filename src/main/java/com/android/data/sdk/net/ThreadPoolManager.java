package com.android.data.sdk.net;

import com.android.data.sdk.constant.ConstantTime;
import com.android.data.sdk.constant.ThreadPoolConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared thread pool; runs tasks on a new thread when the pool is unavailable.
 */
public class ThreadPoolManager {

    public static final Object lock = new Object();
    public static ThreadPoolManager instance;
    public static ExecutorService executor;
    public static final RejectedExecutionHandler runOnNewThread = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            new Thread(r).start();
        }
    };

    public ThreadPoolManager() {
        // default
    }

    /**
     * Double-checked creation uses non-volatile fields, so executor is assigned only within the
     * lock the first time through.
     */
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                    // SynchronousQueue holds no tasks, so once MAX_POOL_SIZE threads are busy
                    // a new task runs on its own new thread, as when there is no pool.
                    executor = new ThreadPoolExecutor(
                            ThreadPoolConfig.CORE_POOL_SIZE,
                            ThreadPoolConfig.MAX_POOL_SIZE,
                            ConstantTime.DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
                            new SynchronousQueue<Runnable>(),
                            new PoolThreadFactory(),
                            runOnNewThread);
                }
            }
        }
        return instance;
    }


    /**
     * Dynamically reconfigures the thread pool.
     *
     * @param corePoolSize    the number of threads to keep in the pool, even
     *                        if they are idle, unless {@code allowCoreThreadTimeOut} is set
     * @param maximumPoolSize the maximum number of threads to allow in the
     *                        pool
     * @param keepAliveTime   when the number of threads is greater than
     *                        the core, this is the maximum time that excess idle threads
     *                        will wait for new tasks before terminating in milliseconds
     */
    public void reconfigure(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        // Replaces the executor without shutting down the old one; tasks already submitted keep
        // running on the previous pool.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(), new PoolThreadFactory(), runOnNewThread);
    }

    public void execute(Runnable runnable) {
        try{
            // Without a usable pool each task gets its own new thread rather than being lost.
            if (executor == null || executor.isShutdown()) {
                Thread t = new Thread(runnable);
                t.start();
            } else {
                executor.execute(runnable);
            }
        }catch (Throwable ex){
            // ignored
        }
    }


    public static class PoolThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public PoolThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolNumber is static, so every factory, including those created by reconfigure, gets
            // a distinct prefix such as pool-2-thread-.
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // Threads are forced to non-daemon with normal priority, whatever they inherit from
            // the creating thread.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

}
