/*
 * A base activity for the SDK's screens that stops dialog-style windows from closing on outside
 * taps, opens the agreement screen, and loads captcha or remote images into an ImageView. There
 * are two captcha paths: loadCaptchaWithToken hands the token to ServiceLocator.helper and reacts
 * in a callback, and loadCaptcha runs fetchCaptcha inside an AsyncTask. The AsyncTask paths fetch
 * in doInBackground and set the bitmap on the UI thread in onPostExecute. The static
 * isFirstTimeGetCaptcha flag is shared by every instance and is cleared by LoadCaptchaAsyncTask.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.ServiceLocator;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.task.ParallelAsyncTask;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.BitmapUtils;
import com.obratix.android.utils.ToastUtils2;

public class BaseActivity extends Activity {

    /**
     * Holds this activity itself, so the anonymous callbacks and tasks below can use it as their
     * Context; LoadCaptchaAsyncTask also reads it through its activity field.
     */
    public Context mContext = this;

    /**
     * 重置密码成功状态
     */
    public final String STATUS_RESET_PWD = "1";

    /**
     * Static, so one value is shared by all activities in the process; LoadCaptchaAsyncTask sets
     * it to false after its fetch, and nothing in this class sets it back to true.
     */
    public static boolean isFirstTimeGetCaptcha = true;

    /**
     * 无重置密码成功状态
     */
    public final String STATUS_NO_RESET_PWD = "";
    public Animation anim_from_right, anim_to_left;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFinishOnTouchOutside exists only from API 11 (HONEYCOMB), so the guard keeps older
        // devices from failing on the call; false keeps dialog-themed subclasses open when the
        // user taps outside them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only a down event outside the window is consumed, so it never reaches
        // Activity.onTouchEvent, which can finish the activity on an outside touch; every other
        // event takes the default path.
        if (action == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(this, event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void showAgreement(String type) {
        // ObraTixAgreementActivity reads the "type" extra to choose its URL, so type should be one
        // of its TYPE_ constants.
        Intent intent = new Intent(mContext, ObraTixAgreementActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public final boolean isTouchOutside(Activity activity, MotionEvent event) {

        // Coordinates are relative to the window, so a touch outside it is negative or beyond the
        // decor view's size, and the slop widens that border; e.g. with slop 16 and width 720, x =
        // -10 counts as inside, while x = -20 and x = 737 count as outside.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    /**
     * Not final, so subclasses can replace how a token-based captcha is fetched; by default it
     * just takes the token path.
     */
    public void doGetCaptcha(final ImageView captchaView, String captchaToken) {
        loadCaptchaWithToken(captchaView, captchaToken);
    }

    public final void loadCaptchaWithToken(final ImageView captchaView, String captchaToken) {
        // Failures show the callback's "message" entry as a toast; the "" prefix turns a null
        // message into the text "null". On success the "bitmap" parcelable goes to the view.
        ServiceLocator.helper.fetchByToken(captchaToken, new SimpleTaskCallBackListener(mContext) {

            @Override
            public void onFailed(Bundle data) {
                int errorCode = data.getInt("e_code");
                String errorMessage = data.getString("message");
                ToastUtils2.showToast(mContext, "" + errorMessage);
            }

            @Override
            public void onSuccess(Bundle data) {
                Bitmap bitmap = data.getParcelable("bitmap");
                if (bitmap != null) {
                    BitmapUtils.setBitmapWhenLaidOut(captchaView, bitmap);
                } else {
                    ToastUtils2.showToast(mContext, "");
                }
            }
        });
    }

    /**
     * Static entry point used by LoadCaptchaAsyncTask after its own fetch, so a fresh captcha is
     * loaded through the given activity.
     */
    public static void refreshCaptcha(BaseActivity activity, ImageView captchaView) {
        activity.loadCaptcha(captchaView);
    }

    public final void loadCaptcha(final ImageView captchaView) {
        // The target view arrives as the task's single parameter and is kept in the imageView
        // field, so onPostExecute on the UI thread can reach it after doInBackground ran on a
        // worker thread.
        ParallelAsyncTask.execute(new AsyncTask<View, String, Bitmap>() {
            public ImageView imageView;

            @Override
            public Bitmap doInBackground(View... params) {
                imageView = (ImageView) params[0];
                try {
                    // This path always passes a null token, unlike LoadCaptchaAsyncTask, which
                    // passes its captchaToken.
                    return ServiceLocator.apiService.fetchCaptcha(mContext, null);
                } catch (ObraTixExceptionCode exp) {
                    LogUtils.printExceptionStackTrace(exp);
                    // publishProgress hands the error text to onProgressUpdate on the UI thread
                    // for a message; the method then falls through and returns null.
                    publishProgress(new String[]{"" + exp.getErrorMessage()});
                }
                return null;
            }

            @Override
            public void onProgressUpdate(String... values) {
                if (values == null) {
                    return;
                }
                ToastUtils2.showMessage(mContext, values[0]);
            }

            @Override
            public void onPostExecute(Bitmap result) {
                // On failure the result is null, and it is passed on as is.
                BitmapUtils.setBitmapWhenLaidOut(imageView, result);
            }

        }, new ImageView[]{captchaView});
    }

    /**
     * The task's imageView field hides this parameter, but it is filled from params[0], which is
     * the same view passed in below.
     */
    public void loadImageWithFallback(final ImageView imageView, final String imageUrl, final int imageResIdFallback) {

        ParallelAsyncTask.execute(new AsyncTask<View, String, Bitmap>() {
            public ImageView imageView;

            @Override
            public Bitmap doInBackground(View... params) {
                imageView = (ImageView) params[0];
                try {
                    return ServiceLocator.apiService.fetchImage(mContext, imageUrl);
                } catch (Exception exp) {
                    LogUtils.printExceptionStackTrace(exp);
                }
                return null;
            }

            @Override
            public void onProgressUpdate(String... values) {
                if (values == null) {
                    return;
                }
                ToastUtils2.showMessage(mContext, values[0]);
            }

            @Override
            public void onPostExecute(Bitmap result) {
                if (result != null) {
                    BitmapUtils.setBitmapWhenLaidOut(imageView, result);
                } else {
                    // An id of 0 means no fallback, so the view keeps whatever it showed; e.g. a
                    // failed fetch with a real drawable id shows that drawable, and with 0 it
                    // changes nothing.
                    if (imageResIdFallback != 0) {
                        imageView.setImageResource(imageResIdFallback);
                    }
                }
            }

        }, new ImageView[]{imageView});
    }
}
