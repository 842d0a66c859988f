/*
 * Base task listener for callers that ignore the result data. onStart shows a progress dialog with
 * a "sending data, please wait" text, onFailed toasts the error bundle's "message", and onFinish
 * dismisses the dialog. The remaining TaskCallBackListener methods are left to subclasses.
 */
package com.obratix.android.callbacklistener;

import android.content.Context;
import android.os.Bundle;

import com.obratix.android.utils.ProgressDialogHelper;
import com.obratix.android.utils.ToastUtils2;

/**
 * 不关心返回数据的抽象基类
 *
 */
public abstract class SimpleTaskCallBackListener implements TaskCallBackListener {
    /**
     * 显示ProgressDialog用到的context
     */
    public Context context;

    public SimpleTaskCallBackListener(Context context){
        this.context=context;
    }

    @Override
    public void onStart() {
        ProgressDialogHelper.showProgress(context, null, "数据发送中，请稍候...", true, false);
    }

    @Override
    public void onFailed(Bundle errorInfo) {
        // If the bundle has no "message" key, the toast gets null as its text.
        String errorMessage=errorInfo.getString("message");
        ToastUtils2.showToast(context, errorMessage);
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.dismissProgress();
    }
}
