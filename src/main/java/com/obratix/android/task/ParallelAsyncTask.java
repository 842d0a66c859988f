package com.obratix.android.task;

import android.os.AsyncTask;

/**
 * Runs tasks on the shared thread pool, so one slow request does not hold up the others.
 */
public class ParallelAsyncTask {

    /**
     * executeOnExecutor throws IllegalStateException if the task has already been started, so each
     * AsyncTask instance runs only once.
     */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * This is the same as execute.
     */
    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }
}
