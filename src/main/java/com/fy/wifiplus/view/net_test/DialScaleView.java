/*
 * Draws the speed labels 0, 100, 200, 500, 1000, 3000 and 5000 around a circle whose radius is
 * half the view width. Each label is placed from cos and sin of 45° plus offsets in multiples of
 * the text size. Nothing is drawn until setMaxScale has been called. A maximum above 5000 replaces
 * the last label and is drawn 1.5 times larger.
 */
package com.fy.wifiplus.view.net_test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fy.wifiplus.R;

/**
 * 测速表盘的文字刻度
 */
public class DialScaleView extends View {
    private Matrix matrix = new Matrix();
    /*
    是否经过setMaxScale 设置
     */
    private boolean showScale = false;// 默认不显示文字刻度

    private boolean customScale = false;
    private int maxScale = 50;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DialScaleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DialScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        matrix.reset();

        if (showScale) {
            // scaledDensity includes the user's font scale, so labels grow with the system text
            // setting; at 2.0 the size is 30 px.
            float density = getResources().getDisplayMetrics().scaledDensity;
            float textSize = 15 * density;// 初始默认 绘制大小

            // With width 600 and text size 30, r is 300. The 0 label lands at x = 300·(1 − 0.707)
            // + 54 ≈ 142 and y = 300·(1 + 0.707) − 18 ≈ 494, in the lower left.
            int r = this.getWidth() / 2;// 圆的半径
            //以下是绘制刻度数字
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setColor(getResources().getColor(R.color.white));

            canvas.drawText("0",
                    (float) (r * (1 - Math.cos(Math.toRadians(45))) + textSize * 1.8),
                    (float) (r * (1 + Math.sin(Math.toRadians(45))) - textSize * .6),
                    textPaint);

            canvas.drawText("100",
                    (float) (textSize * 0.80),
                    r + textSize / 3,
                    textPaint);
            canvas.drawText("200",
                    (float) (r * (1 - Math.cos(Math.toRadians(45)))),
                    (float) (r * (1 - Math.sin(Math.toRadians(45))) + textSize * 2),
                    textPaint);

            canvas.drawText("500",
                    (float) (r - textSize * .9),
                    (float) (textSize * 2.5),
                    textPaint);


            canvas.drawText("1000",
                    (float) (r * (1 + Math.cos(Math.toRadians(45))) - textSize * 1.7),
                    (float) (r * (1 - Math.sin(Math.toRadians(45))) + textSize * 2),
                    textPaint);

            canvas.drawText("3000",
                    (float) (r * 2 - textSize * 2.5),
                    r + textSize / 3,
                    textPaint);

            // setMaxScale sets both flags, so a shown scale is always custom, and a maximum of
            // 5000 or less still shows 5000.
            if (customScale && maxScale > 5000) {
                textPaint.setTextSize(textSize * 1.5f);
                canvas.drawText(maxScale + "",
                        (float) (r * (1 + Math.cos(Math.toRadians(45))) - textSize * 3.4),
                        (float) (r * (1 + Math.sin(Math.toRadians(45))) - textSize * 0.3f),// 让数字接近指针中心.
                        textPaint);
            } else {
                canvas.drawText("5000",
                        (float) (r * (1 + Math.cos(Math.toRadians(45))) - textSize * 3.2),
                        (float) (r * (1 + Math.sin(Math.toRadians(45))) - textSize * 0.6),
                        textPaint);
            }


            // 画刻度数字结束
        }

    }
    /*
    设置最大刻度，并显示文字刻度
     */
    public void setMaxScale(int scale){
        // No invalidate is requested, so the labels appear on the view's next draw.
        maxScale = scale;
        customScale = true;
        showScale=true;
    }

}
