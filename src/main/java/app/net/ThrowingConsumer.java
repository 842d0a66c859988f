/*
 * Single-method consumer whose accept may throw any checked Exception to its caller.
 */
package app.net;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
