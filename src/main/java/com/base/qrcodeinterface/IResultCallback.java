/*
 * A generic success-or-failure callback; failures carry a QrException with its code.
 */
package com.base.qrcodeinterface;

public interface IResultCallback<T> {
    /**
     * 获取结果成功
     */
    void onSuccess(T t);

    /**
     * 获取结果失败
     */
    void onFailed(QrException e);
}
