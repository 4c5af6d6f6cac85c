// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.charts.PieChart (served only from
// JitPack, not here): a small pie view that draws its data set's slices in the set's colours, each
// slice's angle proportional to its value, with the value written on it. The hole, the legend, the
// description and touch rotation, which the app switches off, are not drawn or handled.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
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
    private float rotationAngle = 270f;
    private String noDataText = "No chart data available.";
    private float phaseX = 1f;
    private float phaseY = 1f;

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
    }

    public void setHoleRadius(float percent) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    /**
     * Where the first slice starts, in degrees clockwise from three o'clock.
     */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setDescription(String text) {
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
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
        // The selection shift here only shrinks the radius, because no slice is ever selected:
        // taps do nothing in this stub, unlike MPAndroidChart, whose PieChart by default
        // highlights a tapped slice and moves it out by that shift.
        float radius = Math.max(Math.min(getWidth(), getHeight()) / 2f - set.getSelectionShift(), 0f) * phaseY;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / total * 360f * phaseX;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(sweep - set.getSliceSpace(), 0f), true, paint);
            angle += sweep;
        }
        // Each value in the middle of its slice, half way to the rim.
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        angle = rotationAngle;
        for (Entry entry : entries) {
            float sweep = entry.getVal() / total * 360f * phaseX;
            double middle = Math.toRadians(angle + sweep / 2f);
            canvas.drawText(valueFormat.format(entry.getVal()), cx + radius / 2f * (float) Math.cos(middle),
                    cy + radius / 2f * (float) Math.sin(middle) + paint.getTextSize() / 3f, paint);
            angle += sweep;
        }
    }
}
