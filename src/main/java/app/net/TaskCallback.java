package app.net;

/** Handed to {@link BaseTask#execute(TaskCallback)}: the task calls onFinish or onError once. */
public interface TaskCallback extends ITaskCallBack {
}
