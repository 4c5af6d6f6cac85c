/*
 * Decodes an asset image, wraps it with its nine-patch chunk in a NinePatchDrawable, and sets that
 * as the background of the given object, which must be a View. The decoded Bitmap is returned; it
 * is null when opening or decoding fails.
 */
package com.mivinex.plugin.statistics.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtil {

	public static Bitmap setNineBackgroundAssets(Context context, Object view, String bgName){
		
		InputStream in = null;
		Bitmap bmp = null;
		
		try {
			in = context.getAssets().open(bgName);
			bmp = BitmapFactory.decodeStream(in);
			byte[] bitmapBuf = bmp.getNinePatchChunk();
				
			NinePatchDrawable drawable = new NinePatchDrawable(bmp, bitmapBuf,
					new Rect(), null);
			
			// Every branch calls the same View method, so any View subclass gets the same result.
			// A non-View object throws ClassCastException, which the catch below prints, and the
			// bitmap is still returned.
			if (view instanceof Button) {

				((Button) view).setBackgroundDrawable(drawable);
				
			} else if (view instanceof TextView) {
				
				((TextView) view).setBackgroundDrawable(drawable);
				
			} else if (view instanceof LinearLayout) {
				
				((LinearLayout) view).setBackgroundDrawable(drawable);
				
			} else {
				
				((View)view).setBackgroundDrawable(drawable);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return bmp;
	}
}
