/*
 * Observer2 that relays another stream's events to a FlowableSamplePublisher subscriber. The
 * incoming Subscription goes to setOther, and each item triggers d() with the item's value
 * discarded. Error and completion go to error and complete. A supported PatchProxy result skips
 * the forwarding for that call.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.operators.flowable.FlowableSamplePublisher$SamplePublisherSubscriber;
import com.calvalio.cobbler.patch.PatchProxy;

public final class SampleObserver<T> implements Observer2<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FlowableSamplePublisher$SamplePublisherSubscriber<T> subscriber;

    public SampleObserver(FlowableSamplePublisher$SamplePublisherSubscriber<T> subscriber2) {
        this.subscriber = subscriber2;
    }

    @Override
    public void onSubscribe(Subscription other) {
        if (PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6062, new Class[]{Subscription.class}, Void.TYPE).isSupported) {
            return;
        }
        this.subscriber.setOther(other);
    }

    @Override
    public void onNext(Object t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 6063, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value is ignored; each arrival still triggers the call.
        this.subscriber.d();
    }

    @Override
    public void onError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 6064, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.subscriber.error(throwable);
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.subscriber.complete();
    }
}
