/*
 * Observer for the sampler source of a sample-with-observable operator. Each of its four signals
 * is sent to one method of the main observer it was built with, once PatchProxy has declined the
 * call.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.operators.observable.ObservableSampleWithObservable$SampleMainObserver;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 采样信号的观察者，把事件转交给主观察者
 * @param <T> the input type for the main observer to run
 */
public final class SampleOtherObserver<T> implements Observer3<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The observer that receives every forwarded signal. It is fixed at construction.
     */
    public final ObservableSampleWithObservable$SampleMainObserver<T> mainObserver;

    public SampleOtherObserver(ObservableSampleWithObservable$SampleMainObserver<T> origin) {
        this.mainObserver = origin;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // When PatchProxy reports the call handled, none of the forwarding below runs.
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 8244, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gives the sampler's disposable to the main observer through setOther, so the main side
        // holds it.
        mainObserver.setOther(d);
    }

    @Override
    public void onNext(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8245, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The emitted value is ignored. Only the arrival of a signal matters, and it is passed on
        // through the main observer's d().
        mainObserver.d();
    }

    @Override
    public void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8246, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // An error from the sampler is sent to the main observer's error handler.
        mainObserver.error(e);
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Completion of the sampler is sent to the main observer's complete().
        mainObserver.complete();
    }
}
