/*
 * Keeps pending tasks across restarts by serializing the whole queue into encrypted preferences,
 * and checks each task on a thread pool until it finishes. The constructor restores the queue from
 * storage; add and remove change it and rewrite storage under the lock; sendAsync runs the
 * subclass's send up to five times per task, dropping the task once send returns false. The
 * flushing flag is shared by every worker and decides whether an attempt first waits a minute.
 */
package com.calvalio.cashier_h5.manager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.UserInfoUtils;
import com.http.lib.exception.HttpException;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基类，支持持久化保存的执行方式
 */
public abstract class PersistentTaskQueue<T> {

    /**
     * Five core threads, at most twenty, and a queue of twenty; with all threads busy and twenty
     * runnables waiting, execute rejects more work under the default abort policy by throwing
     * RejectedExecutionException.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 20, 60,
            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(20),
            Executors.defaultThreadFactory());

    public ConcurrentLinkedQueue<T> pending;

    public SecurePreferences securePrefs;

    public final Object lock = new Object();

    public String storageKey;

    public boolean flushing = false;

    /**
     * 供子类调用初始化设置
     *
     * @param prefsName  用于存放待处理订单列表的指定 SharedPreferences 的名称。
     * @param storageKey 存放待处理列表的字段名
     */
    public PersistentTaskQueue(String prefsName, String storageKey, Context context) {
        this.storageKey = storageKey;
        if (securePrefs == null) {
            // The key comes from UpDataModel.key when set; otherwise SecureKeyStore supplies a
            // stored or new random one, cached back into UpDataModel for later queues.
            String key = UpDataModel.key;
            if (TextUtils.isEmpty(key)) {
                key = SecureKeyStore.getInstance(context).getKey();
                UpDataModel.key =  key;
            }
            securePrefs = new SecurePreferences(context.getApplicationContext(), prefsName, key, false);
        }
        pending = (ConcurrentLinkedQueue<T>) SerializeUtils.decodeObject(load());
        // Empty storage or a null decode leaves an empty queue.
        if (pending == null) {
            pending = new ConcurrentLinkedQueue<T>();
        }
    }

    /**
     * 加载待处理订单列表。
     *
     * @return 序列化后的待处理订单列表字符串。
     */
    public final String load() {
        synchronized (lock) {
            return securePrefs.getString(storageKey);
        }
    }
    /**
     * 保存待处理订单列表。
     */
    public final void save() {
        synchronized (lock) {
            // An empty queue deletes the entry instead of storing an encoded empty collection, so
            // load then returns null.
            if (pending.size() == 0) {
                securePrefs.remove2(storageKey);
            } else {
                securePrefs.put(storageKey, SerializeUtils.encodeObject(pending));
            }
        }
    }

    /**
     * 将已有的所有订单重新执行。
     */
    public void flush() {
        // Marks the next attempts as flush-triggered so they skip the 60-second wait; any worker
        // clears the flag after one attempt, so tasks started later in this loop may still wait.
        flushing = true;
        for (T queue : pending) {
            sendAsync(queue);
        }
    }

    public final void sendAsync(final T task) {
        if (task == null) return;
        executor.execute(new Runnable() {

            @Override
            public void run() {
                boolean success = true;
                int failCount = 0;
                // A task whose send keeps returning true gets five attempts and then stays in
                // pending; false removes it and ends the loop; an exception counts as an attempt
                // and leaves success unchanged.
                while (failCount < 5 && success) {
                    try {
                        if (!flushing) {
                            SystemClock.sleep(60000);
                        } // 非 flush 触发时延迟 60 秒再执行
                        success = send(task);
                        if (!success) remove(task);
                    } catch (Throwable e) {
                    }
                    flushing = false;
                    failCount++;
                }
            }
        });
    }

    /**
     * 保存订单。如果保存过程发生错误，则会抛出 SecurePreferencesException。
     *
     * @param task 待处理任务
     */
    public void add(T task) {
        UserInfoUtils.logData("addOrder");
        // contains uses T's equals, so an equal task is not added twice; clearing flushing makes
        // the next attempts wait 60 seconds.
        if (task != null && !pending.contains(task)) {
            pending.add(task);
            save();
            flushing = false;
        }
    }

    /**
     * 移除订单。如果保存过程发生错误，则会抛出 SecurePreferencesException。
     *
     * @param queue 待处理任务
     */
    public void remove(T queue) {
        if (queue != null && pending.contains(queue)) {
            pending.remove(queue);
            save();
        }
    }

    /**
     * 发送订单。由子类实现。
     *
     * @param queue 待上报的订单
     * @return 返回 true 时继续重试，返回 false 时将订单移出队列。
     */
    public abstract boolean send(T queue) throws IOException, HttpException;
}
