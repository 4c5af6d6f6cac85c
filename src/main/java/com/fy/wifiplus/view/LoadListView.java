/*
 * A ListView with a footer row that asks a listener for more data when scrolling stops with the
 * footer in view. The scroll listener set up in initView reads the isLoading and loadAll flags,
 * which the caller sets through setIsLoading and setLoadAll, so a request is made only while both
 * are false. Touch interception also consults a gesture detector, so the list only takes over
 * drags that are at least as vertical as horizontal.
 */
package com.fy.wifiplus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.wifiplus.R;

/**
 * 底部自动加载的listview
 */
public class LoadListView extends ListView {

	/**
	 * Kept from the constructor so initView can inflate the footer.
	 */
	private Context context;

	private View footerView;
	private ProgressBar loadingBar;
	private TextView footerText;

	/**
	 * The caller sets this while a load runs and clears it after; while true, reaching the bottom
	 * does not call onLoadMore again.
	 */
	private boolean isLoading = false;
	/**
	 * Once true, reaching the bottom no longer requests more.
	 */
	private boolean loadAll = false;
	/**
	 * Holds the last text passed to setCompleteTxt.
	 */
	private String completeTxt = "";
	private BottomLoadingListener bottomLoadingListener;

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		// Built here because onInterceptTouchEvent uses it on every touch with no null check.
		gestureDetector = new GestureDetector(new LoadListGestureListener());
		// Inflated with no parent; the ListView supplies its layout params when it is added as a
		// footer.
		footerView = LayoutInflater.from(context).inflate(R.layout.view_listview_footer, null);
		loadingBar = footerView.findViewById(R.id.foot_loading);
		// The spinner starts hidden, so the footer shows only footerText.
		loadingBar.setVisibility(View.GONE);
		footerText = footerView.findViewById(R.id.foot_txt);
		// Added in the constructor, so it is in place before any adapter is set and is counted by
		// getCount.
		this.addFooterView(footerView);
		this.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading is checked only once scrolling has stopped, not on every scroll frame.
				if (scrollState == SCROLL_STATE_IDLE) {
					// The footer is counted, so getCount() - 1 is the footer's position; for
					// example, 20 data rows give a count of 21, and the check passes when position
					// 20 is the last visible.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (!loadAll && !isLoading) {
							if (bottomLoadingListener != null) {
								bottomLoadingListener.onLoadMore();
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	public boolean getIsloading() {
		return isLoading;
	}

	public boolean getLoadAll() {
		return loadAll;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private GestureDetector gestureDetector;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector sees each event once, ACTION_DOWN included, even when ListView declines.
		boolean vertical = gestureDetector.onTouchEvent(ev);
		// On ACTION_DOWN the default onDown gives false, so interception happens only on move
		// events the listener accepts; a drag with distanceX 30 and distanceY 5 stays with the
		// child.
		return super.onInterceptTouchEvent(ev) && vertical;
	}

	class LoadListGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Equal distances count as vertical.
			return Math.abs(distanceX) <= Math.abs(distanceY);
		}
	}

	/**
	 * With no listener set, reaching the bottom does nothing.
	 */
	public void setBottomLoadingListener(BottomLoadingListener bottomLoadingListener) {
		this.bottomLoadingListener = bottomLoadingListener;
	}

	public void setCompleteTxt(String txt) {
		completeTxt = txt;
		footerText.setText(txt);
	}

	public void setCompleteTxtColor(int color) {
		footerText.setTextColor(color);
	}

	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public void setLoadAll(boolean loadAll) {
		this.loadAll = loadAll;
	}

	/**
	 * Called from the scroll listener; this class does not change isLoading or loadAll, so the
	 * implementer sets them.
	 */
	public interface BottomLoadingListener {
		public void onLoadMore();
	}
}
