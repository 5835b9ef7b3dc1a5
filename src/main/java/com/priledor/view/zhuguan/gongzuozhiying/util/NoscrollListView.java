/*
 * Changes only the height measurement; everything else is plain ListView.
 */
package com.priledor.view.zhuguan.gongzuozhiying.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不自己滚动的ListView：测量时展开到全部行的高度，由外层的ScrollView滚动
 */
public class NoscrollListView extends ListView {

	public NoscrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The mode takes the top two bits, so MAX_VALUE >> 2 (536870911) fits the size field;
		// AT_MOST with it lets ListView add up every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
