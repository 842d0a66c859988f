/*
 * Runs download tasks on a thread pool with named threads, a ten-slot work queue and a discard
 * policy; newInstance assembles these. A new task first gets a core thread, then waits in the
 * queue. Once the queue is full, extra threads are started up to the maximum. Past that, the task
 * is dropped with no exception and no observer callback.
 */
package com.calvalio.cobbler.download;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewThread")
public class DownloadTaskPool extends ThreadPoolExecutor {

	/**
	 * One more than the processor count, for example 9 core threads on an 8-processor device.
	 */
	public static final int DEFAULT_CORE_POOL_SIZE =
			Runtime.getRuntime().availableProcessors() + 1;
	public static final int DEFAULT_MAX_POOL_SIZE = 128;
	/**
	 * newInstance passes this in milliseconds, so idle threads above the core count stop after 3
	 * seconds.
	 */
	public static final long DEFAULT_KEEP_ALIVE_TIME = 3000;
	/**
	 * Extra threads beyond the core count start only once these 10 slots are filled.
	 */
	public static final int MAX_WORK_QUEUE_CAPACITY = 10;

	public DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	public DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
	}

	public DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
	}

	public DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
	}

	public static DownloadTaskPool newInstance() {
		return newInstance(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAX_POOL_SIZE, DEFAULT_KEEP_ALIVE_TIME);
	}

	@Override
	public void execute(Runnable runnable) {
		// A rejected runnable returns here without error because of the DiscardPolicy.
		super.execute(runnable);
	}

	public static DownloadTaskPool newInstance(int corePoolSize, int maxPoolSize, long keepAliveTime) {

		//Bounded work queue: once it and the max pool size are full, new tasks are rejected
		BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(MAX_WORK_QUEUE_CAPACITY);

		//Rejected tasks are silently discarded
		RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardPolicy();

		//Thread Factory
		ThreadFactory factory = new ThreadFactory() {
			// Each factory keeps its own counter from 1, naming threads editor-download-#1, #2 and
			// so on.
			private final AtomicInteger mCount = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "editor-download-#" + mCount.getAndIncrement());
			}
		};

		// The keep-alive is given with TimeUnit.MILLISECONDS, so callers of the three-argument
		// newInstance must pass milliseconds.
		return new DownloadTaskPool(
				corePoolSize,
				maxPoolSize,
				keepAliveTime, TimeUnit.MILLISECONDS,
				workQueue,
				factory,
				rejectedHandler);
	}
}
