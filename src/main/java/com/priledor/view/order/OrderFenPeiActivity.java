/*
 * Assigns a worker to the order passed in as the intent extra "orderitem". getData requests the
 * candidate list from "/jiazhenUserList", filtered by the shared fields realName and type plus the
 * order id. handler builds list rows whose ViewBinder draws the rating, status, phone, avatar and
 * a choose button. Choosing a worker and confirming sends "/addOrderBaojie", and handlerAdd then
 * opens a detail screen picked by order status and closes this one. The search button and the
 * three tabs change realName or type and reload. loadImgLinear is shown before each request and
 * hidden in both handlers.
 */
package com.priledor.view.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.M4Adapter;
import com.belrara.model.OrderItem;
import com.belrara.model.OrderServiceItem;
import com.belrara.model.OrderServiceList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;

/**
 * 服务分配管理
 */

public class OrderFenPeiActivity extends Activity implements View.OnClickListener {
	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	private OrderItem orderList;
	private EditText ed_keyword;
	private Button btn;
	private LinearLayout ly_order_all,ly_order_wait,ly_order_working;
	private TextView tv_wait_fenpei,tv_working,tv_all;
	private TextView order_wait_color,order_working_color,order_all_color;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private ArrayList<ItemEntity> itemEntities;
	private int imgWidth;
	/**
	 * Set by the qiehuan listener: linear1 gives 0, linear2 gives 2, linear3 gives 1, and any
	 * other view gives 3 or 4 depending on HappyApp.isPingjian.
	 */
	private int changeType = 0;
	private SimpleAdapter simpleAdapter;
	/**
	 * Rebuilt from scratch on every successful list response, one map per worker.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	private List<OrderServiceItem> orderServiceList=null;
	private ListView4ScrollView listView=null;

	private String type="1";//0 全部  1待分配  2 分配中
	/**
	 * Empty by default. The search button fills it from the keyword box, and each tab clears it.
	 */
	private String realName="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(OrderFenPeiActivity.this);
		// Window features must be requested before setContentView; setFeatureInt must come after
		// it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.order_fenpei);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textView = (TextView) this.getWindow().findViewById(
				R.id.top_title);
		textView.setText("订单分配");
		RadioButton caozuoBtn = (RadioButton) this.getWindow().findViewById(
				R.id.top_caozuo);
		caozuoBtn.setVisibility(View.GONE);
		// init sets orderList, and the check that follows closes the screen when it stays null.
		// That happens when there were no extras (init has already started OrderNewMainActivity)
		// or when "orderitem" was missing.
		this.init();
		if (orderList == null) {
			this.finish();
			return;
		}
		
		// Bound only after the order check; getData and both handlers use it, so it must exist
		// before the first request.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}
	private void init(){
		// Without extras init stops before binding any view; onCreate then finishes this screen
		// because orderList is still null.
		if (getIntent().getExtras() == null) {
			Intent intent = new Intent(this, OrderNewMainActivity.class);
			this.startActivity(intent);
			return;
		}
		
		this.orderList = (OrderItem) getIntent().getExtras().getSerializable("orderitem");
		
		ed_keyword=(EditText)this.findViewById(R.id.ed_keyword);
		btn=(Button)this.findViewById(R.id.btn);
		ly_order_wait=(LinearLayout)this.findViewById(R.id.ly_order_wait);
		ly_order_working=(LinearLayout)this.findViewById(R.id.ly_order_working);
		ly_order_all=(LinearLayout)this.findViewById(R.id.ly_order_all);
		tv_wait_fenpei=(TextView)this.findViewById(R.id.tv_wait_fenpei);
		tv_working=(TextView)this.findViewById(R.id.tv_working);
		tv_all=(TextView)this.findViewById(R.id.tv_all);
		order_wait_color=(TextView)this.findViewById(R.id.order_wait_color);
		order_working_color=(TextView)this.findViewById(R.id.order_working_color);
		order_all_color=(TextView)this.findViewById(R.id.order_all_color);
		listView=(ListView4ScrollView)this.findViewById(R.id.view_list);
		// The search button and all three tabs share this activity's onClick, which tells them
		// apart by view id.
		btn.setOnClickListener(this);
		ly_order_wait.setOnClickListener(this);
		ly_order_working.setOnClickListener(this);
		ly_order_all.setOnClickListener(this);
	}

	// 切换状态操作
	private View.OnClickListener qiehuan = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.linear1) {
				changeType = 0;
			} else if (v.getId() == R.id.linear2) {
				changeType = 2;
			} else if (v.getId() == R.id.linear3) {
				changeType = 1;
			} else {
				if (HappyApp.isPingjian == true) {
					changeType = 3;
				} else {
					changeType = 4;
				}
			}
			loadImgLinear.setVisibility(View.VISIBLE);
			getData();
		}
	};

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OrderFenPeiActivity.this.finish();
		}
	};

	/**
	 * Shows the loading panel and sends realName, type and orderId as a GET; handler receives the
	 * reply. For example, after the "all" tab the request carries type "0" and an empty realName.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("realName",realName);
		params.put("type",type);
		params.put("orderId", "" + orderList.getOrderId());
		AsyncHttpHelper<OrderServiceList> helperHelper = new AsyncHttpHelper<OrderServiceList>(this,
				handler, "/jiazhenUserList", OrderServiceList.class, params);
		helperHelper.doGet();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Hidden first, so the panel goes away on both the failure and the success path.
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();

			OrderServiceList result = (OrderServiceList) bundle.getSerializable("result");

			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				return;
			}

			// A null user list still produces a new, empty adapter below, which clears the rows
			// shown before.
			orderServiceList=result.getUserList();
			arrayList=new ArrayList<Map<String, Object>>();
			if(orderServiceList!=null){
				OrderServiceItem temp = null;
				for(int i=0;i<orderServiceList.size();i++){
					temp=orderServiceList.get(i);
					// The wrapper holds the worker (M1) and its row index (M2). The same object is
					// stored under view2 to view6 so the binder can reach the worker for each of
					// those views.
					final M4Adapter ba = new M4Adapter();
					ba.setM1(temp);				
					ba.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", temp.getRealName());
					map.put("view2", ba);
					map.put("view3", ba);
					map.put("view4", ba);
					map.put("view5", ba);
					map.put("view6", ba);
					arrayList.add(map);
				}
			}
			// Keys map to ids by position: view1 to name, view2 to choose, view3 to avatar, view4
			// to rating, view5 to status, view6 to phone.
			simpleAdapter = new SimpleAdapter(OrderFenPeiActivity.this, arrayList,
					R.layout.fnepei_list_item,
					new String[] { "view1","view2","view3","view4","view5","view6" }, 
					new int[] { R.id.order_fenpei_name, R.id.order_fenpei_choose,R.id.avatar,R.id.ratingbar, R.id.order_fenpei_status,R.id.order_fenpei_tel }) {

			};

			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Object data,String textRepresentation) {
					switch (view.getId()) {
					case R.id.ratingbar:
						RatingBar ratingBar = (RatingBar) view;
						M4Adapter m = (M4Adapter) data;
						OrderServiceItem chooseItem = (OrderServiceItem) m.getM1();
						// The rank goes through its text form, so a rank of 4 becomes "4" and then
						// 4.0 stars.
						ratingBar.setRating(Float.parseFloat(""+chooseItem.getRank()));
						return true;
					case R.id.order_fenpei_choose:
						TextView chooseText = (TextView) view;
						m = (M4Adapter) data;
						chooseItem= (OrderServiceItem) m.getM1();
						chooseText.setText("选择");
						final OrderServiceItem chooseItem1=chooseItem;
						// A new listener is set on every bind, so a recycled row always acts on
						// the worker it currently shows.
						chooseText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								selfDialog = new SelfDialog(OrderFenPeiActivity.this);
								selfDialog.setTitle(" ");
								selfDialog.setMessage("确定选择  "+chooseItem1.getRealName());
								selfDialog.setYesOnclickListener("确定",new SelfDialog.onYesOnclickListener() {
											@Override
											public void onYesClick() {
												// Confirming shows the loading panel and sends the
												// order id with the chosen worker's user id to
												// "/addOrderBaojie"; handlerAdd takes the reply.
												loadImgLinear.setVisibility(View.VISIBLE);
												Map<String, String> params = new HashMap<String, String>();
												params.put("orderId","" + orderList.getOrderId());
												params.put("userIdStr","" + chooseItem1.getUserId());
												AsyncHttpHelper<Empty_> helperHelper = new AsyncHttpHelper<Empty_>(OrderFenPeiActivity.this,handlerAdd, "/addOrderBaojie", Empty_.class, params);
												helperHelper.doGet();
												selfDialog.dismiss();
											}
										});
								selfDialog.setNoOnclickListener("取消",new SelfDialog.onNoOnclickListener() {
									@Override
									public void onNoClick() {
										selfDialog.dismiss();
									}
								});
								selfDialog.show();
							}
						});
						return true;
					case R.id.order_fenpei_status:
						TextView statusText = (TextView) view;
						m = (M4Adapter) data;
						chooseItem= (OrderServiceItem) m.getM1();
						// A worker whose status text is "空闲" is shown in the title blue, and every
						// other status in red.
						if(chooseItem.getStatusStr().equals("空闲")){
							statusText	.setTextColor(getResources().getColor(R.color.biaotilan));
						}else{
							statusText	.setTextColor(getResources().getColor(R.color.red));
						}
						statusText.setText(chooseItem.getStatusStr());	
						
						
						return true;
					case R.id.order_fenpei_tel:
						TextView telText = (TextView) view;
						m = (M4Adapter) data;
						final OrderServiceItem telItem= (OrderServiceItem) m.getM1();
						telText.setText(""+telItem.getMobile());
						telText.setTextColor(getResources().getColor(R.color.biaotilan));
						telText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								 selfDialog = new SelfDialog(
										 OrderFenPeiActivity.this);
								 selfDialog.setTitle(" ");
								 selfDialog.setMessage(""+telItem.getMobile());
								 selfDialog.setYesOnclickListener("呼叫",
	                                        new SelfDialog.onYesOnclickListener() {
	                                            @Override
	                                            public void onYesClick() {
	                                            	selfDialog.dismiss();
	                                            	// ACTION_CALL places the call at once rather than
	                                            	// opening the dialer, which Android allows only with
	                                            	// the CALL_PHONE permission.
	                                            	Intent intent = new Intent(Intent.ACTION_CALL,
	                        								Uri.parse("tel:"+ telItem.getMobile()));
	                        								OrderFenPeiActivity.this.startActivity(intent);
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
					case R.id.avatar:
						final ImageView avatar = (ImageView) view;
						m = (M4Adapter) data;
						OrderServiceItem temp = (OrderServiceItem) m.getM1();
						// An avatar is fetched only for a non-empty URL. The callback may arrive
						// later and then sets the round-cropped bitmap on the view captured here.
						if (temp.getUserThumb() != null&& temp.getUserThumb().length() > 0) {
							HttpUtil.loadImage(temp.getUserThumb(),new HttpUtil.ImageCallback() {
								@Override
								public void imageLoaded(Bitmap imageDrawable,String imageUrl) {
									if (imageDrawable != null) {
										imageDrawable = ImageFactory.toRoundBitmap(imageDrawable);
										avatar.setImageBitmap(imageDrawable);
									}
								}
							});
						}
						return true;
					}
					// Ids without a case, which here means only the name, fall back to
					// SimpleAdapter's default binding, which sets the TextView's text.
					return false;
				}
			});

			// Each response installs a fresh adapter, replacing the previous list in full.
			listView.setAdapter(simpleAdapter);
		}
	};
	/**
	 * Handles the assignment reply. On success it routes by the order's status as it was received
	 * at launch: 1 opens OrderNewDetails, 2, 3 and 4 open OrderWorkingDetails, and any other value
	 * opens OrderRefuseDetails. Status 3, for example, leads to OrderWorkingDetails.
	 */
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();

			Empty_ result = (Empty_) bundle.getSerializable("result");

			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				return;
			}
			if (orderList.getStatus() == 1) {
				Intent intent = new Intent(OrderFenPeiActivity.this,OrderNewDetails.class);
				intent.putExtra("orderitem", orderList);
				OrderFenPeiActivity.this.startActivity(intent);
			} else if (orderList.getStatus() == 2) {
				Intent intent = new Intent(OrderFenPeiActivity.this,OrderWorkingDetails.class);
				intent.putExtra("orderitem", orderList);
				OrderFenPeiActivity.this.startActivity(intent);
			} else if (orderList.getStatus() == 3) {
				Intent intent = new Intent(OrderFenPeiActivity.this,OrderWorkingDetails.class);
				intent.putExtra("orderitem", orderList);
				OrderFenPeiActivity.this.startActivity(intent);
			} else if (orderList.getStatus() == 4) {
				Intent intent = new Intent(OrderFenPeiActivity.this,OrderWorkingDetails.class);
				intent.putExtra("orderitem", orderList);
				OrderFenPeiActivity.this.startActivity(intent);
			} else {
				Intent intent = new Intent(OrderFenPeiActivity.this,OrderRefuseDetails.class);
				intent.putExtra("orderitem", orderList);
				OrderFenPeiActivity.this.startActivity(intent);
			}
			// Closing here keeps the back key from returning to the assignment list after a worker
			// is chosen.
			OrderFenPeiActivity.this.finish();
		}
	};
	/**
	 * Only kinds 3 and 4 show a dialog. Kind 4 sends the user to LoginActivity after dismissal;
	 * any other number is ignored.
	 */
	public void alarmError(final int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(OrderFenPeiActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(OrderFenPeiActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									OrderFenPeiActivity.this,
									LoginActivity.class);
							OrderFenPeiActivity.this.startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			// Search keeps the current tab's type and filters by the typed name.
			this.realName=ed_keyword.getText().toString();
			this.getData();
			break;
		case R.id.ly_order_all://全部
			// Each tab colours its own label and underline title blue and greys the other two. It
			// then clears realName, sets type and reloads; the keyword box keeps its text.
			tv_wait_fenpei.setTextColor(getResources().getColor(R.color.gray4));
			order_wait_color.setBackgroundColor(getResources().getColor(R.color.gray3));
			tv_working.setTextColor(getResources().getColor(R.color.gray4));
			order_working_color.setBackgroundColor(getResources().getColor(R.color.gray3));
			tv_all.setTextColor(getResources().getColor(R.color.biaotilan));
			order_all_color.setBackgroundColor(getResources().getColor(R.color.biaotilan));
			this.realName="";
			this.type="0";
			this.getData();
			break;
		case R.id.ly_order_wait://待分配
			tv_wait_fenpei.setTextColor(getResources().getColor(R.color.biaotilan));
			order_wait_color.setBackgroundColor(getResources().getColor(R.color.biaotilan));
			tv_working.setTextColor(getResources().getColor(R.color.gray4));
			order_working_color.setBackgroundColor(getResources().getColor(R.color.gray3));
			tv_all.setTextColor(getResources().getColor(R.color.gray4));
			order_all_color.setBackgroundColor(getResources().getColor(R.color.gray3));
			this.realName="";
			this.type="1";
			this.getData();
			break;
		case R.id.ly_order_working://分配中
			tv_wait_fenpei.setTextColor(getResources().getColor(R.color.gray4));
			order_wait_color.setBackgroundColor(getResources().getColor(R.color.gray3));
			tv_working.setTextColor(getResources().getColor(R.color.biaotilan));
			order_working_color.setBackgroundColor(getResources().getColor(R.color.biaotilan));
			tv_all.setTextColor(getResources().getColor(R.color.gray4));
			order_all_color.setBackgroundColor(getResources().getColor(R.color.gray3));
			this.realName="";
			this.type="2";
			this.getData();
			break;
		default:
			break;
		}
		
	}

}
