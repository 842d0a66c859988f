/*
 * Static entry point for download tasks: it validates requests, registers them in TaskQueue,
 * attaches observers through DownloadObserverManager and moves tasks between states. addTask only
 * queues a task; startTask hands it to the shared pool, and pauseTask moves it from DOWNLOADING to
 * PAUSE and takes it out of the pool. Cancelling only sets the CANCEL state and leaves the task
 * queued. removeTask is what drops a task from the pool, the queue and the observer registry
 * together.
 */
package com.calvalio.cobbler.download;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EditorDownloader {

    public static void addTask(DownloadRequest fileInfo) {
        addTask(fileInfo, null);
    }

    /**
     * A request missing a file name, path or url is rejected and reported to the observer, if
     * there is one, with zero downloaded and total sizes.
     */
    public static void addTask(DownloadRequest fileInfo, DownloadObserver observer) {
        if (TextUtils.isEmpty(fileInfo.fileName) || TextUtils.isEmpty(fileInfo.filePath) ||
            TextUtils.isEmpty(fileInfo.url)) {
            if (observer != null) {
                observer.onError(fileInfo.taskId, "Task info is incomplete", 0, 0);
            }
            return;
        }
        // An id already queued returns at once, so the observer passed in is not registered in
        // that case.
        if (TaskQueue.getTaskById(fileInfo.taskId) != null) {
            return;
        }
        // Tasks are also matched by url, so a second request for the same url never creates a
        // second task.
        DownloadTask task = TaskQueue.getTaskByUrl(fileInfo.url);
        if (task == null) {
            if (observer != null) {
                subjectTask(fileInfo.taskId, observer);
            }
            // The new task is only queued here; nothing runs until startTask is called with its
            // id.
            DownloadTaskInfo taskInfo = new DownloadTaskInfo(fileInfo);
            TaskQueue.addTask(new DownloadTask(taskInfo));
        } else {
            // The existing task's id is written back into the request, so the caller can use
            // fileInfo.taskId afterwards to start, pause or observe the shared task.
            long taskId = task.getTaskInfo().getTaskId();
            if (observer != null) {
                subjectTask(taskId, observer);
            }
            fileInfo.taskId = taskId;
        }
    }

    /**
     * Each request is added without an observer.
     */
    public static void addTask(List<DownloadRequest> fileList) {
        for (DownloadRequest fileInfo : fileList) {
            addTask(fileInfo);
        }
    }

    public static void cancelTask(long taskId) {
        cancelTask(taskId, false);
    }

    public static void cancelTask(String url) {
        cancelTask(url, false);
    }

    /**
     * The delete-file flag is stored on the task info before the state is set to CANCEL; an
     * unknown id passes null on, which cancelTask(DownloadTask) ignores.
     */
    public static void cancelTask(long taskId, boolean isDeleteFile) {
        DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task != null) {
            task.getTaskInfo().setDeleteFile(isDeleteFile);
        }
        cancelTask(task);
    }

    public static void cancelTask(String url, boolean isDeleteFile) {
        DownloadTask task = TaskQueue.getTaskByUrl(url);
        if (task != null) {
            task.getTaskInfo().setDeleteFile(isDeleteFile);
        }
        cancelTask(task);
    }

    /**
     * This method only writes the CANCEL state; it does not remove the task from TaskQueue, the
     * pool or the observer registry.
     */
    public static void cancelTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        task.getTaskInfo().setDownloadState(DownloadTaskState.CANCEL);
    }

    public static void cancelTasks(String... urlList) {
        for (String url : urlList) {
            cancelTask(url);
        }
    }

    public static void cancelAllTask() {
        cancelAllTask(false);
    }

    /**
     * With containBg false only foreground tasks are cancelled; background tasks are included only
     * when it is true.
     */
    public static void cancelAllTask(boolean containBg) {
        ArrayList<DownloadTask> taskList = TaskQueue.getAllTasks(containBg);
        for (DownloadTask task : taskList) {
            cancelTask(task);
        }
    }

    public static void pauseTask(long taskId) {
        DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        // Pausing goes ahead only when checkAndSetState accepts the move from DOWNLOADING to
        // PAUSE; then the reported speed is set to zero and the task is removed from the pool.
        if (task.getTaskInfo().checkAndSetState(DownloadTaskState.DOWNLOADING, DownloadTaskState.PAUSE)) {
            task.getTaskInfo().setDownloadSpeed(0);
            DownloadTaskPoolManager.getInstance().remove(task);
        }
    }

    public static void startTask(long taskId) {
        DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        // The pool receives the task only when checkAndSetState accepts the move from CREATE to
        // DOWNLOADING.
        if (task.getTaskInfo().checkAndSetState(DownloadTaskState.CREATE, DownloadTaskState.DOWNLOADING)) {
            DownloadTaskPoolManager.getInstance().start(task);
        }
    }

    public static void subjectTask(long taskId, DownloadObserver observer) {
        DownloadObserverManager.getInstance().registerObserver(taskId, observer);
    }

    public static void removeTaskObserver(long taskId, DownloadObserver observer) {
        DownloadObserverManager.getInstance().removeObserver(taskId, observer);
    }

    public static void removeTaskObservers(long taskId) {
        DownloadObserverManager.getInstance().removeObservers(taskId);
    }

    public static DownloadTask getTask(long taskId) {
        return TaskQueue.getTaskById(taskId);
    }

    public static void removeTask(long taskId) {
        removeTask(TaskQueue.getTaskById(taskId));
    }

    /**
     * Removes the task from the pool, then from TaskQueue, then drops every observer for its id; a
     * null task does nothing.
     */
    public static void removeTask(DownloadTask task) {
        if (task != null) {
            DownloadTaskPoolManager.getInstance().remove(task);
            TaskQueue.removeTask(task.getTaskInfo().getTaskId());
            DownloadObserverManager.getInstance().removeObservers(task.getTaskInfo().getTaskId());
        }
    }

    public static int getCorePoolSize() {
        return DownloadTaskPoolManager.getInstance().getCorePoolSize();
    }

    public static void setCorePoolSize(int corePoolSize) {
        DownloadTaskPoolManager.getInstance().setCorePoolSize(corePoolSize);
    }

    public static long getKeepAliveTime() {
        return DownloadTaskPoolManager.getInstance().getKeepAliveTime();
    }

    public static void setKeepAliveTime(long keepAliveTime) {
        DownloadTaskPoolManager.getInstance().setKeepAliveTime(keepAliveTime);
    }

    public static int getMaxPoolSize() {
        return DownloadTaskPoolManager.getInstance().getMaxPoolSize();
    }

    public static void setMaxPoolSize(int maxPoolSize) {
        DownloadTaskPoolManager.getInstance().setMaxPoolSize(maxPoolSize);
    }

    /**
     * Cancels foreground tasks only, then shuts down the pool and clears the manager singleton;
     * background tasks keep their state and stay queued.
     */
    public static void release() {
        cancelAllTask();
        DownloadTaskPoolManager.getInstance().release();
    }
}
