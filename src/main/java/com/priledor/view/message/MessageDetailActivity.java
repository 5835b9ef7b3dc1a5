/*
 * Shows one message passed in through the intent extra "oneItem" and then reports it to the server
 * at "/msgDo". onCreate builds the custom title bar, binds the three text views in initUI, and
 * then calls loadInfo. loadInfo fills the views and calls getSubmit, so the fields must be bound
 * before loadInfo runs. getSubmit posts asynchronously, and the reply arrives in Dohandler, which
 * passes only failures on to alarmError.
 */
package com.priledor.view.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.Empty_;
import com.belrara.model.MsgList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends Activity {
	private RadioButton backButton;
	private TextView topTitle;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_content;
	/**
	 * Sent as the "doType" parameter; nothing in this class changes it from 1.
	 */
	private int doType = 1;
	/**
	 * Set by loadInfo from the intent; getSubmit reads its data id, so it must be set before any
	 * submit.
	 */
	private MsgList oneItem;
	/**
	 * Replaced each time alarmError shows a dialog; the listeners read this field, so they dismiss
	 * the dialog most recently shown.
	 */
	private SelfOnlyDialog selfOnlyDialog;
	
	// 处理消息状态提交的结果
	private Handler Dohandler = new Handler() {
		// Only failure is acted on; a non-null "result" leaves the screen unchanged. A failure
		// shows the message while the screen is still open, and kind 4 then opens the login screen.
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();

			// A missing or null "result" counts as failure; Bundle.getInt then gives 0 if
			// "errorNum" is absent, and alarmError ignores 0.
			Empty_ result = (Empty_) bundle.getSerializable("result");

			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");

				// A dialog needs a live window, so none is shown once the screen is closing.
				if (MessageDetailActivity.this.isFinishing()) {
					return;
				}
				alarmError(errorNum,errorMessage);
				return;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(MessageDetailActivity.this);
		// Android requires window features to be requested before setContentView, while
		// setFeatureInt must come after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.message_detail);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_2);	
		// The back button and heading belong to the custom title layout, so they are looked up
		// through the window.
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		topTitle.setText("消息详情");
		// initUI must run first, because loadInfo writes straight into the text views it binds.
		this.initUI();
		this.loadInfo();

	}
	/**
	 * Sends the fixed doType and the current message's data id as strings, for example doType 1
	 * and data id 57 give "1" and "57", posted to "/msgDo"; Dohandler handles the reply.
	 */
	public void getSubmit() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("doType", "" + doType);
		params.put("dataIdStr",""+this.oneItem.getDataId());
		AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(this,
				Dohandler, "/msgDo", Empty_.class, params);

		helper.doPost();
	}

	// 获取消息信息
	private void loadInfo() {
		// With no extras there is nothing to show: the screen closes and the return skips the
		// submit.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		this.oneItem = (MsgList) this.getIntent().getSerializableExtra("oneItem");
		// String concatenation turns a null field into the text "null" instead of throwing.
		this.tv_title.setText("" + this.oneItem.getTitle()); 
		this.tv_time.setText("" + this.oneItem.getAddTime());
		this.tv_content.setText(""+this.oneItem.getContent());
		// The status submit runs on every load, after the fields are filled.
		this.getSubmit();


	}

	private void initUI() {
		this.tv_title=(TextView)this.findViewById(R.id.tv_title);
		this.tv_time=(TextView)this.findViewById(R.id.tv_time);
		this.tv_content=(TextView)this.findViewById(R.id.tv_content);
	}



	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MessageDetailActivity.this.finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen. Returning false for every key leaves the event
		// unconsumed, so default key handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MessageDetailActivity.this.finish();
		}
		return false;
	}
	
	
	/**
	 * Only error kinds 3 and 4 produce a dialog; any other number shows nothing. Kind 4 opens
	 * LoginActivity after the dialog is dismissed, without closing this screen.
	 */
	public void alarmError(final int errorNum,String msg){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(MessageDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(MessageDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(MessageDetailActivity.this,LoginActivity.class);
							MessageDetailActivity.this.startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

}
