/*
 * Passes a single's success value or error straight to a downstream observer, but keeps the
 * upstream disposable away from it: onSubscribe puts that disposable into an AtomicReference
 * supplied by the creator, so cancelling goes through whoever holds that reference. Each callback
 * first calls PatchProxy.proxy with the changeQuickRedirect field and returns without acting when
 * the result reports isSupported.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.disposables.DisposableHelper;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingSingleObserver<R> implements SingleObserver<R> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AtomicReference<Disposable> upstream;
    public final SingleObserver<? super R> downstream;

    public DelegatingSingleObserver(final AtomicReference<Disposable> upstream, final SingleObserver<? super R> downstream) {
        super();
        this.upstream = upstream;
        this.downstream = downstream;
    }

    @Override
    public void onError(final Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, DelegatingSingleObserver.changeQuickRedirect, false, 6743, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.downstream.onError(throwable);
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
        if (PatchProxy.proxy(new Object[]{disposable}, this, DelegatingSingleObserver.changeQuickRedirect, false, 6741, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
            return;
        }
        // This class never hands a disposable to the downstream, so the downstream cannot cancel
        // the upstream itself.
        DisposableHelper.replace(this.upstream, disposable);
    }

    @Override
    public void onSuccess(final R r) {
        if (PatchProxy.proxy(new Object[]{r}, this, DelegatingSingleObserver.changeQuickRedirect, false, 6742, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.downstream.onSuccess(r);
    }
}
