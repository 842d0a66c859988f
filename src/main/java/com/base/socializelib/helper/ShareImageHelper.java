package com.base.socializelib.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.download.IImageDownloader;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gets the images of a share ready for the platforms, which read them only from files: bitmaps and
 * resources are saved, local files are copied into the share image cache, network images are
 * downloaded there. Also builds the small thumbnails the platforms want as bytes.
 */
public class ShareImageHelper {
    /** Size limits of a thumbnail when the caller gives none. */
    public static final int THUMB_MAX_BYTES = 32 * 1024;
    public static final int THUMB_SIZE = 150;

    /** Told when an image of the share could not be downloaded. */
    public interface Callback {
        void onImageDownloadFailed();
    }

    private final Activity mContext;
    private final SocializeConfig mConfig;
    private final Callback mCallback;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ShareImageHelper(Activity context, SocializeConfig config, Callback callback) {
        mContext = context;
        mConfig = config;
        mCallback = callback;
    }

    /**
     * Only image shares and web page thumbs carry an image; other params give an empty list.
     */
    private static List<ShareImage> imagesOf(BaseShareParam params) {
        List<ShareImage> images = new ArrayList<>();
        ShareImage image = null;
        if (params instanceof ShareParamImage) {
            image = ((ShareParamImage) params).getImage();
        } else if (params instanceof ShareParamWebPage) {
            image = ((ShareParamWebPage) params).getThumb();
        }
        if (image != null) {
            images.add(image);
        }
        return images;
    }

    private String cacheDir() {
        // May be null; saving and copying then skip all images.
        return mConfig.getImageCachePath(mContext);
    }

    /** Saves bitmap and resource images as PNG files in the share image cache. */
    public void saveBitmapToExternalIfNeed(BaseShareParam params) {
        for (ShareImage image : imagesOf(params)) {
            Bitmap bitmap = null;
            if (image.isBitmapImage()) {
                bitmap = image.getBitmap();
            } else if (image.isResImage()) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), image.getResId());
            }
            // Images already backed by an existing file match neither kind and keep that file.
            if (bitmap == null || cacheDir() == null) {
                continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The nanoTime name keeps two saves from writing the same file.
            File file = FileUtil.byteArray2File(out.toByteArray(), cacheDir(), "share_" + System.nanoTime() + ".png");
            if (file != null) {
                image.setLocalFile(file);
            }
        }
    }

    /** Copies local images that lie outside the share image cache into it. */
    public void copyImageToCacheFileDirIfNeed(BaseShareParam params) {
        String dir = cacheDir();
        if (dir == null) {
            return;
        }
        for (ShareImage image : imagesOf(params)) {
            // Files already under the cache path are left where they are.
            if (!image.isLocalImage() || image.getLocalPath().startsWith(new File(dir).getAbsolutePath())) {
                continue;
            }
            File copy = new File(dir, image.getLocalFile().getName());
            // If the copy fails, the image keeps its original file.
            if (FileUtil.copyFile(image.getLocalFile(), copy)) {
                image.setLocalFile(copy);
            }
        }
    }

    /** Downloads the network images of the share, then runs {@code next}. */
    public void downloadImageIfNeed(BaseShareParam params, Runnable next) {
        download(imagesOf(params), next);
    }

    /** Downloads the image if it is a network one, then runs {@code next}. */
    public void downloadImageIfNeed(ShareImage image, Runnable next) {
        List<ShareImage> images = new ArrayList<>();
        if (image != null) {
            images.add(image);
        }
        download(images, next);
    }

    /**
     * Runs {@code next} at once when nothing is to be downloaded, otherwise on the main thread after
     * the last download; if one fails the callback is told instead and {@code next} does not run.
     */
    private void download(List<ShareImage> images, final Runnable next) {
        final List<ShareImage> pending = new ArrayList<>();
        for (ShareImage image : images) {
            // An image that already has an existing local file is not downloaded again.
            if (image.isNetImage()) {
                pending.add(image);
            }
        }
        if (pending.isEmpty()) {
            // Here next runs at once on the caller's thread, unlike the posted run below.
            next.run();
            return;
        }
        // Listeners may run on download threads; the atomic count lets only the last finish post.
        final AtomicInteger left = new AtomicInteger(pending.size());
        // A one-element array so the listeners can set it.
        final boolean[] failed = {false};
        for (final ShareImage image : pending) {
            mConfig.getImageDownloader().download(mContext, image.getNetImageUrl(), cacheDir(),
                    new IImageDownloader.OnImageDownloadListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            image.setLocalFile(new File(filePath));
                            finishOne();
                        }

                        @Override
                        public void onFailed(String url) {
                            synchronized (failed) {
                                failed[0] = true;
                            }
                            finishOne();
                        }

                        // Each image must end in exactly one onSuccess or onFailed; otherwise the
                        // count never reaches 0 and next never runs.
                        private void finishOne() {
                            if (left.decrementAndGet() > 0) {
                                return;
                            }
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    boolean anyFailed;
                                    synchronized (failed) {
                                        anyFailed = failed[0];
                                    }
                                    // One failure cancels next for the whole share; with no
                                    // callback, nothing further happens.
                                    if (!anyFailed) {
                                        next.run();
                                    } else if (mCallback != null) {
                                        mCallback.onImageDownloadFailed();
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /** A thumbnail of at most 32 KiB and 150 x 150 pixels, or null without a local image. */
    public byte[] buildThumbData(ShareImage image) {
        return buildThumbData(image, THUMB_MAX_BYTES, THUMB_SIZE, THUMB_SIZE, false);
    }

    /**
     * The image scaled to fit width x height and compressed to at most maxBytes as JPEG, or null
     * without a local image; with {@code recycle} the decoded bitmap is released at once.
     */
    public byte[] buildThumbData(ShareImage image, int maxBytes, int width, int height, boolean recycle) {
        Bitmap source = null;
        if (image != null && image.isLocalImage()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getLocalPath(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while the next step still covers the box. For 1200 x 900
            // into 150 x 150 it stops at 4 (300 x 225), since 8 would give 150 x 112.
            while (bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            source = BitmapFactory.decodeFile(image.getLocalPath(), options);
        } else if (mConfig != null && mConfig.mDefaultShareImage > 0) {
            source = BitmapFactory.decodeResource(mContext.getResources(), mConfig.mDefaultShareImage);
        }
        if (source == null) {
            return null;
        }
        // The ratio is capped at 1, so small images are never enlarged; 300 x 225 gets 0.5 and
        // becomes 150 x 112.
        float ratio = Math.min(1f, Math.min((float) width / source.getWidth(), (float) height / source.getHeight()));
        Bitmap scaled = ratio < 1f
                ? Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * ratio)),
                Math.max(1, (int) (source.getHeight() * ratio)), true)
                : source;
        byte[] data = BitmapUtil.compress(scaled, maxBytes, true);
        // When no scaling was needed, scaled is source, and only the recycle flag releases it.
        if (scaled != source) {
            scaled.recycle();
        }
        if (recycle) {
            source.recycle();
        }
        return data;
    }
}
