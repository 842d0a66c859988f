package app.net;

/** Told once when a startup task group has run all its tasks, or when one of them failed. */
public interface InitTaskListener {

    void onFinish();

    /**
     * Carries the failure of the task that stopped the group.
     */
    void onError(Throwable e);
}
