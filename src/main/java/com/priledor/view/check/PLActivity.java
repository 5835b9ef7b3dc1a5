/*
 * Shows a message-entry popup over a transparent activity and posts the text as a comment on the
 * item named by the dataId extra. onCreate inflates the popup view, reads dataId and, after a 100
 * ms delay, calls showleaveMessagePopup, which wires the send button and shows the popup at the
 * bottom. Sending dismisses the popup and calls sendSubmit, which issues a GET to /commentAdd
 * through AsyncHttpHelper. reviewHandler then either closes the activity with a success toast or
 * hands the error code and text to alarmError.
 */
package com.priledor.view.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class PLActivity extends Activity {
	private PopupWindow leaveMessagePopup;
	private LinearLayout main_ry;
	private View leaveMessageView = null;
	private EditText MessageEdit;
	private TextView tv;
	private int isFlag = 0;
	private String dataId = "0";
	private int doType = 0;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Reads the Bundle built by AsyncHttpHelper. A null result means failure, and errorNum and msg
	 * are then taken from the same Bundle.
	 */
	private Handler reviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			ReplyList result = (ReplyList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String toastMsg = data.getString("msg");
				alarmError(errorNum, toastMsg);
			} else {

				Toast.makeText(PLActivity.this, "留言成功", Toast.LENGTH_SHORT)
						.show();
				MessageEdit.setText("");
				PLActivity.this.finish();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transparent);
		
		main_ry = (LinearLayout) findViewById(R.id.transparent_ry);
		tv = (TextView) findViewById(R.id.tv);
		// Setting even an empty listener makes the view clickable, so taps on it are consumed and
		// do nothing.
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			}
		});
		// Inflated once here. showleaveMessagePopup later looks up its children and wraps it in
		// the PopupWindow.
		leaveMessageView = getLayoutInflater().inflate(
				R.layout.leave_message_popup, null);
		// finish() does not stop onCreate, so it returns here and no popup is scheduled.
		if (getIntent().getExtras() == null) {
			this.finish();
			return;
		} else {
			this.dataId = getIntent().getExtras().getString("dataId");
		}
		// Delayed so the activity window is attached before showAtLocation uses tv as the anchor.
		// Showing a popup during onCreate, before the window has a token, fails.
		Handler handleFive = new Handler();
		handleFive.postDelayed(new Runnable() {
			public void run() {
				showleaveMessagePopup(null);
			}
		}, 100);
	}

	// 显示留言对话框
	public void showleaveMessagePopup(String content) {
		MessageEdit = (EditText) leaveMessageView
				.findViewById(R.id.contentEdit);
		// A null content leaves the field empty, so the selection puts the cursor at 0. With text,
		// it goes to the end.
		MessageEdit.setText(content);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		final InputMethodManager imm = (InputMethodManager) MessageEdit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so it opens with the popup. sendSubmit toggles it again to
		// close it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String Message = MessageEdit.getText().toString();
				// Empty text keeps the popup open and only shows a warning dialog that the user
				// confirms to close.
				if (Message == null || Message.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(PLActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定",
							new onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();

								}
							});
					selfOnlyDialog.show();
				} else {
					leaveMessagePopup.dismiss();
					sendSubmit(Message);// 发送action
				}

			}
		});
		leaveMessagePopup = new PopupWindow(leaveMessageView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		// A non-null background lets the popup be dismissed by touching outside it or pressing
		// back.
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		// ADJUST_RESIZE keeps the popup above the keyboard, and Gravity.BOTTOM with zero offsets
		// docks it to the bottom of the window.
		leaveMessagePopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
	}

	// 提交留言
	private void sendSubmit(String content) {
		// 快速点击返回
		if (Util.isFastDoubleClick()) {
			return;
		}
		final InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("dataId", "" + dataId);
		paramsMap.put("content", content);
		// The type is fixed at 1 for every request sent from this screen.
		paramsMap.put("type", "1");

		new AsyncHttpHelper<ReplyList>(PLActivity.this, reviewHandler,
				"/commentAdd", ReplyList.class, paramsMap).doGet();

	}

	/**
	 * Only codes 3 and 4 show a dialog. Code 3 shows msg and closes this screen on confirm, and
	 * code 4 shows msg and opens LoginActivity on confirm. Any other code shows nothing and leaves
	 * the activity open, with the popup already dismissed.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(PLActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							PLActivity.this.finish();
						}
					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(PLActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(PLActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}

	}
}
