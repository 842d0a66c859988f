/*
 * Keeps one process-wide download thread pool behind a lazily created singleton and forwards pool
 * sizing, keep-alive and task removal to it. start replaces the pool with a new one if it has been
 * shut down, so tasks can be submitted again after release. release shuts the pool and clears the
 * singleton, so the next getInstance builds a fresh manager.
 */
package com.calvalio.cobbler.download;

import java.util.concurrent.TimeUnit;

public class DownloadTaskPoolManager {

    public DownloadTaskPool mDownloadPool;
    // Singleton instance
    public static volatile DownloadTaskPoolManager sManager;

    public DownloadTaskPoolManager() {
        mDownloadPool = DownloadTaskPool.newInstance();
    }

    public static DownloadTaskPoolManager getInstance() {
        if (sManager == null) {
            synchronized (DownloadTaskPoolManager.class) {
                if (sManager == null) {
                    sManager = new DownloadTaskPoolManager();
                }
            }
        }
        return sManager;
    }

    /**
     * Runs before each submission so that start never hands a task to a pool that has been shut
     * down.
     */
    private void initExecutorIfNeed() {
        if (mDownloadPool.isShutdown()) {
            mDownloadPool = DownloadTaskPool.newInstance();
        }
    }

    public int getCorePoolSize() {
        return mDownloadPool.getCorePoolSize();
    }

    /**
     * Keep-alive is read and written in milliseconds by both this getter and the setter.
     */
    public long getKeepAliveTime() {
        return mDownloadPool.getKeepAliveTime(TimeUnit.MILLISECONDS);
    }

    public int getMaxPoolSize() {
        return mDownloadPool.getMaximumPoolSize();
    }

    /**
     * Only the pool is shut down here; task records in TaskQueue are untouched, and a caller still
     * holding this manager gets a new pool on its next start.
     */
    public void release() {
        mDownloadPool.shutdown();
        sManager = null;
    }

    public void remove(DownloadTask task) {
        mDownloadPool.remove(task);
    }

    public void setCorePoolSize(int corePoolSize) {
        mDownloadPool.setCorePoolSize(corePoolSize);
    }

    public void setKeepAliveTime(long keepAliveTime) {
        mDownloadPool.setKeepAliveTime(keepAliveTime, TimeUnit.MILLISECONDS);
    }

    public void setMaxPoolSize(int maxPoolSize) {
        mDownloadPool.setMaximumPoolSize(maxPoolSize);
    }

    public void start(DownloadTask task) {
        initExecutorIfNeed();
        mDownloadPool.execute(task);
    }
}
