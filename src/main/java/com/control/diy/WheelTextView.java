/*
 * Draws a vertical wheel of labels around a selected index plus a drag offset in pixels. Dragging
 * changes the offset and steps the index each time the offset passes half a row, so the rows shift
 * smoothly. On release the offset animates back to zero and onPicked receives the index. Rows
 * farther from the center are drawn smaller and fainter.
 */
package com.control.diy;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * PickerView、PickerScrollView 共用的滚轮：竖排文字，中间一行为选中项，上下拖动换项，
 * 松手后对齐到最近一项并调 {@link #onPicked(int)}。
 */
abstract class WheelTextView extends View {

	/** 中间一行上下各画几行 */
	private static final int SIDE_ROWS = 2;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float maxTextSize;
	private final float minTextSize;
	private final float itemHeight;
	private List<String> labels = new ArrayList<String>();
	private int selected;
	/** 拖动中的位移，正数表示往下拖 */
	private float offset;
	private float lastY;
	private boolean loop;
	private ValueAnimator snapAnimator;

	WheelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().scaledDensity;
		maxTextSize = 20 * density;
		minTextSize = 13 * density;
		// Rows are spaced at twice the largest text size, which is 40 px at density 1.
		itemHeight = maxTextSize * 2;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 选中项变为index（用户拖动后才调用） */
	abstract void onPicked(int index);

	void setLabels(List<String> labels) {
		this.labels = labels;
		// New labels always start at the first row, which drops any earlier selection.
		selected = 0;
		offset = 0;
		invalidate();
	}

	void setSelectedIndex(int index) {
		// An out-of-range index is ignored, and onPicked is never called from here.
		if (index >= 0 && index < labels.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	/** 为true时首尾相接循环滚动 */
	void setLoop(boolean loop) {
		this.loop = loop;
		invalidate();
	}

	int getSelectedIndex() {
		return selected;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits the center row plus two rows on each side: 5 x 40 = 200 px at density 1,
		// plus padding.
		int height = (int) (itemHeight * (SIDE_ROWS * 2 + 1)) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (labels.isEmpty()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops an unfinished snap and leaves offset where the animation had
			// reached, so the drag continues from there.
			if (snapAnimator != null) {
				snapAnimator.cancel();
			}
			// This keeps a scrolling parent from taking the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveBy(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			snapBack();
			// onPicked fires on every release, even if the index did not change. The snap
			// animation is still running at that point.
			onPicked(selected);
			break;
		}
		return true;
	}

	private void moveBy(float dy) {
		offset += dy;
		int size = labels.size();
		// With 40 px rows, an offset of 25 passes 20, so the index steps to the previous label and
		// offset becomes -15. Without loop, the first label instead clamps offset at 20.
		while (offset > itemHeight / 2) {
			if (!loop && selected == 0) {
				offset = itemHeight / 2;
				break;
			}
			// Adding size before the modulo wraps index 0 around to the last index when looping.
			selected = (selected - 1 + size) % size;
			offset -= itemHeight;
		}
		while (offset < -itemHeight / 2) {
			if (!loop && selected == size - 1) {
				offset = -itemHeight / 2;
				break;
			}
			selected = (selected + 1) % size;
			offset += itemHeight;
		}
		invalidate();
	}

	private void snapBack() {
		snapAnimator = ValueAnimator.ofFloat(offset, 0);
		snapAnimator.setDuration(150);
		snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		snapAnimator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = labels.size();
		if (size == 0) {
			return;
		}
		// centerY is the middle of the area inside the padding.
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getWidth() / 2f;
		float range = itemHeight * (SIDE_ROWS + 1);
		// One extra row beyond SIDE_ROWS is drawn on each side, so a row sliding in during a drag
		// is already visible.
		for (int i = -SIDE_ROWS - 1; i <= SIDE_ROWS + 1; i++) {
			int index = selected + i;
			if (loop) {
				// The double modulo maps negative indexes into range; for example, -1 with 10
				// labels becomes 9.
				index = ((index % size) + size) % size;
			} else if (index < 0 || index >= size) {
				continue;
			}
			float distance = i * itemHeight + offset;
			// Size and opacity fade linearly to the minimum at three rows from the center. A row
			// 40 px away, with range 120, gets ratio about 0.67, text size about 17.7 and alpha
			// about 196.
			float ratio = Math.max(0f, 1 - Math.abs(distance) / range);
			paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * ratio);
			paint.setColor(Color.argb((int) (80 + 175 * ratio), 0x33, 0x33, 0x33));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Subtracting half of ascent plus descent centers the glyphs vertically on the row's
			// position.
			float baseline = centerY + distance - (fm.ascent + fm.descent) / 2;
			canvas.drawText(labels.get(index), centerX, baseline, paint);
		}
	}
}
