/*
 * Holds the text attributes shared by the text elements and fills them from key/value pairs in
 * setAttribute. Subclasses read these fields in their onParseView and push them onto a native
 * widget. setText here stores new text and calls refresh only when the text differs, though both
 * subclasses override it. getNativeView, setAttribute and setText return the PatchProxy result
 * instead when it is marked supported.
 */
package com.base.jigsaw.view.widget.textview;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.utils.DensityUtil;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public abstract class JTextView<T extends TextView> extends BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means no line count; subclasses apply it only when it is above 0.
     */
    public int mLines = -1;

    /**
     * Index into TextUtils.TruncateAt.values(); -1 leaves ellipsizing off.
     */
    public int mEllipsize = -1;

    public String mText = "";

    /**
     * Non-empty by default, so the subclasses' color step runs even when no color attribute
     * arrives.
     */
    public String mTextColor = "#00000000";

    /**
     * Pixel size after sp conversion; stays 0 until key 259 is set.
     */
    public int mTextSize = 0;

    /**
     * Typeface style int, passed to setTypeface as is.
     */
    public int mTextStyle = Typeface.NORMAL;

    public JTextView(ViewConfig context, ViewCache viewCache, IJException exception) {
        super(context, viewCache, exception);
    }

    @Override
    public View getNativeView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2676, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return super.getNativeView();
    }

    public String getText() {
        return mText;
    }

    @Override
    public void setAttribute(int key, String value) {
        if (PatchProxy.proxy(new Object[]{new Integer(key), value}, this, changeQuickRedirect, false, 2677,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        super.setAttribute(key, value);

        // Empty or null values are ignored for every key, so text can't be cleared through key
        // 4097.
        if (!TextUtils.isEmpty(value)) {
            switch (key) {
                // text size in sp
                case 259:
                    if (!TextUtils.isEmpty(value)) {
                        // Integer.valueOf throws on non-numeric text; the size is converted from
                        // sp to pixels here so that onParseView can use the PX unit.
                        mTextSize = DensityUtil.sp2px(mViewConfig.getContext(), Integer.valueOf(value));
                    }
                    break;

                // text color
                case 260:
                    if (!TextUtils.isEmpty(value)) {
                        mTextColor = value;
                    }
                    break;

                // text style
                case 261:
                    if (!TextUtils.isEmpty(value)) {
                        mTextStyle = Integer.valueOf(value);
                    }
                    break;

                // text content
                case 4097:
                    mText = value;
                    break;
                default:
                    break;
            }
        }
    }

    public void setText(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2675, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so refresh runs only on a real change.
        if (!TextUtils.equals(value, mText)) {
            mText = value;
            refresh();
        }
    }
}
