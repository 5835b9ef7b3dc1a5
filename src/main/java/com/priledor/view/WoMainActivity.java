/*
 * Runs the personal page: it shows the signed-in user's real name and department from HappyApp,
 * opens the profile, SCActivity, password and suggestion screens, and logs out after a confirm
 * dialog. The isFlag extra decides the chrome: "1" shows the title back button and hides the
 * bottom tab bar, while any other value, including a missing extra, hides the back button and
 * wires the tab bar through initTab. On logout the auto-login flag in the local user table is
 * cleared before the login screen is started.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvirex.my.PasswordActivity;
import com.jieguanyi.R;
import com.priledor.view.wo.SCActivity;
import com.priledor.view.wo.SuggestionActivity;
import com.priledor.view.wo.UserInfo;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 我：个人资料、项目实况、修改密码、意见反馈、退出登录。
 * isFlag 为 "1" 时由打卡首页（ClockActivity）打开，显示返回键、不显示底部菜单；为 "2" 时由底部菜单打开。
 */
public class WoMainActivity extends Activity implements OnClickListener {

	private SelfDialog selfDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature has to run before setContentView, or Android throws; the custom
		// title layout is then applied with setFeatureInt once the content is in place.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wo_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		RadioButton back = (RadioButton) getWindow().findViewById(R.id.back);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("我");
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Comparing from the literal side means a missing isFlag extra gives false instead of a
		// NullPointerException.
		boolean fromClock = "1".equals(getIntent().getStringExtra("isFlag"));
		back.setVisibility(fromClock ? View.VISIBLE : View.GONE);
		findViewById(R.id.main_tab).setVisibility(fromClock ? View.GONE : View.VISIBLE);
		if (!fromClock) {
			initTab();
		}

		((TextView) findViewById(R.id.wo_tv_name)).setText(HappyApp.realName);
		((TextView) findViewById(R.id.wo_tv_dept)).setText(HappyApp.DeptName);
		findViewById(R.id.wo_ly_info).setOnClickListener(this);
		findViewById(R.id.wo_ly_sc).setOnClickListener(this);
		findViewById(R.id.wo_ly_pwd).setOnClickListener(this);
		findViewById(R.id.wo_ly_suggestion).setOnClickListener(this);
		((Button) findViewById(R.id.btn_exit)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wo_ly_info:
			startActivity(new Intent(this, UserInfo.class));
			break;
		case R.id.wo_ly_sc:
			startActivity(new Intent(this, SCActivity.class));
			break;
		case R.id.wo_ly_pwd:
			startActivity(new Intent(this, PasswordActivity.class));
			break;
		case R.id.wo_ly_suggestion:
			startActivity(new Intent(this, SuggestionActivity.class));
			break;
		case R.id.btn_exit:
			// A new dialog is built on each tap and kept in a field so that both button listeners
			// can dismiss it.
			selfDialog = new SelfDialog(this);
			selfDialog.setTitle("退出确认");
			selfDialog.setMessage("确定要退出吗?");
			selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					// The auto-login flag is reset before the login screen is started, so the
					// stored record already reflects the logout when that screen opens.
					cancelAutoLogin();
					ExitApp.getInstance().clear();
					startActivity(new Intent(WoMainActivity.this, LoginActivity.class));
					finish();
				}
			});
			selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
			break;
		}
	}

	// 退出登录后不再自动登录；保存的用户名是“用户名|logo地址”
	private void cancelAutoLogin() {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("autoLogin", 0);
		// The second pattern is an SQL LIKE with %, so for the userName "abc" both a row saved as
		// "abc" and one saved as "abc|" plus a logo address get autoLogin set to 0.
		DbHelper.update(this, "user", values, "userName=? or userName like ?",
				new String[] { HappyApp.userName, HappyApp.userName + "|%" });
	}

	//底部菜单切换
	private void initTab() {
		findViewById(R.id.woLinear).setSelected(true);
		LinearLayout gongzuotaiLinear = (LinearLayout) findViewById(R.id.gongzuotaiLinear);
		LinearLayout woguanliLinear = (LinearLayout) findViewById(R.id.woguanliLinear);
		findViewById(R.id.count).setVisibility(View.GONE);
		// The tab bar's count view is hidden on this page, and the two other tabs start new
		// activities without finishing this one, so Back returns here.
		gongzuotaiLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(WoMainActivity.this, MainNewActivity.class));
			}
		});
		woguanliLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(WoMainActivity.this, GongzuotaiMainActivity.class));
			}
		});
	}
}
