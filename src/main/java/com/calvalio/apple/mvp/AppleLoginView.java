/*
 * Callbacks the Apple login presenter uses to report config and login results, one success and one
 * failure method for each request, alongside the dialog and context methods it calls from
 * BaseView2.
 */
package com.calvalio.apple.mvp;

import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;

public interface AppleLoginView extends BaseView2 {

    void showConfigFailure(AppleConfigResModel resModel);

    void showConfigSuccess(AppleConfigResModel resModel);

    void showLoginFailure(UserInfoModel userInfo);

    void showLoginSuccess(UserInfoModel userInfo);

}
