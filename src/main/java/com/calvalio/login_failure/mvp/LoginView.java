/*
 * Callbacks the presenter uses to report results; both carry a UserInfoModel with code and
 * custom_message.
 */
package com.calvalio.login_failure.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;

public interface LoginView extends BaseView2 {

    void showLoginError(UserInfoModel userInfoModel);

    void showLoginSuccess(UserInfoModel userInfoModel);
}
