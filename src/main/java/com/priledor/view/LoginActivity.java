/*
 * Signs a user in through two chained network calls, then opens the home screen that matches the
 * returned role. A tap on the login button runs yonghu, and its reply lands in yognhuhandler. That
 * handler stores the returned interface address and role, then calls login, whose reply lands in
 * handler. handler saves the account and calls getData, whose reply lands in handler1, which
 * copies the profile into HappyApp fields and starts the next activity. Saved accounts in the
 * "user" table of the "chidao" database fill the fields and the drop-down list. The fields
 * indexInfo, RoleType, userName and logoUrl carry state from one reply to the next, so the
 * handlers only work in that order.
 */
package com.priledor.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.control.diy.DataUtils;
import com.control.diy.NotificationUtils;
import com.belrara.model.IndexInfo;
import com.belrara.model.Meal;
import com.cyvirex.MainJiaActivity;
import com.jieguanyi.R;
import com.priledor.view.daka.ClockActivity;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.supports.Other1AsyncHttpHelper;
import com.rentarex.util.RequestUrl;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends Activity {

	private View popupViewSet = null;

	private IndexInfo indexInfo;

	/**
	 * Interface address from the first login reply; saveUrl writes it to the config table under
	 * the key in mark.
	 */
	private String interfaceUrl;
	/**
	 * Key of the config row; it is not reassigned in this class, so saveUrl always targets the
	 * same row.
	 */
	private String mark = "1";

	private EditText interface_url;
	private Button conserve;
	/**
	 * Toggled by the eye icon; true means the next tap masks the password, false means the next
	 * tap shows it.
	 */
	private boolean ispwd = true;
	private ImageView dropDown , img_pwd_status = null, loginBtn;
	private LinearLayout userNameTR = null;
	private EditText usernameText = null, passwordText = null;
	private LayoutInflater layoutInflater;
	private PopupWindow popupWindowSet;
 
	/**
	 * Role from the first login reply; handler1 opens a staff screen for 1 and MainJiaActivity for
	 * 2, and starts nothing for other values.
	 */
	private int RoleType = 0;
	/**
	 * Account name returned by the first reply; login sends this value, not the typed text, as
	 * j_username.
	 */
	private String userName = "";
	private PopupWindow pop;
	private PopupAdapter adapter;
	/**
	 * Parallel lists filled by loadInfo from saved accounts, newest first. PopupAdapter reads and
	 * deletes by the same index in both, so they must keep the same length and order. Each stored
	 * name has the form "account|logoUrl".
	 */
	private List<String> names;
	private List<Map<String, Object>> values;
	private TextView tv_Copy,btn_hide1,btn_hide2;
	/**
	 * Checked by handler before it uses a reply; login resets it to false and nothing in this
	 * class sets it to true.
	 */
	private boolean cancel = false;
	/**
	 * Becomes true once an error dialog has been shown, so the next alarmError or alarmError1 call
	 * dismisses the previous dialog before building a new one.
	 */
	private boolean isDialog = false;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Logo address from the first reply, or "000" when the reply has none; saveInfo appends it to
	 * the stored account name.
	 */
	private String logoUrl;

	private ListView listView;

	private ImageView img_logo;

	private LinearLayout loadImgLinear;

	/**
	 * Shows a one-button dialog chosen by errorNum: 1 reports a wrong username or password and
	 * clears the password on confirm, 2 reports a connection timeout, 3 shows msg as given, and
	 * any other value shows nothing. Each shown dialog replaces selfOnlyDialog.
	 */
	public void alarmError(int errorNum, String msg) {
		if (isDialog) {
			selfOnlyDialog.dismiss();
		}
		if (errorNum == 1) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("用户名或密码错误，请重新输入");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					passwordText.setText("");
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 2) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("连接超时，请检查您的网络");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 3) {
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
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches no child view consumed, so tapping an empty area hides the soft
		// keyboard before default handling continues.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 点击屏幕后键盘自动消失
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				((InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		dropDown = (ImageView) findViewById(R.id.ibtn_dropDown); 
		usernameText = (EditText) findViewById(R.id.username);
		passwordText = (EditText) findViewById(R.id.password);
		img_pwd_status = (ImageView) findViewById(R.id.img_pwd_status);
		userNameTR = (LinearLayout) findViewById(R.id.userNameTR); 
		tv_Copy = (TextView) findViewById(R.id.tv_Copy);
		tv_Copy.setText("Copyright©2011-"+ DataUtils.getYear() + "示例科技");
		img_logo = (ImageView) findViewById(R.id.img_logo);
		// The eye icon flips the password between masked and plain text and swaps its own image to
		// match.
		img_pwd_status.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ispwd) {
					passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					img_pwd_status.setImageResource(R.mipmap.xianshihuis);
					ispwd = false;
				} else {
					passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

					img_pwd_status.setImageResource(R.mipmap.xianshi);
					ispwd = true;
				}
			}
		});
		// 登录
		loginBtn = (ImageView) findViewById(R.id.login);
		loginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
 
				yonghu();
			}
		});

		layoutInflater = this.getLayoutInflater();
		popupViewSet = layoutInflater.inflate(R.layout.set_url_popup, null);
		interface_url = (EditText) popupViewSet.findViewById(R.id.interface_url);
		conserve = (Button) popupViewSet.findViewById(R.id.conserve);
		conserve.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
 
			}
		});
		dropDown.setOnClickListener(new DropDownListener()); 
		// loadInfo needs usernameText, passwordText and img_logo already bound, so it runs after
		// those lookups.
		loadInfo(); 
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadImgLinear.setVisibility(View.GONE);
		// An errorNum extra on the starting intent shows the matching dialog at once; for example,
		// errorNum 2 opens the timeout dialog. isDialog is set afterwards, so a later error
		// dismisses this dialog first.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			int errorNum = b.getInt("errorNum");
			if (errorNum > 0) {
				alarmError(errorNum, "");
				isDialog = true;
			}
		}
		// Permissions are requested only on the first launch. The flag is written right after the
		// request is sent, so later launches skip the request even if the user denied it.
		SharedPreferences sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
		boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (isFirstRun) {
			init_permission();
			editor.putBoolean("isFirstRun", false);
			editor.commit();
		}

		btn_hide1 = (TextView) findViewById(R.id.btn_hide1);
		btn_hide1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, WebMainActivity.class);
				intent.putExtra("url","http://app.example/api/?a=app&m=app_user_agreement");
				intent.putExtra("name","服务协议");
				startActivity(intent);
			}
		});
		btn_hide2 = (TextView) findViewById(R.id.btn_hide2);
		btn_hide2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, WebMainActivity.class);
				intent.putExtra("url","http://app.example/api/?a=ios&m=ios_update_privacy");
				intent.putExtra("name","隐私协议");
				startActivity(intent);
			}
		});
		// When notifications are off for the app, a two-button dialog offers to open the
		// notification settings.
		if (!NotificationUtils.isNotificationEnabled(this)) {
			final SelfDialog selfDialog = new SelfDialog(this);
			selfDialog.setTitle("温馨提示");
			selfDialog.setMessage("检测到您还没有打开通知是否去打开");
			selfDialog.setYesOnclickListener("去打开", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					NotificationUtils.gotoNotificationSetting(LoginActivity.this);
					selfDialog.dismiss();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		}
	}
	boolean mIsSupportedBade = true;
	/**
	 * Asks a launcher content provider to show num as the badge on the app icon. Any exception,
	 * such as a launcher without that provider, sets mIsSupportedBade to false.
	 */
	public void  setBadgeNum(int num) {
		try {
			Bundle bunlder = new Bundle();
			bunlder.putString("package", "com.jieguanyi");
			bunlder.putString("class", "com.priledor.view.SplashActivity");
			bunlder.putInt("badgenumber", num);
			getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlder);
		} catch (Exception e) {
			mIsSupportedBade = false;
		}
	}
	/**
	 * On API 23 and above, collects each entry of permissions that is not yet granted and requests
	 * them together with request code 101. mShowRequestPermission ends true only when everything
	 * was already granted. Below API 23 nothing runs.
	 */
	private void init_permission() {

		if (getSdkVersionSix() ) {
			List<String> permissionList = new ArrayList<>();
			for(int i=0; i<permissions.length; i++) {
				if(ContextCompat.checkSelfPermission(LoginActivity.this, permissions[i])!= PackageManager.PERMISSION_GRANTED) {
					permissionList.add(permissions[i]);
				}
			}
			if(!permissionList.isEmpty()) {
				mShowRequestPermission = false;
				ActivityCompat.requestPermissions(LoginActivity.this, permissionList.toArray(new String[permissionList.size()]), 101);
			}else {
				mShowRequestPermission = true;
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 101) {
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, permissions[i])) {
						return;
					}
					mShowRequestPermission = false;
				}
			}
		}
	}
	private boolean mShowRequestPermission = true;
	public boolean getSdkVersionSix() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			if (Settings.canDrawOverlays(this)) {
				init_permission();
			} else {
				Toast.makeText(this, "请给“洁管易”应用权限授权", Toast.LENGTH_SHORT).show();
			}
		}else if(requestCode == 3){
			init_permission();
		}
	}
	/**
	 * Checked one by one in init_permission; only the entries not yet granted are requested.
	 */
	private String[] permissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.REQUEST_INSTALL_PACKAGES
	};
	/**
	 * Upserts the config row keyed by mark. If a row with that key already has an interfaceUrl it
	 * is updated, otherwise a new row is inserted. The cursor and database opened here are closed
	 * before returning.
	 */
	private void saveUrl() {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("interfaceUrl", interfaceUrl);
		values.put("interfaceMark", mark);
		SQLiteDatabase db = new DatabaseHelper(this, "chidao").getWritableDatabase();
		Cursor cursor = db.query("config", new String[]{"interfaceUrl"}, "interfaceMark=?", new String[]{mark}, null, null, null, null);
		if (cursor != null && cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("interfaceUrl")) != null) {
			DbHelper.update(this, "config", values, "interfaceMark=?", new String[]{mark});
		} else {
			DbHelper.insert(this, "config", values);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		db.close();
	}
	/**
	 * 保存用户信息
	 */
	private void saveInfo() {
		String userName = usernameText.getText().toString();
		HappyApp.password = passwordText.getText().toString();
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("userName", userName+"|"+logoUrl);
		values.put("password", passwordText.getText().toString());
		values.put("autoLogin", 1);
		values.put("recentLogin", new Date().getTime() / 1000);
		SQLiteDatabase db = new DatabaseHelper(this, "chidao").getWritableDatabase();
		Cursor cursor = db.query("user", new String[]{"userName"}, "userName=?", new String[]{userName+"|"+logoUrl}, null, null, null, null);
		if (cursor != null && cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("userName")) != null) {
			DbHelper.update(this, "user", values, "userName=?", new String[]{userName+"|"+logoUrl});
		} else {
			DbHelper.insert(this, "user", values);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		db.close();
	}

	/**
	 * 下拉框信息初始化
	 */
	private void loadInfo() {
		names = new ArrayList<String>();
		values = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = new DatabaseHelper(this, "chidao").getWritableDatabase();
		Cursor cursor = db.query("user", new String[]{"userName", "password", "autoLogin"}, null, null, null, null,
				"recentLogin desc", null);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(cursor.getColumnIndex("userName")));
			Map<String, Object> value = new HashMap<String, Object>();
			value.put("userName", cursor.getString(cursor.getColumnIndex("userName")));
			value.put("password", cursor.getString(cursor.getColumnIndex("password")));
			value.put("autoLogin", cursor.getInt(cursor.getColumnIndex("autoLogin")));
			values.add(value);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		db.close();
		if (values.size() > 0) {
			Map<String, Object> value = values.get(0);
			// These locals shadow the fields named names and logoUrl, so neither field changes
			// here.
			String name=(String) value.get("userName"),logoUrl="000";
			if(name.contains("|"))
			{
				String[] names =name.split("\\|");
				name = names[0];
				if(names[1]!=null)
				{
					logoUrl = names[1];
				}else {
					logoUrl = "000";
				}
			}else {
				name=(String) value.get("userName");
				logoUrl = "000";
			}
			usernameText.setText(name);
			passwordText.setText((String) value.get("password"));

			// The default image is set first; the checks below may replace it with the saved logo
			// URL.
			Glide.with(LoginActivity.this).asBitmap().load(R.mipmap.dingbubeijing).into(img_logo);;

			if ("000".equals(logoUrl)) {
				Glide.with(LoginActivity.this).asBitmap().load(R.mipmap.dingbubeijing).into(img_logo);;
			}else {
				if(TextUtils.isEmpty(logoUrl))
				{
					Glide.with(LoginActivity.this).asBitmap().load(R.mipmap.dingbubeijing).into(img_logo);;
				}else {
					Glide.with(LoginActivity.this).load(logoUrl).into(img_logo);
				}
			}
		}
	}

	/**
	 * 获取渠道接口
	 */
	public void yonghu() {
		// Validates the fields, shows the loading view, then drops the call if
		// Util.isFastDoubleClick reports a repeated tap. Otherwise it posts type, userName and
		// password to the login endpoint, and the reply goes to yognhuhandler.
		final String usernames = usernameText.getText().toString();
		String pass = passwordText.getText().toString();
		if (!validateLogin()) {
			return;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		if (Util.isFastDoubleClick()) {
			return;
		}
		// The typed name and password go into HappyApp before any reply arrives; for role 1,
		// handler1 later overwrites userName from the server profile.
		HappyApp.userName=usernames;
		HappyApp.LoginPwd=pass;
		Map<String,String> value=new HashMap<>();
		value.put("type","1");
		value.put("userName",usernames);
		value.put("password",pass);
		Other1AsyncHttpHelper<IndexInfo> asynchttphelper1=
				new Other1AsyncHttpHelper<IndexInfo>(this,yognhuhandler,"?a=app&m=login",IndexInfo.class,value);
		asynchttphelper1.doPost();
	}
	/**
	 * Second login step, run only from yognhuhandler. It posts the name from the first reply and
	 * the typed password through AsyncHttpHelper, and the reply goes to handler.
	 */
	public void login() {
		loadImgLinear.setVisibility(View.VISIBLE);
		String pass = passwordText.getText().toString();

		Map<String, String> value = new HashMap<String, String>();
		value.put("j_username", userName);
		value.put("j_password", pass);

		AsyncHttpHelper<IndexInfo> asynchttphelper = new AsyncHttpHelper<IndexInfo>(this, handler, "/j_spring_security_check",
				IndexInfo.class, value);
		asynchttphelper.doPost();
		cancel = false;
	}

	/**
	 * The username must be 1 to 100 characters and the password 6 to 100. The first failing field
	 * gets an error and validation stops there; for example, a 5-character password fails even
	 * when the username is valid.
	 */
	private boolean validateLogin() {
		String username = usernameText.getText().toString();
		String password = passwordText.getText().toString();
		if (username.length() < 1) {
			usernameText.setError("请输入帐号！");
			usernameText.setFocusable(true);
			return false;
		} else if (username.length() > 100 || username.length() < 1) {
			usernameText.setError("请输入1-100位用户名！");
			usernameText.setFocusable(true);
			return false;
		}
		if (password.length() > 100 || password.length() < 6) {
			passwordText.setError("请输入6-25位密码！");
			passwordText.setFocusable(true);
			return false;
		}
		return true;
	}

	/**
	 * 下拉框点击事件类
	 */
	class DropDownListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (pop == null) {
				if (adapter == null) {
					adapter = new PopupAdapter(LoginActivity.this);
					listView = new ListView(LoginActivity.this);
					listView.setBackgroundResource(R.drawable.login_olduser_list_bg);
					listView.setDivider(getResources().getDrawable(R.color.login_list_fenge_color));
					listView.setDividerHeight(1);
					pop = new PopupWindow(listView, userNameTR.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
					listView.setAdapter(adapter);
					pop.setFocusable(true);
					pop.setBackgroundDrawable(new BitmapDrawable());
					pop.showAsDropDown(userNameTR);
				}
			} else {
				pop.showAsDropDown(userNameTR);
			}

		}
	}

	/**
	 * 下拉框数据适配器类
	 */
	class PopupAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;

		private Context context;
		public PopupAdapter() {
			super();
		}
		public PopupAdapter(Context context) {
			super();
			this.context = context;
		}
		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final String name = names.get(position);
			Holder holder = null;
			final Map<String, Object> map = values.get(position);
			String userName=name;
			String logoUrl=null;
			if (view == null) {
				layoutInflater = LayoutInflater.from(context);
				view = layoutInflater.inflate(R.layout.login_userlist, null);
				holder = new Holder();
				holder.tv = (TextView) view.findViewById(R.id.tv_account);
				holder.ibtn = (ImageButton) view.findViewById(R.id.ibtn_delete);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			if (holder != null) {
				view.setId(position);
				holder.setId(position);
				// The stored "account|logoUrl" key is split so the row shows only the account part
				// and keeps the logo part for the touch handler.
				if(name.contains("|"))
				{
					String[] names =name.split("\\|");
					userName = names[0];
					logoUrl = names[1];
				}
				holder.tv.setText(userName);

				final String username=userName,logoUrl1=logoUrl;

				// Touching a row dismisses the popup, fills in the name and saved password, and
				// loads that account's logo or the default image. Returning false lets the touch
				// continue to other handlers.
				holder.tv.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						pop.dismiss();
						usernameText.setText(username);
						passwordText.setText((String) map.get("password"));
 
						if(!TextUtils.isEmpty(logoUrl1))
						{
							Glide.with(LoginActivity.this).load(logoUrl1).into(img_logo);
						}else {
							Glide.with(LoginActivity.this).asBitmap().load(R.mipmap.dingbubeijing).into(img_logo);;
						}

						return false;
					}
				});

				holder.ibtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view1) {
						// Deletes the table row by its full stored key, removes the entry at the
						// same index from both lists, and refreshes. The refresh rebinds visible
						// rows, so later deletes use current positions.
						DbHelper.delete(LoginActivity.this,"user","userName=?",new String[]{names.get(position)});
						names.remove(position);
						values.remove(position);
						adapter.notifyDataSetChanged();
					}
				});
			}
			return view;
		}
		/**
		 * Caches a row's views; setId gives both the row position as their id.
		 */
		class Holder {
			TextView tv;
			ImageButton ibtn;
			void setId(int id) {
				tv.setId(id);
				ibtn.setId(id);
			}
		}
	}

	/**
	 * 实现双击退出程序
	 */
	private boolean isExit;
	/**
	 * Any message clears isExit; exit posts one 2000 ms later, which gives a two-second window for
	 * a second back press.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isExit = false;
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Like alarmError, but only errorNum 3 shows a dialog. It handles failures of the first login
	 * step, so codes 1 and 2 from that step show nothing.
	 */
	public void alarmError1(int errorNum, String msg) {
		if (isDialog) {
			selfOnlyDialog.dismiss();
		}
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
		}
	}

	/**
	 * The first back press arms isExit. A second press within two seconds opens the home screen
	 * and ends the process with System.exit(0).
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			mHandler.sendEmptyMessageDelayed(0, 2000);

		} else {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);

			System.exit(0);
		}
	}

	/**
	 * Reply of login. It hides the loading view. If the bundle holds an IndexInfo, it keeps it in
	 * the indexInfo field, saves the account and starts getData; otherwise it passes errorNum and
	 * msg to alarmError. The field must be set here because handler1 reads it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			if (!cancel) {
				Bundle bundle = msg.getData();
				indexInfo = (IndexInfo) bundle.getSerializable("result");

				if (indexInfo != null) {

					saveInfo();

					getData();

				} else {
					int error = bundle.getInt("errorNum");
					String msgs = bundle.getString("msg");
					alarmError(error, msgs);
					isDialog = true;
				}

			}

		}
	};

	/**
	 * Reply of yonghu. On success it sets RequestUrl.BASE_RUI and HappyApp.interfaceUrl to the
	 * returned address and stores it with saveUrl. It then records the role, the logo ("000" when
	 * missing or empty) and the account name before calling login, since both login and saveInfo
	 * read those fields.
	 */
	private Handler yognhuhandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {

			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			// This local shadows the indexInfo field, which stays unset until handler receives the
			// second reply.
			IndexInfo indexInfo = (IndexInfo) bundle.getSerializable("result");
			if (indexInfo != null) {

				HappyApp.interfaceUrl = indexInfo.getInterfaceUrl();
				interfaceUrl =indexInfo.getInterfaceUrl();
				RoleType=indexInfo.getType();
				RequestUrl.BASE_RUI=HappyApp.interfaceUrl;
				saveUrl();
				if(indexInfo.getLogo_url()==null || "".equals(indexInfo.getLogo_url()))
				{
					logoUrl = "000";
				}else {
					logoUrl = indexInfo.getLogo_url();
				}
				 HappyApp.logoUrl = logoUrl;
				userName =indexInfo.getUserName();

				login();

			}else
			{
				int error = bundle.getInt("errorNum");
				String msg1 = bundle.getString("msg");
				alarmError1(error, msg1);
				isDialog = true;
			}


		}
	};
	/**
	 * Reply of getData. A non-null Meal lets the login finish: the profile kept by handler is
	 * stored in HappyApp.userInfo. For RoleType 1 its fields are copied into HappyApp, and for
	 * RoleType 2 they are passed as extras. Every branch that starts an activity also finishes
	 * this one, so Back does not return to the login screen.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Meal meal = (Meal) bundle.getSerializable("result");
			if (meal != null) {
				meal.getMsg();
				meal.getType();
				HappyApp.userInfo.put("user", indexInfo);
				if (RoleType == 1) {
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

					HappyApp.isChild=indexInfo.getIsChild();
					HappyApp.isAllowOpenWuliao=indexInfo.getIsAllowOpenWuliao();
					HappyApp.isExistSalary=indexInfo.getIsExistSalary();
					HappyApp.verType=indexInfo.getVerType();
					HappyApp.isOpenSalary=indexInfo.getIsOpenSalary();
					HappyApp.isShowSaomiao=indexInfo.getIsShowSaomiao();
					HappyApp.isShowkoufen=indexInfo.getIsShowKoufen();
					HappyApp.isExamine=indexInfo.getIsExamine();
					HappyApp.isUseNewGuanLiCang=indexInfo.getIsUseNewGuanLiCang();
					// Routing for role 1: roleType 5 opens ClockActivity with type 0, otherwise
					// indexType 2 opens GongzuotaiMainActivity, and anything else opens
					// MainNewActivity with the profile.
					if(indexInfo.getRoleType()==5)
					{
						Intent intent = new Intent(LoginActivity.this, ClockActivity.class);
						intent.putExtra("type",0);
						startActivity(intent);
						finish();
					}
					else if (indexInfo.getIndexType()==2){

						Intent intent = new Intent(LoginActivity.this,GongzuotaiMainActivity.class);
						startActivity(intent);
						finish();
					}else {
						Intent intent = new Intent(LoginActivity.this, MainNewActivity.class);
						intent.putExtra("user", indexInfo);
						startActivity(intent);
						finish();
					}
				} else if (RoleType == 2) {
					Intent intent = new Intent(LoginActivity.this, MainJiaActivity.class);
					intent.putExtra("userId", indexInfo.getUserId());
					intent.putExtra("userName", indexInfo.getUserName());
					intent.putExtra("realName", indexInfo.getRealName());
					intent.putExtra("suggestionCount", indexInfo.getSuggestionCount());
					intent.putExtra("user", indexInfo);
					startActivity(intent);
					finish();
				}
			}
		}
	};

	/**
	 * Takes the first non-empty push id in a fixed order and sends it as regId, with mobileType 1
	 * to 5 by its place in that order. For example, when only mHWPushClientId is set, mobileType
	 * is "2". With no id, regId is empty and mobileType is "0". It also sends device_tokens, the
	 * client platform and the app version, and the reply goes to handler1.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> value = new HashMap<String, String>();
		if (!TextUtils.isEmpty(HappyApp.mMIPushClientId)) {
			value.put("regId",HappyApp.mMIPushClientId);
			value.put("mobileType", "1");
		} else if (!TextUtils.isEmpty(HappyApp.mHWPushClientId)) {
			value.put("regId",HappyApp.mHWPushClientId);
			value.put("mobileType", "2");
		} else if (!TextUtils.isEmpty(HappyApp.mOPPushClientId)) {
			value.put("regId", HappyApp.mOPPushClientId);
			value.put("mobileType", "3");
		} else if (!TextUtils.isEmpty(HappyApp.mVPushClientId)) {
			value.put("regId", HappyApp.mVPushClientId);
			value.put("mobileType", "4");
		} else if (!TextUtils.isEmpty(HappyApp.mMZPushClientId)) {
			value.put("regId", HappyApp.mMZPushClientId);
			value.put("mobileType", "5");
		} else {
			value.put("regId","");
			value.put("mobileType", "0");
		}
		value.put("device_tokens", HappyApp.mPushClientId);
		value.put("client_device", "android");

		value.put("verName", getVerName());
		AsyncHttpHelper<Meal> asynchttphelper = new AsyncHttpHelper<Meal>(this, handler1, "/queryMeal",
				Meal.class, value);

		asynchttphelper.doGet();
	}

	/**
	 * Returns the versionName of this package, or an empty string if the package lookup fails.
	 */
	private  String getVerName()   {
		String verName;
		try {
			verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			verName = "";
		}
		return verName;
	}
}
