package com.calvalio.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar view: a {@link GSOvalImageView} clipped to the centred circle (negative radius) instead of the
 * rounded rectangle.
 */
public class GSRoundImageView extends GSOvalImageView {

    public GSRoundImageView(Context context) {
        this(context, null);
    }

    public GSRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it overrides any radius the parent read from XML attributes. The
        // negative value selects the circle.
        setRadius(-1);
    }
}
