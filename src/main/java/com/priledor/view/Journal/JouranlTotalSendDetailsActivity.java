/*
 * Shows a per-user list fetched from "/reportTongJiListQry" for one period and lets the user step
 * backward or forward from it. onCreate builds the custom title bar. initUI then reads userId,
 * dateQuery and type from the launching Intent and sends the first request, and initClick wires
 * the up and down buttons. Every request goes through getData, which shows the loading view and
 * sends the current type, dateQuery, changeType and userId. Handler receives the result, hides the
 * loading view, keeps the server's dateQuery for the next step and refills userInfoList in place;
 * failures go to alarmError.
 */
package com.priledor.view.Journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.JouranlList;
import com.belrara.model.JouranlUserInfoItem;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Journal.adapter.JouranlTotlaAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志统计详情
 *
 */
public class JouranlTotalSendDetailsActivity extends Activity {

	private LinearLayout loadImgLinear;
	private LinearLayout ly_nodata;
	private TextView activity_nodata_tv;

	// 返回按钮
	private ImageView backButton;
	// 删除按钮
	private ImageView delButton;
	//向上
	private TextView btn_up;
	//向下
	private TextView btn_down;
	//日期
	private TextView tv_show;
	private ListView list_my_send;
	
	private JouranlTotlaAdapter jouranlTotlaAdapter;
	private List<JouranlUserInfoItem> userInfoList;
	/**
	 * type, dateQuery and userId come from the launching Intent. changeType is "0" for the first
	 * request and becomes "-1" or "1" once a step button is tapped; it is never set back to "0"
	 * afterwards.
	 */
	private int type = 0;
	private String changeType = "0";
	/**
	 * After each successful response this is replaced with the dateQuery the server returns, so
	 * each step starts from the period last shown.
	 */
	private String dateQuery = "";
	private int userId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jouranl_total_send_details);
		// 自定义标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_search);
		// 返回按钮
		backButton = (ImageView) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		// 删除按钮
		delButton = (ImageView) getWindow().findViewById(R.id.del);
		delButton.setOnClickListener(delPage);
		TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
		titleText.setText("统计");
		
		// initUI calls finish() when the Intent has no extras; this check then skips wiring clicks
		// on views that were never looked up.
		initUI();
		if (isFinishing()) {
			return;
		}
		initClick();
	}
	
	/**
	 * 获取数据
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// Every value is sent as a string; for example, type 2 and userId 15 go out as "2" and
		// "15".
		params.put("type", type+"");
		params.put("dateQuery", dateQuery);
		params.put("changeType", changeType+"");
		params.put("userId", ""+userId);
		// The result comes back as a Message on Handler rather than as a return value, so this
		// method returns before any data arrives.
		AsyncHttpHelper<JouranlList> httpHelper2 = new AsyncHttpHelper<JouranlList>(
				JouranlTotalSendDetailsActivity.this, Handler, "/reportTongJiListQry",
				JouranlList.class, params);
		httpHelper2.doGet();
	}
	
	/**
	 * 点击事件
	 */
	private void initClick() {
		btn_up.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Sends "-1" together with the dateQuery stored from the last response, so
				// repeated taps keep moving from the newest period.
				changeType = "-1";
				getData();
			}
		});
		
		btn_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				changeType = "1";
				getData();
			}
		});
	}

	/**
	 * 初始化组件
	 */
	private void initUI() {
		// Without extras there is nothing to query, so the screen closes before any view lookup or
		// request.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		
		userId = getIntent().getIntExtra("userId", 0);
		dateQuery = getIntent().getStringExtra("dateQuery");
		type = getIntent().getIntExtra("type", 0);
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		btn_up = (TextView) findViewById(R.id.btn_up);
		tv_show = (TextView) findViewById(R.id.tv_show);
		list_my_send = (ListView) findViewById(R.id.list_my_send);
		btn_down = (TextView) findViewById(R.id.btn_down);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		activity_nodata_tv = (TextView) findViewById(R.id.activity_nodata_tv);
		
		// The list is handed to the adapter and afterwards only cleared and refilled in place by
		// Handler, so notifyDataSetChanged picks up the new rows.
		userInfoList = new ArrayList<JouranlUserInfoItem>();
		jouranlTotlaAdapter = new JouranlTotlaAdapter(JouranlTotalSendDetailsActivity.this, userInfoList);
		
		
		
		// The first request starts here, before initClick runs, so the step buttons may be wired
		// while it is still loading.
		getData();
	}

	/**
	 * 设置导航界面返回
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes without setting a result for the caller.
			finish();
		}
	};

	/**
	 * 设置导航界面删除
	 */
	private View.OnClickListener delPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens GongzuotaiMainActivity and closes this screen so it does not stay on the back
			// stack.
			Intent intent = new Intent(JouranlTotalSendDetailsActivity.this,
					GongzuotaiMainActivity.class);
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	

	private Handler Handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Hidden first so the loading view goes away on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			JouranlList groupList = (JouranlList) data.getSerializable("result");
			if (groupList != null) {
				tv_show.setText(groupList.getDateShow());
				dateQuery = groupList.getDateQuery();
				// The down button shows only when the server sends isAllowClick 1. INVISIBLE
				// rather than GONE keeps its space in the layout.
				if (groupList.getIsAllowClick() == 1) {
					btn_down.setVisibility(View.VISIBLE);
				} else {
					btn_down.setVisibility(View.INVISIBLE);
				}
				
				// 判断数据是不是为空
				if (userInfoList != null) {
					userInfoList.clear();
				}
				if (groupList.getUserInfoList() != null
						&& groupList.getUserInfoList().size() > 0) {
					ly_nodata.setVisibility(View.GONE);
					list_my_send.setVisibility(View.VISIBLE);
					userInfoList.addAll(groupList.getUserInfoList());
					// The adapter is set again on every non-empty result; a missing or empty list
					// hides the ListView and shows the placeholder text instead.
					list_my_send.setAdapter(jouranlTotlaAdapter);
					jouranlTotlaAdapter.notifyDataSetChanged();
				} else {
					list_my_send.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					activity_nodata_tv.setText("暂无数据");
				}
			} else {
				// A null result means the request produced no JouranlList; the error code and
				// message are read from the same Bundle.
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum, errorMsg);
			}
		}
	};
	
	/**
	 * Only codes 3 and 4 show a dialog, and any other code shows nothing. Code 3 only dismisses;
	 * code 4 opens LoginActivity on confirm without finishing this screen.
	 */
	public void alarmError(int type, final String errorMsg){
		if(type == 3){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JouranlTotalSendDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(type == 4){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JouranlTotalSendDetailsActivity.this);
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(JouranlTotalSendDetailsActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
