/*
 * Multicast connection that holds one upstream subscription and passes each onNext to every
 * registered inner through its a field. On error or completion it first clears current if current
 * still points here. It then swaps subscribers to TERMINATED and signals every inner taken in that
 * swap. The subscribers array is copy-on-write and is only replaced whole by atomic swaps, so
 * readers iterate it without locks. isDisposed just checks for TERMINATED. The three
 * AtomicReference fields have no initializer here and must be assigned before any method runs.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.disposables.DisposableHelper;
import com.base.rxjava.internal.operators.observable.ObservablePublish$InnerDisposable;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishConnection<T>  implements Observer3<T>, Disposable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ObservablePublish$InnerDisposable[] EMPTY_SUBSCRIBERS = new ObservablePublish$InnerDisposable[0];
    /**
     * Both are empty arrays but distinct instances; state checks compare by identity, so
     * TERMINATED marks the end while EMPTY_SUBSCRIBERS only means nobody is listening.
     */
    public static final ObservablePublish$InnerDisposable[] TERMINATED = new ObservablePublish$InnerDisposable[0];

    public AtomicReference<PublishConnection<T>> current;

    public AtomicReference<Disposable> upstream;

    public AtomicReference<ObservablePublish$InnerDisposable<T>[]> subscribers;

    @Override
    public boolean isDisposed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,8045,new Class[0],Boolean.TYPE);
        if(result.isSupported) return (boolean)result.result;
        return subscribers.get() == TERMINATED;
    }

    @Override
    public void dispose() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,8044,new Class[0],Void.TYPE).isSupported) return;
        // Only the first caller to swap in TERMINATED does the cleanup, so repeated dispose calls
        // are harmless; current is cleared only if it still points at this connection.
        if (subscribers.getAndSet(TERMINATED) != TERMINATED) {
            current.compareAndSet(this, null);
            DisposableHelper.dispose(upstream);
        }
    }

    @Override
    public void onSubscribe(Disposable s) {
        if(PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect,false,8046,new Class[]{Disposable.class},Void.TYPE).isSupported) return;
        DisposableHelper.setOnce(this.upstream, s);
    }

    @Override
    public void onNext(T t) {
        if(PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect,false,8047,new Class[]{Object.class},Void.TYPE).isSupported) return;
        // Iterates the array as read once, so an inner removed meanwhile may still get this item;
        // after termination nothing is delivered.
        for (ObservablePublish$InnerDisposable<T> inner : subscribers.get()) {
            inner.a.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if(PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect,false,8048,new Class[]{Throwable.class},Void.TYPE).isSupported) return;
        current.compareAndSet(this, null);

        ObservablePublish$InnerDisposable<T>[] a = subscribers.getAndSet(TERMINATED);
        // When there are no listeners, because none registered or the connection already
        // terminated, the error goes to ErrorHooks rather than being lost.
        if (a.length != 0) {
            for (ObservablePublish$InnerDisposable<T> inner : a) {
                inner.a.onError(e);
            }
        } else {
            ErrorHooks.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,8049,new Class[0],Void.TYPE).isSupported) return;
        current.compareAndSet(this, null);

        for (ObservablePublish$InnerDisposable<T> inner : subscribers.getAndSet(TERMINATED)) {
            inner.a.onComplete();
        }
    }

    public void remove(ObservablePublish$InnerDisposable<T> inner) {
       if(PatchProxy.proxy(new Object[]{inner}, this, changeQuickRedirect,false,8051,new Class[]{ObservablePublish$InnerDisposable.class},Void.TYPE).isSupported) return;
        for (;;) {
            ObservablePublish$InnerDisposable<T>[] a = subscribers.get();
            int n = a.length;
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i].equals(inner)) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            ObservablePublish$InnerDisposable<T>[] b;
            if (n == 1) {
                b = EMPTY_SUBSCRIBERS;
            } else {
                b = new ObservablePublish$InnerDisposable[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                // Removing y from [x, y, z] (j = 1, n = 3) copies x to b[0], then n - j - 1 = 1
                // element, z, to b[1], giving [x, z].
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            // Fails if the array changed since it was read; the loop then rereads, and it returns
            // at once if the connection terminated meanwhile.
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }
}
