/*
 * Entry screen for report downloads. It sets up a custom title bar with a back button and opens
 * DownLoadActivity when btn_pinzhi is tapped. onCreate requests the custom title before
 * setContentView, then runs initUI before initClickListener because the listener is attached to
 * the btn_pinzhi view that initUI looks up.
 */
package com.priledor.view.down;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

/**
 * 报告下载
 */
public class DownMainActivity extends Activity{
	// 返回按钮
	private RadioButton backButton;
	// 顶部标题
	private TextView topTitle;
	private LinearLayout btn_pinzhi;
	// 返回按钮点击事件
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.down_main);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_2);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);// 返回按钮点击事件
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);// 顶部标题
		topTitle.setText("报告下载");
		initUI();
		initClickListener();
	}
	// 设置Click事件监听
	private void initClickListener() {
		// Each tap starts a new DownLoadActivity, whose onResume then loads the records.
		btn_pinzhi.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(DownMainActivity.this,DownLoadActivity.class);
					startActivity(intent);
				}
		});
	}
	
	//初始化页面参数
	private void initUI() {
		btn_pinzhi = (LinearLayout) findViewById(R.id.btn_pinzhi);
	}
	
	/**
	 * The back key finishes the screen, and false is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
