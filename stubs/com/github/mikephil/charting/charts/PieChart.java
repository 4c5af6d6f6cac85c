// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.charts.PieChart (served only from
// JitPack, not here): a small pie view that draws its data set's slices in the set's colours, each
// slice's angle proportional to its value, with the value written on it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.0");
    private final Legend legend = new Legend();
    private PieData data;
    private boolean drawHole = true;
    private boolean holeTransparent;
    private float holeRadiusPercent = 50f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private String noDataText = "No chart data available.";
    private String description = "Description";
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float touchAngle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleColorTransparent(boolean transparent) {
        holeTransparent = transparent;
        invalidate();
    }

    /**
     * In percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /**
     * Where the first slice starts, in degrees clockwise from three o'clock.
     */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setDescription(String text) {
        description = text;
        invalidate();
    }

    /**
     * Sweeps the slices open (X) and grows the pie (Y) from nothing.
     */
    public void animateXY(int durationX, int durationY) {
        animatePhase(durationX, true);
        animatePhase(durationY, false);
    }

    private void animatePhase(int duration, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (float) animation.getAnimatedValue();
                } else {
                    phaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float angleOf(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
    }

    /**
     * Dragging turns the pie with the finger, when rotation is enabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            rotationAngle += angleOf(event) - touchAngle;
            invalidate();
        }
        touchAngle = angleOf(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        List<Entry> entries = data == null ? null : data.getDataSet().getEntries();
        float total = 0f;
        if (entries != null) {
            for (Entry entry : entries) {
                total += entry.getVal();
            }
        }
        if (total <= 0f) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12f));
            canvas.drawText(noDataText, cx, cy, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        float radius = Math.max(Math.min(getWidth(), getHeight()) / 2f - set.getSelectionShift(), 0f) * phaseY;
        float hole = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        // With a hole the slices are arcs of a ring, so a transparent hole shows what lies behind.
        float ring = (radius + hole) / 2f;
        float outline = hole > 0f ? ring : radius;
        oval.set(cx - outline, cy - outline, cx + outline, cy + outline);
        paint.setStyle(hole > 0f ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(radius - hole);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / total * 360f * phaseX;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(sweep - set.getSliceSpace(), 0f), hole <= 0f, paint);
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (hole > 0f && !holeTransparent) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        // Each value in the middle of its slice, between the hole and the rim.
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        angle = rotationAngle;
        for (Entry entry : entries) {
            float sweep = entry.getVal() / total * 360f * phaseX;
            double middle = Math.toRadians(angle + sweep / 2f);
            canvas.drawText(valueFormat.format(entry.getVal()), cx + ring * (float) Math.cos(middle),
                    cy + ring * (float) Math.sin(middle) + paint.getTextSize() / 3f, paint);
            angle += sweep;
        }
        drawLegendAndDescription(canvas, set);
    }

    private void drawLegendAndDescription(Canvas canvas, PieDataSet set) {
        paint.setTextSize(dp(9f));
        paint.setColor(Color.BLACK);
        float bottom = getHeight() - dp(5f);
        if (description != null && !description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(5f), bottom, paint);
        }
        if (legend.isEnabled() && data.getXVals() != null) {
            paint.setTextAlign(Paint.Align.LEFT);
            float x = dp(5f);
            float box = dp(8f);
            for (int i = 0; i < data.getXVals().size(); i++) {
                String label = data.getXVals().get(i);
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, bottom - box, x + box, bottom, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(label, x + box + dp(3f), bottom, paint);
                x += box + dp(3f) + paint.measureText(label) + dp(8f);
            }
        }
    }
}
