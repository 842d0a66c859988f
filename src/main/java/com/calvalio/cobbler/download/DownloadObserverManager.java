/*
 * Keeps a list of observers for each task id and passes a task's current state to them on the main
 * thread. notifyObservers looks up both the list and the task in TaskQueue, then posts to the main
 * looper. There, notifyObserver reads the state and calls the matching callback. The finish,
 * cancel and error branches also remove the task from EditorDownloader. The lists are
 * copy-on-write, so an observer may add or remove itself while a loop is running.
 */
package com.calvalio.cobbler.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadObserverManager {
    /**
     * Created when the class loads; getInstance returns this one object.
     */
    public static DownloadObserverManager sManager = new DownloadObserverManager();

    public Map<Long, CopyOnWriteArrayList<DownloadObserver>> mTaskObservers;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread calls
     * notifyObservers.
     */
    public final Handler mMainHandler;

    public DownloadObserverManager() {
        mTaskObservers = new HashMap<>();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    //Get the instance of the download observer management tool class
    public static DownloadObserverManager getInstance() {
        return sManager;
    }

    /**
     * Maps states to callbacks: 1 onCreate, 2 onReady, 3 onLoading, 4 onPause, 5 onFinish and 7
     * onCancel. Any other value, including the 6 DownloadTask sets on error, goes to onError.
     */
    private void notifyObserver(CopyOnWriteArrayList<DownloadObserver> list, DownloadTask task) {
        DownloadTaskInfo info = task.getTaskInfo();
        switch (info.getDownloadState()) {
            case 1:
                for (DownloadObserver item : list) {
                    item.onCreate(info.getTaskId());
                }
                break;
            case 2:
                for (DownloadObserver item : list) {
                    item.onReady(info.getTaskId());
                }
                break;
            case 3:
                for (DownloadObserver item : list) {
                    // A zero total would divide by zero in the percentage, so this returns from
                    // the whole method. Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                    // 10,000,000 = 25 percent.
                    if (info.getTotalSize() == 0) {
                        return;
                    }
                    item.onLoading(info.getTaskId(), info.getDownloadSpeed(), info.getTotalSize(), info.getLoadedSize(), (int) (info.getLoadedSize() * 100 / info.getTotalSize()));
                }
                break;
            case 4:
                for (DownloadObserver item : list) {
                    item.onPause(info.getTaskId(), info.getTotalSize(), info.getLoadedSize());
                }
                break;
            case 5:
                for (DownloadObserver item : list) {
                    item.onFinish(info.getTaskId(), info.getDir(), info.getFileName());
                }
                // Runs only after every observer has received onFinish.
                EditorDownloader.removeTask(info.getTaskId());
                break;
            case 7:
                for (DownloadObserver item : list) {
                    item.onCancel(info.getTaskId());
                }
                // The temp file is the .temp cache DownloadTask keeps for resuming, so deleting it
                // makes the next run start from byte zero.
                if (info.isDeleteFile()) {
                    File file = task.getTempFile();
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
                EditorDownloader.removeTask(info.getTaskId());
                break;
            default:
                //Error state and any unknown state
                for (DownloadObserver item : list) {
                    item.onError(info.getTaskId(), info.getDownloadHintMsg(), info.getTotalSize(), info.getLoadedSize());
                }
                EditorDownloader.removeTask(info.getTaskId());
                break;
        }
    }

    public void notifyObservers(long taskId) {
        final CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(taskId);
        // With no observers registered, nothing is posted.
        if (downloadObserverList == null) {
            return;
        }
        final DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        // The state is read when the Runnable runs, not when it is posted, so several quick posts
        // can all report the latest state.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyObserver(downloadObserverList, task);
            }
        });

    }

    //Register a download observer for a download task
    public void registerObserver(long taskId, DownloadObserver observer) {
        CopyOnWriteArrayList<DownloadObserver> list = mTaskObservers.get(taskId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            list.add(observer);
        } else {
            // Uses equals, so an observer already in the list is not added twice.
            if (list.contains(observer)) {
                return;
            } else {
                list.add(observer);
            }
        }
        // Stores a new list; for an existing list it puts back the same object.
        mTaskObservers.put(taskId, list);
    }

    //Remove the monitor from the download task
    public void removeObserver(long taskId, DownloadObserver observer) {
        CopyOnWriteArrayList<DownloadObserver> list = mTaskObservers.get(taskId);
        if (list == null) {
            return;
        }
        list.remove(observer);
    }

    //Remove all observers from a download task
    public void removeObservers(long taskId) {
        CopyOnWriteArrayList<DownloadObserver> list = mTaskObservers.get(taskId);
        if (list == null) {
            return;
        }
        // The emptied list stays in the map, so a later registerObserver adds to it.
        list.clear();
    }
}
