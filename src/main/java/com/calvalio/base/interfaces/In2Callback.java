/*
 * Result callback with string messages for success or failure, plus a completion hook.
 */
package com.calvalio.base.interfaces;

/**
 * 通用回调部分接口和回调方法的定义 和InLoginCallback差不多
 */
public interface In2Callback {
    void onSuccess(String mesg);

    void onFailed(String mesg);

    void onComplete();

}
