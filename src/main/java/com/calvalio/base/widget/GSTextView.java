/*
 * A TextView that draws itself as a rounded button, with a background and text colors that change
 * while pressed. Constructors take colors from literal XML values and an app styleable. Setters
 * only store fields. onSizeChanged rebuilds the drawable and color list from those fields, so a
 * setter's change appears only at the next size change. onDraw shifts the canvas so the text and a
 * left compound drawable sit together in the horizontal middle.
 */
package com.calvalio.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

public class GSTextView extends TextView {

    // Hot-patch hook; each method first asks PatchProxy whether a patch replaces it.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Normal text color. applyBackground also uses it as the normal stroke color, and swaps in
     * white when it is 0.
     */
    public int textColor = Color.WHITE;
    public int backgroundColor = 0xff4fbdea;
    public float cornerRadius;
    /**
     * Pressed background. When the styleable resolves, the constructor replaces it with index 1,
     * which falls back to backgroundColor, meaning no visible press change.
     */
    public int pressedBackgroundColor = 0xff20aae2;
    public int pressedTextColor = Color.WHITE;
    /**
     * Stroke width in pixels. It defaults to 0, so no border shows.
     */
    public int strokeWidth;

    public GSTextView(Context context) {
        super(context);
        // This path neither calls makeClickable nor sets a radius, so cornerRadius stays 0.
        setTextColor(Color.WHITE);
    }

    public GSTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public GSTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        makeClickable();
        cornerRadius = DensityUtil.dip2px(context, 24);
        if (attrs != null) {
            // Reads the raw attribute text. Only literal values starting with "#" are parsed, so a
            // value such as "@color/x" keeps the default. Color.parseColor throws
            // IllegalArgumentException on a malformed literal.
            String bgstr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background");
            if (TextUtils.isEmpty(bgstr)) {
                backgroundColor = 0xff4fbdea;
            } else if (bgstr.startsWith("#")) {
                backgroundColor = Color.parseColor(bgstr);
            }
            String textcolorstr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
            if (TextUtils.isEmpty(textcolorstr)) {
                textColor = Color.WHITE;
            } else if (textcolorstr.startsWith("#")) {
                textColor = Color.parseColor(textcolorstr);
            }
        }
        // Looks up the styleable array by name at runtime. If the result is null or empty, the
        // 24dp radius and the field defaults stay.
        int[] res = ResourceUtil.getResourceDeclareStyleableIntArray(context, "GSTextView");
        if (res != null && res.length > 0) {
            TypedArray ta = context.obtainStyledAttributes(attrs, res);
            // Index 0 is the radius. If it is absent the default is 0, which overrides the 24dp
            // set above.
            cornerRadius = ta.getDimensionPixelSize(0, 0);
            pressedBackgroundColor = ta.getColor(1, backgroundColor);
            ta.recycle();
        }
    }

    public final void makeClickable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12588, new Class[0],
                void.class).isSupported) {
            return;
        }
        setClickable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12589,
                new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // getCompoundDrawables returns left, top, right and bottom, so index 0 is the left one.
        Drawable[] arrayOfDrawable = getCompoundDrawables();
        if (arrayOfDrawable.length > 0) {
            final Drawable drawableLeft = arrayOfDrawable[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: a width of 300, a text width of 100, a drawable width of 24 and padding
                // of 8 give a body of 132, so the canvas moves right by 84.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 12590,
                new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawables are rebuilt from the current fields here, which is when setter values take
        // effect.
        applyBackground(backgroundColor, pressedBackgroundColor, cornerRadius, strokeWidth);
        applyTextColor(textColor, pressedTextColor);
    }

    public void setBgcDrawable(int normal, int pressed) {
        backgroundColor = normal;
        pressedBackgroundColor = pressed;
    }

    public void setCorner(float r) {
        this.cornerRadius = r;
    }

    public void setStroke(int width) {
        this.strokeWidth = width;
    }

    public void setTextColor(int normal, int pressed) {
        textColor = normal;
        pressedTextColor = pressed;
    }

    /**
     * Same effect as setTextColor(int, int).
     */
    public void setTxtC(int normal, int pressed) {
        textColor = normal;
        pressedTextColor = pressed;
    }

    public final void applyTextColor(int textColor, int pressedtextColor) {
        if (PatchProxy.proxy(new Object[]{textColor, pressedtextColor}, this, changeQuickRedirect, false, 12591,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Equal colors need no state list, so a single color is set.
        if (textColor == pressedtextColor) {
            setTextColor(textColor);
        } else {
            // ColorStateList takes the first matching state set, and the empty set matches every
            // state, so pressed must come first.
            int[] color = {pressedtextColor, textColor};
            int[][] states = {{android.R.attr.state_pressed}, {}};
            ColorStateList colorStateList = new ColorStateList(states, color);
            setTextColor(colorStateList);
        }
    }

    public final void applyBackground(int bgcolor, int pressedBgcolor, float corner, int stroke) {
        if (PatchProxy.proxy(new Object[]{bgcolor, pressedBgcolor, corner, stroke}, this, changeQuickRedirect, false,
                12592, new Class[]{int.class, int.class, float.class, int.class}, void.class).isSupported) {
            return;
        }
        GradientDrawable bgdrawable = new GradientDrawable();
        GradientDrawable bgpdrawable = new GradientDrawable();
        bgdrawable.setCornerRadius(corner);
        // The stroke color comes from the textColor field, not from a parameter.
        bgdrawable.setStroke(stroke, textColor != 0 ? textColor : Color.WHITE);
        bgdrawable.setColor(bgcolor);
        if (bgcolor == pressedBgcolor) {
            setBackgroundDrawable(bgdrawable);
        } else {
            bgpdrawable.setCornerRadius(corner);
            // Stroke and fill share pressedBgcolor, so the pressed border blends into the fill.
            bgpdrawable.setStroke(stroke, pressedBgcolor);
            bgpdrawable.setColor(pressedBgcolor);
            StateListDrawable states = new StateListDrawable();
            // StateListDrawable also takes the first match, so the pressed state is added before
            // the catch-all.
            states.addState(new int[]{android.R.attr.state_pressed}, bgpdrawable);
            states.addState(new int[]{}, bgdrawable);
            setBackgroundDrawable(states);
        }
    }
}
