/*
 * Delivers a UserInfoModel on success or failure, flags cancellation on failure, and has a
 * completion hook.
 */
package com.calvalio.base.interfaces;

import com.calvalio.base.model.UserInfoModel;

/**
 * 通用回调部分接口和回调方法的定义 和InLoginCallback差不多
 */
public interface InAutoLoginCallback {
    void onSuccess(UserInfoModel userInfo);

    void onFailed(UserInfoModel userInfo, boolean isCanceled);

    void onComplete();
}
