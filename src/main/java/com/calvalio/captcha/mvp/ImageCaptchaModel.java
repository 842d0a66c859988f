/*
 * Downloads a captcha image as a Bitmap from the single image URL in GSCBaseConfig. It forwards
 * the bitmap on success, or the exception's message and code on error, and calls onComplete after
 * either. With a single URL there is no other host to reorder.
 */
package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ImageCaptchaModel extends Base2Model {

    @Override
    public List<String> getUrls() {
        // A new one-element list is built on each call, so the image URL is read from
        // GSCBaseConfig every time.
        List<String> urls = new ArrayList<>();
        urls.add(GSCBaseConfig.getInstance().getImgUrl());
        return urls;
    }

    public void execute(Map<String, Object> params, final LoadCallback<Bitmap> callback) {
        // No path is given, so the request targets the image URL itself with the passed
        // parameters.
        execute(params, new BitmapCallback() {
            @Override
            public void onSuccess(Request request, Bitmap bitmap) {
                callback.onSuccess(bitmap);
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                callback.onFailure(ErrorMessages.getExceptionMessage(exception), exception.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
