/*
 * Keeps at most one loading dialog at a time in a singleton. createProgress and createDialog first
 * dismiss and cancel any dialog already held, then make a new non-cancelable one. createProgress
 * shows it, and createDialog returns it unshown. closeProgressDialog closes the held dialog, and
 * destroyDialogUtils also drops the singleton so the next getInstance builds a fresh one.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 弹窗工具类，使用Dialog实现loading界面
 */
public class DialogUtils {

    public static DialogUtils mDialogUtils;
    /**
     * The single tracked dialog, replaced by each create call.
     */
    public LoadProgressDialog mProgress;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单例创建dialog
     *
     * @return
     */
    public synchronized static DialogUtils getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12428, new Class[0], DialogUtils.class);
        if (proxyResult.isSupported) {
            return (DialogUtils) proxyResult.result;
        }
        // Created on the first call; later calls return the same object until destroyDialogUtils
        // clears it.
        if (mDialogUtils == null) {
            synchronized (DateUtils.class) {
                if (mDialogUtils == null) {
                    mDialogUtils = new DialogUtils();
                }
            }
        }
        return mDialogUtils;
    }

    public void destroyDialogUtils(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
                mProgress.cancel();
                mProgress = null;
            }
        }
        // Clearing the static field makes the next getInstance create a new object, while this
        // instance stays usable by anyone still holding it.
        if (mDialogUtils != null){
            mDialogUtils = null;
        }
    }

    /**
     * The instance methods are synchronized, so close and create calls on the same object run one
     * at a time.
     */
    public synchronized void closeProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a showing dialog is dismissed and cleared. One returned by createDialog and never
        // shown stays referenced until the next create call replaces it.
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
                mProgress.cancel();
                mProgress = null;
            }
        }
    }

    public synchronized void createProgress(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 12431, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closing the previous dialog first keeps only one on screen and lets the old one be
        // released.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
        mProgress = new LoadProgressDialog(mContext, false);
        mProgress.show();
    }

    public synchronized LoadProgressDialog createDialog(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 12432, new Class[]{Context.class}, LoadProgressDialog.class);
        if (proxyResult.isSupported) {
            return (LoadProgressDialog) proxyResult.result;
        }
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
        mProgress = new LoadProgressDialog(mContext, false);
        return mProgress;
    }

}
