/*
 * Shows a refreshable list of orders fetched from "/jiazhengOrderQry" with type "2" and page size
 * 20. onCreate sets up the custom title and views. getData then starts an async GET whose result
 * arrives in handler. Only a successful first result builds the adapter and registers the refresh
 * listener, so refresh and load-more always work on rows that first load created. orderList and
 * arrayList stay in step: each OrderItem has one row map at the same position, replaced on
 * pull-to-refresh and appended to by moreHandler. Request errors go through alarmError, which can
 * send the user to login.
 */
package com.priledor.view.order;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.M4Adapter;
import com.belrara.model.OrderItem;
import com.belrara.model.OrderList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶部title为服务进行中的预设页
 */

public class OrderWorkingMainActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private RefreshListView listView;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear;
	/**
	 * Order items behind the visible rows, in row order. more() reads this list to pick the paging
	 * cursor, and the refresh and load-more callbacks reuse it in place.
	 */
	private List<OrderItem> orderList = null;
	/**
	 * Backing list of the SimpleAdapter. After the adapter is built, the callbacks change this
	 * list in place and then call notifyDataSetChanged, because the adapter keeps this list.
	 */
	private List<Map<String, Object>> arrayList;
	private SimpleAdapter simpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_order_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);

		// The back and title views live in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("执行中");
		
		init();
		
		listView = (RefreshListView) findViewById(R.id.view_list);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		// The list and loading views are assigned first because handler touches both when the
		// response arrives.
		getData();

	}

	private void init() {

	}

	// 获取执行中的订单
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// Same query parameters as refreshing(), without an updDate cursor, so this fetches the
		// first page.
		params.put("pageSize", String.valueOf(20));
		params.put("type", "2");
		AsyncHttpHelper<OrderList> httpHelper = new AsyncHttpHelper<OrderList>(
				this, handler, "/jiazhengOrderQry", OrderList.class, params);
		httpHelper.doGet();

	}

	/**
	 * Created during activity construction on the main thread, so response handling and adapter
	 * setup run on the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			OrderList orderResultList = (OrderList) bundle
					.getSerializable("result");
			// A null result means the request failed. The bundle then carries errorNum and msg,
			// and no adapter or refresh listener is set up.
			if (orderResultList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			} else {
				orderList = orderResultList.getOrderList();
				if (orderList == null)
					orderList = new ArrayList<OrderItem>();
				arrayList = new ArrayList<Map<String, Object>>();
				if (orderList != null) {
					for (int i = 0; i < orderList.size(); i++) {
						Map<String, Object> map;
						OrderItem orderItem = orderList.get(i);
						// The M4Adapter pairs the item with its row position; the ViewBinder reads
						// the item back from it to label and wire the status view.
						M4Adapter adapters = new M4Adapter();
						adapters.setM1(orderItem);
						adapters.setM2(i);
						map = new HashMap<String, Object>();
						map.put("view1", orderItem.getName());
						map.put("view2", adapters);
						map.put("view3", orderItem.getOutTradeNo());
						// Both the creation time and the service time are shown as year.month.day
						// hour:minute.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy.MM.dd HH:mm");
						map.put("view4",
								sdf.format(orderItem.getAddTime()));
						SimpleDateFormat sdf2 = new SimpleDateFormat(
								"yyyy.MM.dd HH:mm");
						map.put("view5",
								sdf2.format(orderItem.getDateService()));

						map.put("view6", orderItem.getNumStr());
						map.put("view7", orderItem.getRealName());
						map.put("view8", orderItem.getMobile() + "");
						map.put("view9", orderItem.getAddress());
						map.put("view10",  orderItem.getDescription());
						arrayList.add(map);
					}
				}

				// 将动态数组与simpleAdapter连接起来
				simpleAdapter = new SimpleAdapter(OrderWorkingMainActivity.this,
						arrayList,// 数据源

						R.layout.order_new_list,// ListItem的XML布局

						new String[] { "view1", "view2", "view3", "view4","view5","view6","view7","view8","view9","view10"},
						new int[] { R.id.order_title,
								R.id.order_fenpei, R.id.order_id,
								R.id.order_time,R.id.order_server_time, R.id.order_num,R.id.order_contact,R.id.order_tel,R.id.order_address,R.id.order_remark}
				) {
				};
				// Custom binding for the status view only. Returning true tells SimpleAdapter the
				// view is handled, while false lets its default text binding fill the other nine
				// views.
				simpleAdapter.setViewBinder(new ViewBinder() {

					@Override
					public boolean setViewValue(View view, Object data,
							String textRepresentation) {
						if (view.getId() == R.id.order_fenpei) {
							TextView btn = (TextView) view;
							final OrderItem item = (OrderItem) ((M4Adapter) data)
									.getM1();
							
							// Status 4 shows "进行中", 3 shows "已受理", and any other value shows
							// "待受理".
							if(item.getStatus() == 4)
							{
								btn.setText("进行中");
							}
							else if(item.getStatus() == 3)
							{
								btn.setText("已受理");
								
							}
							else
							{
								btn.setText("待受理");
							}
							
							// The listener captures this row's item, so tapping the status opens
							// OrderWorkingDetails with that order as the "orderitem" extra.
							btn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											OrderWorkingMainActivity.this,
											OrderWorkingDetails.class);
									intent.putExtra("orderitem", item);

									startActivity(intent);
								}
							});

							return true;
						}
						return false;
					}
				});

				listView.setAdapter(simpleAdapter);
				// Registered only after a successful first load, so the callbacks below can rely
				// on arrayList, simpleAdapter and orderList being set.
				listView.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public Object refreshing() {

						Map<String, String> params = new HashMap<String, String>();
						params.put("pageSize",
								String.valueOf(20));
						params.put("type", "2");
						// refreshing() uses the blocking HttpHelper POST and returns the raw
						// response string, which refreshed() then parses.
						HttpHelper httpHelper = HttpHelper.getInstance();
						String data = httpHelper.doPost("/jiazhengOrderQry",
								params);
						// On a "login" reply a looper is prepared on the current thread, so a
						// LoginHandler can be created, pointed at this activity and sent its
						// message. Looper.loop then blocks this thread while it dispatches.
						if ("login".equals(data)) {
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity = OrderWorkingMainActivity.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}

						return data;
					}

					@Override
					public void refreshed(Object obj) {

						String data = (String) obj;
						OrderList orderList = new JsonDataParser<OrderList>().parse(data,
								OrderList.class);
						// A reply that JsonDataParser cannot turn into an OrderList leaves the
						// rows as they were.
						if (orderList == null)
							return;

						// Any code other than "000000" is shown through DialogUtil, and the rows
						// are left untouched.
						if (!"000000".equals(orderList.getCode())) {
							DialogUtil.showDialog(
									OrderWorkingMainActivity.this, orderList,
									false);
							return;
						}

						List<OrderItem> orders = orderList.getOrderList();

						List<OrderItem> list = OrderWorkingMainActivity.this.orderList;
						// An empty or missing batch keeps the current rows instead of clearing the
						// list.
						if (orders != null && orders.size() > 0) {
							arrayList.clear();
							list.clear();
							for (int i = 0; i < orders.size(); i++) {
								OrderItem orderItem = orders.get(i);
								// orderList and the visible rows are both rebuilt from this batch
								// alone, in server order.
								list.add(i, orderItem);

								Map<String, Object> map;
								M4Adapter adapters = new M4Adapter();
								adapters.setM1(orderItem);
								adapters.setM2(i);
								map = new HashMap<String, Object>();
								map.put("view1", orderItem.getName());
								map.put("view2", adapters);
								map.put("view3", orderItem.getOutTradeNo());
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy.MM.dd HH:mm");
								map.put("view4",
										sdf.format(orderItem.getAddTime()));
								SimpleDateFormat sdf2 = new SimpleDateFormat(
										"yyyy.MM.dd HH:mm");
								map.put("view5",
										sdf2.format(orderItem.getDateService()));

								map.put("view6", orderItem.getNumStr());
								map.put("view7", orderItem.getRealName());
								map.put("view8", orderItem.getMobile() + "");
								map.put("view9", orderItem.getAddress());
								map.put("view10",  orderItem.getDescription());
								arrayList.add(map);

							}
							
							
							simpleAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void more() {
						// The paging cursor is the last loaded item's service time in whole
						// seconds. For example, 1500000000250 ms gives "1500000000". With no rows,
						// updDate is left out and only symbol, type and pageSize are sent.
						Map<String, String> params = new HashMap<String, String>();
						if (OrderWorkingMainActivity.this.orderList.size() > 0) {
							params.put("updDate",
									String.valueOf((OrderWorkingMainActivity.this.orderList
											.get(OrderWorkingMainActivity.this.orderList.size() - 1)
											.getDateService().getTime() / 1000)));
						}
						params.put("symbol", "2");
						params.put("type", "2");
						params.put("pageSize",
								String.valueOf(20));
						AsyncHttpHelper<OrderList> httpHelper = new AsyncHttpHelper<OrderList>(
								OrderWorkingMainActivity.this, moreHandler,
								"/jiazhengOrderQry", OrderList.class, params);
						httpHelper.doGet();

					}

				});
			}

		}

	};

	/**
	 * The title-bar back button opens OrderMainActivity and finishes this one, rather than
	 * returning to whatever screen came before.
	 */
	private RadioButton.OnClickListener backPage = new RadioButton.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(OrderWorkingMainActivity.this, OrderMainActivity.class);
			startActivity(intent);
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key does the same navigation as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this,OrderMainActivity.class));
			finish();
		}
		return false;
	}
	
	/**
	 * Handles the load-more response started by more(). On failure it shows the error and still
	 * resets the list footer.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			OrderList orderList = (OrderList) bundle.getSerializable("result");
			if (orderList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				listView.finishFootView();
			} else {
				List<OrderItem> orders = orderList.getOrderList();

				List<OrderItem> list = OrderWorkingMainActivity.this.orderList;
				if (orders != null && orders.size() > 0) {
					// New items are appended after the existing ones, which keeps orderList and
					// arrayList aligned by position.
					int index = list.size();
					for (int i = 0; i < orders.size(); i++) {
						OrderItem orderItem = orders.get(i);
						list.add(index, orderItem);
						index++;
						
						Map<String, Object> map;
						M4Adapter adapters = new M4Adapter();
						adapters.setM1(orderItem);
						// M2 gets the position within this batch, so it restarts at 0 for each
						// loaded page rather than matching the row's overall index.
						adapters.setM2(i);
						map = new HashMap<String, Object>();
						map.put("view1", orderItem.getName());
						map.put("view2", adapters);
						map.put("view3", orderItem.getOutTradeNo());
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy.MM.dd HH:mm");
						map.put("view4",
								sdf.format(orderItem.getAddTime()));
						SimpleDateFormat sdf2 = new SimpleDateFormat(
								"yyyy.MM.dd HH:mm");
						map.put("view5",
								sdf2.format(orderItem.getDateService()));

						map.put("view6", orderItem.getNumStr());
						map.put("view7", orderItem.getRealName());
						map.put("view8", orderItem.getMobile() + "");
						map.put("view9", orderItem.getAddress());
						map.put("view10",  orderItem.getDescription());
						arrayList.add(map);

					}
					simpleAdapter.notifyDataSetChanged();
				}

				// The footer is also reset when the batch is empty.
				listView.finishFootView();

			}
		}
	};


	/**
	 * Only errorNum 3 and 4 show a dialog; other values show nothing. Both dialogs use a blank
	 * title and the server message, and for 4 confirming also opens LoginActivity.
	 */
	public void alarmError(int errorNum, String errorMsg) {

		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							// For errorNum 3, confirming only closes the dialog.
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {

							selfOnlyDialog.dismiss();
							// Dismisses first, then opens LoginActivity without finishing this
							// activity.
							Intent intent = new Intent(
									OrderWorkingMainActivity.this,
									LoginActivity.class);
							startActivity(intent);

						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
