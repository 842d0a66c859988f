/*
 * Callbacks LoginPresenter uses to report either an error model with code and custom_message, or
 * the successful UserInfoModel.
 */
package com.calvalio.account_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;

public interface LoginView extends BaseView2 {

    /**
     * 显示登录错误信息
     * @param error
     */
    void showLoginError(UserInfoModel error);

    /**
     * 登录成功回调
     * @param userInfoModel
     */
    void onLoginSuccess(UserInfoModel userInfoModel);

}
