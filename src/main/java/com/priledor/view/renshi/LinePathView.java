/*
 * Keeps two layers: an off-screen white bitmap holding finished strokes and a live Path for the
 * stroke in progress, with onDraw painting the bitmap first and the path on top. onSizeChanged
 * creates the bitmap, so it must have run before strokes are kept or saved. Each stroke is
 * smoothed while drawn, copied into the bitmap when the finger lifts, and its bounds merged into
 * drawnBounds so save can crop to the ink.
 */
package com.priledor.view.renshi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指划过的笔迹画到一张白底位图上，save 把位图存成 PNG 文件。
 */
public class LinePathView extends View {

	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	private final Path path = new Path();
	private final Paint paint = new Paint();
	/** 已画笔迹的范围，save 裁掉空白时用 */
	private final RectF drawnBounds = new RectF();
	private float lastX, lastY;
	/** 是否画过 */
	private boolean isTouched = false;

	public LinePathView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(10);
		paint.setColor(Color.BLACK);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0) {
			return;
		}
		// Every size change creates a new blank bitmap, discarding strokes drawn before it.
		cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cacheBitmap);
		cacheCanvas.drawColor(Color.WHITE);
		isTouched = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cacheBitmap != null) {
			canvas.drawBitmap(cacheBitmap, 0, 0, null);
		}
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 签名时不让外层滚动视图抢走手势
			getParent().requestDisallowInterceptTouchEvent(true);
			path.reset();
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move curves through the previous point to the midpoint between it and the new
			// point, so from (0,0) to (10,0) the segment ends at (5,0), rounding corners between
			// touch samples.
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
			// Only a move marks the view as signed, so a bare tap leaves getTouched false.
			isTouched = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The last segment reaches the lift point; then the whole stroke is copied into the
			// bitmap before the path is reset.
			path.lineTo(x, y);
			if (cacheCanvas != null) {
				cacheCanvas.drawPath(path, paint);
			}
			RectF bounds = new RectF();
			// Bounds come from path geometry only, so half the 10 px stroke width, 5 px, lies
			// outside them; a save blank of at least 5 keeps the stroke edges from being cut.
			path.computeBounds(bounds, true);
			drawnBounds.union(bounds);
			path.reset();
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		invalidate();
		// Returning true claims the whole gesture, so MOVE and UP events keep arriving.
		return true;
	}

	/** 是否已经签过名 */
	public boolean getTouched() {
		return isTouched;
	}

	/** 清空签名 */
	public void clear() {
		if (cacheCanvas != null) {
			cacheCanvas.drawColor(Color.WHITE);
		}
		path.reset();
		drawnBounds.setEmpty();
		isTouched = false;
		invalidate();
	}

	/**
	 * 把签名存成 PNG。clearBlank 为 true 时只保留笔迹范围，四周各留 blank 像素。
	 */
	public void save(String path, boolean clearBlank, int blank) throws IOException {
		if (cacheBitmap == null) {
			return;
		}
		Bitmap bitmap = cacheBitmap;
		// With clearBlank false or nothing recorded in drawnBounds, the full-size bitmap is
		// written.
		if (clearBlank && !drawnBounds.isEmpty()) {
			// Example: ink spanning x 100 to 300 with blank 20 on a 350-wide view gives left 80
			// and right min(350, 320) = 320.
			int left = Math.max(0, (int) drawnBounds.left - blank);
			int top = Math.max(0, (int) drawnBounds.top - blank);
			int right = Math.min(cacheBitmap.getWidth(), (int) drawnBounds.right + blank);
			int bottom = Math.min(cacheBitmap.getHeight(), (int) drawnBounds.bottom + blank);
			if (right > left && bottom > top) {
				bitmap = Bitmap.createBitmap(cacheBitmap, left, top, right - left, bottom - top);
			}
		}
		File file = new File(path);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// The stream is closed in finally even if compress throws; IOExceptions from opening or
		// closing reach the caller.
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
