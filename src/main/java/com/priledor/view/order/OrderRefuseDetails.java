/*
 * Shows one order's details and the service workers assigned to it, taking an OrderItem passed in
 * under the "orderitem" extra. onCreate sets up the custom title bar, init reads the extra and
 * binds the views, and initData fills the header fields and then calls getData. getData fetches
 * /orderServiceDetail asynchronously with the order id, and the reply reaches handler, which turns
 * each OrderServiceItem into a row and binds it through a ViewBinder that draws a status, a delete
 * link and a call link. Deleting a row goes through /orderServiceDel to handlerDel, which reloads
 * the list on success. Both handlers hide the loading layout and pass failures to alarmError.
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

/**
 * The activity is its own OnClickListener only for the add link; the title back button uses the
 * separate backPage listener.
 */
public class OrderRefuseDetails extends Activity implements OnClickListener{
	private int          imgWidth;	
	private ArrayList<ItemEntity> itemEntities;
	private LinearLayout loadImgLinear;
	/**
	 * 返回
	 */
	private RadioButton backButton;
	/**
	 * 标题
	 */
	private TextView topTitle;
	/**
	 * The order shown by this screen. It stays null when the extras are missing or lack
	 * "orderitem", and onCreate then skips initData, so no request is made.
	 */
	private  OrderItem orderList;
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
	     * 服务者列表
	     */
	    private ListView4ScrollView order_listview;
	    private TextView order_new_add;

	    /**
	     * Built anew on every list reply, so each reload replaces the whole adapter rather than
	     * updating single rows.
	     */
	    private SimpleAdapter simpleAdapter;
		private List<OrderServiceItem> orderServiceList=null;
	  
	   
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	        ExitApp.getInstance().addActivity(this);
	        // requestWindowFeature must come before setContentView, because Android rejects window
	        // features requested after the content is set. setFeatureInt then installs the title
	        // layout.
	        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        setContentView(R.layout.order_new_detail);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_2);
			// The back button and the title text sit in the custom title layout, so they are
			// looked up through the window rather than the content view.
			backButton = (RadioButton)getWindow().findViewById(R.id.back);
			backButton.setOnClickListener(backPage);
			 topTitle = (TextView) getWindow().findViewById(R.id.top_title);
			 topTitle.setText("受理拒绝");
			DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        imgWidth=(dm.widthPixels - 30*7)/3;
			// When there are no extras, init starts another screen and finishes this one, but
			// onCreate carries on; this null check keeps initData away from the unbound views.
			init();
			if (orderList != null) {
				initData();
			}
	    }
	    private void initData(){
	    	// loadImgLinear is assigned only here, before getData first shows it, and both
	    	// handlers depend on it being set.
	    	loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
	    	order_title.setText(orderList.getName());
	    	order_id.setText(orderList.getOutTradeNo());
	    	order_time.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderList.getAddTime()));
	    	order_server_time.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(orderList.getDateService()));
	    	order_num.setText(orderList.getNumStr());
	    	// Amounts are shown as the getters return them, with the suffix "元" appended and no
	    	// rounding or formatting.
	    	order_money.setText(orderList.getPrice()+"元");
	    	order_discount_money.setText(orderList.getCouponPrice()+"元");
	    	order_pay_money.setText(orderList.getPayPrice()+"元");
	    	order_contact.setText(orderList.getRealName());
	    	order_tel.setText(orderList.getMobile());
	    	order_address.setText(orderList.getAddress());
	    	order_remark.setText(orderList.getDescription());
	    	getData();
	    }
	    /**
	     * Receives the /orderServiceDetail reply as a Bundle. It holds "result" on success, or
	     * "errorNum" and "msg" on failure.
	     */
	    private Handler handler = new Handler() {
    		public void handleMessage(Message msg) {
    			loadImgLinear.setVisibility(View.GONE);
    			Bundle data = msg.getData();
    			OrderServiceList result = (OrderServiceList) data.getSerializable("result");
    			// A null result counts as failure: the rows already shown are left as they are,
    			// and the error goes to alarmError.
    			if (result == null) {
    				int errorNum = data.getInt("errorNum");
    				String errorInfo = data.getString("msg");
    				alarmError(errorNum,errorInfo);
    				return;
    			} 
    			orderServiceList=result.getOrderServiceList();
    			// A null service list still produces an empty adapter, which clears any rows shown
    			// before.
    			arrayList = new ArrayList<Map<String, Object>>();
				if (orderServiceList != null) {
					for (int i = 0; i < orderServiceList.size(); i++) {
						OrderServiceItem orderServiceItem = orderServiceList.get(i);
						// A single M4Adapter, holding the item and its row index i, goes under
						// view2, view4 and view5, so the binder gets the whole item for each of
						// those views instead of a string.
						M4Adapter m4Adapter=new M4Adapter();
						m4Adapter.setM1(orderServiceItem);
						m4Adapter.setM2(i);
						
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", orderServiceItem.getRealName());
						map.put("view2",m4Adapter);
						// view3 uses SimpleAdapter's default text binding because the binder
						// returns false for it. Status 0 shows an empty string; any other status
						// shows the update time as "MM.dd HH:mm".
						if(orderServiceItem.getStatus()==0){
							map.put("view3","");
						}else{
							map.put("view3", new SimpleDateFormat("MM.dd HH:mm").format(orderServiceItem.getUpdateTime()));
						}
						
						map.put("view4",m4Adapter);
						map.put("view5",m4Adapter);
						arrayList.add(map);
					}
				}
				 simpleAdapter = new SimpleAdapter(OrderRefuseDetails.this, 
						 arrayList, R.layout.order_new_service_list, 
						 new String[] { "view1", "view2", "view3","view4","view5" }, 
						 new int[] { R.id.order_view1,R.id.order_view2, R.id.order_view3,R.id.order_view4,R.id.order_view5 }){  
			               
					   };
				   simpleAdapter.setViewBinder(new ViewBinder() {  

		                // Returning true tells SimpleAdapter the view has been handled. The
		                // default branch returns false, so view1 and view3 fall back to plain
		                // setText.
		                public boolean setViewValue(View view, Object data, String textRepresentation) {  
		                	 switch (view.getId()) {  
		                	 case R.id.order_view2:  
		                		 TextView order_view2 = (TextView) view;
		                		 M4Adapter m4Adapter=(M4Adapter)data;
		                		 final OrderServiceItem orderServiceItem=(OrderServiceItem)m4Adapter.getM1();
		                		 // The status text is wrapped in parentheses and coloured by
		                		 // status: 1 gets #2ea9e9, while 0 and every other value get
		                		 // #FF0000.
		                		 if(orderServiceItem.getStatus()==0){
		                			 order_view2.setText(Html.fromHtml("(<font color ='#FF0000'>"+orderServiceItem.getStatusStr()+"</font>)"));
									}else if(orderServiceItem.getStatus()==1){
										order_view2.setText(Html.fromHtml("(<font color ='#2ea9e9'>"+orderServiceItem.getStatusStr()+"</font>)"));
									}else{
										order_view2.setText(Html.fromHtml("(<font color ='#FF0000'>"+orderServiceItem.getStatusStr()+"</font>)"));
									}
			                     return true;  
			                     
			                     case R.id.order_view4:
		                    	 TextView order_view4 = (TextView) view;
		                		 M4Adapter m4AdapterItem=(M4Adapter)data;
		                		 final OrderServiceItem assignOrderItem=(OrderServiceItem)m4AdapterItem.getM1();
		                		 order_view4.setText("删除");
		                		 order_view4.setTextColor(getResources().getColor(R.color.red));
		                		 // When the order's own status is 4, the delete link is hidden in
		                		 // every row. The click listener below is still attached but
		                		 // cannot be reached.
		                		 if(orderList.getStatus()==4){
		                			 order_view4.setVisibility(View.GONE);
		                		 }
		                		 order_view4.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// The delete asks for confirmation first; only the yes
										// button sends the request.
										selfDialog = new SelfDialog(OrderRefuseDetails.this);
										selfDialog.setTitle(" ");
										selfDialog.setMessage("确定删除？");
										selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
											@Override
											public void onYesClick() {
												selfDialog.dismiss();
												loadImgLinear.setVisibility(View.VISIBLE);
												Map<String, String> map = new HashMap<String, String>();
												// The service id is sent as a string. handlerDel
												// takes the reply and reloads the list when it
												// succeeds.
												map.put("serviceId", assignOrderItem.getServiceId()+"");
												new AsyncHttpHelper<Empty_>(OrderRefuseDetails.this,handlerDel,"/orderServiceDel",Empty_.class,map).doGet();
												
											}
										});
										selfDialog.setNoOnclickListener("取消",new onNoOnclickListener() {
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
			                		 M4Adapter m4Adaptergp=(M4Adapter)data;
			                		 final  OrderServiceItem orderServiceItemgp=(OrderServiceItem)m4Adaptergp.getM1();
			                		 // Joining with "" turns the mobile value into text, whatever
			                		 // its type.
			                		 order_view5.setText(""+orderServiceItemgp.getMobile());
			                		 order_view5.setTextColor(getResources().getColor(R.color.biaotilan));
			                		 order_view5.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											selfDialog = new SelfDialog(OrderRefuseDetails.this);
											selfDialog.setTitle(" ");
											selfDialog.setMessage(""+orderServiceItemgp.getMobile());
											selfDialog.setYesOnclickListener("呼叫", new onYesOnclickListener() {
												@Override
												public void onYesClick() {
													selfDialog.dismiss();
													// ACTION_CALL places the call directly instead of
													// opening the dialer, which Android permits only
													// with the CALL_PHONE permission.
													Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+orderServiceItemgp.getMobile()));
													startActivity(intent);
												}
											});
											selfDialog.setNoOnclickListener("取消",new onNoOnclickListener() {
												@Override
												public void onNoClick() {
													selfDialog.dismiss();
												}
											});
											selfDialog.show();
										}
										});
			                    	 return true;
		                	 default:
		                		 return false;
		                	 }
		                }  
		           });  
				order_listview.setAdapter(simpleAdapter);
    			
    		}
    	};
    	/**
    	 * Uses the same Bundle keys as handler. A non-null Empty_ result means success, after
    	 * which getData fetches the list again so the deleted row disappears.
    	 */
    	private Handler handlerDel = new Handler() {
    		public void handleMessage(Message msg) {
    			loadImgLinear.setVisibility(View.GONE);				
    			Bundle data = msg.getData();
    			Empty_ empty=(Empty_)data.getSerializable("result");
    			if (empty == null) {
    				int errorNum = data.getInt("errorNum");
    				String errorInfo = data.getString("msg");
    				alarmError(errorNum,errorInfo);
				return;
			}else{
				Toast.makeText(OrderRefuseDetails.this, "删除成功", Toast.LENGTH_SHORT).show();
				getData();
			}
    			
    		}
    	};
    	/**
    	 * Shows the loading layout and requests the service list for the current order id; handler
    	 * hides the layout again on both success and failure. Called from initData and after each
    	 * successful delete.
    	 */
    	private void getData(){
    		loadImgLinear.setVisibility(View.VISIBLE);
    		Map<String, String> map = new HashMap<String, String>();
			map.put("orderId", orderList.getOrderId()+"");
			new AsyncHttpHelper<OrderServiceList>(OrderRefuseDetails.this,handler,"/orderServiceDetail",OrderServiceList.class,map).doGet();
    	}
		private void init() {
			// Without extras, OrderMainActivity is started and this screen closes.
			if (getIntent().getExtras() == null) {
				startActivity(new Intent(this, OrderMainActivity.class));
				finish();
			}else{
				
				// Extras that lack "orderitem" leave orderList null while the views below are
				// still bound. onCreate then skips initData, so no field is filled and nothing is
				// requested.
				orderList = (OrderItem) this.getIntent()
						.getExtras().getSerializable("orderitem");	
			
			order_title = (TextView)findViewById(R.id.order_title);
			order_id = (TextView)findViewById(R.id.order_id);
			order_time = (TextView)findViewById(R.id.order_time);
			order_server_time = (TextView)findViewById(R.id.order_server_time);
			order_num = (TextView)findViewById(R.id.order_num);
			order_money = (TextView)findViewById(R.id.order_money);
			order_discount_money = (TextView)findViewById(R.id.order_discount_money);
			order_pay_money = (TextView)findViewById(R.id.order_pay_money);
			order_contact = (TextView)findViewById(R.id.order_contact);
			order_tel = (TextView)findViewById(R.id.order_tel);
			order_address = (TextView)findViewById(R.id.order_address);
			order_remark = (TextView)findViewById(R.id.order_remark);
			order_listview = (ListView4ScrollView)findViewById(R.id.order_listview);
			order_new_add = (TextView)findViewById(R.id.order_new_add);
			// The add link is handled by this activity's own onClick.
			order_new_add.setOnClickListener(this);
			}
		
		}
		
		private SelfOnlyDialog selfOnlyDialog;
		private SelfDialog selfDialog;
		private List<Map<String, Object>> arrayList;
		/**
		 * 弹出信息
		 * @param errorNum
		 * @param errorInfo
		 */
		public void alarmError(int errorNum,String errorInfo){
	    	// Only errorNum 3 and 4 show anything, and every other code is ignored. Code 3 shows
	    	// the message with a button that just dismisses it.
	    	if(errorNum ==3){
				//提示错误信息
				 selfOnlyDialog = new SelfOnlyDialog(this);
				 selfOnlyDialog.setTitle(" ");
				 selfOnlyDialog.setMessage(errorInfo);
				 selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				 
				  selfOnlyDialog.show();
				 
			}else if(errorNum ==4){
				//提示错误信息
				 selfOnlyDialog = new SelfOnlyDialog(this);
				 selfOnlyDialog.setTitle(" ");
				 selfOnlyDialog.setMessage(errorInfo);
				 selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
						// Code 4 opens LoginActivity once confirmed. This activity is not finished
						// here, so it stays beneath LoginActivity.
						Intent intent = new Intent(OrderRefuseDetails.this,LoginActivity.class);
						startActivity(intent);
					}
				});	 
				  selfOnlyDialog.show();
				 
			}
		}
		/**
		 * 退出
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Back opens OrderRefuseMainActivity and finishes this screen. Every key returns
			// false, without calling the default key handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				getintent();
			}
			return false;
		}
		/**
		 * 返回按钮实现
		 */
		private OnClickListener backPage = new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				getintent();

			}
			
		};
		/**
	     * 返回操作
	     */
	    protected void getintent() {
			// Shared by the title back button and the hardware back key: it starts
			// OrderRefuseMainActivity and then finishes this screen.
			Intent intent=new Intent(this,OrderRefuseMainActivity.class);
			startActivity(intent);
			 finish();
	}
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.order_new_add:
				// Passes the same OrderItem on under "orderitem" and finishes this screen, so
				// leaving OrderFenPeiActivity does not return here.
				Intent intent=new Intent(this,OrderFenPeiActivity.class);
				intent.putExtra("orderitem", orderList);
				startActivity(intent);
				finish();
				break;
			}
		}
}
