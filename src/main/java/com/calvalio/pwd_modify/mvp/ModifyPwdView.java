/*
 * Callbacks through which ModifyPwdPresenter reports password-change and SMS results to the
 * screen, with one success and one error method for each request.
 */
package com.calvalio.pwd_modify.mvp;

import com.calvalio.base.mvp.BaseView2;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

public interface ModifyPwdView extends BaseView2{
    void showModifyPwdSuccess(ModifyPwdResModel response);

    void showSmsError(SmsResModel smsResModel);

    void showModifyPwdError(ModifyPwdResModel resModel);

    void showSmsSuccess(SmsResModel smsResModel);
}
