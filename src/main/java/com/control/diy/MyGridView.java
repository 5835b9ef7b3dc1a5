/*
 * A GridView measured tall enough for all its rows, which leaves scrolling to an enclosing
 * ScrollView.
 */
package com.control.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView：测量时展开到全部行的高度，由外层ScrollView滚动。
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This is the largest size a measure spec can carry, because its top two bits are the
		// mode. It is given as AT_MOST so that every row is measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
