package gsc.support.v4.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The support library's ViewCompat (android.support.v4, r7: the one served as a plain jar) with
 * setBackground, which that version lacks (the framework call since API 16).
 */
public class ViewCompat extends android.support.v4.view.ViewCompat {

    public static void setBackground(View view, Drawable background) {
        // Calls the framework method directly, so this needs API 16 or later.
        view.setBackground(background);
    }
}
