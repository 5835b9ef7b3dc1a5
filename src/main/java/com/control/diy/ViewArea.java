/*
 * Shows one bitmap through a single Matrix. onSizeChanged resets the matrix to a centered fit, and
 * pinch scaling and one-finger dragging then keep post-multiplying onto it. scale tracks only the
 * zoom relative to that fit, so pinches can be clamped.
 */
package com.control.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 可以放大缩小的图片区域：图片先按比例居中放满，两指缩放，单指拖动。
 */
public class ViewArea extends View {

	private static final float MIN_SCALE = 0.5f;
	private static final float MAX_SCALE = 5f;

	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final ScaleGestureDetector scaleDetector;
	/** 相对放满时的比例，限在 MIN_SCALE 到 MAX_SCALE */
	private float scale = 1f;
	private float lastX, lastY;

	public ViewArea(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The zoom is clamped and the factor shrunk to match. At scale 4.5, a factor of
				// 1.5 gives target 5 and an applied factor of about 1.11.
				float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
				factor = target / scale;
				scale = target;
				// Scaling about the focus point keeps the spot between the fingers in place.
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				invalidate();
				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (bitmap == null || w == 0 || h == 0) {
			return;
		}
		// An 800x600 bitmap in a 400x400 view gets fitScale 0.5, is drawn 400x300 and is moved
		// down 50.
		float fitScale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		// Any earlier zoom and drag are discarded whenever the view size changes.
		scale = 1f;
		matrix.reset();
		matrix.postScale(fitScale, fitScale);
		matrix.postTranslate((w - bitmap.getWidth() * fitScale) / 2, (h - bitmap.getHeight() * fitScale) / 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			// 手指数变化时重记起点，免得图片跳动
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging happens only with one finger and no pinch running, so the two gestures do
			// not fight each other.
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
			}
			break;
		}
		// Always returning true means the view receives the whole gesture, including later
		// pointers.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}
}
