package app.net;

/** A running piece of work that can be cancelled. */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
