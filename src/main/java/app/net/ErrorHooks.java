package app.net;

import android.util.Log;

/**
 * Last stop of errors that can no longer be delivered to an observer (the observer already
 * finished, or its own error handler failed). A handler may be set; without one the error is
 * logged.
 */
public final class ErrorHooks {
    private static volatile ErrorHandlerHook handler;

    public interface ErrorHandlerHook {
        void accept(Throwable error);
    }

    private ErrorHooks() {
    }

    /**
     * Passing null brings back plain logging.
     */
    public static void setErrorHandler(ErrorHandlerHook hook) {
        handler = hook;
    }

    public static void onError(Throwable error) {
        // Read once so a concurrent setErrorHandler cannot change the hook between check and call.
        ErrorHandlerHook hook = handler;
        if (hook != null) {
            try {
                hook.accept(error);
                return;
            } catch (Throwable t) {
                // When the hook throws, its failure and the original error are both logged.
                Log.e("ErrorHooks", "error handler failed", t);
            }
        }
        Log.e("ErrorHooks", "undeliverable error", error);
    }
}
