package com.vallerex.cloudgame.message.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Worker threads of the cloud game message library. The pool grows as needed, because the init
 * loop holds its thread until the cloud host answers.
 */
public class RealTimeThreadPool {
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();
    private final AtomicInteger count = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cloud-game-message-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
