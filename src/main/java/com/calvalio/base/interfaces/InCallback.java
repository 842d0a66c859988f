/*
 * Single-method callback that receives one String result on success.
 */
package com.calvalio.base.interfaces;

/**
 * 返回字符串结果的回调
 */
public interface InCallback {
    void onSuccess(String result);
}
