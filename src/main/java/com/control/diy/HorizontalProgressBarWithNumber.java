/*
 * A horizontal progress bar that draws its whole-number percentage in the center over the standard
 * bar. It grows its height when needed so that one line of that text fits.
 */
package com.control.diy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，条中间写出百分数，如 "60%"。
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		textPaint.setColor(Color.parseColor("#333333"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 至少留出一行字的高度
		int textHeight = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
		// The height only ever grows: a bar already taller than the text line keeps the height the
		// superclass measured.
		if (getMeasuredHeight() < textHeight) {
			setMeasuredDimension(getMeasuredWidth(), resolveSize(textHeight, heightMeasureSpec));
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division truncates, so progress 37 of max 60 shows 61%. A max of zero shows 0%.
		int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
		// ascent is negative, so subtracting half of descent plus ascent puts the text's vertical
		// middle on the view's center line.
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
	}
}
