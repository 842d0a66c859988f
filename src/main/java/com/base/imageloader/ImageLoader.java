/*
 * Loads images into ImageViews through a process-wide loader. enqueue records the view's newest
 * request, serves a memory-cache hit at once, and otherwise shows the placeholder and runs loadNow
 * on a pool of three threads. loadNow asks the handlers in order, and the first that accepts the
 * uri supplies either a bitmap or a byte source that decode samples down. The result is cached
 * under the uri plus target size and posted to the main thread, where a request canceled by a
 * newer load of the same view is dropped.
 */
package com.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.AssetUriFetcher;
import app.net.BitmapCache;
import app.net.ImageCache;
import app.net.ImageCallback;
import app.net.ImageRequest;
import app.net.ImageRequestBuilder;
import app.net.ImageRequestHandler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

/**
 * The SDK's image loader (avatars, login option icons, announcement pictures):
 * {@code ImageLoader.with(context).load(url).placeholder(id).into(imageView)}. Bitmaps are kept in a memory
 * {@link BitmapCache}; http(s) images come through OkHttp, {@code file:///android_asset/} through
 * {@link AssetUriFetcher}, other file, content and android.resource uris through the content resolver.
 */
public class ImageLoader {

    /** Where a bitmap came from. */
    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    private static volatile ImageLoader singleton;

    public final Context context;
    public final ImageCache cache;
    public final List<ImageRequestHandler> handlers = new ArrayList<>();
    /**
     * Daemon threads do not keep the JVM alive; three loads run at once, and the rest wait in the
     * pool's unbounded queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The newest load of each view, so that a late result of an older load does not overwrite it. */
    private final Map<ImageView, ImageRequestBuilder> targets = new WeakHashMap<>();

    public ImageLoader(Context context) {
        // The application context lives as long as the process, so the singleton holds on to no
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cache = new BitmapCache(this.context);
        handlers.add(new NetworkHandler());
        // AssetUriFetcher sits before ContentHandler because asset paths use the file scheme too,
        // which ContentHandler would otherwise take; loadNow uses the first handler that accepts.
        handlers.add(new AssetUriFetcher(this.context));
        handlers.add(new ContentHandler(this.context));
    }

    public static ImageLoader with(Context context) {
        // Only the first call's context is used; later calls get the same loader whatever context
        // they pass.
        if (singleton == null) {
            synchronized (ImageLoader.class) {
                if (singleton == null) {
                    singleton = new ImageLoader(context);
                }
            }
        }
        return singleton;
    }

    /** An empty path loads nothing: the view keeps the placeholder. */
    public ImageRequestBuilder load(String path) {
        return new ImageRequestBuilder(this, TextUtils.isEmpty(path) ? null : Uri.parse(path));
    }

    public void enqueue(final ImageRequestBuilder request, final ImageView target, final ImageCallback callback) {
        synchronized (targets) {
            ImageRequestBuilder previous = targets.put(target, request);
            // The view's previous request is canceled so that its late result is dropped on the
            // main thread; enqueuing the same builder again for the same view cancels nothing.
            if (previous != null && previous != request) {
                previous.cancel();
            }
        }
        // A null uri comes from load with an empty path; only the placeholder is set, and no
        // callback runs.
        if (request.uri == null) {
            setImage(target, request.placeholderResId);
            return;
        }
        // A cache hit touches the view directly on the calling thread, while later results are
        // posted to the main thread.
        Bitmap cached = cache.get(key(request));
        if (cached != null) {
            target.setImageBitmap(cached);
            if (callback != null) {
                callback.onSuccess(cached);
            }
            return;
        }
        // A resource id of 0 leaves the view's current image in place.
        setImage(target, request.placeholderResId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    // loadNow checks the cache again, which catches a bitmap that another request
                    // with the same key stored while this one waited.
                    bitmap = loadNow(request);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Canceling only drops the result here, after the background load has
                        // finished; it does not stop the work itself.
                        if (request.canceled) {
                            return;
                        }
                        if (result != null) {
                            target.setImageBitmap(result);
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } else {
                            // loadNow either returns a bitmap or throws, so on this path failure
                            // holds its exception, and the error image replaces the placeholder.
                            setImage(target, request.errorResId);
                            if (callback != null) {
                                callback.onError(failure);
                            }
                        }
                    }
                });
            }
        });
    }

    /** Loads and decodes the image on the calling thread, through the memory cache. */
    public Bitmap loadNow(ImageRequestBuilder request) throws IOException {
        if (request.uri == null) {
            throw new FileNotFoundException("no image path");
        }
        String key = key(request);
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        ImageRequest data = request.build();
        for (ImageRequestHandler handler : handlers) {
            if (handler.canHandle(data)) {
                ImageRequestHandler.LoadResult result = handler.load(data, 0);
                // A handler may return a ready bitmap; otherwise its byte source is read and
                // decoded here at the target size.
                bitmap = result.bitmap != null ? result.bitmap : decode(result, data);
                if (bitmap == null) {
                    throw new IOException("cannot decode " + request.uri);
                }
                // Only decoded bitmaps are cached, so a failed uri is tried again on its next
                // request.
                cache.put(key, bitmap);
                return bitmap;
            }
        }
        // Reached when no handler accepts the uri, for example one with the ftp scheme or no
        // scheme at all.
        throw new IOException("unsupported image uri " + request.uri);
    }

    private static Bitmap decode(ImageRequestHandler.LoadResult result, ImageRequest data) throws IOException {
        byte[] bytes;
        // The whole source is read into memory because a sized decode needs two passes over the
        // same bytes: one for the bounds and one for the pixels.
        try (BufferedSource source = Okio.buffer(result.source)) {
            bytes = source.readByteArray();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (data.targetWidth > 0 && data.targetHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // The sample size doubles while the next halving still covers the target in both
            // dimensions. For 1000x800 into 200x200: 500x400 passes (2), 250x200 passes (4), and
            // 125 < 200 stops the loop at 4, decoding 250x200.
            while (options.outWidth / (sample * 2) >= data.targetWidth && options.outHeight / (sample * 2) >= data.targetHeight) {
                sample *= 2;
            }
            // Fresh options drop inJustDecodeBounds, so the second decode returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static String key(ImageRequestBuilder request) {
        // The target size is part of the key, so uri u loaded at 100x50 and at 0x0 is cached
        // twice, as u@100x50 and u@0x0.
        return request.uri + "@" + request.targetWidth + "x" + request.targetHeight;
    }

    private static void setImage(ImageView target, int resId) {
        if (resId != 0) {
            target.setImageResource(resId);
        }
    }

    /** http and https images. */
    static class NetworkHandler extends ImageRequestHandler {
        /**
         * Created on the first load under the handler's lock, then shared by all three loader
         * threads.
         */
        private OkHttpClient client;

        @Override
        public boolean canHandle(ImageRequest data) {
            String scheme = data.uri.getScheme();
            return "http".equals(scheme) || "https".equals(scheme);
        }

        @Override
        public LoadResult load(ImageRequest data, int flags) throws IOException {
            synchronized (this) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
            try (Response response = client.newCall(new Request.Builder().url(data.uri.toString()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + data.uri);
                }
                Buffer buffer = new Buffer();
                // The body is copied into a Buffer because the response is closed when this method
                // returns, while decode reads the source later.
                buffer.write(response.body().bytes());
                return new LoadResult(buffer, LoadedFrom.NETWORK);
            }
        }
    }

    /** file, content and android.resource uris. */
    static class ContentHandler extends ImageRequestHandler {
        private final Context context;

        ContentHandler(Context context) {
            this.context = context;
        }

        @Override
        public boolean canHandle(ImageRequest data) {
            String scheme = data.uri.getScheme();
            return "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme);
        }

        @Override
        public LoadResult load(ImageRequest data, int flags) throws IOException {
            // decode closes the returned source, and this stream with it, once it has read the
            // bytes.
            InputStream in = context.getContentResolver().openInputStream(data.uri);
            // openInputStream may return null; that case is reported like a missing file.
            if (in == null) {
                throw new FileNotFoundException(String.valueOf(data.uri));
            }
            return new LoadResult(Okio.source(in), LoadedFrom.DISK);
        }
    }
}
