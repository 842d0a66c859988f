package app.net;

import android.graphics.Bitmap;

import com.base.imageloader.ImageLoader;

import java.io.IOException;

import okio.Source;

/**
 * One source of images for {@link ImageLoader} (network, assets, files and content): says which uris it takes and
 * opens them.
 */
public abstract class ImageRequestHandler {

    public abstract boolean canHandle(ImageRequest data);

    /**
     * Throws IOException when the image cannot be opened.
     */
    public abstract LoadResult load(ImageRequest data, int flags) throws IOException;

    /** An opened image: either the undecoded bytes or a ready bitmap, and where it came from. */
    public static final class LoadResult {
        public final Source source;
        public final Bitmap bitmap;
        public final ImageLoader.LoadedFrom loadedFrom;

        public LoadResult(Source source, ImageLoader.LoadedFrom loadedFrom) {
            this.source = source;
            this.bitmap = null;
            this.loadedFrom = loadedFrom;
        }

        public LoadResult(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {
            this.source = null;
            this.bitmap = bitmap;
            this.loadedFrom = loadedFrom;
        }
    }
}
