/*
 * Shows the details of one order handed over in the launching intent under orderitem, then lists
 * the service entries fetched for it. onCreate runs init to read the extra and bind views. If an
 * order came in, initData fills the text fields and getData requests /orderServiceDetail. handler
 * turns the reply into SimpleAdapter rows whose ViewBinder draws a coloured status, a delete
 * action and a call action for each entry. A confirmed delete goes to /orderServiceDel and
 * handlerDel, which reloads the list through getData on success. Errors from either request go to
 * alarmError, and both back paths leave through getintent.
 */
package com.priledor.view.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.M4Adapter;
import com.belrara.model.OrderItem;
import com.belrara.model.OrderServiceItem;
import com.belrara.model.OrderServiceList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;

/***
 * 新订单详情<br/>
 ******/
public class OrderNewDetails extends Activity implements OnClickListener {
	private RadioButton backButton;
	/**
	 * Shared by the delete and call prompts; each tap replaces it, and the button listeners
	 * dismiss whatever dialog the field holds at that moment.
	 */
	private SelfDialog selfDialog;

	private TextView order_title;
	private TextView order_id;
	private TextView order_time;
	private TextView order_server_time;
	private TextView order_num;
	private TextView order_money;
	private TextView order_discount_money;
	private TextView order_pay_money;
	private TextView order_contact;
	private TextView order_tel;
	private TextView order_address;
	private TextView order_remark;

	/**
	 * Service entries from the latest /orderServiceDetail reply, replaced on every reload.
	 */
	private List<OrderServiceItem> orderServiceList = null;
	private ListView4ScrollView order_listview;
	private SimpleAdapter simpleAdapter;
	/**
	 * Row maps for simpleAdapter, rebuilt from scratch on each reply.
	 */
	private List<Map<String, Object>> arrayList;

	/**
	 * Shown when a request starts and hidden by both handlers on any reply. It is bound in
	 * initData, so it stays null when no order was passed.
	 */
	private LinearLayout loadImgLinear;

	private ArrayList<ItemEntity> itemEntities;
	private int imgWidth;
	private TextView order_new_add;
	/**
	 * Null when no extras came in or the extras held nothing under orderitem; in that case
	 * initData is skipped.
	 */
	private OrderItem orderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The title feature has to be requested before setContentView, and its layout set after
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_new_detail);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
						R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("订单详情");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width less 210 px, split three ways, e.g. a 1080 px wide display gives (1080 -
		// 210) / 3 = 290.
		imgWidth = (dm.widthPixels - 210) / 3;
		// init may finish the activity and leave orderList null, so initData is guarded.
		init();
		if (orderList != null) {
			initData();
		}
	}

	private void initData() {

		// Bound here rather than in init, and before getData, which makes it visible.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		order_title.setText(orderList.getName());
		order_id.setText(orderList.getOutTradeNo());
		// Both times use the pattern yyyy.MM.dd HH:mm, and the three prices below are shown with a
		// 元 suffix.
		order_time.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm")
				.format(orderList.getAddTime()));
		order_server_time.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm")
				.format(orderList.getDateService()));
		order_num.setText(orderList.getNumStr());
		order_money.setText(orderList.getPrice() + "元");
		order_discount_money.setText(orderList.getCouponPrice() + "元");
		order_pay_money.setText(orderList.getPayPrice() + "元");
		order_contact.setText(orderList.getRealName());
		order_tel.setText(orderList.getMobile());
		order_address.setText(orderList.getAddress());
		order_remark.setText(orderList.getDescription());


		getData();
	}

	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// The numeric order id is sent as text by string concatenation.
		params.put("orderId", orderList.getOrderId()+"");
		new AsyncHttpHelper<OrderServiceList>(this, handler,
				"/orderServiceDetail", OrderServiceList.class, params)
				.doGet();
	}
	private void init() {
		// Without extras there is no order to show, so the user is sent to OrderMainActivity and
		// this screen finishes. The return skips view binding, leaving every view field null.
		if (this.getIntent().getExtras() == null) {
			startActivity(new Intent(OrderNewDetails.this, OrderMainActivity.class));
			finish();
			return;
		}
		orderList = (OrderItem) getIntent().getExtras().getSerializable(
				"orderitem");
		order_title = (TextView) findViewById(R.id.order_title);
		order_id = (TextView) findViewById(R.id.order_id);
		order_time = (TextView) findViewById(R.id.order_time);
		order_server_time = (TextView) findViewById(R.id.order_server_time);
		order_num = (TextView) findViewById(R.id.order_num);
		order_money = (TextView) findViewById(R.id.order_money);
		order_discount_money = (TextView) findViewById(R.id.order_discount_money);
		order_pay_money = (TextView) findViewById(R.id.order_pay_money);

		order_contact = (TextView) findViewById(R.id.order_contact);
		order_tel = (TextView) findViewById(R.id.order_tel);
		order_address = (TextView) findViewById(R.id.order_address);
		order_remark = (TextView) findViewById(R.id.order_remark);

		order_listview = (ListView4ScrollView) findViewById(R.id.order_listview);
		order_new_add = (TextView) findViewById(R.id.order_new_add);
		order_new_add.setOnClickListener(this);
	}

	/**
	 * Handles /orderServiceDetail replies, including the reload after a delete; it rebuilds the
	 * whole adapter rather than updating rows.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			OrderServiceList newsList = (OrderServiceList) bundle
					.getSerializable("result");

			// A null result means the request failed, so the error number and message go to
			// alarmError and the list is left as it was.
			if (newsList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			} else {
				orderServiceList = newsList.getOrderServiceList();

				arrayList = new ArrayList<Map<String, Object>>();
				// A null service list yields an empty adapter, which clears any rows shown
				// earlier.
				if (orderServiceList != null) {
					for (int i = 0; i < orderServiceList.size(); i++) {
						final OrderServiceItem orderserviceitem = orderServiceList
								.get(i);
						// The same M4Adapter, wrapping the item and its index, is stored under
						// view2, view4 and view5 so that the binder can reach the item for those
						// cells.
						M4Adapter m4adapter = new M4Adapter();
						m4adapter.setM1(orderserviceitem);
						m4adapter.setM2(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", orderserviceitem.getRealName());
						map.put("view2", m4adapter);
						// Status 0 leaves the time cell blank; any other status shows the update
						// time as MM.dd HH:mm.
						if (orderserviceitem.getStatus() == 0) {
							map.put("view3", "");
						} else {
							map.put("view3", new SimpleDateFormat("MM.dd HH:mm")
									.format(orderserviceitem.getUpdateTime()));
						}

						map.put("view4", m4adapter);
						map.put("view5", m4adapter);
						arrayList.add(map);
					}
				}

				simpleAdapter = new SimpleAdapter(OrderNewDetails.this,
						arrayList, R.layout.order_new_service_list, new String[] {
								"view1", "view2", "view3", "view4", "view5" },
						new int[] { R.id.order_view1, R.id.order_view2,
								R.id.order_view3, R.id.order_view4,
								R.id.order_view5 }) {

				};
				// Returning true means the binder has filled the view itself; false lets
				// SimpleAdapter apply its default binding, which sets the text for view1 and
				// view3.
				simpleAdapter.setViewBinder(new ViewBinder() {
					public boolean setViewValue(View view, Object data,
							String textRepresentation) {
						switch (view.getId()) {
						case R.id.order_view2:
							TextView order_view2 = (TextView) view;
							OrderServiceItem orderserviceItem2 = (OrderServiceItem) ((M4Adapter) data).getM1();

							// Status 1 gets one font colour, while 0 and every other value share
							// the other; the status text always sits in parentheses.
							if (orderserviceItem2.getStatus() == 0) {
								String string = "(<font color ='#FF0000'>"+orderserviceItem2.getStatusStr()+"</font>)";
								order_view2.setText(Html.fromHtml(string)); 
							} else if (orderserviceItem2.getStatus() == 1) {
								String string = "(<font color ='#2ea9e9'>"+orderserviceItem2.getStatusStr()+"</font>)";
								order_view2.setText(Html.fromHtml(string)); 
							} else {
								String string = "(<font color ='#FF0000'>"+orderserviceItem2.getStatusStr()+"</font>)";
								order_view2.setText(Html.fromHtml(string)); 
							}
							return true;
						case R.id.order_view4:
							TextView order_view4 = (TextView) view;
							final OrderServiceItem orderserviceItem = (OrderServiceItem) ((M4Adapter) data).getM1();
							order_view4.setText("删除");
							order_view4.setTextColor(getResources().getColor(
									R.color.red));
							// The delete action is hidden when the parent order's status is 4.
							if (orderList.getStatus() == 4) {
								order_view4.setVisibility(View.GONE);
							}

							order_view4
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											selfDialog = new SelfDialog(
													OrderNewDetails.this);
											selfDialog.setTitle(" ");
											selfDialog.setMessage("确定删除？");
											selfDialog
													.setYesOnclickListener(
															"确定",
															new onYesOnclickListener() {
																@Override
																public void onYesClick() {
																	selfDialog
																			.dismiss();
																	// Confirming deletes by serviceId, and the reply
																	// goes to handlerDel, which reloads the list on
																	// success.
																	loadImgLinear
																			.setVisibility(View.VISIBLE);
																	Map<String, String> params = new HashMap<String, String>();
																	params.put(
																			"serviceId",
																			""+orderserviceItem.getServiceId());
																	new AsyncHttpHelper<Empty_>(OrderNewDetails.this, handlerDel,
																			"/orderServiceDel", Empty_.class, params).doGet();
																}
															});
											selfDialog.setNoOnclickListener("取消",
													new onNoOnclickListener() {
														@Override
														public void onNoClick() {
															selfDialog
																	.dismiss();
														}
													});
											selfDialog.show();
										}
									});

							return true;
						case R.id.order_view5:
							TextView order_view5 = (TextView) view;
							final OrderServiceItem orderserviceItem5 = (OrderServiceItem) ((M4Adapter) data).getM1();
							order_view5.setText("" + orderserviceItem5.getMobile());
							order_view5.setTextColor(getResources().getColor(
									R.color.biaotilan));
							
							order_view5
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											selfDialog = new SelfDialog(OrderNewDetails.this);
											selfDialog.setTitle(" ");
				 							selfDialog.setMessage(orderserviceItem5.getMobile()+"");
				 							selfDialog.setYesOnclickListener("呼叫", new onYesOnclickListener() {
												@Override
												public void onYesClick() {
													selfDialog.dismiss();
													// ACTION_CALL dials at once instead of opening the
													// dialler, which Android permits only when the app
													// holds the CALL_PHONE permission.
													Intent intent = new Intent(Intent.ACTION_CALL,
															Uri.parse("tel:" + orderserviceItem5.getMobile()));
													startActivity(intent);
												}
											});
				 							selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
												@Override
												public void onNoClick() {
													selfDialog.dismiss();
												}
											});
				 							selfDialog.show();
										}
									});

							return true;
						}
						// Ids other than these three fall through to default binding.
						return false;
					}
				});

				order_listview.setAdapter(simpleAdapter);

			}
		}
	};
	
	/**
	 * A non-null Empty_ result counts as success, after which getData fetches the whole service
	 * list again.
	 */
	private Handler handlerDel = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ newsList = (Empty_) bundle.getSerializable("result");
			if (newsList != null) {
				Toast.makeText(OrderNewDetails.this, "删除成功", Toast.LENGTH_SHORT).show();
				getData();
			} else {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}
		}
	};

	private TextView topTitle;
	private SelfOnlyDialog selfOnlyDialog;
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			getintent();
		}
	};

	/**
	 * Only error numbers 3 and 4 show a dialog with msg and one confirm button. For 4, confirming
	 * also opens LoginActivity without finishing this screen; other values show nothing.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(OrderNewDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(OrderNewDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(OrderNewDetails.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves through getintent, and false is returned in all cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getintent();
		}
		return false;
	}

	/**
	 * This always opens OrderNewMainActivity as a new activity rather than returning to whatever
	 * launched this screen, and then finishes.
	 */
	protected void getintent() {
		startActivity(new Intent(OrderNewDetails.this, OrderNewMainActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_new_add:
			// The same OrderItem is passed on under the orderitem key, and this screen finishes
			// once the next one starts.
			Intent intent = new Intent(OrderNewDetails.this,OrderFenPeiActivity.class);
			intent.putExtra("orderitem", orderList);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
