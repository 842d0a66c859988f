/*
 * A loading dialog with the gsc_Dialog style and the gsc_layout_loadprogress layout, both resolved
 * by name through ResourceUtil; its cancelability is fixed by the constructor flag.
 */
package com.calvalio.base.utils;

import com.calvalio.webcontainer.util.ResourceUtil;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoadProgressDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean canCancel;
    public Context mContext;

    public LoadProgressDialog(Context context,boolean cancel) {
        // The style is resolved here because Dialog receives its theme through the constructor.
        super(context, ResourceUtil.getStyleId(context,"gsc_Dialog"));
        canCancel=cancel;
        mContext=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12448, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext,"gsc_layout_loadprogress"));
        // The same flag governs both back-button cancel and touch-outside cancel, so a
        // non-cancelable instance has to be dismissed from code.
        setCancelable(this.canCancel);
        setCanceledOnTouchOutside(this.canCancel);
    }
}
