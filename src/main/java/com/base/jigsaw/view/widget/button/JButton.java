/*
 * Shows a text view as a native Android Button, with an optional background color. setAttribute
 * first passes every attribute to the parent, then keeps a non-empty value of attribute 769 in
 * btnColor. onParseView runs the parent's parsing, then applies the stored background color and
 * the inherited mTextColor to the button. The nested Builder creates instances unless the patch
 * proxy supplies a result.
 */
package com.base.jigsaw.view.widget.button;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.view.base.BaseView;
import com.base.jigsaw.view.widget.textview.JTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class JButton extends JTextView {

    /**
     * PatchProxy checks this in each method; when the proxy reports support, the method's own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Button button;
    public String btnColor;

    public JButton(ViewConfig config, ViewCache cache, IJException ex) {
        super(config,cache, ex);
        // The Button is created once here, and getNativeView returns this same instance.
        button = new Button(config.getContext());
    }

    @Override
    public View getNativeView() {
        return button;
    }

    @Override
    public void onParseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onParseView();
        // Must run after super.onParseView(). Color.parseColor throws on null or unparsable
        // strings, so the background is only set when attribute 769 supplied a color.
        if (!TextUtils.isEmpty(btnColor)) {
            button.setBackgroundColor(Color.parseColor(btnColor));
        }
        // The text color is applied with no empty check, so mTextColor must already hold a
        // parsable color string here, or Color.parseColor throws.
        button.setTextColor(Color.parseColor(mTextColor));
    }

    @Override
    public void setAttribute(int attribute, String value) {
        if (PatchProxy.proxy(new Object[]{new Integer(attribute), value}, this, changeQuickRedirect, false, 2656, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent handles every attribute first, including 769; this class only adds the
        // background color.
        super.setAttribute(attribute, value);
        switch (attribute) {
            // button background color
            case 769:
                // A null or empty value leaves any earlier btnColor as it was.
                if (!TextUtils.isEmpty(value)) {
                    btnColor = value;
                    break;
                }
                break;
        }
    }

    public static class Builder implements BaseView.IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseView build(ViewConfig config, ViewCache cache, IJException ex) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config, cache, ex}, this, changeQuickRedirect, false, 2657, new Class[]{ViewConfig.class, ViewCache.class, IJException.class}, BaseView.class);
            if (proxy.isSupported) {
                return (BaseView) proxy.result;
            }
            // When the proxy is not supported, a new JButton is built from the same config, cache
            // and exception handler.
            return new JButton(config,cache, ex);
        }
    }
}
