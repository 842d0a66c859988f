/*
 * Blurs what lies beneath a view and sets the result as that view's background. The View-pair
 * overload waits for lowerView's first pre-draw, snapshots it through its drawing cache, and
 * passes the bitmap to the Context overload. That overload crops the region under upperView,
 * shrinks it eight times when scaleDown is set, and hands it to the Bitmap overload. The Bitmap
 * overload runs a two-pass stack blur on the pixels and returns the bitmap. Each overload first
 * asks the PatchProxy redirect, and returns its result instead of running the body when it reports
 * the call as supported.
 */
package com.calvalio.floatball.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Array;

/** 对整个布局模糊处理的工具类 */
public class FastBlur {
    /**
     * Redirect passed to every PatchProxy call in this class; while no call is reported as
     * supported, each method body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing is blurred now; the work waits until lowerView is about to draw, after it has been
     * laid out.
     */
    public static void doBlur(final Context context, final View lowerView, final View upperView) {
        if (PatchProxy.proxy(new Object[]{context, lowerView, upperView}, null, changeQuickRedirect, true, 13247, new Class[]{Context.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        lowerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onPreDraw() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13250, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Removing the listener first makes the blur run once, on the first pre-draw, not
                // on every frame.
                lowerView.getViewTreeObserver().removeOnPreDrawListener(this);
                lowerView.buildDrawingCache();
                Bitmap drawingCache = lowerView.getDrawingCache();
                FastBlur.doBlur(context, drawingCache, upperView, true);
                // Returning true lets the current draw pass go ahead.
                return true;
            }
        });
    }

    /**
     * API 16 is required for View.setBackground.
     */
    @TargetApi(16)
    public static void doBlur(Context context, Bitmap bitmap, View view, boolean scaleDown) {
        if (PatchProxy.proxy(new Object[]{context, bitmap, view, new Byte(scaleDown ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13248, new Class[]{Context.class, Bitmap.class, View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A small radius on a bitmap shrunk 8x still spreads widely once the drawable is stretched
        // back over the view.
        int radius = 20;
        float scaleFactor = 1.0f;
        if (scaleDown) {
            scaleFactor = 8.0f;
            radius = 2;
        }
        // Sizes come from the measured view, so it must already be measured, and each side must be
        // at least scaleFactor pixels because createBitmap rejects a zero size; e.g. 405x240 with
        // factor 8 truncates to 50x30.
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Translating and then scaling maps snapshot point X to (X - left) / scaleFactor, so the
        // part at the view's position lands at the overlay origin; e.g. left 80 and factor 8 put
        // snapshot x 80 at overlay x 0.
        canvas.translate((-view.getLeft()) / scaleFactor, (-view.getTop()) / scaleFactor);
        float scale = 1.0f / scaleFactor;
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the downscale.
        paint.setFlags(2);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // The overlay is blurred in place (canReuseInBitmap true), and the drawable stretches it
        // back over the view's bounds.
        view.setBackground(new BitmapDrawable(context.getResources(), doBlur(overlay, radius, true)));
    }

    /**
     * Each channel is averaged with weights rising linearly toward the centre, first along rows
     * into r, g and b, then down columns back into pix, keeping each pixel's alpha. With
     * canReuseInBitmap true, sentBitmap itself is written and must be mutable; otherwise a mutable
     * copy is blurred.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = sentBitmap;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sentBitmap, new Integer(radius), new Byte(canReuseInBitmap ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13249, new Class[]{Bitmap.class, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (!canReuseInBitmap) {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }
        // A radius below 1 yields null, not an unblurred bitmap.
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wh = w * h;
        int[] pix = new int[wh];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // div is the window width. divsum equals (radius + 1) squared, the total of the triangle
        // weights; for radius 2, div is 5 and the weights 1, 2, 3, 2, 1 sum to 9.
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];
        int divHalf = (div + 1) >> 1;
        int divsum = divHalf * divHalf;
        int dvLength = divsum * 256;
        // dv turns a weighted sum into its average by lookup; the largest sum, 255 * divsum, stays
        // below divsum * 256. For radius 2 the table has 2304 entries and dv[2295] is 255.
        int[] dv = new int[dvLength];
        for (int index = 0; index < dvLength; index++) {
            dv[index] = index / divsum;
        }
        // A circular buffer of div RGB entries holding the pixels currently inside the window.
        int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, div, 3);
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // horizontal pass
        for (int y = 0; y < h; y++) {
            // sum is the weighted window total, outsum the plain total of the centre and the
            // entries to its left, insum the plain total of the entries to its right.
            int bsum = 0;
            int gsum = 0;
            int rsum = 0;
            int boutsum = 0;
            int goutsum = 0;
            int routsum = 0;
            int binsum = 0;
            int ginsum = 0;
            int rinsum = 0;
            for (int offset = -radius; offset <= radius; offset++) {
                // Neighbours outside the row are clamped to the edge pixels, and min(wm, ...)
                // keeps rows narrower than the radius in range.
                int p = pix[yi + Math.min(wm, Math.max(offset, 0))];
                int[] sir = stack[offset + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = r1 - Math.abs(offset);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (offset > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                // To slide right by one, subtracting outsum lowers each left and centre weight by
                // one. The oldest entry then leaves, the new pixel joins insum, and adding insum
                // raises each right weight by one.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // (stackpointer - radius + div) % div is the oldest, leftmost entry, which the
                // incoming pixel overwrites.
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // vmin depends only on x, so it is filled on the first row and reused: the clamped
                // column of the pixel entering the window.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // The entry that becomes the new centre moves from the right side to the left
                // side, so it joins outsum and leaves insum.
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w;
        }
        // vertical pass
        for (int x = 0; x < w; x++) {
            // The column pass repeats the row logic on r, g and b, stepping by w through the
            // arrays.
            int bsum = 0;
            int gsum = 0;
            int rsum = 0;
            int boutsum = 0;
            int goutsum = 0;
            int routsum = 0;
            int binsum = 0;
            int ginsum = 0;
            int rinsum = 0;
            int offset = -radius;
            // yp starts at a negative row offset; Math.max(0, yp) clamps rows above the top to row
            // 0.
            int yp = offset * w;
            for (; offset <= radius; offset++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[offset + radius];
                sir[0] = r[index];
                sir[1] = g[index];
                sir[2] = b[index];
                int rbs = r1 - Math.abs(offset);
                rsum += r[index] * rbs;
                gsum += g[index] * rbs;
                bsum += b[index] * rbs;
                if (offset > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops at row hm, so window rows past the bottom repeat the last row.
                if (offset < hm) {
                    yp += w;
                }
            }
            int pixelIndex = x;
            int stackpointer = radius;
            for (int y = 0; y < h; y++) {
                // The blurred RGB is written back with the pixel's original alpha byte.
                pix[pixelIndex] = (pix[pixelIndex] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // vmin is refilled with clamped row offsets on the first column; later columns
                    // add x to reach their pixel.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                int p = vmin[y] + x;
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                pixelIndex += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
