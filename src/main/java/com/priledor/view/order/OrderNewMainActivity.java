/*
 * Shows a list of new orders fetched from "/jiazhengOrderQry" with type "1" and a page size of 20,
 * and each row's assign button opens OrderNewDetails for that order. getData starts the first
 * load, and handler builds the row maps and the adapter and then installs the pull-to-refresh and
 * load-more listener. A pull refresh posts synchronously in refreshing() and rewrites the rows in
 * refreshed(). Load-more sends the last order's service time to moreHandler, which appends rows.
 * orderList and arrayList are kept index-aligned, and refresh and load-more depend on handler
 * having created arrayList, simpleAdapter and the listener first.
 */
package com.priledor.view.order;

import android.annotation.SuppressLint;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新订单列表
 *
 *分配按钮跳转到 OrderNewDetails 详情页面
 *
 */
public class OrderNewMainActivity extends Activity implements
		OnClickListener {
	/**
	 * Radio button in the custom title bar, wired to backPage in onCreate.
	 */
	private RadioButton backButton;

	/**
	 * Gets its refresh and load-more listener only after the first load succeeds in handler.
	 */
	private RefreshListView listView;
	/**
	 * Holds the dialog currently shown by alarmError so that its confirm callback can dismiss it;
	 * each error replaces it.
	 */
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Loading indicator that both handlers hide as soon as any response arrives, whether it
	 * succeeded or failed.
	 */
	private LinearLayout loadImgLinear;

	/**
	 * Created in handler; refreshed() and moreHandler change arrayList in place and call
	 * notifyDataSetChanged on this same adapter.
	 */
	private SimpleAdapter simpleAdapter;

	// 订单列表
	private List<OrderItem> orderList = null;
	/**
	 * One map per order at the same index as orderList, with keys view1 to view10 bound to the row
	 * layout's views.
	 */
	private List<Map<String, Object>> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, because Android
		// rejects feature requests once content has been added; setFeatureInt can only install the
		// title layout afterwards.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_order_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);// 返回
		TextView textTitle = (TextView) getWindow().findViewById(
				R.id.top_title);
		textTitle.setText("新订单");
		init();

		// These views are looked up before getData because handler and moreHandler dereference
		// them when a response arrives.
		listView = (RefreshListView) findViewById(R.id.view_list);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	/**
	 * Receives the first-page result: a null "result" in the Bundle means failure, and "errorNum"
	 * and "msg" then describe it.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			OrderList result = (OrderList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msgStr = data.getString("msg");
				alarmError(errorNum, msgStr);
				return;
			}

			// A missing list becomes an empty one, so that later refresh and load-more can call
			// clear, add and size on it.
			orderList = result.getOrderList();
			if (orderList == null) {
				orderList = new ArrayList<OrderItem>();
			}
			arrayList = new ArrayList<Map<String, Object>>();

			if (orderList != null) {
				for (int i = 0; i < orderList.size(); i++) {
					OrderItem item = orderList.get(i);
					// Wraps the order and its row index so that the view binder can recover which
					// order the assign button belongs to.
					M4Adapter m = new M4Adapter();
					m.setM1(item);
					m.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", item.getName());// 订单标题
					// 分配按钮
					map.put("view2", m);
					// 订单号
					map.put("view3", item.getOutTradeNo());
					//下单时间
					map.put("view4",
							new SimpleDateFormat("yyyy.MM.dd HH:mm").format(item
									.getAddTime()));
					//期望服务时间
					map.put("view5",
							new SimpleDateFormat("yyyy.MM.dd HH:mm").format(item
									.getDateService()));
					// 服务数量
					map.put("view6", item.getNumStr());
					// 姓名
					map.put("view7", item.getRealName());
					// 手机号
					map.put("view8", item.getMobile() + "");
					// 服务地址
					map.put("view9", item.getAddress());
					// 备注
					map.put("view10", item.getDescription());
					arrayList.add(map);
				}
			}

			// The key array and the id array are paired by position, so view1 fills order_title
			// and view10 fills order_remark, and both arrays must change together.
			simpleAdapter = new SimpleAdapter(OrderNewMainActivity.this, arrayList,
					R.layout.order_new_list, new String[] { "view1", "view2", "view3", "view4","view5",
							"view6", "view7", "view8", "view9","view10" }, new int[] {
							R.id.order_title, R.id.order_fenpei,R.id.order_id, R.id.order_time,R.id.order_server_time,R.id.order_num,
								R.id.order_contact, R.id.order_tel,
								R.id.order_address, R.id.order_remark }) {
			};
			// 对分配按钮进行处理
			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					//分配
					if (view.getId() == R.id.order_fenpei) {
											TextView tv = (TextView) view;
											M4Adapter m4 = (M4Adapter) data;
											final OrderItem orderItem = (OrderItem) m4.getM1();							
											tv.setText("分配");
											// The listener is replaced on every bind, so a
											// recycled row view opens the order it currently
											// shows.
											tv.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													Intent intent = new Intent(OrderNewMainActivity.this, OrderNewDetails.class);
													intent.putExtra("orderitem", orderItem);
													startActivity(intent);
												}
											});
											return true;
										}
					return false;
				}
			});
			listView.setAdapter(simpleAdapter);

			// 增加下拉刷新和加载更多
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
						@Override
						public Object refreshing() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("pageSize", String.valueOf(20));
							params.put("type", "1");
							String json = HttpHelper.getInstance().doPost(
									"/jiazhengOrderQry", params);
							if ("login".equals(json)) {
								Looper.prepare();
								LoginHandler handler = new LoginHandler();
								LoginHandler.activity = OrderNewMainActivity.this;
								Message msg = handler.obtainMessage();
								msg.sendToTarget();
								Looper.loop();
							}
							return json;
						}

						@SuppressLint("SimpleDateFormat") 
						@SuppressWarnings("unchecked")	@Override
						public void refreshed(Object result) {
							// A null parse is ignored, and a code other than "000000" shows a
							// dialog and returns. Only a non-empty order list replaces the rows,
							// so an empty reply leaves the current list visible.
							String json = (String) result;
							JsonDataParser<OrderList> p = new JsonDataParser<OrderList>();
							OrderList rOrderList = p.parse(json,
									OrderList.class);

							if (rOrderList == null) {
								return;
							}
							if (!("000000".equals(rOrderList.getCode()))) {
								DialogUtil.showDialog(OrderNewMainActivity.this,
										rOrderList, false);
								return;
							}
							List<OrderItem> orderItems = rOrderList
									.getOrderList();
							if (orderItems != null && orderItems.size() > 0) {
								// Both lists are cleared and refilled in the same order so that
								// row i still matches orderList index i.
								arrayList.clear();
								orderList.clear();
								for (int i = 0; i < orderItems.size(); i++) {
									OrderItem item = orderItems.get(i);
									orderList.add(i, item);

									M4Adapter m = new M4Adapter();
									m.setM1(item);
									m.setM2(i);

									Map<String, Object> map = new HashMap<String, Object>();
									map.put("view1", item.getName());// 订单标题
									// 分配按钮
									map.put("view2", m);
									// 订单号
									map.put("view3", item.getOutTradeNo());
									//下单时间
									map.put("view4",
											new SimpleDateFormat("yyyy.MM.dd HH:mm").format(item
													.getAddTime()));
									//服务时间
									map.put("view5",
											new SimpleDateFormat("yyyy.MM.dd HH:mm").format(item
													.getDateService()));
									// 服务数量
									map.put("view6", item.getNumStr());
									// 姓名
									map.put("view7", item.getRealName());
									// 手机号
									map.put("view8", item.getMobile() + "");
									// 服务地址
									map.put("view9", item.getAddress());
									// 备注
									map.put("view10", item.getDescription());
									arrayList.add(map);
								}
								simpleAdapter.notifyDataSetChanged();
							}
						}

						@SuppressLint("SimpleDateFormat") @Override
						public void more() {
							// With at least one order loaded, updDate is the last order's service
							// time in whole seconds, for example getTime() of 90500 ms gives "90".
							// With an empty list no updDate is sent, and the request differs from
							// the first page only by symbol "2".
							Map<String, String> params = new HashMap<String, String>();
							// 以最后一条的服务时间戳作为筛选条件
							if(orderList.size()>0){

								OrderItem last= orderList.get(orderList.size()-1);

							
							params.put("updDate", String.valueOf(last.getDateService().getTime()/1000));}
							// 加载更多数据
							params.put("symbol", "2");
							params.put("type", "1");
							params.put("pageSize", String.valueOf(20));
							AsyncHttpHelper<OrderList> f = new AsyncHttpHelper<OrderList>(
									OrderNewMainActivity.this,
									moreHandler, "/jiazhengOrderQry",
									OrderList.class, params);

							// The reply is delivered to moreHandler, not to handler, so these rows
							// are appended rather than rebuilding the adapter.
							f.doGet();

						}
					});
		}

	};

	@SuppressLint("HandlerLeak")
private Handler moreHandler = new Handler() {
		@SuppressLint("SimpleDateFormat") @Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			OrderList result = (OrderList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msgStr = data.getString("msg");
				alarmError(errorNum, msgStr);
				listView.finishFootView();
				return;
			}
			// 将获取的数据加入到集合中，并且加列表中更新显示
			List<OrderItem> orderItems = result.getOrderList();
			if (orderItems != null && orderItems.size() > 0) {
				// j starts at the current size, so every new order goes to the end of orderList,
				// matching the rows appended to arrayList.
				int j = orderList.size();
				for (int i = 0; i < orderItems.size(); i++) {
					OrderItem item = orderItems.get(i);

					orderList.add(j++, item);

					M4Adapter m = new M4Adapter();
					m.setM1(item);
					m.setM2(i);

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", item.getName());// 订单标题
					// 分配按钮
					map.put("view2", m);
					// 订单号
					map.put("view3", item.getOutTradeNo());
					//下单时间
					map.put("view4",
							new SimpleDateFormat("yyyy.MM.dd HH:mm").format(item
									.getAddTime()));
					//服务时间
					map.put("view5",
							new SimpleDateFormat("yyyy.MM.dd HH:mm").format(item
									.getDateService()));
					// 服务数量
					map.put("view6", item.getNumStr());
					// 姓名
					map.put("view7", item.getRealName());
					// 手机号
					map.put("view8", item.getMobile() + "");
					// 服务地址
					map.put("view9", item.getAddress());
					// 备注
					map.put("view10", item.getDescription());
					arrayList.add(map);
				}

				simpleAdapter.notifyDataSetChanged();
			}
			// Runs whether or not any orders arrived, so an empty page still ends the footer's
			// loading state.
			listView.finishFootView();
		}

	};

	/**
	 * Opens OrderMainActivity and finishes this screen, so it is removed from the back stack.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(OrderNewMainActivity.this,
					OrderMainActivity.class);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Requests the first page with pageSize 20 and type "1", sending neither updDate nor symbol.
	 */
	private void getData() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("type", "1");

		AsyncHttpHelper<OrderList> dataHelper = new AsyncHttpHelper<OrderList>(
				this, handler, "/jiazhengOrderQry",
				OrderList.class, params);

		dataHelper.doGet();
	}

	/**
	 * errorNum 3 shows a message that only closes, and 4 shows a message whose confirm button also
	 * opens LoginActivity; any other value shows nothing.
	 */
	public void alarmError(int errorNum,String msgStr){
		if(errorNum==3){//消息提醒的提示框
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");// 标题
			selfOnlyDialog.setMessage(msgStr);// 消息
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();

		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(OrderNewMainActivity.this);
			selfOnlyDialog.setTitle(" ");// 标题
			selfOnlyDialog.setMessage(msgStr);// 消息
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(OrderNewMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
		
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key behaves like the title back button; false is returned for every
		// key, so the event is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, OrderMainActivity.class));
			finish();
		}

		return false;
	}

	private void init() {

	}

}
