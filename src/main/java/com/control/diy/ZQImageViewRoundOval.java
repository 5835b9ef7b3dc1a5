/*
 * Draws the image clipped to an ellipse that fills the view, which is a circle when width equals
 * height; the oval path is rebuilt on every size change and applied around the normal ImageView
 * drawing.
 */
package com.control.diy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形（宽高不等时为椭圆）显示的ImageView，用于头像。
 */
public class ZQImageViewRoundOval extends ImageView {

	private final Path clipPath = new Path();

	public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		clipPath.addOval(0, 0, w, h, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The save and restore pair keeps the clip from leaking into later drawing on the same
		// canvas.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
