/*
 * Draws a radar-style scan: fixed rings and crosshairs, up to ten dots revealed in batches as the
 * sweep angle grows, and a rotating green sweep gradient on top. startScan launches a thread that
 * posts a step to the UI thread about every 5 ms. Each step raises sweepAngle, rebuilds
 * rotationMatrix and invalidates the view. onMeasure must run before the first draw, because it
 * sets the diameter, creates sweepPaint and fills the dot arrays that onDraw reads.
 */
package com.fy.wifiplus.wifi_router.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RadarView extends FrameLayout {
    private Matrix rotationMatrix;
    private Paint sweepPaint;
    private Shader sweepShader;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint dotPaint;

    private int diameter = 360;
    /**
     * Shared with the sweep thread, which reads it on each pass; volatile so that changes made on
     * the UI thread are seen there.
     */
    public volatile boolean scanning = false;
    private volatile boolean running = true;
    private Context context;
    private int[] dotX;
    private int[] dotY;
    /**
     * Raised by one in each posted step and reset to 0 by stopScan.
     */
    private int sweepAngle = 0;
    private int direction = 1;

    public RadarView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        setBackgroundColor(Color.TRANSPARENT);
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(2.0f);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE); //空心
        strokePaint.setColor(Color.WHITE);
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(5.0f);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL); //实心
        fillPaint.setColor(0x99000000);
        /**
         * 表示扫描出的点
         */
        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);//实心
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        running = true;
        scanning = true;
        // Each call starts a new thread. Both flags are set first so that its loop runs from the
        // first check.
        RadarSweepThread radarSweepThread = new RadarSweepThread(this);
        radarSweepThread.setName("radar");
        radarSweepThread.start();
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Clearing running ends the sweep thread's loop. Resetting sweepAngle hides the dots on
        // the next draw, since every batch needs an angle above 100.
        if (scanning) {
            running = false;
            scanning = false;
        }
        sweepAngle = 0;
    }

    public void generateDots(int dotCount) {
        if (dotX == null) {
            dotX = new int[dotCount];
        }
        if (dotY == null) {
            dotY = new int[dotCount];
        }
        for (int i = 0; i < dotCount; i++) {
            // dx is spread evenly across the radius, and dy is then scaled within the chord
            // allowed for that dx, so every dot lies inside the circle. For example, diameter 360
            // gives radius 180, and dx 108 leaves at most sqrt(180²−108²)=144 for dy. The offsets
            // are relative to the centre, which onDraw adds.
            int dx = (int) ((diameter / 2) * (Math.random() * 2 - 1));
            int dy = (int) Math.sqrt(Math.pow(diameter / 2, 2)
                    - Math.pow(dx, 2));
            dy = (int) (dy * (Math.random() * 2 - 1));
            dotX[i] = dx;
            dotY[i] = dy;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画同心园
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 6, strokePaint);
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 3, strokePaint);
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2 - 1, strokePaint);
        //画线
        canvas.drawLine(diameter / 2, 0, diameter / 2, diameter, strokePaint);
        canvas.drawLine(0, diameter / 2, diameter, diameter / 2, strokePaint);
        // Dots appear in pairs as the angle passes 100, 200, 300 and 500, and all the rest appear
        // after 800. At one step per 5 ms or more, the first pair shows after about half a second.
        if (sweepAngle > 100) {
            for (int i = 0; i < 2; i++) {
                canvas.drawCircle(diameter / 2 + dotX[i], diameter / 2 + dotY[i],
                        3, dotPaint);
            }
        }
        if (sweepAngle > 200) {
            for (int i = 2; i < 4; i++) {
                canvas.drawCircle(diameter / 2 + dotX[i], diameter / 2 + dotY[i],
                        3, dotPaint);
            }
        }
        if (sweepAngle > 300) {
            for (int i = 4; i < 6; i++) {
                canvas.drawCircle(diameter / 2 + dotX[i], diameter / 2 + dotY[i],
                        3, dotPaint);
            }
        }
        if (sweepAngle > 500) {
            for (int i = 6; i < 8; i++) {
                canvas.drawCircle(diameter / 2 + dotX[i], diameter / 2 + dotY[i],
                        3, dotPaint);
            }
        }
        if (sweepAngle > 800) {
            for (int i = 8; i < dotX.length; i++) {
                canvas.drawCircle(diameter / 2 + dotX[i], diameter / 2 + dotY[i],
                        3, dotPaint);
            }
        }

        // The rotation is applied only after the rings and dots are drawn, so they stay fixed
        // while only the sweep circle turns.
        try {
            canvas.concat(rotationMatrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, sweepPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The diameter follows the measured width only.
        diameter = View.MeasureSpec.getSize(widthMeasureSpec);
        if (sweepPaint == null) {
            sweepPaint = new Paint();
            sweepPaint.setColor(0x9d00ff00);
            sweepPaint.setAntiAlias(true);
            // The gradient runs from transparent to green around the centre, which gives a fading
            // sweep. It is built once, with the first measured diameter.
            sweepShader = new SweepGradient(diameter / 2, diameter / 2, 0, Color.GREEN);
            sweepPaint.setShader(sweepShader);
        }
        // Dot positions are generated again on every measure pass.
        generateDots(10);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 输入1时为顺时针（默认），-1时为逆时针
     *
     * @param direction
     */
    public void setDirection(int direction) {
        // Only 1 (clockwise) and -1 (counter-clockwise) are accepted, since the value multiplies
        // the rotation angle.
        if (direction == 1 || direction == -1) {
            this.direction = direction;
        } else {
            throw new IllegalArgumentException("Use @RADAR_DIRECTION constants only!");
        }
    }

    class RadarSweepThread extends Thread {
        private RadarView radarView;

        public RadarSweepThread(RadarView radarView) {
            this.radarView = radarView;
        }

        @Override
        public void run() {
            // The loop ends once running is false. Each step is posted so that the angle change
            // and invalidate happen on the UI thread.
            while (running) {
                if (scanning) {
                    radarView.post(new Runnable() {
                        @Override
                        public void run() {
                            sweepAngle++;
                            rotationMatrix = new Matrix();
                            rotationMatrix.preRotate(sweepAngle * direction, diameter / 2, diameter / 2);
                            radarView.invalidate();
                        }
                    });
                    try {
                        sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
