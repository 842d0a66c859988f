/*
 * An ImageView that darkens its image while it is pressed. Every constructor installs
 * touchListener. On press, the listener calls applyFilter, which sets a color matrix that lowers
 * the red, green and blue channels. On release or cancel, it removes the color filter. The
 * listener returns false, so the view's own touch and click handling still receives each event.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 图片点击效果
 */
public class GSImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GSImageView(Context context) {
        super(context);
        initTouchListener();
    }
    public GSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public GSImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }


    public final void initTouchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12556, new Class[0], void.class).isSupported) {
            return;
        }
        setOnTouchListener(touchListener);
    }

    /**
     * An anonymous listener with its own static changeQuickRedirect. Move and other actions leave
     * the current filter in place.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false,
                    12559, new Class[]{View.class, MotionEvent.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    applyFilter(GSImageView.this);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Passing null clears any color filter on the view, including one set by other
                    // code.
                    GSImageView.this.setColorFilter(null);
                    break;
                case MotionEvent.ACTION_MOVE:
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * A static entry point, so the proxy call passes a null target and true for the static flag.
     */
    public static void applyFilter(GSImageView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 12558, new Class[]{GSImageView.class},
                void.class).isSupported) {
            return;
        }
        view.setGrayColorFilter();
    }


    /**
     * 设置按下时的压暗色值
     */
    public final void setGrayColorFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12557, new Class[0], void.class).isSupported) {
            return;
        }
        // The fifth column adds an offset to each channel: -80 to red, green and blue, and 0 to
        // alpha. A pixel (200, 150, 60) becomes (120, 70, 0), because results are clamped to the 0
        // to 255 range.
        ColorMatrix cMatrix = new ColorMatrix();
        // deg2 and deg3 both copy this value, so all three colour channels get the same offset.
        int degrees = -80;
        int deg2 = degrees;
        int deg3 = degrees;
        cMatrix.set(new float[]{
                1, 0, 0, 0, deg2,
                0, 1, 0, 0, deg2,
                0, 0, 1, 0, deg3,
                0, 0, 0, 1, 0});
        //再用ColorMatrixColorFilter来作为ImageView的过滤器
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);
        setColorFilter(colorFilter);
    }

}
