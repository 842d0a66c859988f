package app.net;

/** Where a {@link Task} runs when it names a worker ({@link Task#getWorker()}). */
public abstract class TaskScheduler {

    public abstract Worker createWorker();

    public abstract static class Worker implements Disposable {

        /**
         * Runs run on this worker; the returned Disposable cancels it.
         */
        public abstract Disposable schedule(Runnable run);
    }
}
