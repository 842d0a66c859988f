/*
 * Extends TimeoutListener with a callback that receives a timeout value and its throwable.
 */
package app.net;

public interface TimeoutErrorListener extends TimeoutListener {
    void onTimeoutError(long timeout, Throwable throwable);
}
