/*
 * Reuses SelfDialog's layout and hides the no button once super.onCreate has inflated it.
 */
package com.rentarex.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jieguanyi.R;

/**
 * 只有一个确定按钮的提示框：SelfDialog 去掉“否”按钮。按钮只回调监听，关闭与否由调用方决定。
 */
public class SelfOnlyDialog extends SelfDialog {

	public SelfOnlyDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.util_dialog_no).setVisibility(View.GONE);
	}

	/**
	 * Wraps the one-button listener in a SelfDialog listener, and null clears it; the inherited
	 * setter still accepts an onYesOnclickListener.
	 */
	public void setYesOnclickListener(String str, final onYesOnlyOnclickListener onYesOnclickListener) {
		super.setYesOnclickListener(str, onYesOnclickListener == null ? null : new onYesOnclickListener() {
			@Override
			public void onYesClick() {
				onYesOnclickListener.onYesOnlyClick();
			}
		});
	}

	public interface onYesOnlyOnclickListener {
		void onYesOnlyClick();
	}
}
