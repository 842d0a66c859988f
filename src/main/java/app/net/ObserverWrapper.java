/*
 * Final observer type that adds only its own changeQuickRedirect field to DisposableObserverBase.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;

public final class ObserverWrapper<T, B> extends DisposableObserverBase<B> {
    public static ChangeQuickRedirect changeQuickRedirect;
}
