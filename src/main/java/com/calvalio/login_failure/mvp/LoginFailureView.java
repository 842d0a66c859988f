/*
 * Callbacks a login screen implements to receive the results of an SMS code request and of a
 * login, each carried by its own model.
 */
package com.calvalio.login_failure.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;
import com.calvalio.login_failure.model.SmsResModel;

public interface LoginFailureView extends BaseView2 {
    void showLoginError(UserInfoModel user);

    void showSmsError(SmsResModel smsResModel);

    void onLoginSuccess(UserInfoModel user);

    void onSmsSuccess(SmsResModel smsResModel);
}
