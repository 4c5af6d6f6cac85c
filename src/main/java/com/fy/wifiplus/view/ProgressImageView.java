/*
 * An ImageView that draws a filled bar over its image, with the bar's length set by progress, a
 * percentage given through setProgress. onDraw fits a 201 by 57 box inside the view. If the view
 * is relatively taller than that shape, the bar spans the full width and is centred vertically;
 * otherwise it spans the full height and is centred horizontally.
 */
package com.fy.wifiplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {

	// 一组随意数 可省略
	int reserveA = 0;
	int reserveB = 0;
	Context context = null;

	// 完成进度(0~100)
	int progress = 0;

	private Paint paint;

	public ProgressImageView(Context context) {
		super(context);
		paint = new Paint();
	}

	public ProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
	}

	public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		int width=getWidth();
		int h = getHeight();
		// For example, a 402 by 200 view has a ratio of 0.50, above 0.28, so h becomes 114 and the
		// bar runs from y 43 to 157, reaching x 201 at 50 percent.
		if(h*1.0/width>(57.0/201) ){
			 h = (int) (width * 57.0 / 201);
			  paint.setColor(Color.parseColor("#7096cdff"));
			   canvas.drawRoundRect(
			     new RectF(new Rect(0, (getHeight() - h) / 2, progress* width / 100, (getHeight() + h) / 2)), 10, 10, paint);
			  paint.setColor(Color.parseColor("#00000000"));
			  canvas.drawRect(progress * width / 100, 0, width, h, paint);
		}else{
			// For example, a 201 by 40 view gives w = 141 and a left offset of 30, so at 50
			// percent the bar is 70 wide.
			int w=(int) (h*201.0 / 57);
			  paint.setColor(Color.parseColor("#7096cdff"));
			  canvas.drawRect(
			    (getWidth()-w)/2,
					0,
			    (getWidth()-w)/2 + progress * w / 100, h, paint);
			  paint.setColor(Color.parseColor("#00000000"));
			  canvas.drawRect(progress * w / 100, 0, w, h, paint);
		}
	}

	/**
	 * postInvalidate lets this be called from any thread.
	 */
	public void setProgress(int progress) {
		this.progress = progress;

		postInvalidate();
	}

}
