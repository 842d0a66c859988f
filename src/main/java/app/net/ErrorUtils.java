/*
 * Lets catch-all handlers, such as the one in BaseTask.execute, rethrow JVM-level errors instead
 * of reporting them as ordinary failures.
 */
package app.net;

public final class ErrorUtils {

    private ErrorUtils() {
    }

    /** Rethrows the errors that no caller should swallow. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
