/*
 * Keeps one lazily created DownloadTaskPool for the process behind a double-checked singleton.
 * Sizing and keep-alive getters and setters forward to whichever pool is current, with time in
 * milliseconds. start recreates the pool if it was shut down and then submits the task; release
 * shuts the pool down and clears the singleton, so the next getInstance builds a fresh manager
 * with a default pool.
 */
package com.http.lib.download;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.TimeUnit;

/**
 * 单例管理下载线程
 */
public class DownloadTaskPoolManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the unlocked first check in getInstance cannot see a partly constructed manager.
     */
    public volatile static DownloadTaskPoolManager sManager;

    /**
     * Replaced by initExecutorIfNeed once shut down, so it is not fixed for the manager's
     * lifetime.
     */
    public DownloadTaskPool mDownloadPool;

    public DownloadTaskPoolManager() {
        mDownloadPool = DownloadTaskPool.newInstance();
    }

    public static DownloadTaskPoolManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15552, new Class[]{}, DownloadTaskPoolManager.class);
        if (proxy.isSupported) {
            return (DownloadTaskPoolManager) proxy.result;
        }
        // The outer check skips locking after creation; the inner one stops two threads that both
        // saw null from each building a manager.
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
     * 设置核心线程
     *
     * @param corePoolSize 核心线程数
     */
    public void setCorePoolSize(int corePoolSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{corePoolSize}, this, changeQuickRedirect, false, 15555, new Class[]{int.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // ThreadPoolExecutor throws IllegalArgumentException for a negative size.
        mDownloadPool.setCorePoolSize(corePoolSize);
    }

    public int getCorePoolSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15554, new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return mDownloadPool.getCorePoolSize();
    }

    /**
     * 设置最大线程数
     *
     * @param maxPoolSize 最大线程数
     */
    public void setMaxPoolSize(int maxPoolSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{maxPoolSize}, this, changeQuickRedirect, false, 15557, new Class[]{int.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // ThreadPoolExecutor throws IllegalArgumentException if this is zero, negative or below
        // the core size.
        mDownloadPool.setMaximumPoolSize(maxPoolSize);
    }

    public int getMaxPoolSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15556, new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return mDownloadPool.getMaximumPoolSize();
    }

    /**
     * 设置线程超时
     *
     * @param timeout 时间，毫秒单位
     */
    public void setKeepAliveTime(long timeout) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeout}, this, changeQuickRedirect, false, 15559, new Class[]{long.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // A negative value makes ThreadPoolExecutor throw IllegalArgumentException.
        mDownloadPool.setKeepAliveTime(timeout, TimeUnit.MILLISECONDS);
    }

    public long getKeepAliveTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15558, new Class[]{}, long.class);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }
        return mDownloadPool.getKeepAliveTime(TimeUnit.MILLISECONDS);
    }

    public void start(DownloadTask runnable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 15560, new Class[]{DownloadTask.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Needed because release shuts the pool down: a caller still holding this manager would
        // otherwise submit to a dead pool, whose discard-oldest policy drops the task silently.
        initExecutorIfNeed();
        mDownloadPool.execute(runnable);
    }

    public void remove(DownloadTask runnable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 15561, new Class[]{DownloadTask.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Only takes the task out of the queue if it has not started; a running task keeps its
        // thread.
        mDownloadPool.remove(runnable);
    }

    public void release() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15562, new Class[]{}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Queued and running tasks still finish, but no new ones are accepted.
        mDownloadPool.shutdown();
        sManager = null;
    }

    private void initExecutorIfNeed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15553, new Class[]{}, void.class);
        if (proxy.isSupported) {
            return;
        }
        if (mDownloadPool.isShutdown()) {
            mDownloadPool = DownloadTaskPool.newInstance();
        }
    }
}
