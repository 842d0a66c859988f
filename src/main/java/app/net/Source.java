package app.net;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The small stream type of the task engine: a source calls its observer's onSubscribe, then onNext
 * for each item and one onComplete or onError. {@link #concatArray} runs sources one after another,
 * {@link #delay} shifts the items of a source in time.
 */
public abstract class Source<T> {

    /**
     * One daemon thread does all delays and does not keep the process alive.
     */
    private static final ScheduledExecutorService DELAY_EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "task-delay");
            thread.setDaemon(true);
            return thread;
        }
    });

    public final void subscribe(StreamObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        // Errors thrown while subscribing reach ErrorHooks, not the observer; fatal ones are
        // rethrown.
        try {
            subscribeActual(observer);
        } catch (Throwable e) {
            ErrorUtils.throwIfFatal(e);
            ErrorHooks.onError(e);
        }
    }

    public abstract void subscribeActual(StreamObserver observer);

    /** Subscribes to each source when the one before it has completed; the first error ends the chain. */
    public static Source concatArray(final Source<?>... sources) {
        return new Source<Object>() {
            @Override
            public void subscribeActual(StreamObserver observer) {
                // With no sources the observer gets onSubscribe and then onComplete at once.
                new ConcatObserver(sources, observer).next();
            }
        };
    }

    /** Delivers the items and the completion of this source after the delay; errors are not delayed. */
    public final Source<T> delay(final long delay, final TimeUnit unit) {
        final Source<T> upstream = this;
        return new Source<T>() {
            @Override
            public void subscribeActual(final StreamObserver observer) {
                upstream.subscribe(new StreamObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final Object value) {
                        // Items and completion share one thread and the same delay, so onComplete
                        // still follows the last item.
                        DELAY_EXECUTOR.schedule(new Runnable() {
                            @Override
                            public void run() {
                                observer.onNext(value);
                            }
                        }, delay, unit);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Sent at once, so an error can arrive before items still waiting on their
                        // delay.
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        DELAY_EXECUTOR.schedule(new Runnable() {
                            @Override
                            public void run() {
                                observer.onComplete();
                            }
                        }, delay, unit);
                    }
                });
            }
        };
    }

    /**
     * The downstream's only Disposable; it forwards disposal to whichever source is running.
     */
    private static final class ConcatObserver implements StreamObserver, Disposable {
        private final Source<?>[] sources;
        private final StreamObserver downstream;
        private final AtomicBoolean disposed = new AtomicBoolean();
        /**
         * volatile because dispose may run on another thread than the source that set it.
         */
        private volatile Disposable current;
        private int index;
        /**
         * Guards that onSubscribe reaches the downstream only once across all sources.
         */
        private boolean subscribed;

        ConcatObserver(Source<?>[] sources, StreamObserver downstream) {
            this.sources = sources;
            this.downstream = downstream;
        }

        void next() {
            if (!subscribed) {
                subscribed = true;
                downstream.onSubscribe(this);
            }
            if (disposed.get()) {
                return;
            }
            if (index >= sources.length) {
                downstream.onComplete();
                return;
            }
            // The index moves past a source before it is checked, hence index - 1 in the message.
            Source<?> source = sources[index++];
            if (source == null) {
                downstream.onError(new NullPointerException("source " + (index - 1) + " is null"));
                return;
            }
            // The same observer subscribes to every source; onComplete moves on to the next.
            source.subscribe(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            current = d;
            // A source subscribed after disposal is cancelled straight away.
            if (disposed.get()) {
                d.dispose();
            }
        }

        @Override
        public void onNext(Object value) {
            if (!disposed.get()) {
                downstream.onNext(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed.get()) {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            // No disposed check here; next() stops the chain itself.
            next();
        }

        @Override
        public void dispose() {
            // compareAndSet makes only the first call cancel the current source.
            if (disposed.compareAndSet(false, true)) {
                Disposable d = current;
                if (d != null) {
                    d.dispose();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
