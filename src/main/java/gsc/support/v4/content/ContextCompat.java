package gsc.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * ContextCompat of later support libraries; the plain-jar support library (r7) has none. Here on
 * the framework call (API 21).
 */
public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        // Calls the framework method directly, so this needs API 21 or later.
        return context.getDrawable(id);
    }
}
