/*
 * Lazily created singleton that loads drawables from the app's assets: single images, colour
 * swatches from "#" strings, and three-image state lists. It keeps the Context from the first
 * getInstance call, so later calls with another Context get that first one back. Failures are
 * printed rather than thrown.
 */
package com.mivinex.plugin.statistics.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class DrawableManager extends View{

	Context mContext;
	static DrawableManager sInstance;
	
	public static DrawableManager getInstance(Context context) {
		if (null == sInstance) {
			sInstance = new DrawableManager(context);
		}
		return sInstance;
	}
	
	private DrawableManager(Context context){
		super(context);
		mContext = context;
	}
	
	public InputStream getAssetsStream(String path){
		InputStream is = null;
		try {
			is = mContext.getAssets().open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	public Drawable getDrawable(String path) {
		Drawable normal = null;
		// A path such as "#FF0000" is parsed as a colour, and anything else is treated as an asset
		// path. An empty path throws from charAt.
		if (path.charAt(0) == '#') {
			try {
				normal = new ColorDrawable(Color.parseColor(path));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			InputStream is = null;
			try {
				is = mContext.getAssets().open(path);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (null != is) {
				normal = Drawable.createFromStream(is, path);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Bad colour strings, missing assets and undecodable streams all end up as a plain cyan
		// drawable rather than null.
		if (null == normal) {
			normal = new ColorDrawable(Color.CYAN);
		}
		return normal;
	}
	
	public Drawable getStateDrawable(String normalPath, String focusedPath,
			String pressedPath) {
		Drawable normal = null;
		Drawable focused = null;
		Drawable pressed = null;
		// One IOException stops the sequence, so any drawables not yet loaded stay null and are
		// added as null states.
		try {
			InputStream is = mContext.getAssets().open(normalPath);
			normal = new BitmapDrawable(BitmapFactory.decodeStream(is));
			is.close();
			is = mContext.getAssets().open(focusedPath);
			focused = new BitmapDrawable(BitmapFactory.decodeStream(is));
			is.close();
			is = mContext.getAssets().open(pressedPath);
			pressed = new BitmapDrawable(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// StateListDrawable uses the first entry whose set matches the view's state. The specific
		// combinations therefore go first, and EMPTY_STATE_SET goes last to catch everything else.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		drawable.addState(View.ENABLED_FOCUSED_STATE_SET, focused);
		drawable.addState(View.ENABLED_STATE_SET, normal);
		drawable.addState(View.FOCUSED_STATE_SET, focused);
		drawable.addState(View.EMPTY_STATE_SET, normal);

		return drawable;
	}

}
