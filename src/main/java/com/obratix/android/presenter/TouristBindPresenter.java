/*
 * Forwards the result bundle of a successful tourist bind from TouristBindModel to
 * TouristBindView.doTouristBind; failures never reach the view.
 */
package com.obratix.android.presenter;

import android.app.Activity;
import android.os.Bundle;

public class TouristBindPresenter {
    public TouristBindView view;
    public TouristBindModel model;

    public TouristBindPresenter(TouristBindView view) {
        this.view = view;
        model = new TouristBindModel();
    }

    public void bindTourist(Activity act, String access_key_fortou, String username_fortourist, String verifypassword, String tel, String region, String captcha_key){
        model.bindTourist(act, access_key_fortou, username_fortourist, verifypassword, tel, region, captcha_key, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                view.doTouristBind(bundle);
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
