/*
 * Callback passing a UserInfoModel to both success and failure, plus a completion hook.
 */
package com.calvalio.base.interfaces;

import com.calvalio.base.model.UserInfoModel;

/**
 * 通用回调部分接口和回调方法的定义
 */
public interface InLoginCallback {
    void onSuccess(UserInfoModel userInfo);

    void onFailed(UserInfoModel userInfo);

    void onComplete();
}
