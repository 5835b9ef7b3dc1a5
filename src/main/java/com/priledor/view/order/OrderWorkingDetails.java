/*
 * Shows one order's details and the list of services assigned to it, and lets the user delete a
 * service, call its contact or open the assignment screen. onCreate runs init to read the
 * OrderItem passed in the intent and find the views, then initData fills the order fields and
 * calls getData. getData asks the "/orderServiceDetail" endpoint for the order's services, and
 * handler turns the reply into list rows. A delete goes to "/orderServiceDel" and its reply
 * reaches handlerDel, which calls getData again so the list is rebuilt. Both handlers hide the
 * loading layout first and send failures to alarmError.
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

public class OrderWorkingDetails extends Activity implements
		OnClickListener {
	private RadioButton backButton;
	private TextView topTitle;
	/**
	 * The order passed in under the "orderitem" extra; its status and id drive the title, the
	 * delete buttons and every list request.
	 */
	private OrderItem orderList;
	/**
	 * Screen width minus 210 pixels, split three ways: a 1080-pixel display gives (1080 - 210) / 3
	 * = 290.
	 */
	private int imgWidth;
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
	private ListView4ScrollView order_listview;
	private TextView order_new_add;
	
	private SimpleAdapter simpleAdapter;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear;

	private List<OrderServiceItem> orderServiceList = null;
	/**
	 * Receives the service-list reply; a null "result" means failure, and the "errorNum" and "msg"
	 * extras then go to alarmError.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			OrderServiceList orderServiceList = (OrderServiceList) bundle
					.getSerializable("result");
			if (orderServiceList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			// Keeps the raw list in the field; the local variable of the same name shadows it, so
			// the field has to be written through OrderWorkingDetails.this.
			OrderWorkingDetails.this.orderServiceList = orderServiceList.getOrderServiceList();
			// A fresh row list is built on every reply, so reloading after a delete replaces the
			// old rows rather than adding to them.
			arrayList = new ArrayList<Map<String, Object>>();
			if (OrderWorkingDetails.this.orderServiceList != null) {
				for (int i = 0; i < OrderWorkingDetails.this.orderServiceList.size(); i++) {
					OrderServiceItem orderServiceItem = OrderWorkingDetails.this.orderServiceList.get(i);
					// One wrapper per row holds the item through setM1 and its index through
					// setM2; the binder casts getM1 back to OrderServiceItem.
					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(orderServiceItem);
					m4Adapter.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", orderServiceItem.getRealName());
					// view2, view4 and view5 all get the same wrapper, because the binder needs
					// the whole item to draw the status, the delete button and the phone number.
					map.put("view2", m4Adapter);
					// A service with status 0 gets an empty time; any other status shows its
					// update time as month.day hours:minutes.
					if(orderServiceItem.getStatus() == 0){
						map.put("view3", "");
					}else{
						map.put("view3", new SimpleDateFormat("MM.dd HH:mm").format(orderServiceItem.getUpdateTime()));
					}
					map.put("view4", m4Adapter);
					map.put("view5", m4Adapter);
					
					arrayList.add(map);
				}
			}
			simpleAdapter = new SimpleAdapter(OrderWorkingDetails.this, arrayList,
					R.layout.order_new_service_list, new String[] { "view1",
							"view2", "view3", "view4", "view5" }, new int[] {
							R.id.order_view1, R.id.order_view2, R.id.order_view3 , R.id.order_view4, R.id.order_view5}) {
			};
			// Returning true for view2, view4 and view5 means the binder set them itself; false
			// for view1 and view3 lets SimpleAdapter bind their plain strings.
			simpleAdapter.setViewBinder(new ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					switch (view.getId()) {
					case R.id.order_view2:
						TextView order_view2 = (TextView) view;
						M4Adapter m4Adapter = (M4Adapter) data;
						OrderServiceItem orderServiceItem = (OrderServiceItem)m4Adapter.getM1();
						// Status 1 gets its own colour; status 0 and every other status share one
						// colour.
						if(orderServiceItem.getStatus() == 0){
							order_view2.setText(Html.fromHtml("(<font color ='#FF0000'>" + orderServiceItem.getStatusStr() + "</font>)"));
						}else if(orderServiceItem.getStatus() == 1){
							order_view2.setText(Html.fromHtml("(<font color ='#2ea9e9'>" + orderServiceItem.getStatusStr() + "</font>)"));
						}else{
							order_view2.setText(Html.fromHtml("(<font color ='#FF0000'>" + orderServiceItem.getStatusStr() + "</font>)"));
						}
						return true;
					case R.id.order_view4:
						TextView order_view4 = (TextView) view;
						m4Adapter = (M4Adapter) data;
						final OrderServiceItem deleteItem = (OrderServiceItem)m4Adapter.getM1();
						order_view4.setText("删除");
						order_view4.setTextColor(getResources().getColor(R.color.red));
						// An order with status 4 hides each row's delete button and the add
						// button, so its services can't be changed here.
						if(orderList.getStatus() == 4){
							order_view4.setVisibility(View.GONE);
							order_new_add.setVisibility(View.GONE);
						}
						order_view4.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Every click replaces the shared selfDialog field, and the
								// listeners dismiss whatever that field holds when they run.
								selfDialog = new SelfDialog(OrderWorkingDetails.this);
								selfDialog.setTitle(" ");
								selfDialog.setMessage("确定删除？");
								selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
									@Override
									public void onYesClick() {
										selfDialog.dismiss();
										loadImgLinear.setVisibility(View.VISIBLE);
										Map<String, String> params = new HashMap<String, String>();
										// The delete request sends only the service id; its reply
										// goes to handlerDel, not to handler.
										params.put("serviceId", deleteItem.getServiceId() + "");
										new AsyncHttpHelper<Empty_>(OrderWorkingDetails.this, handlerDel,
												"/orderServiceDel", Empty_.class,
												params).doGet();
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
					case R.id.order_view5:
						TextView order_view5 = (TextView) view;
						m4Adapter = (M4Adapter) data;
						final OrderServiceItem mobileItem = (OrderServiceItem)m4Adapter.getM1();
						order_view5.setText(""+mobileItem.getMobile());
						order_view5.setTextColor(getResources().getColor(R.color.biaotilan));
						order_view5.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								selfDialog = new SelfDialog(OrderWorkingDetails.this);
								selfDialog.setTitle(" ");
								selfDialog.setMessage(""+mobileItem.getMobile());
								selfDialog.setYesOnclickListener("呼叫", new onYesOnclickListener() {
									
									@Override
									public void onYesClick() {
										selfDialog.dismiss();
										// ACTION_CALL dials the number straight away without
										// opening the dialer, and it needs the call-phone
										// permission.
										Intent intent = new Intent(Intent.ACTION_CALL, Uri
												.parse("tel:" + mobileItem.getMobile()));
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
					return false;
				}

			});
			order_listview.setAdapter(simpleAdapter);
		}
	};
	
	/**
	 * Handles the delete reply: a non-null "result" means success, so it shows a toast and calls
	 * getData to reload the list from the server.
	 */
	private Handler handlerDel = new Handler() {

		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ empty_ = (Empty_) bundle
					.getSerializable("result");
			if (empty_ != null) {
				Toast.makeText(OrderWorkingDetails.this, "删除成功", Toast.LENGTH_SHORT).show();
				getData();
			} else {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}
		}
	};
	
	private SelfDialog selfDialog;
	
	/**
	 * Row maps for the SimpleAdapter, keyed "view1" to "view5" to match the row layout's view ids.
	 */
	private List<Map<String, Object>> arrayList;
	
	private ArrayList<ItemEntity> itemEntities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom-title feature must be requested before setContentView, and the title layout
		// set after it, or the window rejects the request.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_new_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		// The back button and title live in the custom title bar, so they are found through the
		// window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		imgWidth = (dm.widthPixels - 210) / 3;
		// init must run before initData, because initData writes to the views that init finds.
		init();
		if (orderList != null) {
			initData();
		}
	}
	
	private void initData(){
		// loadImgLinear is assigned here, before getData makes it visible; the handlers also rely
		// on it being set.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		order_title.setText(orderList.getName());
		order_id.setText(orderList.getOutTradeNo());
		order_time.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderList.getAddTime()));
		order_server_time.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderList.getDateService()));
		order_num.setText(orderList.getNumStr());
		order_money.setText(orderList.getPrice()+"元");
		order_discount_money.setText(orderList.getCouponPrice()+"元");
		order_pay_money.setText(orderList.getPayPrice()+"元");
		order_contact.setText(orderList.getRealName());
		order_tel.setText(orderList.getMobile());
		order_address.setText(orderList.getAddress());
		order_remark.setText(orderList.getDescription());
		// The service list loads only after the order fields are filled.
		getData();
	}
	
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// The order id is sent as a string because the request parameters are a string map.
		params.put("orderId", ""+orderList.getOrderId());
		new AsyncHttpHelper<OrderServiceList>(OrderWorkingDetails.this,
				handler, "/orderServiceDetail", OrderServiceList.class, params).doGet();
	}

	private void init() {
		// Without extras there is no order to show, so the activity opens the order main screen
		// and closes itself.
		if(getIntent().getExtras() == null){
			startActivity(new Intent(OrderWorkingDetails.this, OrderMainActivity.class));
			finish();
			return;
		}
		orderList = (OrderItem) getIntent().getExtras().getSerializable("orderitem");
		// Status 4 picks one title and any other status picks the other; the same test hides the
		// delete and add controls in the list binder.
		if(orderList.getStatus() == 4){
			topTitle.setText("进行中");
		}else{
			topTitle.setText("分配中");
		}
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
		// The activity is the add button's click listener; its onClick opens the assignment
		// screen.
		order_new_add.setOnClickListener(this);
	}

	/**
	 * Only error numbers 3 and 4 show a dialog, and any other number is ignored. 3 just shows the
	 * message, while 4 opens the login screen after the user confirms.
	 */
	public void alarmError(int num, String msg) {
		if (num == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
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
		} else if (num == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(OrderWorkingDetails.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * The back key leads to OrderWorkingMainActivity; returning false leaves every key
	 * unconsumed, so default handling still runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getintent();
		}
		return false;
	}

	private View.OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			getintent();
		}
	};

	/**
	 * Goes to the working-orders list and finishes this activity, so back does not return to this
	 * detail screen; the back key and the title-bar button both use it.
	 */
	protected void getintent() {
		Intent intent = new Intent(OrderWorkingDetails.this,
				OrderWorkingMainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_new_add:
			Intent intent = new Intent(OrderWorkingDetails.this, OrderFenPeiActivity.class);
			// Passes the same order under the "orderitem" key that init reads, then finishes, so
			// this screen is rebuilt from the intent when it is opened again.
			intent.putExtra("orderitem", orderList);
			startActivity(intent);
			finish();
			break;
		}
	}
}
