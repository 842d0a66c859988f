package app.net;

/** Callback used when {@link Task#start} is given none: it only logs. */
public class DefaultTaskCallBack implements ITaskCallBack {

    @Override
    public void onFinish() {
        TaskLog.log("TaskContainer", "[DefaultTaskCallBack][onFinish]");
    }

    /**
     * Logged, not rethrown, so a task started without a callback fails with only this log line.
     */
    @Override
    public void onError(Throwable e) {
        TaskLog.log("TaskContainer", "[DefaultTaskCallBack][onError]:" + e);
    }
}
