/*
 * Implements every DownloadObserver callback as an empty method, so an instance can be registered
 * as a listener that ignores all state changes, and a subclass only needs to override the states
 * it cares about.
 */
package com.http.lib.download;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * 文件下载模块默认的下载状态监听器
 */
public class DefaultDownloadObserver implements DownloadObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(long taskId) {
    }

    @Override
    public void onReady(long taskId) {
    }

    @Override
    public void onLoading(long taskId, float speed, long totalSize, long loadedSize, int percent) {
    }

    @Override
    public void onPause(long taskId, long totalSize, long loadedSize) {
    }

    @Override
    public void onCancel(long taskId) {
    }

    @Override
    public void onError(long taskId, String hintMsg, long totalSize, long loadedSize) {
    }

    @Override
    public void onFinish(long taskId, String dir, String fileName) {
    }
}
