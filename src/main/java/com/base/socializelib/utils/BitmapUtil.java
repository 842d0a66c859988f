package com.base.socializelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/** Shrinks images to the size limits of the share platforms. */
public class BitmapUtil {

    /**
     * Returns the file itself when it is not larger than maxBytes, otherwise a JPEG copy in the
     * cache that is; if the image cannot be read the original file is returned.
     */
    public static File compressFile(Context context, String path, long maxBytes) {
        File file = new File(path);
        // A missing file is returned as it is; at or under the limit no copy is made.
        if (!file.exists() || file.length() <= maxBytes) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return file;
        }
        // Scaling is on here, so the copy fits unless a side is already down to 1 pixel.
        byte[] data = compress(bitmap, maxBytes, true);
        bitmap.recycle();
        // External cache when available, otherwise internal.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Named by the hash of the file name, so the same source name always maps to the same
        // cache file name.
        File out = FileUtil.byteArray2File(data, dir.getAbsolutePath(), "share_compress_" + file.getName().hashCode() + ".jpg");
        return out == null ? file : out;
    }

    /**
     * Reads the image behind the uri and returns it as JPEG bytes of at most maxBytes; with
     * {@code scale} the picture is also halved as often as quality alone is not enough.
     */
    public static byte[] uriToByteArray(Context context, Uri uri, long maxBytes, boolean scale) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Unreadable or non-image content gives null, as does any exception while opening or
            // decoding.
            if (bitmap == null) {
                return null;
            }
            byte[] data = compress(bitmap, maxBytes, scale);
            bitmap.recycle();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /** JPEG bytes of the bitmap, lowering the quality (and then the size, if allowed) to fit. */
    public static byte[] compress(Bitmap bitmap, long maxBytes, boolean scale) {
        Bitmap current = bitmap;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality steps 90, 80 … 10: at most nine encodes per size.
            int quality = 90;
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > maxBytes && quality > 10) {
                quality -= 10;
                out.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // Stops when it fits, when scaling is off, or at a 1-pixel side; the last two can
            // return more than maxBytes.
            if (out.size() <= maxBytes || !scale || current.getWidth() <= 1 || current.getHeight() <= 1) {
                // The caller's bitmap is never recycled here, only the scaled copies made by this
                // loop.
                if (current != bitmap) {
                    current.recycle();
                }
                return out.toByteArray();
            }
            // Integer halving of each side: 1001x600 becomes 500x300, about a quarter of the
            // pixels.
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
    }
}
