/*
 * Shows a dialog built from a caller-chosen layout and forwards clicks on chosen child views to
 * one callback. showDialog creates and shows the dialog, which runs onCreate and inflates the
 * layout, and setViewListener must come after that so its view ids resolve. Each method first
 * calls PatchProxy, and when that result is marked supported it returns the proxied result instead
 * of running its own body.
 */
package com.calvalio.base.utils;

import com.calvalio.webcontainer.util.ResourceUtil;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CommonDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int itemLayoutId;
    /**
     * 点击外部或返回键是否可关闭弹窗(默认不可以 -- false)
     */
    public boolean mIsDismiss = false;

    public OnCloseListener mListener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, int viewId);
    }

    public CommonDialog(Context context, int themeResId, int itemLayoutId) {
        super(context, themeResId);
        this.itemLayoutId = itemLayoutId;
    }

    public static CommonDialog showDialog(Context context, int itemLayoutId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, itemLayoutId}, null, changeQuickRedirect, true, 12358, new Class[]{Context.class, Integer.TYPE}, CommonDialog.class);
        if (proxyResult.isSupported) {
            return (CommonDialog) proxyResult.result;
        }
        int styleId = ResourceUtil.getStyleId(context, "gsc_dialog_common");
        CommonDialog dialog = new CommonDialog(context, styleId, itemLayoutId);
        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12359, new Class[]{Bundle.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(itemLayoutId);

        // Outside touches and the back key both follow mIsDismiss as it is when onCreate runs, so
        // with the default false the dialog closes only from code.
        setCanceledOnTouchOutside(mIsDismiss);
        setCancelable(mIsDismiss);

    }

    /**
     * 点击外部关闭
     *
     * @param dismiss 设置点击外部是否关闭弹窗,默认false
     */
    public CommonDialog setOnTouchOutside(boolean dismiss) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dismiss ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 12360, new Class[]{Boolean.TYPE}, CommonDialog.class);
        if (proxyResult.isSupported) {
            return (CommonDialog) proxyResult.result;
        }
        // Storing the flag matters before creation, because onCreate then applies it to the back
        // key too; after creation, only outside touches change here.
        this.mIsDismiss = dismiss;
        setCanceledOnTouchOutside(dismiss);

        return this;
    }

    public CommonDialog setViewListener(OnCloseListener listener, int... viewIds) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener, viewIds}, this, changeQuickRedirect, false, 12361, new Class[]{OnCloseListener.class, int[].class}, CommonDialog.class);
        if (proxyResult.isSupported) {
            return (CommonDialog) proxyResult.result;
        }
        mListener = listener;
        for (int id : viewIds) {
            // findViewById only searches the inflated layout, so every id must exist in
            // itemLayoutId or this line receives null and throws.
            findViewById(id).setOnClickListener(this);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12362, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (mListener != null) {
            // Passes the dialog and the clicked id, so a single listener can tell several buttons
            // apart and dismiss the dialog.
            mListener.onClick(this, v.getId());
        }
    }
}
