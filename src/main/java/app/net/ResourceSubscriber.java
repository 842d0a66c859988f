/*
 * Abstract subscriber that keeps its one Subscription in an AtomicReference and acts as a
 * Disposable over it, leaving the other Observer2 callbacks to subclasses. onSubscribe stores the
 * subscription through DisposableSetter.setOnce and, when that succeeds, requests Long.MAX_VALUE
 * items. cancel and dispose both cancel it through SubscriptionHelper, and isDisposed checks for
 * the CANCELLED marker. Each method first calls PatchProxy.proxy and returns its result when the
 * result reports isSupported.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.subscriptions.SubscriptionHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceSubscriber<T> implements Observer2<T>, Disposable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AtomicReference<Subscription> subscription;

    public ResourceSubscriber() {
        this.subscription = new AtomicReference<Subscription>();
    }

    public final void cancel() {
        if (PatchProxy.proxy(new Object[0], this, ResourceSubscriber.changeQuickRedirect, false, 10208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dispose();
    }

    public void requestUnbounded() {
        if (PatchProxy.proxy(new Object[0], this, ResourceSubscriber.changeQuickRedirect, false, 10206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run after a subscription is stored; while the reference is still empty, get()
        // returns null and this throws NullPointerException.
        this.subscription.get().request(Long.MAX_VALUE);
    }

    @Override
    public final void dispose() {
        if (PatchProxy.proxy(new Object[0], this, ResourceSubscriber.changeQuickRedirect, false, 10210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SubscriptionHelper.cancel(this.subscription);
    }

    @Override
    public final boolean isDisposed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, ResourceSubscriber.changeQuickRedirect, false, 10209, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.subscription.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void onSubscribe(final Subscription subscription) {
        if (PatchProxy.proxy(new Object[]{subscription}, this, ResourceSubscriber.changeQuickRedirect, false, 10205, new Class[]{Subscription.class}, Void.TYPE).isSupported) {
            return;
        }
        // If setOnce returns false, nothing is requested from the subscription passed in.
        if (DisposableSetter.setOnce(this.subscription, subscription, this.getClass())) {
            this.requestUnbounded();
        }
    }
}
