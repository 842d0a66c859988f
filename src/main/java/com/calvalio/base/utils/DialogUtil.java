/*
 * Creates non-cancelable loading dialogs through a lazily created singleton. Both public methods
 * go through the private builder, which returns null for a null Context or any error during
 * construction. showProgress shows the dialog itself, while getProgress returns an unshown one for
 * the caller to show and dismiss. No dialog is stored here.
 */
package com.calvalio.base.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 弹窗工具类，使用Dialog实现loading界面
 */
public class DialogUtil {

    public static DialogUtil instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    public synchronized static DialogUtil getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12424, new Class[0], DialogUtil.class);
        if (proxyResult.isSupported) {
            return (DialogUtil) proxyResult.result;
        }
        // The method lock and the inner block both use DialogUtil.class, and the lock is
        // reentrant, so the first caller creates the instance and every later caller gets the same
        // one.
        if (instance == null) {
            synchronized (DialogUtil.class) {
                if (instance == null) {
                    instance = new DialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 显示 等待提示框
     * @param mContext
     */
    public void showProgress(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 12425, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result is skipped, so nothing is shown for a null Context or a failed
        // construction.
        LoadProgressDialog dialog = showProgress(mContext, false);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 获取弹窗实例
     * @param mContext
     * @return
     */
    public LoadProgressDialog getProgress(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 12426, new Class[]{Context.class}, LoadProgressDialog.class);
        if (proxyResult.isSupported) {
            return (LoadProgressDialog) proxyResult.result;
        }
        // The caller must check for null, then call show and later dismiss itself.
        return showProgress(mContext, false);
    }

    private LoadProgressDialog showProgress(Context mContext, boolean cancelable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, cancelable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 12427, new Class[]{Context.class, Boolean.TYPE}, LoadProgressDialog.class);
        if (proxyResult.isSupported) {
            return (LoadProgressDialog) proxyResult.result;
        }
        if (mContext == null) {
            return null;
        }
        try {
            // Both public callers pass false, so the resulting dialog ignores the back key and
            // outside touches.
            LoadProgressDialog mProgress = new LoadProgressDialog(mContext, cancelable);
            mProgress.setCancelable(cancelable);// 设置是否可以通过点击Back键取消
            mProgress.setCanceledOnTouchOutside(cancelable);// 设置在点击Dialog外是否取消Dialog进度条
            return mProgress;
        } catch (Throwable t) {
            return null;
        }
    }

}
