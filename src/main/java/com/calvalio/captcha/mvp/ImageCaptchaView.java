/*
 * Screen contract that receives the captcha bitmap, or null when loading failed.
 */
package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.mvp.BaseView2;

public interface ImageCaptchaView extends BaseView2 {
    void showImageCaptcha(Bitmap img);
}
