/*
 * Shows the details of one finished order. onCreate reads the OrderItem passed under the
 * "orderitem" extra, fills the upper fields from it, then requests "/orderServiceDetail" for that
 * order id. The reply arrives in handler, which hides the loading row and fills the start and
 * finish times, the rating and the comment. It also builds the service list, whose phone cells
 * open a call dialog. Failed replies go to alarmError, which picks a dialog by error number. init
 * must run before initData, because it both reads the extra and binds every view that initData and
 * handler write to.
 */
package com.priledor.view.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.M4Adapter;
import com.belrara.model.OrderItem;
import com.belrara.model.OrderServiceItem;
import com.belrara.model.OrderServiceList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;

public class OrderHistoryDetails extends Activity{
	private RadioButton backButton;
	private TextView topTitle;
	/**
	 * Width of one of three images after 210 px are taken off the screen width: a 1080-px-wide
	 * screen gives (1080 - 210) / 3 = 290.
	 */
	private int imgWidth;
	
	
	private ArrayList<ItemEntity> itemEntities;
	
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
	 * Order passed in by the caller. It stays null when the intent has no extras, and then
	 * initData and the network request are both skipped.
	 */
	private OrderItem orderList;
	
	private ListView4ScrollView order_listview;
	private List<Map<String, Object>> arrayList;
	private SimpleAdapter simpleAdapter;
	/**
	 * Service records from the latest detail reply; each one becomes one row of order_listview.
	 */
	private List<OrderServiceItem> orderServiceList = null;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	
	private TextView order_finishTime;
	private TextView order_content;
	private TextView order_startTime;
	private RatingBar ratingbar;
	
	private LinearLayout loadImgLinear;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);// 将当前activity放入数组保存
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//自定义标题的前引
		setContentView(R.layout.order_history_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);//自定义标题布局
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("历史订单详情");
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		imgWidth=(dm.widthPixels-210)/3;
		// init either binds the views and reads the order, or, with no extras, opens the history
		// list and finishes this screen.
		init();
		
		if(orderList!=null){
			initData();
		}
		
	}
	
	private void  initData(){
		order_title.setText(orderList.getName());
		order_id.setText(orderList.getOutTradeNo());
		// Pattern is year.month.day then hour:minute in 24-hour time, used for both the creation
		// time and the service time.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd HH:mm");
		order_time.setText(sdf.format(orderList.getAddTime()));
		order_server_time.setText(sdf.format(orderList.getDateService()));
		order_num.setText(orderList.getNumStr());
		// Each price is shown as its string form followed by the 元 suffix.
		order_money.setText(orderList.getPrice()+"元");
		order_discount_money.setText(orderList.getCouponPrice()+"元");
		order_pay_money.setText(orderList.getPayPrice()+"元");
		order_contact.setText(orderList.getRealName());
		order_tel.setText(orderList.getMobile());
		order_address.setText(orderList.getAddress());
		order_remark.setText(orderList.getDescription());
		
		// Bound here, before getData sends the request, so handler can hide it when the reply
		// comes back.
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}
	
	/**
	 * Sends the order id as a string parameter. The helper is given this activity's handler, which
	 * reads the parsed OrderServiceList or the error details from the "result", "errorNum" and
	 * "msg" keys.
	 */
	private void getData(){

		Map<String,String> currentParams = new HashMap<String, String>();
		currentParams.put("orderId",orderList.getOrderId()+ "");
		AsyncHttpHelper<OrderServiceList> helper = new AsyncHttpHelper<OrderServiceList>(this, handler, "/orderServiceDetail", OrderServiceList.class, currentParams);
		helper.doGet();
	}
	
	private void init(){
		// Without extras there is no order to show, so the history list opens in its place and
		// this screen finishes. The view fields are not bound and orderList stays null.
		if(getIntent().getExtras()==null){
			Intent intent=new Intent(OrderHistoryDetails.this,OrderHistoryMainActivity.class);
			startActivity(intent);
			finish();
		}else{
			// This key must match the one OrderHistoryMainActivity uses when it starts this
			// screen.
			orderList=(OrderItem) getIntent().getExtras().getSerializable("orderitem");
			order_title=(TextView) findViewById(R.id.order_title);
			order_id=(TextView) findViewById(R.id.order_id);
			order_time=(TextView) findViewById(R.id.order_time);
			order_server_time=(TextView) findViewById(R.id.order_server_time);
			order_num=(TextView) findViewById(R.id.order_num);
			order_money=(TextView) findViewById(R.id.order_money);
			order_discount_money=(TextView) findViewById(R.id.order_discount_money);
			order_pay_money=(TextView) findViewById(R.id.order_pay_money);
			order_contact=(TextView) findViewById(R.id.order_contact);
			order_tel=(TextView) findViewById(R.id.order_tel);
			order_address=(TextView) findViewById(R.id.order_address);
			order_remark=(TextView) findViewById(R.id.order_remark);
			order_listview=(ListView4ScrollView) findViewById(R.id.order_listview);
			order_finishTime=(TextView) findViewById(R.id.order_finishTime);
			order_content=(TextView) findViewById(R.id.order_content);
			order_startTime=(TextView) findViewById(R.id.order_startTime);
			ratingbar=(RatingBar) findViewById(R.id.ratingbar);
		}
	}
	
	/**
	 * Runs once for each getData reply. A null "result" means the request failed; otherwise the
	 * lower half of the screen is filled from the reply.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			//关闭网络加载动画
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle data = msg.getData();
			//获取解析的值
			OrderServiceList result = (OrderServiceList) data.getSerializable("result");
			//返回值为空，网络链接会报错
			if(null==result){
				int errorNum = data.getInt("errorNum");
				String string = data.getString("msg");
				//根据errorNum在对话框中显示错误信息
				alarmError(errorNum, string);
					
			}else{
				//否则，显示加载获得的数据
				
				//时间
				if(result.getStartTime()==null){
					order_startTime.setText("");
				}else{
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd  HH:mm");
					order_startTime.setText(sdf.format(result.getStartTime()));
				}
				if(result.getFinishTime()==null){
					order_finishTime.setText("");
				}else{
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd  HH:mm");
					order_finishTime.setText(sdf.format(result.getFinishTime()));
				}
				//星级评价
				ratingbar.setRating(Float.parseFloat(result.getRank()+""));
				//客户评论
				order_content.setText(result.getContent());
				orderServiceList = result.getOrderServiceList();
				// Rebuilt on every reply. A null service list leaves it empty, which gives an
				// adapter with no rows.
				arrayList = new ArrayList<Map<String,Object>>();
				if(orderServiceList!=null){
					for(int i = 0; i < orderServiceList.size(); i++){
						OrderServiceItem item = orderServiceList.get(i);
						// view2 holds an M4Adapter that wraps the item and its index instead of
						// text, so the ViewBinder below can reach the item's phone number.
						M4Adapter m40 = new M4Adapter();
						m40.setM1(item);
						m40.setM2(i);
						Map<String,Object> map1 = new HashMap<String,Object>();
						//姓名，手机
						map1.put("view1", item.getRealName());
						map1.put("view2", m40);
						//时间，价格
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd HH:mm");
						map1.put("view3", sdf.format(item.getUpdateTime()));
						map1.put("view4", item.getTcPrice()+"元");
						
						
						arrayList.add(map1);
					}
				}
				// Keys view1 to view4 are bound, in the same order, to the four TextViews of each
				// row.
				simpleAdapter=new SimpleAdapter(OrderHistoryDetails.this, arrayList, R.layout.order_history_service_list, new String[]{"view1","view2","view3","view4"}, 
						new int[]{R.id.order_view1,R.id.order_view2,R.id.order_view3,R.id.order_view4}){
				};
				simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
					
					@Override
					public boolean setViewValue(View view, final Object data,
							String textRepresentation) {
						// Only the phone cell is handled here. Returning false for the other three
						// cells lets SimpleAdapter set their text itself.
						if(view.getId()==R.id.order_view2){
							TextView v=(TextView) view;
							final M4Adapter m=(M4Adapter) data;
							final OrderServiceItem item=(OrderServiceItem) m.getM1();
							v.setTextColor(getResources().getColor(R.color.biaotilan));
							v.setText(item.getMobile()+"");
							v.setTextColor(getResources().getColor(R.color.biaotilan));
							// Tapping the number asks first. 呼叫 dismisses the dialog and starts
							// ACTION_CALL with a tel: URI built from the number; 取消 only
							// dismisses.
							v.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									selfDialog=new SelfDialog(OrderHistoryDetails.this);
									selfDialog.setTitle(" ");
									selfDialog.setMessage(item.getMobile()+"");
									selfDialog.setYesOnclickListener("呼叫", new SelfDialog.onYesOnclickListener() {
										@Override
										public void onYesClick() {
											selfDialog.dismiss();
											Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse(
													"tel:"+ item.getMobile()));
											startActivity(intent);
										}
									});
									selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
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
		}
	};

	/**
	 * Only finishes this screen, which returns to whatever started it.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OrderHistoryDetails.this.finish();
		}
	};
	/**
	 * Only error numbers 3 and 4 produce a dialog; any other number shows nothing. Both show msg
	 * with a single 确定 button, and for 4 confirming also opens LoginActivity.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(OrderHistoryDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(OrderHistoryDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(OrderHistoryDetails.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	

}
