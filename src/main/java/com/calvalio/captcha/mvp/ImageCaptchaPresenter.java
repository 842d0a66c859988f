/*
 * Loads an image captcha for the view, adding a version parameter to the caller's map before
 * calling ImageCaptchaModel. Success and failure both end in showImageCaptcha, and null stands for
 * failure.
 */
package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;

import java.util.Map;

public class ImageCaptchaPresenter extends Presenter<ImageCaptchaView> {
    public ImageCaptchaModel imageCaptchaModel;

    public ImageCaptchaPresenter() {
        imageCaptchaModel = new ImageCaptchaModel();
    }

    public void loadImageCaptcha(Map<String, Object> params) {
        if(isViewDetached()){
            return;
        }
        // Writes into the caller's map, so the map must be mutable and keeps version "3" after the
        // call.
        params.put("version", "3");
        imageCaptchaModel.execute(params, new LoadCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap response) {
                handleBitmap(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                if (isViewAttached()){
                    // Passes null so the view learns of the failure through the same method; the
                    // message and code are dropped.
                    getView().showImageCaptcha(null);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void handleBitmap(Bitmap rawData){
        if (isViewAttached()) {
            getView().showImageCaptcha(rawData);
        }
    }

}
