/*
 * Renders a text element through a GSTextView, which also takes a corner radius and a left
 * drawable. setAttribute fills fields from key/value pairs, first through JTextView and then for
 * keys 262 and 263 here. onParseView later copies every stored field onto the native view, so
 * attributes must be set before it runs to take effect. build, onParseView, setAttribute and
 * setText first call PatchProxy and return its result instead when that result is marked
 * supported.
 */
package com.base.jigsaw.view.widget.textview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.jigsaw.utils.DensityUtil;
import com.base.jigsaw.utils.ResourceUtil;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class JGSTextView extends JTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory that hands back a fresh JGSTextView for each build call.
     */
    public static class Builder implements IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig context, ViewCache viewCache, IJException exception) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, viewCache, exception}, this, changeQuickRedirect, false,
                    2671, new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            if (result.isSupported) {
                return (BaseView) result.result;
            }
            return new JGSTextView(context, viewCache, exception);
        }

    }

    /**
     * Corner radius in pixels, converted from dp in setAttribute; stays 0 until key 262 arrives.
     */
    public int corner;

    /**
     * Drawable resource name for the left compound drawable, looked up by name in onParseView.
     */
    public String drawableLeft;

    public GSTextView mNativeView;

    public JGSTextView(ViewConfig context, ViewCache viewCache, IJException exception) {
        super(context, viewCache, exception);
        mNativeView = new GSTextView(context.getContext());
    }

    @Override
    public int getComMeasuredHeight() {
        return mMeasuredHeight;
    }

    @Override
    public int getComMeasuredWidth() {
        return mMeasuredWidth;
    }

    @Override
    public View getNativeView() {
        return mNativeView;
    }

    @Override
    public void onParseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2669, new Class[0], void.class).isSupported) {
            return;
        }
        super.onParseView();
        try {
            // mTextSize is already in pixels because JTextView converts it from sp, so the PX unit
            // keeps it from being scaled a second time.
            mNativeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

            if (!TextUtils.isEmpty(mBackgroundColor)) {
                mNativeView.setBackgroundColor(Color.parseColor(mBackgroundColor));
            }

            mNativeView.setCorner(corner);

            if (!TextUtils.isEmpty(drawableLeft)) {
                Drawable drawable = mViewConfig.getContext().getResources().getDrawable(ResourceUtil.getDrawableId(mViewConfig.getContext(), drawableLeft));
                // setCompoundDrawables draws only within bounds already set on the drawable, so a
                // fixed 60x60 pixel box is given here.
                drawable.setBounds(0, 0, 60, 60);
                mNativeView.setCompoundDrawables(drawable, null, null, null);
            }

            // Padding is a fixed 24 pixels on each side and is not taken from any attribute.
            mNativeView.setPadding(24, 24, 24, 24);
            if (mLines > 0) {
                mNativeView.setLines(mLines);
            }

            // mEllipsize indexes TruncateAt.values(); the default -1 skips this step, and an index
            // past the enum's end throws into the catch below.
            if (mEllipsize >= 0) {
                mNativeView.setEllipsize(TextUtils.TruncateAt.values()[mEllipsize]);
            }

            if (!TextUtils.isEmpty(mTextColor)) {
                mNativeView.setTextColor(Color.parseColor(mTextColor));
            }

            mNativeView.setTypeface(mNativeView.getTypeface(), mTextStyle);

            // As Gravity flags, 0x13 is CENTER_VERTICAL|LEFT, 0x11 is CENTER and 0x15 is
            // CENTER_VERTICAL|RIGHT; any other align value leaves 0, with no flags set.
            int align = 0;
            if (getAlign() == 0) {
                align = 0x13;
            } else if (1 == getAlign()) {
                align = 0x11;
            } else if (2 == getAlign()) {
                align = 0x15;
            }

            mNativeView.setGravity(align);

            // Null or empty text is written as "" so the reused widget does not keep text from an
            // earlier parse.
            if (!TextUtils.isEmpty(mText)) {
                setText(mText);
            } else {
                setText("");
            }
        } catch (Exception e) {
            // Any failure ends the remaining steps and is reported to the element's exception
            // handler; for example, a malformed background color string leaves the corner,
            // drawable and text unset.
            getException().onError(JExceptionConstant.getName(2));
        }
    }

    @Override
    public void setAttribute(int key, String value) {
        if (PatchProxy.proxy(new Object[]{new Integer(key), value}, this, changeQuickRedirect, false, 2670,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        super.setAttribute(key, value);

        switch (key) {
            // corner radius in dp
            case 262:
                if (!TextUtils.isEmpty(value)) {
                    // parseInt throws on non-numeric text, and no catch wraps it here.
                    int width = Integer.parseInt(value);
                    corner = DensityUtil.dip2px(mViewConfig.getContext(), width);
                }
                break;

            // left drawable resource name
            case 263:
                if (!TextUtils.isEmpty(value)) {
                    drawableLeft = value;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2668, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Writes straight to the widget, without storing into mText or calling refresh as
        // JTextView.setText does.
        mNativeView.setText(text);
    }
}
