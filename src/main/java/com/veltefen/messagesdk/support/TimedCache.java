/*
 * Stores values under string keys, each optionally removed automatically after a timeout in
 * milliseconds. put schedules the removal on one shared scheduler thread, and take removes an
 * entry early and cancels its timer. Both methods and the expiry task lock on the class, so only
 * one of them touches the map at a time.
 */
package com.veltefen.messagesdk.support;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 和超时任务配套的缓存，单位为:毫秒
 */
public class TimedCache {


    public static final Map<String, CacheEntry> entries = new HashMap<>();
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static class CacheEntry {
        public Object value;
        public Future timeoutTask;

        public CacheEntry(Object value, Future timeoutTask) {
            this.value = value;
            this.timeoutTask = timeoutTask;
        }

        public Future getTimeoutTask() {
            return timeoutTask;
        }

        public Object getValue() {
            return value;
        }
    }

    public synchronized static void put(final String key, Object value, long timeout) {

        // Replacing a key first drops the old entry and cancels its timer.
        take(key);
        if (timeout > 0) {

            ScheduledFuture future = scheduler.schedule(() -> {
                synchronized (TimedCache.class) {
                    entries.remove(key);
                }
            }, timeout, TimeUnit.MILLISECONDS);

            entries.put(key, new CacheEntry(value, future));
        } else {
            // A timeout of zero or less keeps the value until take removes it.
            entries.put(key, new CacheEntry(value, null));
        }

    }

    public synchronized static Object take(String key) {
        CacheEntry entry = entries.remove(key);
        // Returns null for a missing or expired key, and a stored null value cannot be told apart
        // from that.
        if (entry == null) {
            return null;
        }

        Future future = entry.getTimeoutTask();
        if (future != null) {
            future.cancel(true);
        }

        return entry.getValue();
    }
}
