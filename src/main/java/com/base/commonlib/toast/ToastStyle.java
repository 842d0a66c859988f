/*
 * Bundles a toast's background colour, text colour and gravity into one value that ToastUtils
 * reads when it builds a toast view. The four presets all use white text and centred gravity, and
 * differ only in background colour.
 */
package com.base.commonlib.toast;

import android.graphics.Color;
import android.view.Gravity;

public class ToastStyle {
    public static ToastStyle DEFAULT = new ToastStyle(Color.parseColor("#C0C0C0"), Color.parseColor("#FFFFFF"), Gravity.CENTER);
    public static ToastStyle PINK = new ToastStyle(Color.parseColor("#FFB3D9"), Color.parseColor("#FFFFFF"), Gravity.CENTER);
    public static ToastStyle TRANSLUCENT = new ToastStyle(Color.parseColor("#99000000"), Color.parseColor("#FFFFFF"), Gravity.CENTER);
    public static ToastStyle BLUE = new ToastStyle(Color.parseColor("#66DAFF"), Color.parseColor("#FFFFFF"), Gravity.CENTER);
    /**
     * Colours are packed ARGB ints as returned by Color.parseColor. These fields and the presets
     * are public and not final, so writing to a preset changes every toast built from it
     * afterwards.
     */
    public int mBackgroundColor;
    public int mGravity;
    public int mTextColor;

    public ToastStyle(int backgroundColor, int textColor, int gravity) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        mGravity = gravity;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getGravity() {
        return mGravity;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
