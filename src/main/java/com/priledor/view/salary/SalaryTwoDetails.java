/*
 * Shows one person's salary detail for a month and lets the user change its grant status, edit it
 * or send it. loadInfo reads a SalaryItem and month from the launching intent, and every onResume
 * fetches /salaryDetails; handler then fills the header text, sets the bottom buttons' states and
 * builds the salary item list. The grant-status button posts to /salaryGrantStatus after a confirm
 * dialog, and the send button posts to /salaryEdit; handlerGai receives both replies and closes
 * the screen on success. Both edit buttons open SalaryGai with the same item and month. onCreate
 * must run init and loadInfo before onResume, because getData relies on loadImgLinear and userId
 * being set there.
 */
package com.priledor.view.salary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.M4Adapter;
import com.belrara.model.SalaryDetail;
import com.belrara.model.SalaryItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryTwoDetails extends Activity {

	private RadioButton backButton;
	
	private TextView realName, dateShow, descriptions;
	// 基本工资
	private LinearLayout ly1;
	/**
	 * List of salary items in R.id.salary1; it is looked up again in handler on every response,
	 * not in init.
	 */
	private ListView4ScrollView salary;
	private LinearLayout ly2;
	private ListView4ScrollView salary2;
	private TextView sfSalary;
	private LinearLayout ly4;
	private ListView4ScrollView salary3;
	private TextView yfSalary;
	private LinearLayout ly3;
	private ListView4ScrollView salary4;
	private TextView gsSalary;
	private LinearLayout ly5;
	private ListView4ScrollView salary5;
	private TextView sfSum;
	private LinearLayout ly6;
	
	// 下方按钮
	private LinearLayout ly_bottom;
	private Button btn_no_submit;
	private Button btn_gai;
	private Button btn_send;

	/**
	 * Month key taken from the intent, sent with every request and passed on to SalaryGai.
	 */
	private String dateQuery = "";
	/**
	 * Copied from item in loadInfo; stays 0 until then.
	 */
	private long userId = 0;
	/**
	 * Record id from the latest /salaryDetails reply; Sumbit posts it, so it is 0 if no reply has
	 * arrived yet.
	 */
	private long dataId = 0;
		
	private LinearLayout ly7;
	private TextView jbCount, qjCount, txCount, avgSalary, cqCount;

	/**
	 * Loading overlay: shown before each request and hidden by whichever handler gets the reply,
	 * on success or failure.
	 */
	private LinearLayout loadImgLinear;

	/**
	 * Each click builds a new dialog here, and its listeners dismiss through this field, so they
	 * close the most recent one.
	 */
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Record from the intent's "oneItem" extra, forwarded to SalaryGai.
	 */
	private SalaryItem item;
	
	// 基本工资listview
	private SimpleAdapter salaryAdapter;
	private List<SalaryItem> salaryList = null;
	private List<Map<String, Object>> salaryMapList = new ArrayList<Map<String, Object>>();
	private DecimalFormat df;
	private double sum = 0, sum1 = 0, sum2 = 0, sum3 = 0, sum4 = 0;

	private SimpleAdapter salaryAdapter2;
	private List<SalaryItem> salaryList2 = null;
	private List<Map<String, Object>> salaryMapList2 = new ArrayList<Map<String, Object>>();

	private SimpleAdapter salaryAdapter3;
	private List<SalaryItem> salaryList3 = null;
	private List<Map<String, Object>> salaryMapList3 = new ArrayList<Map<String, Object>>();

	private SimpleAdapter salaryAdapter4;
	private List<SalaryItem> salaryList4 = null;
	private List<Map<String, Object>> salaryMapList4 = new ArrayList<Map<String, Object>>();

	private SimpleAdapter salaryAdapter5;
	private List<SalaryItem> salaryList5 = null;
	private List<Map<String, Object>> salaryMapList5 = new ArrayList<Map<String, Object>>();
	
	// 发放状态
	private int grantStatus;
	
	// 是否允许编辑
	private int isAllowEdit = 0;
	/**
	 * Button in the custom title bar, kept invisible below.
	 */
	private Button topCaozuo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);

		LoginHandler.activity1 = this;

		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only set its layout after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.salary_two_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		
		// 左上角返回
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		// title
		TextView foodCateTitle = (TextView) getWindow().findViewById(R.id.top_title);
		foodCateTitle.setText("工资详情");

		topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("修改");
		// An INVISIBLE view gets no clicks, so this listener runs only if something makes the
		// button visible; unlike btn_gai it also finishes this screen.
		topCaozuo.setVisibility(View.INVISIBLE);// 4
		topCaozuo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SalaryTwoDetails.this, SalaryGai.class);
				intent.putExtra("oneItem", item);
				intent.putExtra("dateQuery", dateQuery);
				startActivity(intent);
				finish();
			}
		});
		
		df = new DecimalFormat("######0.00");

		// init only wires listeners; the views those listeners touch on click are found later, in
		// loadInfo and handler.
		init();

		loadInfo();
		
	}

	private void init() {
		realName = (TextView) findViewById(R.id.realName);
		dateShow = (TextView) findViewById(R.id.dateShow);
		descriptions = (TextView) findViewById(R.id.descriptions);

		sfSalary = (TextView) findViewById(R.id.sfSalary);
		ly2 = (LinearLayout) findViewById(R.id.ly2);
		
		btn_no_submit = (Button) findViewById(R.id.btn_no_submit);
		btn_gai = (Button) findViewById(R.id.btn_gai);
		
		ly_bottom = (LinearLayout) findViewById(R.id.ly_bottom);
		btn_send = (Button) findViewById(R.id.btn_send);
		
		btn_no_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label set by handler decides which status is posted. "无需发放" (shown when the
				// server status is 1) posts 2, and any other label posts 1, so a confirmed click
				// sends the status other than the one received.
				if (btn_no_submit.getText().toString().equals("无需发放")) {
					
					selfDialog = new SelfDialog(SalaryTwoDetails.this);
					selfDialog.setTitle("确认");
					selfDialog.setMessage("确定无需发放吗？");
					selfDialog.setYesOnclickListener("确定",
							new onYesOnclickListener() {
								@Override
								public void onYesClick() {

									grantStatus = 2;
									
									// The request is asynchronous; the dialog is dismissed right
									// away and handlerGai deals with the reply.
									Sumbit();

									selfDialog.dismiss();
								}
							});
					selfDialog.setNoOnclickListener("取消",
							new onNoOnclickListener() {
								@Override
								public void onNoClick() {

									selfDialog.dismiss();
								}
							});
					selfDialog.show();
					
				} else {
					
					selfDialog = new SelfDialog(SalaryTwoDetails.this);
					selfDialog.setTitle("确认");
					selfDialog.setMessage("确定需要发放吗？");
					selfDialog.setYesOnclickListener("确定",
							new onYesOnclickListener() {
								@Override
								public void onYesClick() {

									grantStatus = 1;
									
									Sumbit();

									selfDialog.dismiss();
								}
							});
					selfDialog.setNoOnclickListener("取消",
							new onNoOnclickListener() {
								@Override
								public void onNoClick() {

									selfDialog.dismiss();
								}
							});
					selfDialog.show();
					
				}
			}
			
		});
		
		// Does not finish, so when the user comes back onResume reloads the data and shows the
		// edits.
		btn_gai.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SalaryTwoDetails.this, SalaryGai.class);
				intent.putExtra("oneItem", item);
				intent.putExtra("dateQuery", dateQuery);
				startActivity(intent);
			}
		});
		
		// Posts userId and month; on success handlerGai shows a toast and closes this screen.
		btn_send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				loadImgLinear.setVisibility(View.VISIBLE);
				
				Map<String, String> valueMap = new HashMap<String, String>();
				valueMap.put("userId", "" + userId);
				valueMap.put("dateQuery", dateQuery);
				new AsyncHttpHelper<Empty_>(SalaryTwoDetails.this,
						handlerGai, "/salaryEdit", Empty_.class,
						valueMap).doPost();
			}
		});
	}

	private void loadInfo() {

		// Without extras there is no item, so item.getUserId() below would throw. Return to the
		// list screen instead.
		if (getIntent().getExtras() == null) {
			startActivity(new Intent(this, SalaryTwoActivity.class));
			finish();
			return;
		}
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		item = (SalaryItem) getIntent().getSerializableExtra("oneItem");
		dateQuery = getIntent().getExtras().getString("dateQuery");
		userId = item.getUserId();
		
	}
	
	/**
	 * Reloads every time the screen comes to the front, including after returning from SalaryGai.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		getData();

	}
	
	private void getData()
	{
		loadImgLinear.setVisibility(View.VISIBLE);
		
		Map<String, String> valueMap = new HashMap<String, String>();
		valueMap.put("type", "1");
		valueMap.put("userId", "" + userId);
		valueMap.put("dateQuery", dateQuery);
		// The reply arrives in handler as a Bundle whose "result" is a SalaryDetail, or null with
		// an error code.
		new AsyncHttpHelper<SalaryDetail>(SalaryTwoDetails.this,
				handler, "/salaryDetails", SalaryDetail.class,
				valueMap).doGet();
	}
	
	/**
	 * Created in a field initializer on the main thread, so the no-argument Handler binds to the
	 * main looper and may touch views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);

			Bundle data = msg.getData();
			SalaryDetail salary = (SalaryDetail) data.getSerializable("result");

			// A null result means the request failed; errorNum and msg describe why.
			if (salary == null) {
				int errorNum = data.getInt("errorNum");
				String info = data.getString("msg");
				alarmError(errorNum, info);

				return;
			}
			

			realName.setText("姓名：" + salary.getRealName());
			dateShow.setText("工资月份：" + salary.getDateShow());
			// Kept for the grant-status post in Sumbit.
			dataId = salary.getDataId();
			descriptions.setText(salary.getDescriptions());

			// 按钮状态
			// 1：无需发放 2：需要发放
			if (salary.getGrantStatus() == 2) {
				
				btn_no_submit.setText("需要发放");
				btn_no_submit.setTextColor(getResources().getColor(R.color.biaotilan));
				
				btn_gai.setVisibility(View.GONE);
				btn_send.setVisibility(View.GONE);
				
				// 是否允许修改发放状态
				if (salary.getIsAllowGrant() == 0) {
					
					btn_no_submit.setEnabled(false);
					btn_no_submit.setTextColor(getResources().getColor(R.color.white));
					
					btn_no_submit.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_shape_sumbit_gray));
					
				} else {
					
					btn_no_submit.setEnabled(true);
					btn_no_submit.setTextColor(getResources().getColor(R.color.biaotilan));
					
					btn_no_submit.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_shape_sumbit_red));
					
				}
			} else if (salary.getGrantStatus() == 1) {
				
				btn_no_submit.setText("无需发放");
				btn_no_submit.setTextColor(getResources().getColor(R.color.biaotilan));
				
				if (salary.getIsAllowGrant() == 0) {
					
					btn_no_submit.setEnabled(false);
					btn_no_submit.setTextColor(getResources().getColor(R.color.white));
					
					btn_no_submit.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_shape_sumbit_gray));
					
				} else {
					
					btn_no_submit.setEnabled(true);
					btn_no_submit.setTextColor(getResources().getColor(R.color.biaotilan));
					
					btn_no_submit.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_shape_sumbit_red));
					
				}
			}
			
			// 是否显示修改/发送按钮：0不显示，其他显示
			if (salary.getIsAllowEdit() == 0) {
				
				btn_gai.setVisibility(View.GONE);
				btn_send.setVisibility(View.GONE);
				
			} else {
				
				btn_gai.setVisibility(View.VISIBLE);
				btn_send.setVisibility(View.VISIBLE);
				
			}
			
			// 基本工资
			salaryList = salary.getSalaryList();
			// A fresh list for each reply, so reloading in onResume does not append duplicate
			// rows.
			salaryMapList = new ArrayList<Map<String, Object>>();
			if (salaryList != null) {
				
				for (int i = 0; i < salaryList.size(); i++) {

					SalaryItem oneDate = salaryList.get(i);

					// The same wrapper, holding the item and its index, goes under all three keys,
					// so the ViewBinder gets the whole item for each of the three row views.
					M4Adapter ah = new M4Adapter();
					ah.setM1(oneDate);
					ah.setM2(i);
					final Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", ah);
					map.put("view2", ah);
					map.put("view3", ah);

					salaryMapList.add(map);
				}
				
			}
			
			// SimpleAdapter calls the ViewBinder for each of the three views, and true from
			// setViewValue skips its default text binding.
			salaryAdapter = new SimpleAdapter(SalaryTwoDetails.this, salaryMapList,
					R.layout.basicsalary_list_item, new String[] { "view1",
							"view2", "view3" }, new int[] { R.id.view1,
							R.id.view2, R.id.view3 }) {

			};

			SalaryTwoDetails.this.salary = (ListView4ScrollView) findViewById(R.id.salary1);
			salaryAdapter.setViewBinder(new ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {

					switch (view.getId()) {
					
					case R.id.view1:
						M4Adapter ah = (M4Adapter)data;
						TextView textView1 = (TextView)view;
						// Row views can be reused, so bold is switched off explicitly when isBold
						// is not 1; otherwise a recycled row would keep a previous item's bold
						// paint.
						int isBold = ((SalaryItem) ah.getM1()).getIsBold();
						TextPaint tp = textView1.getPaint(); 
						if (isBold == 1) {  
			                tp.setFakeBoldText(true); 
			            } else {
			            	tp.setFakeBoldText(false);
			            } 
						textView1.setText(((SalaryItem) ah.getM1()).getSalaryName() + "：");
						return true;
					case R.id.view2:
						M4Adapter ah2 = (M4Adapter)data;
						TextView textView2 = (TextView)view;
						// colorValue must be a form Color.parseColor accepts, such as "#FF0000";
						// anything else makes parseColor throw.
						textView2.setTextColor(Color.parseColor(((SalaryItem) ah2.getM1()).getColorValue()));
						// Amount and unit are joined with no space; for example, salary 3000 and
						// unit "元" show "3000元".
						textView2.setText(new BigDecimal(((SalaryItem) ah2.getM1()).getSalary()) + ((SalaryItem) ah2.getM1()).getUnit());
						return true;
					case R.id.view3:
						M4Adapter ah3 = (M4Adapter)data;
						TextView textView3 = (TextView)view;
						int type3 = ((SalaryItem) ah3.getM1()).getType();
						String deptName = ((SalaryItem) ah3.getM1()).getDeptName();
						textView3.setText("（关联项目：" + ((SalaryItem) ah3.getM1()).getDeptName() + "）");
						if (type3 == 2) {
							if (deptName != null) {
								textView3.setVisibility(View.GONE);
							} else {
								textView3.setVisibility(View.GONE);
							}
						} else {
							textView3.setVisibility(View.GONE);
						}
						return true;
					}

					// Any other view id falls back to SimpleAdapter's own binding.
					return false;
				}
			});
			
			SalaryTwoDetails.this.salary.setAdapter(salaryAdapter);
			
		}
	};
	
	/**
	 * Handles the replies to both /salaryGrantStatus and /salaryEdit, since both return an empty
	 * body on success.
	 */
	private Handler handlerGai = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);

			Bundle data = msg.getData();
			Empty_ empty = (Empty_) data.getSerializable("result");

			if (empty == null) {
				int errorNum = data.getInt("errorNum");
				String info = data.getString("msg");
				alarmError(errorNum, info);

				return;
			}

			Toast.makeText(SalaryTwoDetails.this, "操作成功！", Toast.LENGTH_SHORT)
					.show();

			// Closes the detail screen and returns to the screen below it, which does not refresh
			// through this code.
			finish();
		}
	};
	
	/**
	 * Posts dataId and the chosen grantStatus; the outcome comes back through handlerGai, not
	 * through the return value, which is always false.
	 */
	private boolean Sumbit(){
		
		loadImgLinear.setVisibility(View.VISIBLE);
		
		Map<String, String> valueMap = new HashMap<String, String>();
		valueMap.put("dataId", "" + dataId);
		valueMap.put("grantStatus", "" + grantStatus);
		new AsyncHttpHelper<Empty_>(SalaryTwoDetails.this,
				handlerGai, "/salaryGrantStatus", Empty_.class,
				valueMap).doPost();

		return false;
	}
	
	/**
	 * Code 3 only shows the message. Code 4 shows it and opens LoginActivity after OK without
	 * finishing this screen. Any other code shows nothing.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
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
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

							Intent intent = new Intent(SalaryTwoDetails.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * Close handler for the title bar's back button.
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			
			finish();
		}
	};
	
	/**
	 * Returns false for every key and never calls super, so the Activity's default key handling
	 * does not run; only the back key does anything here, by finishing the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{

			finish();

			return false;
		}
		return false;
	}
}
