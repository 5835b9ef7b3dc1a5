/*
 * A wheel picker over NameItem objects. The item names are handed to the wheel as labels, and the
 * index the wheel picks is mapped back to the item at the same position.
 */
package com.control.diy;

import android.content.Context;
import android.util.AttributeSet;

import com.belrara.model.NameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * NameItem 的滚轮选择器，显示各项的名称。用户拖动选定后回调 onSelect。
 */
public class PickerScrollView extends WheelTextView {

	private List<NameItem> dataList;
	private onSelectListener selectListener;

	public PickerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 要选的各项，默认选中第一项 */
	public void setData(List<NameItem> datas) {
		dataList = datas;
		List<String> names = new ArrayList<String>();
		// Names keep the list's order, so wheel index i is dataList item i.
		for (NameItem item : datas) {
			names.add(item.getName());
		}
		setLabels(names);
	}

	/** 选中第selected项（不回调onSelect） */
	public void setSelected(int selected) {
		setSelectedIndex(selected);
	}

	public void setOnSelectListener(onSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * The wheel calls this on every finger lift, even when the selection did not change.
	 */
	@Override
	void onPicked(int index) {
		if (selectListener != null) {
			selectListener.onSelect(dataList.get(index));
		}
	}

	public interface onSelectListener {
		void onSelect(NameItem pickers);
	}
}
