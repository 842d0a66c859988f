package app.net;

import android.net.Uri;

/**
 * What an {@link ImageRequestHandler} loads: the image's uri and the size the bitmap is decoded down to
 * (0 means the image's own size).
 */
public class ImageRequest {
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;

    /**
     * All fields are final, so a built request never changes.
     */
    public ImageRequest(Uri uri, int targetWidth, int targetHeight) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }
}
