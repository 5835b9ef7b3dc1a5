/*
 * Shows a list of contract matter entries fetched with type 2, marks each row as done or not done,
 * and supports pull-to-refresh and load-more through RefreshListView. getData starts the first
 * GET. Its reply in handler builds arrayList, mapList and the adapter, then attaches the tap,
 * refresh and more callbacks, so those exist only after a successful first reply. Refresh puts
 * returned items in front and more appends them at the end, editing arrayList and mapList at the
 * same indexes so both stay aligned with the adapter. Taps open ShixiangDetails with the chosen
 * item, and the activity registers itself as LoginHandler.activity2 for ShixiangDetails to finish
 * later.
 */
package com.priledor.view.hetong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.HetongItem;
import com.belrara.model.HetongList;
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

public class Shixiang extends Activity {
 
	private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	private SimpleAdapter simpleAdapter;
	private TextView topTitle;
	private RadioButton backButton;

	private List<HetongItem> arrayList = null;
	private RefreshListView listView = null;
	private LinearLayout loadImgLinear;

	/**
	 * Sent as type on the first request; Daoqi sends 1 to the same endpoint.
	 */
	private int type = 2;// 到期1 事项2
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // 将窗口交给管理器
		ExitApp.getInstance().addActivity(this);
		// Stored so ShixiangDetails can finish this list after a successful submit.
		LoginHandler.activity2 = this;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 从xml生成View视图 
		setContentView(R.layout.hetong_shixiang);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText(R.string.hetong_shixiang);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	/**
	 * First page of 20 rows; its reply goes to handler, while later pages go to moreHandler.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", String.valueOf(20));
		map.put("type", type + ""); 
		new AsyncHttpHelper<HetongList>(this, handler, "/hetongQry",
				HetongList.class, map).doGet();
	}

	/**
	 * Handles the reply to getData. On success it rebuilds the whole list state and wires up all
	 * callbacks each time it runs. On failure it only shows the error dialog, so no refresh or
	 * more callbacks get set.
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
			arrayList = obj.getHetongList();
			// Replaced with an empty list so the refresh and more callbacks can insert into it.
			if (arrayList == null) {
				arrayList = new ArrayList<HetongItem>();
			}
			mapList = new ArrayList<Map<String, Object>>();
			if (arrayList != null) {
				for (int i = 0; i < arrayList.size(); i++) {
					HetongItem qiandaobao = arrayList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", qiandaobao.getDeptName());
					map.put("view2", qiandaobao.getMatter());
					// Each row's dateMatter is formatted as yyyy.MM.dd for the third column.
					map.put("view3", new SimpleDateFormat("yyyy.MM.dd")
							.format(qiandaobao.getDateMatter()));
					map.put("view4", qiandaobao.getMatterStatus());
					mapList.add(map);
				}
			}
			simpleAdapter = new SimpleAdapter(Shixiang.this, mapList,
					R.layout.hetong_shixiang_list, new String[] { "view1",
							"view2", "view3", "view4" }, new int[] {
							R.id.view1, R.id.view2, R.id.view3, R.id.view4 });
			// 放进textView的字符串和颜色值
			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					// SimpleAdapter passes matterStatus as text, which is parsed back to an int: 1
					// shows 未完成 in red, and any other value shows 完成 in green. Returning true
					// tells SimpleAdapter this view is bound; other views return false and get the
					// default text binding.
					if (view.getId() == R.id.view4) {
						int status = Integer.parseInt(textRepresentation);
						TextView view4 = (TextView) view;
						if (status == 1) { // 未完成
							view4.setText("未完成");
							view4.setTextColor(getResources().getColor(
									R.color.red));
						} else {
							view4.setText("完成");
							view4.setTextColor(getResources().getColor(
									R.color.date_green_color));
						}
						return true;
					}
					return false;
				}
			});
			listView = (RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is skipped, and each later position maps to the item one index
					// earlier; for example, tapping position 3 opens arrayList.get(2).
					if (position != 0) {
						Intent intent = new Intent();
						intent.setClass(Shixiang.this, ShixiangDetails.class);
						intent.putExtra("oneItem", (Serializable) arrayList
								.get(position - 1));
						startActivity(intent);
					}
				}
			});
			listView.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public Object refreshing() {
					Map<String, String> map = new HashMap<String, String>();
					if (arrayList != null && arrayList.size() > 0) {
						map.put("id",
								String.valueOf(arrayList.get(0).getId()));
					}
					map.put("symbol", "1");
					String data = HttpHelper.getInstance().doPost("/hetongQry",
							map);
					// A response equal to login is passed on to a LoginHandler bound to this
					// activity. Looper.prepare gives the current thread a message loop for that
					// handler, and Looper.loop blocks until that loop quits, so the return below
					// waits for it.
					if ("login".equals(data)) {
						Looper.prepare();
						LoginHandler login = new LoginHandler();
						LoginHandler.activity = Shixiang.this;
						login.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return data;
				}

				@Override
				public void refreshed(Object resultFlag) {
					// Parses the string from refreshing; a failed parse returns quietly, and a
					// code other than 000000 shows a dialog built from the result.
					String resultData = (String) resultFlag;
					// 解析服务端返回数据
					JsonDataParser<HetongList> parser = new JsonDataParser<HetongList>();
					HetongList result = parser.parse(resultData,
							HetongList.class);
					if (result == null) { // 容错处理
						return;
					}
					if (!"000000".equals(result.getCode())) {
						DialogUtil.showDialog(Shixiang.this, result, false);
						return;
					}
					List<HetongItem> obj = result.getHetongList(); 
					if (obj != null && obj.size() > 0) {
						// Inserting at i keeps the reply's order at the top: with [A, B] already
						// shown and [X, Y] returned, both lists become [X, Y, A, B].
						for (int i = 0; i < obj.size(); i++) {
							HetongItem qiandaobao = obj.get(i);
							arrayList.add(i, qiandaobao);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", qiandaobao.getDeptName());
							map.put("view2", qiandaobao.getMatter());
							map.put("view3", new SimpleDateFormat("yyyy.MM.dd")
									.format(qiandaobao.getDateMatter()));
							map.put("view4", qiandaobao.getMatterStatus());
							mapList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					// Request the next page data
					Map<String, String> map = new HashMap<String, String>();
					if (arrayList.size() > 0) {
						map.put("id",
								String.valueOf(arrayList
										.get(arrayList.size() - 1).getId()));
					}
					map.put("symbol", "2");
					map.put("pageSize", String.valueOf(20));
					new AsyncHttpHelper<HetongList>(Shixiang.this, moreHandler,
							"/hetongQry", HetongList.class, map).doGet();
				}
			});
		}
	};

	/**
	 * Handles load-more replies; an error shows the dialog and still resets the footer before
	 * returning.
	 */
	private Handler moreHandler = new Handler() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			HetongList obj = (HetongList) bundle.getSerializable("result");
			if (obj == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				listView.finishFootView();
				return;
			}
			List<HetongItem> array =obj.getHetongList();
			if (array != null && array.size() > 0) {
				// count starts at the current size and grows per item, so with 20 rows and 5
				// returned, the new items land at indexes 20 to 24, matching mapList.add at the
				// end.
				int count = arrayList.size();
				for (int i = 0; i < array.size(); i++) {
					HetongItem qiandaobao = array.get(i);
					arrayList.add(count, qiandaobao);
					count++;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", qiandaobao.getDeptName());
					map.put("view2", qiandaobao.getMatter());
					map.put("view3", new SimpleDateFormat("yyyy.MM.dd")
							.format(qiandaobao.getDateMatter()));
					map.put("view4", qiandaobao.getMatterStatus());
					mapList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			// The footer is reset after any reply, including an empty page or an error.
			listView.finishFootView();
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
	 * LoginActivity, and other codes show nothing.
	 */
	public void alarmError(int errorNum, String errorMessage) {
		if (errorNum == 3) { // 非登录
			selfOnlyDialog = new SelfOnlyDialog(Shixiang.this);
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
			selfOnlyDialog = new SelfOnlyDialog(Shixiang.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(Shixiang.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Back finishes the screen; false is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
			finish();
		}
		return false;
	}
}
