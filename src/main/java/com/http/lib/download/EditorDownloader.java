/*
 * Static entry point that ties the download pieces together. addTask checks a request, reuses an
 * existing task by id or URL, subscribes the observer through DownloadObserverManager, and
 * otherwise wraps the request in a DownloadTaskInfo and DownloadTask placed in TaskQueue without
 * starting it. startTask must follow, looking the task up by id and submitting it to the shared
 * pool only from CREATE. Cancelling only marks state and the delete flag, pausing also pulls a
 * queued task from the pool, and removeTask clears the task from the pool, TaskQueue and
 * observers. Pool sizing calls forward to DownloadTaskPoolManager.
 */
package com.http.lib.download;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class EditorDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 添加下载任务
     *
     * @param request 任务对象
     */
    public static void addTask(DownloadRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 15563, new Class[]{DownloadRequest.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // With no observer, a rejected incomplete request is dropped without any report.
        addTask(request, null);
    }

    /**
     * 添加下载任务
     *
     * @param request  任务对象
     * @param observer 下载监听
     */
    public static void addTask(DownloadRequest request, DownloadObserver observer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, observer}, null, changeQuickRedirect, true, 15564, new Class[]{DownloadRequest.class, DownloadObserver.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // All of file name, directory and URL must be non-empty; TextUtils.isEmpty is true for
        // both null and an empty string. A failure is reported through onError with two zero
        // values and nothing is queued.
        if (TextUtils.isEmpty(request.fileName) || TextUtils.isEmpty(request.filePath) || TextUtils.isEmpty(request.url)) {
            if (observer != null) {
                observer.onError(request.taskId, "Task info is incomplete", 0, 0);
            }
            return;
        }
        // An id already in the queue ends the call at once, so an observer passed with a duplicate
        // id is never subscribed.
        DownloadTask task = TaskQueue.getTaskById(request.taskId);
        if (task != null) {
            return;
        }
        // A different id for an already queued URL attaches to that task instead of starting a
        // second download of the same URL.
        task = TaskQueue.getTaskByUrl(request.url);
        //注意：task可能为空也可能不为空
        if (task == null) {
            //为空的话，首先订阅task 然后构造task 并添加到任务队列
            if (observer != null) {
                // The observer is registered before the task enters TaskQueue.
                subjectTask(request.taskId, observer);
            }
            DownloadTaskInfo taskInfo = new DownloadTaskInfo(request);
            task = new DownloadTask(taskInfo);
            // Queued only; the task stays in CREATE until startTask is called with its id.
            TaskQueue.addTask(task);
        } else {
            //同一URL已有任务时，监听不为空就订阅已有任务
            long taskId = task.getTaskInfo().getTaskId();
            // Example: task 7 already loads URL U and a new request with id 9 for U arrives; the
            // observer is registered under 7 and the request's taskId is overwritten to 7, so the
            // caller must read the id back from the request to start or cancel it.
            if (observer != null) {
                subjectTask(taskId, observer);
            }
            //重新设置请求 任务id
            request.taskId = taskId;
        }
    }

    /**
     * 添加多个下载任务
     *
     * @param requestList 任务列表
     */
    public static void addTask(List<DownloadRequest> requestList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestList}, null, changeQuickRedirect, true, 15565, new Class[]{List.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Each request goes through the observer-less addTask, so failures and duplicates in the
        // list pass silently.
        for (DownloadRequest request : requestList) {
            addTask(request);
        }
    }

    /**
     * 开始下载，只启动队列中处于创建状态的任务
     *
     * @param taskId 任务ID
     */
    public static void startTask(long taskId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskId}, null, changeQuickRedirect, true, 15566, new Class[]{long.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        // Only CREATE tasks are submitted; paused, finished, failed or cancelled tasks are ignored
        // here. The state is set to DOWNLOADING before submission, so a repeated call sees it and
        // does nothing.
        if (task.getTaskInfo().getDownloadState() == DownloadTaskState.CREATE) {
            task.getTaskInfo().setDownloadState(DownloadTaskState.DOWNLOADING);
            // Goes through getInstance, so after release a new manager and pool are created for
            // the task.
            DownloadTaskPoolManager.getInstance().start(task);
        }
    }

    /**
     * 取消所有任务 注意非将停止任务
     */
    public static void cancelAllTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15568, new Class[]{}, void.class);
        if (proxy.isSupported) {
            return;
        }
        cancelAllTask(false);
    }

    /**
     * 取消所有任务
     *
     * @param isAll 传给 TaskQueue.getAllTasks 的参数
     */
    public static void cancelAllTask(boolean isAll) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{(byte) (isAll ? 1 : 0)}, null, changeQuickRedirect, true, 15567, new Class[]{boolean.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        List<DownloadTask> taskList = TaskQueue.getAllTasks(isAll);
        // Each listed task is only marked CANCEL, as in the single-task cancel.
        for (DownloadTask task : taskList) {
            cancelTask(task);
        }
    }

    /**
     * 取消任务 注意非将停止任务
     *
     * @param taskId 任务ID
     */
    public static void cancelTask(long taskId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskId}, null, changeQuickRedirect, true, 15569, new Class[]{long.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Cancels without deleting the file.
        cancelTask(taskId, false);
    }

    /**
     * 取消任务
     *
     * @param taskId       任务ID
     * @param isDeleteFile 是否删除文件
     */
    public static void cancelTask(long taskId, boolean isDeleteFile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskId, (byte) (isDeleteFile ? 1 : 0)}, null, changeQuickRedirect, true, 15571, new Class[]{long.class, boolean.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        DownloadTask task = TaskQueue.getTaskById(taskId);
        //如果需要删除文件
        if (task != null) {
            // The delete flag is stored before the state becomes CANCEL; an unknown id gives null,
            // which the final cancelTask ignores.
            task.getTaskInfo().setDeleteFile(isDeleteFile);
        }
        cancelTask(task);
    }

    /**
     * 取消任务 注意非将停止任务
     *
     * @param url 下载URL
     */
    public static void cancelTask(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 15570, new Class[]{String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        cancelTask(url, false);
    }

    /**
     * 取消任务
     *
     * @param url          下载URL
     * @param isDeleteFile 是否删除文件
     */
    public static void cancelTask(String url, boolean isDeleteFile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, (byte) (isDeleteFile ? 1 : 0)}, null, changeQuickRedirect, true, 15572, new Class[]{String.class, boolean.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Same as the id version but found by URL.
        DownloadTask task = TaskQueue.getTaskByUrl(url);
        //如果需要删除文件
        if (task != null) {
            task.getTaskInfo().setDeleteFile(isDeleteFile);
        }
        // Same null handling as the id overload.
        cancelTask(task);
    }

    /**
     * 取消下载任务
     *
     * @param task 任务对象
     */
    public static void cancelTask(DownloadTask task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 15586, new Class[]{DownloadTask.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        if (task != null) {
            // Cancelling only changes the state: the task stays in the pool queue, TaskQueue and
            // observer lists until removeTask is called.
            task.getTaskInfo().setDownloadState(DownloadTaskState.CANCEL);
        }
    }

    /**
     * 取消多个任务 注意非将停止任务
     *
     * @param urls 下载URLS
     */
    public static void cancelTasks(String... urls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, 15573, new Class[]{String[].class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Each URL is cancelled without deleting its file; an unknown URL is skipped by the null
        // check in cancelTask.
        for (String url : urls) {
            cancelTask(url);
        }
    }

    /**
     * 暂停任务
     *
     * @param taskId 任务ID
     */
    public static void pauseTask(long taskId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskId}, null, changeQuickRedirect, true, 15575, new Class[]{long.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        // Only a DOWNLOADING task is paused. Its speed is zeroed, and removal from the pool only
        // affects a task still waiting in the queue; one already running is not interrupted by
        // this call.
        if (task.getTaskInfo().getDownloadState() == DownloadTaskState.DOWNLOADING) {
            task.getTaskInfo().setDownloadState(DownloadTaskState.PAUSE);
            task.getTaskInfo().setDownloadSpeed(0);
            DownloadTaskPoolManager.getInstance().remove(task);
        }
    }

    /**
     * 设置最大线程数
     *
     * @param maxThread 线程数
     */
    public static void setMaxPoolSize(int maxThread) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{maxThread}, null, changeQuickRedirect, true, 15580, new Class[]{int.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Values the executor rejects, such as one below the core size, surface here as
        // IllegalArgumentException.
        DownloadTaskPoolManager.getInstance().setMaxPoolSize(maxThread);
    }

    /**
     * 设置线程池中的核心线程数，当任务到来时如果池中的线程数小于核心线程数，则马上创建线程
     * 执行任务
     *
     * @param coreThread 核心线程数
     */
    public static void setCorePoolSize(int coreThread) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{coreThread}, null, changeQuickRedirect, true, 15579, new Class[]{int.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // A negative value surfaces here as IllegalArgumentException.
        DownloadTaskPoolManager.getInstance().setCorePoolSize(coreThread);
    }

    /**
     * 获取线程池中的核心线程数
     *
     * @return int 获取线程池中的核心线程数
     */
    public static int getCorePoolSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15576, new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return DownloadTaskPoolManager.getInstance().getCorePoolSize();
    }

    /**
     * 获取线程池中的最大线程数
     *
     * @return int 获取线程池中的最大线程数
     */
    public static int getMaxPoolSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15577, new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return DownloadTaskPoolManager.getInstance().getMaxPoolSize();
    }

    /**
     * 设置线程池中任务等待时间，如果超过这个时候还没有任务到来，就会根据核心线程数
     * 方法将整个线程池释放到只有核心线程的数量
     *
     * @param keepAliveTime 任务等待时间 单位 ms
     */
    public static void setKeepAliveTime(long keepAliveTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keepAliveTime}, null, changeQuickRedirect, true, 15581, new Class[]{long.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Applies to the current pool only; a pool rebuilt after release goes back to the 3000 ms
        // default, as do the thread counts.
        DownloadTaskPoolManager.getInstance().setKeepAliveTime(keepAliveTime);
    }

    /**
     * 获取线程池中任务等待时间，如果超过这个时候还没有任务到来，就会根据核心线程数
     * 方法将整个线程池释放到只有核心线程的数量
     *
     * @return long 任务等待时间，单位是毫秒
     */
    public static long getKeepAliveTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15578, new Class[]{}, long.class);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }
        return DownloadTaskPoolManager.getInstance().getKeepAliveTime();
    }

    /**
     * 释放下载助手实例 线程
     */
    public static void release() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15574, new Class[]{}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Tasks are marked CANCEL first and then the pool is shut down and the manager cleared;
        // the tasks themselves stay in TaskQueue.
        cancelAllTask();
        DownloadTaskPoolManager.getInstance().release();
    }

    /**
     * 获取下载任务
     *
     * @param taskId 任务ID
     * @return 下载任务
     */
    public static DownloadTask getTask(long taskId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskId}, null, changeQuickRedirect, true, 15585, new Class[]{long.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        return TaskQueue.getTaskById(taskId);
    }

    /**
     * 移除任务
     *
     * @param taskId 任务ID
     */
    public static void removeTask(long taskId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskId}, null, changeQuickRedirect, true, 15587, new Class[]{long.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // An unknown id passes null on, which the overload ignores.
        removeTask(TaskQueue.getTaskById(taskId));
    }

    /**
     * 移除任务
     *
     * @param task 任务对象
     */
    public static void removeTask(DownloadTask task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 15588, new Class[]{DownloadTask.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        if (task != null) {
            // Pool removal only drops a task not yet running; TaskQueue and observer entries are
            // then removed by id.
            DownloadTaskPoolManager.getInstance().remove(task);
            TaskQueue.removeTask(task.getTaskInfo().getTaskId());
            DownloadObserverManager.getInstance().removeObservers(task.getTaskInfo().getTaskId());
        }
    }

    /**
     * 订阅下载任务
     *
     * @param taskId   任务ID
     * @param observer 下载监听
     */
    public static void subjectTask(long taskId, DownloadObserver observer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskId, observer}, null, changeQuickRedirect, true, 15582, new Class[]{long.class, DownloadObserver.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // The id need not be queued yet; addTask uses this to register before creating the task.
        DownloadObserverManager.getInstance().registerObserver(taskId, observer);
    }

    /**
     * 移除下载监听器
     *
     * @param id       任务ID
     * @param observer 下载监听
     */
    public static void removeTaskObserver(long id, DownloadObserver observer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id, observer}, null, changeQuickRedirect, true, 15583, new Class[]{long.class, DownloadObserver.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Detaches a single observer, leaving any others on the same task.
        DownloadObserverManager.getInstance().removeObserver(id, observer);
    }

    /**
     * 移除所有下载监听器
     *
     * @param id 任务ID
     */
    public static void removeTaskObservers(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 15584, new Class[]{long.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // Drops every observer of the task without touching the task itself.
        DownloadObserverManager.getInstance().removeObservers(id);
    }
}
