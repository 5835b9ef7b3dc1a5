/*
 * Forwards to DialogUtil1.showItemSelectDialog with the same arguments, so the check-in page
 * shares that dialog's behaviour.
 */
package com.control.diy;

import android.content.Context;

import com.rentarex.util.DialogUtil1;
import com.rentarex.util.OnItemSelectedListener;

/**
 * 打卡页的选择框（如"wifi考勤""地理位置考勤"），与 DialogUtil1 的底部选项框相同。
 */
public class DialogUtilDaka {

	/**
	 * 从底部弹出选项框，宽为 width 像素。点中一项后关框，并把该项文字交给 listener.getSelectedItem。
	 */
	public static void showItemSelectDialog(Context context, int width, OnItemSelectedListener listener,
			String[] items) {
		DialogUtil1.showItemSelectDialog(context, width, listener, items);
	}
}
