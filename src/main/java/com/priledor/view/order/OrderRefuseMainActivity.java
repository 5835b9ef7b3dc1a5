/*
 * Shows a list of orders fetched from "/jiazhengOrderQry" with type "3", each row carrying a
 * "重新分配" button that opens OrderRefuseDetails for that order. onCreate sets up the custom title
 * and calls getData, whose asynchronous GET reports to handler; handler fills orderList and the
 * parallel row list arrayList, builds the adapter and installs the refresh listener. Pull-down
 * refresh runs a blocking POST in refreshing() and replaces both lists in refreshed(); pull-up
 * more() sends a GET answered by moreHandler, which appends. Failed responses go to alarmError,
 * which shows a dialog for codes 3 and 4.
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
 * 受理拒绝
 */
public class OrderRefuseMainActivity extends Activity implements OnClickListener {
	/**
	 * Created in handler on the first successful response; refreshed() and moreHandler call
	 * notifyDataSetChanged on it.
	 */
	private SimpleAdapter simpleAdapter;
	/**
	 * One row map per entry of orderList, in the same order; keys view1 to view10 feed the row
	 * views named in the SimpleAdapter call.
	 */
	private List<Map<String, Object>> arrayList;
	/**
	 * Null until the first successful response, then never null because handler swaps a null
	 * result for an empty list; more() reads its last element.
	 */
	private List<OrderItem> orderList = null;
	/**
	 * Loading indicator, hidden as soon as either handler receives a response, whether it
	 * succeeded or failed.
	 */
	private LinearLayout loadImgLinear;
	private RadioButton backButton;

	private RefreshListView listView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, and setFeatureInt can only
		// supply the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_order_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		// The back button and title text live in the custom title layout, so they are looked up
		// through the window.
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textView = (TextView)getWindow().findViewById(R.id.top_title);
		textView.setText("受理拒绝");
		
		
		
		
		
		init();
		// 获取自定义列表listview
		listView = (RefreshListView) findViewById(R.id.view_list);
		loadImgLinear  = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	/**
	 * Receives the first page; a null "result" in the bundle means failure, with "errorNum" and
	 * "msg" describing it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			OrderList orderList = (OrderList) bundle.getSerializable("result");
			if (orderList == null) {
				int code = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(code, message);
				return;
			}
			// The empty-list fallback keeps the size() call in more() and the clear() in
			// refreshed() from hitting null.
			OrderRefuseMainActivity.this.orderList = orderList.getOrderList();
			if (OrderRefuseMainActivity.this.orderList == null) {
				OrderRefuseMainActivity.this.orderList = new ArrayList<OrderItem>();
			}
			arrayList = new ArrayList<Map<String, Object>>();
			if (OrderRefuseMainActivity.this.orderList != null) {
				for (int i = 0; i < OrderRefuseMainActivity.this.orderList.size(); i++) {
					OrderItem orderItem = OrderRefuseMainActivity.this.orderList.get(i);
					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(orderItem);
					m4Adapter.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", orderItem.getName());
					map.put("view2", m4Adapter);
					map.put("view3", orderItem.getOutTradeNo());
					// Each time is formatted as year.month.day hour:minute on a 24-hour clock.
					map.put("view4", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderItem.getAddTime()));
					map.put("view5", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderItem.getDateService()));
					map.put("view6", orderItem.getNumStr());
					map.put("view7", orderItem.getRealName());
					// Concatenating with an empty string turns the value into text that
					// SimpleAdapter can show in a TextView.
					map.put("view8", orderItem.getMobile() + "");
					map.put("view9", orderItem.getAddress());
					map.put("view10", orderItem.getDescription());
					arrayList.add(map);
				}
			}

			// Keys and ids are matched by position: view1 goes to order_title, view2 to
			// order_fenpei, and so on up to view10 to order_remark.
			simpleAdapter = new SimpleAdapter(OrderRefuseMainActivity.this, arrayList, R.layout.order_new_list,
					new String[] { "view1", "view2", "view3", "view4", "view5", "view6", "view7", "view8", "view9",
							"view10" }, new int[] { R.id.order_title, R.id.order_fenpei, R.id.order_id,
							R.id.order_time, R.id.order_server_time, R.id.order_num, R.id.order_contact,
							R.id.order_tel, R.id.order_address, R.id.order_remark }) {
			};

			// Only order_fenpei is bound here, since its data is an M4Adapter rather than text;
			// returning false lets SimpleAdapter bind every other view in its default way.
			simpleAdapter.setViewBinder(new ViewBinder() {
				@Override
				public boolean setViewValue(View view, Object data, String textRepresentation) {
					int id = view.getId();
					// 重新分配按钮
					if (id == R.id.order_fenpei) {
						TextView remarkTv = (TextView) view;
						// The row's OrderItem is captured as final so the click opens the details
						// of that row's order, passed as an intent extra.
						final OrderItem item = (OrderItem) ((M4Adapter) data).getM1();
						remarkTv.setText("重新分配");
						remarkTv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(OrderRefuseMainActivity.this, OrderRefuseDetails.class);
								intent.putExtra("orderitem", item);
								startActivity(intent);
							}
						});
						return true;
					}
					return false;
				}
			});

			// Runs once per handler call, so the listener is installed only after the first page
			// has arrived.
			listView.setAdapter(simpleAdapter);
			/** 设置下拉刷新 */
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					if (OrderRefuseMainActivity.this.orderList.size() > 0) {
						params.put("updDate", String.valueOf(OrderRefuseMainActivity.this.orderList
								.get(OrderRefuseMainActivity.this.orderList.size() - 1).getDateService().getTime() / 1000));
					}
					params.put("symbol", "2");
					params.put("type", "3");
					params.put("pageSize", String.valueOf(20));
					// 上下文对象、handler、请求addr、返回类型、参数Map集合
					new AsyncHttpHelper<OrderList>(OrderRefuseMainActivity.this, moreHandler, "/jiazhengOrderQry",
							OrderList.class, params).doGet();
				}

				@Override
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("pageSize", String.valueOf(20));
					params.put("type", "3");
					String result = HttpHelper.getInstance().doPost("/jiazhengOrderQry", params);
					if ("login".equals(result)) {
						/** 工作线程中获取当前Looper时，必须使用Looper.prepare() */
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						loginHandler.activity = OrderRefuseMainActivity.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return result;
				}

				@Override
				public void refreshed(Object result) {
					String request_result = (String) result;
					@SuppressWarnings("unchecked")
					JsonDataParser<OrderList> dataParser = new JsonDataParser<OrderList>();
					OrderList data = dataParser.parse(request_result, OrderList.class);
					// 如果获取到json串为空
					if (data == null) {
						return;
					}
					// 返回数据为正常
					if ("000000".equals(data.getCode())) {
						List<OrderItem> orderList = data.getOrderList();
						// A successful but empty page leaves the old rows in place.
						if (orderList != null && orderList.size() > 0) {
							// 删除
							arrayList.clear();
							// Both lists are cleared together so that row positions keep matching
							// orderList indexes.
							OrderRefuseMainActivity.this.orderList.clear();
							for (int i = 0; i < orderList.size(); i++) {
								OrderItem orderItem = orderList.get(i);
								// Inserting at index i after the clear keeps the new page in
								// server order.
								OrderRefuseMainActivity.this.orderList.add(i, orderItem);
								M4Adapter m4Adapter = new M4Adapter();
								m4Adapter.setM1(orderItem);
								m4Adapter.setM2(i);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("view1", orderItem.getName());
								map.put("view2", m4Adapter);
								map.put("view3", orderItem.getOutTradeNo());
								map.put("view4", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderItem.getAddTime()));
								map.put("view5",
										new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderItem.getDateService()));
								map.put("view6", orderItem.getNumStr());
								map.put("view7", orderItem.getRealName());
								map.put("view8", orderItem.getMobile() + "");
								map.put("view9", orderItem.getAddress());
								map.put("view10", orderItem.getDescription());
								arrayList.add(map);
							}
							simpleAdapter.notifyDataSetChanged();
						}
					} else {
						// 错误信息弹出
						DialogUtil.showDialog(OrderRefuseMainActivity.this, data, false);
					}
				}

			});
		}
	};

	// 得到数据
	private void getData() {
		// Asks for the first page of 20 orders of type "3"; the response is delivered to handler.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("type", "3");
		// 上下文对象、handler、请求addr、返回类型、参数Map集合
		new AsyncHttpHelper<OrderList>(OrderRefuseMainActivity.this, handler, "/jiazhengOrderQry", OrderList.class, params)
				.doGet();
	}

	/**
	 * Appends one pull-up page to both lists and must end the footer loading state on every path,
	 * including failure.
	 */
	private Handler moreHandler = new Handler() {// 上拉的的消息管理者
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			OrderList schoolList = (OrderList) bundle.getSerializable("result");
			if (schoolList == null) {
				listView.finishFootView();
				int code = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(code, message);
				return;
			}
			List<OrderItem> orderList = schoolList.getOrderList();
			if (orderList != null && orderList.size() > 0) {
				// Tracks the next append index, e.g. with 20 orders shown, 3 new ones go to
				// indexes 20, 21 and 22.
				int arrayListSize = OrderRefuseMainActivity.this.orderList.size();
				for (int i = 0; i < orderList.size(); i++) {
					OrderItem orderItem = orderList.get(i);
					OrderRefuseMainActivity.this.orderList.add(arrayListSize, orderItem);
					arrayListSize = arrayListSize + 1;
					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(orderItem);
					m4Adapter.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", orderItem.getName());
					map.put("view2", m4Adapter);
					map.put("view3", orderItem.getOutTradeNo());
					map.put("view4", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderItem.getAddTime()));
					map.put("view5", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderItem.getDateService()));
					map.put("view6", orderItem.getNumStr());
					map.put("view7", orderItem.getRealName());
					map.put("view8", orderItem.getMobile() + "");
					map.put("view9", orderItem.getAddress());
					map.put("view10", orderItem.getDescription());
					arrayList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			// Called after the append so the footer is reset even when the page was empty.
			listView.finishFootView(); // 完成上拉,注意的是:必须调用 上下拉刷新的完成方法
		}
	};
	
	// 返回上一层页面
	private  OnClickListener backPage = new OnClickListener(){
		// Starts OrderMainActivity explicitly and finishes this screen, rather than only popping
		// the back stack.
		public void onClick(View view) {
			Intent intent = new Intent(OrderRefuseMainActivity.this,OrderMainActivity.class);
			startActivity(intent);
			OrderRefuseMainActivity.this.finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as the title back button; the method returns false
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(OrderRefuseMainActivity.this, OrderMainActivity.class));
			finish();
		}
		return false;
	}

	private void init() {
		
	}

	/** 按钮点击监听事件 */
	@Override
	public void onClick(View v) {
		v.getId();
	}

	
	

	/**
	 * Kept in a field so that the anonymous yes-listener can dismiss the dialog; each alarmError
	 * call replaces it.
	 */
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * @title 弹出框异常提示
	 * @param code
	 * @description 用户登录异常状态判断
	 */
	public void alarmError(final int code, String message) {
		// Code 3 only shows the message, code 4 also opens LoginActivity once the dialog is
		// confirmed, and any other code shows nothing.
		if (code == 3) {
			selfOnlyDialog = new SelfOnlyDialog(OrderRefuseMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (code == 4) { // 未登录
			selfOnlyDialog = new SelfOnlyDialog(OrderRefuseMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(OrderRefuseMainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

}
