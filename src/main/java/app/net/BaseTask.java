package app.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A startup task. {@link #execute(TaskCallback)} does the work and calls the callback once. When
 * {@link #getTimeout()} is positive and that many milliseconds pass without a callback, the task
 * counts as finished and the group moves on; a later callback is then ignored.
 */
public abstract class BaseTask extends InitTask {
    /**
     * Implementations call the callback once; any call after the first, or after the timeout, is
     * dropped.
     */
    public abstract void execute(TaskCallback callback);

    /** Milliseconds the group waits for this task; 0 or less waits without limit. */
    public long getTimeout() {
        return 0;
    }

    /**
     * Exactly one of timeout, finish or error reaches callBack; the flag keeps whichever comes
     * first.
     */
    @Override
    public final void execute(final ITaskCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final AtomicBoolean done = new AtomicBoolean();
        // Runs on the main looper and reports onFinish, not onError: with getTimeout 3000 the
        // group moves on after three seconds.
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (done.compareAndSet(false, true)) {
                    TaskLog.log("TaskContainer", "[BaseTask][timeout]:" + BaseTask.this);
                    callBack.onFinish();
                }
            }
        };
        long timeoutMillis = getTimeout();
        if (timeoutMillis > 0) {
            handler.postDelayed(timeout, timeoutMillis);
        }
        TaskCallback once = new TaskCallback() {
            @Override
            public void onFinish() {
                if (done.compareAndSet(false, true)) {
                    // Stops the pending timer once the task has answered.
                    handler.removeCallbacks(timeout);
                    callBack.onFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (done.compareAndSet(false, true)) {
                    handler.removeCallbacks(timeout);
                    callBack.onError(e);
                }
            }
        };
        // A throw from execute becomes onError unless fatal; if the callback already came, it is
        // ignored.
        try {
            execute(once);
        } catch (Throwable e) {
            ErrorUtils.throwIfFatal(e);
            once.onError(e);
        }
    }
}
