/*
 * Shows the spare-parts list for one machine. onCreate reads the machineId extra, and getData
 * sends it with a page size of 20 through AsyncHttpHelper. The reply arrives in handler, which
 * turns each JiqiListItem into a row map and installs a fresh SimpleAdapter on the list. onResume
 * repeats the request, so the list reloads whenever the screen comes back to the front.
 * loadImgLinear is shown before each request and hidden when handler runs, so it must be assigned
 * before getData is first called.
 */
package com.priledor.view.jiqi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.JiqiList;
import com.belrara.model.JiqiListItem;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeiJianActivity extends Activity implements OnClickListener {
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	private List<JiqiListItem> jiqiList = null;
	private int currentPage = 1;
	private int pageCount;
	private SimpleAdapter simpleAdapter;
	private List<Map<String, Object>> arrayList;
	private ListView4ScrollView listView;
	private long machine_id = 0;
	private TextView no_data;
	private LinearLayout loadImgLinear;

	/**
	 * Created on the main thread, so it runs there. The reply bundle holds either a JiqiList under
	 * "result" or an error under "errorNum" and "msg".
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			// 取出数据
			JiqiList result = (JiqiList) bundle
					.getSerializable("result");
			// Every failure goes to alarmError as id 3, so the dialog appears whatever errorNum
			// holds. Returning early leaves the list's previous adapter in place.
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(3, error);
				return;
			} else {
				currentPage = result.getCurrentPage();
				pageCount = result.getPageCount();
				jiqiList = result.getJiqiList();
				// A new row list is built on each reply, so rows from an earlier load never carry
				// over.
				arrayList = new ArrayList<Map<String, Object>>();
				if (jiqiList != null) {
					for (int i = 0; i < jiqiList.size(); i++) {
						JiqiListItem item = jiqiList.get(i);
						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(item);
						m4Adapter.setM2(i);
						Map<String, Object> map = new HashMap<String, Object>();
						// Each key fills the view id of the same name in beijian_list; for example
						// "view2" holds the name and fills R.id.view2. Sort is turned into a
						// String by concatenation.
						map.put("view1", item.getSort()+"");
						map.put("view2", item.getName());
						map.put("view3", item.getNum());
						map.put("view4",  item.getVersion());
						arrayList.add(map);
					}
				} else {
					// With no items, the adapter below is still set with an empty row list, and
					// the no-data text is revealed.
					no_data.setVisibility(View.VISIBLE);
				}
			}
			// 为ListView设置Adapter
			simpleAdapter = new SimpleAdapter(BeiJianActivity.this, arrayList, R.layout.beijian_list, 
					new String[]{"view1", "view2", "view3", "view4"}, 
					new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view4}){};
			listView.setAdapter(simpleAdapter);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_beijian);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		// back and top_title live in the custom title layout, so they are looked up through the
		// window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("备件");
		
		listView = (ListView4ScrollView) findViewById(R.id.view_list);
		no_data = (TextView) findViewById(R.id.no_data);
		Bundle bundle = getIntent().getExtras();
		// Without a machineId extra the screen closes at once, since every request needs that id.
		if (bundle != null
			&& bundle.containsKey("machineId")) {
			machine_id = getIntent().getExtras().getLong("machineId");
			loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
			getData();
		} else {
			finish();
		}
	}

	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("machineId", machine_id + "");

		String urlAction = "/jiqiBeijian";
		AsyncHttpHelper<JiqiList> httpHelper = new AsyncHttpHelper<JiqiList>(
				BeiJianActivity.this, handler, urlAction, JiqiList.class, params);
		httpHelper.doGet();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	// 响应服务器错误或返回错误
	public void alarmError(int errorId, String errorMsg) {
		// Only id 3 shows a dialog, and its yes button just dismisses it. The dialog is kept in a
		// field so the listener can reach it.
		if (errorId == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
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
