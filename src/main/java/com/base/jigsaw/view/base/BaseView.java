/*
 * Holds a parsed view's settings and turns them into Android layout parameters: setAttribute maps
 * numbered attribute codes and string values onto pixel sizes, margins, gravity and background
 * fields, and the two builders read those fields into LinearLayout or RelativeLayout params. The
 * ViewConfig's Context drives every dp-to-pixel conversion, so it must be set before sizes arrive.
 * setBackground and refresh need getNativeView to return a view. Methods that call
 * PatchProxy.proxy return its result instead when isSupported is set.
 */
package com.base.jigsaw.view.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.utils.DensityUtil;
import com.base.jigsaw.view.interfaces.IView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BaseView<T extends View> implements IView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int configuration;
    public IJException exception;
    /**
     * Horizontal placement inside the parent, set by attribute 17; it starts at 0, which the
     * builders treat as left.
     */
    public int layoutGravity;
    public ViewGroup.LayoutParams layoutParams;
    /**
     * Margins in pixels, converted from dp in setAttribute and applied by both layout-params
     * builders.
     */
    public int mDrawBottom;
    public int mDrawLeft;
    public int mDrawRight;
    public int mDrawTop;
    /**
     * Gravity of the content, parsed from attribute 6 and stored as given; the constructor starts
     * it at Gravity.LEFT|Gravity.TOP.
     */
    public int mGravity;
    public String mBackgroundColor;
    public String mBackgroundImage;
    /**
     * Width and height in pixels from attributes 1 and 2; they stay 0 when those attributes never
     * arrive, which gives zero-sized layout params.
     */
    public int mMeasuredHeight;
    public int mMeasuredWidth;
    public ViewCache mViewCache;
    public ViewConfig mViewConfig;

    @Override
    public int getComMeasuredWidth() {
        return this.mMeasuredWidth;
    }

    @Override
    public int getComMeasuredHeight() {
        return this.mMeasuredHeight;
    }

    public T getNativeView() {
        return null;
    }

    public IJException getException() {
        return this.exception;
    }


    public BaseView(ViewConfig baseViewConfig, ViewCache viewCache, IJException iJException) {
        this.mViewConfig = baseViewConfig;
        this.mViewCache = viewCache;
        this.exception = iJException;
        this.mGravity = Gravity.LEFT|Gravity.TOP;
    }

    public void configuration(int configuration) {
        this.configuration = configuration;
    }


    /**
     * 创建布局后需要执行的逻辑
     */
    public void onParseView(){

    }

    public void setAttribute(int attr, String value) {
        if (PatchProxy.proxy(new Object[]{new Integer(attr), value}, this, changeQuickRedirect, false, 2654, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (attr) {
            case 1:
                // Size and margin codes take a whole number of dp and store pixels: value "100" at
                // density 2 gives 200, while a value such as "12.5" makes Integer.parseInt throw
                // NumberFormatException.
                this.mMeasuredWidth = DensityUtil.dip2px(this.mViewConfig.getContext(), (float) Integer.parseInt(value));
                return;
            case 2:
                this.mMeasuredHeight = DensityUtil.dip2px(this.mViewConfig.getContext(), (float) Integer.parseInt(value));
                return;
            case 3:
                this.mDrawLeft = DensityUtil.dip2px(this.mViewConfig.getContext(), (float) Integer.parseInt(value));
                return;
            case 4:
                this.mDrawTop = DensityUtil.dip2px(this.mViewConfig.getContext(), (float) Integer.parseInt(value));
                return;
            case 5:
                // Stored without calling refresh, unlike setBackground, so it can be set before
                // any native view exists.
                this.mBackgroundColor = value;
                return;
            case 6:
                this.mGravity = Integer.parseInt(value);
                return;
            case 9:
                this.mDrawRight = DensityUtil.dip2px(this.mViewConfig.getContext(), (float) Integer.parseInt(value));
                return;
            case 16:
                this.mDrawBottom = DensityUtil.dip2px(this.mViewConfig.getContext(), (float) Integer.parseInt(value));
                return;
            case 17:
                this.layoutGravity = Integer.parseInt(value);
                return;
            case 7:
                this.mBackgroundImage = value;
                return;
            default:
                return;
        }
    }

    public int getAlign() {
        return this.mGravity;
    }

    public int getLayoutAlign() {
        return this.layoutGravity;
    }

    public LinearLayout.LayoutParams getLinerLayoutParams(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2651, new Class[0], LinearLayout.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getComMeasuredWidth(), getComMeasuredHeight());
        int align = 0;
        // layout align: 0 = left, 1 = center, 2 = right
        if (getLayoutAlign() == 0) {
            align = 0|Gravity.LEFT;
        } else if (1 == getLayoutAlign()) {
            align = 0|Gravity.CENTER_HORIZONTAL;
        } else if (2 == getLayoutAlign()) {
            align = 0|Gravity.RIGHT;
        }

        // With no matching code, align stays 0, which leaves no horizontal gravity.
        lp.gravity=align;

        // Margins are the dp-converted draw offsets, in left, top, right, bottom order.
        lp.setMargins( mDrawLeft, mDrawTop, mDrawRight,  mDrawBottom);
        return lp;
    }

    public RelativeLayout.LayoutParams getRelativeLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2650, new Class[0], RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getComMeasuredWidth(), getComMeasuredHeight());
        int align = 0;
        // The same 0, 1 and 2 codes each select one RelativeLayout rule verb, which is applied
        // without an anchor.
        if (getLayoutAlign() == 0) {
            align = 9;
        } else if (1 == getLayoutAlign()) {
            align = 13;
        } else if (2 == getLayoutAlign()) {
            align = 11;
        }
        lp.addRule(align);
        lp.setMargins( mDrawLeft, mDrawTop, mDrawRight,  mDrawBottom);
        return lp;
    }

    /**
     * Returns its argument unchanged, and the layoutParams field is not written here.
     */
    public ViewGroup.LayoutParams setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams;
    }

    public void setBackground(String backgroundColor) {
        if (PatchProxy.proxy(new Object[]{backgroundColor}, this, changeQuickRedirect, false, 2652, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the string as given and redraws at once; the string is not parsed or checked
        // here.
        this.mBackgroundColor = backgroundColor;
        refresh();
    }

    public void setBackgroundImage(String backgroundImage) {
        this.mBackgroundImage = backgroundImage;
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2653, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            getNativeView().invalidate();
        }
    }

    /**
     * Factory matching the constructor's three arguments, so code holding an IBuilder can create a
     * BaseView without calling a constructor directly.
     */
    public interface IBuilder{
        BaseView build(ViewConfig viewConfig, ViewCache viewCache, IJException exception);
    }
}
