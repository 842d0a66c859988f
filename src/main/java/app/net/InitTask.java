package app.net;

/**
 * A startup task group on the {@link Task} engine: the head task runs first, then the tasks added
 * with {@link #add}, one after another. The listener hears onFinish after the last one, or onError
 * from the first that fails.
 */
public abstract class InitTask extends Task {

    /**
     * Returns this group rather than the added task, so chained adds all go onto the same head.
     */
    public InitTask add(InitTask task) {
        addTask(task);
        return this;
    }

    /**
     * A null listener is allowed; the group then runs without telling anyone.
     */
    public void start(final InitTaskListener listener) {
        start(new ITaskCallBack() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }
}
