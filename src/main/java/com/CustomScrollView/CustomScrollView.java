/*
 * Tells an optional listener the moment a ScrollView reaches its top or its bottom, by comparing
 * the new and old offsets passed to onScrollChanged.
 */
package com.CustomScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 能告诉滚到顶部、滚到底部的ScrollView
 */
public class CustomScrollView extends ScrollView {

	private OnScrollChangeListener mOnScrollChangeListener;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
		mOnScrollChangeListener = onScrollChangeListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangeListener == null) {
			return;
		}
		// 只在刚到达顶部或底部的那一次回调
		View child = getChildAt(0);
		// Fires only on the crossing: with a 1500 px child in a 500 px view, moving from 990 to
		// 1000 reports the end once, and staying at 1000 reports nothing.
		if (t == 0 && oldt != 0) {
			mOnScrollChangeListener.onScrollToStart();
		} else if (child != null && t + getHeight() >= child.getMeasuredHeight()
				&& oldt + getHeight() < child.getMeasuredHeight()) {
			mOnScrollChangeListener.onScrollToEnd();
		}
	}

	public interface OnScrollChangeListener {
		/** 滚到了顶部 */
		void onScrollToStart();

		/** 滚到了底部 */
		void onScrollToEnd();
	}
}
