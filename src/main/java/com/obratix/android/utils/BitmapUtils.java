package com.obratix.android.utils;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class BitmapUtils {

    /**
     * Sets the bitmap at once when the view already has a size, otherwise after its first layout.
     * A null view or bitmap is ignored.
     */
    public static void setBitmapWhenLaidOut(final ImageView imageView, final Bitmap bitmap) {
        if (imageView == null || bitmap == null) {
            return;
        }
        // The size check avoids waiting for a layout pass that may never come once the view is
        // already laid out.
        if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // The bitmap is set now as well, so something shows even before the first layout.
        imageView.setImageBitmap(bitmap);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so it runs once and not on every later layout.
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
