/*
 * Centred version of DialogUtil1's dialog at four fifths of the given width: 1080 px gives 1080 *
 * 4 / 5 = 864 px.
 */
package com.rentarex.util;

import android.content.Context;
import android.view.Gravity;

/**
 * 在屏幕中间弹出的选项框（如签到类型），宽度为给定宽度的 4/5，下方带取消
 */
public class DialogUtil2 {

	/**
	 * @param width    屏幕宽度（像素）
	 * @param listener 点中某项时先关闭对话框，再以该项文字回调
	 * @param items    选项文字
	 */
	public static void showItemSelectDialog(Context context, int width, OnItemSelectedListener listener, String[] items) {
		DialogUtil1.show(context, width * 4 / 5, listener, items, Gravity.CENTER);
	}
}
