/*
 * A full-size FrameLayout that wraps one view, inflated from the layout resource looked up by the
 * name gsc_floating_default_layout, and keeps it in mRootFloatView.
 */
package com.calvalio.floatball.widget;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class FloatDefaultLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View mRootFloatView;

    public FloatDefaultLayout(Application application) {
        super(application, null);
        // -1 is MATCH_PARENT on both axes, and gravity 17 is Gravity.CENTER, which places this
        // view when its parent is a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = 17;
        addView(createView(application));
    }

    /**
     * When the redirect reports the call as supported, its view is returned and mRootFloatView is
     * left unset.
     */
    public View createView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13285, new Class[]{Context.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.mRootFloatView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_floating_default_layout"), (ViewGroup) null);
        // UNSPECIFIED specs (size 0, mode 0) give the view its natural size before it is attached,
        // so its measured width and height are readable at once.
        this.mRootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        return this.mRootFloatView;
    }
}
