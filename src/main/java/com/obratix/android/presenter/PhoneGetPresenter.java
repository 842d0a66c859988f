/*
 * Adapts PhoneGetMModel callbacks to the single PhoneGetView method. A received captcha key
 * arrives as THREE with the key, the request's end arrives as FOUR, and the failure actions ONE or
 * TWO pass through unchanged; these last three carry an empty string.
 */
package com.obratix.android.presenter;

import android.app.Activity;

import com.obratix.android.model.CaptchModel;

public class PhoneGetPresenter {
    public PhoneGetView view;
    public PhoneGetMModel model;

    public PhoneGetPresenter(PhoneGetView view) {
        this.view = view;
        model = new PhoneGetMModel();
    }

    public void requestPhoneCode(Activity activity,String access_key,String uname,String type,final CaptchModel captchModel){
        model.requestPhoneCode(activity, access_key, uname, type, captchModel, new PresenterCallback() {
            @Override
            public void onCaptchaKey(String captchaKey) {
                view.doPHoneGet(PhoneGetMModel.Action.THREE,captchaKey);
            }

            @Override
            public void onFinish() {
                view.doPHoneGet(PhoneGetMModel.Action.FOUR,"");
            }

            @Override
            public void onPhoneAction(PhoneGetMModel.Action action) {
                view.doPHoneGet(action,"");
            }
        });
    }

    /**
     * Drops the view reference so the presenter no longer holds it.
     */
    public void release(){
        this.view = null;
        System.gc();
    }
}
