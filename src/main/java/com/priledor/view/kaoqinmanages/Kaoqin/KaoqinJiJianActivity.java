/*
 * Edits one person's piece-work entries and a description, then returns the updated person to the
 * caller. The item from the intent has its jijianList entries copied by reference into a local
 * list shown by KaoqinJiJianAdapter, so count edits change the caller's objects too. Save sums the
 * counts into workSum6 and stores the trimmed description. The back button and the back key return
 * the item without recomputing the sum. Each path sets result code 555.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.KaoqinSetItem;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.List;

public class KaoqinJiJianActivity extends Activity implements View.OnClickListener {

	// 请求码
	private int RequestCode2 = 555;

	private RadioButton backButton;
	private KaoqinUserList userItem;
	private ListView4ScrollView lv_content;
	private EditText ed_descriptions;
	private Button btn_save;
	private List<KaoqinSetItem> jijianList;
	private KaoqinJiJianAdapter adapter;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 把Activity存放到堆栈中，方面后面的全部退出
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_kaoqin_jijian);
		// 自定义标题，放在setContentView之后
		Window win = getWindow();
		win.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		// 调用返回的方法
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(
				R.id.top_title);
		top_title.setText("计件");

		initUI();

		loading();
	}

	private void loading() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
		}
		// The adapter is attached only when the item has entries. With a null jijianList the list
		// view has no adapter.
		userItem = (KaoqinUserList) getIntent().getSerializableExtra("userItem");

		if (userItem.getJijianList() != null) {
			// addAll copies references, so counts the adapter writes into these KaoqinSetItem
			// objects also change userItem's own list.
			jijianList.addAll(userItem.getJijianList());
			lv_content.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} 

	}

	private void initUI() {
		lv_content = (ListView4ScrollView) findViewById(R.id.lv_content);
		ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
		btn_save = (Button) findViewById(R.id.btn_save);

		// Created before loading() fills it, because the adapter keeps this same list object.
		jijianList = new ArrayList<KaoqinSetItem>();
		adapter = new KaoqinJiJianAdapter(KaoqinJiJianActivity.this, jijianList);

		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 保存计件总数
				int money = 0;
				// Adds up the counts of all entries. For example, counts 3 and 5 store 8 in
				// workSum6.
				for (int i = 0; i < jijianList.size(); i++) {
					money += jijianList.get(i).getCount();
				}
				userItem.setWorkSum6(money);

				// A description made only of spaces is stored as an empty string.
				if (TextUtils.isEmpty(ed_descriptions.getText().toString()
						.trim())) {
					userItem.setWorkDescription6("");
				} else {
					userItem.setWorkDescription6(ed_descriptions.getText()
							.toString().trim());
				}

				Intent intent = new Intent();
				intent.putExtra("userItem", userItem);
				setResult(RequestCode2, intent);
				finish();
			}
		});
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			// Returns the item without recomputing workSum6, but count edits already made are
			// still in its jijianList.
			Intent intent = new Intent();
			intent.putExtra("userItem", userItem);
			setResult(RequestCode2, intent);
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键时带回结果并关闭
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("userItem", userItem);
			setResult(RequestCode2, intent);
			finish();
			// Returns false after finishing, so the default back handling does not run.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
