/*
 * A shared source that completes each subscriber at once without emitting anything, and that
 * returns null when called as a Callable.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.disposables.EmptyDisposable;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.Callable;

public final class EmptySingle extends Source<Object> implements Callable<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The class has no instance fields, so this single instance can serve every subscriber.
     */
    public static final Source<Object> EMPTY = new EmptySingle();

    @Override
    public Object call() {
        return null;
    }

    @Override
    public void subscribeActual(StreamObserver observer) {
        // If the patch proxy reports the call as handled, the method returns without completing
        // the observer.
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 7688,
                new Class[]{StreamObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        EmptyDisposable.complete(observer);
    }
}
