/*
 * Result callbacks from ApplePresenter. Each failure callback receives a model with custom_message
 * and code filled in.
 */
package com.calvalio.apple.mvp;

import com.calvalio.apple.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;

public interface AppleView extends BaseView2 {
	void onLoginSuccess(UserInfoModel userInfo);
	void onLoginFailure(UserInfoModel userInfo);
	void onSmsSuccess(SmsResModel smsModel);
	void onSmsFailure(SmsResModel smsModel);
}
