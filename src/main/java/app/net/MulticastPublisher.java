/*
 * A Flowable of T that also acts as an Observer2 and a Disposable, with entry points to attach a
 * multicast subscription and to drain.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.operators.flowable.FlowablePublishMulticast$MulticastSubscription;

public final class MulticastPublisher<T> extends Flowable<T> implements Observer2<T>, Disposable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void attachSubscriber(FlowablePublishMulticast$MulticastSubscription<T> multicastSubscription) {
        throw null;
    }

    public void drain() {
        throw null;
    }
}
