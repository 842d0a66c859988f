package gsc.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * DrawableCompat of later support libraries; the plain-jar support library (r7) has none. Since API
 * 21 every drawable takes a tint itself, so wrap returns the drawable as it is.
 */
public class DrawableCompat {

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        // Tints the drawable itself, since wrap returns it unchanged; needs API 21 or later.
        drawable.setTintList(tint);
    }
}
