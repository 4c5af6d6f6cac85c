/*
 * A ScrollView that stops fling momentum at either end and on each new touch, reports scroll
 * changes to an optional listener, and intercepts only drags that are more vertical than
 * horizontal. The platform's mScroller field is found by reflection when first needed and cached
 * in scrollerField; stopScroller and onScrollChanged both use it to abort the animation.
 * computeVerticalScrollRange and onLayout record the content range and view height that
 * onScrollChanged compares to detect the bottom. Focus requests from WebView children are ignored,
 * so a focused WebView does not make the view scroll to it.
 */
package com.fy.wifiplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.OverScroller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyScrollView extends ScrollView {
	private OnScrollChangeListener scrollChangeListener;
	/**
	 * The last value from computeVerticalScrollRange, and 0 until that is first called.
	 */
	private int scrollRange = 0;
	/**
	 * The height from the last layout that changed.
	 */
	private int viewHeight = 0;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener());
		setFadingEdgeLength(0);
	}
	
	private GestureDetector gestureDetector;
	
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Strictly greater, so a drag at exactly 45 degrees counts as horizontal.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

	/**
	 * Walks up from the runtime class and stops before Object, so the declaration nearest the
	 * runtime class wins; returns null if no class declares the name.
	 */
	public static Field findField(Object instance, String name) {
		Class<?> clazz = instance.getClass();
		while (clazz != Object.class) {
			try {
				Field f = clazz.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (Exception ex) {
				clazz = clazz.getSuperclass();
			}
		}
		return null;
	}

	private void stopScroller() {
		try {
			if (this.scrollerField == null) {
				// Cached after the first lookup; if the lookup returns null, the get call throws
				// and the catch logs the error.
				this.scrollerField = findField(this, "mScroller");
			}

			Object scroller = this.scrollerField.get(this);
			if (scroller == null) {
				return;
			}

			// Found by name at run time, so it works for whatever scroller object is stored.
			Method method = scroller.getClass().getMethod("abortAnimation", new Class[0]);
			method.invoke(scroller, new Object[0]);
		} catch (Exception ex) {
			Log.e("CustomScrollView", ex.getMessage());
		}

	}

	@Override
	protected int computeVerticalScrollRange() {
		this.scrollRange = super.computeVerticalScrollRange();
		return this.scrollRange;
	}

	public OnScrollChangeListener getScrollChangeListener() {
		return this.scrollChangeListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A new finger-down stops a running fling before the base class decides whether to
		// intercept.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.stopScroller();
		}
		boolean parentIntercepts = super.onInterceptTouchEvent(ev);
		// Called after super, so the detector sees each event exactly once.
		boolean verticalDrag = gestureDetector.onTouchEvent(ev);
		return parentIntercepts && verticalDrag;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			this.viewHeight = b - t;
		}

	}

	protected Field scrollerField;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (this.scrollChangeListener != null) {
			this.scrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
		}
		// Exact equality only; for example, content of 2000 in a view of 800 counts as the bottom
		// only at t = 1200.
		boolean isOnBottom = this.scrollRange - this.viewHeight == t;
		// At the top or bottom, the fling is cut off so it ends there.
		if (t == 0 || isOnBottom) {
			try {
				if (this.scrollerField == null) {
					this.scrollerField = findField(this, "mScroller");
				}

				Object scroller = this.scrollerField.get(this);
				if (scroller == null || !(scroller instanceof OverScroller)) {
					return;
				}

				((OverScroller)scroller).abortAnimation();
			} catch (Exception ex) {
				Log.e("CustomScrollView", ex.getMessage());
			}
		}
		// The listener runs before the base class handles the change.
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		// A null focus is still passed on; only focus moving to a WebView is dropped.
		if (focused == null || !(focused instanceof WebView)) {
			super.requestChildFocus(child, focused);
		}
	}

	public void setScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
		this.scrollChangeListener = scrollChangeListener;
	}

	public interface OnScrollChangeListener {
		void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt);
	}
}
