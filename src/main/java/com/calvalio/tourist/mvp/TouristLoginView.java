/*
 * Screen callbacks the tourist login presenter calls: OTP results come as SmsResModel and bind
 * results as UserInfoModel, each as success or error.
 */
package com.calvalio.tourist.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;
import com.calvalio.tourist.model.SmsResModel;

public interface TouristLoginView extends BaseView2 {
    void showSmsSent(SmsResModel responseModel);

    void showSmsError(SmsResModel responseModel);

    void showBindSuccess(UserInfoModel userInfo);

    void showBindError(UserInfoModel responseModel);

}
