package app.net;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.base.imageloader.ImageLoader;

import java.io.IOException;

/**
 * One image load, built fluently from {@code ImageLoader.with(context).load(url)}: placeholder, error image and
 * target size, then {@link #into(ImageView)} (asynchronous) or {@link #getBitmap()} (blocking, off the main thread).
 */
public class ImageRequestBuilder {
    public final ImageLoader loader;
    public final Uri uri;
    public int placeholderResId;
    public int errorResId;
    public int targetWidth;
    public int targetHeight;
    /**
     * Volatile, so a cancel made on one thread is seen by the thread running the load.
     */
    public volatile boolean canceled;

    public ImageRequestBuilder(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public ImageRequestBuilder placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public ImageRequestBuilder error(int resId) {
        this.errorResId = resId;
        return this;
    }

    /**
     * A 0 for either side keeps the image's own size on that side, as ImageRequest reads it.
     */
    public ImageRequestBuilder resize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        return this;
    }

    /** A fresh load with the same settings. */
    public ImageRequestBuilder newRequest() {
        // canceled is not copied, so the copy of a cancelled request loads again.
        ImageRequestBuilder copy = new ImageRequestBuilder(loader, uri);
        copy.placeholderResId = placeholderResId;
        copy.errorResId = errorResId;
        copy.targetWidth = targetWidth;
        copy.targetHeight = targetHeight;
        return copy;
    }

    /** A cancelled load no longer touches its view or callback. */
    public void cancel() {
        canceled = true;
    }

    /**
     * Takes a snapshot of uri and size; later setter calls do not change the built request.
     */
    public ImageRequest build() {
        return new ImageRequest(uri, targetWidth, targetHeight);
    }

    /**
     * Blocks until the bitmap is there and throws IOException when the load fails, so never call
     * it on the main thread.
     */
    public Bitmap getBitmap() throws IOException {
        return loader.loadNow(this);
    }

    public void into(ImageView target) {
        into(target, null);
    }

    public void into(ImageView target, ImageCallback callback) {
        loader.enqueue(this, target, callback);
    }
}
