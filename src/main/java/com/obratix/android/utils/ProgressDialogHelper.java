/*
 * Keeps one shared spinner ProgressDialog across the app, tied to the Activity that created it.
 * showProgress reuses the dialog while it is called with the same Activity and builds a new one
 * when the context changes. It then reapplies title, message and cancel settings and shows the
 * dialog. dismissProgress closes it only when it is showing and its Activity is not finishing.
 * Errors on either path are logged, not thrown.
 */
package com.obratix.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {

    public static ProgressDialog progressDialog = null;
    public static Activity dialogActivity = null;

    public static void showProgress(Context c, CharSequence title,
                                    CharSequence message, boolean indeterminate, boolean cancelable) {
        if (c == null) return;

        try {
            // Identity comparison: a new ProgressDialog is made only for a different context,
            // which must be an Activity for the cast below.
            if (dialogActivity != c) {
                progressDialog = new ProgressDialog(c);
                dialogActivity = (Activity) c;
            }
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(indeterminate);
            progressDialog.setCancelable(cancelable);
            // Touch-outside cancelling follows the same flag as back-key cancelling.
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.show();
        } catch (Throwable t) {
            LogUtils.printThrowableStackTrace(t);
        }
    }

    public static void dismissProgress() {
        try {
            // 仅在对话框正在显示且所属 Activity 未结束时关闭
            if (progressDialog == null || !progressDialog.isShowing()) {
                return;
            }
            if (dialogActivity == null) {

                return;
            }
            if (dialogActivity.isFinishing()) {

                return;
            }
            progressDialog.dismiss();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }

    }
}
