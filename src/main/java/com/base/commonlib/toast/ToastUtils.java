/*
 * Builds and shows custom toasts from shared static settings. init stores a context and returns a
 * Config, whose apply copies the chosen values into the static fields. Every showToast overload
 * funnels into getToast, which wraps a rounded, coloured TextView in a Toast. Because the context
 * and style are shared, a call with a new context replaces the one that later context-free calls
 * use.
 */
package com.base.commonlib.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Set by init and overwritten by each showToast that takes a context; while it is null,
     * getToast returns null and nothing is shown.
     */
    public static Context mContext;
    public static ToastStyle mToastStyle = ToastStyle.DEFAULT;
    public static float cornerRadius = 15;
    public static float textSize = 12;
    public static int paddingTop = 20;
    public static int paddingBottom = 20;
    public static int paddingLeft = 20;
    public static int paddingRight = 20;
    public static Toast lastToast = null;
    public static boolean allowQueue = true;

    public static Config init(Context context) {
        mContext = context;
        return new Config();
    }

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, CharSequence text) {
        ToastUtils.showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(CharSequence text, int duration) {
        ToastUtils.showToast(mContext, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        // The application context is stored instead of the caller's context. A null context clears
        // the stored one, so this call and later context-free calls show nothing until a context
        // is given again.
        mContext = context != null ? context.getApplicationContext() : null;
        Toast toast = getToast(text, duration);
        if (toast != null) {
            toast.show();
        }
    }

    public static void showToast(Context context, ToastStyle style, CharSequence text, int duration) {
        mContext = context != null ? context.getApplicationContext() : null;
        Toast toast = getToast(style, text, duration);
        if (toast != null) {
            toast.show();
        }
    }

    public static Toast getToast(CharSequence msg, int duration) {
        return getToast(mToastStyle, msg, duration);
    }

    public static Toast getToast(ToastStyle style, CharSequence msg, int duration) {
        // A null or empty message yields null rather than an empty toast.
        if (mContext != null && !TextUtils.isEmpty(msg)) {
            Toast toast = new Toast(mContext);
            TextView textView = new TextView(mContext);
            // Padding and corner radius are in pixels, while text size is applied below in scaled
            // pixels.
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(style.getBackgroundColor());
            drawable.setCornerRadius(cornerRadius);
            textView.setBackground(drawable);
            textView.setText(msg);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(style.getTextColor());
            toast.setView(textView);
            toast.setGravity(style.getGravity(), 0, 0);
            toast.setDuration(duration);
            // Without queueing, a new toast replaces the one still showing
            if (!allowQueue) {
                // Only a toast tracked in lastToast is cancelled, and a toast built while queueing
                // was on is never tracked.
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = toast;
            }
            return toast;
        }
        return null;
    }

    /**
     * Collects optional overrides that reach ToastUtils only when apply runs. Unset numeric fields
     * stay zero, which apply treats as keep the current value or use the default.
     */
    public static class Config {
        public float radius;
        public float textSize;
        public int bgColor;
        public int textColor;
        public int gravity;
        public int paddingTop;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        /**
         * Records that setPadding was called, so zero padding can be applied, unlike radius and
         * text size, where zero means unset.
         */
        public boolean setPadding = false;
        public ToastStyle style;
        public boolean allowQueue = true;

        private Config() {

        }

        public Config setCornerRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Config setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Config setPadding(int top, int bottom, int left, int right) {
            this.paddingTop = top;
            this.paddingBottom = bottom;
            this.paddingLeft = left;
            this.paddingRight = right;
            this.setPadding = true;
            return this;
        }

        public Config setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Config setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Config setAllowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            // Copied on every apply, so a Config that never calls setAllowQueue turns queueing
            // back on.
            ToastUtils.allowQueue = this.allowQueue;
            if (this.setPadding) {
                ToastUtils.paddingBottom = this.paddingBottom;
                ToastUtils.paddingTop = this.paddingTop;
                ToastUtils.paddingLeft = this.paddingLeft;
                ToastUtils.paddingRight = this.paddingRight;
            }
            if (this.radius > 0) {
                ToastUtils.cornerRadius = this.radius;
            }
            if (this.textSize > 0) {
                ToastUtils.textSize = this.textSize;
            }
            // An explicit style wins, and the separate colour and gravity setters are then
            // ignored.
            if (this.style != null) {
                ToastUtils.mToastStyle = this.style;
            } else {
                // Unset values fall back to the default style
                int bgColor = (this.bgColor == 0) ? ToastStyle.DEFAULT.getBackgroundColor() : this.bgColor;
                int textColor = (this.textColor == 0) ? ToastStyle.DEFAULT.getTextColor() : this.textColor;
                // Zero counts as unset, so a colour of 0 or a gravity of 0 cannot be chosen here.
                // For example, setBgColor(0) with setTextColor(Color.RED) gives the default
                // background with red text and centred gravity.
                int gravity = (this.gravity == 0) ? ToastStyle.DEFAULT.getGravity() : this.gravity;
                ToastUtils.mToastStyle = new ToastStyle(bgColor, textColor, gravity);
            }
        }

        public Config setStyle(ToastStyle style) {
            this.style = style;
            return this;
        }
    }
}
