/*
 * Keeps in-memory registries of download tasks keyed by task id, split into a foreground map and a
 * background map chosen from each task's isBackground flag. All members are static, so every
 * caller shares the same two maps. addTask places a task once, and lookups by id or URL check the
 * foreground map before the background one. The boolean flag on removeAllTask and getAllTasks
 * decides whether background tasks are included with the foreground ones.
 */
package com.http.lib.download;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;

/**
 * 任务队列
 */
public class TaskQueue {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Foreground tasks by id; LongSparseArray keeps its keys sorted, so the index-based loops
     * below walk tasks in ascending id order.
     */
    public static LongSparseArray<DownloadTask> mTaskArray = new LongSparseArray<>();

    public static LongSparseArray<DownloadTask> mBackgroundTaskArray = new LongSparseArray<>();

    public static void addTask(DownloadTask task) {
        // When the patch proxy reports the call as supported, the body below is skipped, and
        // methods with a return value return the proxy's result instead; the same guard opens each
        // method here.
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 15589,
                new Class[]{DownloadTask.class}, void.class).isSupported) {
            return;
        }
        long id = task.getTaskInfo().getTaskId();
        // An id already present in either map is ignored, so a task never sits in both maps and
        // the first registration for an id wins over later ones.
        if (mTaskArray.indexOfKey(id) >= 0 || mBackgroundTaskArray.indexOfKey(id) >= 0) {
            return;
        }
        if (task.getTaskInfo().isBackground()) {
            mBackgroundTaskArray.put(id, task);
        } else {
            mTaskArray.put(id, task);
        }
    }

    public static void removeTask(long taskId) {
        if (PatchProxy.proxy(new Object[]{new Long(taskId)}, null, changeQuickRedirect, true, 15590,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        // Removal needs no background flag: the foreground map is checked first and the background
        // map is tried otherwise; an unknown id changes nothing.
        if (mTaskArray.indexOfKey(taskId) >= 0) {
            mTaskArray.remove(taskId);
        } else {
            mBackgroundTaskArray.remove(taskId);
        }
    }

    public static void removeAllTask(boolean forceTost) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceTost ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                15591, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        mTaskArray.clear();
        // With forceTost false, background tasks survive the clear.
        if (forceTost) {
            mBackgroundTaskArray.clear();
        }
    }

    public static DownloadTask getTaskById(long taskId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(taskId)}, null, changeQuickRedirect, true,
                15592, new Class[]{long.class}, DownloadTask.class);
        if (result.isSupported) {
            return (DownloadTask) result.result;
        }
        DownloadTask task = mTaskArray.get(taskId);
        if (task != null) {
            return task;
        }
        return mBackgroundTaskArray.get(taskId);
    }

    public static DownloadTask getTaskByUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 15593,
                new Class[]{String.class}, DownloadTask.class);
        if (result.isSupported) {
            return (DownloadTask) result.result;
        }
        for (int i = 0; i < mTaskArray.size(); i++) {
            DownloadTask task = mTaskArray.valueAt(i);
            // TextUtils.equals treats two nulls as equal, so a null url matches the first task
            // whose URL is also null; foreground matches win over background ones.
            if (task != null && task.getTaskInfo() != null && TextUtils.equals(task.getTaskInfo().getUrl(), url)) {
                return task;
            }
        }
        for (int i = 0; i < mBackgroundTaskArray.size(); i++) {
            DownloadTask task = mBackgroundTaskArray.valueAt(i);
            if (task != null && task.getTaskInfo() != null && TextUtils.equals(task.getTaskInfo().getUrl(), url)) {
                return task;
            }
        }
        return null;
    }

    public static ArrayList<DownloadTask> getAllTasks(boolean forceTost) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(forceTost ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 15594, new Class[]{boolean.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<DownloadTask> taskList = new ArrayList<>();
        for (int i = 0; i < mTaskArray.size(); i++) {
            DownloadTask task = mTaskArray.valueAt(i);
            if (task != null) {
                taskList.add(task);
            }
        }
        // Background tasks are appended after all foreground tasks only when forceTost is true;
        // the list is built fresh on each call, so adding to or removing from it leaves the maps
        // untouched.
        if (forceTost) {
            for (int i = 0; i < mBackgroundTaskArray.size(); i++) {
                DownloadTask task = mBackgroundTaskArray.valueAt(i);
                if (task != null) {
                    taskList.add(task);
                }
            }
        }
        return taskList;
    }
}
