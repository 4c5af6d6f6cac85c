/*
 * Draws one stroked arc whose sweep follows an angle set from outside, starting 133° clockwise
 * from the 3 o'clock direction. setAngle stores the sweep and asks for a redraw. onDraw rebuilds a
 * square bounding box from the view width, inset on taller screens, and draws the arc 5 dp wide.
 * In VIP mode the stroke is painted with a four-colour sweep gradient instead of plain white.
 */
package com.fy.wifiplus.view.net_test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.fy.wifiplus.R;

public class ArcView extends View {

    private RectF arcRect;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float sweepAngle = 0;
    /**
     * 是否为会员
     */
    private boolean vip;
    /**
     * Cached from the display metrics on first use; 0 means not yet read.
     */
    private float density = 0;
    private int screenHeight = 0;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // screenHeight is cached further down, so a draw before setAngle has run sees 0 and uses
        // this full-size box. The box is square and uses the width for both sides, so the view's
        // height plays no part.
        if (screenHeight <= 800) {
            arcRect = new RectF(0, 0, getWidth(), getWidth());
        } else {
            arcRect = new RectF(density * 5, density * 5, getWidth() - density * 5, getWidth()
                    - density * 5);
        }
        if (vip) {
            // 添加颜色渐变

            SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getWidth() / 2,
                    new int[]{
                            Color.parseColor("#FF5A00"), Color.parseColor("#0DBDF0"),
                            Color.parseColor("#5DCD0A"), Color.parseColor("#F9A400")
                    }, null);
            // While a shader is set, the gradient supplies the colours and the white set below
            // only lends its alpha; clearing the shader returns to plain white.
            paint.setShader(sweepGradient);

        } else {
            paint.setShader(null);
        }
        if (density == 0) {
            density = getResources().getDisplayMetrics().density;
        }
        if (screenHeight == 0) {
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }

        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5 * density);
        // The stroke is centred on the box edge. A sweep of 270 runs from 133° to 43°, the
        // needle's full range.
        canvas.drawArc(arcRect, 133, sweepAngle, false, paint);
    }

    public void setAngle(int angle) {
        // onDraw replaces arcRect on every frame, so the box made here only marks that density and
        // screenHeight have been cached.
        if (arcRect == null) {// 首次调用时初始化圆弧区域
            if (density == 0) {
                density = getResources().getDisplayMetrics().density;
            }
            if (screenHeight == 0) {
                screenHeight = getResources().getDisplayMetrics().heightPixels;
            }
            int width = getWidth();
            int height = getHeight();

            float left, top, right, bottom;
            if (screenHeight <= 800) {
                left = density * 3.5f;
                top = density * 3.5f;
                right = getWidth() - density * 3.5f;
                bottom = getWidth() - density * 3.5f;
                arcRect = new RectF(left, top, right, bottom);

            } else {
                left = density * 5;
                top = density * 5;
                right = getWidth() - density * 5;
                bottom = getWidth() - density * 5;
                arcRect = new RectF(left, top, right, bottom);

            }


        }
        sweepAngle = angle;

        this.invalidate();
    }

    public void setVip(boolean vip) {
        // Takes effect on the next redraw; no invalidate is requested here.
        this.vip = vip;
    }
}
