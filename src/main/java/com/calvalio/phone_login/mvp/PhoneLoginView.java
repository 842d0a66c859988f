/*
 * Declares the callbacks PhoneLoginPresenter invokes: one success and one failure method each for
 * sending the SMS code, phone login and tourist login.
 */
package com.calvalio.phone_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;
import com.calvalio.phone_login.model.SmsResModel;

public interface PhoneLoginView extends BaseView2 {
    void onSmsSendSuccess(SmsResModel smsResModel);
    void onSmsSendFailed(SmsResModel smsResModel);
    void onPhoneLoginSuccess(UserInfoModel model);
    void onPhoneLoginFailed(UserInfoModel model);
    void onTouristLoginSuccess(UserInfoModel model);
    void onTouristLoginFailed(UserInfoModel model);
}
