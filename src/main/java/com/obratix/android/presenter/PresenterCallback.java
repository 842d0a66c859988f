/*
 * Base callback whose methods all do nothing, so each model and presenter pair overrides only the
 * events it uses.
 */
package com.obratix.android.presenter;

import android.os.Bundle;

import com.obratix.android.model.CaptchResultModel;

public class PresenterCallback {
    public void onSuccess(Bundle bundle){}
    public void onFinish(){}
    public void onCaptchaAction(CaptchaMModel.Action action,CaptchResultModel captchResultModel){}
    public void onPhoneAction(PhoneGetMModel.Action action){}
    public void onCaptchaKey(String captchaKey){}
}
