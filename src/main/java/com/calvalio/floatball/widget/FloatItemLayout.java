/*
 * Builds one menu entry: a vertical, centred LinearLayout wrapping the view inflated from
 * gsc_floating_menu_item. init() adds that view, finds its ImageView and TextView by the names
 * img_menu and tv_menu, and fills them with the icon and label. If the icon is a frame animation,
 * init() starts it.
 */
package com.calvalio.floatball.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Menu item showing an icon above a label. iconRes is the drawable resource id of the icon and label is
 * the label text.
 */
public class FloatItemLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in init() from the inflated view; null before that.
     */
    public ImageView img;
    public View mRootFloatView;
    public TextView tv;

    public FloatItemLayout(Context context, LinearLayout.LayoutParams layoutParams, int iconRes, String label) {
        super(context, null);
        init(context, layoutParams, iconRes, label);
    }

    private void init(Context context, LinearLayout.LayoutParams layoutParams, int iconRes, String label) {
        if (PatchProxy.proxy(new Object[]{context, layoutParams, new Integer(iconRes), label}, this, changeQuickRedirect, false, 13291, new Class[]{Context.class, LinearLayout.LayoutParams.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setLayoutParams(layoutParams);
        // 1 is VERTICAL and 17 is Gravity.CENTER, so the inflated item is centred in this layout.
        setOrientation(1);
        setGravity(17);
        // createView must run before the lookups below, because it sets the mRootFloatView they
        // search.
        addView(createView(context));
        // Ids are resolved by name at runtime. If the inflated layout lacks either one,
        // findViewById returns null and the calls below throw.
        this.img = (ImageView) this.mRootFloatView.findViewById(ResourceUtil.getId(context, "img_menu"));
        this.tv = (TextView) this.mRootFloatView.findViewById(ResourceUtil.getId(context, "tv_menu"));
        this.img.setImageResource(iconRes);
        this.tv.setText(label);
        // AnimationDrawable frames do not advance until start() is called, so an animated icon is
        // started here.
        if (this.img.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) this.img.getDrawable()).start();
        }
    }

    public View createView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13292, new Class[]{Context.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent, so the root's own layout_ attributes are not applied; it is
        // then measured UNSPECIFIED to get its natural size.
        this.mRootFloatView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_floating_menu_item"), (ViewGroup) null);
        this.mRootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        return this.mRootFloatView;
    }
}
