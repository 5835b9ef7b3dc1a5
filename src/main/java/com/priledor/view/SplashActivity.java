/*
 * Runs the launch screen. On first start it shows an agreement panel. Once that is accepted, it
 * reads the most recent saved account and either opens the login screen after a short delay or
 * logs in automatically. Auto-login is a chain of three asynchronous requests, each started from
 * the previous one's Handler: an app login that returns a server address and a role type, a form
 * login, and a query that sends the device push registration. State passes between the steps
 * through fields of this activity (name, pwd, RoleType, indexInfo) and static fields on HappyApp,
 * so the steps must run in that order.
 */
package com.priledor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.IndexInfo;
import com.belrara.model.Meal;
import com.cyvirex.MainJiaActivity;
import com.jieguanyi.R;
import com.priledor.view.daka.ClockActivity;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.Other1AsyncHttpHelper;
import com.rentarex.util.RequestUrl;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {
	/** 启动页停留时长（毫秒） */
	private final int SPLASH_DISPLAY_LENGHT = 1000;
	/**
	 * Set by handler from the form-login reply and read later by handler1; yognhuhandler uses a
	 * local variable of the same name instead.
	 */
	private IndexInfo indexInfo;
	private LinearLayout loadImgLinear;
	/**
	 * name and pwd hold the credentials picked in loadInfo and are reused by both yonghu() and
	 * login().
	 */
	private String name, pwd,interfaceUrl,logoUrl;
	private TextView btn_hide1, btn_hide2, btn_cancel, btn_gree;
	private List<Map<String, Object>> values;
	private List<String> names;
	/**
	 * Role from the first login reply (getType()); handler1 routes on it: 1 to the staff screens,
	 * 2 to MainJiaActivity, anything else back to login.
	 */
	private int RoleType=0;
	private LinearLayout dialog_yinsi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When the launcher brings an existing task to the front, this new splash instance closes
        // at once, so the task's current screen shows instead of the flow restarting.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
		setContentView(R.layout.begin);

		dialog_yinsi = (LinearLayout) findViewById(R.id.dialog_yinsi);
		btn_hide1 = (TextView) findViewById(R.id.btn_hide1);
		btn_hide2 = (TextView) findViewById(R.id.btn_hide2);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_gree = (TextView) findViewById(R.id.btn_gree);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		btn_cancel.setText("取消并退出");
		final SharedPreferences setting = getSharedPreferences("jgy", MODE_PRIVATE);
		// FIRST defaults to true, so a fresh install shows the agreement panel and waits for a
		// button before loading anything.
		Boolean user_first = setting.getBoolean("FIRST", true);
		if ( user_first) {
			setting.edit().putBoolean("FIRST", true).commit();
			dialog_yinsi.setVisibility(View.VISIBLE);
		}else {
			dialog_yinsi.setVisibility(View.GONE);
			loadInfo();
		}

		btn_hide1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent webMain1 = new Intent(SplashActivity.this,WebMainActivity.class);
				webMain1.putExtra("url","http://portal.example/api/?a=app&m=app_user_agreement");
				webMain1.putExtra("name","服务协议");
				startActivity(webMain1);
			}
		});
		btn_hide2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent webMain = new Intent(SplashActivity.this,WebMainActivity.class);
				webMain.putExtra("url","http://portal.example/api/?a=ios&m=ios_update_privacy");
				webMain.putExtra("name","隐私协议");
				startActivity(webMain);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog_yinsi.setVisibility(View.GONE);
				// Declining keeps FIRST true, so the panel appears again on the next launch.
				setting.edit().putBoolean("FIRST", true).commit();
				finish();
			}
		});
		btn_gree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog_yinsi.setVisibility(View.GONE);
				// Accepting stores false before loadInfo(), so later launches skip the panel and
				// onCreate calls loadInfo() directly.
				setting.edit().putBoolean("FIRST", false).commit();
				loadInfo();
			}
		});
	}

	/**
	 * Copies every saved account from the user table of the chidao database into values, newest
	 * recentLogin first, and acts only on the first row. With no rows, or when that row's
	 * autoLogin is not 1, the login screen opens after SPLASH_DISPLAY_LENGHT ms. With autoLogin 1,
	 * the request chain starts through yonghu().
	 */
	private void loadInfo() {
		names = new ArrayList<String>();
		values = new ArrayList<Map<String, Object>>();
		DatabaseHelper sqlOpenHelper = new DatabaseHelper(SplashActivity.this,
				"chidao");
		SQLiteDatabase db = sqlOpenHelper.getWritableDatabase();
		// 按最近登录时间倒序查询已保存的账号
		Cursor cursor = db.query("user",
				new String[] { "userName", "password", "autoLogin" }, null,
				null, null, null, "recentLogin desc", null);

		while (cursor.moveToNext()) {
			names.add(cursor.getString(cursor.getColumnIndex("userName")));
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("userName", cursor.getString(cursor
					.getColumnIndex("userName")));
			item.put("password", cursor.getString(cursor
					.getColumnIndex("password")));
			item.put("autoLogin", cursor.getInt(cursor
					.getColumnIndex("autoLogin")));
			values.add(item);
		}

		// The cursor and database are closed before any request starts, because the rows are
		// already copied into values.
		if (!cursor.isClosed()) {
			cursor.close();
		}
		db.close();

		if (values.size() > 0) {
			Map<String, Object> defaultMap = values.get(0);

			// 用户名含“|”时只取第一段作为登录名
			String un = (String) defaultMap.get("userName");

			// A stored name may carry a part after a pipe. For example, "abc|42" splits into
			// ["abc", "42"], and only "abc" is used as the login name.
			if (un.contains("|")) {
				String[] result = un.split("\\|");
				un = result[0];
				String uid = "";
				if(result[1] != null){
					uid = result[1];
				}
			} else {
				un = (String) defaultMap.get("userName");
			}
			name=un;
			pwd=(String) defaultMap.get("password");
			
			// Credentials go onto HappyApp before any request; for role type 1, userName is
			// overwritten again in handler1 with the server's value.
			HappyApp.userName=name;
			HappyApp.LoginPwd=pwd;
			HappyApp.password=pwd;
			
			// autoLogin was stored with getInt, so it is an Integer here; 1 means log in without
			// showing the login screen.
			if ((Integer) defaultMap.get("autoLogin") == 1) {
				yonghu();
			}else{
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Intent mainIntent = new Intent(SplashActivity.this,
								LoginActivity.class);
						SplashActivity.this.startActivity(mainIntent);
						// finish() takes the splash off the back stack, so Back from the login
						// screen does not return here.
						SplashActivity.this.finish();
					}
				}, SPLASH_DISPLAY_LENGHT);	
			}
		} else {
			// No saved accounts: the same delayed jump to the login screen.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Intent mainIntent = new Intent(SplashActivity.this,
							LoginActivity.class);
					SplashActivity.this.startActivity(mainIntent);
					SplashActivity.this.finish();
				}
			}, SPLASH_DISPLAY_LENGHT);	
		}
	}

	/**
	 * First step of the chain: shows the loading view and posts type=1 with the saved name and
	 * password to the app login endpoint; the reply arrives in yognhuhandler.
	 */
	public void yonghu() {
		// When Util.isFastDoubleClick() reports true, no request is sent and the loading view is
		// not shown.
		if (Util.isFastDoubleClick()) {
			return;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("type","1");
		map.put("userName",name);
		map.put("password",pwd);
		// 开始请求数据
		Other1AsyncHttpHelper<IndexInfo> helper = new Other1AsyncHttpHelper<IndexInfo>(
				SplashActivity.this, yognhuhandler, "?a=app&m=login",
				IndexInfo.class, map);
		helper.doPost();
	}
	private Handler yognhuhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			IndexInfo indexInfo = (IndexInfo) bundle.getSerializable("result");
			// A null result means the step failed, and the bundle's errorNum and msg are read
			// instead.
			if (indexInfo != null) {
				HappyApp.interfaceUrl = indexInfo.getInterfaceUrl();
				interfaceUrl = indexInfo.getInterfaceUrl();
				RoleType = indexInfo.getType();

				// BASE_RUI is set before login() runs, so the address from this reply is in place
				// for the later requests in the chain.
				RequestUrl.BASE_RUI = HappyApp.interfaceUrl;

				// 开始登陆
				login();
			} else {
				// 请求失败，显示错误信息
				int errorNum = bundle.getInt("errorNum");
				String msg1=bundle.getString("msg");
				// alarmError1 reacts only to error code 3.
				alarmError1(errorNum,msg1);
			}
		}
	};
	
	/**
	 * Second step: posts the saved credentials as j_username and j_password to
	 * /j_spring_security_check; handler receives the user profile.
	 */
	public void login() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("j_username", name);
		map.put("j_password", pwd);
		// 开始请求数据
		AsyncHttpHelper<IndexInfo> helper = new AsyncHttpHelper<IndexInfo>(
				SplashActivity.this, handler, "/j_spring_security_check",
				IndexInfo.class, map);
		helper.doPost();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Kept in the field rather than a local, because handler1 reads it after the next
			// request completes.
			indexInfo = (IndexInfo) bundle.getSerializable("result");
			if (indexInfo != null) {
				getData();
			} else {
				// 请求失败，显示错误信息
				int errorNum = bundle.getInt("errorNum");
				String msg1=bundle.getString("msg");
				alarmError(errorNum,msg1);
			}
		}
	};
	
	/**
	 * Third step: sends the device push registration and the app version to /queryMeal with a GET.
	 * The first non-empty push id, in the order checked, wins and sets mobileType 1 to 5; with
	 * none, regId is empty and mobileType is 0. device_tokens is sent in every case.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		if(!TextUtils.isEmpty(HappyApp.mMIPushClientId)){
			map.put("regId", HappyApp.mMIPushClientId);
			map.put("mobileType", "1");
		}else if(!TextUtils.isEmpty(HappyApp.mHWPushClientId)){
			map.put("regId", HappyApp.mHWPushClientId);
			map.put("mobileType", "2");
		}else if(!TextUtils.isEmpty(HappyApp.mOPPushClientId)){
			map.put("regId", HappyApp.mOPPushClientId);
			map.put("mobileType", "3");
		}else if(!TextUtils.isEmpty(HappyApp.mVPushClientId)){
			map.put("regId", HappyApp.mVPushClientId);
			map.put("mobileType", "4");
		}else if(!TextUtils.isEmpty(HappyApp.mMZPushClientId)){
			map.put("regId", HappyApp.mMZPushClientId);
			map.put("mobileType", "5");
		}else{
			map.put("regId", "");
			map.put("mobileType", "0");
		}
		map.put("device_tokens", HappyApp.mPushClientId);
		map.put("client_device", "android");
		map.put("verName", getVerName());

		AsyncHttpHelper<Meal> helper = new AsyncHttpHelper<Meal>(
				SplashActivity.this, handler1, "/queryMeal",
				Meal.class, map);
		helper.doGet();
	}
	
	

	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The loading view is hidden before the result is checked, so it also goes away when
			// meal is null, in which case no screen is opened.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Meal meal = (Meal) bundle.getSerializable("result");
			if (meal != null) {

				meal.getMsg();
				meal.getType();
				// Stores the profile from the form-login reply (indexInfo), not the meal reply.
				HappyApp.userInfo.put("user", indexInfo);

					// RoleType comes from the first reply, while indexInfo.getRoleType() comes
					// from the second. Role type 1 copies the full profile into HappyApp before
					// choosing a screen.
					if (RoleType==1) {
						HappyApp.manageDeptId = indexInfo.getManageDeptId();
						HappyApp.companyId = indexInfo.getCompanyId();
						HappyApp.deptId = indexInfo.getDeptId();
						HappyApp.url = indexInfo.getUrl();
						HappyApp.userId = indexInfo.getUserId();
						HappyApp.userName = indexInfo.getUserName();
						HappyApp.realName = indexInfo.getRealName();
						HappyApp.userThumb = indexInfo.getUserThumb();
						HappyApp.companyApplyStr = indexInfo.getCompanyApplyStr();
						HappyApp.userApplyStr = indexInfo.getUserApplyStr();
						HappyApp.isPingjian = indexInfo.isPingjian();
						HappyApp.manageDeptName = indexInfo.getManageDeptName();
						HappyApp.roleType = indexInfo.getRoleType();
						HappyApp.post = indexInfo.getPost();
						HappyApp.DeptName = indexInfo.getDeptName();
						HappyApp.isJiazheng = indexInfo.getIsJiazheng();
						HappyApp.sex = indexInfo.getSex();
						HappyApp.menuList1 = indexInfo.getMenuList1();
						HappyApp.menuList2 = indexInfo.getMenuList2();
						HappyApp.menuList3 = indexInfo.getMenuList3();
						HappyApp.menuList4 = indexInfo.getMenuList4();
						HappyApp.menuList5 = indexInfo.getMenuList5();
						HappyApp.menuList6 = indexInfo.getMenuList6();
						HappyApp.menuList7 = indexInfo.getMenuList7();
						HappyApp.menuList8 = indexInfo.getMenuList8();
						HappyApp.menuList9 = indexInfo.getMenuList9();
						HappyApp.menuList10 = indexInfo.getMenuList10();
						HappyApp.menuList11 = indexInfo.getMenuList11();
						HappyApp.isChild = indexInfo.getIsChild();
						HappyApp.isAllowOpenWuliao = indexInfo.getIsAllowOpenWuliao();
						HappyApp.isExistSalary = indexInfo.getIsExistSalary();
						HappyApp.verType = indexInfo.getVerType();
						HappyApp.isOpenSalary = indexInfo.getIsOpenSalary();
						HappyApp.isShowSaomiao = indexInfo.getIsShowSaomiao();
						HappyApp.isShowkoufen = indexInfo.getIsShowKoufen();
						HappyApp.isExamine = indexInfo.getIsExamine();
						HappyApp.isUseNewGuanLiCang = indexInfo.getIsUseNewGuanLiCang();
						// A profile roleType of 5 opens ClockActivity with type 0. Otherwise,
						// indexType 2 selects GongzuotaiMainActivity, and any other value selects
						// MainNewActivity, which also receives the profile.
						if (indexInfo.getRoleType() == 5) {
							Intent intent = new Intent(SplashActivity.this, ClockActivity.class);
							intent.putExtra("type", 0);
							startActivity(intent);
							finish();
						} else {

							if (indexInfo.getIndexType() == 2) {
								Intent mainIntent = new Intent(SplashActivity.this, GongzuotaiMainActivity.class);
								SplashActivity.this.startActivity(mainIntent);
								SplashActivity.this.finish();
							} else {
								Intent mainIntent = new Intent(SplashActivity.this, MainNewActivity.class);
								mainIntent.putExtra("user", indexInfo);
								SplashActivity.this.startActivity(mainIntent);
								SplashActivity.this.finish();
							}
						}
					}else if (RoleType==2) {
						// Role type 2 passes the profile and a few of its fields in the intent
						// instead of storing them on HappyApp.
						Intent intent = new Intent(SplashActivity.this, MainJiaActivity.class);
						intent.putExtra("userId", indexInfo.getUserId());
						intent.putExtra("userName", indexInfo.getUserName());
						intent.putExtra("realName", indexInfo.getRealName());
						intent.putExtra("suggestionCount", indexInfo.getSuggestionCount());
						intent.putExtra("user", indexInfo);
						startActivity(intent);
						finish();
					}else {
						Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					}

			}
		}
	};
	
	/**
	 * 获取版本号
	 * @return
	 */
	private String getVerName() {
		// Falls back to an empty string when the package lookup throws, so the verName parameter
		// is still sent.
		String verName = "";
		try {
			verName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}


	/**
	 * Error handler for the first step. For code 3 it shows the server's message, and OK opens the
	 * login screen and closes the splash.
	 */
	public void alarmError1(int errorNum, String msg){

		if (errorNum == 3) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(SplashActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Error handler for the form-login step: code 1 shows a wrong-credentials message, 2 a timeout
	 * message, and 3 or 4 the server's msg. Each dialog's OK opens the login screen and finishes
	 * this activity; other codes show no dialog.
	 */
	public void alarmError(int errorNum, String msg){

		if (errorNum == 1) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(SplashActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("用户名或密码错误，请重新输入");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
			selfOnlyDialog.show();
		} else if(errorNum == 2) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(SplashActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("连接超时，请检查您的网络");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
			selfOnlyDialog.show();
		} else if(errorNum == 3 || errorNum == 4) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(SplashActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
			selfOnlyDialog.show();
		}
	}
}
