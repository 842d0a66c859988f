/*
 * Subscription that hands one fixed value to its subscriber on the first positive request and then
 * completes it. Later requests and cancel have no effect.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * Produces a single value then completes.
 *
 */
public final class SingleSubscription<T> implements Subscription {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final T value;
    public final Subscriber<? super T> subscriber;
    public boolean requested;

    /**
     * Instantiate with the value to produce and the wrapped {@link Subscriber}.
     */
    public SingleSubscription(T value, Subscriber<? super T> subscriber) {
        this.value = value;
        this.subscriber = subscriber;
    }

    @Override
    public void request(long n) {
        if (PatchProxy.proxy(new Object[]{new Long(n)}, this, changeQuickRedirect, false, 5166, new Class[]{long.class},
                void.class).isSupported) {
            return;
        }
        // Non-positive n is ignored. requested is set before emitting, so a request made from
        // inside onNext does not emit a second time.
        if (n > 0 && !requested) {
            requested = true;
            Subscriber<? super T> s = subscriber;
            s.onNext(value);
            s.onComplete();
        }
    }

    @Override
    public void cancel() {

    }
}
