/*
 * Paints one ring per draw. Each setter stores a value and calls invalidate, and onDraw rebuilds
 * the oval and the paint from the fields every time.
 */
package com.fy.wifiplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A faint full ring in the main colour, with the given stroke width and style.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * In pixels. The oval is inset by half of this width so the stroke stays inside the view.
     */
    private int strokeWidth = 10;
    private int circleMainColor = Color.WHITE;
    /** true: the stroke has round ends; false: square ends. */
    private boolean roundStyle = true;

    /**
     * The view can only be created in code: inflating it from a layout needs a constructor that
     * takes an AttributeSet.
     */
    public CircleProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressStyle(boolean roundStyle) {
        this.roundStyle = roundStyle;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setCircleMainColor(int circleMainColor) {
        this.circleMainColor = circleMainColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        // The ring sits in a square at the top-left corner. A width of 200, a height of 300 and a
        // stroke of 10 give an oval from 5,5 to 195,195.
        oval.set(half, half, size - half, size - half);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(roundStyle ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(circleMainColor);
        // This comes after setColor, so the alpha of 60 out of 255 replaces the colour's own
        // alpha.
        paint.setAlpha(60);
        canvas.drawArc(oval, 0, 360, false, paint);
    }
}
