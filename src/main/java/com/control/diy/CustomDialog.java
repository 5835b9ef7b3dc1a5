/*
 * Shows a caller-supplied view in a full-screen DiyDialog. Builder keeps the view and the last
 * dialog it showed, so dismiss only closes the dialog from the most recent show call.
 */
package com.control.diy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jieguanyi.R;

/**
 * 铺满屏幕、无标题的对话框，内容是调用方给的View（如看大图的布局）。
 * 用 {@link Builder} 设内容、显示和关闭。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.DiyDialog);
	}

	/**
	 * 设好内容View后 show() 弹出，dismiss() 关闭。
	 */
	public static class Builder {

		private final Context context;
		private View contentView;
		private CustomDialog dialog;

		public Builder(Context context) {
			this.context = context;
		}

		/** 对话框的内容 */
		public Builder setView(View v) {
			this.contentView = v;
			return this;
		}

		/** 建好对话框并弹出 */
		public CustomDialog show() {
			dialog = new CustomDialog(context);
			dialog.setContentView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The window is sized after setContentView so the dialog stretches across the screen
			// instead of wrapping its content.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.show();
			return dialog;
		}

		/** 关闭 show() 弹出的对话框 */
		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
}
