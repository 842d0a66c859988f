/*
 * An ImageView that clips its drawing to a rounded rectangle or, when radius is negative, to a
 * circle. init allocates bounds and clipPath, switches the view to a software layer and sets a
 * default radius. onSizeChanged rebuilds clipPath from the radius in effect at that moment. onDraw
 * clips the canvas to that path before the image is drawn, so the shape appears only after a size
 * change has run.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.cobbler.patch.PatchProxy;

public class GSOvalImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RectF bounds;
    public Path clipPath;
    /**
     * A negative value selects the circle. init replaces this -1 with a positive default, so
     * circle mode requires a negative setRadius before the size change.
     */
    public float radius = -1;

    public GSOvalImageView(Context context) {
        this(context, null);
    }

    public GSOvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);

    }

    public GSOvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public final void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12561, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        bounds = new RectF();
        clipPath = new Path();
        // Renders through a software layer, so the clipPath call in onDraw is applied by a
        // software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        radius = DensityUtil.dip2px(context, 5.0F);
    }

    public void setRadius(int radius){
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(radius)}, this, changeQuickRedirect, false, 12560,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Only stores the value and redraws. clipPath keeps its old shape until onSizeChanged
        // rebuilds it.
        this.radius = radius;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(w),
                        Integer.valueOf(h),
                        Integer.valueOf(oldw),
                        Integer.valueOf(oldh)}, this, changeQuickRedirect, false, 12562,
                new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is reset first, so only the shape for the current size is part of the clip.
        clipPath.reset();
        if (radius < 0) {
            updateCirclePath(w, h);
        } else {
            updateRoundRectPath(w, h);
        }
    }


    public final void updateCirclePath(int w, int h) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(w), Integer.valueOf(h)}, this, changeQuickRedirect, false, 12564,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // For w=200 and h=100, the radius is 50 and the circle is centred at (100, 50), touching
        // the top and bottom edges. Integer division means w=101 also centres at x=50.
        int radius = Math.min(w, h) / 2;
        clipPath.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
    }

    public final void updateRoundRectPath(int w, int h) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(w), Integer.valueOf(h)}, this, changeQuickRedirect, false, 12563,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // The rectangle spans the whole view, ignoring padding.
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = w;
        bounds.bottom = h;
        // The same radius is used for x and y, so the corners are circular arcs.
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12565, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // The clip is applied before super.onDraw, so everything the ImageView draws stays inside
        // the shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
