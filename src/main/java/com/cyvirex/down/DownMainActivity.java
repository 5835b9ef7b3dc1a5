/*
 * Shows the report-download entry screen under a custom title bar and opens DownLoadActivity when
 * the btn_pinzhi panel is tapped. It registers itself with ExitApp on creation, and both the title
 * bar back button and the hardware back key simply finish it.
 */
package com.cyvirex.down;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.down.DownLoadActivity;
import com.rentarex.util.ExitApp;

public class DownMainActivity extends Activity {
	private RadioButton backButton;// 返回按钮
	private TextView topTitle;// 标题
	private LinearLayout btn_pinzhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title must be requested before setContentView, and setFeatureInt can only
		// fill it after the content is set, so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.down_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		// The back button and title live in the custom title layout, so they are looked up through
		// getWindow().
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("报告下载");
		// initUI must run first, because initClickListener dereferences btn_pinzhi.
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
		btn_pinzhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DownMainActivity.this, DownLoadActivity.class);
				startActivity(intent);
			}
		});

	}

	private void initUI() {
		btn_pinzhi = (LinearLayout) findViewById(R.id.btn_pinzhi);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly; the method returns false for every key, so no key is
		// reported as handled.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
		}
		return false;
	};
}
