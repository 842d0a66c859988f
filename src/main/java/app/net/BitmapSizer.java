package app.net;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Sizes for {@link BitmapCache}: a bitmap's byte size, and the cache capacity (a seventh of the app's memory class).
 */
public final class BitmapSizer {

    public static int sizeOf(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    public static int sizeFor(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager a 16 MB class is assumed.
        int memoryClassMb = am != null ? am.getMemoryClass() : 16;
        // Long math avoids int overflow; e.g. class 64 gives 67108864 / 7 = 9586980 bytes.
        return (int) (1024L * 1024L * memoryClassMb / 7);
    }
}
