/*
 * Plays a GIF from a raw resource as an endless loop, scaled to fit and centered. setMovieResource
 * decodes the movie and resets the start time, and onMeasure uses the movie's own size. Each
 * onDraw picks the frame from the elapsed uptime, then schedules the next frame while the view is
 * visible.
 */
package com.control.diy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 循环播放一个GIF资源（如 R.raw.locationing 定位中动画），居中按比例缩放显示。
 */
public class GifView extends View {

	private Movie movie;
	private long movieStart;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie 只能在软件层上画
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/** 设置要播放的GIF（raw资源）；资源不是GIF时不显示 */
	public void setMovieResource(int movieResId) {
		movie = Movie.decodeStream(getResources().openRawResource(movieResId));
		// Zero means playback has not started, so the next onDraw restarts from the first frame.
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
				resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		// A movie that reports zero duration falls back to one second, so the modulo below always
		// has a positive divisor.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - movieStart) % duration));
		// This fits without distortion. A 100x50 movie in a 300x300 view gets scale 3, is drawn
		// 300x150 and is shifted down 75.
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
