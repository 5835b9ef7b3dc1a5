/*
 * Runs a three-tab attendance screen: daily clock-in for one date, fill-clock (make-up) records
 * for one month, and monthly statistics. kaType records the visible tab, and onResume reloads only
 * that tab. Each tab sends a GET through AsyncHttpHelper, and its own Handler turns the returned
 * DaKaList into SimpleAdapter rows. The location listener keeps lat, lon and locationAddress
 * current. The clock button uses isAdd and wifiItems from the daily response to pick a Wi-Fi BSSID
 * match or a /checkRail request, and on success starts DakaAddActivity. The three date pickers
 * rewrite the tab's date field and query again.
 */
package com.priledor.view.daka;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.CustomDialog;
import com.control.diy.DialogUtilDaka;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.NetworkUtils;
import com.control.diy.ViewArea;
import com.belrara.model.DaKaItem;
import com.belrara.model.DaKaList;
import com.belrara.model.Empty_;
import com.belrara.model.M4Adapter;
import com.belrara.model.NameItem;
import com.belrara.model.TongJiList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.OnItemSelectedListener;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so one onClick switch handles the tab buttons, the date labels and
 * the five statistics rows. It also registers itself as the geocoder's result listener in
 * onCreate.
 */
public class DaKaMainActivity extends Activity implements OnClickListener,OnGetGeoCoderResultListener {
	private RadioButton backButton;
	private TextView topTitle;
	private TextView zhengchangDay,quekaSum,qingjiaSum,tv_chidao,
	tv_zaotui,tongji_date,tongji_tv_name,tongji_tv_bumen,tongji_tv_zhiwu;
	private LinearLayout loadImgLinear,ly_daka,ly_buka,ly_tongji,qingjia_ly;
	private TextView bottom_daka,bottom_buka,bottom_tongji;
	private Drawable daka_on,daka_off,buka_on,buka_off,tongji_on,tongji_off;
	/**
	 * Screen width in pixels, read once in onCreate and passed to
	 * DialogUtilDaka.showItemSelectDialog whenever the attendance-method choice dialog is shown.
	 */
	int mWidth;
	private ImageView daka_img_head,buka_img_head,tongji_img_head;
	private TextView daka_tv_name,daka_date,buka_tv_name,buka_date,
	leavedatestart,leavedateend,leavedateshichang;
	private ListView4ScrollView daka_banci_list,buka_banci_list;
	/**
	 * Up and down arrows for the statistics rows. onCreate gives them bounds because
	 * setCompoundDrawables draws nothing for a drawable with empty bounds.
	 */
	private Drawable right_up;
	private Drawable right_down;
	private SimpleAdapter simpleAdapter,chidaoSimpleAdapter,qingjiaSimpleAdapter,
	zaotuiSimpleAdapter,quekaSimpleAdapter,zhengchangSimpleAdapter,bukaSimpleAdapter;
	private List<Map<String,Object>> arrayList,chidaoArrayList,qingjiaArrayList,
	zaotuiArrayList,quekaArrayList,zhengchangArrayList,bukaArrayList;
	/**
	 * Expandable lists on the statistics tab, in order: normal days, missing clocks, leave, late
	 * arrivals and early departures. Thandler fills them and the tjNa/tjNb methods show or hide
	 * them.
	 */
	private ListView4ScrollView list1,list2,list3,list4,list5;
	private Dialog dialog;
	/**
	 * The year wheel shows START_YEAR to END_YEAR, so wheel index plus START_YEAR gives the year.
	 * For example 2024 sits at index 104.
	 */
	private static  int START_YEAR = 1920, END_YEAR = 2100;
	/**
	 * Day shown on the clock-in tab, in yyyy-MM-dd form. It is sent as clockDate to /myClock and
	 * passed to BuKaActivity and BuKaDetailActivity.
	 */
	private String clockData = "";
	private List<DaKaItem> daKaItems = null;
	/**
	 * lat, lon and locationAddress stay empty strings until the first accepted fix reaches
	 * mListener. The clock checks treat an empty locationAddress as having no location.
	 */
	private String lat = "";
	private String lon = "";
	private String locationAddress = "";
	/**
	 * Month shown on the fill-clock tab, in yyyy-MM form, sent as clockDate to /fillClockRecord.
	 */
	private String buka_clockData = "";
	private List<DaKaItem> buKaItems = null;
	/**
	 * typeId, dataId and dakaDate are copied from the tapped row before any Wi-Fi or location
	 * check. The later handlers read these fields when they build the DakaAddActivity intent.
	 */
	private int typeId=0; //新增的考勤类型
	private long dataId=0;
	/**
	 * Month shown on the statistics tab, in yyyy-MM form, sent as dateQuery to
	 * /userKaiqinStatistics.
	 */
	private String tongji_clockData = "";
	private LinearLayout.LayoutParams parm;
	private TextView tv_nodata,tv_nodata1;
	private LinearLayout ly_zhengchang,ly_queka;
	/**
	 * Expanded state of each statistics list, matched by number to list1 to list5. onClick reads a
	 * flag to choose between collapsing and expanding.
	 */
	private boolean tj1 = false,tj2 = false,tj3 = false,tj4 = false,tj5 = false;
	private List<TongJiList> zhengchangList = null,quekaList = null,
	qingjiaList = null,chidaoList = null,zaotuiList = null;
	private LinearLayout ly_qingjia,ly_chidao,ly_zaotui;
	private  ViewArea viewArea;
	private LinearLayout ll_viewArea;
	/**
	 * Reverse geocoder created in onCreate and destroyed in onDestroy. mListener calls it after
	 * every accepted fix.
	 */
	GeoCoder mSearch = null; // 搜索模块
	private Bitmap bitmap2 = null,bitmap3 = null;
	// no data
	private LinearLayout ly_nodata,ly_nodata1;
	WifiManager mWifi;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Visible tab: 1 is clock-in, 2 is fill-clock, 3 is statistics. onClick sets it before
	 * loading, and onResume uses it so returning from a child screen refreshes only the visible
	 * tab.
	 */
	private int kaType = 1;
	/**
	 * Overwritten from getType() of every /myClock response and read when a clock button is
	 * tapped. Until the first response arrives it is 0, which takes the branch that allows both
	 * methods.
	 */
	private int isAdd = 0;//考勤方式 1 wifi 2 地理位置 其他两者皆可
	private int isType = 1 ;
	private String dakaDate="";
	/**
	 * These labels are compared with equals() in onIllegalListener, so a change here must also be
	 * made there.
	 */
	private String[] Items = new String[]{"wifi考勤", "地理位置考勤"};
	/**
	 * Replaced by getWifiList() on every /myClock response. checkWifi and checkWifi1 compare the
	 * connected BSSID against each entry's getMacName().
	 */
	private List<NameItem> wifiItems = new ArrayList<NameItem>();
	/**
	 * Set just before the /checkRail request. 0 comes from checkLoc and 1 from checkLoc1.
	 * Checkhandler reads it when the reply arrives to decide what an out-of-range result shows.
	 */
	private int isLoc = 0;
	/**
	 * Renders the /userKaiqinStatistics reply into the summary lines and the five lists. Each list
	 * is rebuilt from scratch with a new SimpleAdapter, so rows from an earlier month never carry
	 * over.
	 */
	private Handler Thandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden before anything else so the loading panel also goes away on the error path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			DaKaList _result = (DaKaList) b.getSerializable("result");
			// A missing "result" means the request failed. The message goes to alarmError; the
			// errorNum that was read is not forwarded, and 3 is passed instead.
			if (_result == null) {
				int errorNum = b.getInt("errorNum");
				String errorMessage = b.getString("msg");
				alarmError(3, errorMessage);
				return;
			}
			tongji_date.setText(tongji_clockData);
			// Html.fromHtml wraps only the numbers in a colored font tag. For example 20 normal
			// days shows as a colored "20" followed by the unit 天.
			zhengchangDay.setText(Html.fromHtml("<font color='#2ea9e9'>" + _result.getZhengchangDay() + "</font>天"));
			quekaSum.setText(Html.fromHtml("<font color='#2ea9e9'>" + _result.getQuekaSum() + "</font>次"));
			// The leave total is a free-form string, so setNumColor colors each digit separately
			// instead of wrapping the whole value.
			qingjiaSum.setText(setNumColor(_result.getQingjiaSum()));
			tv_chidao.setText(Html.fromHtml("<font color='#2ea9e9'>" + _result.getChidaoSum() + "</font>次，共<font color='#2ea9e9'>" + _result.getChidaoMinute() + "</font>分钟"));
			tv_zaotui.setText(Html.fromHtml("<font color='#2ea9e9'>" + _result.getZaotuiSum() + "</font>次，共<font color='#2ea9e9'>" + _result.getZaotuiMinute() + "</font>分钟"));
			zhengchangList = _result.getZhengchangList();
			zhengchangArrayList = new ArrayList<Map<String,Object>>();
			// Data present: the list starts collapsed, shows a down arrow and the row is enabled
			// so a tap can expand it. No data: the arrow is removed and the row is disabled, so
			// onClick never toggles an empty list.
			if (zhengchangList!= null && !zhengchangList.isEmpty()) {
				list1.setVisibility(View.GONE);
				zhengchangDay.setCompoundDrawables(null, null, right_down, null);
				ly_zhengchang.setEnabled(true);
				for (int i=0; i<zhengchangList.size(); i++) {
					TongJiList tongJiItem = zhengchangList.get(i);
					// Each row stores the item with setM1 and its row index with setM2. The
					// wrapper goes under a binder-handled key so the binder can reach the item's
					// fields.
					M4Adapter m4 = new M4Adapter();
					m4.setM1(tongJiItem);
					m4.setM2(i);
					Map<String, Object> mMap = new HashMap<String, Object>();
					mMap.put("view1", tongJiItem.getShiftTime());
					mMap.put("view3", m4);
					zhengchangArrayList.add(mMap);
				}
			}
			else {
				list1.setVisibility(View.GONE);
				zhengchangDay.setCompoundDrawables(null, null, null, null);
				ly_zhengchang.setEnabled(false);
			}

			// Keys view1 and view3 pair by position with R.id.view1 and R.id.view3. view1 is a
			// plain string and uses SimpleAdapter's default text binding.
			zhengchangSimpleAdapter = new SimpleAdapter(DaKaMainActivity.this, zhengchangArrayList, R.layout.tongji_list_item,
					new String[]{"view1","view3"}, new int[]{R.id.view1,R.id.view3}) {
			};

			// Returning false for any id other than view3 hands that view back to SimpleAdapter's
			// default binding. Returning true stops the default binding from overwriting the
			// visibility set here.
			zhengchangSimpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(android.view.View view, Object data,
											String textRepresentation) {
					int id = view.getId();
					switch (id) {
						case R.id.view3:
							int isFillClock = ((TongJiList)((M4Adapter)data).getM1()).getIsFillClock();
							TextView tv = (TextView) view;
							// The view3 marker shows only when isFillClock is exactly 1; every
							// other value hides it.
							if(isFillClock == 1){
								tv.setVisibility(View.VISIBLE);
							}
							else {
								tv.setVisibility(View.GONE);
							}

							break;

						default:
							return false;
					}
					return true;
				}
			});
			list1.setAdapter(zhengchangSimpleAdapter);

			// Missing-clock rows show shift time and shift date together, joined by a space.
			quekaList = _result.getQuekaList();
			quekaArrayList = new ArrayList<Map<String,Object>>();
			if (quekaList != null && !quekaList.isEmpty()) {
				list2.setVisibility(View.GONE);
				quekaSum.setCompoundDrawables(null, null, right_down, null);
				ly_queka.setEnabled(true);
				for (int i=0; i<quekaList.size(); i++) {
					TongJiList tongJiItem = quekaList.get(i);
					M4Adapter m4 = new M4Adapter();
					m4.setM1(tongJiItem);
					m4.setM2(i);
					Map<String, Object> mMap = new HashMap<String, Object>();
					mMap.put("view1", tongJiItem.getShiftTime() + " " + tongJiItem.getShiftDate());
					mMap.put("view3",m4);
					quekaArrayList.add(mMap);
				}
			}
			else {
				list2.setVisibility(View.VISIBLE);
				quekaSum.setCompoundDrawables(null, null, null, null);
				ly_queka.setEnabled(false);
			}
			quekaSimpleAdapter = new SimpleAdapter(DaKaMainActivity.this, quekaArrayList, R.layout.tongji_queka_list_item,
					new String[]{"view1","view3"}, new int[]{R.id.view1,R.id.view3}) {
			};
			// Status 1 gets one background and any other status gets the other. Text and color
			// come from the item. Color.parseColor throws IllegalArgumentException for a malformed
			// color string.
			quekaSimpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(android.view.View view, Object data,
											String textRepresentation) {
					int id = view.getId();
					switch (id) {
						case R.id.view3:
							M4Adapter m4 = (M4Adapter) data;
							int status =  ((TongJiList)m4.getM1()).getStatus();
							TextView tv = (TextView) view;
							if(status == 1){
								tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
							}
							else {
								tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_shape_sumbit_hong));
							}
							tv.setText(((TongJiList)m4.getM1()).getStatusStr());
							tv.setTextColor(Color.parseColor(((TongJiList)m4.getM1()).getColorValue()));
							break;

						default:
							return false;
					}
					return true;
				}
			});
			list2.setAdapter(quekaSimpleAdapter);
			// Status 1 opens the read-only detail screen with the whole item. Status 2 or 0 opens
			// BuKaActivity to submit a fill-clock request for that missing shift.
			list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					if(quekaList.get(position).getStatus() == 1){
						Intent intent = new Intent();
						intent.setClass(DaKaMainActivity.this, BuKaDetail_tongjiActivity.class);
						intent.putExtra("oneItem", (Serializable) quekaList.get(position));
						startActivity(intent);
					}
					else if(quekaList.get(position).getStatus() == 2 || quekaList.get(position).getStatus() ==0){
						Intent intent = new Intent();
						intent.setClass(DaKaMainActivity.this, BuKaActivity.class);
						intent.putExtra("buka_date", quekaList.get(position).getClockDate());
						intent.putExtra("buka_time", quekaList.get(position).getShiftDate());
						// Type and dataId are turned into strings with "" + value, so the
						// receiving screen reads them as String extras.
						intent.putExtra("buka_type", "" + quekaList.get(position).getType());
						intent.putExtra("dataId", "" + quekaList.get(position).getDataId());
						startActivity(intent);
					}
					else if(quekaList.get(position).getStatus() == 0){
						Toast.makeText(DaKaMainActivity.this, "工资已结算，无法进行补卡操作", Toast.LENGTH_SHORT).show();
					}

				}});

			// Leave rows put the wrapper under view1 so the binder can color the digits of
			// getHours(). view2 is the shift time and is bound as plain text.
			qingjiaList = _result.getQingjiaList();
			qingjiaArrayList = new ArrayList<Map<String,Object>>();
			if (qingjiaList != null && !qingjiaList.isEmpty()) {
				list3.setVisibility(View.GONE);
				qingjiaSum.setCompoundDrawables(null, null, right_down, null);
				ly_qingjia.setEnabled(true);
				for (int i=0; i<qingjiaList.size(); i++) {
					TongJiList tongJiItem = qingjiaList.get(i);
					M4Adapter m4 = new M4Adapter();
					m4.setM1(tongJiItem);
					m4.setM2(i);
					Map<String, Object> mMap = new HashMap<String, Object>();
					mMap.put("view1",m4);
					mMap.put("view2", tongJiItem.getShiftTime());
					qingjiaArrayList.add(mMap);
				}
			}
			else {
				list3.setVisibility(View.VISIBLE);
				qingjiaSum.setCompoundDrawables(null, null, null, null);
				ly_qingjia.setEnabled(false);
			}
			qingjiaSimpleAdapter = new SimpleAdapter(DaKaMainActivity.this, qingjiaArrayList, R.layout.tongji_qingjia_list_item,
					new String[]{"view1","view2"}, new int[]{R.id.view1,R.id.view2}) {
			};
			qingjiaSimpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(android.view.View view, Object data,
											String textRepresentation) {
					int id = view.getId();
					switch (id) {
						case R.id.view1:
							M4Adapter m4 = (M4Adapter) data;
							TextView tv = (TextView) view;
							String temp = ((TongJiList)m4.getM1()).getHours();
							tv.setText(setNumColor(temp));
							break;

						default:
							return false;
					}
					return true;
				}
			});
			list3.setAdapter(qingjiaSimpleAdapter);

			// Late rows carry a fixed label and the minute count. With no ViewBinder, all three
			// views are bound as text by SimpleAdapter.
			chidaoList = _result.getChidaoList();
			chidaoArrayList = new ArrayList<Map<String,Object>>();
			if (chidaoList != null && !chidaoList.isEmpty()) {
				list4.setVisibility(View.GONE);
				tv_chidao.setCompoundDrawables(null, null, right_down, null);
				ly_chidao.setEnabled(true);
				for (int i=0; i<chidaoList.size(); i++) {
					TongJiList tongJiItem = chidaoList.get(i);
					M4Adapter m4 = new M4Adapter();
					m4.setM1(tongJiItem);
					m4.setM2(i);
					Map<String, Object> mMap = new HashMap<String, Object>();
					mMap.put("view1",tongJiItem.getShiftTime());
					mMap.put("view2", "迟到");
					mMap.put("view3", tongJiItem.getMinutes());
					chidaoArrayList.add(mMap);
				}
			}
			else {
				list4.setVisibility(View.VISIBLE);
				tv_chidao.setCompoundDrawables(null, null, null, null);
				ly_chidao.setEnabled(false);
			}
			chidaoSimpleAdapter = new SimpleAdapter(DaKaMainActivity.this, chidaoArrayList, R.layout.tongji_cdzt_list_item,
					new String[]{"view1","view2","view3"}, new int[]{R.id.view1,R.id.view2,R.id.view3}) {
			};
			list4.setAdapter(chidaoSimpleAdapter);

			// Early-departure rows reuse the late-arrival layout and key layout. Only the label
			// text and the source list differ.
			zaotuiList = _result.getZaotuiList();
			zaotuiArrayList = new ArrayList<Map<String,Object>>();
			if (zaotuiList != null && !zaotuiList.isEmpty()) {
				list5.setVisibility(View.GONE);
				tv_zaotui.setCompoundDrawables(null, null, right_down, null);
				ly_zaotui.setEnabled(true);
				for (int i=0; i<zaotuiList.size(); i++) {
					TongJiList tongJiItem = zaotuiList.get(i);
					M4Adapter m4 = new M4Adapter();
					m4.setM1(tongJiItem);
					m4.setM2(i);
					Map<String, Object> mMap = new HashMap<String, Object>();
					mMap.put("view1",tongJiItem.getShiftTime());
					mMap.put("view2", "早退");
					mMap.put("view3", tongJiItem.getMinutes());
					zaotuiArrayList.add(mMap);
				}
			}
			else {
				list5.setVisibility(View.VISIBLE);
				tv_zaotui.setCompoundDrawables(null, null, null, null);
				ly_zaotui.setEnabled(false);
			}
			zaotuiSimpleAdapter = new SimpleAdapter(DaKaMainActivity.this, zaotuiArrayList, R.layout.tongji_cdzt_list_item,
					new String[]{"view1","view2","view3"}, new int[]{R.id.view1,R.id.view2,R.id.view3}) {
			};
			list5.setAdapter(zaotuiSimpleAdapter);
		}
	};

	/**
	 * Shared service taken from the HappyApp instance. The listener is registered in initLocation.
	 * The service is started in onStart and again whenever a clockable row binds, and is stopped
	 * in onDestroy.
	 */
	private LocationService locationService;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.daka_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView)getWindow().findViewById(R.id.top_title);
		topTitle.setText("个人打卡");
		// Bounds are set from the drawable's minimum size because setCompoundDrawables uses the
		// bounds as given.
		right_up =  getResources().getDrawable(R.drawable.up);
		right_up.setBounds(0, 0, right_up.getMinimumWidth(), right_up.getMinimumHeight());
		right_down =  getResources().getDrawable(R.drawable.down);
		right_down.setBounds(0, 0, right_down.getMinimumWidth(), right_down.getMinimumHeight());
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mWidth = metric.widthPixels;
		// Taken from the application context so the WifiManager holds no reference to this
		// activity.
		mWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		
		initbottomImg();
		initLocation();
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		initUI();
		initdata();

		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// The geocoder is created after initLocation has registered mListener, and mListener calls
		// mSearch.reverseGeoCode on each accepted fix.
		mSearch.setOnGetGeoCodeResultListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		locationService.start();
	}

	/**
	 * Registers mListener, then picks the location option from the "from" extra. A missing extra
	 * reads as 0 and gets the default option, 1 gets getOption(), and any other value leaves the
	 * service's current option unchanged.
	 */
	private void initLocation() {
		locationService = ((HappyApp)getApplication()).locationService;
		//注册监听
		locationService.registerListener(mListener);
		int type = getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		}
		else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		
	}
		
	/**
	 * Fills the three tab headers from HappyApp's static user fields and sets each tab's starting
	 * date: today for clock-in, the current month for the other two.
	 */
	private void initdata() {
		clockData = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		daka_tv_name.setText(HappyApp.realName);
		daka_date.setText(clockData);
		// Each header starts its own avatar download. With no thumbnail URL, sex 1 gets the male
		// placeholder and any other value gets the female one.
		if(HappyApp.userThumb!= null && HappyApp.userThumb.length() >0){
			HttpUtil.loadImage(HappyApp.userThumb, new HttpUtil.ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					// A failed download passes a null bitmap; the header then keeps whatever image
					// it already had.
					if(bitmap!=null){
						daka_img_head.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
					}
					
				}
			});
		}
		else {
			if(HappyApp.sex == 1){
				daka_img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
			}
			else {
				daka_img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_woman));
			}
		}

		buka_clockData = new SimpleDateFormat("yyyy-MM").format(new Date());
		buka_tv_name.setText(HappyApp.realName);
		buka_date.setText(buka_clockData);
		if(HappyApp.userThumb!= null && HappyApp.userThumb.length() >0){
			HttpUtil.loadImage(HappyApp.userThumb, new HttpUtil.ImageCallback() {

				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null){
						buka_img_head.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
					}

				}
			});
		}
		else {
			if(HappyApp.sex == 1){
				buka_img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
			}
			else {
				buka_img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_woman));
			}
		}


		tongji_clockData = new SimpleDateFormat("yyyy-MM").format(new Date());
		tongji_tv_name.setText(HappyApp.realName);
		tongji_tv_bumen.setText(HappyApp.DeptName);
		// An empty post makes the label INVISIBLE rather than GONE, so the header layout keeps its
		// space.
		if(TextUtils.isEmpty(HappyApp.post)){
			tongji_tv_zhiwu.setVisibility(View.INVISIBLE);
		}
		else {
			tongji_tv_zhiwu.setVisibility(View.VISIBLE);
			tongji_tv_zhiwu.setText(HappyApp.post);
		}
		tongji_date.setText(tongji_clockData);
		if(HappyApp.userThumb!= null && HappyApp.userThumb.length() >0){
			HttpUtil.loadImage(HappyApp.userThumb, new HttpUtil.ImageCallback() {

				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null){
						tongji_img_head.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
					}

				}
			});
		}
		else {
			if(HappyApp.sex == 1){
				tongji_img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
			}
			else {
				tongji_img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_woman));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ly_nodata.setVisibility(View.GONE);
		ly_nodata1.setVisibility(View.GONE);

		if(kaType == 1){
			getDaKaData();
		}else if(kaType == 2){
			getBuKaData();
		}else if(kaType == 3){
			getTongJiData();
		}
	}

	/**
	 * Shows the loading panel and requests the clock-in data for clockData. The reply arrives on
	 * the main thread in handler.
	 */
	private void getDaKaData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("clockDate", clockData);
		AsyncHttpHelper<DaKaList> asyncHttpHelper = new AsyncHttpHelper<DaKaList>(this, handler, "/myClock", DaKaList.class, params);
		asyncHttpHelper.doGet();
	}
	/**
	 * Same pattern for the fill-clock month. The reply goes to Bhandler.
	 */
	private void getBuKaData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("clockDate", buka_clockData);
		AsyncHttpHelper<DaKaList> asyncHttpHelper = new AsyncHttpHelper<DaKaList>(this, Bhandler, "/fillClockRecord", DaKaList.class, params);
		asyncHttpHelper.doGet();
	}
	/**
	 * The statistics endpoint takes the month under the key dateQuery, not clockDate. The reply
	 * goes to Thandler.
	 */
	private void getTongJiData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", tongji_clockData);
		AsyncHttpHelper<DaKaList> asyncHttpHelper = new AsyncHttpHelper<DaKaList>(this, Thandler, "/userKaiqinStatistics", DaKaList.class, params);
		asyncHttpHelper.doGet();
	}
	
	/**
	 * Shows the full bitmap in a CustomDialog through ViewArea, filling the dialog area.
	 * ll_viewArea, parm and viewArea are fields that each call overwrites with the new dialog's
	 * views.
	 */
	private void showImg(final Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		LayoutInflater flater = LayoutInflater.from(this);
		View view = flater.inflate(R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView)view.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(DaKaMainActivity.this, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(view);
		builder.show();
		close_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});
	}

	/**
	 * Looks up every view of the three tabs and registers this activity for the tab buttons, the
	 * three date labels and the five statistics rows. The handlers dereference these fields, so
	 * this must run before any data arrives.
	 */
	private void initUI() {
		ly_daka = (LinearLayout) findViewById(R.id.ly_daka);
		ly_buka = (LinearLayout) findViewById(R.id.ly_buka);
		ly_tongji = (LinearLayout) findViewById(R.id.ly_tongji);
		bottom_daka = (TextView) findViewById(R.id.bottom_daka);
		bottom_buka = (TextView) findViewById(R.id.bottom_buka);
		bottom_tongji = (TextView) findViewById(R.id.bottom_tongji);

		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		ly_nodata1 = (LinearLayout) findViewById(R.id.ly_nodata1);
		tv_nodata1 = (TextView) findViewById(R.id.activity_nodata_tv1);

		daka_img_head = (ImageView) findViewById(R.id.daka_img_head);
		daka_tv_name = (TextView) findViewById(R.id.daka_tv_name);
		daka_date = (TextView) findViewById(R.id.daka_date);
		daka_banci_list = (ListView4ScrollView) findViewById(R.id.daka_banci_list);

		qingjia_ly = (LinearLayout) findViewById(R.id.qingjia_ly);
		leavedatestart = (TextView) findViewById(R.id.leavedatestart);
		leavedateend = (TextView) findViewById(R.id.leavedateend);
		leavedateshichang = (TextView) findViewById(R.id.leavedateshichang);

		buka_img_head = (ImageView) findViewById(R.id.buka_img_head);
		buka_tv_name = (TextView) findViewById(R.id.buka_tv_name);
		buka_date = (TextView) findViewById(R.id.buka_date);
		buka_banci_list = (ListView4ScrollView) findViewById(R.id.buka_banci_list);

		tongji_img_head = (ImageView) findViewById(R.id.tongji_img_head);
		tongji_tv_name = (TextView) findViewById(R.id.tongji_tv_name);
		tongji_tv_bumen = (TextView) findViewById(R.id.tongji_tv_bumen);
		tongji_tv_zhiwu = (TextView) findViewById(R.id.tongji_tv_zhiwu);
		tongji_date = (TextView) findViewById(R.id.tongji_date);
		zhengchangDay = (TextView) findViewById(R.id.zhengchangDay);
		quekaSum = (TextView) findViewById(R.id.quekaSum);
		qingjiaSum = (TextView) findViewById(R.id.qingjiaSum);
		tv_chidao = (TextView) findViewById(R.id.tv_chidao);
		tv_zaotui = (TextView) findViewById(R.id.tv_zaotui);
		list1 = (ListView4ScrollView) findViewById(R.id.list1);
		list2 = (ListView4ScrollView) findViewById(R.id.list2);
		list3 = (ListView4ScrollView) findViewById(R.id.list3);
		list4 = (ListView4ScrollView) findViewById(R.id.list4);
		list5 = (ListView4ScrollView) findViewById(R.id.list5);
		ly_zhengchang = (LinearLayout) findViewById(R.id.ly_zhengchang);
		ly_queka = (LinearLayout) findViewById(R.id.ly_queka);
		ly_qingjia = (LinearLayout) findViewById(R.id.ly_qingjia);
		ly_chidao = (LinearLayout) findViewById(R.id.ly_chidao);
		ly_zaotui = (LinearLayout) findViewById(R.id.ly_zaotui);
		
		bottom_daka.setOnClickListener(this);
		bottom_buka.setOnClickListener(this);
		bottom_tongji.setOnClickListener(this);
		daka_date.setOnClickListener(this);
		buka_date.setOnClickListener(this);
		tongji_date.setOnClickListener(this);
		ly_zhengchang.setOnClickListener(this);
		ly_queka.setOnClickListener(this);
		ly_qingjia.setOnClickListener(this);
		ly_chidao.setOnClickListener(this);
		ly_zaotui.setOnClickListener(this);
	}
	
	/**
	 * Loads the active and grey icon of each tab and sets their bounds, so onClick can swap them
	 * with setCompoundDrawables.
	 */
	private void initbottomImg() {
		daka_on = getResources().getDrawable(R.drawable.daka);
		daka_off = getResources().getDrawable(R.drawable.daka_gray);
		daka_on.setBounds(0, 0, daka_on.getMinimumWidth(), daka_on.getMinimumHeight());
		daka_off.setBounds(0, 0, daka_off.getMinimumWidth(), daka_off.getMinimumHeight());
		buka_on = getResources().getDrawable(R.drawable.buka);
		buka_off = getResources().getDrawable(R.drawable.buka_gray);
		buka_on.setBounds(0, 0, buka_on.getMinimumWidth(), buka_on.getMinimumHeight());
		buka_off.setBounds(0, 0, buka_off.getMinimumWidth(), buka_off.getMinimumHeight());
		tongji_on = getResources().getDrawable(R.drawable.tongji);
		tongji_off = getResources().getDrawable(R.drawable.tongji_gray);
		tongji_on.setBounds(0, 0, tongji_on.getMinimumWidth(), tongji_on.getMinimumHeight());
		tongji_off.setBounds(0, 0, tongji_off.getMinimumWidth(), tongji_off.getMinimumHeight());
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.daka_date:
			showDaKaDateTimePicker();
			break;
		case R.id.buka_date:
			showBaKaDateTimePicker();
			break;
		case R.id.tongji_date:
			showTongJiDateTimePicker();
			break;
		case R.id.bottom_buka:
			ly_daka.setVisibility(View.GONE);
			ly_buka.setVisibility(View.VISIBLE);
			ly_tongji.setVisibility(View.GONE);
			bottom_daka.setCompoundDrawables(null, daka_off, null, null);
			bottom_buka.setCompoundDrawables(null, buka_on, null, null);
			bottom_tongji.setCompoundDrawables(null, tongji_off, null, null);
			bottom_daka.setTextColor(this.getResources().getColor(R.color.menu_color));
			bottom_buka.setTextColor(this.getResources().getColor(R.color.biaotilan));
			bottom_tongji.setTextColor(this.getResources().getColor(R.color.menu_color));
			topTitle.setText("个人补卡");
			kaType = 2;
			getBuKaData();
			break;
		case R.id.bottom_daka:
			ly_daka.setVisibility(View.VISIBLE);
			ly_buka.setVisibility(View.GONE);
			ly_tongji.setVisibility(View.GONE);
			bottom_daka.setCompoundDrawables(null, daka_on, null, null);
			bottom_buka.setCompoundDrawables(null, buka_off, null, null);
			bottom_tongji.setCompoundDrawables(null, tongji_off, null, null);
			bottom_daka.setTextColor(this.getResources().getColor(R.color.biaotilan));
			bottom_buka.setTextColor(this.getResources().getColor(R.color.menu_color));
			bottom_tongji.setTextColor(this.getResources().getColor(R.color.menu_color));
			topTitle.setText("个人打卡");
			kaType = 1;
			getDaKaData();
			break;
		case R.id.bottom_tongji:
			ly_daka.setVisibility(View.GONE);
			ly_buka.setVisibility(View.GONE);
			ly_tongji.setVisibility(View.VISIBLE);
			topTitle.setText("个人统计");
			bottom_daka.setCompoundDrawables(null, daka_off, null, null);
			bottom_buka.setCompoundDrawables(null, buka_off, null, null);
			bottom_tongji.setCompoundDrawables(null, tongji_on, null, null);
			bottom_daka.setTextColor(this.getResources().getColor(R.color.menu_color));
			bottom_buka.setTextColor(this.getResources().getColor(R.color.menu_color));
			bottom_tongji.setTextColor(this.getResources().getColor(R.color.biaotilan));
			kaType = 3;
			getTongJiData();
			break;
		case R.id.ly_zhengchang:
			// These rows are disabled by Thandler when their list is empty, so this toggle only
			// runs for lists that have rows.
			if (tj1) {
				tj1a();
			}
			else {
				tj1b();
			}
			break;
		case R.id.ly_queka:
			if (tj2) {
				tj2a();
			}
			else {
				tj2b();
			}
			break;
		case R.id.ly_qingjia:
			if (tj3) {
				tj3a();
			}
			else {
				tj3b();
			}
			break;
		case R.id.ly_chidao:
			if (tj4) {
				tj4a();
			}
			else {
				tj4b();
			}
			break;
		case R.id.ly_zaotui:
			if (tj5) {
				tj5a();
			}
			else {
				tj5b();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The a/b method pairs collapse or expand one statistics list: a clears the flag, shows the
	 * down arrow and hides the list; b sets the flag, shows the up arrow and shows the list.
	 */
	private void tj1a() {
		tj1 = false;
		zhengchangDay.setCompoundDrawables(null, null, right_down, null);
		list1.setVisibility(View.GONE);
	}
	
	private void tj1b() {
		tj1 = true;
		zhengchangDay.setCompoundDrawables(null, null, right_up, null);
		list1.setVisibility(View.VISIBLE);
	}
	
	private void tj2a() {
		tj2 = false;
		quekaSum.setCompoundDrawables(null, null, right_down, null);
		list2.setVisibility(View.GONE);
	}
	
	private void tj2b() {
		tj2 = true;
		quekaSum.setCompoundDrawables(null, null, right_up, null);
		list2.setVisibility(View.VISIBLE);
	}
	
	private void tj3a() {
		tj3 = false;
		qingjiaSum.setCompoundDrawables(null, null, right_down, null);
		list3.setVisibility(View.GONE);
	}
	
	private void tj3b() {
		tj3 = true;
		qingjiaSum.setCompoundDrawables(null, null, right_up, null);
		list3.setVisibility(View.VISIBLE);
	}
	
	private void tj4a() {
		tj4 = false;
		tv_chidao.setCompoundDrawables(null, null, right_down, null);
		list4.setVisibility(View.GONE);
	}
	
	private void tj4b() {
		tj4 = true;
		tv_chidao.setCompoundDrawables(null, null, right_up, null);
		list4.setVisibility(View.VISIBLE);
	}
	
	private void tj5a() {
		tj5 = false;
		tv_zaotui.setCompoundDrawables(null, null, right_down, null);
		list5.setVisibility(View.GONE);
	}
	
	private void tj5b() {
		tj5 = true;
		tv_zaotui.setCompoundDrawables(null, null, right_up, null);
		list5.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Month picker for the statistics tab. The day wheel is hidden, and confirm formats only year
	 * and month through getBuKaDateStr, stores the result in tongji_clockData and reloads.
	 */
	private void showTongJiDateTimePicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		// Months with 31 days and months with 30 days, as strings, so a 1-based month number
		// turned into a string can be looked up. Every other month is February.
		String[] month_arr1 = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] month_arr2 = new String[] { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(month_arr1);
		final List<String> list_little = Arrays.asList(month_arr2);
		
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据

		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		// Starts on the current year. For example 2024 minus START_YEAR 1920 gives index 104.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Calendar.MONTH is 0-based and the month wheel lists 1 to 12, so the month value is
		// directly the wheel index. For example March is 2 and shows as 3.
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setVisibility(View.GONE);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
		dateDiscription.setText("选择日期");
		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A year change affects only February, so the day range is recomputed from the
				// month wheel together with the new year.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("选择日期");
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the month wheel index, so adding 1 gives the calendar month looked
				// up in the two lists. The year comes from the year wheel index plus START_YEAR.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("选择日期");
			}
		};
		//添加"日"监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("选择日期");
			}
		};
		// Registered after the initial adapters are set, so the setup calls above do not trigger
		// these listeners.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 根据屏幕密度来指定选择器字体的大小
		  int textSize = 0;
		  // Text sizes come from dimension resources and are assigned to public fields of each
		  // wheel. Labels reuse the LDate size.
		  textSize = (int)this.getResources().getDimension(R.dimen.cDate_font_size);
		  wv_day.CURRENT_TEXT_SIZE = textSize;
		  wv_month.CURRENT_TEXT_SIZE = textSize;
		  wv_year.CURRENT_TEXT_SIZE = textSize;
		  textSize = (int)this.getResources().getDimension(R.dimen.nDate_font_size);
		  wv_day.NEXT_TEXT_SIZE = textSize;
		  wv_month.NEXT_TEXT_SIZE = textSize;
		  wv_year.NEXT_TEXT_SIZE = textSize;
		  textSize = (int)this.getResources().getDimension(R.dimen.LDate_font_size);
		  wv_day.LAST_TEXT_SIZE = textSize;
		  wv_month.LAST_TEXT_SIZE = textSize;
		  wv_year.LAST_TEXT_SIZE = textSize;
		  textSize = (int)this.getResources().getDimension(R.dimen.LDate_font_size);
		  wv_day.LABEL_SIZE = textSize;
		  wv_month.LABEL_SIZE = textSize;
		  wv_year.LABEL_SIZE = textSize;
		
		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		// 确定
		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With isFlag false only year and month are formatted. For example indices 104 and
				// 2 give "2024-03", which becomes the new query month.
				String date = getBuKaDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),false);
				dateDiscription.setText("选择日期");
				dialog.dismiss();
				tongji_clockData = date;
				getTongJiData();
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();

		// The dialog is pinned to the bottom of the screen at full width, with the decor padding
		// removed so it reaches the screen edges.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
	}

	/**
	 * Same month picker as the statistics one, but confirm writes buka_clockData and reloads the
	 * fill-clock list.
	 */
	private void showBaKaDateTimePicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		String[] month_arr1 = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] month_arr2 = new String[] { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(month_arr1);
		final List<String> list_little = Arrays.asList(month_arr2);
		
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout, null);

		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);

		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setVisibility(View.GONE);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);

		dateDiscription.setText("选择日期");

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("选择日期");
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("选择日期");
			}
		};
		//添加"日"监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("选择日期");
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 根据屏幕密度来指定选择器字体的大小
		  int textSize = 0;
		  textSize = (int)this.getResources().getDimension(R.dimen.cDate_font_size);
		  wv_day.CURRENT_TEXT_SIZE = textSize;
		  wv_month.CURRENT_TEXT_SIZE = textSize;
		  wv_year.CURRENT_TEXT_SIZE = textSize;
		  textSize = (int)this.getResources().getDimension(R.dimen.nDate_font_size);
		  wv_day.NEXT_TEXT_SIZE = textSize;
		  wv_month.NEXT_TEXT_SIZE = textSize;
		  wv_year.NEXT_TEXT_SIZE = textSize;
		  textSize = (int)this.getResources().getDimension(R.dimen.LDate_font_size);
		  wv_day.LAST_TEXT_SIZE = textSize;
		  wv_month.LAST_TEXT_SIZE = textSize;
		  wv_year.LAST_TEXT_SIZE = textSize;
		  textSize = (int)this.getResources().getDimension(R.dimen.LDate_font_size);
		  wv_day.LABEL_SIZE = textSize;
		  wv_month.LABEL_SIZE = textSize;
		  wv_year.LABEL_SIZE = textSize;
		  
		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		// 确定
		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String date = getBuKaDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),false);
				dateDiscription.setText("选择日期");
				dialog.dismiss();
				buka_clockData = date;
				getBuKaData();
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * Day picker for the clock-in tab. Unlike the two month pickers, the day wheel stays visible
	 * here.
	 */
	private void showDaKaDateTimePicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		String[] month_arr1 = new String[] { "1", "3", "5", "7", "8", "10", "12" };
		String[] month_arr2 = new String[] { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(month_arr1);
		final List<String> list_little = Arrays.asList(month_arr2);
		
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据

		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The day index is the day minus 1, so the 15th sits at index 14.
		wv_day.setCurrentItem(day - 1);
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
		dateDiscription.setText("选择日期");
		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("选择日期");
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("选择日期");
			}
		};
		//添加"日"监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("选择日期");
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 根据屏幕密度来指定选择器字体的大小
		  int textSize = 0;
		  textSize = (int)this.getResources().getDimension(R.dimen.cDate_font_size);
		  wv_day.CURRENT_TEXT_SIZE = textSize;
		  wv_month.CURRENT_TEXT_SIZE = textSize;
		  wv_year.CURRENT_TEXT_SIZE = textSize;
		  textSize = (int)this.getResources().getDimension(R.dimen.nDate_font_size);
		  wv_day.NEXT_TEXT_SIZE = textSize;
		  wv_month.NEXT_TEXT_SIZE = textSize;
		  wv_year.NEXT_TEXT_SIZE = textSize;
		  textSize = (int)this.getResources().getDimension(R.dimen.LDate_font_size);
		  wv_day.LAST_TEXT_SIZE = textSize;
		  wv_month.LAST_TEXT_SIZE = textSize;
		  wv_year.LAST_TEXT_SIZE = textSize;
		  textSize = (int)this.getResources().getDimension(R.dimen.LDate_font_size);
		  wv_day.LABEL_SIZE = textSize;
		  wv_month.LABEL_SIZE = textSize;
		  wv_year.LABEL_SIZE = textSize;
		
		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		// 确定
		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Confirm formats the full date without a weekday. For example indices 104, 2 and
				// 4 give "2024-03-05", which becomes clockData for the next /myClock request.
				String date = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),false);
				dateDiscription.setText("选择日期");
				dialog.dismiss();
				clockData = date;
				getDaKaData();
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
	
	// 获取日期字符串，isFlag 为 true 时附加星期
	private String getDateStr(int year_index, int month_index, int day_index, boolean isFlag) {
		DecimalFormat df = new DecimalFormat("00");
		String y_index = String.valueOf(year_index + START_YEAR);
		String m_index = df.format(month_index + 1);
		String d_index = df.format(day_index + 1);
		String dataStr = y_index + "-" + m_index + "-" + d_index;
		if (isFlag) {
			Calendar c = Calendar.getInstance();
			// Calendar months are 0-based, so the month index is passed as is and only the day
			// gets 1 added. Hours and minutes keep their current values, which does not change the
			// weekday.
			c.set(year_index + START_YEAR, month_index, day_index + 1);
			int weekDay = c.get(Calendar.DAY_OF_WEEK);
			// Index 0 is an empty entry because DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
			// The range check keeps the array access in bounds.
			String[] weekDays = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
			if (weekDay > 0 && weekDay < 8) {
				dataStr += (" " + weekDays[weekDay]);
			}
		}
		return dataStr;
	}
	
	/**
	 * Month-only variant that returns yyyy-MM. For example indices 104 and 11 give "2024-12". With
	 * isFlag it still appends the weekday of the day index, even though the day is not in the
	 * string.
	 */
	private String getBuKaDateStr(int year_index, int month_index, int day_index, boolean isFlag) {
		DecimalFormat df = new DecimalFormat("00");
		String y_index = String.valueOf(year_index + START_YEAR);
		String m_index = df.format(month_index + 1);
		String dataStr = y_index + "-" + m_index;
		if (isFlag) {
			Calendar c = Calendar.getInstance();
			c.set(year_index + START_YEAR, month_index, day_index + 1);
			int weekDay = c.get(Calendar.DAY_OF_WEEK);
			String[] weekDays = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
			if (weekDay > 0 && weekDay < 8) {
				dataStr += (" " + weekDays[weekDay]);
			}
		}
		return dataStr;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	/**
	 * Renders the /myClock reply: stores the attendance method and Wi-Fi list, shows or hides the
	 * leave panel, and rebuilds the shift list. Its ViewBinder decides per row which panels show
	 * and what the clock button does.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			DaKaList _result = (DaKaList) b.getSerializable("result");
			if (_result == null) {
				int errorNum = b.getInt("errorNum");
				String errorMessage = b.getString("msg");
				alarmError(3, errorMessage);
				return;
			}
			daka_date.setText(clockData);
			
			// Refreshed on every reply, so a clock-button tap uses the method and Wi-Fi list of
			// the most recently loaded day.
			isAdd = _result.getType();
			wifiItems = _result.getWifiList();
			// The leave panel shows only when a leave duration is present. TextUtils.isEmpty
			// treats null as empty as well.
			if(TextUtils.isEmpty(_result.getLeaveHour())){
				qingjia_ly.setVisibility(View.GONE);
			}else {
				qingjia_ly.setVisibility(View.VISIBLE);
				leavedatestart.setText("请假开始时间："+_result.getDateStartLeave());
				leavedateend.setText("请假结束时间："+_result.getDateEndLeave());
				leavedateshichang.setText("请假时长："+_result.getLeaveHour());
			}

			daKaItems = _result.getBanciList();
			arrayList = new ArrayList<Map<String,Object>>();
			// An empty or missing shift list hides the list and shows the no-data message, which
			// says the user has not joined an attendance group and cannot clock in.
			if (daKaItems != null && !daKaItems.isEmpty()) {
				daka_banci_list.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				for (int i=0; i<daKaItems.size(); i++) {
					DaKaItem daKaItem = daKaItems.get(i);
					M4Adapter m4 = new M4Adapter();
					m4.setM1(daKaItem);
					m4.setM2(i);
					Map<String, Object> mMap = new HashMap<String, Object>();
					// Most keys hold the same wrapper so the binder can read any field of the
					// row's item. view2, view6, view7, view9, view15, view16 and view20 hold plain
					// values, which SimpleAdapter binds as text.
					mMap.put("view1", m4);
					mMap.put("view2", daKaItem.getShiftTime());
					mMap.put("view3", m4);
					mMap.put("view4", m4);
					mMap.put("view5", m4);
					// A null add time becomes an empty string instead of being passed to
					// SimpleDateFormat.format.
					mMap.put("view6", daKaItem.getAddTime() !=null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(daKaItem.getAddTime()):"");
					mMap.put("view7", daKaItem.getLocationAddress());
					mMap.put("view8", m4);
					mMap.put("view9", daKaItem.getDescriptions());
					mMap.put("view10", m4);
					mMap.put("view11", m4);
					mMap.put("view12", m4);
					mMap.put("view13", m4);
					mMap.put("view14", m4);
					mMap.put("view15", daKaItem.getIllegalDate()+"分钟");
					mMap.put("view16", daKaItem.getFillDescriptions());
					mMap.put("view17", m4);
					mMap.put("view18", m4);
					mMap.put("view19", m4);
					mMap.put("view20", daKaItem.getFailDescriptions());
					mMap.put("view21", m4);
					mMap.put("view22", m4);
					arrayList.add(mMap);
				}
			}
			else {
				daka_banci_list.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("您尚未加入考勤组，无法进行打卡");
			}

			// The 22 keys and 22 view ids pair by position. For example view3 goes to statusStr
			// and view15 goes to sc_time, so adding or removing a key means changing both arrays
			// at the same index.
			simpleAdapter = new SimpleAdapter(DaKaMainActivity.this, arrayList, R.layout.daka_banci_list_item,
					new String[]{"view1","view2","view3","view4","view5","view6",
					"view7","view8","view9","view10","view11","view12","view13",
					"view14","view15","view16","view17","view18","view19",
					"view20","view21","view22"}, new int[]{R.id.type_name,
					R.id.shifttime,R.id.statusStr,R.id.btn_daka,R.id.ly_content,R.id.addTime,
					R.id.locationAddress,R.id.ly_descriptions,R.id.tv_descriptions,R.id.ly_clockImg,R.id.clockImg,
					R.id.ly_buka_content,R.id.tv_sc,R.id.ly_sc,R.id.sc_time,R.id.fillDescriptions,
					R.id.ly_fillimg,R.id.img_fill,R.id.ly_fail,R.id.tv_fail,R.id.ly_daka_content,R.id.ly_queka}){};
			// Every id handled in the switch returns true, so SimpleAdapter does not also bind it.
			// Unlisted ids, such as shifttime and addTime, fall to default returning false and are
			// bound as text.
			simpleAdapter.setViewBinder(new ViewBinder() {
				
						@Override
						public boolean setViewValue(final View view, Object data,
								String textRepresentation) {
							int id = view.getId();
							switch (id) {
									case R.id.type_name:
										M4Adapter m4 = (M4Adapter) data;
										int type =  ((DaKaItem)m4.getM1()).getType();
										String type_name = ((DaKaItem)m4.getM1()).getShiftName();
										TextView title = (TextView) view;
										title.setText(type_name +"");
									break;
									case R.id.statusStr:
										M4Adapter m4_state = (M4Adapter) data;
										// Status label by doType: 1 hides it. 2 or 6 shows it with
										// one background, or with the second background when the
										// text is the late or early label. 3, 4 and 5 always use
										// the second background. Other values leave the view as it
										// was.
										int doType =  ((DaKaItem)m4_state.getM1()).getDoType();
										String status_str = ((DaKaItem)m4_state.getM1()).getStatusStr();
										String st_color = ((DaKaItem)m4_state.getM1()).getColorValue();
										TextView status_str_view = (TextView) view;
										if(doType == 1){
											status_str_view.setVisibility(View.GONE);
										}
										else if (doType == 2 || doType == 6) {
											status_str_view.setVisibility(View.VISIBLE);
											status_str_view.setText(status_str);
											status_str_view.setTextColor(Color.parseColor(st_color));
											if(!status_str.equals("早退") && !status_str.equals("迟到")){
												status_str_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
											}
											else {
												status_str_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_hong));
											}
											
										}
										else if(doType==3||doType==4||doType==5){
											status_str_view.setVisibility(View.VISIBLE);
											status_str_view.setText(status_str);
											status_str_view.setTextColor(Color.parseColor(st_color));
											status_str_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_hong));
										}
										break;
									// Button by doType: 1 clocks in; 2 is a disabled "已打卡"; 3 only
									// shows a toast that pay is settled; 4 opens BuKaActivity for
									// this shift; 5 and 6 open the existing fill-clock detail
									// through bukaDetail.
									case R.id.btn_daka:
										final M4Adapter m4_1 = (M4Adapter) data;
										int doType1 =  ((DaKaItem)m4_1.getM1()).getDoType();
										final Button btn = (Button) view;
										if(doType1 == 1){
											btn.setText("打卡");
											// Binding a clockable row starts the location service
											// again, so a fresh fix can arrive before the user
											// taps.
											locationService.start();
											btn.setEnabled(true);
											btn.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													// Row values are copied into fields because the
													// check that finally starts DakaAddActivity may run
													// later in a Handler, after this listener has
													// returned.
													typeId=((DaKaItem)m4_1.getM1()).getType();
													dataId=((DaKaItem)m4_1.getM1()).getDataId();
													dakaDate=daka_date.getText().toString();//打卡时间则为选中的时间 clockData
													// isAdd 1 accepts Wi-Fi only and 2 accepts location
													// only. Any other value tries Wi-Fi first, then
													// location, and with neither available offers the
													// method choice dialog.
													if(isAdd==1){
														if (NetworkUtils.isWifiConnected(DaKaMainActivity.this)) {
															checkWifi();
														}else{
															selfOnlyDialog = new SelfOnlyDialog(DaKaMainActivity.this);
															selfOnlyDialog.setTitle("提示");
															selfOnlyDialog.setMessage("请连接指定的考勤Wi-Fi");
															selfOnlyDialog.setYesOnclickListener("知道了",new SelfOnlyDialog.onYesOnlyOnclickListener() {
																@Override
																public void onYesOnlyClick() {
																	selfOnlyDialog.dismiss();
																}
															});
															selfOnlyDialog.show();
														}
													}else if (isAdd==2) {
														// An empty address means no fix has reached
														// mListener yet, so the user is told to check
														// location permission instead of sending empty
														// coordinates.
														if (TextUtils.isEmpty(locationAddress)) {
															selfOnlyDialog = new SelfOnlyDialog(DaKaMainActivity.this);
															selfOnlyDialog.setTitle("提示");
															selfOnlyDialog.setMessage("请检查是否打开定位权限");
															selfOnlyDialog.setYesOnclickListener("知道了",new SelfOnlyDialog.onYesOnlyOnclickListener() {
																@Override
																public void onYesOnlyClick() {
																	selfOnlyDialog.dismiss();
																}
															});
															selfOnlyDialog.show();
														}else {
															checkLoc();
														}														
													}else {
														if (NetworkUtils.isWifiConnected(DaKaMainActivity.this)) {																
															checkWifi1();
														}else {															
															if (TextUtils.isEmpty(locationAddress)) {															
																DialogUtilDaka.showItemSelectDialog(DaKaMainActivity.this, mWidth, onIllegalListener, Items);
															}else{	
																checkLoc1();
															}
														}
													}
												}
											});
											btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
										}
										else if (doType1 == 2) {
											btn.setText("已打卡");
											btn.setTextColor(getResources().getColor(R.color.black1));
											btn.setEnabled(false);
											btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray1));
										}
										else if(doType1 == 3){
											btn.setText("补卡");
											btn.setEnabled(true);
											btn.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													Toast.makeText(DaKaMainActivity.this, "工资已结算,无法进行打卡操作", Toast.LENGTH_SHORT).show();			
												}
											});
											btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray));
										}
										else if(doType1 == 4){
											btn.setText("补卡");
											btn.setEnabled(true);
											btn.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													Intent intent = new Intent();
										            intent.setClass(DaKaMainActivity.this, BuKaActivity.class);
										            // Uses clockData, the selected day, rather than
										            // today, so a fill-clock request can target an
										            // earlier date picked in the day picker.
										            intent.putExtra("buka_date", clockData);
										            intent.putExtra("buka_time", ((DaKaItem)m4_1.getM1()).getShiftTime());
										            intent.putExtra("buka_type", "" + ((DaKaItem)m4_1.getM1()).getType());
										            intent.putExtra("dataId", "" + ((DaKaItem)m4_1.getM1()).getDataId());
										            startActivity(intent);
												}
											});
											btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
										}
										else if(doType1 == 5){
											btn.setText("补卡中");
											btn.setEnabled(true);
											// The row index goes into the tag. bukaDetail reads it
											// back to fetch the item from daKaItems.
											btn.setTag((Integer)m4_1.getM2());
											btn.setOnClickListener(bukaDetail);
											btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
										}
										else if (doType1== 6) {
											btn.setText("已补卡>");
											btn.setEnabled(true);
											btn.setTextColor(getResources().getColor(R.color.black1));
											btn.setTag((Integer)m4_1.getM2());
											btn.setOnClickListener(bukaDetail);
											btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray1));
										}
									break;
									case R.id.ly_content:
										M4Adapter m4_2 = (M4Adapter) data;
										int doType2 =  ((DaKaItem)m4_2.getM1()).getDoType();
										// The recorded-punch section is hidden when nothing has
										// been punched yet (doType 1) or when pay is settled
										// (doType 3).
										if(doType2 == 1 || doType2 == 3){
											view.setVisibility(View.GONE);
										}
										else
											view.setVisibility(View.VISIBLE);
									break;
									case R.id.ly_descriptions:
										M4Adapter m4_3 = (M4Adapter) data;
										String ly_descriptions =  ((DaKaItem)m4_3.getM1()).getDescriptions();
										if(TextUtils.isEmpty(ly_descriptions)){
											view.setVisibility(View.GONE);
										}
										else
											view.setVisibility(View.VISIBLE);
									break;
									case R.id.ly_clockImg:
										final M4Adapter m4_4 = (M4Adapter) data;
										String ly_clockImg =  ((DaKaItem)m4_4.getM1()).getClockImg();
										final LinearLayout ly_clockImg_view = (LinearLayout) view;
										if(TextUtils.isEmpty(ly_clockImg)){
											ly_clockImg_view.setVisibility(View.GONE);
										}
										else
											ly_clockImg_view.setVisibility(View.VISIBLE);
									break;
									case R.id.clockImg:
										M4Adapter m4_12 = (M4Adapter) data;
										final String clockImg =  ((DaKaItem)m4_12.getM1()).getClockImg();
										final ImageView img_clock_view = (ImageView) view;
										// The URL is stored as the tag, and the callback draws
										// only if the tag still equals the loaded URL. This keeps
										// a recycled row from showing a previous row's image. The
										// image is drawn as a 50 by 60 thumbnail.
										if(clockImg != null){
											img_clock_view.setTag(clockImg);
											HttpUtil.loadImage(clockImg, new HttpUtil.ImageCallback() {
												
												@Override
												public void imageLoaded(Bitmap bitmap, String imageUrl) {
													if(bitmap!=null && imageUrl.equals(img_clock_view.getTag())){
														Bitmap tp = ThumbnailUtils.extractThumbnail(bitmap,50, 60);
														img_clock_view.setImageBitmap(tp);
													}
													
												}
											});
										}
										
										// A tap reloads the image at full size and opens it in
										// showImg. The same tag check applies, so a row rebound in
										// the meantime shows nothing.
										img_clock_view.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View view) {
												if(clockImg != null){
													img_clock_view.setTag(clockImg);
								    				HttpUtil.loadImage(clockImg, new HttpUtil.ImageCallback() {
								    					
								    					@Override
								    					public void imageLoaded(Bitmap bitmap, String imageUrl) {
								    						if(bitmap!=null && imageUrl.equals(img_clock_view.getTag())){
								    							Bitmap tp = ThumbnailUtils.extractThumbnail(bitmap,50, 60);
								    							bitmap2 = bitmap;
								    							showImg(bitmap);
								    						}
								    						
								    					}
								    				});
												}
												
											}
										});
									break;
									case R.id.ly_buka_content:
										M4Adapter m4_5 = (M4Adapter) data;
										int doType3 =  ((DaKaItem)m4_5.getM1()).getDoType();
										LinearLayout ly_buka_content_view = (LinearLayout) view;
										// Fill-clock details show only for doType 4, 5 and 6, the
										// states that involve a make-up request.
										if(doType3 == 4 || doType3 ==5 || doType3 == 6){
											ly_buka_content_view.setVisibility(View.VISIBLE);
										}
										else
											ly_buka_content_view.setVisibility(View.GONE);
									break;
									case R.id.tv_sc:
										M4Adapter m4_6 = (M4Adapter) data;
										// The label depends on the shift type, not doType: type 1
										// reads as a late duration and any other type as an
										// early-departure duration.
										int doType4 =  ((DaKaItem)m4_6.getM1()).getType();
										TextView tv_sc_view = (TextView) view;
										if(doType4 == 1){
											tv_sc_view.setText("迟到时长：");
										}
										else
											tv_sc_view.setText("早退时长：");
									break;
									case R.id.ly_sc:
										M4Adapter m4_7 = (M4Adapter) data;
										String sc_time =  ((DaKaItem)m4_7.getM1()).getIllegalDate();
										LinearLayout ly_sc_view = (LinearLayout) view;
										if(TextUtils.isEmpty(sc_time)){
											ly_sc_view.setVisibility(View.GONE);
										}
										else
											ly_sc_view.setVisibility(View.VISIBLE);
									break;
									case R.id.ly_fillimg:
										M4Adapter m4_8 = (M4Adapter) data;
										String fillImg =  ((DaKaItem)m4_8.getM1()).getFillImg();
										LinearLayout fillImg_view = (LinearLayout) view;
										if(TextUtils.isEmpty(fillImg)){
											fillImg_view.setVisibility(View.GONE);
										}
										else
											fillImg_view.setVisibility(View.VISIBLE);
									break;
									// Same tag check as the clock image: the thumbnail is drawn
									// only if this view still belongs to the URL that was loaded.
									case R.id.img_fill:
										M4Adapter m4_9 = (M4Adapter) data;
										final String fillImg1 =  ((DaKaItem)m4_9.getM1()).getFillImg();
										final ImageView img_fill_view = (ImageView) view;
										if(!TextUtils.isEmpty(fillImg1)){
											img_fill_view.setTag(fillImg1);
											HttpUtil.loadImage(fillImg1, new HttpUtil.ImageCallback() {
												
												@Override
												public void imageLoaded(Bitmap bitmap, String imageUrl) {
													if(bitmap!=null && imageUrl.equals(img_fill_view.getTag())){
														Bitmap tp = ThumbnailUtils.extractThumbnail(bitmap,50, 60);
														img_fill_view.setImageBitmap(tp);
													}
													
												}
											});
										}
										
										img_fill_view.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View view) {
												if(!TextUtils.isEmpty(fillImg1)){
													img_fill_view.setTag(fillImg1);
								    				HttpUtil.loadImage(fillImg1, new HttpUtil.ImageCallback() {
								    					
								    					@Override
								    					public void imageLoaded(Bitmap bitmap, String imageUrl) {
								    						if(bitmap!=null && imageUrl.equals(img_fill_view.getTag())){
								    							Bitmap tp = ThumbnailUtils.extractThumbnail(bitmap,50, 60);
								    							showImg(bitmap);
								    						}
								    						
								    					}
								    				});
												}
												
											}
										});
									break;
									case R.id.ly_fail:
										M4Adapter m4_10 = (M4Adapter) data;
										String failDescriptions =  ((DaKaItem)m4_10.getM1()).getFailDescriptions();
										LinearLayout fail_view = (LinearLayout) view;
										if(TextUtils.isEmpty(failDescriptions)){
											fail_view.setVisibility(View.GONE);
										}
										else
											fail_view.setVisibility(View.VISIBLE);
									break;
									case R.id.ly_daka_content:
										M4Adapter m4_13 = (M4Adapter) data;
										int doType5 =  ((DaKaItem)m4_13.getM1()).getDoType();
										LinearLayout ly_daka_content_view = (LinearLayout) view;
										// The clock-in section is visible only before and after a
										// normal punch (doType 1 or 2). The make-up states use
										// ly_buka_content instead.
										if(doType5 == 1 || doType5 == 2){
											ly_daka_content_view.setVisibility(View.VISIBLE);
										}
										else
											ly_daka_content_view.setVisibility(View.GONE);
									break;
									case R.id.ly_queka:
									M4Adapter m4_11 = (M4Adapter) data;
									String fillDescriptions =  ((DaKaItem)m4_11.getM1()).getFillDescriptions();
									LinearLayout ly_queka_view = (LinearLayout) view;
									if(TextUtils.isEmpty(fillDescriptions)){
										ly_queka_view.setVisibility(View.GONE);
									}
									else
										ly_queka_view.setVisibility(View.VISIBLE);
								break;
									default:
										return false;
							}
							return true;
						}
					});
					daka_banci_list.setAdapter(simpleAdapter);
		}
	};

	/**
	 * Renders the /fillClockRecord reply: each row shows shift time, formatted add time and a
	 * status colored from the item. Tapping a row opens BuKaDetailActivity with buka set to 2.
	 */
	private Handler Bhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			DaKaList _result = (DaKaList) b.getSerializable("result");
			if (_result == null) {
				int errorNum = b.getInt("errorNum");
				String errorMessage = b.getString("msg");
				alarmError(3, errorMessage);
				return;
			}
			buka_date.setText(buka_clockData);
			buKaItems = _result.getBanciList();
			bukaArrayList = new ArrayList<Map<String,Object>>();
			if (buKaItems != null && !buKaItems.isEmpty()) {
				buka_banci_list.setVisibility(View.VISIBLE);
				ly_nodata1.setVisibility(View.GONE);
				for (int i=0; i<buKaItems.size(); i++) {
					DaKaItem daKaItem = buKaItems.get(i);
					M4Adapter m4 = new M4Adapter();
					m4.setM1(daKaItem);
					m4.setM2(i);
					Map<String, Object> mMap = new HashMap<String, Object>();
					mMap.put("view1", daKaItem.getShiftTime());
					// Unlike the clock-in list, the add time here is formatted without a null
					// check.
					mMap.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(daKaItem.getAddTime()));
					mMap.put("view3", m4);
					bukaArrayList.add(mMap);
				}
			}
			else {
				buka_banci_list.setVisibility(View.GONE);
				ly_nodata1.setVisibility(View.VISIBLE);
				tv_nodata1.setText("暂无记录");
			}

			bukaSimpleAdapter = new SimpleAdapter(DaKaMainActivity.this, bukaArrayList, R.layout.buka_banci_list_item,
					new String[]{"view1","view2","view3"}, new int[]{R.id.buka_list_tv_shiftTime,
					R.id.buka_list_tv_addTime,R.id.buka_list_tv_status}){};
			bukaSimpleAdapter.setViewBinder(new ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					int id = view.getId();
					switch (id) {
						case R.id.buka_list_tv_status:
							M4Adapter m4 = (M4Adapter) data;
							String status_str = ((DaKaItem)m4.getM1()).getStatusStr();
							String st_color = ((DaKaItem)m4.getM1()).getColorValue();
							TextView status_str_view = (TextView) view;
							status_str_view.setText(status_str);
							// The color string comes from the reply. Color.parseColor throws
							// IllegalArgumentException if it is not a valid color.
							status_str_view.setTextColor(Color.parseColor(st_color));
						break;

						default:
							return false;
					}
					return true;
				}
			});
			
			buka_banci_list.setAdapter(bukaSimpleAdapter);
			buka_banci_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent intent = new Intent();
					intent.setClass(DaKaMainActivity.this, BuKaDetailActivity.class);
					// position indexes buKaItems, which is the list this adapter was built from,
					// so row and item stay in step until the next reply replaces both.
					intent.putExtra("oneItem", (Serializable) buKaItems.get(position));
					intent.putExtra("buka", 2);
					startActivity(intent);
				}});
		}
	};
	
	/**
	 * Shared by the doType 5 and 6 buttons. It reads the row index from the button tag and passes
	 * that item, buka 1 and the selected clockData to the detail screen. The index is valid only
	 * while daKaItems is the list that produced the row.
	 */
	private View.OnClickListener bukaDetail = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			intent.setClass(DaKaMainActivity.this, BuKaDetailActivity.class);
			int tag = (Integer) view.getTag();
			intent.putExtra("oneItem", (Serializable) daKaItems.get(tag));
			intent.putExtra("buka", 1);
			intent.putExtra("clockData", clockData);
			startActivity(intent);
		}
	};

	
	/**
	 * The custom title's back button simply finishes the activity.
	 */
	private View.OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	/*****
	 * 
	 * 定位结果回调，重写onReceiveLocation方法
	 * 
	 */
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (null != location
					&& location.getLocType() != BDLocation.TypeServerError) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				lat = String.valueOf(location.getLatitude());
				lon = String.valueOf(location.getLongitude());
				// getAddrStr may return null; the TextUtils.isEmpty checks later treat null the
				// same as an empty address.
				locationAddress = location.getAddrStr();
				sb.append(location.getTime());
				sb.append("\nlocType : ");// 定位类型
				sb.append(location.getLocType());
				sb.append("\nlocType description : ");// *****对应的定位类型说明*****
				sb.append(location.getLocTypeDescription());
				sb.append("\nlatitude : ");// 纬度
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");// 经度
				sb.append(location.getLongitude());
				sb.append("\nradius : ");// 半径
				sb.append(location.getRadius());
				sb.append("\nCountryCode : ");// 国家码
				sb.append(location.getCountryCode());
				sb.append("\nCountry : ");// 国家名称
				sb.append(location.getCountry());
				sb.append("\ncitycode : ");// 城市编码
				sb.append(location.getCityCode());
				sb.append("\ncity : ");// 城市
				sb.append(location.getCity());
				sb.append("\nDistrict : ");// 区
				sb.append(location.getDistrict());
				sb.append("\nStreet : ");// 街道
				sb.append(location.getStreet());
				sb.append("\naddr : ");// 地址信息
				sb.append(location.getAddrStr());
				sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
				sb.append(location.getUserIndoorState());
				sb.append("\nDirection(not all devices have value): ");
				sb.append(location.getDirection());// 方向
				sb.append("\nlocationdescribe: ");
				sb.append(location.getLocationDescribe());// 位置语义化信息
				sb.append("\nPoi: ");// POI信息
				if (location.getPoiList() != null
						&& !location.getPoiList().isEmpty()) {
					for (int i = 0; i < location.getPoiList().size(); i++) {
						Poi poi = (Poi) location.getPoiList().get(i);
						sb.append(poi.getName() + ";");
					}
				}
				if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());// 速度 单位：km/h
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());// 卫星数目
					sb.append("\nheight : ");
					sb.append(location.getAltitude());// 海拔高度 单位：米
					sb.append("\ngps status : ");
					sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
					sb.append("\ndescribe : ");
					sb.append("gps定位成功");

				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
					if (location.hasAltitude()) {// *****如果有海拔高度*****
						sb.append("\nheight : ");
						sb.append(location.getAltitude());// 单位：米
					}
					sb.append("\noperationers : ");// 运营商信息
					sb.append(location.getOperators());
					sb.append("\ndescribe : ");
					sb.append("网络定位成功");
				} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
					sb.append("\ndescribe : ");
					sb.append("离线定位成功，离线定位结果也是有效的");
				} else if (location.getLocType() == BDLocation.TypeServerError) {
					sb.append("\ndescribe : ");
					sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
					sb.append("\ndescribe : ");
					sb.append("网络不同导致定位失败，请检查网络是否通畅");
				} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
					sb.append("\ndescribe : ");
					sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				}
				// lat and lon are parsed back from the strings just stored, going through float,
				// so the geocode point carries float precision.
				LatLng ptCenter = new LatLng(Float.valueOf(lat),
						Float.valueOf(lon));
		        // 反Geo搜索
		        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
		                .location(ptCenter));
		        
				Log.e("定位====", sb.toString());

			}
		}
	};
	
	/**
	 * Handles /checkRail for checkLoc and checkLoc1. A non-empty hint means the position is inside
	 * a configured area: DakaAddActivity starts with isType 2, the hint as name, and the
	 * coordinates. An empty hint shows the out-of-range dialog when isLoc is 0, or offers the
	 * method choice when it is 1.
	 */
	private Handler Checkhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Empty_ _result = (Empty_) b.getSerializable("result");
			if (_result == null) {
				int errorNum = b.getInt("errorNum");
				String errorMessage = b.getString("msg");
				// Unlike the list handlers, this one passes the real errorNum to alarmError.
				alarmError(errorNum, errorMessage);
				return;
			}
			if (!TextUtils.isEmpty(_result.getHint())) {	
					Intent intent = new Intent(DaKaMainActivity.this, DakaAddActivity.class);
					intent.putExtra("isType", 2);
					intent.putExtra("dataId", dataId);
					intent.putExtra("typeId", typeId);
					intent.putExtra("name", _result.getHint());
					intent.putExtra("lat", lat);
					intent.putExtra("lon", lon);
					startActivity(intent);

			}else {
				if (isLoc == 0) {
					selfOnlyDialog = new SelfOnlyDialog(DaKaMainActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("您不在设定的考勤范围内，无法打卡");
					selfOnlyDialog.setYesOnclickListener("知道了",new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else {
					DialogUtilDaka.showItemSelectDialog(DaKaMainActivity.this, mWidth, onIllegalListener, Items);
				}										
			}

		}
	};
	/**
	 * Reacts to the method choice dialog by comparing the selected label with the strings in
	 * Items. Choosing Wi-Fi only shows a prompt to connect. Choosing location requires an address,
	 * then checks through checkRail1.
	 */
	OnItemSelectedListener onIllegalListener = new OnItemSelectedListener() {
		@Override
		public void getSelectedItem(String selectedItem) {
			if(selectedItem.equals("wifi考勤")){
					selfOnlyDialog = new SelfOnlyDialog(DaKaMainActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("请连接指定的考勤Wi-Fi");
					selfOnlyDialog.setYesOnclickListener("知道了",new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
			}
			else if(selectedItem.equals("地理位置考勤")){
				if (TextUtils.isEmpty(locationAddress)) {
					selfOnlyDialog = new SelfOnlyDialog(DaKaMainActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("请检查是否打开定位权限");
					selfOnlyDialog.setYesOnclickListener("知道了",new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else{
					checkRail1();					
				}											
			}
		}
	};
	

	/**
	 * Second /checkRail handler, reached only from the choice dialog. It differs from Checkhandler
	 * in that an out-of-range result always ends with a dialog, so the choice dialog is never
	 * offered twice in a row.
	 */
	private Handler Checkhandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Empty_ _result = (Empty_) b.getSerializable("result");
			if (_result == null) {
				int errorNum = b.getInt("errorNum");
				String errorMessage = b.getString("msg");
				alarmError(errorNum, errorMessage);
				return;
			}
			if (!TextUtils.isEmpty(_result.getHint())) {
					Intent intent = new Intent(DaKaMainActivity.this, DakaAddActivity.class);
					intent.putExtra("isType", 2);
					intent.putExtra("dataId", dataId);
					intent.putExtra("typeId", typeId);
					intent.putExtra("name", _result.getHint());
					intent.putExtra("lat", lat);
					intent.putExtra("lon", lon);
					startActivity(intent);
			}
			else {
				selfOnlyDialog = new SelfOnlyDialog(DaKaMainActivity.this);
						selfOnlyDialog.setTitle("提示");
						selfOnlyDialog.setMessage("您不在设定的考勤范围内，无法打卡");
						selfOnlyDialog.setYesOnclickListener("知道了",new SelfOnlyDialog.onYesOnlyOnclickListener() {
							@Override
							public void onYesOnlyClick() {
								selfOnlyDialog.dismiss();
							}
						});
						selfOnlyDialog.show();
			}	
		}
	};

	/**
	 * errorNum is accepted but not used in the dialog. The dialog is stored in selfOnlyDialog, so
	 * its confirm button dismisses the most recently created dialog.
	 */
	public void alarmError(int errorNum, String msg) {
		selfOnlyDialog = new SelfOnlyDialog(DaKaMainActivity.this);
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
	}

	// 数字颜色处理
	public static SpannableStringBuilder setNumColor(String str) {
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		for (int i = 0; i < str.length(); i++) {
			char tmp = str.charAt(i);
			if (tmp >= '0' && tmp <= '9') {
				builder.setSpan(new ForegroundColorSpan(
						Color.parseColor("#2ea9e9")), i, i + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
		}
		return builder;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationService.unregisterListener(mListener); //注销掉监听
		locationService.stop(); //停止定位服务
		mSearch.destroy();
	}
	
	/**
	 * Compares the connected access point's BSSID with each configured getMacName(), ignoring
	 * letter case. If several entries match, the last one sets name. A null list or empty BSSID
	 * leaves name empty, which leads to the out-of-range dialog.
	 */
	private void checkWifi(){
		String currentMacAddr = mWifi.getConnectionInfo().getBSSID();
		String name="";
		if(wifiItems!=null&&!TextUtils.isEmpty(currentMacAddr)){
			for(int i=0;i<wifiItems.size();i++){
				if(currentMacAddr.equalsIgnoreCase(wifiItems.get(i).getMacName())){
					name=wifiItems.get(i).getName();
				}
			}
		}	
		
		if(!TextUtils.isEmpty(name)){
			Intent intent = new Intent(DaKaMainActivity.this, DakaAddActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("dataId", dataId);
			intent.putExtra("typeId", typeId);
			intent.putExtra("isType", 1);
			startActivity(intent);
		}else{
			selfOnlyDialog = new SelfOnlyDialog(DaKaMainActivity.this);
			selfOnlyDialog.setTitle("提示");
			selfOnlyDialog.setMessage("您不在设定的考勤范围内，无法打卡");
			selfOnlyDialog.setYesOnclickListener("知道了",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}
		
	}
	
	/**
	 * Same BSSID match as checkWifi, but with no match it falls back to location: with an address
	 * it checks through checkLoc1, otherwise it opens the method choice dialog.
	 */
	private void checkWifi1(){
		String currentMacAddr = mWifi.getConnectionInfo().getBSSID();
		
		String name="";
		if(wifiItems!=null&&!TextUtils.isEmpty(currentMacAddr)){
			for(int i=0;i<wifiItems.size();i++){
				if(currentMacAddr.equalsIgnoreCase(wifiItems.get(i).getMacName())){
					name=wifiItems.get(i).getName();
					
				}
			}
		}	
		
		if(!TextUtils.isEmpty(name)){
			Intent intent = new Intent(DaKaMainActivity.this, DakaAddActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("dataId", dataId);
			intent.putExtra("typeId", typeId);
			intent.putExtra("isType", 1);
			startActivity(intent);
		}else{			
			if (TextUtils.isEmpty(locationAddress)) {
				DialogUtilDaka.showItemSelectDialog(DaKaMainActivity.this, mWidth, onIllegalListener, Items);
			}else{
				checkLoc1();
			}
		}	
		
	}
	
	/**
	 * isLoc must be set before the request because Checkhandler reads it only when the
	 * asynchronous reply arrives.
	 */
	private void checkLoc(){//位置校验
		isLoc = 0;
		checkRail();
	}

	private void checkLoc1(){//位置校验，不在范围内时可选择考勤方式
		isLoc = 1;
		checkRail();	
	}

	/**
	 * Sends the stored lat and lon to /checkRail, with Checkhandler as the reply target. The
	 * return value is always false; the real result arrives through the handler.
	 */
	private boolean checkRail(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("lat", ""+lat);
		params.put("lon", ""+lon);
		AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(this, Checkhandler, "/checkRail", Empty_.class,params);
		asyncHttpHelper.doGet();
		return false;
	}

	/**
	 * Same request as checkRail, but the reply goes to Checkhandler1, which never reopens the
	 * method choice dialog.
	 */
	private boolean checkRail1(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("lat", ""+lat);
		params.put("lon", ""+lon);
		AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(this, Checkhandler1, "/checkRail", Empty_.class,params);
		asyncHttpHelper.doGet();
		return false;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
	}
}
