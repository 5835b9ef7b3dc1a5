/*
 * Shows the personal settings screen titled 我, with entries to change the password and to log out.
 * Logging out goes through a SelfDialog confirmation: confirming clears the activities tracked by
 * ExitApp, starts LoginActivity and finishes this screen, while cancelling only dismisses the
 * dialog. Like the other screens, it registers with ExitApp on creation and closes on the title
 * bar back button or the hardware back key.
 */
package com.cyvirex.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;

public class MyActivity extends Activity {
	private RadioButton backButton;// 返回按钮
	private TextView topTitle;// 标题
	private TextView btn_pwd;
	private Button btn_exit;
	/**
	 * Kept in a field so the anonymous yes and no listeners can dismiss the dialog they belong to;
	 * each tap on exit replaces it with a new dialog.
	 */
	private SelfDialog selfDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_my);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("我");
		initUI();
		initClickListener();
	}

	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	private void initClickListener() {
		btn_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyActivity.this, PasswordActivity.class);
				startActivity(intent);
			}
		});

		btn_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				selfDialog = new SelfDialog(MyActivity.this);
				selfDialog.setTitle("退出确认");
				selfDialog.setMessage("确定要退出吗?");
				selfDialog.setYesOnclickListener("确定",
						new onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								// ExitApp's clear runs before LoginActivity is started, so the
								// login screen is started only after the clear; finish() then
								// closes this screen as well.
								ExitApp.getInstance().clear();
								Intent intent = new Intent(
										MyActivity.this,
										LoginActivity.class);
								startActivity(intent);
								finish();
							}
						});
				selfDialog.setNoOnclickListener("取消",
						new onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
				selfDialog.show();

			}
		});
	}

	/**
	 * Both views come from the content layout, so plain findViewById is used here, unlike the
	 * title bar views in onCreate.
	 */
	private void initUI() {
		btn_pwd = (TextView) findViewById(R.id.btn_pwd);
		btn_exit = (Button) findViewById(R.id.btn_exit);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			finish();
		}
		return false;
	};
}
