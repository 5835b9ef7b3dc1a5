/*
 * Lists downloadable reports from /downloadPinzhiList, with pull-to-refresh and load-more paging.
 * onResume calls getData every time the screen appears, so the first reply also reloads the list
 * after the user returns from a detail screen. The handler replaces the list and then installs the
 * refresh listener. A refresh runs a synchronous post inside refreshing and parses its result in
 * refreshed, while "more" sends an async request whose reply moreHandler appends. currentPage and
 * pageCount are shared by these paths and decide which page "more" asks for. Tapping a row opens
 * DownDetailActivity with the chosen ManyiduItem.
 */
package com.cyvirex.down;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.ManyiduItem;
import com.belrara.model.ManyiduList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadActivity extends Activity {

	private TextView topTitle;
	private RadioButton backButton;
	private RefreshListView down_listview;
	private DownLoadAdapter adapter;
	private List<ManyiduItem> baogaoList = null;
	private LinearLayout loadImgLinear;
	private TextView tv_nodata;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * currentPage starts at 1; pageCount stays 0 until the first reply sets it.
	 */
	private int currentPage = 1, pageCount;

	private LinearLayout ly_nodata;

	/**
	 * onResume runs after onCreate, so the views that initUI looked up already exist when getData
	 * shows the loading panel.
	 */
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.download);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("报告下载");
		initUI();
		initClickListener();
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		new AsyncHttpHelper<ManyiduList>(this, handler, "/downloadPinzhiList",
				ManyiduList.class, params).doGet();
	}

	private void initClickListener() {
		down_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(DownLoadActivity.this,
						DownDetailActivity.class);
				// The click position is reduced by one before indexing baogaoList, so position 1
				// opens baogaoList.get(0).
				it.putExtra("oneItem", (Serializable) baogaoList
						.get(position - 1));
				startActivity(it);
			}
		});
	}

	private void initUI() {

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		down_listview = (RefreshListView) findViewById(R.id.myd_listview);
		baogaoList = new ArrayList<ManyiduItem>();
		adapter = new DownLoadAdapter(DownLoadActivity.this, baogaoList);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The loading panel is hidden first, so it clears on both the error path and the
			// success path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			ManyiduList _info = (ManyiduList) bundle.getSerializable("result");
			if (_info == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgStr = bundle.getString("msg");
				alarmError(errorNum, msgStr);
				return;
			}
			currentPage = _info.getCurrentPage();
			pageCount = _info.getPageCount();
			if (baogaoList != null) {
				baogaoList.clear();
			}
			// When the reply has no items, the list is hidden and the 暂无记录 panel is shown; any old
			// rows were cleared just above.
			if (_info.getBaogaoList() == null
					|| _info.getBaogaoList().isEmpty()) {
				down_listview.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无记录");
			} else {
				down_listview.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				baogaoList.addAll(_info.getBaogaoList());
				down_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

			// The listener is registered again on every successful reply and replaces the one set
			// before.
			down_listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				@Override
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
					// A refresh always asks for page 1 with 20 rows; symbol is "1" here and "2" in
					// more.
					params.put("pageSize", "20"); // 一页几条
					params.put("symbol", "1");
					params.put("currentPage", "1"); // 第几页
					// 通过该句代码得到的response就是字符串类型的数据
					String response = HttpHelper.getInstance().doPost(
							"/downloadPinzhiList", params);
					// Looper.prepare gives the current thread a message loop, so LoginHandler can
					// be created and receive its message there; Looper.loop then keeps this thread
					// processing messages.
					if ("login"
							.equals(response)) {
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = DownLoadActivity.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return response;
				}

				@Override
				public void refreshed(Object object) {
					String response = (String) object;
					ManyiduList registerItem = new JsonDataParser<ManyiduList>()
							.parse(response, ManyiduList.class);
					if (registerItem == null) {
						return;
					}
					// A reply code other than "000000" is shown in a dialog. An empty item list
					// keeps the old rows and the old paging values.
					if (!"000000".equals(registerItem.getCode())) {
						DialogUtil.showDialog(DownLoadActivity.this,
								registerItem, false);
						return;
					}
					List<ManyiduItem> allListOne = registerItem
							.getBaogaoList();
					if (allListOne != null && allListOne.size() > 0) {
						currentPage = registerItem.getCurrentPage();
						pageCount = registerItem.getPageCount();
						baogaoList.clear();
						baogaoList.addAll(allListOne);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("symbol", "2");
					// For example, currentPage 1 of 3 requests page 2, while currentPage 3 of 3
					// requests page 4.
					if (currentPage >= pageCount) {
						params.put("currentPage", "" + (pageCount + 1));
					} else {
						params.put("currentPage", "" + (currentPage + 1));
					}
					params.put("pageSize", "20"); // 一页几条

					new AsyncHttpHelper<ManyiduList>(
							DownLoadActivity.this, moreHandler,
							"/downloadPinzhiList", ManyiduList.class, params)
							.doGet();

				}
			});

		}

	};

	/**
	 * Only currentPage is updated from a "more" reply; pageCount keeps its value from the last
	 * full load. finishFootView runs on both paths, so the footer is reset whether the request
	 * succeeds or fails.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bundle bundle = msg.getData();
			ManyiduList info = (ManyiduList) bundle.getSerializable("result");

			if (info == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgStr = bundle.getString("msg");
				alarmError(errorNum, msgStr);
				down_listview.finishFootView();
				return;
			}
			currentPage = info.getCurrentPage();
			if (info.getBaogaoList() != null && info.getBaogaoList().size() > 0) {
				baogaoList.addAll(info.getBaogaoList());
				adapter.notifyDataSetChanged();
			}
			down_listview.finishFootView();
		}

	};

	/**
	 * Type 3 shows a one-button dialog that only closes. Type 4 also opens LoginActivity after the
	 * dialog closes. Any other type shows nothing.
	 */
	public void alarmError(int type, String msg) {
		if (type == 3) {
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
		} else if (type == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent it = new Intent(DownLoadActivity.this,
									LoginActivity.class);
							startActivity(it);
						}
					});
			selfOnlyDialog.show();
		}
	}  
}
