/*
 * Observer3 that holds one mutable Reference field and declares no methods.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;

public final class ValueHolder<T> implements Observer3<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Reference<T> value;
}
