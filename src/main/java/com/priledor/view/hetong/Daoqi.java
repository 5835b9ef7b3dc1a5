/*
 * Shows a list of contract entries fetched from the server with type 1, and opens a detail screen
 * for the tapped row. onCreate sets up the custom title bar and the loading layout, then getData
 * starts an asynchronous GET whose reply arrives in handler. The handler hides the loading layout.
 * It then either reports the error through alarmError or copies each HetongItem into a map for a
 * SimpleAdapter. It also keeps arrayList, so a tap at a position can pass that same item to
 * DaoqiDetails. The activity registers itself with ExitApp and as LoginHandler.activity2, which
 * ShixiangDetails later finishes.
 */
package com.priledor.view.hetong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.HetongItem;
import com.belrara.model.HetongList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Daoqi extends Activity {

	private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	private SimpleAdapter simpleAdapter;
	private TextView topTitle;
	private RadioButton backButton;

	private List<HetongItem> arrayList = null;
	private ListView listView = null;
	private LinearLayout loadImgLinear;
	/**
	 * Sent as the type query parameter; this screen keeps 1, while Shixiang sends 2 to the same
	 * endpoint.
	 */
	private int type = 1;// 到期1 事项2
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // 将窗口交给管理器
		ExitApp.getInstance().addActivity(this);
		// Stored so another screen can close this list later; ShixiangDetails calls finish on
		// LoginHandler.activity2 after a successful submit.
		LoginHandler.activity2 = this;
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// then fills it with custom_title_1, where the back button and title view are looked up.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 从xml生成View视图 
		setContentView(R.layout.hetong_daoqi);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back); 
		backButton.setOnClickListener(backPage); 
		topTitle = (TextView) getWindow().findViewById(R.id.top_title); 
		//设置标题内容
		topTitle.setText(R.string.hetong_daoqi);
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		getData(); 
	}

	/**
	 * Requests one page of 20 rows for this screen's type; the reply is delivered to handler.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", String.valueOf(20));
		map.put("type", type + "");
		new AsyncHttpHelper<HetongList>(this, handler, "/hetongQry",
				HetongList.class, map).doGet();
	}

	/**
	 * Runs for each reply to the GET from getData. A null result means failure, and the errorNum
	 * and msg in the same bundle decide which dialog appears. Otherwise mapList and the adapter
	 * are rebuilt from scratch, so adapter rows and arrayList stay index-aligned.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			HetongList obj = (HetongList) bundle.getSerializable("result");
			if (obj == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				return;
			}
			arrayList =obj.getHetongList();
			mapList = new ArrayList<Map<String, Object>>();
			// A null list yields zero rows; the adapter is still created and set, so the ListView
			// shows an empty list.
			if (arrayList != null) {
				for (int i = 0; i < arrayList.size(); i++) {
					HetongItem qiandaobao = arrayList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", qiandaobao.getDeptName());
					map.put("view2", qiandaobao.getWarnName());
					// Remaining days get the 天 suffix, so an expireDay of 15 is shown as 15天.
					map.put("view3", qiandaobao.getExpireDay()+ "天");
					mapList.add(map);
				}
			}
			simpleAdapter = new SimpleAdapter(Daoqi.this, mapList,
					R.layout.hetong_daoqi_list, new String[] { "view1", "view2",
							"view3" }, new int[] { R.id.view1, R.id.view2,
							R.id.view3 });
			listView = (ListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.setClass(Daoqi.this, DaoqiDetails.class);
					// Positions map directly to arrayList indexes here, and DaoqiDetails reads the
					// item back under the key oneItem.
					intent.putExtra("oneItem", (Serializable) arrayList
							.get(position));
					startActivity(intent);

				}
			});

		}
	};

	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Only errorNum 3 and 4 show a dialog: 3 just closes it on confirm, 4 also opens
	 * LoginActivity, and any other code shows nothing.
	 */
	public void alarmError(int errorNum, String errorMessage) {
		if (errorNum == 3) { // 非登录
			selfOnlyDialog = new SelfOnlyDialog(Daoqi.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) { // 登录
			selfOnlyDialog = new SelfOnlyDialog(Daoqi.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(Daoqi.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Back finishes the screen; false is returned for every key, back included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
			finish();
		}
		return false;
	}
}
