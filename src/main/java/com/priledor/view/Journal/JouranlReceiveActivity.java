/*
 * Shows a list of JouranlUserItem entries for the dataId passed in, fetched from "/receiveListQry"
 * and filtered by three tabs (range, read, unread). onCreate sets up the custom title bar, then
 * initUI reads the "dataId" and "realName" extras and sends the first request. Each tab click sets
 * isBtn, recolours the tabs through ChangeBtn and requests again. AsyncHttpHelper answers through
 * the Handler field, which hides the loading view, updates the unread label and either refills
 * receiveList, the list the adapter shares, or shows the empty-state view. Failures go to
 * alarmError.
 */
package com.priledor.view.Journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.JouranlList;
import com.belrara.model.JouranlUserItem;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Journal.adapter.JouranlReceiveAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JouranlReceiveActivity extends Activity {

	// 头部返回按钮
	private ImageView backButton;
	// 头部删除按钮
	private ImageView delButton;
	// 标题
	private TextView topTitle;

	/**
	 * The selected tab, sent as the "type" query value; the click handlers only ever set 0, 1 or
	 * 2.
	 */
	private int isBtn = 0;// 0范围1已读2未读
	private LinearLayout loadImgLinear;
	private List<JouranlUserItem> receiveList;
	/**
	 * Read from the "dataId" extra in initUI, falling back to 0 when that extra is absent but
	 * other extras exist.
	 */
	private int dataId = 0;
	private String realName = "";
	// 适配器
	private JouranlReceiveAdapter adapter;
	private ListView list_content;
	private LinearLayout ly_nodata;
	private TextView activity_nodata_tv;

	private LinearLayout btn_range;
	private LinearLayout btn_read;
	private LinearLayout btn_unread;

	private TextView tv_range;
	private TextView tv_read;
	private TextView tv_unread;
	private View bg_range;
	private View bg_read;
	private View bg_unread;

	/**
	 * Nothing is refetched on resume; requests start only from initUI and the tab clicks.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature has to be requested before setContentView, and setFeatureInt after it; back,
		// del and top_title live in the title layout, so they are found through getWindow().
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jouranl_receive);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_search);
		backButton = (ImageView) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		delButton = (ImageView) getWindow().findViewById(R.id.del);
		delButton.setOnClickListener(delPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		// initUI has to run before initClick, because initClick attaches listeners to the tab
		// views that initUI looks up.
		initUI();
		initClick();
	}

	// 获取数据
	private void getData() {
		// The loading view stays visible until the Handler hides it on the response. For example,
		// with dataId 15 on the read tab the query is dataId=15, type=1.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dataId", dataId + "");
		map.put("type", isBtn + "");
		// Passing the Handler field here routes the response to handleMessage below.
		AsyncHttpHelper<JouranlList> httpHelper = new AsyncHttpHelper<JouranlList>(
				this, Handler, "/receiveListQry",
				JouranlList.class, map);
		httpHelper.doGet();
	}

	// 点击事件
	private void initClick() {
		btn_range.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isBtn is set first because both ChangeBtn and getData read it.
				isBtn = 0;
				ChangeBtn();
				getData();
			}
		});
		btn_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBtn = 1;
				ChangeBtn();
				getData();
			}
		});
		btn_unread.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBtn = 2;
				ChangeBtn();
				getData();
			}
		});
	}

	/**
	 * Resets all three tabs to menu_color text on white, then highlights only the tab that matches
	 * isBtn; any other value leaves all three reset.
	 */
	private void ChangeBtn() {
		tv_range.setTextColor(getResources().getColor(R.color.menu_color));
		tv_read.setTextColor(getResources().getColor(R.color.menu_color));
		tv_unread.setTextColor(getResources().getColor(R.color.menu_color));
		bg_range.setBackgroundColor(getResources().getColor(R.color.white));
		bg_read.setBackgroundColor(getResources().getColor(R.color.white));
		bg_unread.setBackgroundColor(getResources().getColor(R.color.white));
		if (isBtn == 0) {
			tv_range.setTextColor(getResources().getColor(R.color.biaotilan));
			bg_range.setBackgroundColor(getResources()
					.getColor(R.color.biaotilan));
		} else if (isBtn == 1) {
			tv_read.setTextColor(getResources().getColor(R.color.biaotilan));
			bg_read.setBackgroundColor(getResources()
					.getColor(R.color.biaotilan));
		} else if (isBtn == 2) {
			tv_unread.setTextColor(getResources().getColor(R.color.biaotilan));
			bg_unread.setBackgroundColor(getResources().getColor(
					R.color.biaotilan));
		}

	}

	// 初始化控件
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		btn_range = (LinearLayout) findViewById(R.id.btn_range);
		btn_read = (LinearLayout) findViewById(R.id.btn_read);
		btn_unread = (LinearLayout) findViewById(R.id.btn_unread);
		tv_range = (TextView) findViewById(R.id.tv_range);
		tv_read = (TextView) findViewById(R.id.tv_read);
		tv_unread = (TextView) findViewById(R.id.tv_unread);
		bg_range = findViewById(R.id.bg_range);
		bg_read = findViewById(R.id.bg_read);
		bg_unread = findViewById(R.id.bg_unread);
		list_content = (ListView) findViewById(R.id.list_content);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		activity_nodata_tv = (TextView) findViewById(R.id.activity_nodata_tv);
		// The adapter keeps this same list instance, so the Handler clears and refills it in place
		// instead of replacing it.
		receiveList = new ArrayList<JouranlUserItem>();
		adapter = new JouranlReceiveAdapter(this, receiveList);
		// With no extras the activity finishes here and no request is sent.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		dataId = getIntent().getIntExtra("dataId", 0);
		realName = getIntent().getStringExtra("realName");
		topTitle.setText(realName);
		getData();
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Opens GongzuotaiMainActivity, then finishes this screen.
	 */
	private View.OnClickListener delPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent it = new Intent(JouranlReceiveActivity.this,
					GongzuotaiMainActivity.class);// 返回首页
			startActivity(it);
			finish();
		}
	};

	/**
	 * The back key finishes the activity; false is returned for every key, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * The field shares its type's name; in getData the Handler argument resolves to this field.
	 */
	private Handler Handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			JouranlList result = (JouranlList) bundle.getSerializable("result");
			// A null result marks a failed request, and the error code and message are then read
			// from the same bundle.
			if (result != null) {
				// For example, an unreadSum of 3 gives "未读（3）", while 0 or less gives the plain
				// label.
				if (result.getUnreadSum() > 0) {
					tv_unread.setText("未读（" + result.getUnreadSum() + "）");
				} else {
					tv_unread.setText("未读");
				}
				if (receiveList != null) {
					receiveList.clear();
				}
				if (result.getReceiveList() != null
						&& result.getReceiveList().size() > 0) {
					list_content.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					receiveList.addAll(result.getReceiveList());
					// The same adapter is attached again on every non-empty response.
					list_content.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					list_content.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					activity_nodata_tv.setText("暂无数据");
				}
			} else {
				int errorNum = bundle.getInt("errorNum");
				String msg2 = bundle.getString("msg");
				alarmError(errorNum, msg2);
			}
		};
	};

	/**
	 * Only codes 3 and 4 produce a dialog, and any other code is ignored. Code 3 shows a
	 * dismissible message under a blank title; code 4 opens LoginActivity after 确定 without
	 * finishing this activity.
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
					JouranlReceiveActivity.this);
			selfDialog.setMessage(error);
			selfDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfDialog.dismiss();
							Intent intent = new Intent(
									JouranlReceiveActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfDialog.show();
		}

	}

}
