/*
 * Real-name result callback tied to a TouristActivity through the public activity field, which
 * must be set before a result arrives: failure toasts the returned message, and success clears the
 * name and ID fields and plays the flip animation.
 */
package com.obratix.android.activity;

import android.os.Bundle;

import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.utils.ToastUtils2;

/**
 * 实名用户的认证接口
 */
public class TouristRealNameCallback extends SimpleTaskCallBackListener {
    public TouristActivity activity;

    @Override
    public void onFailed(Bundle msg) {
        String message = msg.getString("message");
        ToastUtils2.show(activity.context, message);
    }

    @Override
    public void onSuccess(Bundle msg) {
        activity.firstEditText.setText("");
        activity.secondEditText.setText("");
        activity.playFlipAnimation();
    }

    protected TouristRealNameCallback() {
        super(null);
    }
}
