/*
 * Keeps a list of observers for each download task id and passes each task state change to them on
 * the Android main thread. A task calls notifyObservers after it changes its state. The state is
 * captured at that point, and a posted Runnable later calls notifyObserver, which picks the
 * callback by state code. After the finish, error and cancel callbacks, the task is removed
 * through EditorDownloader.removeTask. Each method first calls PatchProxy.proxy and returns at
 * once when the result reports the call as supported.
 */
package com.http.lib.download;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听器的统一管理类
 */
public class DownloadObserverManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared instance returned by getInstance; it is created when the class is
     * initialised.
     */
    public static DownloadObserverManager sManager = new DownloadObserverManager();

    public static DownloadObserverManager getInstance() {
        return sManager;
    }

    // 记录在任务中注册的observer
    public Map<Long, CopyOnWriteArrayList<DownloadObserver>> mTaskObservers = new HashMap<>();
    /**
     * Bound to the main looper, so every observer callback runs on the main thread, whatever
     * thread calls notifyObservers.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Adds observer to taskId's list and creates the list on first use. An observer already in the
     * list (by equals) is not added twice, so it gets one callback per state change.
     */
    public void registerObserver(long taskId, DownloadObserver observer) {
        if (PatchProxy.proxy(new Object[]{new Long(taskId), observer}, this, changeQuickRedirect, false, 15523,
                new Class[]{long.class, DownloadObserver.class}, void.class).isSupported) {
            return;
        }
        CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(taskId);
        if (downloadObserverList == null) {
            downloadObserverList = new CopyOnWriteArrayList<>();
        } else if (downloadObserverList.contains(observer)) {
            return;
        }
        downloadObserverList.add(observer);
        // The put is only needed for a newly created list; for an existing list it stores the same
        // object again.
        mTaskObservers.put(taskId, downloadObserverList);
    }

    /**
     * Removes one observer. An unknown taskId, or an observer that is not in the list, leaves
     * everything unchanged.
     */
    public void removeObserver(long taskId, DownloadObserver observer) {
        if (PatchProxy.proxy(new Object[]{new Long(taskId), observer}, this, changeQuickRedirect, false, 15524,
                new Class[]{long.class, DownloadObserver.class}, void.class).isSupported) {
            return;
        }
        CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(taskId);
        if (downloadObserverList == null) {
            return;
        }
        downloadObserverList.remove(observer);
    }

    /**
     * Empties taskId's list but keeps the map entry, so a later registerObserver for that id
     * reuses the empty list.
     */
    public void removeObservers(long taskId) {
        if (PatchProxy.proxy(new Object[]{new Long(taskId)}, this, changeQuickRedirect, false, 15525,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(taskId);
        if (downloadObserverList == null) {
            return;
        }
        downloadObserverList.clear();
    }

    /**
     * Returns without posting when the id has no list or TaskQueue has no task for it, so state
     * changes for such ids are dropped.
     */
    public void notifyObservers(long taskId) {
        if (PatchProxy.proxy(new Object[]{new Long(taskId)}, this, changeQuickRedirect, false, 15526,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        // The Runnable gets the live list, not a copy. Observers registered or removed before the
        // post runs are therefore taken into account, because iteration takes its snapshot only
        // when the loop starts.
        final CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(taskId);
        if (downloadObserverList == null) {
            return;
        }
        // The state is read now and handed on, so each post reports the state it was made for,
        // even when the download moves on before the main thread runs it.
        final DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        final int state = task.getTaskInfo().getDownloadState();
        mMainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15527, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                notifyObserver(downloadObserverList, task, state);
            }
        });
    }

    /**
     * Runs on the main thread. Only the state is fixed by the caller. Sizes, speed, message, dir
     * and file name are read from the task info when this runs, so they may be newer than the
     * state.
     */
    private void notifyObserver(CopyOnWriteArrayList<DownloadObserver> downloadObserverList, DownloadTask task, int state) {
        if (PatchProxy.proxy(new Object[]{downloadObserverList, task, new Integer(state)}, this, changeQuickRedirect, false, 15521,
                new Class[]{CopyOnWriteArrayList.class, DownloadTask.class, int.class}, void.class).isSupported) {
            return;
        }
        DownloadTaskInfo taskInfo = task.getTaskInfo();
        // The default branch, written before case 7, handles 6 and any other unmatched code. A
        // switch matches case 7 by its label wherever it stands, so 7 still reaches the cancel
        // branch.
        switch (state) {
            case 1: { // 已创建
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onCreate(taskInfo.getTaskId());
                }
            }
            break;
            case 2: { // 准备下载
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onReady(taskInfo.getTaskId());
                }
            }
            break;
            case 3: { // 下载中
                for (DownloadObserver observer : downloadObserverList) {
                    // A total size of zero would make the percentage divide by zero and throw
                    // ArithmeticException, so no onLoading is sent in that case. Example: 512
                    // loaded of 2048 gives 512 * 100 / 2048 = 25.
                    if (taskInfo.getTotalSize() == 0) {
                        break;
                    }
                    observer.onLoading(taskInfo.getTaskId(), taskInfo.getDownloadSpeed(), taskInfo.getTotalSize(), taskInfo.getLoadedSize(), (int) (taskInfo.getLoadedSize() * 100 / taskInfo.getTotalSize()));
                }
            }
            break;
            case 4: { // 暂停中
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onPause(taskInfo.getTaskId(), taskInfo.getTotalSize(), taskInfo.getLoadedSize());
                }
            }
            break;
            case 5: { // 下载结束
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onFinish(taskInfo.getTaskId(), taskInfo.getDir(), taskInfo.getFileName());
                }
                // The task is removed only after every observer has received onFinish.
                EditorDownloader.removeTask(taskInfo.getTaskId());
            }
            break;
            default: { // 出错
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onError(taskInfo.getTaskId(), taskInfo.getDownloadHintMsg(), taskInfo.getTotalSize(), taskInfo.getLoadedSize());
                }
                EditorDownloader.removeTask(taskInfo.getTaskId());
            }
            break;
            case 7: { // 已停止
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onCancel(taskInfo.getTaskId());
                }
                //如果不需要进行缓存，则删除temp文件
                if (taskInfo.isDeleteFile()) {
                    // DownloadTask moves the partial data into this .temp file before it reports a
                    // cancel, so deleting the file drops the point a later run could resume from.
                    File tempFile = task.getTempFile();
                    if (tempFile != null && tempFile.exists()) {
                        tempFile.delete();
                    }
                }
                EditorDownloader.removeTask(taskInfo.getTaskId());
            }
            break;
        }
    }
}
