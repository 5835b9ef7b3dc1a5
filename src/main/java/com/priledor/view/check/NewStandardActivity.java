/*
 * Shows a two-level list of checking standards and lets the user expand rows on demand. onCreate
 * sends a GET to /jianchaBiaozhunList with type 2, and handler appends the returned top-level rows
 * to standardList. Tapping a row toggles its choose flag; if its nameList is empty and no request
 * for it is pending, getData1 asks the same path for that row's children by dataId. Each child
 * request goes through its own wrapper Handler that stamps the requesting row onto the message, so
 * handler1 appends the reply to that row even if other rows were tapped in the meantime. The
 * submit button only returns a result and closes the screen.
 */
package com.priledor.view.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.view.Window;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BiaozhunList;
import com.belrara.model.StandardList;
import com.belrara.model.StandardList1;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 检查标准
public class NewStandardActivity extends Activity {
	private RadioButton backButton;
	private Button sendButton;
	/** 请求时加载动画 */
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	private NewStandardAdapter adapter;
	/**
	 * Passed to setResult as the result code, not used as a request code.
	 */
	private int RequestCode = 101;
	private String jianchaId = "0";
	/** ListView */
	private ListView4ScrollView standard_listview;
	/*** 提交 ***/
	private Button standard_submit;
	/** 检查标准列表 */
	private List<BiaozhunList> standardList = null;
	/** 检查项点ID */
	private long dataId = 0;
	/** 区分position */
	private int Position = 0;
	/** Rows whose sub-list request has not returned yet */
	private List<BiaozhunList> loadingRows = new ArrayList<BiaozhunList>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_standard);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView tv = (TextView) getWindow().findViewById(R.id.top_title);
		tv.setText("检查标准");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		standard_submit = (Button) findViewById(R.id.standard_submit);
		standard_submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// Result code 101 with an empty intent; no chosen rows are carried back.
				setResult(RequestCode, intent);
				finish();
			}
		});
		standard_listview = (ListView4ScrollView) findViewById(R.id.standard_listview);
		standardList = new ArrayList<BiaozhunList>();
		// The adapter is attached to the list only when the first response arrives.
		adapter = new NewStandardAdapter(NewStandardActivity.this, standardList);
		getData();
		standard_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (standardList.get(position).isChoose()) {
					standardList.get(position).setChoose(false);
				} else {
					standardList.get(position).setChoose(true);
				}
				// Stored for getData1, which ties the request to the row tapped now.
				Position = position;
				// Children are fetched only for a row whose nameList is empty and which has no
				// pending request. If the server returns no children the list stays empty, so the
				// next tap fetches again.
				if (standardList.get(Position).getNameList().size() == 0 && !loadingRows.contains(standardList.get(Position))) {
					dataId = standardList.get(position).getDataId();
					getData1();
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 第二次请求 */
	private void getData1() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "2");
		map.put("dataId", dataId + "");
		// The row is captured now, because Position and dataId can change before the reply
		// arrives.
		final BiaozhunList row = standardList.get(Position);
		loadingRows.add(row);
		new AsyncHttpHelper<StandardList1>(NewStandardActivity.this, new Handler() {
			public void handleMessage(Message msg) {
				// The wrapper hands the message straight to handler1 with the requesting row
				// attached, so handler1 never reads Position.
				msg.obj = row;
				handler1.handleMessage(msg);
			}
		}, "/jianchaBiaozhunList", StandardList1.class, map).doGet();
	}

	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			StandardList1 mObject = (StandardList1) bundle.getSerializable("result");
			BiaozhunList row = (BiaozhunList) msg.obj;
			// Removed before the error check, so a failed row can be fetched again on its next
			// tap.
			loadingRows.remove(row);
			if (mObject == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			// Appends the fetched children to the row the request was made for.
			row.getNameList().addAll(mObject.getBzList());
			adapter.notifyDataSetChanged();
		}
	};

	/** 一级标准 */
	private void getData() {
		// Shown here and hidden by handler whether the request succeeds or fails.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "2");
		new AsyncHttpHelper<StandardList>(NewStandardActivity.this, handler, "/jianchaBiaozhunList", StandardList.class, map).doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			StandardList mObject = (StandardList) bundle.getSerializable("result");
			if (mObject == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			// Appends without clearing, so rows arrive only from this single request made in
			// onCreate.
			standardList.addAll(mObject.getBzList());
			standard_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		};
	};

	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			NewStandardActivity.this.finish();
		}
	};

	public void alarmError(int x, String message) {
		// Code 3 only shows the message; code 4 also opens LoginActivity after confirmation; any
		// other code shows nothing.
		if (x == 3) {
			selfOnlyDialog = new SelfOnlyDialog(NewStandardActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (x == 4) {
			selfOnlyDialog = new SelfOnlyDialog(NewStandardActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(NewStandardActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
