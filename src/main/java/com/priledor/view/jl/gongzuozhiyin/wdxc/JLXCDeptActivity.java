/*
 * Shows a per-project screen opened with a "deptId" extra and passes that id on to the next
 * screen. onCreate installs a custom title bar, hides its action button and reads deptId. initUI
 * then binds five clickable rows and their text views, and sends every row click to this
 * activity's own onClick. alarmError turns server error codes into a one-button dialog; code 4
 * also sends the user to the login screen.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

public class JLXCDeptActivity extends Activity implements View.OnClickListener {

	private RadioButton backButton;
	/**
	 * Used by the custom title's back button; finishing just removes this screen from the back
	 * stack.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private TextView topTitle;
	private Button sendButton;
	private RelativeLayout main_ry;// 主界面
	private LinearLayout loadImgLinear;

	private SelfOnlyDialog selfOnlyDialog;

	private String deptId;
	private LinearLayout ly1;
	private LinearLayout ly2;
	private LinearLayout ly3;
	private LinearLayout ly4;
	private LinearLayout ly5;

	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;


	public JLXCDeptActivity() {
		// Stays empty when onCreate finds no extras and finishes instead.
		deptId = "";
	}

	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature has to run before setContentView and setFeatureInt after it, or the
		// custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_xc_dept);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		// The back and title views belong to the custom title layout, so they are looked up
		// through the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) getWindow().findViewById(R.id.top_title);

		sendButton = (Button) findViewById(R.id.top_caozuo);
		// INVISIBLE rather than GONE, so the button still takes its space in the title bar.
		sendButton.setVisibility(View.INVISIBLE);
		// finish() only schedules the close; onCreate carries on, so initUI still runs on the
		// loaded layout.
		if (getIntent().getExtras() == null) {
			finish();
		} else {
			deptId = getIntent().getExtras().getString("deptId");
		}
		initUI();
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		ly1 = (LinearLayout) findViewById(R.id.ly1);
		ly2 = (LinearLayout) findViewById(R.id.ly2);
		ly3 = (LinearLayout) findViewById(R.id.ly3);
		ly4 = (LinearLayout) findViewById(R.id.ly4);
		ly5 = (LinearLayout) findViewById(R.id.ly5);

		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);

		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		ly4.setOnClickListener(this);
		ly5.setOnClickListener(this);

	}

	/**
	 * Code 3 shows msg with a button that only dismisses. Code 4 dismisses and then opens
	 * LoginActivity. Any other code shows nothing. Each call replaces selfOnlyDialog, and a
	 * button's listener dismisses whatever dialog the field holds when it is pressed.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// 跳转到重新登录界面去
					Intent intent = new Intent(JLXCDeptActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// All five rows call this method, but only ly5 has a case. It opens WYMYDActivity for this
		// project, which closes without its deptId.
		switch (v.getId()) {
		case R.id.ly5:
			// The id goes on under the same "deptId" string key this activity read it from.
			startActivity(new Intent(this, WYMYDActivity.class).putExtra("deptId", deptId));
			break;
		}
	}

}
