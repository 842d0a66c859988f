package app.net;

/** Told when a task, or a whole task chain, has finished or failed. */
public interface ITaskCallBack {

    /**
     * Called once the task, or the whole chain, has completed.
     */
    void onFinish();

    void onError(Throwable e);
}
