/*
 * Abstract Source carrying a final key of type K, fixed at construction and allowed to be null.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.annotations.Nullable;

public abstract class KeyedValue<K, T> extends Source<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final K key;

    public KeyedValue(@Nullable K key2) {
        this.key = key2;
    }
}
