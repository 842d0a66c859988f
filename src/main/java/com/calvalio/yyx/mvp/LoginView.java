/*
 * Receives login results from CloudGameLoginPresenter as UserInfoModel objects carrying account
 * data or an error code.
 */
package com.calvalio.yyx.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;

public interface LoginView extends BaseView2 {
    void onLoginSuccess(UserInfoModel userInfoModel);

    void onLoginFailure(UserInfoModel userInfoModel);
}
