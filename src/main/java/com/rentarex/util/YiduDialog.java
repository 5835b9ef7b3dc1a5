/*
 * Adds nothing to SelfDialog; it only gives this confirmation a type of its own.
 */
package com.rentarex.util;

import android.content.Context;

/**
 * “全部标为已读”确认框：不带标题的两按钮提示框，按钮与监听同 SelfDialog
 */
public class YiduDialog extends SelfDialog {

	public YiduDialog(Context context) {
		super(context);
	}
}
