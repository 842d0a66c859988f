/*
 * Fetches a captcha for captchaToken in the background and logs any failure; then, on the UI
 * thread, it clears BaseActivity.isFirstTimeGetCaptcha and asks the activity to load and show a
 * fresh captcha. The activity field must be set before execute, because doInBackground reads
 * activity.mContext; the String params are ignored.
 */
package com.obratix.android.activity;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.ServiceLocator;
import com.obratix.android.utils.LogUtils;

public class LoadCaptchaAsyncTask extends AsyncTask<String, Void, Void> {
    public BaseActivity activity;
    public ImageView captchaView;
    public String captchaToken;

    @Override
    public Void doInBackground(String... params) {
        try {
            ServiceLocator.apiService.fetchCaptcha(activity.mContext, captchaToken);
        } catch (ObraTixExceptionCode exp) {
            LogUtils.printExceptionStackTrace(exp);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        BaseActivity.isFirstTimeGetCaptcha = false;
        BaseActivity.refreshCaptcha(activity, captchaView);
    }
}
