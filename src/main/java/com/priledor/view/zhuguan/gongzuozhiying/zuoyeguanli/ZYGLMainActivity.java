/*
 * Shows special-work records for one department and either a whole year or a single month. Each
 * request goes through getData, which sends dateQuery, type and deptId to "/zuoyeBaobeiList";
 * Bhandler then fills the year label, the month list, the image banner and the department list
 * from the reply. The year wheel, the month list and the department picker each change those three
 * fields and call getData again. The department picker is an in-page panel (dialog_ly) fed by
 * "/quyuListQry" for regions and departments and by "/deptListQry" for keyword search. When the
 * reply carries more than seven images, a Runnable swaps two banner rows every five seconds until
 * onStop removes it.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.belrara.model.DeptList;
import com.belrara.model.ImgItem;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.ZYBBList;
import com.belrara.model.ZuoyeDeptItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiafangmanyidu.MYDDeptAdapter;
import com.priledor.view.jiafangmanyidu.MYDDeptSAdapter;
import com.priledor.view.jiafangmanyidu.MYDQuyuAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**作业管理*/
public class ZYGLMainActivity extends Activity implements OnClickListener,OnTouchListener {
	
	private RadioButton backButton;
	private Button sendButton;
	private LinearLayout loadImgLinear;
	
	private ListView listview;
	private ZYDeptAdapter adapter;
	/**
	 * Holds the department rows shown in listview; Bhandler clears it and refills it from each
	 * reply, and adapter reads the same list instance.
	 */
	private List<ZuoyeDeptItem> zuoyeDeptList;
	private TextView btn_zybb;//作业报备
	private LinearLayout ly_banner;
	
	private String dateQuery = "";//日期   yyyy 或 yyyy-MM
	private int type = 1;//1:按年返回   2:按月返回
	
	private TextView tv_dept_name,btn_year,btn_dingzhi;
	private LinearLayout btn_dept;
	
	private ListView month_list;
	private ZYMonthAdapter monthAdapter;
	private List<NameItem> monthList;
	/**
	 * Both are overwritten from every getData reply. The month click joins them as "year-month",
	 * and btn_dingzhi passes them to ZYMonthPlanActivity.
	 */
	private String yearStr = "", monthStr = "";
	
	private ImageView btn_Add;
	private int isAllowAdd = 0;//1：允许 0：不允许
	
	private String deptName;//部门名字
	/**
	 * Sent as the deptId parameter of every getData call. It is set by the department and search
	 * list clicks, and also by each reply, so the next request always uses the department the
	 * server last returned.
	 */
	private long deptId = 0;//部门id
	
	private LinearLayout dialog_ly;
	private ImageView img_search;
	private EditText ed_keyword;
	private ImageView del;
	private Button btn;
	private LinearLayout ly_listview;
	
	private ListView listview1;//区域
	private List<NameItem> quyuList;
	private MYDQuyuAdapter quyuAdapter;
	
	private ListView listview2;//部门
	private List<DeptList> deptList;
	private MYDDeptAdapter deptAdapter;
	
	private ListView listview3;//搜索部门
	private List<NameItem> searchList;
	private MYDDeptSAdapter searchAdapter;
	
	private Button btn_no,btn_yes;
	
	private LinearLayout new_ly1,new_ly2;
	private ImageView ly1_img1,ly1_img2,ly1_img3,ly1_img4,ly1_img5,ly1_img6,ly1_img7;
	private ImageView ly2_img1,ly2_img2,ly2_img3,ly2_img4,ly2_img5,ly2_img6,ly2_img7;
	private TextView ly1_tv1,ly1_tv2,ly1_tv3,ly1_tv4,ly1_tv5,ly1_tv6,ly1_tv7;
	private TextView ly2_tv1,ly2_tv2,ly2_tv3,ly2_tv4,ly2_tv5,ly2_tv6,ly2_tv7;
	/**
	 * Banner images from the last reply; entries 0 to 6 fill the first row and entries 7 to 13
	 * fill the second.
	 */
	private List<ImgItem> imgList;
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * drawableLeft1 marks btn_dingzhi as disabled (isAllowAdd 0) and drawableLeft2 marks it as
	 * enabled.
	 */
	Drawable drawableLeft1,drawableLeft2;
	
	/**
	 * Bounds of the year wheel; a wheel item index i stands for the year START_YEAR + i.
	 */
	private static int START_YEAR = 1920, END_YEAR = 2100;
	private Dialog dialog;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen. On the first call dateQuery is empty and deptId
		// is 0, so the year, month and department the screen shows come from the reply.
		getData();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stops the banner swap; Bhandler posts it again after the next reply that has more than
		// seven images.
		handler.removeCallbacks(runnable);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.zygl_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("专项作业管理");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		// Bhandler uses these options for every banner image, so they must be built before the
		// first reply arrives.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.wzp)
		.showImageForEmptyUri(R.drawable.wzp)
		.showImageOnFail(R.drawable.wzp)
		.cacheInMemory(true) // 默认就是false
		.cacheOnDisc(true) // 默认是false
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(ZYGLMainActivity.this));
		
		//修改左侧图标的大小
        drawableLeft1 = getResources().getDrawable(R.drawable.jf_sxmc2);
        // setCompoundDrawables draws with the drawable's own bounds, so without these setBounds
        // calls the icons would have zero size on btn_dingzhi.
        drawableLeft1.setBounds(0, 0, drawableLeft1.getMinimumWidth(), drawableLeft1.getMinimumHeight());
        drawableLeft2 = getResources().getDrawable(R.drawable.jf_sxmc);
        drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
		
		// initUI must run first, because the other three methods use the views, lists and adapters
		// it creates.
		initUI();
		event();
		initMonthData();
		initClick();
	}
	
	private void initClick() {
		
		// Shown only for roleType 1 (see initUI). Opens the picker by loading regions first;
		// dialog_ly appears once Allhandler gets the reply.
		btn_dept.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getAllData();
			}
		});
		
		listview1.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Marks only the tapped region as chosen, matching by data id, so any duplicate
				// ids are marked together.
				for (int i = 0; i < quyuList.size(); i++) {
					if(quyuList.get(i).getDataId() == quyuList.get(position).getDataId()){
						quyuList.get(i).setChoose(true);
					}else{
						quyuList.get(i).setChoose(false);
					}
				}
				quyuAdapter.notifyDataSetChanged();
				
				// deptList is the single list behind deptAdapter. It is emptied and then refilled
				// with the tapped region's departments, so listview2 always shows one region at a
				// time.
				if(deptList != null){
					deptList.clear();
				}
				//子项加载到Listview
				if(quyuList.get(position).getDeptList() != null && !quyuList.get(position).getDeptList().isEmpty()){
					listview2.setVisibility(View.VISIBLE);
					deptList.addAll(quyuList.get(position).getDeptList());
					listview2.setAdapter(deptAdapter);
					deptAdapter.notifyDataSetChanged();
				}
				else{
					listview2.setVisibility(View.INVISIBLE);
				}
				deptAdapter.notifyDataSetChanged();
			}
		});
		
		listview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Clears the marks in every region's departments, not just the visible one, so
				// only one department stays chosen across regions. Regions with no department
				// list are skipped.
				for (int i = 0; i < quyuList.size(); i++) {
					if (quyuList.get(i).getDeptList() == null) continue;
					for (int j = 0; j < quyuList.get(i).getDeptList().size(); j++) {
						quyuList.get(i).getDeptList().get(j).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
				
				// The tapped row is found by data id. Its id and name become the pending choice,
				// which getData uses only after btn_yes is pressed.
				for (int i = 0; i < deptList.size(); i++) {
					if (deptList.get(i).getDataId() == deptList.get(position).getDataId()) {
						deptList.get(i).setChoose(true);
						deptId = deptList.get(i).getDataId();
						deptName = deptList.get(i).getName();
					} else {
						deptList.get(i).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
			}
		});
		
		listview3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// A search hit sets deptId and deptName the same way a department click does, and
				// btn_yes applies it the same way too.
				for (int i = 0; i < searchList.size(); i++) {
					if(searchList.get(i).getDataId() == searchList.get(position).getDataId()){
						searchList.get(i).setChoose(true);
						deptName = searchList.get(i).getName();
						deptId = searchList.get(i).getDataId();
					}else{
						searchList.get(i).setChoose(false);
					}
				}
				searchAdapter.notifyDataSetChanged();
			}
		});
		
		// The box starts unfocusable with a hidden cursor, so it behaves like a button until it is
		// tapped.
		ed_keyword.addTextChangedListener(mTextWatcher);
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		// Switches the panel into search mode, replacing the region and department lists with the
		// search results list.
		ed_keyword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setHint("请输入项目名称");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);//显示光标
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.VISIBLE);
			}
		});
		
		// Leaves search mode: it clears the keyword, restores the centred "搜索" hint, shows the
		// region and department lists again, and hides the keyboard.
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);
				//隐藏软键盘
				((InputMethodManager) ZYGLMainActivity.this.getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
								ZYGLMainActivity.this.ed_keyword.getWindowToken(),
										0);
			}
		});
		
		// Clearing the text does not start a search through the watcher, because length 0 is
		// skipped there. So getEDData is called here directly, with an empty keyword.
		del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				getEDData();
			}
		});
		
		// Closes the panel without calling getData, so the list shown behind it is not reloaded.
		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.GONE);
				//隐藏软键盘
				((InputMethodManager) ZYGLMainActivity.this.getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
								ZYGLMainActivity.this.ed_keyword.getWindowToken(),
										0);
				dialog_ly.setVisibility(View.GONE);
			}
		});
		
		// Applies the chosen deptId by reloading with the current dateQuery and type.
		btn_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);
				
				getData();
			}
		});
	}

	private void initMonthData() {
		
		// Builds the twelve month names padded to two digits, so 3 becomes "03" and 11 stays "11".
		// These match the month string compared in Bhandler.
		for (int i = 1; i < 13; i++) {
			NameItem nItem = new NameItem();
			if(i > 9){
				nItem.setName(i+"");
			}else{
				nItem.setName("0"+i);
			}
			monthList.add(nItem);
		}
		
		month_list.setAdapter(monthAdapter);
		monthAdapter.notifyDataSetChanged();
	}

	private void event() {
		btn_year.setOnTouchListener(this);
		// Opens the monthly plan only when the last reply set isAllowAdd to 1; otherwise the tap
		// does nothing.
		btn_dingzhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isAllowAdd == 1) {
					Intent intent = new Intent(ZYGLMainActivity.this,
							ZYMonthPlanActivity.class);
					intent.putExtra("yearStr", yearStr);
					intent.putExtra("monthStr", monthStr);
					startActivity(intent);
				} 
			}
		});
		btn_Add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZYGLMainActivity.this,
						TemporaryAddActivity.class);
				startActivity(intent);
			}
		});
		month_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Months are matched by name, and the tapped name becomes monthStr.
				for (int i = 0; i < monthList.size(); i++) {
					if(monthList.get(i).getName().equals(monthList.get(position).getName())){
						monthList.get(i).setChoose(true);
						monthStr = monthList.get(i).getName();
					}else{
						monthList.get(i).setChoose(false);
					}
				}
				monthAdapter.notifyDataSetChanged();
				
				// Switches to monthly mode. For example, tapping "03" sends dateQuery as yearStr
				// followed by "-03" with type 2.
				type = 2;
				dateQuery = yearStr+"-"+monthStr;
				getData();
			}
		});
	}
	
	//获取全部的对象
	private void getAllData() { 
		// Shows the loading layout; each of the three reply handlers hides it again before reading
		// its result.
		loadImgLinear.setVisibility(View.VISIBLE);//显示

		Map<String, String> map = new HashMap<String, String>();
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		AsyncHttpHelper<NameList> ah = new AsyncHttpHelper(this, Allhandler, "/quyuListQry",
				NameList.class, map);
		ah.doGet();
	}
	
	/**
	 * Handles the region reply. On failure it goes to alarmError. On success it rebuilds both
	 * lists, preselects the first region with its departments, resets the search box and then
	 * shows the picker panel.
	 */
	@SuppressLint("HandlerLeak")
	private Handler Allhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);//隐藏
			
			Bundle data = msg.getData();
			NameList user = (NameList) data.getSerializable("result");
			// A null "result" means the request failed; errorNum and msg decide which dialog, if
			// any, alarmError shows.
			if (user == null) {
				int errorNum = data.getInt("errorNum");
				String req = data.getString("msg");
				alarmError(errorNum, req);
			} else {
				if (quyuList != null) {
					quyuList.clear();
				}
				
				if (user.getQuyuList() != null && !user.getQuyuList().isEmpty()) {
					
					quyuList.addAll(user.getQuyuList());//所有区域
					listview1.setAdapter(quyuAdapter);
					// Marks the first region as chosen, so the highlight matches the departments
					// loaded below from that same region.
					quyuList.get(0).setChoose(true);
					
					quyuAdapter.notifyDataSetChanged();
					
				}else{
					listview1.setVisibility(View.GONE);
				}
				
				if (deptList != null) {
					deptList.clear();
					deptAdapter.notifyDataSetChanged();
				}
				
				// Loads the first region's departments only when there is at least one region and
				// it has a non-empty department list; otherwise listview2 is hidden while keeping
				// its space.
				if (user.getQuyuList() != null && !user.getQuyuList().isEmpty()
						&& user.getQuyuList().get(0).getDeptList() != null && !user.getQuyuList().get(0).getDeptList().isEmpty()) {
					
					listview2.setVisibility(View.VISIBLE);
					
					deptList.addAll(user.getQuyuList().get(0).getDeptList());
					listview2.setAdapter(deptAdapter);
					
					deptAdapter.notifyDataSetChanged();
				}
				else{
					listview2.setVisibility(View.INVISIBLE);
				}
				
				//清空编辑框
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);
				//隐藏软键盘
				((InputMethodManager) ZYGLMainActivity.this.getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
								ZYGLMainActivity.this.ed_keyword.getWindowToken(),
										0);
				// Setting the keyword to "" above also fires the watcher, but with length 0, so no
				// search request is sent.
				dialog_ly.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * Each change that leaves text in the box sends a new search. Typing "ab" therefore sends one
	 * request for "a" and another for "ab".
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			// Moves the cursor to the end of the text after every change.
			n = s.length();
			ed_keyword.setSelection(n);
			if (n > 0) {
				getEDData();
			}
		}
	};
	
	private void getEDData() {
		
		// Sends the current keyword text to the search endpoint; the keyword may be empty when
		// this is called from del.
		loadImgLinear.setVisibility(View.VISIBLE);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("keyword", ed_keyword.getText() + "");
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		AsyncHttpHelper<NameList> ah = new AsyncHttpHelper(this, DeptHandler3, "/deptListQry",
				NameList.class, map);
		ah.doGet();
	}
	

	/**
	 * Handles search results. The reply is read through getQuyuList into searchList, and on
	 * success the search list replaces the region and department lists.
	 */
	@SuppressLint("HandlerLeak")
	private Handler DeptHandler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle data = msg.getData();
			NameList user = (NameList) data.getSerializable("result");
			if (user == null) {
				int errorNum = data.getInt("errorNum");
				String req = data.getString("msg");
				alarmError(errorNum, req);
			} else {
				if (searchList != null) {
					searchList.clear();
				}

				// With no matches, the results list is hidden and ly_listview stays as it was.
				if (user.getQuyuList() != null	&& !user.getQuyuList().isEmpty()) {
					
					listview3.setVisibility(View.VISIBLE);
					ly_listview.setVisibility(View.GONE);
					searchList.addAll(user.getQuyuList());
					listview3.setAdapter(searchAdapter);
					
					searchAdapter.notifyDataSetChanged();
				}
				else{
					listview3.setVisibility(View.GONE);
				}
			}
		}
	};
	
	//获取数据
	private void getData() {
		// Builds the main query from three fields. type 1 with a year in dateQuery asks for a
		// whole year; type 2 with "year-month" asks for one month.
		loadImgLinear.setVisibility(View.VISIBLE);//显示
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateQuery", dateQuery);
		map.put("type", type+"");
		map.put("deptId", deptId+"");
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		AsyncHttpHelper<ZYBBList> ah = new AsyncHttpHelper(this, Bhandler, "/zuoyeBaobeiList",
				ZYBBList.class, map);
		ah.doGet();
	}
	
	/**
	 * Main-thread handler that only schedules the banner Runnable.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Swaps which banner row is visible on each run and flips isScoll to match, then schedules
	 * itself again.
	 */
	private Runnable runnable = new Runnable() {
		
		public void run() {
			try {
				if (isScoll) {
					isScoll = false;
					new_ly1.setVisibility(View.VISIBLE);
					new_ly2.setVisibility(View.GONE);
				} else {
					isScoll = true;
					new_ly1.setVisibility(View.GONE);
					new_ly2.setVisibility(View.VISIBLE);
				}
				// Keeps the swap running until removeCallbacks is called in onStop or in Bhandler.
				handler.postDelayed(this, 5000);//5s后再次切换
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Handles the main reply. It copies year, month and department into the fields that later
	 * requests use, then refreshes the button state, the month marks, the banner and the
	 * department list.
	 */
	@SuppressLint("HandlerLeak")
	private Handler Bhandler = new Handler() {

		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			
			loadImgLinear.setVisibility(View.GONE);//隐藏
			
			Bundle data = msg.getData();
			ZYBBList bList = (ZYBBList) data.getSerializable("result");
			if (bList == null) {
				int errorNum = data.getInt("errorNum");
				String req = data.getString("msg");
				alarmError(errorNum, req);
			} else {
				
				// HappyApp.monthStr is also set here, so other screens can read the month from the
				// last reply.
				yearStr = bList.getYear();
				monthStr = bList.getMonth();
				HappyApp.monthStr = bList.getMonth();
				
				btn_year.setText(bList.getYear()+"年");
				deptId = Long.valueOf(bList.getDeptId());
				tv_dept_name.setText(bList.getDeptName());
				
				// isAllowAdd 0 greys out btn_dingzhi with drawableLeft1; any other value shows it
				// enabled with drawableLeft2.
				isAllowAdd = bList.getIsAllowAdd();
				if(isAllowAdd == 0){
					btn_dingzhi.setTextColor(getResources()
							.getColor(R.color.menu_color));
					btn_dingzhi.setCompoundDrawables(drawableLeft1, null, null, null);
				}else{
					btn_dingzhi.setTextColor(getResources()
							.getColor(R.color.biaotilan));
					btn_dingzhi.setCompoundDrawables(drawableLeft2, null, null, null);
				}
				
				// Marks the month named by the reply. After a year-only request, this restores a
				// mark whenever the reply includes a month.
				for (int i = 0; i < monthList.size(); i++) {
					if(monthStr.equals(monthList.get(i).getName())){
						monthList.get(i).setChoose(true);
					}else{
						monthList.get(i).setChoose(false);
					}
				}
				monthAdapter.notifyDataSetChanged();
				
				imgList = bList.getImgList();
				if(imgList != null){
					// Index i goes to slot i in the first row for 0 to 6, and to slot i-7 in the
					// second row for 7 to 13. Entries past 13 are not shown, and slots beyond the
					// list's size are not touched.
					for (int i = 0; i < imgList.size(); i++) {
						if (i == 0) {
							ImageLoader.getInstance().displayImage(
									imgList.get(0).getThumbImg(),
									ly1_img1, options);
							ly1_tv1.setText(imgList.get(0).getName());
						}else if (i == 1) {
							ImageLoader.getInstance().displayImage(
									imgList.get(1).getThumbImg(),
									ly1_img2, options);
							ly1_tv2.setText(imgList.get(1).getName());
						}else if (i == 2) {
							ImageLoader.getInstance().displayImage(
									imgList.get(2).getThumbImg(),
									ly1_img3, options);
							ly1_tv3.setText(imgList.get(2).getName());
						}else if (i == 3) {
							ImageLoader.getInstance().displayImage(
									imgList.get(3).getThumbImg(),
									ly1_img4, options);
							ly1_tv4.setText(imgList.get(3).getName());
						}else if (i == 4) {
							ImageLoader.getInstance().displayImage(
									imgList.get(4).getThumbImg(),
									ly1_img5, options);
							ly1_tv5.setText(imgList.get(4).getName());
						}else if (i == 5) {
							ImageLoader.getInstance().displayImage(
									imgList.get(5).getThumbImg(),
									ly1_img6, options);
							ly1_tv6.setText(imgList.get(5).getName());
						}else if (i == 6) {
							ImageLoader.getInstance().displayImage(
									imgList.get(6).getThumbImg(),
									ly1_img7, options);
							ly1_tv7.setText(imgList.get(6).getName());
						}else if (i == 7) {
							ImageLoader.getInstance().displayImage(
									imgList.get(7).getThumbImg(),
									ly2_img1, options);
							ly2_tv1.setText(imgList.get(7).getName());
						}else if (i == 8) {
							ImageLoader.getInstance().displayImage(
									imgList.get(8).getThumbImg(),
									ly2_img2, options);
							ly2_tv2.setText(imgList.get(8).getName());
						}else if (i == 9) {
							ImageLoader.getInstance().displayImage(
									imgList.get(9).getThumbImg(),
									ly2_img3, options);
							ly2_tv3.setText(imgList.get(9).getName());
						}else if (i == 10) {
							ImageLoader.getInstance().displayImage(
									imgList.get(10).getThumbImg(),
									ly2_img4, options);
							ly2_tv4.setText(imgList.get(10).getName());
						}else if (i == 11) {
							ImageLoader.getInstance().displayImage(
									imgList.get(11).getThumbImg(),
									ly2_img5, options);
							ly2_tv5.setText(imgList.get(11).getName());
						}else if (i == 12) {
							ImageLoader.getInstance().displayImage(
									imgList.get(12).getThumbImg(),
									ly2_img6, options);
							ly2_tv6.setText(imgList.get(12).getName());
						}else if (i == 13) {
							ImageLoader.getInstance().displayImage(
									imgList.get(13).getThumbImg(),
									ly2_img7, options);
							ly2_tv7.setText(imgList.get(13).getName());
						}
					}
				}
				
				// Clears and notifies first, so the list is emptied even when the reply carries no
				// department list.
				if (zuoyeDeptList != null) {
					zuoyeDeptList.clear();
					adapter.notifyDataSetChanged();
				}
				
				if (bList.getZuoyeDeptList() != null) {
					
					zuoyeDeptList.addAll(bList.getZuoyeDeptList());
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
				}
				
				// The second row only has content when there are more than seven images, so only
				// then does the swap start. Removing first keeps a single pending Runnable, even
				// when replies arrive less than five seconds apart.
				if (imgList != null && imgList.size() > 7) {
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, 5000);//每隔5s切换
				}
			}
		}
	};
	
	DisplayImageOptions options = null;
	
	/**
	 * Finds every view and creates each list together with the adapter that wraps that same
	 * instance. Handlers later clear and refill these lists in place instead of replacing them.
	 */
	private void initUI() {
		//加载中布局
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		btn_zybb = (TextView) findViewById(R.id.btn_zybb);
		btn_zybb.setOnClickListener(this);
		
		ly_banner = (LinearLayout) findViewById(R.id.ly_banner);
		ly_banner.setOnClickListener(this);
		
		//新
		new_ly1 = (LinearLayout) findViewById(R.id.new_ly1);
		new_ly2 = (LinearLayout) findViewById(R.id.new_ly2);
		
		ly1_img1 = (ImageView) findViewById(R.id.ly1_img1);
		ly1_img2 = (ImageView) findViewById(R.id.ly1_img2);
		ly1_img3 = (ImageView) findViewById(R.id.ly1_img3);
		ly1_img4 = (ImageView) findViewById(R.id.ly1_img4);
		ly1_img5 = (ImageView) findViewById(R.id.ly1_img5);
		ly1_img6 = (ImageView) findViewById(R.id.ly1_img6);
		ly1_img7 = (ImageView) findViewById(R.id.ly1_img7);
		
		ly1_tv1 = (TextView) findViewById(R.id.ly1_tv1);
		ly1_tv2 = (TextView) findViewById(R.id.ly1_tv2);
		ly1_tv3 = (TextView) findViewById(R.id.ly1_tv3);
		ly1_tv4 = (TextView) findViewById(R.id.ly1_tv4);
		ly1_tv5 = (TextView) findViewById(R.id.ly1_tv5);
		ly1_tv6 = (TextView) findViewById(R.id.ly1_tv6);
		ly1_tv7 = (TextView) findViewById(R.id.ly1_tv7);
		
		ly2_img1 = (ImageView) findViewById(R.id.ly2_img1);
		ly2_img2 = (ImageView) findViewById(R.id.ly2_img2);
		ly2_img3 = (ImageView) findViewById(R.id.ly2_img3);
		ly2_img4 = (ImageView) findViewById(R.id.ly2_img4);
		ly2_img5 = (ImageView) findViewById(R.id.ly2_img5);
		ly2_img6 = (ImageView) findViewById(R.id.ly2_img6);
		ly2_img7 = (ImageView) findViewById(R.id.ly2_img7);
		
		ly2_tv1 = (TextView) findViewById(R.id.ly2_tv1);
		ly2_tv2 = (TextView) findViewById(R.id.ly2_tv2);
		ly2_tv3 = (TextView) findViewById(R.id.ly2_tv3);
		ly2_tv4 = (TextView) findViewById(R.id.ly2_tv4);
		ly2_tv5 = (TextView) findViewById(R.id.ly2_tv5);
		ly2_tv6 = (TextView) findViewById(R.id.ly2_tv6);
		ly2_tv7 = (TextView) findViewById(R.id.ly2_tv7);
		
		listview = (ListView) findViewById(R.id.listview);
		btn_year = (TextView) findViewById(R.id.btn_year);
		btn_dingzhi = (TextView) findViewById(R.id.btn_dingzhi);
		zuoyeDeptList = new ArrayList<ZuoyeDeptItem>();
		adapter = new ZYDeptAdapter(ZYGLMainActivity.this, zuoyeDeptList);
		
		month_list = (ListView) findViewById(R.id.month_listview);
		monthList = new ArrayList<NameItem>();
		monthAdapter = new ZYMonthAdapter(ZYGLMainActivity.this, monthList);
		
		btn_Add = (ImageView) findViewById(R.id.btn_Add);
		
		btn_dept = (LinearLayout) findViewById(R.id.btn_dept);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		
		dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);
		img_search = (ImageView) findViewById(R.id.img_search1);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
		del = (ImageView) findViewById(R.id.del1);
		btn = (Button) findViewById(R.id.btn1);
		listview3 = (ListView) findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(ZYGLMainActivity.this, searchList);
		ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(ZYGLMainActivity.this, quyuList);
		listview2 = (ListView) findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(ZYGLMainActivity.this, deptList);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		
		// The department picker button is offered only when HappyApp.roleType is 1.
		if(HappyApp.roleType == 1){//仅roleType为1时显示部门选择
			btn_dept.setVisibility(View.VISIBLE);
		}else{
			btn_dept.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Both the report button and the banner open ZYBBActivity; other ids are ignored.
		switch (v.getId()) {
		case R.id.btn_zybb:
		case R.id.ly_banner:
			
			Intent intent = new Intent(ZYGLMainActivity.this, ZYBBActivity.class);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}
	
	//返回事件
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ZYGLMainActivity.this.finish();
		}

	};
	
	/**
	 * Only errorNum 3 and 4 produce a dialog, and other values are ignored. Code 4 also opens
	 * LoginActivity after the user confirms.
	 */
	public void alarmError(int errorNum, String  msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ZYGLMainActivity.this);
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
			selfOnlyDialog = new SelfOnlyDialog(ZYGLMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(ZYGLMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Tracks which banner row the Runnable showed last: false means the next run shows the second
	 * row.
	 */
	private boolean isScoll = false;//动画效果
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The dialog opens on ACTION_DOWN only, so one touch opens one dialog. Returning true
		// consumes the rest of the gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			showDateTimePicker();
		}
		return true;
	}
	
	/**
	 * Turns a wheel index into a year string: START_YEAR + year is added as numbers before the
	 * string is appended. So index 0 gives START_YEAR, and the last index gives END_YEAR.
	 */
	private String getDateStr(int year, boolean flag) {
		DecimalFormat format = new DecimalFormat("00");
		return START_YEAR + year + "";
	}
	
	/**
	 * Builds a bottom-docked dialog with a cyclic year wheel that opens on the current year.
	 * Confirming switches the screen to yearly mode for the chosen year.
	 */
	private void showDateTimePicker() {
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);

		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) ZYGLMainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View timepickerview = inflater.inflate(R.layout.time_layout_nian,
				null);
		final TextView dateDiscription = (TextView) timepickerview
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) timepickerview
				.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// Converts the current year into a wheel index by subtracting START_YEAR.
		wv_year.setCurrentItem(year - START_YEAR);
		
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String dateString = getDateStr(wv_year.getCurrentItem(), true);
			}
		};

		// 根据屏幕密度来指定选择器字体的大小
		wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.cDate_font_size);
		wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.nDate_font_size);
		wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_year.LABEL_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);

		Button btn_sure = (Button) timepickerview
				.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) timepickerview
				.findViewById(R.id.btn_datetime_cancel);

		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String date = getDateStr(wv_year.getCurrentItem(), false);
				dateDiscription.setText("选择年份");

				btn_year.setText(date+"年");
				
				// Yearly mode sends just the year as dateQuery.
				type = 1;
				yearStr = date;
				dateQuery = yearStr;
				getData();
				
				// Month marks are cleared because a yearly query has no selected month; Bhandler
				// marks the month again if the reply names one.
				for (int i = 0; i < monthList.size(); i++) {
					monthList.get(i).setChoose(false);
				}
				monthAdapter.notifyDataSetChanged();
				
				dialog.dismiss();

			}
		});
		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(timepickerview);
		dialog.show();

		// The window is adjusted after show(), docking the dialog at the bottom at full screen
		// width with no padding.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

}
