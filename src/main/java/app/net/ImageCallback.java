package app.net;

import android.graphics.Bitmap;

/**
 * Result of an image load started with {@code ImageRequestBuilder.into(ImageView, ImageCallback)}; called on the
 * main thread.
 */
public interface ImageCallback {
    void onSuccess(Bitmap bitmap);

    /**
     * Called in place of onSuccess when the load fails.
     */
    void onError(Exception e);
}
