package com.http.lib.download;

/**
 * 文件下载模块下载状态监听器
 */
public interface DownloadObserver {

    /**
     * 状态：已创建
     *
     * @param taskId 任务id
     */
    void onCreate(long taskId);

    /**
     * 状态：准备下载
     *
     * @param taskId 任务id
     */
    void onReady(long taskId);

    /**
     * 状态：下载中
     *
     * @param taskId     任务id
     * @param totalSize  文件的总大小
     * @param loadedSize 已下载的大小
     * @param percent    下载百分比
     */
    void onLoading(long taskId, float speed, long totalSize, long loadedSize, int percent);

    /**
     * 状态：暂停中
     *
     * @param taskId     任务id
     * @param totalSize  文件的总大小
     * @param loadedSize 已下载的大小
     */
    void onPause(long taskId, long totalSize, long loadedSize);

    /**
     * 状态：已停止
     *
     * @param taskId 任务id
     */
    void onCancel(long taskId);

    /**
     * 状态：出错
     *
     * @param taskId     任务id
     * @param totalSize  文件的总大小
     * @param loadedSize 已下载的大小
     */
    void onError(long taskId, String hintMsg, long totalSize, long loadedSize);

    /**
     * 状态：下载结束
     *
     * @param taskId 任务id
     * @param dir    文件的目录
     */
    void onFinish(long taskId, String dir, String fileName);
}
