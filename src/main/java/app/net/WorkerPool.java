package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared executor: 5 core threads, up to 10, and threads above the core count stop after one idle
 * minute. ThreadPoolExecutor adds threads beyond 5 only once the 50-slot queue is full. When 10
 * threads are busy and the queue is full, DiscardPolicy drops the task without an error, and a
 * Future returned by submit for that task never completes.
 */
public class WorkerPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            5,
            10,
            1L,
            TimeUnit.MINUTES,
            new LinkedBlockingQueue<Runnable>(50),
            new NamedThreadFactory(),
            new ThreadPoolExecutor.DiscardPolicy());

    public static class NamedThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Atomic, so concurrent newThread calls each read a different value.
         */
        public final AtomicInteger counter = new AtomicInteger(0);

        public NamedThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable runnable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 1034, new Class[]{Runnable.class}, Thread.class);
            if (proxy.isSupported) {
                return (Thread) proxy.result;
            }
            return new Thread(runnable, "bpp-worker-" + counter.getAndDecrement());
        }
    }

    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
