/*
 * Shows a paged list of resignation records from the /lizhiQry endpoint, filtered by a status or a
 * department, and lets the user open, delete or add records. Every network call goes through
 * AsyncHttpHelper and replies to one of the Handler fields on the main thread; each handler reads
 * the bundle's "result" and treats a missing result as an error for alarmError. The shared fields
 * statusId, deptId, currentPage, pageCount, renshiList and mapList carry state between the filter
 * dialogs, the first-page load in handler, and the refresh and load-more callbacks. The department
 * picker first loads regions from /quyuListQry, and its keyword search queries /deptListQry.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.DeptList;
import com.belrara.model.Empty_;
import com.belrara.model.M4Adapter;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.RenshiItem;
import com.belrara.model.RenshiList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiafangmanyidu.MYDDeptAdapter;
import com.priledor.view.jiafangmanyidu.MYDDeptSAdapter;
import com.priledor.view.jiafangmanyidu.MYDQuyuAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lizhi extends Activity {
	private RadioButton backButton;
	/**
	 * Row maps bound by simpleAdapter, one per entry of renshiList and in the same order. It is
	 * cleared and refilled in place so the adapter built on it keeps seeing the current rows.
	 */
	private List<Map<String,Object>>mapList=new ArrayList<Map<String,Object>>();
	private LinearLayout loadImgLinear;
	/**
	 * Records behind the rows; list clicks index it with position - 1. handler replaces it with
	 * the list from the server, and refresh and load-more then change that list in place.
	 */
	private List<RenshiItem> renshiList=null;
	private SimpleAdapter simpleAdapter;
	RefreshListView listView=null;
	/**
	 * Page numbers from the last reply; more() uses them to choose the next page to request.
	 */
	private int currentPage=1;
	private int pageCount;
	/**
	 * Status filter sent with every list request; 0 until a status row is picked.
	 */
	private long statusId=0;
	/**
	 * Department filter sent by getData. Row clicks in the department dialog overwrite it, and
	 * handler overwrites it again with the department echoed back in each reply.
	 */
	private long deptId=0;
	private LinearLayout btn_all;
	private TextView tv_status;
	//状态
	private StatusListViewAdapter statusListViewAdapter;
	private LinearLayout ry_dialog;
	private ListView lv_status;
	private TextView btn_blank;
	private List<NameItem> statusList;
	private String deptName;
	//所有项目
	private LinearLayout btn_dept;
	//自定义dialog
	private ListView listview1,listview2;
		private List<NameItem> quyuList;
		private MYDQuyuAdapter quyuAdapter;
		private List<DeptList> deptList;
		private MYDDeptAdapter deptAdapter;
		private LinearLayout dialog_ly;
		private TextView tv_dept_name;
		private ImageView img_search;
		private EditText ed_keyword;
		private ImageView del;
		private Button btn;
		private ListView listview3;
		private List<NameItem> searchList;
		private MYDDeptSAdapter searchAdapter;
		private LinearLayout ly_listview;

	private Button btn_no;
	private Button btn_yes;
	private LinearLayout ly_nodata;
	private TextView tv_nodata;

	/**
	 * The list is loaded here and not in onCreate, so it loads on first start and again each time
	 * the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * Builds the window with a custom title bar, wires the views and listeners, and leaves the
	 * data load to onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		//自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lizhi);
		// The title layout is installed after setContentView, and its views are found through
		// getWindow() because they sit in the title area and not in the content layout.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton=(RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title=(TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("离职");
		Button top_caozuo=(Button)getWindow().findViewById(R.id.top_caozuo);
		top_caozuo.setText("新增");
		// The add button opens LizhiAdd and finishes this screen, so this list is not left
		// underneath it on the back stack.
		top_caozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Lizhi.this,LizhiAdd.class);
				startActivity(intent);
				finish();
			}
		});

		// initUI must run before initClick, because initClick attaches listeners to the views that
		// initUI looks up.
		initUI();
		//状态
		statusList = new ArrayList<NameItem>();
		// The status adapter starts empty; handler fills statusList from each reply and then
		// attaches the adapter to lv_status.
		statusListViewAdapter = new StatusListViewAdapter(this, statusList);

		initClick();

	}

	/**
	 * Looks up every view and creates the region, department and search adapters over empty lists.
	 * Later code fills these lists in place.
	 */
	private void initUI() {
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);

		btn_all = (LinearLayout) findViewById(R.id.btn_all);
		tv_status = (TextView) findViewById(R.id.tv_status);
		ry_dialog = (LinearLayout) findViewById(R.id.ry_dialog);
		lv_status = (ListView) findViewById(R.id.lv_status);
		btn_blank = (TextView) findViewById(R.id.btn_blank);

		listView=(RefreshListView) findViewById(R.id.list);
		//所有项目
		btn_dept= (LinearLayout)findViewById(R.id.btn_dept);
		tv_dept_name= (TextView)findViewById(R.id.tv_dept_name);
		dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);
		img_search = (ImageView) findViewById(R.id.img_search1);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
		del = (ImageView) findViewById(R.id.del1);
		btn = (Button) findViewById(R.id.btn1);
		listview3 = (ListView) findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(this, searchList);
		ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
		listview1= (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(this, quyuList);
		listview2 =(ListView)findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(this, deptList);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		//无数据
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);

		// Role type 1 gets the department picker; any other role gets the status picker. Only one
		// filter button is ever visible.
		if (HappyApp.roleType == 1) {
			btn_dept.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
		} else {
			btn_dept.setVisibility(View.GONE);
			btn_all.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Attaches the listeners for both filter dialogs, the keyword search box and the confirm and
	 * cancel buttons. Picking a status reloads at once, while department choices only reload when
	 * btn_yes is pressed.
	 */
	private void initClick() {
		btn_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ry_dialog.setVisibility(View.VISIBLE);
			}
		});

		btn_blank.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ry_dialog.setVisibility(View.GONE);
			}
		});
		// Picking a status updates the label and statusId, closes the overlay and reloads from the
		// first page.
		lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				tv_status.setText(statusList.get(position).getName());
				statusId = statusList.get(position).getDataId();
				ry_dialog.setVisibility(View.GONE);
				getData();
			}
		});

		//所有项目
		btn_dept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getAllData();
			}
		});
		// Marks only the clicked region as chosen, comparing data ids, and swaps listview2 to show
		// that region's departments. If the region has none, listview2 is made INVISIBLE and keeps
		// its space in the layout.
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				for(int i=0;i<quyuList.size();i++){
					if(quyuList.get(i).getDataId()==quyuList.get(position).getDataId()){
						quyuList.get(i).setChoose(true);
					}else{
						quyuList.get(i).setChoose(false);
					}
				}
				quyuAdapter.notifyDataSetChanged();
				// deptList is the list that deptAdapter holds, so it is cleared and refilled in
				// place rather than replaced.
				if (deptList != null) {
					deptList.clear();
				}

				if (quyuList.get(position).getDeptList() != null && !quyuList.get(position).getDeptList().isEmpty()) {
					listview2.setVisibility(View.VISIBLE);
					deptList.addAll(quyuList.get(position).getDeptList());
					listview2.setAdapter(deptAdapter);
					deptAdapter.notifyDataSetChanged();
				} else {
					listview2.setVisibility(View.INVISIBLE);
				}
				deptAdapter.notifyDataSetChanged();
			}
		});

		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Choices are cleared in every region's department list, so only one department
				// stays chosen across all regions. Regions without a department list are
				// skipped.
				for(int i=0;i<quyuList.size();i++){
					if (quyuList.get(i).getDeptList() == null) continue;
					for (int j=0;j<quyuList.get(i).getDeptList().size();j++){
						quyuList.get(i).getDeptList().get(j).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
				// Marks the clicked department by data id and copies its id and name into deptId
				// and deptName. Nothing is sent until btn_yes calls getData.
				for(int i=0;i<deptList.size();i++){
					if(deptList.get(i).getDataId()==deptList.get(position).getDataId()){
						deptList.get(i).setChoose(true);
						deptId = deptList.get(i).getDataId();
						deptName=deptList.get(i).getName();
					}else{
						deptList.get(i).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
			}
		});

		// A search hit sets deptId and deptName the same way a department row does, and marks only
		// rows with the clicked data id as chosen.
		listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {//搜索项目
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				for (int i = 0; i < searchList.size(); i++) {
					if (searchList.get(i).getDataId() == searchList.get(position).getDataId()) {
						searchList.get(i).setChoose(true);
						deptName=searchList.get(i).getName();
						deptId=searchList.get(i).getDataId();
					}else{
						searchList.get(i).setChoose(false);
					}
				}
				searchAdapter.notifyDataSetChanged();
			}
		});
		// The keyword box starts without focus or cursor, so touching it runs the click listener
		// below, which switches the dialog into search mode and only then makes the box editable.
		ed_keyword.addTextChangedListener(mTextWatcher);
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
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
				ed_keyword.setCursorVisible(true);
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.VISIBLE);
			}
		});
		// Leaves search mode: it clears the text, which fires the watcher with length 0 and so
		// sends no query. It then restores the region and department lists and hides the keyboard.
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");             //清空编辑框
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);// 关闭软件盘
			}
		});
		// Clearing through the delete icon does query, because getEDData is called directly with
		// the now empty keyword, unlike the watcher, which skips empty text.
		del.setOnClickListener(new OnClickListener() {//清除编辑框
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				getEDData();
			}
		});
		// Closes the department dialog without reloading. deptId and deptName already set by a row
		// click are not reset here.
		btn_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");//清空编辑框
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);// 关闭软件盘
				dialog_ly.setVisibility(View.GONE);
			}
		});
		// Confirms the department choice by reloading the list with the deptId chosen in the
		// dialog.
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);
				getData();
			}
		});
	}
	//返回
	private OnClickListener backPage=new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	/**
	 * Requests the region tree with no parameters; Allhandler builds and opens the department
	 * dialog from the reply.
	 */
	private void getAllData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> pm = new HashMap<String, String>();
		AsyncHttpHelper<NameList> allhandler = new AsyncHttpHelper<>(
				Lizhi.this, Allhandler, "/quyuListQry", NameList.class, pm);
		allhandler.doGet();
	}

	/**
	 * Fills the region list and preselects the first region with its departments. It then resets
	 * the search box to its idle state and shows dialog_ly, so the dialog always opens in browse
	 * mode.
	 */
	private Handler Allhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList alllist = (NameList) bundle.getSerializable("result");

			if (alllist == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				return;
			}

			if (quyuList != null) {
				quyuList.clear();
			}
			// With an empty or missing region list, listview1 is hidden and the department list
			// below stays INVISIBLE.
			if (alllist.getQuyuList() != null && !alllist.getQuyuList().isEmpty()) {
				quyuList.addAll(alllist.getQuyuList());
				listview1.setAdapter(quyuAdapter);
				quyuList.get(0).setChoose(true);
				quyuAdapter.notifyDataSetChanged();
			}else{
				listview1.setVisibility(View.GONE);
			}

			if (deptList != null) {
				deptList.clear();
			}

			// This repeats the region click for index 0: the departments of the preselected first
			// region are shown straight away.
			if (alllist.getQuyuList() != null && !alllist.getQuyuList().isEmpty()
					&& alllist.getQuyuList().get(0).getDeptList() != null && !alllist.getQuyuList().get(0).getDeptList().isEmpty()) {
				listview2.setVisibility(View.VISIBLE);
				deptList.addAll(alllist.getQuyuList().get(0).getDeptList());
				listview2.setAdapter(deptAdapter);
				deptAdapter.notifyDataSetChanged();
			}else{
				listview2.setVisibility(View.INVISIBLE);
			}
			ed_keyword.setText("");
			ed_keyword.setHint("搜索");             //清空编辑框
			ed_keyword.setCursorVisible(false);
			ed_keyword.setGravity(Gravity.CENTER);
			img_search.setVisibility(View.GONE);
			del.setVisibility(View.GONE);
			btn.setVisibility(View.GONE);
			ly_listview.setVisibility(View.VISIBLE);
			listview3.setVisibility(View.GONE);

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);// 关闭软件盘
			dialog_ly.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Runs a department search after every change that leaves text in the box.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int length = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			length = s.length();
			// Moves the cursor to the end of the text after each change.
			ed_keyword.setSelection(length);
			// An empty box sends no query, so the setText("") calls used to reset the box never
			// start a search.
			if (length > 0) {
				getEDData();
			}
		}
	};

	/**
	 * Sends the box's current text as the keyword to /deptListQry; DeptHandler3 shows the hits.
	 */
	private void getEDData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> pm = new HashMap<String, String>();
		pm.put("keyword",ed_keyword.getText() + "");
		AsyncHttpHelper<NameList> handler3 = new AsyncHttpHelper<>(
				Lizhi.this, DeptHandler3, "/deptListQry", NameList.class, pm);
		handler3.doGet();

	}

	/**
	 * Replaces searchList with the hits and shows listview3 in place of the region and department
	 * lists. With no hits, listview3 is hidden and ly_listview is left as it was.
	 */
	private Handler DeptHandler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			final NameList quyulist = (NameList) bundle.getSerializable("result");

			if (quyulist == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				return;
			}

			if (searchList != null) {
				searchList.clear();
			}
			if (quyulist.getQuyuList() != null && !quyulist.getQuyuList().isEmpty()) {
				listview3.setVisibility(View.VISIBLE);
				ly_listview.setVisibility(View.GONE);
				searchList.addAll(quyulist.getQuyuList());
				listview3.setAdapter(searchAdapter);
				searchAdapter.notifyDataSetChanged();
			}else{
				listview3.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Loads the first page, 20 records, for the current statusId and deptId. No currentPage is
	 * sent, and type is fixed at "0". handler rebuilds the whole list from the reply.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> pm = new HashMap<String, String>();
		pm.put("pageSize",String.valueOf(20));
		pm.put("type", "0");
		pm.put("statusId", statusId + "");
		pm.put("deptId", deptId + "");
		AsyncHttpHelper<RenshiList> helper = new AsyncHttpHelper<>(
				Lizhi.this, handler, "/lizhiQry", RenshiList.class, pm);
		helper.doGet();
	}

	/**
	 * Handles the first-page reply. It stores the paging numbers and the echoed department and
	 * refills the status choices. It then rebuilds mapList, creates a new SimpleAdapter with its
	 * ViewBinder, and installs the click, refresh and load-more listeners that later calls depend
	 * on.
	 */
	private Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			RenshiList rslist = (RenshiList) bundle.getSerializable("result");

			if (rslist == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				return;
			}
			currentPage=rslist.getCurrentPage();
			pageCount=rslist.getPageCount();
			// The server's department replaces the local one, and listDeptId freezes it for the
			// refresh and load-more callbacks. Those callbacks keep using the department of this
			// load until handler runs again, while statusId is read fresh on each call.
			deptId = rslist.getDeptId();
			final long listDeptId = deptId;
			tv_dept_name.setText(rslist.getDeptName());
			//状态
			if (statusList != null) {
				statusList.clear();
			}
			// The status choices come from every list reply, so the status dialog has rows only
			// after the first load.
			statusList.addAll(rslist.getStatusList());
			lv_status.setAdapter(statusListViewAdapter);
			statusListViewAdapter.notifyDataSetChanged();
			if(mapList!=null){
				mapList.clear();
			}
			// An empty or missing record list hides the list and shows the no-data panel. mapList
			// has already been cleared, so no old rows remain behind the adapter.
			renshiList=rslist.getRenshiList();
			if (renshiList != null && renshiList.size()>0) {
				ly_nodata.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			for (int i = 0; i < renshiList.size(); i++) {

				RenshiItem renshiItem = renshiList.get(i);
				M4Adapter m4Adapter = new M4Adapter();
				m4Adapter.setM1(renshiItem);
				m4Adapter.setM2(i);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("view1", renshiItem.getReal_name());
				// Times are formatted to the minute in 24-hour form, such as yyyy-MM-dd HH:mm.
				SimpleDateFormat formatter1=new SimpleDateFormat ("yyyy-MM-dd HH:mm");
				Date curDatetime = renshiItem.getAddTime();
				String str1 = formatter1.format(curDatetime);
				map.put("view2",str1 );
				// The same M4Adapter object is stored under view3, view7, view8 and view11. The
				// binder casts its getM1() result to RenshiItem to draw the status text, avatar,
				// marker and delete icon for that row.
				map.put("view3", m4Adapter);
				map.put("view4", renshiItem.getU_name());
				map.put("view5", renshiItem.getD_name());
				map.put("view6", renshiItem.getWorkName());
				map.put("view7", m4Adapter);
				map.put("view8", m4Adapter);
				map.put("view11", m4Adapter);
				mapList.add(map);
			}
			}else {
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无数据");
			}

			// Keys and view ids pair by position, so "view7" binds to img_head and "view11" to
			// btn_del. Changing either array requires changing the other to match.
			simpleAdapter = new SimpleAdapter(Lizhi.this, mapList,
					R.layout.renshi_list, new String[]{"view1", "view2", "view3", "view4", "view5", "view6", "view7","view8","view11"},
					new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.img_head,R.id.view8,R.id.btn_del});
			// Returning true tells SimpleAdapter that the view was bound here. Returning false for
			// the other ids lets it apply its default text binding to view1, view2 and view4 to
			// view6.
			simpleAdapter.setViewBinder(new ViewBinder() {

				@Override
				public boolean setViewValue(final View view, Object data,
											String string) {

					// The avatar URL is loaded with a placeholder chosen by sex: 1 uses the male
					// placeholder, and any other value uses the female one. The same image is used
					// while loading, for an empty URL and on failure.
					if (view.getId() == R.id.img_head) {
						final M4Adapter m4Adapter = (M4Adapter) data;
						String url = ((RenshiItem) m4Adapter.getM1()).getAvatar_img();
						ImageView iv = (ImageView) view;
						iv.setTag(url);

						DisplayImageOptions options = null;

						// A corner radius of 360 rounds the avatar into a circle for any image up
						// to 720 px across. Images are cached in memory and on disc.
						if (((RenshiItem) m4Adapter.getM1()).getSex() == 1) {
							options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man)
									.showImageForEmptyUri(R.drawable.avatar_man)
									.showImageOnFail(R.drawable.avatar_man)
									.cacheInMemory(true).cacheOnDisc(true)
									.displayer(new RoundedBitmapDisplayer(360)).build();

						} else {
							options = new DisplayImageOptions.Builder()
									.showStubImage(R.drawable.avatar_woman)
									.showImageForEmptyUri(R.drawable.avatar_woman)
									.showImageOnFail(R.drawable.avatar_woman)
									.cacheInMemory(true).cacheOnDisc(true)
									.displayer(new RoundedBitmapDisplayer(360)).build();
						}
						ImageLoader.getInstance().displayImage(url, iv, options);
						return true;
					} else if(view.getId() == R.id.view3){
						// The status text and its color both come from the record.
						// Color.parseColor accepts forms such as #RRGGBB and throws
						// IllegalArgumentException for a string it cannot parse.
						final M4Adapter m4Adapter = (M4Adapter) data;
						int status = ((RenshiItem) m4Adapter.getM1()).getStatus();
						String text;
						String color = ((RenshiItem) m4Adapter.getM1()).getColorValue();

						text = ((RenshiItem) m4Adapter.getM1()).getExamineStatusDepict();

						TextView tv = (TextView) view;
						tv.setTextColor(Color.parseColor(color));
						tv.setText(text);

						return true;
					}else if(view.getId() == R.id.view8){
						final M4Adapter m4Adapter = (M4Adapter) data;
						int isAddBlacklist = ((RenshiItem) m4Adapter.getM1()).getIsAddBlacklist();

						TextView tv = (TextView) view;
						if(isAddBlacklist==1){
							tv.setVisibility(View.VISIBLE);//isAddBlacklist==1加入黑名单
						}else{
							tv.setVisibility(View.INVISIBLE);
						}

						return true;
					}else if(view.getId() == R.id.view9){
						final M4Adapter m4Adapter = (M4Adapter) data;
						int isAddBlacklist = ((RenshiItem) m4Adapter.getM1()).getIsAddBlacklist();

						final TextView tv = (TextView) view;
						if(isAddBlacklist==1){
							tv.setVisibility(View.VISIBLE);//isAddBlacklist==1加入黑名单
						}else{
							tv.setVisibility(View.INVISIBLE);
						}
						tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Toast.makeText(Lizhi.this,"解除",Toast.LENGTH_SHORT).show();
							}
						});

						return true;
					} else if(view.getId() == R.id.btn_del){
						final M4Adapter m4Adapter = (M4Adapter) data;
						int isAllowEdit = ((RenshiItem) m4Adapter.getM1()).getIsAllowEdit();
						final long delId=((RenshiItem) m4Adapter.getM1()).getUserId();
						final ImageView imageView = (ImageView) view;
						//	1允许编辑删除0不允许
						if (isAllowEdit == 1) {
							imageView.setVisibility(View.VISIBLE);
						} else {
							imageView.setVisibility(View.GONE);
						}
						// Deletion asks for confirmation, then sends the record's userId with type
						// "2" to /renShiDel. Dhandler reports the result and reloads the list.
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								final SelfDialog selfDialog = new SelfDialog(Lizhi.this);
								selfDialog.setTitle("提示");
								selfDialog.setMessage("是否确定删除?");
								selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
									@Override
									public void onYesClick() {
										selfDialog.dismiss();
										loadImgLinear.setVisibility(View.VISIBLE);
										Map<String, String> pm = new HashMap<String, String>();
										pm.put("userId",""+delId);
										pm.put("type", "2");
										new AsyncHttpHelper<Empty_>(Lizhi.this,
												Dhandler, "/renShiDel", Empty_.class, pm).doGet();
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
			listView.setAdapter(simpleAdapter);

			// With the header at position 0, a tap at position 3 opens renshiList.get(2) in
			// LizhiDetails, passed as a Serializable extra.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					// position 0 is the list header
					if (position != 0) {
						if (((RenshiItem) renshiList.get(position - 1)).getStatus() == 2) {

							Intent intent = new Intent();
							intent.setClass(Lizhi.this, LizhiDetails.class);
							intent.putExtra("oneItem", (Serializable) renshiList.get(position-1));
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(Lizhi.this, LizhiDetails.class);
							intent.putExtra("oneItem", (Serializable) renshiList.get(position-1));
							startActivity(intent);
						}

					}
				}
			});
			// 设置刷新监听
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				// Pull-to-refresh request for page 1 with the current statusId, the frozen
				// listDeptId and symbol 1, sent with a blocking doPost. The raw reply string goes
				// to refreshed.
				@Override
				public Object refreshing() {
					//刷新
					Map<String, String> pm = new HashMap<String, String>();
					pm.put("statusId", statusId + "");
					pm.put("currentPage", 1+"");
					pm.put("deptId", listDeptId + "");
					pm.put("symbol",1+"");
					String returnValue = HttpHelper.getInstance().doPost("/lizhiQry", pm);
					// A "login" reply starts a message loop on this thread so that the
					// LoginHandler created here can receive its message. Looper.loop blocks until
					// that loop quits, so the reply is returned only afterwards.
					if ("login".equals(returnValue)) {
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity = Lizhi.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();
					}

					return returnValue;
				}

				// Parses the refresh reply. An unparsable reply is ignored, and a code other than
				// "000000" is shown through DialogUtil without touching the list.
				@Override
				public void refreshed(Object returnValue) {
					RenshiList rList = new JsonDataParser<RenshiList>().parse(
							(String) returnValue, RenshiList.class);

					if (rList == null) {
						return;
					}

					if (!"000000".equals(rList.getCode())) {
						DialogUtil.showDialog(Lizhi.this, rList, false);
						return;
					}
					List<RenshiItem> dataList = rList.getRenshiList();

					// An empty or missing refresh list keeps the rows already shown.
					if (dataList != null && dataList.size() > 0) {
						// renshiList and mapList are cleared and refilled together, so list
						// position p still maps to record p - 1. Adding at index i after the clear
						// has the same effect as appending.
						mapList.clear();
						renshiList.clear();
						currentPage = rList.getCurrentPage();
						for (int i = 0; i < dataList.size(); i++) {
							RenshiItem shenpiData = dataList.get(i);
							// 刷新缓冲集合
							renshiList.add(i, shenpiData);
							M4Adapter m4Adapter = new M4Adapter();
							m4Adapter.setM1(shenpiData);
							m4Adapter.setM2(i);

							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", shenpiData.getReal_name());
							SimpleDateFormat formatter1=new SimpleDateFormat ("yyyy-MM-dd HH:mm");
							Date curDatetime = shenpiData.getAddTime();
							String str1 = formatter1.format(curDatetime);
							map.put("view2", str1);

							map.put("view3", m4Adapter);
							map.put("view4", shenpiData.getU_name());
							map.put("view5", shenpiData.getD_name());
							map.put("view6", shenpiData.getWorkName());
							map.put("view7", m4Adapter);
							map.put("view8", m4Adapter);
							map.put("view11", m4Adapter);
							mapList.add(i, map);
						}
						// 刷新缓冲集合
						simpleAdapter.notifyDataSetChanged();
					}
				}

				// Requests the next page of 20 with symbol 2. moreHandler appends the reply to the
				// rows already shown.
				@Override
				public void more() {
					Map<String, String> pm = new HashMap<String, String>();
					pm.put("statusId", statusId + "");
					pm.put("deptId", listDeptId + "");
					pm.put("symbol",2+"");
					// The page number is capped at pageCount + 1. With currentPage 2 and pageCount
					// 5 it asks for page 3; with currentPage 5 and pageCount 5 it asks for page 6.
					if(currentPage>=pageCount){
						pm.put("currentPage",(pageCount+1)+"");
					}else{
						pm.put("currentPage",(currentPage+1)+"");
					}
					pm.put("pageSize",String.valueOf(20));

					new AsyncHttpHelper<RenshiList>(Lizhi.this, moreHandler, "/lizhiQry", RenshiList.class, pm).doGet();
				}
			});
		}
	};
	// 更多
	private Handler moreHandler = new Handler() {
		// Appends a page of records to renshiList and mapList, then notifies the existing adapter.
		// It does not build a new one, so the scroll position is kept.
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			RenshiList rList = (RenshiList) bundle.getSerializable("result");
			// The footer is finished on the error path as well, so a failed load does not leave
			// the list stuck in its loading state.
			if (rList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				listView.finishFootView();
				return;
			}
			currentPage=rList.getCurrentPage();//跟新当前页

			List<RenshiItem> dataList = rList.getRenshiList();

			if (dataList != null && dataList.size() > 0) {
				// New records are added after the current end of renshiList, matching the appends
				// to mapList. This keeps position p tied to record p - 1.
				int j = renshiList.size();
				for (int i = 0; i < dataList.size(); i++) {

					RenshiItem shenpiData = dataList.get(i);
					// 刷新缓冲集合
					renshiList.add(j, shenpiData);
					j=j+1;
					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(shenpiData);
					// setM2 receives the index within this page, so with 20 rows already shown the
					// appended rows get values 0 to 19 again.
					m4Adapter.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", shenpiData.getReal_name());
					SimpleDateFormat formatter1=new SimpleDateFormat ("yyyy-MM-dd HH:mm");
					Date curDatetime = shenpiData.getAddTime();
					String str1 = formatter1.format(curDatetime);
					map.put("view2", str1);
					map.put("view3", m4Adapter);
					map.put("view4", shenpiData.getU_name());
					map.put("view5", shenpiData.getD_name());
					map.put("view6", shenpiData.getWorkName());
					map.put("view7", m4Adapter);
					map.put("view8", m4Adapter);
					map.put("view11", m4Adapter);
					mapList.add(map);
				}
				// 刷新缓冲集合
				simpleAdapter.notifyDataSetChanged();
			}
			// Runs whether or not the page had records, so an empty last page still ends the
			// footer's loading state.
			listView.finishFootView();
		}
	};

	/**
	 * After a successful delete, shows a toast and reloads the first page through getData, so the
	 * list and its paging restart from page 1.
	 */
	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ ki = (Empty_) bundle.getSerializable("result");

			if (ki == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				return;
			}
			Toast.makeText(Lizhi.this,"删除成功！",Toast.LENGTH_SHORT).show();
			getData();
		}
	};

	/**
	 * Holds the current error dialog so its button listener can dismiss it. Each error creates a
	 * new dialog here.
	 */
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Error code 3 shows the message with a button that only closes it. Code 4 shows the message
	 * and then opens LoginActivity when the button is pressed. Any other code shows nothing,
	 * although the loading indicator has already been hidden.
	 */
	public void alarmError(int errorNum, String errorMessage) {
		if (errorNum == 3) {
			//异常
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(Lizhi.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
