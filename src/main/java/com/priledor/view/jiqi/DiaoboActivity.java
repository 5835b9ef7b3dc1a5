/*
 * Lists transfer records for one machine, with pull-to-refresh and load-more paging. getData
 * fetches the first page into handler, which rebuilds jiqiList and arrayList, installs a new
 * SimpleAdapter, and wires the item-click, refresh and more callbacks on the RefreshListView.
 * Refresh refills the two lists in place, and load-more appends to them through moreHandler, so
 * both must stay the same objects that the adapter and the click listener read. Tapping a row
 * opens DiaoboDetails with that row's item. Errors with id 3 or 4 surface in alarmError's dialog.
 */
package com.priledor.view.jiqi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.JiqiList;
import com.belrara.model.JiqiListItem;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaoboActivity extends Activity implements OnClickListener {
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	/**
	 * Holds the items behind the rows, in the same order as arrayList, so a row's position maps to
	 * its item.
	 */
	private List<JiqiListItem> jiqiList = null;
	/**
	 * currentPage and pageCount come from server replies and decide which page more() asks for
	 * next.
	 */
	private int currentPage = 1;
	private int pageCount;
	private SimpleAdapter simpleAdapter;
	private List<Map<String, Object>> arrayList;
	private RefreshListView listView;
	private long machine_id = 0;
	private LinearLayout loadImgLinear;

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
			// errorNum decides in alarmError whether any dialog appears at all.
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(errorNum, error);
				return;
			} else {
				currentPage = result.getCurrentPage();
				pageCount = result.getPageCount();
				jiqiList = result.getJiqiList();
				// An empty list replaces null, so refreshed and moreHandler can clear and add to
				// jiqiList without a null check.
				if (jiqiList == null) {
					jiqiList = new ArrayList<JiqiListItem>();
				}
				arrayList = new ArrayList<Map<String, Object>>();
				if (jiqiList != null) {
					for (int i = 0; i < jiqiList.size(); i++) {
						JiqiListItem item = jiqiList.get(i);
						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(item);
						m4Adapter.setM2(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", "" + item.getName());
						map.put("view2", item.getDeptName());
						// A new formatter is made per row, giving a four-digit year, then month
						// and day, separated by dots. getAddTime must return a date for format to
						// succeed.
						String addTime = new SimpleDateFormat("yyyy.MM.dd").format(item.getAddTime());
						map.put("view3", addTime);
						arrayList.add(map);
					}
				}
			}
			// 为ListView设置Adapter
			simpleAdapter = new SimpleAdapter(DiaoboActivity.this, arrayList, R.layout.diaobo_list, 
					new String[]{"view1", "view2", "view3"}, 
					new int[]{R.id.view1, R.id.view2, R.id.view3}){};
			// Returning false from setViewValue lets SimpleAdapter bind every view its default
			// way.
			simpleAdapter.setViewBinder(new ViewBinder() {
				
				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					int id = view.getId();
					return false;
				}
			});
			
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(DiaoboActivity.this, DiaoboDetails.class);
					// position is reduced by one before indexing, so list position 1 maps to
					// jiqiList index 0. The field is read at tap time, so it reflects later
					// refreshes and appends.
					intent.putExtra("jiqiList", (Serializable) jiqiList.get(position-1));
					startActivity(intent);
				}
			});
			
			// The refresh listener is replaced on each first-page load.
			listView
			.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public Object refreshing() {
					// refreshing() blocks on a synchronous doPost and returns the raw response
					// text, which refreshed() receives as resultdata and casts back to String.
					// symbol 1 and currentPage 1 ask for the first page.
					Map<String, String> params = new HashMap<String, String>();
					params.put("symbol", "1");
					params.put("currentPage", "1");
					params.put("machineId", machine_id + "");
					params.put("pageSize",
							String.valueOf(20));
					// 刷新
					String result = HttpHelper.getInstance().doPost(
							"/jiqiDiaobo", params);
					// For a "login" reply, a Looper is prepared on the calling thread so that the
					// LoginHandler created next binds to it. The message is then posted, and
					// Looper.loop blocks that thread until the looper quits.
					if ("login".equals(result)) {
						// 提示登陆信息
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity = DiaoboActivity.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();

						return result;
					}

					return result;
				}

				@Override
				public void refreshed(Object resultdata) {
					String result = (String) resultdata;
					JsonDataParser<JiqiList> parser = new JsonDataParser<JiqiList>();
					JiqiList viewList = parser.parse(result,
							JiqiList.class);
					if (viewList == null) {
						return;
					}
					// Any code other than "000000" goes to DialogUtil, and the current rows stay.
					if (!"000000".equals(viewList.getCode())) {
						DialogUtil.showDialog(DiaoboActivity.this,
								viewList, false);
						return;
					}
					List<JiqiListItem> list = viewList.getJiqiList();
					// An empty or missing list leaves the rows as they were. Otherwise both lists
					// are cleared and refilled rather than replaced, because the adapter holds
					// this arrayList and notifyDataSetChanged only redraws what that same list
					// contains.
					if (list != null && list.size() > 0) {
						currentPage = 1;
						arrayList.clear();
						jiqiList.clear();
						for (int i = 0; i < list.size(); i++) {
							JiqiListItem entity = list.get(i);
							jiqiList.add(i, entity);
							M4Adapter m4Adapter = new M4Adapter();
							m4Adapter.setM1(entity);
							m4Adapter.setM2(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", "" + entity.getName());
							map.put("view2", entity.getDeptName());
							String addTime = new SimpleDateFormat("yyyy.MM.dd").format(entity.getAddTime());
							map.put("view3", addTime);
							arrayList.add(map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("symbol", "2");
					// With currentPage 1 and pageCount 3 this asks for page 2. Once currentPage
					// reaches 3 it asks for page 4, one past pageCount.
					if (currentPage >= pageCount) {
						params.put("currentPage", (pageCount + 1) + "");
					} else {
						params.put("currentPage", (currentPage + 1) + "");
					}
					params.put("machineId", machine_id + "");
					params.put("pageSize",
							String.valueOf(20));
					// Unlike refresh, this goes through AsyncHttpHelper with doGet, and the reply
					// lands in moreHandler.
					AsyncHttpHelper<JiqiList> helper = new AsyncHttpHelper<JiqiList>(
							DiaoboActivity.this, moreHandler,
							"/jiqiDiaobo", JiqiList.class,
							params);
					helper.doGet();
				}

			});
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler moreHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			// 取出数据
			JiqiList result = (JiqiList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(errorNum, error);
				listView.finishFootView();
				return;
			} else {
				// Only currentPage is taken from this reply; pageCount keeps the value from the
				// last first-page load.
				currentPage = result.getCurrentPage();
				List<JiqiListItem> list = result.getJiqiList();
				if (list != null && list.size() > 0) {
					// index starts at the current size, so each new item is appended after the
					// existing ones, matching its row's place in arrayList.
					int index = jiqiList.size();
					for (int i=0; i<list.size(); i++) {
						JiqiListItem entity = list.get(i);
						jiqiList.add(index, entity);
						index++;
						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(entity);
						m4Adapter.setM2(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", "" + entity.getName());
						map.put("view2", entity.getDeptName());
						String addTime = new SimpleDateFormat("yyyy.MM.dd").format(entity.getAddTime());
						map.put("view3", addTime);
						arrayList.add(map);
					}
					simpleAdapter.notifyDataSetChanged();
				}
				// Reached on success. A failed load-more goes through alarmError and closes the
				// footer before it returns.
				listView.finishFootView();
			}
		}};
	
	/**
	 * Runs after onCreate and on each return to the foreground, reloading the first page and
	 * rebuilding the adapter.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title must be requested before setContentView and set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_diaobo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("调拨记录");
		
		listView = (RefreshListView) findViewById(R.id.view_list);
		Bundle bundle = getIntent().getExtras();
		// Without a machineId extra the screen closes. loadImgLinear is assigned only on the path
		// that calls getData.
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
		// Sends page size 20 and the machine id; the first-page reply goes to handler.
		loadImgLinear.setVisibility(View.VISIBLE);
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("machineId", machine_id + "");

		String urlAction = "/jiqiDiaobo";
		AsyncHttpHelper<JiqiList> httpHelper = new AsyncHttpHelper<JiqiList>(
				DiaoboActivity.this, handler, urlAction, JiqiList.class, params);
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
		// Id 3 shows a dialog that only dismisses. Id 4 shows one whose button also opens
		// LoginActivity. Any other id shows nothing.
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
		} else if (errorId == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(DiaoboActivity.this, LoginActivity.class);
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
