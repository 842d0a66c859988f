/*
 * Mutable holder for indicator settings taken by CircleIndicator.applyConfig: size, margin,
 * animator and drawable resource ids, orientation and gravity, all read through public fields.
 */
package com.calvalio.announcement.view.indicator;

import gsc.support.annotation.AnimatorRes;
import gsc.support.annotation.DrawableRes;

public class IndicatorOptions {

    public int indicatorWidth;
    public int indicatorHeight;
    public int indicatorMargin;


    @AnimatorRes
    public int animatorResId;
    @AnimatorRes
    public int animatorReverseResId;

    @DrawableRes
    public int backgroundResId;
    @DrawableRes
    public int unselectedBackgroundResId;

    public int orientation;
    public int gravity;

    /**
     * unselectedBackgroundResId is not assigned here, so it keeps Java's default of 0, while
     * backgroundResId starts at -1.
     */
    public IndicatorOptions() {
        indicatorWidth              = -1;
        indicatorHeight             = -1;
        indicatorMargin             = -1;
        animatorResId               = -1;
        animatorReverseResId        = 0;
        backgroundResId             = -1;
        orientation                 = 0;
        gravity                     = 17;
    }

}
