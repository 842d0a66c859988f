/*
 * Callbacks the presenter uses for results: SMS send outcomes carry an SmsResModel, bind outcomes
 * a UserInfoModel.
 */
package com.calvalio.three_no_account.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;
import com.calvalio.three_no_account.model.SmsResModel;

public interface ThreeNoPhoneBindView extends BaseView2 {

    void onSmsSent(SmsResModel model);

    void onSmsFailure(SmsResModel model);

    void onBindSuccess(UserInfoModel model);

    void onBindFailure(UserInfoModel model);
}
