/*
 * Callbacks the login presenter uses to hand a parsed or built UserInfoModel to the screen.
 */
package com.calvalio.oauth_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;

public interface OAuthLoginView extends BaseView2 {

    void showLoginSuccess(UserInfoModel userInfo);

    void showLoginError(UserInfoModel userInfo);
}
