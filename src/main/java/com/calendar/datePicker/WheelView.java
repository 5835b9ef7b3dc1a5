/*
 * Draws an adapter's items as a vertical wheel of five rows with the selected item in the middle,
 * and turns drags and flings into item changes. Touches go through a GestureDetector. Scrolls call
 * doScroll directly. Flings start the Scroller, and flingRunnable replays its positions into
 * doScroll each frame. justify snaps the leftover offset when motion ends. currentItem and
 * scrollOffset are the shared state read by onDraw, and every selection change passes through
 * setCurrentItem, which wraps or clamps the index and notifies listeners only on a real change.
 */
package com.calendar.datePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖向排列adapter的各项，中间一行为选中项，手指拖动或快速滑动切换。
 * 选中项改变时通知addChangingListener加入的监听。
 */
public class WheelView extends View {

	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int CURRENT_COLOR = 0xFF333333;
	private static final int OTHER_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFCCCCCC;

	/** 选中项的字体大小（px） */
	public int CURRENT_TEXT_SIZE;
	/** 选中项下面一项的字体大小（px） */
	public int NEXT_TEXT_SIZE;
	/** 选中项上面一项的字体大小（px） */
	public int LAST_TEXT_SIZE;
	/** label的字体大小（px） */
	public int LABEL_SIZE;

	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int minItemHeight;
	/** 拖动中偏离中间位置的距离（px），向下为正 */
	private float scrollOffset = 0;
	private final Scroller scroller;
	private int lastFlingY;
	private final GestureDetector gestureDetector;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are converted from sp once here but stay public and mutable; getItemHeight and
		// onMeasure read them again on every call.
		CURRENT_TEXT_SIZE = sp(20);
		NEXT_TEXT_SIZE = sp(16);
		LAST_TEXT_SIZE = sp(16);
		LABEL_SIZE = sp(14);
		// Rows are never shorter than 36dp, even if the text sizes are made small.
		minItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any running fling, so the finger takes over the wheel at its
				// current offset.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous position minus the current one, so it is negated to
				// make a downward drag a positive offset.
				doScroll(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling starts at y 0, so lastFlingY is reset for flingRunnable to turn
				// absolute scroller positions into per-frame deltas.
				lastFlingY = 0;
				// Fling travel is bounded to one full list height either way; for example, 12
				// items of 120px allow at most 1440px.
				int max = getItemHeight() * getItemsCount();
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				postOnAnimation(flingRunnable);
				return true;
			}
		});
	}

	private int sp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Runs once per animation frame while a fling is active. It feeds the distance moved since the
	 * previous frame into doScroll, then reschedules itself until the scroller finishes and snaps
	 * with justify.
	 */
	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastFlingY);
				lastFlingY = y;
			}
			if (scroller.isFinished()) {
				justify();
			} else {
				postOnAnimation(this);
			}
		}
	};

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// 项数变少时（如31日换成2月），选中项落到最后一项
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
		}
		// The old offset belonged to the previous item set, so the wheel is redrawn exactly on the
		// selected row. requestLayout is needed because the widest item, and with it the measured
		// width, may change.
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	/** 是否循环滚动：最后一项之后接第一项 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/** 显示在选中项右边的文字，如"年" */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中第index项；循环时越界的下标绕回，不循环时取最近的一项。选中项变了才通知监听。
	 */
	public void setCurrentItem(int index) {
		// With no items there is nothing to select, so the index stays as it is and no listener
		// fires.
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			// The double modulo keeps negative indexes positive; for example, -1 with 12 items
			// gives ((-1 % 12) + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : Math.max(adapter.getItemsCount(), 0);
	}

	private int getItemHeight() {
		// Height is twice the largest text size but at least minItemHeight. For example, 20sp at
		// density 3 is 60px of text, giving 120px rows against a 108px minimum.
		int text = Math.max(CURRENT_TEXT_SIZE, Math.max(NEXT_TEXT_SIZE, LAST_TEXT_SIZE));
		return Math.max(minItemHeight, text * 2);
	}

	/** 按拖动距离移动选中项，每移过一行高度换一项 */
	private void doScroll(float delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		// Whole rows are taken out of the accumulated offset, and the cast truncates toward zero.
		// With 100px rows, an offset of 250 gives steps 2, the target moves two items earlier, and
		// 50px remain.
		scrollOffset += delta;
		int steps = (int) (scrollOffset / itemHeight);
		int target = currentItem - steps;
		if (!isCyclic) {
			// Without wrapping, the target is clamped to the ends and steps is recomputed, so only
			// the rows actually moved are subtracted from the offset.
			target = Math.max(0, Math.min(target, count - 1));
			steps = currentItem - target;
		}
		scrollOffset -= steps * itemHeight;
		if (!isCyclic) {
			// 两头最多拖过半行
			if (target == 0) {
				scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
			}
			if (target == count - 1) {
				scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
			}
		}
		// setCurrentItem wraps cyclic indexes and fires listeners; the offset was already reduced,
		// so the drawn position stays continuous.
		setCurrentItem(target);
		invalidate();
	}

	/** 停下后对齐到最近的一项 */
	private void justify() {
		int itemHeight = getItemHeight();
		// A leftover of more than half a row counts as the neighbour: a positive (downward) offset
		// selects the previous item and a negative one the next. With 120px rows, an offset of 70
		// moves one item up, then the offset resets to 0.
		if (Math.abs(scrollOffset) > itemHeight / 2f) {
			setCurrentItem(currentItem + (scrollOffset > 0 ? -1 : 1));
		}
		scrollOffset = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (getParent() != null) {
			// Keeps a scrolling parent from taking over vertical drags on the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// A release that ends in a fling is consumed by the detector and snapped later by
		// flingRunnable. A plain release or a cancel while no fling runs is snapped here.
		if (!gestureDetector.onTouchEvent(event)
				&& (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (adapter != null) {
			paint.setTextSize(CURRENT_TEXT_SIZE);
			// Width holds the longest item in widths of "0" at the selected size, plus two more; a
			// maximum length of 4 gives six digit widths.
			width = (int) (paint.measureText("0") * (adapter.getMaximumLength() + 2));
		}
		if (label != null) {
			paint.setTextSize(LABEL_SIZE);
			// The label is given twice its width, leaving room for the gap drawn before it in
			// onDraw.
			width += (int) paint.measureText(label) * 2;
		}
		width += getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
		float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;

		// 选中行的上下两条线
		paint.setColor(LINE_COLOR);
		paint.setStrokeWidth(1);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		if (count == 0) {
			return;
		}

		// half is 3, so seven rows are drawn, one more on each side than fit, which means a row
		// sliding in during a drag is already painted.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Rows sit one itemHeight apart around the centre, and all of them shift by the
			// current drag offset.
			float y = centerY + i * itemHeight + scrollOffset;
			paint.setTextSize(i == 0 ? CURRENT_TEXT_SIZE : (i < 0 ? LAST_TEXT_SIZE : NEXT_TEXT_SIZE));
			paint.setColor(i == 0 ? CURRENT_COLOR : OTHER_COLOR);
			paint.setFakeBoldText(i == 0);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Subtracting half of ascent plus descent puts the glyphs' vertical middle on y.
			canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, paint);
		}

		if (label != null) {
			paint.setTextSize(CURRENT_TEXT_SIZE);
			// With centre alignment, the label's centre is placed at the selected text's right
			// edge plus three quarters of its own width, leaving a gap of a quarter label width.
			float textHalf = paint.measureText(adapter.getItem(currentItem)) / 2;
			paint.setTextSize(LABEL_SIZE);
			paint.setColor(CURRENT_COLOR);
			paint.setFakeBoldText(false);
			Paint.FontMetrics fm = paint.getFontMetrics();
			float labelWidth = paint.measureText(label);
			canvas.drawText(label, centerX + textHalf + labelWidth * 0.75f, centerY - (fm.ascent + fm.descent) / 2, paint);
		}
	}
}
