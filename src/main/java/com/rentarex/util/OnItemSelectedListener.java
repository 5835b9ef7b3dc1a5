/*
 * Called after the dialog is dismissed, with the tapped row's text.
 */
package com.rentarex.util;

/**
 * 选项对话框（DialogUtil1、DialogUtil2）的回调，参数为选中项的文字
 */
public interface OnItemSelectedListener {
	void getSelectedItem(String item);
}
