/*
 * Shows the user's own schedule screen as two tabs over one ListView: an inspection list fetched
 * from /xiangmuXuncha and filtered by a search box, and a per-day trip plan fetched from
 * /tripPlanQry with buttons that step the day back or forward. The isTrip flag records the active
 * tab. Tab clicks, onResume and every search edit send the matching request through
 * AsyncHttpHelper, and the reply arrives in XMXChandler or TPhandler. Each handler hides the
 * loading panel, routes failures to alarmError, and fills its own list and adapter only if its tab
 * is still the active one. Tapping an editable trip row opens JLXCSetActivity for that day.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.PlanList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.jl.gongzuozhiyin.wdxc.JLXCMainAdapter;
import com.priledor.view.jl.gongzuozhiyin.wdxc.JLXCSetActivity;
import com.priledor.view.jl.gongzuozhiyin.wdxc.XunChaAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡检
 */
public class WDXCMainActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private Button sendButton;
	private ListView listview;
	private SelfDialog selfDialog;
	private List<NameItem> quyuList = null;
	private List<PlanList> jlxcList = null;
	private TextView jl_xc_btn_xuncha, jl_xc_btn_xingcheng, jl_xc_up,
			jl_xc_down, jl_xc_time;
	private LinearLayout jl_xc_ly_date;
	/**
	 * Day key sent with each trip request. It is empty on entering the trip tab, then replaced by
	 * the dateQuery the server returns, so later steps are relative to the day last shown.
	 */
	private String dateQuery = "";
	/**
	 * Day step sent as changeType: 1 from jl_xc_down, -1 from jl_xc_up, 0 to reload the current
	 * day. TPhandler resets it to 0 after each reply, so a later onResume reload asks for the same
	 * day again instead of stepping twice.
	 */
	private int changeType = 0;
	/**
	 * 0 while the inspection tab is active, 1 while the trip tab is. It chooses the request in
	 * onResume, the branch in the item click handler and whether a reply is applied.
	 */
	private int isTrip = 0;

	private XunChaAdapter xunChaAdapter;
	private JLXCMainAdapter jlxcMainAdapter;

	/**
	 * Underline drawables: bottomDrawable marks the selected tab, bDrawable the other one.
	 */
	private Drawable bottomDrawable, bDrawable;

	private LinearLayout public_search;// 搜索栏
	private EditText ed_keyword;// 搜索框
	private ImageView img_search, del;// 搜索图标/删除文字
	private Button btn;// 取消按钮

	/**
	 * Loading panel, shown when a request starts and hidden by either handler on reply.
	 */
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the active tab each time the screen returns, for example after JLXCSetActivity
		// closes. On first start this runs after onCreate with isTrip still 0, so the inspection
		// list is first fetched here.
		if (isTrip == 0) {
			getXMXC();
		} else {
			getTripPlan();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires the custom title feature to be requested before setContentView.
		// setFeatureInt then supplies the title layout whose back button and title view are looked
		// up below.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wdxc_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow()
				.findViewById(R.id.top_title);
		title.setText("我的行程");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);

		// setCompoundDrawables draws a drawable only within its set bounds, so both underlines get
		// their intrinsic size here once and are reused on every tab switch.
		bottomDrawable = this.getResources().getDrawable(R.drawable.heng);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		bDrawable = this.getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());

		// initUI must run first, since event and initDo attach listeners to the views it looks up.
		initUI();
		event();
		initDo();

	}

	private void initDo() {
		ed_keyword.addTextChangedListener(mTextWatcher);
		// The field starts unfocusable so that touching it runs the click listener below. That
		// listener shows the search icon, delete and cancel controls, and only then makes the
		// field focusable.
		ed_keyword.setCursorVisible(false);// 先隐藏光标
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);

				ed_keyword.setHint("输入搜索内容");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);// 获得焦点
				ed_keyword.setCursorVisible(true);// 显示光标
			}
		});

		btn.setOnClickListener(new OnClickListener() // 取消按钮
		{

			@Override
			public void onClick(View v) {
				// Clearing the text fires mTextWatcher, so cancelling also reloads the unfiltered
				// inspection list.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);// 隐藏光标
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0); // 强制隐藏键盘

			}
		});

		del.setOnClickListener(new OnClickListener() // 删除文字
		{

			@Override
			public void onClick(View v) {
				// This also fires mTextWatcher and reloads without a keyword.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");

			}
		});
	}

	/**
	 * Reacts to each edit of the search box: moves the cursor to the end and refetches the
	 * inspection list. Every keystroke therefore sends one request with the current text as
	 * keyword.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			n = s.length();
			ed_keyword.setSelection(n);
			getXMXC();
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jl_xc_btn_xuncha:
			// Switching back to inspections keeps the current search text and refetches with it.
			isTrip = 0;
			jl_xc_btn_xuncha.setCompoundDrawables(null, null, null,
					bottomDrawable);
			jl_xc_btn_xingcheng.setCompoundDrawables(null, null, null,
					bDrawable);
			jl_xc_ly_date.setVisibility(View.GONE);
			public_search.setVisibility(View.VISIBLE);
			getXMXC();
			break;
		case R.id.jl_xc_btn_xingcheng:
			isTrip = 1;
			jl_xc_btn_xuncha.setCompoundDrawables(null, null, null, bDrawable);
			jl_xc_btn_xingcheng.setCompoundDrawables(null, null, null,
					bottomDrawable);
			jl_xc_ly_date.setVisibility(View.VISIBLE);
			public_search.setVisibility(View.GONE);
			// Entering the trip tab starts again from the server's default day: empty dateQuery
			// with no step.
			dateQuery = "";
			changeType = 0;
			getTripPlan();
			break;
		case R.id.jl_xc_down:
			changeType = 1;
			getTripPlan();
			break;
		case R.id.jl_xc_up:
			changeType = -1;
			getTripPlan();
			break;
		default:
			break;
		}

	}

	private void event() {
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Inspection rows have no action. Trip rows open the editor only when the server
				// marked them with isAllowEdit 1.
				if (isTrip == 0) {
				} else if (isTrip == 1) {
					if (jlxcList.get(arg2).getIsAllowEdit() == 1) {
						Intent in = new Intent(WDXCMainActivity.this,
								JLXCSetActivity.class);
						// The row's day name is passed as both dateQuery and datePlan.
						in.putExtra("dateQuery", "" + jlxcList.get(arg2).getDayName());
						in.putExtra("datePlan", "" + jlxcList.get(arg2).getDayName());
						startActivity(in);
					}

				}

			}
		});
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		jl_xc_btn_xuncha = (TextView) findViewById(R.id.jl_xc_btn_xuncha);
		jl_xc_btn_xuncha.setOnClickListener(this);
		jl_xc_btn_xingcheng = (TextView) findViewById(R.id.jl_xc_btn_xingcheng);
		jl_xc_btn_xingcheng.setOnClickListener(this);
		jl_xc_ly_date = (LinearLayout) findViewById(R.id.jl_xc_ly_date);
		jl_xc_up = (TextView) findViewById(R.id.jl_xc_up);
		jl_xc_up.setOnClickListener(this);
		jl_xc_time = (TextView) findViewById(R.id.jl_xc_time);
		jl_xc_down = (TextView) findViewById(R.id.jl_xc_down);
		jl_xc_down.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);
		quyuList = new ArrayList<NameItem>();
		xunChaAdapter = new XunChaAdapter(this, quyuList);
		jlxcList = new ArrayList<PlanList>();
		jlxcMainAdapter = new JLXCMainAdapter(this, jlxcList);

		public_search = (LinearLayout) findViewById(R.id.public_search);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword);
		img_search = (ImageView) findViewById(R.id.img_search);
		del = (ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);

		public_search.setVisibility(View.VISIBLE);

	}

	// 巡查
	private void getXMXC() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// The keyword parameter is sent only when the box holds text, so an empty box fetches the
		// full list.
		if (ed_keyword.length() > 0) {
			params.put("keyword", ed_keyword.getText() + "");
		}
		AsyncHttpHelper<NameList> httpHelper = new AsyncHttpHelper<NameList>(
				this, XMXChandler, "/xiangmuXuncha",
				NameList.class, params);
		httpHelper.doGet();
	}

	private Handler XMXChandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Hidden on every reply, including one that arrives after the user moved to the trip
			// tab.
			loadImgLinear.setVisibility(View.GONE);

			Bundle data = msg.getData();
			NameList res = (NameList) data.getSerializable("result");
			if (null == res) {
				int errorNuma = data.getInt("errorNum");
				String msga = data.getString("msg");
				alarmError(errorNuma, msga);
			} else if (isTrip == 0) {

				// A reply that arrives while the trip tab is active is dropped here, so it cannot
				// replace the trip rows in the shared ListView.
				if (quyuList != null) {
					quyuList.clear();
				}

				quyuList.addAll(res.getQuyuList());
				listview.setAdapter(xunChaAdapter);
				xunChaAdapter.notifyDataSetChanged();

			}
		

		};
	};
	
	

	// 行程列表
	private void getTripPlan() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", dateQuery + "");
		params.put("changeType", changeType + "");

		AsyncHttpHelper<NameList> httpHelper = new AsyncHttpHelper<NameList>(
				this, TPhandler, "/tripPlanQry",
				NameList.class, params);
		httpHelper.doGet();
	}

	private Handler TPhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle data = msg.getData();
			NameList res = (NameList) data.getSerializable("result");
			if (null == res) {
				int errorNuma = data.getInt("errorNum");
				String msga = data.getString("msg");
				alarmError(errorNuma, msga);
			} else if (isTrip == 1) {
				// The server's own day key and display text replace the local ones. For example,
				// after a jl_xc_down step the returned dateQuery becomes the base for the next
				// step.
				dateQuery = res.getDateQuery();
				changeType = 0;
				jl_xc_time.setText(res.getDateShow());

				if (jlxcList != null) {
					jlxcList.clear();
				}

				jlxcList.addAll(res.getPlanList());
				// Both tabs share one ListView. Each response swaps in its own adapter, and only
				// while its own tab is shown.
				listview.setAdapter(jlxcMainAdapter);
				jlxcMainAdapter.notifyDataSetChanged();

			}

		};
	};

	

	public void alarmError(int errorNum, String msga) {
		// Only errorNum 3 and 4 produce a dialog. 3 shows the message with a single dismiss
		// button, and 4 also opens LoginActivity after dismissing. Any other code shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msga);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {

			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msga);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {

							selfOnlyDialog.dismiss();
							Intent intent = new Intent(WDXCMainActivity.this,
									LoginActivity.class);
							startActivity(intent);

						}
					});
			selfOnlyDialog.show();
		}

	}

	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

}
