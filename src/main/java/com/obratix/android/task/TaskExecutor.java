/*
 * Runs background work on two pools. AsyncTasks go to the platform's shared thread pool, while
 * plain runnables go to a private cached pool whose threads first take the requested priority.
 */
package com.obratix.android.task;

import android.os.AsyncTask;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work of this package: AsyncTasks on the shared pool, plain runnables on a small pool
 * at the given thread priority.
 */
public class TaskExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    /**
     * The cached pool reuses idle threads and creates a new one only when none is free. Its
     * threads are daemons, so they do not hold the VM open.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "obratix-task-" + COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static void execute(final int priority, final Runnable runnable) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set on every run because pool threads are reused and would otherwise keep
                    // the last task's priority; if setting it fails, the runnable still runs.
                    Process.setThreadPriority(priority);
                } catch (Throwable ignore) {
                }
                runnable.run();
            }
        });
    }
}
