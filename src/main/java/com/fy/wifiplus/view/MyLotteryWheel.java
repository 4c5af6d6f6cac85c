/*
 * Draws a prize wheel with one sector per bitmap, each sector holding a scaled icon and a text
 * label above the centre, and every odd sector filled with a dial color. onDraw moves the origin
 * half the view height from the top-left corner, then rotates the canvas by one sector before each
 * item after the first. Each item is therefore drawn at the same local position, and the rotation
 * places it. The bitmaps and labels lists are read in parallel by index. When the parent does not
 * fix the size, measuring falls back to a 200 by 200 content size plus padding.
 */
package com.fy.wifiplus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.fy.wifiplus.R;

import java.util.ArrayList;

import unnamed.DeviceInfo;

public class MyLotteryWheel extends View {
	// current handler
	public Handler handler = new Handler();
	// view parameters
	public int viewWidth = 0;
	public int viewHeight = 0;
	/**
	 * Reset to 0 in onDraw whenever there are items.
	 */
	public int currentAngle = 50;
	public int radius = 50;
	/**
	 * Read by index alongside labels; labels must hold at least as many entries as bitmaps, or
	 * labels.get throws.
	 */
	ArrayList<Bitmap> bitmaps = new ArrayList<>();
	ArrayList<String> labels = new ArrayList<>();
	// callback when item selected
	OnSelectListener onSelectListener = null;
	/**
	 * Content size used by measureWidth and measureHeight when the spec is not EXACTLY.
	 */
	private int itemWidth = 200;
	private int itemHeight = 200;
	private Paint fillPaint = new Paint();
	private Paint textPaint = new Paint();
	/**
	 * Recomputed in onDraw as 360 divided by the item count.
	 */
	private int sectorAngle = 60;

	public interface OnSelectListener {
	}

	public MyLotteryWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLotteryWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * For example, AT_MOST 150 with 10 padding on each side gives 220, which is capped to 150;
	 * UNSPECIFIED returns 220.
	 */
	private int measureWidth(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = itemWidth + getPaddingLeft() + getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = itemHeight + getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		// the radius of the big circle
		int radius = viewHeight / 2;
		int x = viewHeight / 2;
		int y = viewHeight / 2;
		Matrix localmatrix = new Matrix();
		localmatrix.preTranslate(x, y);

		int size = viewHeight;

		fillPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// the font size is 12dp
		textPaint.setTextSize((float)(DeviceInfo.scaledDensity * 12.0));
		// the color is bg_lottery_tv
		textPaint.setColor(getResources().getColor(R.color.bg_lottery_tv));
		// All later coordinates are relative to the centre, with negative y pointing up.
		canvas.translate(x, y);
		if (bitmaps.size() > 0) {
			// the current angle should be the start angle for each section
			currentAngle = 0;
			// Integer division: 6 items give 60 degrees each, while 7 give 51 with 3 degrees left
			// over.
			sectorAngle = 360 / bitmaps.size();
			for (int i = 0; i < bitmaps.size(); i++) {
				Bitmap bitmapOrigin = bitmaps.get(i);				
				Bitmap bitmap = scaleBitmap(bitmapOrigin);				
				int iconWidth = bitmap.getWidth()/2;
				// Subtracting the bitmap height keeps the icon's bottom edge 62 scaled units above
				// the centre, whatever the icon's height.
				int topY = (int) (DeviceInfo.scaledDensity * -62.0 - bitmap.getHeight());
				int wid = (int) (DeviceInfo.scaledDensity * 24.0);
				// draw dial now
				if (i != 0) {
					// for the first item, it need not rotate
					canvas.rotate(-sectorAngle);
				}
				// Even sectors get no fill and show the background.
				if (i % 2 == 1) {
					// alternate color
					RectF oval = new RectF(-radius + wid / 2, -radius + wid / 2, radius - wid / 2, radius - wid / 2);
					fillPaint.setColor(getResources().getColor(R.color.bg_lottery_dial));
					// Angle 0 in drawArc is three o'clock, so -90 points up, and subtracting half
					// a sector centres the wedge on that axis; at 60 degrees the arc spans -120 to
					// -60.
					canvas.drawArc(oval, currentAngle - 90 - sectorAngle / 2, sectorAngle, true, fillPaint);
				}
				// draw icon now
				canvas.drawBitmap(bitmap, -iconWidth, topY, fillPaint);
				// draw text
				float textY = (float) (DeviceInfo.scaledDensity * -112.0);
				canvas.drawText(labels.get(i), 0, textY, textPaint);
			}
		}
	}
	
	/**
	 * Takes the larger of the two factors, so the result covers at least 35 by 40 scaled units; a
	 * 70 by 40 bitmap at scaledDensity 1 gives factors 0.5 and 1.0 and stays 70 by 40. A new
	 * bitmap is made on each draw.
	 */
	private Bitmap scaleBitmap(Bitmap origin) {
		int width = origin.getWidth();
		int height = origin.getHeight();		
		double scaleWidth = DeviceInfo.scaledDensity * 35.0 / width;
		double scaleHeight = DeviceInfo.scaledDensity * 40.0 / height;
		//选择最大的
		double scale = scaleWidth >= scaleHeight ? scaleWidth : scaleHeight;
		Matrix matrix = new Matrix();
	    matrix.postScale((float)scale, (float)scale);  
		return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}
}
