/*
 * Observer base that keeps its upstream Disposable in an AtomicReference, so dispose and
 * isDisposed can be called from any thread. onSubscribe stores the upstream through
 * DisposableSetter.trySet and calls the onStart hook only when trySet returns true. dispose goes
 * through DisposableHelper on the same reference.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.annotations.NonNull;
import com.base.rxjava.internal.disposables.DisposableHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase<T> implements Observer3<T>, Disposable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override // app.net.Disposable
    public final void dispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DisposableHelper.dispose(this.upstream);
    }

    @Override // app.net.Disposable
    public final boolean isDisposed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9650, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Disposed state is an identity check against the DISPOSED sentinel, so before onSubscribe
        // stores anything the reference is null and this returns false.
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override // app.net.Observer3
    public final void onSubscribe(@NonNull Disposable disposable) {
        if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 9649, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DisposableSetter.trySet(this.upstream, disposable, getClass())) {
            onStart();
        }
    }

    /**
     * Empty hook for subclasses; it runs inside onSubscribe, and only when trySet returns true.
     */
    public void onStart() {
    }
}
