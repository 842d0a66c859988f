/*
 * Holds every known download task in two static maps keyed by task id, one for foreground and one
 * for background tasks, picked by the task info's background flag when the task is added. Lookups
 * by id or by url search the foreground map first, then the background one. getAllTasks returns a
 * copy, so callers can act on the listed tasks without iterating the maps themselves.
 */
package com.calvalio.cobbler.download;

import android.util.LongSparseArray;

import java.util.ArrayList;

public class TaskQueue {

    /**
     * Foreground tasks; EditorDownloader.cancelAllTask() and removeAllTask(false) reach only this
     * map.
     */
    public static LongSparseArray<DownloadTask> mTaskArray = new LongSparseArray<>();
    public static LongSparseArray<DownloadTask> mBackgroundTaskArray = new LongSparseArray<>();

    /**
     * An id already present in either map is ignored, so the first task added under an id is kept
     * and no id ends up in both maps.
     */
    public static void addTask(DownloadTask task) {
        long taskId = task.getTaskInfo().getTaskId();
        if (mTaskArray.indexOfKey(taskId) >= 0) {
            return;
        }
        if (mBackgroundTaskArray.indexOfKey(taskId) >= 0) {
            return;
        }
        if (task.getTaskInfo().isBackground()) {
            mBackgroundTaskArray.put(taskId, task);
        } else {
            mTaskArray.put(taskId, task);
        }
    }

    /**
     * If the id is not in the foreground map the background map is tried; an id in neither map
     * changes nothing.
     */
    public static void removeTask(long taskId) {
        if (mTaskArray.indexOfKey(taskId) >= 0) {
            mTaskArray.remove(taskId);
        } else {
            mBackgroundTaskArray.remove(taskId);
        }
    }

    public static void removeAllTask(boolean containBg) {
        mTaskArray.clear();
        if (containBg) {
            mBackgroundTaskArray.clear();
        }
    }

    /**
     * Builds a new list with foreground tasks first, then background ones only when containBg is
     * true, so later removals from the maps do not disturb a caller iterating the result.
     */
    public static ArrayList<DownloadTask> getAllTasks(boolean containBg) {
        ArrayList<DownloadTask> taskList = new ArrayList<>();
        for (int i = 0; i < mTaskArray.size(); i++) {
            DownloadTask task = mTaskArray.valueAt(i);
            if (task != null) {
                taskList.add(task);
            }
        }
        if (containBg) {
            for (int i = 0; i < mBackgroundTaskArray.size(); i++) {
                DownloadTask task = mBackgroundTaskArray.valueAt(i);
                if (task != null) {
                    taskList.add(task);
                }
            }
        }
        return taskList;
    }

    public static DownloadTask getTaskById(long taskId) {
        DownloadTask downloadTask = mTaskArray.get(taskId);
        if (downloadTask == null) {
            downloadTask = mBackgroundTaskArray.get(taskId);
        }
        return downloadTask;
    }

    /**
     * Linear scan comparing each task's url with equals; the first match is returned, so if both
     * maps held the same url the foreground task would win.
     */
    public static DownloadTask getTaskByUrl(String url) {
        for (int i = 0; i < mTaskArray.size(); i++) {
            DownloadTask task = mTaskArray.valueAt(i);
            if (task != null && task.getTaskInfo().getUrl().equals(url)) {
                return task;
            }
        }
        for (int i = 0; i < mBackgroundTaskArray.size(); i++) {
            DownloadTask task = mBackgroundTaskArray.valueAt(i);
            if (task != null && task.getTaskInfo().getUrl().equals(url)) {
                return task;
            }
        }
        return null;
    }
}
