/*
 * Callbacks for a forgot-password screen, split across four requests: user info, SMS send, SMS
 * check and password change. Each request has one success method and one failure method, and both
 * take the same result model type, so on failure the details are read from that model.
 */
package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;

public interface PwdForgotView extends BaseView2 {
    public abstract void onUserInfoSuccess(UserInfoModel userInfoModelResult);

    public abstract void onCheckSmsSuccess(CheckSmsModel checkSmsModelResult);

    public abstract void onModifyPwdSuccess(ModifyPwdResModel modifyPwdResModelResult);

    public abstract void onSmsSuccess(SmsResModel smsResModelResult);

    public abstract void onUserInfoFailure(UserInfoModel userInfoModelResult);

    public abstract void onCheckSmsFailure(CheckSmsModel checkSmsModelResult);

    public abstract void onModifyPwdFailure(ModifyPwdResModel modifyPwdResModelResult);

    public abstract void onSmsFailure(SmsResModel smsResModelResult);
}
