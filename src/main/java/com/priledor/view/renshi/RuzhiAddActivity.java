/*
 * One form serves both adding and editing: the optional oneItem extra decides the title, whether
 * the fields are pre-filled, and which userId is posted. initUI must run before fillForm, because
 * fillForm writes into the views and the adapter that initUI creates. Extra info rows exist only
 * when editing a record that has them. The adapter is built over the shared otherList, the same
 * list sendSubmit validates and serialises. The server reply is handled in handlerAdd, which
 * closes the form on success.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.google.gson.Gson;
import com.belrara.model.Empty_;
import com.belrara.model.OtherList;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.RequestUrl;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入职登记表单。不带 "oneItem" 时是新增入职；带上一条 RenshiItem 时把它填进表单，提交即修改这条记录
 * （userId 为记录的 id，新增时为 0）。
 */
public class RuzhiAddActivity extends Activity {

	private RadioButton backButton;
	private LinearLayout loadImgLinear;

	private EditText ed_real_name, ed_mobile, ed_identity_card, ed_birthday, ed_nation;
	private EditText ed_address, ed_address_now, ed_urgent_real_name, ed_urgent_mobile;
	private EditText ed_bank, ed_account, ed_join_date, ed_description;
	private RadioButton rb_man, rb_woman;
	private LinearLayout ly_other;
	private ListView4ScrollView list_other;
	/**
	 * Stays empty for new records, so the required-field loop checks nothing and the JSON sent is
	 * [].
	 */
	private List<OtherList> otherList = new ArrayList<OtherList>();
	private UserOtherEditAdapter otherEditAdapter;

	/**
	 * Null for a new record; when set, its id is sent as userId.
	 */
	private RenshiItem item;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ruzhi_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// getSerializableExtra returns null when the extra is absent, which selects add mode.
		item = (RenshiItem) getIntent().getSerializableExtra("oneItem");
		((TextView) getWindow().findViewById(R.id.top_title)).setText(titleText(item != null));
		Button topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("提交");
		topCaozuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSubmit();
			}
		});

		initUI();
		if (item != null) {
			fillForm();
		}
	}

	/** 标题：新增或修改 */
	protected String titleText(boolean isEdit) {
		return isEdit ? "修改入职" : "新增入职";
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ed_real_name = (EditText) findViewById(R.id.ed_real_name);
		rb_man = (RadioButton) findViewById(R.id.rb_man);
		rb_woman = (RadioButton) findViewById(R.id.rb_woman);
		ed_mobile = (EditText) findViewById(R.id.ed_mobile);
		ed_identity_card = (EditText) findViewById(R.id.ed_identity_card);
		ed_birthday = (EditText) findViewById(R.id.ed_birthday);
		ed_nation = (EditText) findViewById(R.id.ed_nation);
		ed_address = (EditText) findViewById(R.id.ed_address);
		ed_address_now = (EditText) findViewById(R.id.ed_address_now);
		ed_urgent_real_name = (EditText) findViewById(R.id.ed_urgent_real_name);
		ed_urgent_mobile = (EditText) findViewById(R.id.ed_urgent_mobile);
		ed_bank = (EditText) findViewById(R.id.ed_bank);
		ed_account = (EditText) findViewById(R.id.ed_account);
		ed_join_date = (EditText) findViewById(R.id.ed_join_date);
		ed_description = (EditText) findViewById(R.id.ed_description);
		ly_other = (LinearLayout) findViewById(R.id.ly_other);
		list_other = (ListView4ScrollView) findViewById(R.id.list_other);
		otherEditAdapter = new UserOtherEditAdapter(this, otherList);
	}

	/** 修改时把记录原有的值填进表单 */
	private void fillForm() {
		ed_real_name.setText(item.getReal_name());
		// Any sex other than 1 checks the woman button, so an unset value shows as woman when
		// editing.
		if (item.getSex() == 1) {
			rb_man.setChecked(true);
		} else {
			rb_woman.setChecked(true);
		}
		ed_mobile.setText(item.getMobile());
		ed_identity_card.setText(item.getIdentity_card());
		ed_birthday.setText(item.getBirthday());
		ed_nation.setText(item.getNation());
		ed_address.setText(item.getAddress());
		ed_address_now.setText(item.getAddressNow());
		ed_urgent_real_name.setText(item.getUrgentRealName());
		ed_urgent_mobile.setText(item.getUrgentMobile());
		ed_bank.setText(item.getBank());
		ed_account.setText(item.getAccount());
		ed_join_date.setText(item.getJoin_date());
		ed_description.setText(item.getDescription());
		// 其他信息逐项可改，改动写回 otherList
		if (item.getOtherList() != null && item.getOtherList().size() > 0) {
			ly_other.setVisibility(View.VISIBLE);
			// Rows are copied into the list the adapter already holds instead of replacing it, so
			// the adapter and sendSubmit work on the same entries.
			otherList.addAll(item.getOtherList());
			list_other.setAdapter(otherEditAdapter);
			otherEditAdapter.notifyDataSetChanged();
		} else {
			ly_other.setVisibility(View.GONE);
		}
	}

	private void sendSubmit() {
		String realName = ed_real_name.getText().toString().trim();
		if (TextUtils.isEmpty(realName)) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		// In add mode no code checks either button, so the user must pick one before anything is
		// sent.
		if (!rb_man.isChecked() && !rb_woman.isChecked()) {
			Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(ed_identity_card.getText().toString().trim())) {
			Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
			return;
		}
		// 必填的其他信息不能空着
		for (int i = 0; i < otherList.size(); i++) {
			OtherList other = otherList.get(i);
			if (other.getIsMust() == 1 && TextUtils.isEmpty(other.getDescriptions())) {
				Toast.makeText(this, "请输入" + other.getName(), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Placed after validation, so only a press that would actually send reaches the
		// double-click guard.
		if (Util.isFastDoubleClick()) {
			return;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + (item == null ? 0 : item.getId()));
		params.put("real_name", realName);
		// Sex is sent only as 1 or 2, while fillForm treats every value other than 1 as woman.
		params.put("sex", rb_man.isChecked() ? "1" : "2");
		params.put("mobile", ed_mobile.getText().toString().trim());
		params.put("identity_card", ed_identity_card.getText().toString().trim());
		params.put("birthday", ed_birthday.getText().toString().trim());
		params.put("nation", ed_nation.getText().toString().trim());
		params.put("address", ed_address.getText().toString().trim());
		params.put("addressNow", ed_address_now.getText().toString().trim());
		params.put("urgent_real_name", ed_urgent_real_name.getText().toString().trim());
		params.put("urgent_mobile", ed_urgent_mobile.getText().toString().trim());
		params.put("bank", ed_bank.getText().toString().trim());
		params.put("account", ed_account.getText().toString().trim());
		params.put("join_date", ed_join_date.getText().toString().trim());
		params.put("description", ed_description.getText().toString().trim());
		// 其他信息整表以 JSON 提交：[{"isMust":1,"name":"..","descriptions":".."}, ...]
		params.put("otherList", new Gson().toJson(otherList));
		new AsyncHttpHelper<Empty_>(this, handlerAdd, RequestUrl.RUZHI_ADD_USERNAME, Empty_.class, params).doPost();
	}

	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden first so the overlay clears on both outcomes; on error the form keeps its
			// input for another try.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				alarmError(bundle.getInt("errorNum"), bundle.getString("msg"));
			} else {
				Toast.makeText(RuzhiAddActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	public void alarmError(int errorNum, String msg) {
		DialogUtil.alarmError(this, errorNum, msg);
	}
}
