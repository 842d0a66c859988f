/*
 * Provides main-thread helpers and one shared worker pool. runOnUiThread either runs a task at
 * once on the main thread or posts it through the lazily created InternalHandler, wrapped in a
 * Pair with an optional CountDownLatch. The handler's handleMessage runs the task and releases the
 * latch so a waiting caller can continue. isUIThread compares loopers and underpins both
 * runOnUiThread and checkThread. All methods except getThreadPool first offer the call to
 * PatchProxy.proxy and skip their body when the result is supported.
 */
package com.base.commonlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程操作辅助类
 */
public class ThreadUtil {
  public static final int MESSAGE_RUN_UI_THREAD = 1;
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 此类中获取一个公共线程池类，供全局调用
   */
  public static final ThreadPoolExecutor workThread = new ThreadPoolExecutor(5, 10, 1, TimeUnit.MINUTES,
      new LinkedBlockingQueue<Runnable>(50), new WorkerThreadFactory(),
      new ThreadPoolExecutor.DiscardPolicy());

  /**
   * Created on first use by getHandler under the class lock and null until then, so read it
   * through getHandler rather than directly.
   */
  public static Handler sHandler;

  /**
   * 判断是否为主进程
   */
  public static boolean isMainProcess(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2016, new Class[]{Context.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    // An app's default process is named after its package, so any other process name, or a null
    // one, gives false.
    final String processName = ProcessUtil.getProcessNameByPid(context, android.os.Process.myPid());
    return context.getPackageName().equals(processName);
  }

  /**
   * 判断当前是否为UI线程
   * @return true：为UI线程 false：不是UI线程
   */
  public static boolean isUIThread() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2013, new Class[0], Boolean.TYPE);
    // Threads without a Looper get null from myLooper and therefore count as non-UI.
    return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * 在UI线程中执行。如果当前是UI线程，则直接执行；如果当前不是UI线程，则提交事件到UI线程，不等待任务完成
   * @param runnable 需要执行的代码
   */
  public static void runOnUiThread(Runnable runnable) {
    if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 2014, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
      return;
    }
    runOnUiThread(runnable, false);
  }

  /**
   * 在UI线程中执行。如果当前是UI线程，则直接执行；如果当前不是UI线程，则提交事件到UI线程，根据参数确定是否等待任务完成<br>
   * <b>注意：waitUntilDone参数为true时，此方法会阻塞调用线程，直到UI线程完成任务为止，慎用</b>
   * @param runnable 需要执行的代码
   * @param waitUntilDone true：等待任务结束 false：不等待任务结束
   */
  public static void runOnUiThread(Runnable runnable, boolean waitUntilDone) {
    if (PatchProxy.proxy(new Object[]{runnable,Byte.valueOf(waitUntilDone ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2015, new Class[]{Runnable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Running inline on the main thread also keeps waitUntilDone from blocking the main thread on
    // a latch that only the main thread could release.
    if (isUIThread()) {
      runnable.run();
      return;
    }
    CountDownLatch latch = null;
    if (waitUntilDone) {
      latch = new CountDownLatch(1);
    }
    Pair<Runnable, CountDownLatch> pair = new Pair<>(runnable, latch);
    // The message is handled later on the main looper; the Pair carries a null latch when the
    // caller does not wait.
    getHandler().obtainMessage(MESSAGE_RUN_UI_THREAD, pair).sendToTarget();
    if (waitUntilDone) {
      try {
        // Released in InternalHandler's finally block, so the caller wakes even if the task
        // throws. An interrupt ends the wait early with only a stack trace, and the task may still
        // run afterwards.
        latch.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 获取UIhandler
   * @return Handler object
   */
  public static Handler getHandler() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2018, new Class[0], Handler.class);
    if (proxyResult.isSupported) {
      return (Handler) proxyResult.result;
    }
    // Locking on the class ensures that two threads racing here create only one handler.
    synchronized (ThreadUtil.class) {
      if (sHandler == null) {
        sHandler = new InternalHandler();
      }
      return sHandler;
    }
  }

  /**
   * 检查当前线程是否是UI线程，如果是，抛一个异常
   */
  public static void checkThread() {
    // Returns when the proxy handles the call or the caller is off the main thread; only a
    // main-thread caller reaches the throw.
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2017, new Class[0], Void.TYPE).isSupported || !isUIThread()) {
      return;
    }
    throw new RuntimeException("run in main thread");
  }

  /**
   * 获取线程池，并返回给全局使用
   * @return ThreadPoolExecutor object
   */
  public static ThreadPoolExecutor getThreadPool() {
    // The shared pool keeps 5 core threads and queues up to 50 tasks. It adds threads up to 10
    // only once that queue is full, and extra threads idle out after a minute. Through
    // DiscardPolicy it silently drops tasks when all 10 are busy and the queue is full.
    return workThread;
  }
  /**
   * 内部工作线程工厂
   * 这个是线程池的创造类
   */
  public static class WorkerThreadFactory implements ThreadFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final AtomicInteger index = new AtomicInteger(0);

    /**
     * Private, so only ThreadUtil can create the factory for its shared pool.
     */
    private WorkerThreadFactory() {}

    @Override
    public Thread newThread(Runnable r) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 2020, new Class[]{Runnable.class}, Thread.class);
      if (proxyResult.isSupported) {
        return (Thread) proxyResult.result;
      }
      // Each thread's name takes a distinct suffix from the shared atomic counter, so concurrent
      // calls never reuse one.
      Thread thread = new Thread(r, "common-worker-" + index.getAndDecrement());
      return thread;
    }
  }


  public static class InternalHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InternalHandler() {
      // Binding to the main looper makes handleMessage run on the UI thread whichever thread
      // constructs the handler.
      super(Looper.getMainLooper());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
      if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2019, new Class[]{Message.class}, Void.TYPE).isSupported) {
        return;
      }
      // Only MESSAGE_RUN_UI_THREAD is acted on; other what values are ignored.
      switch (msg.what) {
        case MESSAGE_RUN_UI_THREAD:
          Pair<Runnable, CountDownLatch> pair = (Pair<Runnable, CountDownLatch>) msg.obj;
          try {
            pair.first.run();
          } finally {
            // The finally releases a waiting caller even when run throws; a null latch means
            // nobody is waiting.
            if (pair.second != null) {
              pair.second.countDown();
            }
          }
          break;
      }
    }
  }
}
