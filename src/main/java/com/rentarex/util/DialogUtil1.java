/*
 * Builds a titleless dialog that lists one 48 dp text row per item above a cancel view, then
 * places it by gravity and sets its width. DialogUtil1 docks it to the bottom, and DialogUtil2
 * centres it through the shared show. Every tap dismisses the dialog first, and only item taps
 * reach the listener.
 */
package com.rentarex.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jieguanyi.R;

/**
 * 从屏幕底部弹出的选项框（如“相册”“拍照”），下方带取消
 */
public class DialogUtil1 {

	/**
	 * @param width    对话框宽度（像素），一般为屏幕宽度
	 * @param listener 点中某项时先关闭对话框，再以该项文字回调
	 * @param items    选项文字
	 */
	public static void showItemSelectDialog(Context context, int width, OnItemSelectedListener listener, String[] items) {
		show(context, width, listener, items, Gravity.BOTTOM);
	}

	/**
	 * DialogUtil1、DialogUtil2 共用：按 gravity 摆放选项框
	 */
	static void show(Context context, int width, final OnItemSelectedListener listener, String[] items, int gravity) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.util_item_select_dialog, null);
		LinearLayout list = (LinearLayout) view.findViewById(R.id.util_item_list);
		// Converts 48 dp to pixels: at density 2.0 a row is 96 px high.
		int itemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		// An empty array leaves only the cancel button; items itself must not be null.
		for (int i = 0; i < items.length; i++) {
			final String item = items[i];
			TextView tv = new TextView(context);
			tv.setText(item);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setTextColor(context.getResources().getColor(R.color.util_dialog_text));
			tv.setBackgroundColor(context.getResources().getColor(R.color.util_dialog_bg));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						// Only the item text is passed back, so items with the same text cannot be
						// told apart.
						listener.getSelectedItem(item);
					}
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
			// 选项之间留 1 像素，露出底色作分隔线
			lp.topMargin = i == 0 ? 0 : 1;
			list.addView(tv, lp);
		}
		view.findViewById(R.id.util_item_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// A transparent window background, so only the layout's own backgrounds show around the
		// rows.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(gravity);
		dialog.show();
		// The width is changed through the window attributes after show(); the height stays as the
		// window already has it.
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		window.setAttributes(params);
	}
}
