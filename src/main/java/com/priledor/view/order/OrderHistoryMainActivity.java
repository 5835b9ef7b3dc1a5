/*
 * Lists history orders (query type 4) and opens the detail screen for a tapped row. onCreate
 * requests a first page of 20 from "/jiazhengOrderQry". handler then builds orderList and the
 * parallel row list arrayList, and wires row taps, pull-to-refresh and load-more. A refresh sends
 * the first order's service time and inserts the returned orders at the front. Load-more sends the
 * last order's time and appends the reply through moreHandler. orderList and arrayList must stay
 * aligned by index, because a tap looks up its order by row position. Back, whether by button or
 * by key, opens OrderMainActivity and finishes this screen.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHistoryMainActivity extends Activity implements
		View.OnClickListener {

	private RefreshListView listView;
	private RadioButton backButton;

	private LinearLayout loadImgLinear;

	/**
	 * Orders behind the rows, aligned by index with arrayList. It is null until the first
	 * successful reply, and handler replaces a null list from the server with an empty one.
	 */
	private List<OrderItem> orderList = null;

	/**
	 * One map per row. view1 holds the trade number, view2 the name, view3 the status label and
	 * view4 the value of getServiceRealName.
	 */
	private List<Map<String, Object>> arrayList;
	private SimpleAdapter simpleAdapter;

	private SelfOnlyDialog selfOnlyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题的前引
		setContentView(R.layout.activity_order_history);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);// 自定义标题布局
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("历史订单");
		init();

		// Both are bound after init and before getData, so they are set when a reply reaches
		// handler or moreHandler.
		listView = (RefreshListView) findViewById(R.id.view_list);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	private void getData() {
		Map<String, String> currentParams = new HashMap<String, String>();
		// 每页显示数量
		currentParams.put("pageSize", String.valueOf(20));
		// 查询条件
		currentParams.put("type", 4 + "");
		AsyncHttpHelper<OrderList> helper = new AsyncHttpHelper<OrderList>(
				this, handler, "/jiazhengOrderQry", OrderList.class,
				currentParams);
		helper.doGet();
	}

	private void init() {

	}

	/**
	 * Handles the first-page reply and only then installs the tap, refresh and load-more
	 * listeners. Before a successful reply, none of them is active.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 关闭网络加载动画
			loadImgLinear.setVisibility(View.GONE);

			Bundle data = msg.getData();
			OrderList result = (OrderList) data.getSerializable("result");
			if (null == result) {
				int errorNum = data.getInt("errorNum");
				String string = data.getString("msg");
				alarmError(errorNum, string);
			} else {
				orderList = result.getOrderList();
				// A null list becomes an empty one, so that refresh and load-more can insert into
				// it.
				if (orderList == null) {
					orderList = new ArrayList<OrderItem>();
				}
				arrayList = new ArrayList<Map<String, Object>>();

				if (orderList != null) {// 订单号 订单名称 状态 保姆
					for (int i = 0; i < orderList.size(); i++) {

						OrderItem item = orderList.get(i);
						M4Adapter m40 = new M4Adapter();
						m40.setM1(item);
						m40.setM2(i);
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("view1", item.getOutTradeNo());
						map1.put("view2", item.getName());
						// Statuses 2, 3 and 4 get their own labels. Every other value, for example
						// 1 or 5, falls through to 完成.
						if (item.getStatus() == 2) {
							map1.put("view3", "已分配");
						} else if (item.getStatus() == 3) {
							map1.put("view3", "接受分配");
						} else if (item.getStatus() == 4) {
							map1.put("view3", "作业中");
						} else {
							map1.put("view3", "完成");
						}
						map1.put("view4", item.getServiceRealName());

						arrayList.add(map1);
					}
				}
				simpleAdapter = new SimpleAdapter(OrderHistoryMainActivity.this, arrayList,
						R.layout.order_history_list, new String[] { "view1",
								"view2", "view3", "view4" }, new int[] {
								R.id.order_view1, R.id.order_view2,
								R.id.order_view3, R.id.order_view4 }) {

				};

				listView.setAdapter(simpleAdapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent(OrderHistoryMainActivity.this,OrderHistoryDetails.class);
						// Maps row position p to orderList index p - 1, so the row at position 1
						// opens the first order.
						intent.putExtra("orderitem", orderList.get(position-1));
						startActivity(intent);
					}
				});
				// A refresh sends updDate from the newest end of the list with symbol "1".
				// Load-more sends it from the oldest end with symbol "2".
				listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

					public Object refreshing() {// 刷新时的响应方法  
						HttpHelper httpHelper = HttpHelper.getInstance();
						Map<String, String> params = new HashMap<String, String>();
						// With no orders yet, updDate is left out. Otherwise it is the first
						// order's service time in whole seconds: 5,432,100 ms sends 5432.
						if (orderList != null && orderList.size() > 0) {
							params.put("updDate",
									"" + (orderList.get(0).getDateService().getTime() / 1000));
						}
						params.put("symbol", "1");
						params.put("type", "4");	
						// A blocking POST; the raw response string is returned so that refreshed
						// can parse it.
						String result = httpHelper.doPost("/jiazhengOrderQry", params);
						// On a literal "login" reply this prepares a Looper on the current thread
						// and points LoginHandler at this activity. It then posts to the
						// LoginHandler and enters Looper.loop, which does not return until that
						// looper quits.
						if("login".equals(result)){
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity = OrderHistoryMainActivity.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}

						return result;
					}

					@Override
					public void refreshed(Object result) {// 刷新完后更新UI
						JsonDataParser<OrderList> jdp = new JsonDataParser<OrderList>();
						// This local variable shadows the field, which is why the insertion below
						// names OrderHistoryMainActivity.this.orderList.
						OrderList orderList = jdp.parse((String) result, OrderList.class);
						if (orderList == null) {
							return;
						}
						// Any code other than "000000" shows the server's error in a dialog and
						// leaves the list unchanged.
						if(!"000000".equals(orderList.getCode())){// 刷新错误
							DialogUtil.showDialog(OrderHistoryMainActivity.this, orderList, false);
							return;
						}
						List<OrderItem> orderli = orderList.getOrderList();
						// Each new item i goes in at index i in both lists, which keeps the
						// reply's order ahead of the existing rows: [A, B] plus a reply of [X, Y]
						// gives [X, Y, A, B].
						if (orderli != null && orderli.size() > 0) {
							for(int i=0;i<orderli.size();i++){
								OrderItem item = orderli.get(i);	
								OrderHistoryMainActivity.this.orderList.add(i,item);		
								M4Adapter m40 = new M4Adapter();
								m40.setM1(item);
								m40.setM2(i);
								Map<String, Object> map1 = new HashMap<String, Object>();
								map1.put("view1", item.getOutTradeNo());
								map1.put("view2", item.getName());
								if (item.getStatus() == 2) {
									map1.put("view3", "已分配");
								} else if (item.getStatus() == 3) {
									map1.put("view3", "接受分配");
								} else if (item.getStatus() == 4) {
									map1.put("view3", "作业中");
								} else {
									map1.put("view3", "完成");
								}
								map1.put("view4", item.getServiceRealName());
					   
								arrayList.add(i, map1);
							}
							simpleAdapter.notifyDataSetChanged();
						}
					}	
					@Override
					public void more() {// 加载更多

						Map<String, String> params = new HashMap<String, String>();
						// Uses the last order's service time in seconds; on an empty list updDate
						// is left out.
						if (orderList.size() > 0) {
							params.put("updDate",
									""
											+ (orderList
													.get(orderList.size() - 1).getDateService().getTime() / 1000));
						}
						params.put("symbol", "2");
						params.put("type", "4");
						// 默认每页显示20
						params.put("pageSize", String.valueOf(20));
						// The reply goes to moreHandler, not handler, so the listeners set up
						// above are not installed a second time.
						AsyncHttpHelper<OrderList> helper = new AsyncHttpHelper<OrderList>(
								OrderHistoryMainActivity.this, moreHandler, "/jiazhengOrderQry",
								OrderList.class, params);
						helper.doGet();
					}
				});
			}
		};
	};
	/**
	 * Handles load-more replies: appends rows, then resets the footer whether or not a result
	 * came back.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 关闭网络加载动画
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			OrderList result = (OrderList) data.getSerializable("result");
			if (null == result) {
				int errorNum = data.getInt("errorNum");
				String string = data.getString("msg");
				alarmError(errorNum, string);
			} else {
				List<OrderItem> orderli = result.getOrderList();
				if (orderli != null && orderli.size() > 0) {
					// Appends after the current rows: with 20 orders and 5 returned, the new
					// orders take indices 20 to 24, and arrayList grows in step.
					int start = orderList.size();
					for (int i = 0; i < orderli.size(); i++) {
						OrderItem item = orderli.get(i);
						orderList.add(start++, item);
						M4Adapter m40 = new M4Adapter();
						m40.setM1(item);
						m40.setM2(i);
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("view1", item.getOutTradeNo());
						map1.put("view2", item.getName());
						if (item.getStatus() == 2) {
							map1.put("view3", "已分配");
						} else if (item.getStatus() == 3) {
							map1.put("view3", "接受分配");
						} else if (item.getStatus() == 4) {
							map1.put("view3", "作业中");
						} else {
							map1.put("view3", "完成");
						}
						map1.put("view4", item.getServiceRealName());
						arrayList.add(map1);
					}
					simpleAdapter.notifyDataSetChanged();
				}
			}
			listView.finishFootView();
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * Opens OrderMainActivity and finishes, rather than just returning to the previous screen.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(OrderHistoryMainActivity.this,
					OrderMainActivity.class);
			startActivity(intent);
			OrderHistoryMainActivity.this.finish();

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as backPage. The method returns false for every key,
		// including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(OrderHistoryMainActivity.this,
					OrderMainActivity.class);
			startActivity(intent);
			OrderHistoryMainActivity.this.finish();
		}
		return false;
	}

	/**
	 * Only error numbers 3 and 4 produce a dialog. Both show msg with a 确定 button, and for 4
	 * confirming also opens LoginActivity.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(OrderHistoryMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog
					.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(OrderHistoryMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog
					.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									OrderHistoryMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
