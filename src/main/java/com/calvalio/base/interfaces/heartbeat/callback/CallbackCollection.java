/*
 * Declares small generic callback shapes taking zero to three arguments; VoidCallback returns
 * nothing, and each Func variant returns a value of type R.
 */
package com.calvalio.base.interfaces.heartbeat.callback;

public interface CallbackCollection {

    interface VoidCallback {
        void callback();
    }

    interface FuncCallback<R> {
        R callback();
    }

    interface Func1Callback<T, R> {
        R callback(T t);
    }

    interface Func2Callback<T, T1, R> {
        R callback(T t, T1 t1);
    }

    interface Func3Callback<T, T1, T2, R> {
        R callback(T t, T1 t1, T2 t2);
    }
}
