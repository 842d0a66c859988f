package com.base.jigsaw.ui;

/**
 * 请求回调接口
 */

public interface IRequest {

    /**
     * 请求成功
     */
    void onSuccess();

    /**
     * 请求失败
     */
    void onFailure();
}
