/*
 * Two-button dialog whose setters only store text and listeners and then call refresh, which
 * writes them to the views once onCreate has inflated the layout. Setters may run before or after
 * show(): before it, refresh does nothing and onCreate's final refresh applies the stored values.
 * Neither button closes the dialog, so callers dismiss it in their listener.
 */
package com.rentarex.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jieguanyi.R;

/**
 * 带“是”“否”两个按钮的提示框。按钮只回调监听，关闭与否由调用方决定。
 */
public class SelfDialog extends Dialog {

	private TextView titleTv;
	private TextView messageTv;
	private Button yes;
	private Button no;

	private String titleStr;
	private String messageStr;
	private String yesStr;
	private String noStr;

	private onYesOnclickListener yesOnclickListener;
	private onNoOnclickListener noOnclickListener;

	public SelfDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.util_self_dialog);
		titleTv = (TextView) findViewById(R.id.util_dialog_title);
		messageTv = (TextView) findViewById(R.id.util_dialog_message);
		yes = (Button) findViewById(R.id.util_dialog_yes);
		no = (Button) findViewById(R.id.util_dialog_no);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yesOnclickListener != null) {
					yesOnclickListener.onYesClick();
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				}
			}
		});
		refresh();
	}

	/**
	 * 把设置的文字放到控件上；没设标题时不显示标题
	 */
	private void refresh() {
		// The views exist only after onCreate, so earlier calls just keep the values.
		if (titleTv == null) {
			return;
		}
		titleTv.setText(titleStr);
		titleTv.setVisibility(titleStr == null ? View.GONE : View.VISIBLE);
		messageTv.setText(messageStr);
		// A null text leaves the layout's own button label.
		if (yesStr != null) {
			yes.setText(yesStr);
		}
		if (noStr != null) {
			no.setText(noStr);
		}
	}

	/**
	 * Overloads Dialog.setTitle for String arguments; a CharSequence argument goes to Dialog's own
	 * version instead.
	 */
	public void setTitle(String title) {
		titleStr = title;
		refresh();
	}

	public void setMessage(String message) {
		messageStr = message;
		refresh();
	}

	public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
		yesStr = str;
		yesOnclickListener = onYesOnclickListener;
		refresh();
	}

	public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
		noStr = str;
		noOnclickListener = onNoOnclickListener;
		refresh();
	}

	public interface onYesOnclickListener {
		void onYesClick();
	}

	public interface onNoOnclickListener {
		void onNoClick();
	}
}
