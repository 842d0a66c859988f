/*
 * Connects a CaptchaView to a CaptchaMModel: requestCaptcha forwards each captcha action and
 * result from the model directly to view.doCaptcha.
 */
package com.obratix.android.presenter;

import android.app.Activity;

import com.obratix.android.model.CaptchResultModel;

public class CaptchaPresenter {
    public CaptchaView view;
    public CaptchaMModel model;

    public CaptchaPresenter(CaptchaView view) {
        this.view = view;
        model = new CaptchaMModel();
    }

    public void requestCaptcha(Activity activity){
        model.requestCaptcha(activity, new PresenterCallback() {
            @Override
            public void onCaptchaAction(CaptchaMModel.Action action, CaptchResultModel captchResultModel) {
                view.doCaptcha(action,captchResultModel);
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
