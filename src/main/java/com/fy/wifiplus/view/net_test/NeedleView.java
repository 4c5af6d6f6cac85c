/*
 * Turns a speed into a dial angle from 0 to 270 degrees in six 45° segments and rotates a needle
 * bitmap to it. It moves either at once or one degree per 20 ms on a pool thread. Each draw also
 * passes the angle to a linked ArcView and writes the speed read back from that angle into a
 * linked TextView, so both follow the needle frame by frame. When an animated turn reaches its
 * target while endAnimation is set, the listener gets that read-back speed.
 */
package com.fy.wifiplus.view.net_test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fy.wifiplus.R;

import unnamed.ThreadPoolHelper;

/* 测速表盘指针 View, 负责指针的转动与速度数据的换算 */
public class NeedleView extends View implements Runnable {

    private Paint bitmapPaint = new Paint();
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean paused = false;
    private Bitmap bitmap;
    private Matrix matrix = new Matrix();

    /**
     * Written by the pool thread in run and read by onDraw on the UI thread.
     */
    private int currentAngle = 0;// 当前的角度
    /**
     * Read on every step of run, so a new rotateTo while a loop is running changes where that loop
     * stops.
     */
    private int targetAngle = 0;
    private float startAngle = 135;
    /**
     * 转动总的角度
     */
    private float gaugeAngle = 0;
    /**
     * 是否正在转动
     */
    private boolean animating = true;
    private RectF mRect = new RectF();
    /* 跟随指针角度绘制的圆弧 */
    private ArcView arcView;
    /**
     * 转动结束时是否回调
     */
    private boolean endAnimation;
    private SpeedTestListener endListener;// 响应转动结束的回调
    private TextView valueText;

    public NeedleView(Context context) {
        this(context, null);
    }

    public NeedleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeedleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reverse of rotateTo's mapping, with both truncating. 750 maps to 157°, but 157° reads back
     * as 744 ((157 − 135) × 500 / 45 + 500). 270° gives 5000 and negative angles give 0.
     */
    private int angleToSpeed(int angle) {
        if (angle >= 225) { // 按刻度分段换算，结果是近似值
            angle = (angle - 225) * 2000 / 45 + 3000;
        } else if (angle >= 180 && angle < 225) {
            angle = (angle - 180) * 2000 / 45 + 1000;
        } else if (angle >= 135 && angle < 180) {
            angle = (angle - 135) * 500 / 45 + 500;
        } else if (angle >= 90 && angle < 135) {
            angle = (angle - 90) * 300 / 45 + 200;
        } else if (angle >= 45 && angle < 90) {
            angle = (angle - 45) * 100 / 45 + 100;
        } else if (angle >= 0 && angle < 45) {
            angle = angle * 100 / 45;
        } else {
            angle = 0;
        }
        return angle;
    }

    private void loadBitmap() {

        // Decoded on first draw and again only after the bitmap has been recycled.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_test);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(bitmap.getHeight() / 2);
    }

    /**
     * Each dial segment spans 45°: 0–100, 100–200, 200–500, 500–1000, 1000–3000 and 3000–5000, for
     * 270° in all. Integer division truncates, so 750 gives 250 × 45 / 500 + 135 = 157. Speeds
     * above 5000 go to the dial's end, 270°.
     */
    public void rotateTo(int targetSpeed, boolean animated) {
        int newTargetAngle;
        // Every speed at or below 100 takes this branch, so a negative speed gives a negative
        // angle.
        if (targetSpeed <= 100) {
            newTargetAngle = targetSpeed * 45 / 100;
        } else if (targetSpeed > 100 && targetSpeed <= 200) {
            newTargetAngle = (targetSpeed - 100) * 45 / 100 + 45;
        } else if (targetSpeed > 200 && targetSpeed <= 500) {
            newTargetAngle = (targetSpeed - 200) * 45 / 300 + 90;
        } else if (targetSpeed > 500 && targetSpeed <= 1000) {
            newTargetAngle = (targetSpeed - 500) * 45 / 500 + 135;
        } else if (targetSpeed > 1000 && targetSpeed <= 3000) {
            newTargetAngle = (targetSpeed - 1000) * 45 / 2000 + 180;
        } else if (targetSpeed > 3000 && targetSpeed <= 5000) {
            newTargetAngle = (targetSpeed - 3000) * 45 / 2000 + 225;
        } else {
            newTargetAngle = 270;
        }

        if (animated) {
            // 在后台线程中逐步转动到目标角度
            targetAngle = newTargetAngle;
            // Each animated call submits this view again, so two loops can step toward the same
            // targetAngle at once.
            ThreadPoolHelper.execute(this);
            return;
        } else {
            // This jump bypasses run, so the end listener is not called for it.
            currentAngle = newTargetAngle;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            loadBitmap();
        }
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        // Puts the bitmap against the right edge and centres it vertically, so it turns about the
        // view centre like a needle.
        matrix.setTranslate(getWidth() - bitmap.getWidth(), getHeight() / 2 - bitmap.getHeight() / 2);
        // An angle a gives a rotation of a − 227, the same as a + 133. At 0 the needle points at
        // ArcView's 133° start, and at 270 it points at 43°, where a full arc ends.
        matrix.postRotate(currentAngle - 227, getWidth() / 2, getHeight() / 2);// 旋转角度
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (arcView != null) {
            // The arc and the text are updated while drawing, so they change exactly as often as
            // the needle is redrawn.
            arcView.setAngle(currentAngle);
        }
        if (valueText != null) {
            valueText.setText(angleToSpeed(currentAngle) + "");
        }

    }

    /**
     * Runs on a ThreadPoolHelper thread and moves one degree every 20 ms, so a full 270° sweep
     * takes about 5.4 s. Redraws go through postInvalidate because this is not the UI thread.
     */
    @Override
    public void run() {
        // Cleared at each start; while it is true the loop only sleeps.
        paused = false;
        while (true) {
            if (!paused) {
                // From 157° to 90° this is −67, so the loop takes 67 steps, about 1.34 s.
                int step = targetAngle - currentAngle;
                if (step == 0) {
                    // The listener is called once, on this background thread, and must be set
                    // whenever endAnimation is true. Several loops can end together; the lock
                    // lets only one of them see the flag.
                    synchronized (this) {
                        if (endAnimation) {
                            endListener.onFinished(angleToSpeed(currentAngle));
                            endAnimation = false;
                        }
                    }
                    return;
                }
                // Gives +1 or −1. The zero case has already returned, so there is no division by
                // zero.
                int direction = step / Math.abs(step);
                currentAngle += direction;
                NeedleView.this.postInvalidate();
            }
            try {
                // An interrupt is only printed and the loop carries on, so it ends only when the
                // target is reached.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置跟随指针角度绘制的圆弧 view
     */
    public void setArcView(ArcView view) {
        arcView = view;
    }

    /**
     * 需要在转动结束后回调时置为 true
     *
     * @param endAnimation
     */
    public void setEndAnimation(boolean endAnimation) {
        // Consumed by the first animation loop that reaches its target afterwards; it has to be
        // set again for the next callback.
        this.endAnimation = endAnimation;
    }

    /**
     * 设置转动结束的回调
     *
     * @param l
     */
    public void setEndSpeedTestListener(SpeedTestListener l) {
        endListener = l;
    }

    /*
    设置textView, 显示当前指针对应的速度
     */
    public void setTextView(TextView tv) {
        valueText = tv;
    }


    /**
     * 指针转动结束的回调
     */
    public interface SpeedTestListener {

        /**
         * Receives angleToSpeed of the final angle, so rotateTo(750) reports 744.
         */
        void onFinished(int speed);


    }
}
