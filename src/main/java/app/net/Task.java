/*
 * Builds a tree of tasks and runs it as a reactive chain. Each task becomes a source that calls
 * its execute method, optionally delayed and scheduled on its worker. That source is placed first
 * and joined with the chains of its subtasks through Source.concatArray. start subscribes a
 * SerialObserver to the whole chain; it logs each emitted task and passes completion or an error
 * to the caller's callback. A task ends only when its TaskDisposable, the callback given to
 * execute, has onFinish or onError called on it.
 */
package app.net;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class Task implements ITask {

    /**
     * Children are placed after this task's own source, in list order, when toObservable builds
     * its array.
     */
    public List<Task> subTasks = new ArrayList<Task>();
    /**
     * Read through getWorker; when that returns null, execute runs directly on the subscribing
     * thread.
     */
    public TaskScheduler.Worker worker;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The callback passed in is the task's TaskDisposable; until its onFinish is called, this
     * task's source neither emits nor completes.
     */
    public abstract void execute(ITaskCallBack iTaskCallBack);

    /**
     * 添加子任务
     *
     * @param task 子任务
     */
    public final Task addTask(Task task) {
        // When a patch handles the call, its result is returned in place of the normal one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 10309, new Class[]{Task.class}, Task.class);
        if (proxyResult.isSupported) {
            return (Task) proxyResult.result;
        }
        // Null tasks are ignored. Returning this lets addTask calls be chained.
        if (task != null) {
            subTasks.add(task);
        }
        return this;
    }

    /**
     * 执行任务
     */
    public void start(ITaskCallBack iTaskCallBack) {
        if (PatchProxy.proxy(new Object[]{iTaskCallBack}, this, changeQuickRedirect, false, 10311, new Class[]{ITaskCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback is replaced with DefaultTaskCallBack, so SerialObserver never calls
        // through null.
        if (iTaskCallBack == null) {
            iTaskCallBack = new DefaultTaskCallBack();
        }
        StreamObserver observer = new SerialObserver(iTaskCallBack);
        // 转换成Rx操作符
        toObservable().subscribe(observer);
    }

    public TaskScheduler.Worker getWorker() {
        return worker;
    }

    /**
     * Zero means no delay. Only this task's own source is delayed; each subtask applies its own
     * getDelay when building its chain.
     */
    public long getDelay() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10313, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds JSON-like text recursively, e.g. task A with children B and C gives {"name":"A",
        // "tasks":[{"name":"B"},{"name":"C"}]}.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"name\":" + "\"" + this.getClass().getSimpleName() + "\"");
        if (this.subTasks.size() > 0) {
            sb.append(", \"tasks\":[");
            for (Task childTask : subTasks) {
                sb.append(childTask.toString() + ",");
            }
            // Drops the comma added after the last child; the size check above ensures at least
            // one was written.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 转换成Rx Observable
     */
    public Source toObservable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10312, new Class[0], Source.class);
        if (proxyResult.isSupported) {
            return (Source) proxyResult.result;
        }
        // Slot 0 holds this task's own source and slots 1 to n hold the subtask chains, so a task
        // with two children yields an array of three.
        Source<?>[] observables = new Source[subTasks.size() + 1];
        // 创建自身的Observable
        if (getDelay() > 0) {
            // Only a positive delay wraps the source; zero or negative values leave it unwrapped.
            observables[0] = new Task.InternalTaskObservable(this).delay(getDelay(), TimeUnit.MILLISECONDS);
        } else {
            observables[0] = new Task.InternalTaskObservable(this);
        }
        // 创建子任务的Observable
        for (int i = 0, j = subTasks.size(); i < j; i++) {
            // Each child adds its own full chain as one element, so a grandchild's source sits
            // inside its parent's slot.
            observables[i + 1] = subTasks.get(i).toObservable();
        }
        // 组合成Rx操作符链
        return Source.concatArray(observables);
    }

    /**
     * 任务执行序列
     */
    public final static class SerialObserver implements StreamObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gets only the overall outcome: onFinish when the chain completes, onError on failure.
         * Items emitted along the way are only logged.
         */
        public final ITaskCallBack callback;

        public SerialObserver(ITaskCallBack callback) {
            this.callback = callback;
        }

        public void handleTask(ITask do_something) {
            if (PatchProxy.proxy(new Object[]{do_something}, this, changeQuickRedirect, false, 10318, new Class[]{ITask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only logs the finished task; nothing is forwarded to the callback per task.
            TaskLog.log("TaskContainer", "[SerialObserver][onNext][task]:" + do_something.toString());
        }

        /**
         * The disposable is not kept, so a chain started by start cannot be cancelled through this
         * observer.
         */
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10319, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            // 错误回调
            callback.onError(e);
        }

        @Override
        public void onComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10320, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // 执行结束回调
            TaskLog.log("TaskContainer", "[SerialObserver][onComplete]");
            callback.onFinish();
        }

        @Override
        public void onNext(Object o) {
            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10321, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Items come from TaskDisposable.onFinish, which emits its ITask, so the cast holds
            // for chains built by toObservable.
            handleTask((ITask) o);
        }
    }


    /**
     * Rx Observable
     */
    public final static class InternalTaskObservable extends Source {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final Task task;

        public InternalTaskObservable(Task task) {
            this.task = task;
        }

        /*
         * 包装执行容器
         * （1）若设置了任务执行线程（TaskScheduler.Worker），则在该线程执行任务;
         * （2）反之，则直接执行。
         */
        @Override
        public void subscribeActual(StreamObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 10314, new Class[]{StreamObserver.class}, Void.TYPE).isSupported) {
                return;
            }
            // One object serves as both the disposable given downstream and the callback given to
            // execute, so disposing it makes later onFinish calls do nothing.
            TaskDisposable disposable = new TaskDisposable(task, observer);
            observer.onSubscribe(disposable);
            // 取消task
            if (disposable.isDisposed()) {
                return;
            }
            final TaskScheduler.Worker worker = task.getWorker();
            // With a worker, execute runs inside the scheduled Runnable; without one, it is called
            // on the current thread before subscribeActual returns.
            if (worker != null) {
                worker.schedule(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10315, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Log.d("TaskContainer", "[InternalTaskObservable][subscribeActual][task]--->" + task.toString() + ";\nrun in " + Thread.currentThread().getName());
                        task.execute(disposable);
                    }
                });
            } else {
                Log.d("TaskContainer", "[InternalTaskObservable][subscribeActual][task]--->" + task.toString() + ";\nrun in " + Thread.currentThread().getName());
                task.execute(disposable);
            }
        }

        /**
         * 任务执行抽象容器
         */
        public static final class TaskDisposable implements Disposable, ITaskCallBack {
            public static ChangeQuickRedirect changeQuickRedirect;
            public final ITask task;
            public final StreamObserver observer;
            /**
             * Volatile so that a dispose on one thread is seen by onFinish running on a worker
             * thread.
             */
            public volatile boolean disposed;
            // 一次性的
            public boolean completed = false;

            public TaskDisposable(ITask do_something, StreamObserver observer) {
                this.task = do_something;
                this.observer = observer;
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10316, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Finishing after disposal emits nothing and does not complete.
                if (disposed) {
                    return;
                }

                try {
                    // The task itself is the emitted item. The disposed check after it lets the
                    // downstream cancel inside onNext and skip onComplete.
                    observer.onNext(task);

                    if (disposed) {
                        return;
                    }

                    // This is set before onComplete so the catch can tell where the exception came
                    // from. If onComplete throws, the observer has already finished, so the error
                    // goes to ErrorHooks and not to onError.
                    completed = true;
                    observer.onComplete();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown; other errors are routed according to where they
                    // arose.
                    ErrorUtils.throwIfFatal(ex);
                    if (completed) {
                        ErrorHooks.onError(ex);
                    } else {
                        // Errors thrown by onNext after disposal are dropped.
                        if (disposed) {
                            return;
                        }
                        try {
                            observer.onError(ex);
                        } catch (Throwable exx) {
                            ErrorUtils.throwIfFatal(exx);
                            // If onError itself throws, both errors are combined and sent to
                            // ErrorHooks.
                            ErrorHooks.onError(new CompositeException(ex, exx));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10317, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error goes straight to the observer; if delivering it throws, e and the new
                // error are combined and sent to ErrorHooks.
                try {
                    observer.onError(e);
                } catch (Throwable ex) {
                    ErrorUtils.throwIfFatal(ex);
                    ErrorHooks.onError(new CompositeException(e, ex));
                }
            }

            @Override
            public void dispose() {
                // Only sets the flag; a running execute is not interrupted, and its later onFinish
                // simply emits nothing.
                disposed = true;
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }
        }
    }
}
