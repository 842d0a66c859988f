package app.net;

/** Receives the items of a {@link Source}: onNext for each, then one onComplete or onError. */
public interface StreamObserver {

    /**
     * Called first, before any item, with the handle that cancels.
     */
    void onSubscribe(Disposable d);

    void onNext(Object value);

    void onError(Throwable e);

    void onComplete();
}
