/*
 * Receives the results of the presenter's two requests: send-code outcomes as SmsResModel and
 * login outcomes as UserInfoModel, each with code and custom_message.
 */
package com.calvalio.phone_reg.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;
import com.calvalio.phone_reg.model.SmsResModel;

public interface PhoneRegView extends BaseView2 {
	void onSmsSuccess(SmsResModel data);

	void onSmsFailure(SmsResModel data);

    void onLoginSuccess(UserInfoModel data);
    void onLoginFailure(UserInfoModel data);
}
