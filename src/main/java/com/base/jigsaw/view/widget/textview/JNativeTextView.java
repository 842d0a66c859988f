/*
 * Renders a text element through a plain Android TextView. Attributes arrive through the inherited
 * JTextView.setAttribute. onParseView then copies text size, background, lines, ellipsize, color,
 * style, gravity and text onto the native TextView. Unlike JGSTextView, it sets no corner, left
 * drawable or padding. build, onParseView and setText defer to the PatchProxy result when that
 * result is marked supported.
 */
package com.base.jigsaw.view.widget.textview;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.jigsaw.view.base.BaseView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class JNativeTextView extends JTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory returning a new JNativeTextView for each build call.
     */
    public static class Builder implements IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig context, ViewCache viewCache, IJException exception) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, viewCache, exception}, this, changeQuickRedirect, false,
                    2674, new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            if (result.isSupported) {
                return (BaseView) result.result;
            }
            return new JNativeTextView(context, viewCache, exception);
        }

    }

    /**
     * Created once in the constructor and reconfigured on every onParseView.
     */
    public TextView mNativeView;

    public JNativeTextView(ViewConfig context, ViewCache viewCache, IJException exception) {
        super(context, viewCache, exception);
        mNativeView = new TextView(context.getContext());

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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2673, new Class[0], void.class).isSupported) {
            return;
        }
        super.onParseView();
        try {
            // The size is already in pixels after JTextView's sp conversion, so PX avoids scaling
            // it a second time.
            mNativeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

            if (!TextUtils.isEmpty(mBackgroundColor)) {
                mNativeView.setBackgroundColor(Color.parseColor(mBackgroundColor));
            }

            if (mLines > 0) {
                mNativeView.setLines(mLines);
            }

            // -1 means unset; an index larger than TruncateAt has values throws into the catch.
            if (mEllipsize >= 0) {
                mNativeView.setEllipsize(TextUtils.TruncateAt.values()[mEllipsize]);
            }

            if (!TextUtils.isEmpty(mTextColor)) {
                mNativeView.setTextColor(Color.parseColor(mTextColor));
            }

            mNativeView.setTypeface(mNativeView.getTypeface(), mTextStyle);

            int align = 0;
            // Same Gravity mapping as JGSTextView: 0 gives CENTER_VERTICAL|LEFT, 1 gives CENTER, 2
            // gives CENTER_VERTICAL|RIGHT, and anything else sets no flags.
            if (getAlign() == 0) {
                align = 0x13;
            } else if (1 == getAlign()) {
                align = 0x11;
            } else if (2 == getAlign()) {
                align = 0x15;
            }

            mNativeView.setGravity(align);

            // Null or empty text becomes "" so the reused widget does not keep earlier text.
            if (!TextUtils.isEmpty(mText)) {
                setText(mText);
            } else {
                setText("");
            }
        } catch (Exception e) {
            // A thrown exception, for example from Color.parseColor on a malformed string, skips
            // every later step and is reported to the handler.
            getException().onError(JExceptionConstant.getName(2));
        }
    }

    @Override
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2672, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Only the widget is updated; mText and refresh are left alone.
        mNativeView.setText(text);
    }
}
