package com.base.trackingdata.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database writes one after another on a single background thread, in the order they were
 * added.
 */
public class ThreadMangaer {
    public static volatile ThreadMangaer instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadMangaer getInstance() {
        if (instance == null) {
            synchronized (ThreadMangaer.class) {
                if (instance == null) {
                    instance = new ThreadMangaer();
                }
            }
        }
        return instance;
    }

    public void addTask(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
