/*
 * Paints a white speech-bubble shape behind its children. onDraw rebuilds one path from the
 * current size on each draw: a rounded box starting arrowSize in from the left, plus a triangle on
 * the left edge centred vertically. It fills the path, then lets RelativeLayout draw. Sizes are
 * fixed in pixels from the screen density at construction.
 */
package com.calvalio.floatball.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The speech bubble of the float ball's "found" tip: a rounded white box with a small arrow on its
 * left edge pointing at the ball. Children are laid out inside the box.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final RectF box = new RectF();
    public float arrowSize;
    public float radius;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // With density 2, the arrow is 12 px and the corner radius 16 px.
        arrowSize = 6 * density;
        radius = 8 * density;
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        // ViewGroups skip onDraw by default; without this the bubble is never painted.
        setWillNotDraw(false);
        // Shifts children right past the arrow so they sit inside the box. A later setPadding call
        // from code replaces this offset.
        setPadding(getPaddingLeft() + (int) arrowSize, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        float height = getHeight();
        box.set(arrowSize, 0, getWidth(), height);
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        // For height 100 and arrow 12, the triangle runs from (12,38) to its tip at (0,50) and
        // back to (12,62).
        path.moveTo(arrowSize, height / 2 - arrowSize);
        path.lineTo(0, height / 2);
        path.lineTo(arrowSize, height / 2 + arrowSize);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
