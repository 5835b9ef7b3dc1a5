/*
 * Lets the user pick entries from the results of a keyword search on "/reportSearchQry" and
 * returns the picks to the caller. The caller's current picks arrive in the "userList" extra and
 * become receiveList. Each response refills userList, the adapter's list, and marks entries whose
 * dataId matches a chosen entry in receiveList. Tapping a row toggles its choose flag and adds it
 * to or removes it from receiveList. btn_sure returns receiveList under "userItem" with result
 * code 22, while back returns an empty Intent with that same code.
 */
package com.priledor.view.Journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.JouranlList;
import com.belrara.model.JouranlUserItem;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Journal.adapter.JouranlSearchUserAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JouranlSearchUserActivity extends Activity {

	// 头部返回按钮
	private ImageView backButton;
	// 头部删除按钮
	private ImageView delButton;
	private EditText ed_keyword;
	private TextView btn_search_cancel;
	/**
	 * Used as the resultCode in setResult, so the caller sees 22 rather than RESULT_OK.
	 */
	private int RequestCode2 = 22;

	// 适配器
	private JouranlSearchUserAdapter adapter;
	private ListView list_user;
	private TextView btn_sure;
	private LinearLayout ly_nodata;
	private TextView activity_nodata_tv;
	// 数据
	private List<JouranlUserItem> userList = new ArrayList<JouranlUserItem>();
	/**
	 * Replaced in initUI by the caller's "userList" extra; it gathers the chosen entries that
	 * btn_sure sends back.
	 */
	private List<JouranlUserItem> receiveList = new ArrayList<JouranlUserItem>();

	private LinearLayout loadImgLinear;

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jouranl_user);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_search);
		backButton = (ImageView) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		delButton = (ImageView) getWindow().findViewById(R.id.del);
		delButton.setOnClickListener(delPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("选择人员");
		initUI();
		// initUI finishes when there are no extras, and this check then stops listeners and the
		// request from being set up.
		if (isFinishing()) {
			return;
		}
		initClick();
		getData();
	}

	// 获取数据
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		// The keyword is trimmed, so "  Li " is sent as "Li".
		map.put("keyword", ed_keyword.getText().toString().trim());
		AsyncHttpHelper<JouranlList> httpHelper = new AsyncHttpHelper<JouranlList>(
				this, Handler, "/reportSearchQry",
				JouranlList.class, map);
		httpHelper.doGet();
	}

	// 点击事件
	private void initClick() {
		list_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every entry that shares the tapped row's dataId is toggled, so duplicate ids
				// change together.
				for (int i = 0; i < userList.size(); i++) {
					if (userList.get(position).getDataId() == userList.get(i)
							.getDataId()) {
						if (userList.get(i).isChoose()) {
							userList.get(i).setChoose(false);
							// On deselect, matching receiveList entries are unflagged, and any
							// entry whose flag is false is removed.
							if (receiveList.size() > 0) {
								for (int j = 0; j < receiveList.size(); j++) {
									if (userList.get(i).getDataId() == receiveList
											.get(j).getDataId()) {
										receiveList.get(j).setChoose(false);
									}
									if (!receiveList.get(j).isChoose()) {
										receiveList.remove(j);
									}
								}
							}
						} else {
							userList.get(i).setChoose(true);
							// The same object is appended, so later flag changes made through
							// userList also show in receiveList.
							receiveList.add(userList.get(i));
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				// The cast satisfies putExtra's Serializable overload.
				it.putExtra("userItem", (Serializable) receiveList);
				setResult(RequestCode2, it);
				finish();
			}
		});
		ed_keyword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This keeps the cursor at the end and sends one request for each text change.
				ed_keyword.setSelection(s.length());
				getData();
			}
		});
		btn_search_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText("") also fires afterTextChanged, which already calls getData.
				ed_keyword.setText("");
				getData();
			}
		});
	}

	// 初始化控件
	private void initUI() {
		// Finishing here comes before any view lookup; onCreate checks isFinishing right after.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		receiveList = (List<JouranlUserItem>) getIntent().getSerializableExtra(
				"userList");
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		list_user = (ListView) findViewById(R.id.list_user);
		btn_sure = (TextView) findViewById(R.id.btn_sure);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		activity_nodata_tv = (TextView) findViewById(R.id.activity_nodata_tv);
		adapter = new JouranlSearchUserAdapter(this, userList);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword);
		btn_search_cancel = (TextView) findViewById(R.id.btn_search_cancel);
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The Intent carries no "userItem" extra.
			Intent it = new Intent();
			setResult(RequestCode2, it);
			finish();
		}
	};

	private View.OnClickListener delPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent it = new Intent(JouranlSearchUserActivity.this,
					GongzuotaiMainActivity.class);// 返回首页
			startActivity(it);
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			setResult(RequestCode2, it);
			finish();
		}
		return false;
	}

	private Handler Handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			JouranlList result = (JouranlList) bundle.getSerializable("result");
			if (result != null) {
				// The list is cleared and redrawn first, so a response with no users leaves it
				// empty.
				if (userList != null) {
					userList.clear();
					adapter.notifyDataSetChanged();
				}
				if (result.getUserList() != null
						&& result.getUserList().size() > 0) {
					userList.addAll(result.getUserList());
					if (receiveList != null) {
						// Restores selection across searches: if receiveList holds a chosen entry
						// with dataId 7 and the new results contain 7, that row is shown as
						// chosen.
						for (int i = 0; i < userList.size(); i++) {
							for (int j = 0; j < receiveList.size(); j++) {
								if (userList.get(i).getDataId() == receiveList
										.get(j).getDataId()) {
									if (receiveList.get(j).isChoose()) {
										userList.get(i).setChoose(true);
									}
								}
							}
						}
					}
					list_user.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			} else {
				int errorNum = bundle.getInt("errorNum");
				String msg2 = bundle.getString("msg");
				alarmError(errorNum, msg2);
			}
		};
	};

	/**
	 * Same handling as the receive screen: code 3 shows a dismissible message, code 4 opens
	 * LoginActivity after 确定, and any other code shows nothing.
	 */
	public void alarmError(int num, String error) {
		if (num == 3) {
			final SelfOnlyDialog selfDialog = new SelfOnlyDialog(this);
			selfDialog.setTitle(" ");
			selfDialog.setMessage(error);
			selfDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfDialog.dismiss();
						}
					});
			selfDialog.show();
		} else if (num == 4) {
			final SelfOnlyDialog selfDialog = new SelfOnlyDialog(
					JouranlSearchUserActivity.this);
			selfDialog.setMessage(error);
			selfDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfDialog.dismiss();
							Intent intent = new Intent(
									JouranlSearchUserActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfDialog.show();
		}

	}

}
