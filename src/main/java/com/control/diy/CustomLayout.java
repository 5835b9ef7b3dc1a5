/*
 * Lets code place children by calling layout on them directly. onLayout never moves them, and
 * onMeasure grows the height to reach the lowest placed child.
 */
package com.control.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子View的位置由代码用 child.layout(...) 自己摆（如随拖动条移动的分数标签），
 * 这里只量大小、不重新摆放，重绘后子View仍停在代码给的位置。
 */
public class CustomLayout extends ViewGroup {

	public CustomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int height = getSuggestedMinimumHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// getBottom is the position from the last manual layout; a 40px child placed at bottom
			// 300 makes the layout at least 300px high.
			height = Math.max(height, Math.max(child.getBottom(), child.getMeasuredHeight()));
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 子View的位置由调用方摆放
	}
}
