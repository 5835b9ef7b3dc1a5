/*
 * Builds the home screen for the party-A login. It copies the login identity from the launch
 * intent into the static HappyApp fields, shows the name, the department and a capped suggestion
 * badge, and sends each of six tiles to its own activity. The back key needs two presses within
 * two seconds to leave.
 */
package com.cyvirex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.IndexInfo;
import com.cyvirex.down.DownMainActivity;
import com.cyvirex.my.MyActivity;
import com.cyvirex.myd.MYDActivity;
import com.cyvirex.wsfk.WSFKActivity;
import com.cyvirex.wsxz.WSZXActivity;
import com.cyvirex.yzts.YZTSActivity;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.rentarex.util.ExitApp;

/**
 * 甲方首页：卫生检查与反馈、乙方卫生自查、业主投诉、满意度调查、报告下载、我。
 * 登录（类型 2）以 userId、userName、realName、suggestionCount、user 启动。
 */
public class MainJiaActivity extends Activity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with ExitApp, whose clear() is called on the second back press in exit().
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and the title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main_jia);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		((RadioButton) getWindow().findViewById(R.id.back)).setVisibility(View.GONE);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("首页");

		// 甲方登录时不写 HappyApp，由这里记下登录人
		Intent intent = getIntent();
		// A missing userId becomes 0.
		HappyApp.userId = intent.getLongExtra("userId", 0);
		HappyApp.userName = intent.getStringExtra("userName");
		HappyApp.realName = intent.getStringExtra("realName");
		// With no user extra, HappyApp.userInfo and deptName keep their earlier values, so the
		// department line shows whatever was stored before.
		IndexInfo user = (IndexInfo) intent.getSerializableExtra("user");
		if (user != null) {
			HappyApp.userInfo.put("user", user);
			HappyApp.deptName = user.getDeptName();
		}
		((TextView) findViewById(R.id.jia_tv_name)).setText(HappyApp.realName);
		((TextView) findViewById(R.id.jia_tv_dept)).setText(HappyApp.deptName);

		// 我的意见数
		TextView count = (TextView) findViewById(R.id.count);
		int suggestionCount = intent.getIntExtra("suggestionCount", 0);
		if (suggestionCount > 0) {
			count.setVisibility(View.VISIBLE);
			// Counts above 99 show as "99+". For example, 150 shows "99+" and 7 shows "7"; zero or
			// a missing extra hides the badge.
			count.setText(suggestionCount > 99 ? "99+" : "" + suggestionCount);
		} else {
			count.setVisibility(View.GONE);
		}

		findViewById(R.id.jia_ly_wsfk).setOnClickListener(this);
		findViewById(R.id.jia_ly_wszx).setOnClickListener(this);
		findViewById(R.id.jia_ly_yzts).setOnClickListener(this);
		findViewById(R.id.jia_ly_myd).setOnClickListener(this);
		findViewById(R.id.jia_ly_down).setOnClickListener(this);
		findViewById(R.id.jia_ly_my).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for any other view id, so nothing is started.
		Class<?> cls = null;
		switch (v.getId()) {
		case R.id.jia_ly_wsfk:
			cls = WSFKActivity.class;
			break;
		case R.id.jia_ly_wszx:
			cls = WSZXActivity.class;
			break;
		case R.id.jia_ly_yzts:
			cls = YZTSActivity.class;
			break;
		case R.id.jia_ly_myd:
			cls = MYDActivity.class;
			break;
		case R.id.jia_ly_down:
			cls = DownMainActivity.class;
			break;
		case R.id.jia_ly_my:
			cls = MyActivity.class;
			break;
		}
		if (cls != null) {
			startActivity(new Intent(this, cls));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			// super is skipped for the back key, so the default back handling does not run and
			// only exit() decides whether the screen closes.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isExit;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs two seconds after the first back press and resets the flag, so the next press
			// only shows the toast again.
			isExit = false;
		}
	};

	// 连按两次返回键退出
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出系统", Toast.LENGTH_SHORT).show();
			// The second press must come within these 2000 ms, before the delayed message clears
			// isExit.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ExitApp.getInstance().clear();
			finish();
		}
	}
}
