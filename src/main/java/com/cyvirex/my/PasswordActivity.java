/*
 * Screen for changing the login password. It reads the old, new and repeated password fields,
 * checks them locally, asks for confirmation in a dialog, and then posts the old and new values to
 * "/editPassWord" through AsyncHttpHelper. The reply reaches handlerEdit. On success it opens
 * LoginActivity; otherwise it passes the error code and message to alarmError. initUI must run
 * before initClickListener, because the submit listener is attached to the btn_sub that initUI
 * looks up.
 */
package com.cyvirex.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.contacts.sortlistview.ClearEditText;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.HashMap;
import java.util.Map;

public class PasswordActivity extends Activity {
	private RadioButton backButton;// 返回按钮
	private TextView topTitle;// 标题
	private ClearEditText ed_pwd_old, ed_pwd_new, ed_pwd_again;
	private Button btn_sub;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear; // 加载图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt with the
		// custom title layout after it; the back button and title are then looked up in that title
		// layout through getWindow().
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_pwd);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("修改登录密码");
		// The view lookups must happen first, or initClickListener would call setOnClickListener
		// on a null btn_sub.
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

		btn_sub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendSubmit();
			}
		});

	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure with a toast. Every value is
	 * trimmed first, so "  abc123 " is checked as "abc123". If every check passes, it only opens
	 * the confirm dialog; the request is sent from the dialog's yes button. Returns false on every
	 * path, and the click listener ignores the result.
	 */
	private boolean sendSubmit() {

		String oldPwd = ed_pwd_old.getText().toString().trim();
		String newPwd = ed_pwd_new.getText().toString().trim();
		String againPwd = ed_pwd_again.getText().toString().trim();

		if (TextUtils.isEmpty(oldPwd)) {
			Toast.makeText(this, "请填写原密码", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (TextUtils.isEmpty(newPwd)) {
			Toast.makeText(this, "请填写新密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(againPwd)) {
			Toast.makeText(this, "请填写确认密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The old password is checked against the value held in the static HappyApp.password
		// before any request is made.
		if (!oldPwd.equals(HappyApp.password)) {
			Toast.makeText(this, "原密码错误，请重新输入", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Length is counted after trimming: "abc12" has 5 characters and is rejected, "abc123"
		// passes.
		if (newPwd.length() < 6) {
			Toast.makeText(this, "密码不能小于6位，请重新输入", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!newPwd.equals(againPwd)) {
			Toast.makeText(this, "新密码与确认密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
			return false;
		}

		// A new dialog is built on every submit and stored in the field; the callbacks dismiss
		// whatever the field refers to when they run.
		selfDialog = new SelfDialog(this);
		selfDialog.setTitle("确认提交");
		selfDialog.setMessage("确定提交吗?");
		selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
			@Override
			public void onYesClick() {
				selfDialog.dismiss();
				Submit();
			}
		});
		selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
			@Override
			public void onNoClick() {
				selfDialog.dismiss();
			}
		});
		selfDialog.show();

		return false;
	}

	/**
	 * A null "result" in the bundle marks a failed request; in that case "errorNum" and "msg" are
	 * read instead. The loading view is hidden first in both cases.
	 */
	private Handler handlerEdit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ item = (Empty_) bundle.getSerializable("result");
			if (item == null) {
				int errorNum = bundle.getInt("errorNum");
				String url = bundle.getString("msg");
				alarmError(errorNum, url);
			} else {
				Toast.makeText(PasswordActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(PasswordActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * Reads the text fields again instead of reusing the values sendSubmit checked, and shows the
	 * loading view, which handlerEdit hides when the reply arrives.
	 */
	private boolean Submit() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("old_password", ed_pwd_old.getText().toString().trim());
		params.put("new_password", ed_pwd_new.getText().toString().trim());
		new AsyncHttpHelper<Empty_>(PasswordActivity.this, handlerEdit, "/editPassWord", Empty_.class, params).doPost();
		return false;
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ed_pwd_old = (ClearEditText) findViewById(R.id.ed_pwd_old);
		ed_pwd_new = (ClearEditText) findViewById(R.id.ed_pwd_new);
		ed_pwd_again = (ClearEditText) findViewById(R.id.ed_pwd_again);
		btn_sub = (Button) findViewById(R.id.btn_sub);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back, but returns false for every key, back included.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
		}
		return false;
	};

	/**
	 * Only statuses 3 and 4 show a dialog; both display msg. Status 4 also opens LoginActivity
	 * when confirmed, and any other status shows nothing.
	 */
	public void alarmError(int status, String msg) {

		if (status == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

						}
					});
			selfOnlyDialog.show();
		} else if (status == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									PasswordActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}

	}
}
