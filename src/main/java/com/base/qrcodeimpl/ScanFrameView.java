/*
 * Draws the scan-box overlay across the whole view: an L-shaped mark at each corner and a
 * horizontal line through the vertical middle. The strokes are 4 and 2 density-independent pixels
 * wide. setColors recolors both paints and redraws the view.
 */
package com.base.qrcodeimpl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan box: its four corners and a scan line across the middle, in the configured colors.
 */
public class ScanFrameView extends View {
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerPaint.setStrokeWidth(4 * density);
        linePaint.setStrokeWidth(2 * density);
    }

    public void setColors(int cornerColor, int scanLineColor) {
        cornerPaint.setColor(cornerColor);
        linePaint.setColor(scanLineColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Each corner arm is one sixth of the shorter side; a 600x900 view, for example, gives
        // 100-pixel arms.
        float len = Math.min(w, h) / 6;
        // Lines run along the view's own edges, so half of each corner stroke's width lies outside
        // the view.
        canvas.drawLine(0, 0, len, 0, cornerPaint);
        canvas.drawLine(0, 0, 0, len, cornerPaint);
        canvas.drawLine(w, 0, w - len, 0, cornerPaint);
        canvas.drawLine(w, 0, w, len, cornerPaint);
        canvas.drawLine(0, h, len, h, cornerPaint);
        canvas.drawLine(0, h, 0, h - len, cornerPaint);
        canvas.drawLine(w, h, w - len, h, cornerPaint);
        canvas.drawLine(w, h, w, h - len, cornerPaint);
        canvas.drawLine(0, h / 2, w, h / 2, linePaint);
    }
}
