/*
 * Relays an inner single's success or error to a downstream observer. The subscription itself goes
 * into an atomic reference that the caller supplies and shares, rather than to the downstream.
 * Whoever owns that reference can therefore cancel whichever inner source subscribed last.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.disposables.DisposableHelper;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.atomic.AtomicReference;

public final class ReplacingSingleObserver<T> implements SingleObserver<T> {
    public final SingleObserver<? super T> downstream;
    /**
     * Owned by the caller and shared with it, so cancelling through it reaches this observer's
     * current upstream.
     */
    public final AtomicReference<Disposable> upstreamDisposable;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ReplacingSingleObserver(AtomicReference<Disposable> upstreamDisposable, SingleObserver<? super T> downstream) {
        this.upstreamDisposable = upstreamDisposable;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A handled patch call skips the normal body; the same guard opens each method below.
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 4688,
                new Class[]{Disposable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replacing lets a later subscription take the slot of an earlier one. The downstream
        // never receives onSubscribe from this class.
        DisposableHelper.replace(upstreamDisposable, d);
    }

    @Override
    public void onSuccess(T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4689,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4690,
                new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        downstream.onError(e);
    }
}
