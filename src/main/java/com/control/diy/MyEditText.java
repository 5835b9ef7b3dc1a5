/*
 * An EditText that claims vertical drags for itself while its text overflows, so an enclosing list
 * does not take the gesture.
 */
package com.control.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 放在列表里的多行输入框：文字超出框高时，手指在框内上下滑动滚的是框里的文字，而不是外层列表。
 */
public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the text fits, the parent keeps intercepting as usual. The claim is dropped again
		// on UP or CANCEL.
		if (canScrollVertically(1) || canScrollVertically(-1)) {
			getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
					&& event.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
