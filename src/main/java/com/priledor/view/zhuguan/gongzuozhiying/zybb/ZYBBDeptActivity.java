/*
 * Shows the work-report list for one department and period, and reloads it from
 * "/deptZuoyeDetails" every time the screen resumes. onCreate reads deptId and dateQuery from the
 * launching intent and wires one ArrayList to a ZYQuYuDeptAdapter. onResume calls getData, which
 * shows the loading view and starts an async GET whose outcome comes back through handler. The
 * handler either refills that shared list and sets the title, or passes the error code and message
 * to alarmError.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrara.model.ZYBBList;
import com.belrara.model.ZuoyeDeptItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli.ZYQuYuDeptAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZYBBDeptActivity extends Activity {
	private TextView topTitle;
	private RadioButton backButton;
	private Button sendButton;
	private TextView name;
	private LinearLayout loadImgLinear;//数据加载时显示的ImageView
	private RelativeLayout main_ry;
	private ListView zybb_details_lv;
	private List<ZuoyeDeptItem> zuoyeDeptList;
	private ZYQuYuDeptAdapter adapter;
	private String deptId = "0";
	private String dateQuery = "0";
	private String deptName = "";
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Reads the request outcome from the message data. On success a ZYBBList is under "result";
	 * otherwise the data holds "errorNum" and "msg". The loading view is hidden first in both
	 * cases.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			ZYBBList result = (ZYBBList) data
					.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msgValue = data.getString("msg");
				alarmError(errorNum, msgValue);
				return;
			}

			// The reply's dateQuery replaces the field, so the next reload on resume sends the
			// period the server returned rather than the one from the intent.
			dateQuery = result.getDateQuery();
			topTitle.setText(result.getTitle());
			// Clearing and notifying before refilling means old rows disappear even when the reply
			// carries no list.
			if (zuoyeDeptList != null) {
				zuoyeDeptList.clear();
				adapter.notifyDataSetChanged();
			}
			if (result.getZuoyeDeptList() != null) {
				zuoyeDeptList.addAll(result.getZuoyeDeptList());
				zybb_details_lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one right after onCreate, so the list is
		// refreshed when the user comes back from another screen.
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 注意这句一定要在setContentView（）之前！！
		setContentView(R.layout.activity_zybb_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		// With no extras the activity is finished. Otherwise both query values come from the
		// intent and replace the "0" defaults.
		if (getIntent().getExtras() == null) {
			finish();
		} else {
			deptId = getIntent().getExtras().getString("deptId");
			dateQuery = getIntent().getExtras().getString("dateQuery");
		}
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		name = (TextView) findViewById(com.hekr.push.R.id.name);
		name.setVisibility(View.GONE);
		zybb_details_lv = (ListView) findViewById(R.id.zybb_details_lv);
		// This one list instance is shared with the adapter, and the handler edits it in place.
		// Assigning a new list here later would leave the adapter showing the old rows.
		zuoyeDeptList = new ArrayList<>();
		adapter = new ZYQuYuDeptAdapter(ZYBBDeptActivity.this, zuoyeDeptList);
		
		event();
	}

	// 事件
	private void event() {
	}

	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<>();
		params.put("deptId", deptId);
		params.put("dateQuery", dateQuery);
		AsyncHttpHelper<ZYBBList> req = new AsyncHttpHelper<>(this, handler, "/deptZuoyeDetails", ZYBBList.class,params);
		req.doGet();
	}

	
	// 自定义后退事件
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	/**
	 * Only codes 3 and 4 open a dialog; any other code leaves just the hidden loading view. Code 3
	 * only closes on confirm, while code 4 also starts LoginActivity. The dialog is kept in a
	 * field so the confirm listener can dismiss it.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(ZYBBDeptActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
