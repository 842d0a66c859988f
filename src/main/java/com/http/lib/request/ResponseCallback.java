/*
 * Receives OkHttp's outcome for one execute run and routes it by callback type. For bitmap
 * callbacks, transport failures are reported at once, as are cancellations for any callback. Other
 * failures, and bad status codes or conversion errors for JSON and string callbacks, go back to
 * Request.switchLine to try another host. Every response first passes checkCodeAndSign. Results
 * are then posted to the main thread as small Runnables, each ending with onFinish.
 */
package com.http.lib.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;

import app.net.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final okhttp3.Request okHttpRequest;
    public final com.http.lib.callback.Callback callback;
    public final Request request;

    public ResponseCallback(Request request, com.http.lib.callback.Callback callback, okhttp3.Request okHttpRequest) {
        this.request = request;
        this.callback = callback;
        this.okHttpRequest = okHttpRequest;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 15636, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bitmap loads never switch host: any I/O failure ends the call through IoErrorRunnable.
        if (callback instanceof BitmapCallback) {
            HttpUtils.postToMainThread(new IoErrorRunnable(this, e));
            return;
        }
        //取消回调
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")) {
            HttpUtils.postToMainThread(new CanceledRunnable(this, e));
            return;
        }
        request.switchLine(okHttpRequest, callback, HttpException.handleException(e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 15637, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // On false, checkCodeAndSign has already posted onError and onFinish, so nothing more is
        // sent.
        boolean checkResult = request.checkCodeAndSign(response, callback);
        if (!checkResult) return;

        if (callback instanceof BitmapCallback) {
            try {
                // A missing body or content type is reported as a content-type error; the body is
                // closed first when it exists.
                if (null == response.body() || null == response.body().contentType()) {
                    if (null != response.body()) response.body().close();
                    HttpUtils.postToMainThread(new ContentTypeErrorRunnable(this));
                    return;
                }
                // The full header text must equal one of the two types exactly, so a value
                // carrying parameters, such as a charset, is rejected.
                if (!"image/gif".equals(response.body().contentType().toString()) && !"image/jpeg".equals(response.body().contentType().toString())) {
                    response.body().close();
                    HttpUtils.postToMainThread(new ContentTypeErrorRunnable(this));
                    return;
                }

                // The bitmap is decoded before the status code is checked. A null bitmap is
                // reported as a status-code error even when the code counts as success.
                final Bitmap bitmap = ((BitmapCallback) callback).convertResponse_2(response);

                int statusCode = response.code();
                if (!HttpUtils.isSuccessCode(statusCode) || bitmap == null) {
                    HttpUtils.postToMainThread(new StatusCodeErrorRunnable(this, statusCode));
                } else {
                    HttpUtils.postToMainThread(new BitmapSuccessRunnable(this, bitmap));
                }
            } catch (Throwable e) {
                // Any decode failure, Errors included, ends the call without switching host.
                HttpUtils.postToMainThread(new ThrowableErrorRunnable(this, e));
            }
        } else if (callback instanceof JsonCallback) {
            try {
                Object result = callback.convertResponse(response);
                int statusCode = response.code();
                if (HttpUtils.isSuccessCode(statusCode)) {
                    HttpUtils.postToMainThread(new JsonSuccessRunnable(this, result));
                    // onSuccessAsync runs on this calling thread, while onSuccess is posted to the
                    // main thread, so this code does not fix their order.
                    callback.onSuccessAsync(okHttpRequest, result);
                } else {
                    // A non-success code after conversion tries the next host, with the status
                    // code carried in the exception.
                    request.switchLine(okHttpRequest, callback, new HttpException(new Exception("state code error"), "state code error", statusCode));
                }
            } catch (Throwable e) {
                //转换异常
                request.switchLine(okHttpRequest, callback, HttpException.handleException(e));
            }
        } else {
            try {
                // toString of the converted value is what gets delivered; a null conversion throws
                // here and is handled as a conversion error.
                String result = callback.convertResponse(response).toString();
                int statusCode = response.code();
                if (HttpUtils.isSuccessCode(statusCode)) {
                    HttpUtils.postToMainThread(new StringSuccessRunnable(this, result));
                    callback.onSuccessAsync(okHttpRequest, result);
                } else {
                    request.switchLine(okHttpRequest, callback, new HttpException(new Exception("state code error"), "state code error", statusCode));
                }
            } catch (Throwable e) {
                //转换异常
                request.switchLine(okHttpRequest, callback, HttpException.handleException(e));
            }
        }
    }
}
