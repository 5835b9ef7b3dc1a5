/*
 * A wheel picker over plain strings. The list goes to the wheel unchanged, and the picked index is
 * reported as the string at that position.
 */
package com.control.diy;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 文字滚轮选择器（如时、分）。用户拖动选定后回调 onSelect。
 */
public class PickerView extends WheelTextView {

	private List<String> dataList;
	private onSelectListener selectListener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 要选的各项文字，默认选中第一项 */
	public void setData(List<String> datas) {
		// The same list object backs both the wheel's labels and the callback lookup, so later
		// changes to it show in both.
		dataList = datas;
		setLabels(datas);
	}

	/** 选中第selected项（不回调onSelect） */
	public void setSelected(int selected) {
		setSelectedIndex(selected);
	}

	public void setOnSelectListener(onSelectListener listener) {
		selectListener = listener;
	}

	@Override
	void onPicked(int index) {
		if (selectListener != null) {
			selectListener.onSelect(dataList.get(index));
		}
	}

	public interface onSelectListener {
		void onSelect(String text);
	}
}
