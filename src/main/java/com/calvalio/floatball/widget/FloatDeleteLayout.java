/*
 * A FrameLayout holding the view inflated from gsc_floating_delete_layout, placed with
 * caller-given params that it keeps in mWmParams. hide() and show() switch it between GONE and
 * VISIBLE. upDataView() re-applies the stored params and redraws.
 */
package com.calvalio.floatball.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class FloatDeleteLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View mRootFloatView;
    /**
     * The caller's object itself, so field changes made through it are what upDataView() applies.
     */
    public FrameLayout.LayoutParams mWmParams;

    public FloatDeleteLayout(Context context, FrameLayout.LayoutParams layoutParams) {
        super(context, null);
        init(context, layoutParams);
    }

    private void init(Context context, FrameLayout.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{context, layoutParams}, this, changeQuickRedirect, false, 13286, new Class[]{Context.class, FrameLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mWmParams = layoutParams;
        // These params describe where this layout sits in its own parent, not where the child
        // sits.
        setLayoutParams(layoutParams);
        addView(createView(context));
    }

    private void upDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting params again, even the same instance, requests a new layout, so edits to
        // mWmParams fields take effect.
        setLayoutParams(this.mWmParams);
        invalidate();
    }

    public View createView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13288, new Class[]{Context.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.mRootFloatView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_floating_delete_layout"), (ViewGroup) null);
        // Measured UNSPECIFIED to give the inflated view its natural size before it is attached.
        this.mRootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        return this.mRootFloatView;
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 8 is View.GONE, so while hidden the layout also gives up its space in the parent.
        setVisibility(8);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 0 is View.VISIBLE.
        setVisibility(0);
    }
}
