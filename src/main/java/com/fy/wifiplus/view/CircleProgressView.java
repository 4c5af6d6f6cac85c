package com.fy.wifiplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring progress: a faint full ring with the progress arc drawn over it from the top, clockwise.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int strokeWidth = 10;
    private int circleMainColor = Color.WHITE;
    /** true: the arc has round ends; false: square ends. */
    private boolean roundStyle = true;
    private int progress;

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

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(roundStyle ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(circleMainColor);
        paint.setAlpha(60);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setAlpha(255);
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
