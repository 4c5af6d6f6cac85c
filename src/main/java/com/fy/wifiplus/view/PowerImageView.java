/*
 * An ImageView that plays an animated image decoded by android.graphics.Movie, either set directly
 * or downloaded from a URL on a background thread. The download thread stores the decoded Movie in
 * the movie field and sends message 0 to the handler, which passes it to setMovie; an IOException
 * sends message 1, which retries the stored URL once. While moviePending is set, onDraw draws the
 * frame for the current time and invalidates, so it redraws continuously. Until a movie exists, it
 * draws as a plain ImageView.
 */
package com.fy.wifiplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 能放子动画的imageview
 */
public class PowerImageView extends ImageView {
	/**
	 * Volatile because the download thread writes it and onDraw reads it.
	 */
	private volatile Movie movie;
	/**
	 * When set and moviePending is clear, onDraw plays one cycle and then clears it.
	 */
	private boolean animating;
	private boolean moviePending;
	/**
	 * Kept for a single retry after a failed download.
	 */
	private String movieUrl;
	public PowerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PowerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * A no-argument Handler is bound to the Looper of the thread that constructs the view, so
	 * setMovie runs there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setMovie(movie);
				break;
			case 1:
				if (movieUrl != null) {
					// A failed download starts one more download of the stored URL.
					loadMovieFromUrl(movieUrl);
					// Cleared right after the retry starts, so if the retry also fails, message 1
					// finds null and stops.
					movieUrl = null;
				}
				break;
			}
		}
	};

	private void loadMovieFromUrl(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL movieUrl = new URL(url);
					HttpURLConnection con = (HttpURLConnection) movieUrl.openConnection();
					// getContentLength gives -1 when the length is unknown.
					Log.e("powerImageView", "size = " + con.getContentLength());
					InputStream is = con.getInputStream();
					byte[] bytes = readStream(is);
					// If decoding yields null, setMovie stores null and onDraw falls back to the
					// ImageView drawing.
					movie = Movie.decodeByteArray(bytes, 0, bytes.length);
					handler.sendEmptyMessage(0);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * The frame time is the time since startTime modulo the duration, and a duration of 0 counts
	 * as 1000. For example, with a duration of 800 and 1000 ms elapsed, it draws frame 200,
	 * returns true and restarts the cycle.
	 */
	private boolean drawMovieFrame(Canvas canvas) {
		final long now = SystemClock.uptimeMillis();

		if (startTime == 0) {
			startTime = now;
		}

		final int duration = movie.duration();
		final int relTime = (int) ((now - startTime) % (duration == 0 ? 1000 : duration));
		// Scales by half the density: no scaling at 2.0, and 1.5x at 3.0.
		float sc = getResources().getDisplayMetrics().density / 2.0f;
		canvas.scale(sc, sc);
		movie.setTime(relTime);
		movie.draw(canvas, 0, 0);

		if (now - startTime >= (duration == 0 ? 1000 : duration)) {
			startTime = 0;
			return true;
		}

		return false;
	}

	/**
	 * Reads in 1 KB chunks until read returns -1; an IOException part-way through returns the
	 * bytes read so far.
	 */
	private static byte[] readStream(InputStream inputStream) {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
		try {
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) >= 0) {
				outputStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {

		}
		return outputStream.toByteArray();
	}

	/**
	 * 0 means not started; it is set on the first frame and reset after each full cycle.
	 */
	private long startTime;

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
		} else if (moviePending) {
			// While pending, the movie loops with no end.
			drawMovieFrame(canvas);
			invalidate();
		} else if (animating) {
			if (drawMovieFrame(canvas)) {
				animating = false;
			}
			invalidate();
		} else {
			// Neither pending nor animating, so only the first frame is drawn.
			movie.setTime(0);
			movie.draw(canvas, 0, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setMovie(Movie movie) {
		this.movie = null;
		this.movie = movie;
		// Makes onDraw animate continuously from the next draw.
		moviePending = true;
		invalidate();
	}

	public void setMovieUrl(String url) {
		this.movieUrl = url;
		// Set before the download, but onDraw keeps drawing as an ImageView until movie is
		// non-null.
		moviePending = true;
		loadMovieFromUrl(url);
	}
}
