/*
 * Contract for a coordinator that inner queued subscribers notify of values, errors and
 * completion, and that drains them.
 */
package app.net;

import com.base.rxjava.internal.subscribers.InnerQueuedSubscriber;

public interface ConcatDrainer<T> {

    void drain();

    void innerNext(InnerQueuedSubscriber<T> inner, T value);

    void innerError(InnerQueuedSubscriber<T> inner, Throwable e);

    void innerComplete(InnerQueuedSubscriber<T> inner);

}
