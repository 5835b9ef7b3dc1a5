/*
 * Draws a docking group header over an ExpandableListView. After every scroll and layout,
 * updateDockingHeader maps the top visible row to a group and child, asks the adapter's
 * IDockingController for a state, lets the listener fill the header, and positions it.
 * dispatchDraw paints the header over the rows, and dispatchTouchEvent takes touches on the
 * header, so a tap collapses that group. setDockingHeader and setAdapter may be called in either
 * order; the header only shows once both a header and a controller adapter are set.
 */
package com.pririlio;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.pririlio.controller.IDockingController;
import com.pririlio.controller.IDockingHeaderUpdateListener;

/**
 * 分组头悬浮的ExpandableListView：展开的分组滚到顶上时，setDockingHeader给的头停在列表顶部，
 * 显示当前分组（由IDockingHeaderUpdateListener填数据）；到分组最后一项时被下一个分组顶上去。
 * 停靠的状态由实现了IDockingController的adapter决定。点悬浮头收起该分组。
 */
public class PririLio extends ExpandableListView implements AbsListView.OnScrollListener {

	private View mDockingHeader;
	private IDockingHeaderUpdateListener mListener;
	private IDockingController mController;
	private boolean mDockingHeaderVisible = false;
	/**
	 * The group shown in the header, or -1 for none; when it changes, setHeaderGroup re-measures
	 * the header.
	 */
	private int mDockingGroup = -1;
	private int mDockingHeaderWidth;
	private int mDockingHeaderHeight;
	/**
	 * True from an ACTION_DOWN inside the header until UP or CANCEL, so the whole gesture stays
	 * with the header.
	 */
	private boolean mHeaderTouched = false;

	public PririLio(Context context) {
		this(context, null);
	}

	public PririLio(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list listens to its own scroll to move the header; a scroll listener set later from
		// outside replaces this one.
		setOnScrollListener(this);
	}

	public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
		mDockingHeader = header;
		mListener = listener;
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mController = adapter instanceof IDockingController ? (IDockingController) adapter : null;
		// Reset so that the first group shown for the new adapter counts as a change and the
		// header is re-measured.
		mDockingGroup = -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mDockingHeader != null) {
			measureHeader(getMeasuredWidth());
		}
	}

	/** 悬浮头与列表同宽，高度按内容 */
	private void measureHeader(int width) {
		mDockingHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mDockingHeaderWidth = mDockingHeader.getMeasuredWidth();
		mDockingHeaderHeight = mDockingHeader.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mDockingHeader != null) {
			// Layout puts the header back at the top, and the update then moves it if it is being
			// pushed up.
			mDockingHeader.layout(0, 0, mDockingHeaderWidth, mDockingHeaderHeight);
			updateDockingHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDockingHeader != null && mDockingHeaderVisible) {
			// Drawn after the rows so that it covers them.
			drawChild(canvas, mDockingHeader, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Applies only while a header is visible for a group; otherwise events go straight to the
		// list.
		if (mDockingHeaderVisible && mDockingGroup >= 0) {
			boolean inHeader = ev.getY() >= mDockingHeader.getTop() && ev.getY() <= mDockingHeader.getBottom();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mHeaderTouched = inHeader;
					if (inHeader) {
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					if (mHeaderTouched) {
						mHeaderTouched = false;
						if (inHeader) {
							// The group is read once so that collapsing and selecting use the same
							// one; setSelectedGroup then moves the list to that group's row.
							int group = mDockingGroup;
							collapseGroup(group);
							setSelectedGroup(group);
						}
						// An UP that ends outside the header is still consumed, so a press that
						// began on the header never clicks a row.
						return true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (mHeaderTouched) {
						return true;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					mHeaderTouched = false;
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateDockingHeader(firstVisibleItem);
	}

	/** 按最上面可见的一行摆放悬浮头 */
	private void updateDockingHeader(int firstVisiblePosition) {
		// With no header, no controller adapter or no rows yet, there is nothing to dock.
		if (mDockingHeader == null || mController == null || getChildCount() == 0) {
			mDockingHeaderVisible = false;
			return;
		}
		long packed = getExpandableListPosition(firstVisiblePosition);
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
				? getPackedPositionChild(packed) : -1;
		// The top row maps to no group, so the header is hidden.
		if (packed == PACKED_POSITION_VALUE_NULL || group < 0) {
			mDockingHeaderVisible = false;
			invalidate();
			return;
		}
		switch (mController.getDockingState(group, child)) {
			case IDockingController.DOCKING_HEADER_DOCKED:
				setHeaderGroup(group);
				mDockingHeader.layout(0, 0, mDockingHeaderWidth, mDockingHeaderHeight);
				mDockingHeaderVisible = true;
				break;
			case IDockingController.DOCKING_HEADER_DOCKING:
				setHeaderGroup(group);
				// 最上面一行的底边高过悬浮头时，悬浮头随它一起往上走
				View first = getChildAt(0);
				// Example: with a header 60 px high and the top row's bottom at 40 px, top = 40 -
				// 60 = -20, so the header spans -20 to 40 and its bottom meets the next group's
				// row. Once that bottom reaches 60 or more, top stays 0.
				int top = 0;
				if (first != null && first.getBottom() < mDockingHeaderHeight) {
					top = first.getBottom() - mDockingHeaderHeight;
				}
				mDockingHeader.layout(0, top, mDockingHeaderWidth, mDockingHeaderHeight + top);
				mDockingHeaderVisible = true;
				break;
			// DOCKING_HEADER_HIDDEN, and any other value, hides the header.
			default:
				mDockingHeaderVisible = false;
				break;
		}
		// Redrawn every time, because only dispatchDraw paints the header.
		invalidate();
	}

	private void setHeaderGroup(int group) {
		if (mListener != null) {
			// The listener is called on every update, not only when the group changes, so the
			// expanded flag in the header stays current.
			mListener.onUpdate(mDockingHeader, group, isGroupExpanded(group));
			// Re-measured before updateDockingHeader lays the header out, so the new size is used
			// straight away.
			if (group != mDockingGroup) {
				// 填了新数据，重新量一下头的大小
				measureHeader(getWidth());
			}
		}
		mDockingGroup = group;
	}
}
