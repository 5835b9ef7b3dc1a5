/*
 * Mirrors its own horizontal offset onto one linked view after every scroll; vertical offsets are
 * left alone.
 */
package com.priledor.view.zhuguan.gongzuozhiying.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 联动的横向滚动：自己横向滚动时，把setScrollView给的另一个View滚到同样的位置（表头和表格内容一起走）
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View mView;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(View view) {
		mView = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 两个互相设置时，对方已在同一位置就不再回滚，不会来回调用
		if (mView != null && mView.getScrollX() != l) {
			// E.g. scrolling this view to 120 moves the linked view to x 120 while keeping its own
			// y.
			mView.scrollTo(l, mView.getScrollY());
		}
	}
}
