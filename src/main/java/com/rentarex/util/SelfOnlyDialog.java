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
 * 只有一个确定按钮的提示框。按钮只回调监听，关闭与否由调用方决定。
 */
public class SelfOnlyDialog extends Dialog {

	private TextView titleTv;
	private TextView messageTv;
	private Button yes;

	private String titleStr;
	private String messageStr;
	private String yesStr;

	private onYesOnlyOnclickListener yesOnclickListener;

	public SelfOnlyDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.util_self_dialog);
		titleTv = (TextView) findViewById(R.id.util_dialog_title);
		messageTv = (TextView) findViewById(R.id.util_dialog_message);
		yes = (Button) findViewById(R.id.util_dialog_yes);
		findViewById(R.id.util_dialog_no).setVisibility(View.GONE);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yesOnclickListener != null) {
					yesOnclickListener.onYesOnlyClick();
				}
			}
		});
		refresh();
	}

	/**
	 * 把设置的文字放到控件上；没设标题时不显示标题
	 */
	private void refresh() {
		if (titleTv == null) {
			return;
		}
		titleTv.setText(titleStr);
		titleTv.setVisibility(titleStr == null ? View.GONE : View.VISIBLE);
		messageTv.setText(messageStr);
		if (yesStr != null) {
			yes.setText(yesStr);
		}
	}

	public void setTitle(String title) {
		titleStr = title;
		refresh();
	}

	public void setMessage(String message) {
		messageStr = message;
		refresh();
	}

	public void setYesOnclickListener(String str, onYesOnlyOnclickListener onYesOnclickListener) {
		yesStr = str;
		yesOnclickListener = onYesOnclickListener;
		refresh();
	}

	public interface onYesOnlyOnclickListener {
		void onYesOnlyClick();
	}
}
