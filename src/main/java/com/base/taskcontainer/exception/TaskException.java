/*
 * Checked throwable that pairs a failed Task with the error that caused it, both held in final
 * fields.
 */
package com.base.taskcontainer.exception;

import app.net.Task;

public class TaskException extends Throwable{
    public final Task mTask;
    public final Throwable mError;

    public TaskException(Task task, Throwable error) {
        mTask = task;
        mError = error;
    }
}
