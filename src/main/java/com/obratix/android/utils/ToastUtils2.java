package com.obratix.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;

/**
 * Toasts of this package, shown through the common toast helper. A null context or an empty text
 * shows nothing.
 */
public class ToastUtils2 {

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Failures in the common toast helper are logged, not thrown, so a toast never breaks the
        // caller.
        try {
            ToastUtils.showToast(context, text);
        } catch (Throwable t) {
            LogUtils.printThrowableStackTrace(t);
        }
    }

    /**
     * show, showMessage and showErrorToast are the same call, so error toasts look no different.
     */
    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showErrorToast(Context context, String text) {
        showToast(context, text);
    }
}
