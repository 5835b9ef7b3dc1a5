/*
 * Shows a month attendance calendar and, below it, the shift list for one selected day, letting
 * the user register attendance or set or cancel rest for a whole shift. getData fetches the
 * month's marked days; its handler fills the calendar and then calls getBData, whose handler
 * rebuilds the shift list for currentTime. Calendar taps, month arrows and the today button change
 * currentTime or the shown month and reload. A successful rest or cancel request reloads the
 * calendar, which reloads the shift list in turn. currentTime, mode, nowDate, IsAllowEdit and
 * banciList are shared by the callbacks, and mode and shiftId are also copied into static HappyApp
 * fields.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BanciItem;
import com.belrara.model.KaoqinOne;
import com.belrara.model.KaoqinSys;
import com.belrara.model.M4Adapter;
import com.dsw.datepicker.MonthDateView;
import com.jieguanyi.R;
import com.priledor.view.kaoqin.KaoqinAdd;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DateUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaoqinMainActivity extends Activity{
	private RadioButton backButton;
	private ImageView set;
	
	private ListView4ScrollView bancilistview;
	private SimpleAdapter simpleAdapter;
	
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Taken from the calendar response; 0 makes the calendar tap and the set icon show a toast
	 * instead of proceeding.
	 */
	private int isExistUser=0;

	private LinearLayout loadImgLinear;
	
	private MonthDateView monthDateView;
	private ImageView iv_left;
	private ImageView iv_right;
	private TextView tv_date;
	private TextView tv_week;
	private LinearLayout tv_today;
	
	
	/**
	 * Server "today" as a yyyyMMdd integer, so comparing two such integers orders them by calendar
	 * day because every value has the same width.
	 */
	private int nowDate = 0;
	/**
	 * 1 enables the shift buttons that need editing and 0 greys them out; set from each shift-list
	 * response.
	 */
	private int IsAllowEdit;
	/**
	 * 1 means the selected day is today, 2 a past day and 3 a future day; passed on to KaoqinAdd.
	 */
	private int mode;
	private String dateShift = "";
	
	private int kaoqin;
	
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	private List<BanciItem> banciList = null;

	/**
	 * Selected day as yyyy-MM-dd; it is the dateShift parameter of the shift-list, rest and
	 * cancel-rest requests.
	 */
	private String currentTime = "";
	/**
	 * Stays false until a shift button is tapped; while false, every calendar response resets
	 * currentTime to the server date and mode to 1.
	 */
	private boolean isboolean = false;
	private String dateStr = ",";
	/**
	 * Shift chosen in a confirmation dialog, read by getResData and getCancelResData.
	 */
	private long shiftId;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, so this is also the first load, and it repeats each time the
		// screen returns from KaoqinAdd.
		getData();
	}
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);
	    ExitApp.getInstance().addActivity(this);
	    // Default before any response arrives; the calendar handler sets it again while isboolean
	    // is false.
	    mode = 1;
	    kaoqin = 0;
	    this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kaoqin_main);
		
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView title = (TextView) this.getWindow().findViewById(R.id.top_title);
		title.setText(R.string.kaoqin_title);
		
		set = (ImageView) this.getWindow().findViewById(R.id.set);
		// The set icon is hidden here, so its listener fires only if another path makes it
		// visible.
		set.setVisibility(View.GONE);
		set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(isExistUser==0){
					Toast.makeText(KaoqinMainActivity.this, "该项目下暂无员工无法排班", Toast.LENGTH_SHORT).show();
				}
			} 
		});
		
		
		//获取views
	    iv_left = (ImageView) findViewById(R.id.iv_left);
	    iv_right   = (ImageView) findViewById(R.id.iv_right);

	    /*
	     *  获取自定义的CalendarView
	     *  Sets the background color for the square of a selected day.
	     */
	    monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
	    monthDateView.setmSelectDayColor(Color.parseColor("#666666"));
	    monthDateView.setmSelectBGColor(Color.parseColor("#FF0000"));
	    tv_date = (TextView) findViewById(R.id.date_text);
	    tv_week = (TextView) findViewById(R.id.week_text);
	    
	    tv_today = (LinearLayout) findViewById(R.id.tv_today);
	    
	    //设置数据，标题说明
	    monthDateView.setTextView(tv_date, tv_week);
	    monthDateView.setDateClick(new MonthDateView.DateClick() {
	        @Override
	        public void onClickOnDate() {
	        	// Month index is zero-based, so 2 becomes 3 and is padded to "03"; a day of 7
	        	// becomes "07", giving a fixed-width yyyy-MM-dd and yyyyMMdd form.
	        	int mo = monthDateView.getmSelMonth()+1;
	        	String month = "";
	        	if(mo<10){
	        		month = "0"+mo;
	        	}else{
	        		month = ""+mo;
	        	}
	        	int d = monthDateView.getmSelDay();
	        	String day = "";
	        	if(d<10){
	        		day = "0"+d;
	        	}else{
	        		day = ""+d;
	        	}
	        	dateShift = monthDateView.getmSelYear()+"-"+month+"-"+day;
	        	HappyApp.dateShift = dateShift;
	        	currentTime = dateShift;	
	        	// Concatenating the padded parts gives yyyyMMdd, which is what makes the
	        	// comparison with nowDate valid.
	        	int date = Integer.parseInt(monthDateView.getmSelYear()+month+day);
				// Shifts are reloaded only when the selected day parses to a non-zero number; each
				// branch only differs in mode.
				if(Integer.parseInt(dateShift.split("-")[2])!=0){
					if(date<nowDate){
						mode = 2;
						HappyApp.mode = 2;
						getBData();
					}else if(date==nowDate){
						mode = 1;
						HappyApp.mode = 1;
						getBData();
					}else{
						mode = 3;
						HappyApp.mode = 3;
						getBData();
			        }
				}
				
				if(isExistUser==0){
					Toast.makeText(KaoqinMainActivity.this,"该项目下暂无员工无法考勤！", Toast.LENGTH_SHORT).show();
				}
			} 
	    });
	    //添加事件
	    this.setOnlistener();

		// Requires the launching Intent to carry extras; without them getExtras() returns null and
		// this line throws.
		kaoqin = this.getIntent().getExtras().getInt("kaoqin");
		// Must be assigned here in onCreate because onResume calls getData, which uses it straight
		// away.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
	} 
	
	/**
	 * 查询数据
	 */
	private void getData() {
		// getData, the private method below, requests the marked days for the month now shown; its
		// response goes to handler.
		loadImgLinear.setVisibility(View.VISIBLE);
		int mo = monthDateView.getmSelMonth()+1;
    	String month = "";
    	if(mo<10){
    		month = "0"+mo;
    	}else{
    		month = ""+mo;
    	}
		// The month shown by the calendar, not currentTime, so stepping months with the arrows
		// changes the request.
		String yearMonth = monthDateView.getmSelYear()+"-"+month;
		Map<String, String> map = new HashMap<String, String>();
		map.put("yearMonth", yearMonth);
		AsyncHttpHelper<KaoqinSys> helper = new AsyncHttpHelper<KaoqinSys>(
				KaoqinMainActivity.this, handler,
				"/zhuguanKaoqinRili", KaoqinSys.class, map);
		helper.doGet();
	}
	
	/**
	 * Handles the month response: on success it marks days on the calendar and then loads shifts;
	 * on failure it delegates to alarmError.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = message.getData();
			KaoqinSys result = (KaoqinSys) data.getSerializable("result");
			
			if (result != null) {
				isExistUser = result.getIsExistUser();
				SimpleDateFormat sdf  =  new SimpleDateFormat("yyyyMMdd");
				String ymd = sdf.format(result.getDateNow());
				nowDate = Integer.parseInt(ymd);
				SimpleDateFormat dsdf  =  new SimpleDateFormat("yyyy-MM-dd");
				String yymmdd = dsdf.format(result.getDateNow());
				// Keeps the user's chosen day once a shift button has been used, so returning from
				// another screen does not jump back to today.
				if(isboolean==false){
					currentTime = new SimpleDateFormat("yyyy-MM-dd").format(result.getDateNow());
					mode = 1;
					HappyApp.mode = 1;
				}
				
				String[] dateArrStr = result.getYearMonthDayArr();
				// currentDate is computed but not read in this class.
				int currentDate = Integer.parseInt(new SimpleDateFormat("d").format(result.getDateNow()));
				
				Integer[] dateArr = result.getDateArr();
				Integer[] mqArr = result.getMqArr();
				List<Integer> dayIsHasThing = new ArrayList<Integer>();
				List<Integer> dateTypeList = new ArrayList<Integer>();
				
				// Assumes dateArrStr and mqArr are at least as long as dateArr, since they are
				// indexed with the same i.
				if (dateArr != null && dateArr.length > 0) {
					for(int i=0;i<dateArr.length;i++){
						dayIsHasThing.add(dateArr[i]);
						// For a day where DateUtil.isDateOneBigger(today, that day) holds, mqArr 1
						// stores the day plus 100 (day 12 gives 112) and any other mqArr stores
						// the day itself; otherwise 0 is stored.
						if(DateUtil.isDateOneBigger(yymmdd, dateArrStr[i])){
							if(mqArr[i]==1){
								dateTypeList.add(dateArr[i]+100);
							}else{
								dateTypeList.add(dateArr[i]);
							}
						}else{
							dateTypeList.add(0);
						}
						dateStr += dateArr[i]+",";
						
					}
				}
				monthDateView.setDaysHasThingList(dayIsHasThing,dateTypeList);
				// The shift list is fetched only after the calendar data succeeds, which keeps the
				// two requests in this order.
				getBData();
			} else {
				int errorNum = data.getInt("errorNum");
				String msg = data.getString("msg");
				alarmError(errorNum, msg);

			}
		}
	};
	
	/**
	 * 班次查询数据
	 */
	private void getBData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateShift", currentTime);
		AsyncHttpHelper<KaoqinOne> helper = new AsyncHttpHelper<KaoqinOne>(
				KaoqinMainActivity.this, Bhandler,
				"/zhuguanKaoqinBanci", KaoqinOne.class, map);
		helper.doGet();
	}
	
	/**
	 * Rebuilds the shift list from scratch for each response, so rows from the previous day never
	 * remain.
	 */
	private Handler Bhandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = message.getData();
			KaoqinOne result = (KaoqinOne) data.getSerializable("result");
			if (result != null) {
				IsAllowEdit = result.getIsAllowEdit();
				banciList = result.getBanciList();
				arrayList = new ArrayList<Map<String, Object>>();
				if(banciList!=null){
					for(int i=0;i<banciList.size();i++){
						BanciItem banci = banciList.get(i);
						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(banci);
						// The row index is stored so the click listeners can find the same
						// BanciItem in banciList through the view tag.
						m4Adapter.setM2(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", banci.getName());
						map.put("view3", banci.getYdSum()+"");
						// The two counts appear side by side, e.g. sdSum 3 and ydSum 5 show as
						// "3/" and "5".
						map.put("view2", banci.getSdSum()+"/");
						// The three button columns share one object holding the shift and its
						// index; the ViewBinder below decides how each column uses it.
						map.put("view4", m4Adapter);
						map.put("view5", m4Adapter);
						map.put("view6", m4Adapter);
						map.put("view7", banci.getShiftTime());
						arrayList.add(map);
					}
				}
				simpleAdapter = new SimpleAdapter(KaoqinMainActivity.this, arrayList,
						R.layout.activity_kaoqin_banci_list, 
						new String[]{"view1","view2","view3","view4","view5","view6","view7"}, 
						new int[]{R.id.kaoqin_tv_banci_name,R.id.kaoqin_tv_banci_configPeopleSum,R.id.kaoqin_tv_banci_expectSum,R.id.kaoqin_btn_banci_isShift,R.id.kaoqin_btn_banci_xiuxi,R.id.img_tiaoxiu,R.id.kaoqin_tv_banci_time})
	            {};
				// Looked up on each response; the adapter is replaced rather than updated.
				bancilistview = (ListView4ScrollView)findViewById(R.id.bancilist);
				simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() { 
				@Override 
				public boolean setViewValue(View view, Object value, String cursorStr) 
				{ 
					// Returns true only for the three custom columns; returning false lets
					// SimpleAdapter bind the plain text columns itself.
					switch(view.getId())
					{
						// The rest badge shows only when the shift is already registered and rest
						// may be cancelled.
						case R.id.img_tiaoxiu:
							M4Adapter m4 = (M4Adapter)value;				
							BanciItem m4b = (BanciItem)m4.getM1();
							ImageView m04 = (ImageView) view;
							if(m4b.getIsShift()==1){
								if(m4b.getIsAllowCancelRest()==1){
									m04.setVisibility(View.VISIBLE);
								}else{
									m04.setVisibility(View.GONE);
								}
							}else{
								m04.setVisibility(View.GONE);
							}
							return true;
						// A registered shift always gets an enabled button; otherwise the button's
						// state follows IsAllowEdit and its text is the register label.
						case R.id.kaoqin_btn_banci_isShift:
							M4Adapter m41 = (M4Adapter)value;				
							BanciItem bb = (BanciItem)m41.getM1();
							int flag1 = (Integer) m41.getM2();
							TextView m1 = (TextView) view;
								if(bb.getIsShift()==1){
									m1.setText("查看");
									m1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
									m1.setEnabled(true);
								}else{
									if(IsAllowEdit==0){
										m1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray));
										m1.setEnabled(false);
									}else if(IsAllowEdit==1){
										m1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
										m1.setEnabled(true);
									}
									m1.setText("登记");
								}
							m1.setTag(flag1);
							m1.setOnClickListener(kaoqin_btn_banci_isShift);
							m1.setVisibility(View.VISIBLE);
							return true;
						// For a registered shift the button becomes cancel-rest, or is invisible
						// when cancelling is not allowed; for an unregistered shift it becomes
						// rest-for-all. The enabled variants get a click listener and the greyed
						// ones do not.
						case R.id.kaoqin_btn_banci_xiuxi:
							M4Adapter m42 = (M4Adapter)value;				
							BanciItem mb = (BanciItem)m42.getM1();
							int flag = (Integer) m42.getM2();
							TextView m = (TextView) view;
							if(mb.getIsShift()==1){
								if(mb.getIsAllowCancelRest()==1){
									if(IsAllowEdit==0){
										m.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray));
										m.setEnabled(false);
										m.setText("取消调休");
										m.setTag(flag);
										m.setVisibility(View.VISIBLE);
									}else if(IsAllowEdit==1){
										m.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
										m.setEnabled(true);
										m.setText("取消调休");
										m.setTextColor(getResources().getColor(R.color.biaotilan));
										m.setTag(flag);
										m.setOnClickListener(kaoqin_btn_banci_xiuxicanel);
										m.setVisibility(View.VISIBLE);
									}
								}else{
									m.setVisibility(View.INVISIBLE);
								}
								
							}else{
								if(IsAllowEdit==0){
									m.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray));
									m.setEnabled(false);
								}else if(IsAllowEdit==1){
									m.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
									m.setEnabled(true);
									m.setTextColor(getResources().getColor(R.color.white));
								}
								m.setText("全员调休");
								m.setTag(flag);
								m.setOnClickListener(kaoqin_btn_banci_xiuxi);
								m.setVisibility(View.VISIBLE);
							}
							
							return true;
						default:
							return false;
					}
					
				} 
			});

			//绑定适配器
			bancilistview.setAdapter(simpleAdapter);
			} else {
				int errorNum = data.getInt("errorNum");
				String msg = data.getString("msg");
				alarmError(errorNum, msg);
			}
		}

	
	};
	
	/**
	 * Opens KaoqinAdd for an unregistered shift; a shift with ydSum 0 only gets a dialog, and a
	 * registered shift does nothing further beyond storing its id.
	 */
	private View.OnClickListener kaoqin_btn_banci_isShift= new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			isboolean = true;
			int flag = (Integer) view.getTag();
			// Stored before any check, so HappyApp.shiftId holds this shift even when the dialog
			// path is taken.
			HappyApp.shiftId = banciList.get(flag).getShiftId();
			if(banciList.get(flag).getYdSum()==0){
				 selfOnlyDialog = new SelfOnlyDialog(KaoqinMainActivity.this);
				 selfOnlyDialog.setTitle("提醒");
				 selfOnlyDialog.setMessage("该班次下无员工，无法进行操作");
				 selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
					
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			}else{
				if(banciList.get(flag).getIsShift()!=1){
					Intent intent = new Intent();
					intent.setClass(KaoqinMainActivity.this,KaoqinAdd.class);
					intent.putExtra("mode", mode);
					intent.putExtra("type", "2");
					intent.putExtra("isEdit", 0);
					// The receiving screen gets the selected day, its mode and fixed values type
					// "2" and isEdit 0.
					intent.putExtra("dateShift", currentTime);
					startActivity(intent);
				}
			}
			
		}
	};
	/**
	 * Asks for confirmation and only then sends the cancel-rest request for the tapped shift.
	 */
	private View.OnClickListener kaoqin_btn_banci_xiuxicanel= new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			selfDialog = new SelfDialog(KaoqinMainActivity.this);
			selfDialog.setTitle("取消确认");
			selfDialog.setMessage("确定取消当前班次全员调休吗?");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					// Reads the tag of the button captured from the outer click, at confirmation
					// time.
					int flag = (Integer) view.getTag();
					shiftId = banciList.get(flag).getShiftId();
					getCancelResData();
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
	};
	/**
	 * Sets rest for every worker on the tapped shift after confirmation; a shift with ydSum 0 is
	 * refused with a dialog first.
	 */
	private View.OnClickListener kaoqin_btn_banci_xiuxi= new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			isboolean = true;
			int flag = (Integer) view.getTag();
			HappyApp.shiftId = banciList.get(flag).getShiftId();
			if(banciList.get(flag).getYdSum()==0){
				 selfOnlyDialog = new SelfOnlyDialog(KaoqinMainActivity.this);
				 selfOnlyDialog.setTitle("提醒");
				 selfOnlyDialog.setMessage("该班次下无员工，无法进行操作");
				 selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
					
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			}else{
				
				selfDialog = new SelfDialog(KaoqinMainActivity.this);
				selfDialog.setTitle("调休确认");
				selfDialog.setMessage("确定当前班次全员调休吗?");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						int flag = (Integer) view.getTag();
						shiftId = banciList.get(flag).getShiftId();
						getResData();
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
		}
	};
	
	
	/**
	 * 调休
	 */
	private void getResData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateShift", currentTime);
		map.put("shiftId", shiftId+"");
		AsyncHttpHelper<KaoqinOne> helper = new AsyncHttpHelper<KaoqinOne>(
				KaoqinMainActivity.this, Reshandler,
				"/kaoqinAddRest", KaoqinOne.class, map);
		helper.doGet();
	}
	
	private Handler Reshandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = message.getData();
			KaoqinOne result = (KaoqinOne) data.getSerializable("result");
			if (result != null) {
				Toast.makeText(KaoqinMainActivity.this, "调休成功", Toast.LENGTH_SHORT).show();
				// Reloading the calendar also reloads the shift list, because handler calls
				// getBData on success.
				getData();
			} else {
				int errorNum = data.getInt("errorNum");
				String msg = data.getString("msg");
				alarmError(errorNum, msg);
			}
		}
	};
	
	
	/**
	 * 取消调休
	 */
	private void getCancelResData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateShift", currentTime);
		map.put("shiftId", shiftId+"");
		AsyncHttpHelper<KaoqinOne> helper = new AsyncHttpHelper<KaoqinOne>(
				KaoqinMainActivity.this, CancelResthandler,
				"/kaoqinCancelRest", KaoqinOne.class, map);
		helper.doGet();
	}
	
	private Handler CancelResthandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = message.getData();
			KaoqinOne result = (KaoqinOne) data.getSerializable("result");
			
			if (result != null) {
				Toast.makeText(KaoqinMainActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
				getData();
			} else {
				int errorNum = data.getInt("errorNum");
				String msg = data.getString("msg");
				alarmError(errorNum, msg);
			}
		}
	};
	
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			// Both branches finish the activity, so kaoqin does not change the outcome.
			if(kaoqin==1){
				KaoqinMainActivity.this.finish();
			}else{
				KaoqinMainActivity.this.finish();
			}
			
		}
	};
	
	/**  
	 * 月份切换与回到今天的点击事件
	 */  
	private void setOnlistener()  
	{
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadImgLinear.setVisibility(View.VISIBLE);
				// The calendar moves its month first, so getData then requests the new month.
				monthDateView.onLeftClick();
				getData();
			}
		});
		iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadImgLinear.setVisibility(View.VISIBLE);
				monthDateView.onRightClick();
				getData();
			}
		});
		
		tv_today.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				monthDateView.setTodayToView();
				Calendar calendar = Calendar.getInstance();
				int mo = monthDateView.getmSelMonth()+1;
				// Day comes from the device clock, not the calendar; for example month 3 and day 7
				// format as "-03-07" after the year.
				currentTime = String.format("%d-%02d-%02d", monthDateView.getmSelYear(), mo, calendar.get(Calendar.DATE));
				getData();
			}
		});
	}
	
	
	/**
	 * Only error codes 3 and 4 show a dialog; code 4 also opens LoginActivity once dismissed, and
	 * any other code is ignored without feedback.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(KaoqinMainActivity.this);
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
			selfOnlyDialog = new SelfOnlyDialog(KaoqinMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									KaoqinMainActivity.this,
									LoginActivity.class);
							KaoqinMainActivity.this.startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

    /**
     * The back key finishes the activity; false is returned for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        switch (keyCode) { 
                case KeyEvent.KEYCODE_BACK: 
                	if(kaoqin==1){
                		KaoqinMainActivity.this.finish();
        			}else{
        				KaoqinMainActivity.this.finish();
        			}
                    break; 
        } 
        return false; 
    } 
}
