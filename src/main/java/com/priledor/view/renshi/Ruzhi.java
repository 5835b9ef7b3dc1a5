/*
 * Shows a paged list of personnel records from "/ruzhiQry", filtered by a status id and a
 * department id. Users pick the status from a popup list. They pick the department from a
 * two-level region and department picker, which also offers a keyword search. Every request goes
 * through AsyncHttpHelper and comes back on a Handler. Each handler reads either a Serializable
 * "result" or the pair "errorNum"/"msg", and errors go to alarmError. The main handler rebuilds
 * the rows and the SimpleAdapter. It also attaches the pull-to-refresh and load-more callbacks,
 * which reuse the filters captured from that response.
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
import android.text.TextUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity's fields are shared state between the click listeners and the Handlers. Views and
 * adapters are created in onCreate, and the first load is triggered by onResume, so every field
 * used by a handler is set before any response can arrive.
 */
public class Ruzhi extends Activity {

	private TextView btn_blank;
	private LinearLayout btn_all;
	private TextView tv_status;
	private LinearLayout ry_dialog;
	private TextView tv_nodata;
	private ListView lv_status;
	private StatusListViewAdapter statusListViewAdapter;
	/**
	 * Refilled from each "/ruzhiQry" response. A tap position in lv_status is used directly as an
	 * index into this list.
	 */
	private List<NameItem> statusList;
	private LinearLayout btn_dept;
	private TextView tv_dept_name;
	private LinearLayout dialog_ly;

	private ImageView img_search;
	private EditText ed_keyword;
	private ImageView del;
	private Button btn;

	private ListView listview1;
	private ListView listview2;
	/**
	 * Top level of the department picker. After a fresh load the first element is flagged as
	 * chosen, and a tap then moves the flag to the tapped region's dataId.
	 */
	private List<NameItem> quyuList;
	private MYDQuyuAdapter quyuAdapter;
	/**
	 * Holds the same DeptList objects as the chosen region's nested list, because addAll copies
	 * references. A setChoose call on either side is therefore seen by both.
	 */
	private List<DeptList> deptList;
	private MYDDeptAdapter deptAdapter;
	private Button btn_no; 
	private Button btn_yes;

	private ListView listview3;
	private List<NameItem> searchList;
	private MYDDeptSAdapter searchAdapter;
	private LinearLayout ly_listview;

	
	
	private String deptName;
	

	private SimpleAdapter simpleAdapter;
	/**
	 * The same list instance backs every SimpleAdapter created in handler. It is cleared and
	 * refilled, never replaced, so notifyDataSetChanged on the current adapter sees the changes.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	/**
	 * Index i here corresponds to row i in arrayList. The row click handler relies on this to map
	 * a tapped row back to its RenshiItem.
	 */
	private List<RenshiItem> renshiList = null;

	private RadioButton backButton;

	RefreshListView listView = null;
	private String imgStr = "";
	/**
	 * Both values are copied from the latest response. more() compares them to choose the next
	 * page number.
	 */
	private int currentPage = 1;
	private int pageCount;
	/**
	 * When non-empty, the add button shows this text in a dialog instead of opening
	 * RuzhiAddActivity.
	 */
	private String tips;
	/**
	 * Zero until a status is picked, and sent as the string "0" in that case.
	 */
	private long statusId = 0;
	/**
	 * Set by picker taps, but each "/ruzhiQry" response overwrites it with the server's getDeptId.
	 */
	private long deptId = 0;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	private int isAppOpenShebaoCard = 0;

	private LinearLayout ly_nodata;

	/**
	 * Reloads every time the activity becomes visible. This covers the first start after onCreate
	 * and every return from a screen it opened.
	 */
	protected void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * Handles the "/quyuListQry" answer. It fills the region list, preselects the first region and
	 * shows that region's departments. It then resets the search box to its collapsed state and
	 * only afterwards makes dialog_ly visible, so the picker never opens with empty lists.
	 */
	private Handler Allhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList result = (NameList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgStr = bundle.getString("msg");
				alarmError(errorNum, msgStr);
				return;
			}
			

			if (quyuList != null) {
				quyuList.clear();
			}
			if (result.getQuyuList() != null && !result.getQuyuList().isEmpty()) {
				quyuList.addAll(result.getQuyuList());
				listview1.setAdapter(quyuAdapter);
				// Marking the first region keeps the highlighted region consistent with the
				// departments loaded just below. The departments come from the same first element.
				quyuList.get(0).setChoose(true);
				quyuAdapter.notifyDataSetChanged();
			} else {
				listview1.setVisibility(View.GONE);
			}
			
			if (deptList != null) {
				deptList.clear();
			}
			if (result.getQuyuList() != null && !result.getQuyuList().isEmpty()
					&& result.getQuyuList().get(0).getDeptList() != null && !result.getQuyuList().get(0).getDeptList().isEmpty()){
				listview2.setVisibility(View.VISIBLE);
				deptList.addAll(result.getQuyuList().get(0).getDeptList());
				listview2.setAdapter(deptAdapter);
				deptAdapter.notifyDataSetChanged();
			}else {
				// INVISIBLE rather than GONE keeps listview2's space in the layout when the first
				// region has no departments.
				listview2.setVisibility(View.INVISIBLE);
			}

			// Same collapse sequence as the btn listener. setText("") triggers mTextWatcher, but
			// with length 0 it sends no request.
			ed_keyword.setText("");
			ed_keyword.setHint("\u641c\u7d22");
			ed_keyword.setCursorVisible(false);
			ed_keyword.setGravity(Gravity.CENTER);
			img_search.setVisibility(View.GONE);
			del.setVisibility(View.GONE);
			btn.setVisibility(View.GONE);
			ly_listview.setVisibility(View.VISIBLE);
			listview3.setVisibility(View.GONE);

			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

			dialog_ly.setVisibility(View.VISIBLE);

		}

	};
	/**
	 * Handles keyword search results. A non-empty answer swaps the two-level lists for the flat
	 * listview3. An empty answer only hides listview3 and leaves ly_listview as it was.
	 */
	private Handler DeptHandler3 = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList result = (NameList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgStr = bundle.getString("msg");
				alarmError(errorNum, msgStr);
				return;
			}
			if (searchList != null) {
				searchList.clear();
			}
			if (result.getQuyuList() != null && !result.getQuyuList().isEmpty()) {
				listview3.setVisibility(View.VISIBLE);
				ly_listview.setVisibility(View.GONE);
				searchList.addAll(result.getQuyuList());
				listview3.setAdapter(searchAdapter);
				searchAdapter.notifyDataSetChanged();
			} else {
				listview3.setVisibility(View.GONE);
			}
		}

	};

	
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.renshi);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView textView = (TextView) getWindow().findViewById(
				R.id.top_title);
		textView.setText("\u5165\u804c");

		Button btnButton = (Button) getWindow()
				.findViewById(R.id.top_caozuo);
		btnButton.setText("\u65b0\u589e");

		btnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// tips comes from the last list response. Before the first response arrives it is
				// null, and TextUtils.isEmpty treats null as empty.
				if (TextUtils.isEmpty(tips)) {
					Intent intent = new Intent(Ruzhi.this,
							RuzhiAddActivity.class);
					startActivity(intent);
				} else {
					final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(
							Ruzhi.this);
					selfOnlyDialog.setTitle("\u63d0\u793a");
					selfOnlyDialog.setMessage(tips);
					selfOnlyDialog.setYesOnclickListener(
							"\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {

								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}

							});

					selfOnlyDialog.show();
				}

			}
		});

		// initUI must run before initClick, because the listeners are attached to the views it
		// looks up. statusList is created before initClick, and its listener only reads the list
		// when tapped.
		initUI();

		statusList = new ArrayList<NameItem>();
		statusListViewAdapter = new StatusListViewAdapter(this,
				statusList);
		initClick();
	}

	/**
	 * Each adapter keeps the list it was built with. Later handlers therefore only clear, addAll
	 * and notify, and never assign a new list to these fields.
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		listView = (RefreshListView) findViewById(R.id.list);
		btn_all = (LinearLayout) findViewById(R.id.btn_all);
		tv_status = (TextView) findViewById(R.id.tv_status);
		ry_dialog = (LinearLayout) findViewById(R.id.ry_dialog);
		lv_status = (ListView) findViewById(R.id.lv_status);
		btn_blank = (TextView) findViewById(R.id.btn_blank);
		btn_dept = (LinearLayout) findViewById(R.id.btn_dept);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);

		img_search = (ImageView) findViewById(R.id.img_search1);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
		del = (ImageView) findViewById(R.id.del1);
		btn = (Button) findViewById(R.id.btn1);
		listview3 = (ListView) findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(Ruzhi.this, searchList);

		ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(Ruzhi.this, quyuList);
		listview2 = (ListView) findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(Ruzhi.this, deptList);
		btn_no = (Button) findViewById(R.id.btn_no); 
		btn_yes = (Button) findViewById(R.id.btn_yes);
		
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		
		

		// Role 1 filters by department through the picker. Every other role filters by status
		// through the popup list.
		if (HappyApp.roleType == 1) {
			btn_dept.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
		} else {
			btn_dept.setVisibility(View.GONE);
			btn_all.setVisibility(View.VISIBLE);
		}

	}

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

		// The tapped status becomes the filter and the list reloads at once, without a confirm
		// step.
		lv_status.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_status.setText(statusList.get(arg2).getName());
				statusId = statusList.get(arg2).getDataId();
				ry_dialog.setVisibility(View.GONE);
				getData();
			}
		});

		// Re-fetches the whole region tree on every tap. The picker itself is shown by Allhandler
		// once the data arrives.
		btn_dept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getAllData();
			}
		});
		
		listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Selection is radio-like and compared by dataId. Any region sharing the tapped
				// region's dataId is flagged too, and all others are cleared.
				for (int i = 0; i < quyuList.size(); i++) {
					if (quyuList.get(i).getDataId() == quyuList.get(arg2).getDataId()) {
						quyuList.get(i).setChoose(true);
					} else {
						quyuList.get(i).setChoose(false);
					}
				}
				quyuAdapter.notifyDataSetChanged();
				
				if (deptList != null) {
					deptList.clear();
				}
				// Switching region only changes which departments are listed. deptId keeps its
				// last value until a department or search result is tapped.
				if (quyuList.get(arg2).getDeptList() != null && !quyuList.get(arg2).getDeptList().isEmpty()){
					listview2.setVisibility(View.VISIBLE);
					deptList.addAll(quyuList.get(arg2).getDeptList());
					listview2.setAdapter(deptAdapter);
					deptAdapter.notifyDataSetChanged();
				}else {
					listview2.setVisibility(View.INVISIBLE);
				}
				
				deptAdapter.notifyDataSetChanged();
				
			}
		});

		listview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Clears the flag on every department of every region first. For example, if a
				// department in region A was chosen and the user then taps one in region B, A's
				// department loses its mark. The shared object references make the cleared flags
				// show up in deptList as well.
				for (int j = 0; j < quyuList.size(); j++) {
					for (int k = 0; quyuList.get(j).getDeptList() != null && k < quyuList.get(j).getDeptList().size(); k++) {
						quyuList.get(j).getDeptList().get(k).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
				
				// Records the tapped department's id and name. btn_yes later sends that id with
				// getData.
				for (int i = 0; i < deptList.size(); i++) {
					if (deptList.get(i).getDataId() == deptList.get(arg2).getDataId()) {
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
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Same radio-like selection for search results. A tap here also overwrites deptId.
				for (int i = 0; i < searchList.size(); i++) {
					if (searchList.get(i).getDataId() == searchList.get(arg2)
							.getDataId()) {
						searchList.get(i).setChoose(true);
						deptName = searchList.get(i).getName();
						deptId = searchList.get(i).getDataId();
					} else {
						searchList.get(i).setChoose(false);
					}
				}
				searchAdapter.notifyDataSetChanged();

			}
		});

		ed_keyword.addTextChangedListener(mTextWatcher);

		// The field starts unfocusable with the cursor hidden, so the first tap reaches the click
		// listener below, which expands the search UI.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				// Making the field focusable only here means typing is possible only after the
				// expanded state has been set up.
				ed_keyword.setHint("\u8bf7\u8f93\u5165\u9879\u76ee\u540d\u79f0");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.VISIBLE);
			}
		});

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Returns to the two-level lists without sending a request. The watcher ignores
				// the empty text.
				ed_keyword.setText("");
				ed_keyword.setHint("\u641c\u7d22");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);

				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

			}
		});

		del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("\u641c\u7d22");
				// The watcher skips empty text, so this explicit call is the only way a request
				// with an empty keyword is sent.
				getEDData();

			}
		});

		// Closes the picker without reloading. A deptId already set by taps stays in the field and
		// is sent by the next getData, for example on onResume.
		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("\u641c\u7d22");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.GONE);
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

				dialog_ly.setVisibility(View.GONE);

			}
		});

		// Applies the department chosen in the picker by reloading the list.
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);
				getData();
			}
		});
		
	}

	/**
	 * Sends no parameters. The answer goes to Allhandler.
	 */
	private void getAllData() {		
		loadImgLinear.setVisibility(View.VISIBLE);
		// 获取数据
		Map<String, String> params = new HashMap<String, String>();
		AsyncHttpHelper<NameList> httpHelper = new AsyncHttpHelper<NameList>(
				Ruzhi.this, Allhandler, "/quyuListQry", NameList.class,
				params);
		httpHelper.doGet();

	}

	private void getEDData() {		
		loadImgLinear.setVisibility(View.VISIBLE);
		// 获取数据
		Map<String, String> params = new HashMap<String, String>();
		// Concatenating with "" turns the Editable into its current text. After a clear the
		// keyword is sent as an empty string.
		params.put("keyword", "" + ed_keyword.getText());

		AsyncHttpHelper<NameList> arrayHelper = new AsyncHttpHelper<NameList>(
				Ruzhi.this, DeptHandler3, "/deptListQry", NameList.class,
				params);
		arrayHelper.doGet();
	}

	/**
	 * Every change that leaves at least one character sends a search. Typing three letters
	 * therefore sends three requests, each answered through DeptHandler3.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		private int n = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			n = s.length();
			// Keeps the cursor at the end of the text after each change.
			ed_keyword.setSelection(n);
			if (n > 0) {
				getEDData();
			}
		}
	};

	/**
	 * Always asks for the first page of 20 rows, because no currentPage is sent. The filters are
	 * sent as decimal strings.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		// 获取数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("statusId", "" + statusId);
		params.put("deptId", "" + deptId);
		AsyncHttpHelper<RenshiList> arrayHelper = new AsyncHttpHelper<RenshiList>(
				Ruzhi.this, handler, "/ruzhiQry", RenshiList.class, params);
		arrayHelper.doGet();
	}

	/**
	 * Main list handler. It copies the paging, tips and filter values, refills the status list and
	 * rows, and then builds a new SimpleAdapter and new row, refresh and load-more listeners on
	 * every response.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			RenshiList result = (RenshiList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgStr = bundle.getString("msg");
				alarmError(errorNum, msgStr);
				return;
			}
			currentPage = result.getCurrentPage();
			pageCount = result.getPageCount();
			isAppOpenShebaoCard = result.getIsAppOpenShebaoCard();
			tips = result.getTips();
			deptId = result.getDeptId();
			// The refresh and load-more callbacks capture this value, so they keep using the
			// department of this response even if a later picker tap changes deptId.
			final long listDeptId = deptId;
			tv_dept_name.setText(result.getDeptName());
			

			if (statusList != null) {
				statusList.clear();
			}
			statusList.addAll(result.getStatusList());
			lv_status.setAdapter(statusListViewAdapter);
			statusListViewAdapter.notifyDataSetChanged();

			renshiList = result.getRenshiList();

			if(arrayList != null){
				arrayList.clear();
			}
			
			
			// With rows, the list is shown and the no-data view hidden. Without rows, the reverse
			// happens and arrayList stays cleared, so the adapter has nothing to display.
			if(renshiList != null && renshiList.size() > 0){
				ly_nodata.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				for (int i = 0; i < renshiList.size(); i++) {
					RenshiItem renshiItem = renshiList.get(i);
					// The wrapper carries the whole RenshiItem and its index. Columns that need
					// more than one field store the wrapper so the binder can read the item.
					M4Adapter m4 = new M4Adapter();
					m4.setM1(renshiItem);
					m4.setM2(i);
					Map<String, Object> listem = new HashMap<String, Object>();
					listem.put("view1", renshiItem.getReal_name());
					// Formats the add time to minute precision. A new formatter is created for
					// each row.
					listem.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(renshiItem.getAddTime()));
					listem.put("view3", m4);
					listem.put("view4", renshiItem.getU_name());
					listem.put("view5", renshiItem.getD_name());
					listem.put("view6", renshiItem.getWorkName());
					listem.put("view7", m4);
					
					listem.put("view10", m4);
					listem.put("view11", m4);
					
					arrayList.add(listem);
					
				}
			}else{
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("\u6682\u65e0\u6570\u636e");				
			}
			
			// The two arrays are paired by index. For example, "view7" binds to img_head and
			// "view11" to btn_del, so both arrays must keep the same length and order.
			String[] columnName = new String[] { "view1", "view2", "view3",
					"view4", "view5", "view6", "view7", "view10", "view11" };
			int[] columnItemId = new int[] { R.id.view1, R.id.view2,  R.id.view3,
					R.id.view4,	R.id.view5, R.id.view6,R.id.img_head, R.id.view10, R.id.btn_del,};
			
			simpleAdapter = new SimpleAdapter(Ruzhi.this, arrayList,
					R.layout.renshi_list, columnName, columnItemId);
			// Returning true means this binder has set the view itself. Returning false lets
			// SimpleAdapter apply its default text binding, which is used for view1, view2, view4,
			// view5 and view6.
			simpleAdapter.setViewBinder(new ViewBinder() {

				@Override
				public boolean setViewValue(final View view, Object data,
						String textRepresentation) {
					View v1 = view;
					switch (v1.getId()) {
					// The delete icon is shown only when isAllowEdit is 1. Rows are recycled, so
					// visibility and the listener are reset on every bind.
					case R.id.btn_del:						
						M4Adapter m41 = (M4Adapter) data;
						int isAllowEdit  = ((RenshiItem) m41.getM1()).getIsAllowEdit();
						final long delId  = ((RenshiItem) m41.getM1()).getUserId();
						ImageView imgdel = (ImageView) view;
						
						if (isAllowEdit == 1){
							imgdel.setVisibility(View.VISIBLE);
						}else {
							imgdel.setVisibility(View.GONE);
						}
						imgdel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								final SelfDialog selfDialog = new SelfDialog(
										Ruzhi.this);
								selfDialog.setTitle("\u63d0\u793a");
								selfDialog.setMessage("\u662f\u5426\u786e\u5b9a\u5220\u9664?");
								selfDialog.setYesOnclickListener("\u786e\u5b9a",
										new SelfDialog.onYesOnclickListener() {

											@Override
											public void onYesClick() {
												selfDialog.dismiss();

												loadImgLinear
														.setVisibility(View.VISIBLE);
												// 获取数据
												Map<String, String> params = new HashMap<String, String>();
												// Deletion is keyed by the row's userId with type
												// "1". The answer goes to Dhandler, which reloads
												// the list.
												params.put("userId", delId+"");
												params.put("type", "1");

												AsyncHttpHelper<Empty_> arrayHelper = new AsyncHttpHelper<Empty_>(
														Ruzhi.this, Dhandler, "/renShiDel",
														Empty_.class, params);
												arrayHelper.doGet();

											}
										});
								selfDialog.setNoOnclickListener("\u53d6\u6d88",
										new SelfDialog.onNoOnclickListener() {

											@Override
											public void onNoClick() {
												selfDialog.dismiss();
											}

										});

								selfDialog.show();

							}
						});
						return true;
					case R.id.img_head:	
						M4Adapter m = (M4Adapter) data;
						String imgStr = ((RenshiItem) m.getM1()).getAvatar_img();
						ImageView img = (ImageView) view;
						
						DisplayImageOptions options = null;		
						// A sex value of 1 selects one placeholder drawable, and any other value
						// selects the other. The placeholder is shown while loading, for an empty
						// URI and on failure, and the image is cached in memory and on disc.
						if (((RenshiItem) m.getM1()).getSex() == 1){
							options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_man)
							.showImageForEmptyUri(R.drawable.avatar_man)
							.showImageOnFail(R.drawable.avatar_man)
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360)).build();
							
						} else{
							options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_woman)
							.showImageForEmptyUri(R.drawable.avatar_woman)
							.showImageOnFail(R.drawable.avatar_woman)
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360)).build();
						}
							
						ImageLoader.getInstance().displayImage(imgStr, img, options);
						return true;
					case R.id.view3:
						M4Adapter m3 = (M4Adapter) data;
						int status  = ((RenshiItem) m3.getM1()).getStatus();
						String statusString  = ((RenshiItem) m3.getM1()).getExamineStatusDepict();
						String statuscolor  = ((RenshiItem) m3.getM1()).getColorValue();
						TextView t1 = (TextView) view;
						// Color.parseColor accepts forms such as "#RRGGBB" and throws
						// IllegalArgumentException for any text it cannot parse.
						t1.setTextColor(Color.parseColor(statuscolor));
						t1.setText(statusString);
						return true;
					case R.id.view10:
						M4Adapter m4 = (M4Adapter) data;
						int wordStatus  = ((RenshiItem) m4.getM1()).getWordStatus();
						
						TextView t3 = (TextView) view;
						if(wordStatus == 1){
							t3.setVisibility(View.INVISIBLE);
						}else{
							t3.setVisibility(View.INVISIBLE);
						}
						return true;
					default:
						break;
					}
					return false;
				}
			});
			
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is ignored and the other positions are shifted by one, so
					// position 3 opens renshiList.get(2). The list view's positions are therefore
					// one ahead of the data rows.
					if (position == 0) {
						return;
					}
					Intent intent = new Intent();
					intent.setClass(Ruzhi.this,
							RuzhiDetails.class);
					intent.putExtra("isAppOpenShebaoCard", isAppOpenShebaoCard);
					intent.putExtra("oneItem", (Serializable) renshiList.get(position-1));
					startActivity(intent);
					// This activity finishes after opening the details screen, so coming back
					// creates a new instance that loads again.
					finish();

				}
			});
			
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				@Override
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
			        params.put("statusId", statusId+"");
			        params.put("symbol", "1");
			        params.put("currentPage", "1");
			        params.put("deptId", listDeptId+"");
					String str = HttpHelper.getInstance().doPost("/ruzhiQry", params);
					if("login".equals(str)){
			        	Looper.prepare();
			        	LoginHandler loginHandler = new LoginHandler();
			        	LoginHandler.activity = Ruzhi.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return str;
				}

				@Override
				public void refreshed(Object obj) {
					String str = (String)obj;
					RenshiList data = new JsonDataParser<RenshiList>().parse(str, RenshiList.class);
		    		if(data == null){
		    			return;
		    		}
		    		// "000000" is the success code. Any other code is shown through DialogUtil and
		    		// leaves the rows untouched.
		    		if(!"000000".equals(data.getCode())){		    			
		    			DialogUtil.showDialog(Ruzhi.this, data, false);
		    			return;
		    		}
		    		
		    		
		    			List<RenshiItem> list = data.getRenshiList();

						// The rows are replaced only when page one has items. An empty answer
						// keeps the old rows, and pageCount is not updated by a refresh.
						if (list != null && list.size() > 0) {
							arrayList.clear();
							renshiList = new ArrayList<RenshiItem>();
							currentPage = data.getCurrentPage();
							for (int i = 0; i < list.size(); i++) {
								RenshiItem renshiitem = list.get(i);
								renshiList.add(i,renshiitem);

								M4Adapter m4 = new M4Adapter();
								m4.setM1(renshiitem);
								m4.setM2(i);
								Map<String, Object> listem = new HashMap<String, Object>();
								listem.put("view1", renshiitem.getReal_name());
								listem.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(renshiitem.getAddTime()));
								listem.put("view3", m4);
								listem.put("view4", renshiitem.getU_name());
								listem.put("view5", renshiitem.getD_name());
								listem.put("view6", renshiitem.getWorkName());
								listem.put("view7", m4);
								
								listem.put("view10", m4);
								listem.put("view11", m4);
		

								// After clear, inserting at index i is the same as appending, so
								// renshiList and arrayList stay index-aligned.
								arrayList.add(i, listem);

							}
							simpleAdapter.notifyDataSetChanged();
						}

		    		
				}

				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("statusId", statusId+"");
					params.put("symbol", "2");
					// Asks for the next page while pages remain. For example, currentPage 1 with
					// pageCount 3 requests "2", and currentPage 3 with pageCount 3 requests "4",
					// one past the last page.
					if(currentPage>=pageCount){
						params.put("currentPage", pageCount+1+"");
					}else{
						params.put("currentPage", (currentPage+1)+"");
					}
					
					params.put("deptId", listDeptId+"");
					params.put("pageSize", String.valueOf(20));
					AsyncHttpHelper<RenshiList> httpHelper = new AsyncHttpHelper<RenshiList>(
							Ruzhi.this, moreHandler, "/ruzhiQry",
							RenshiList.class, params);
					httpHelper.doGet();
		    		}
				});	
		}
	};

	/**
	 * Appends a page to the existing rows. j starts at renshiList.size(), so each new item lands
	 * at the same index as its new row in arrayList.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			RenshiList data = (RenshiList) bundle
					.getSerializable("result");
			if (data == null) {
				listView.finishFootView();
				int errorNum = bundle.getInt("errorNum");
				String msgStr = bundle.getString("msg");
				alarmError(errorNum, msgStr);
				return;
			}
			currentPage = data.getCurrentPage();
			List<RenshiItem> list = data.getRenshiList();

			if (list != null && list.size() > 0) {
				int j = renshiList.size();
				for (int i = 0; i < list.size(); i++) {
					RenshiItem renshiitem = list.get(i);
					renshiList.add(j, renshiitem);
					j = j + 1;
					M4Adapter m4 = new M4Adapter();
					m4.setM1(renshiitem);
					// m2 is the index within this page, not within the whole list. The first item
					// of page two gets 0.
					m4.setM2(i);
					Map<String, Object> listem = new HashMap<String, Object>();
					listem.put("view1", renshiitem.getReal_name());
					listem.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(renshiitem.getAddTime()));
					listem.put("view3", m4);
					listem.put("view4", renshiitem.getU_name());
					listem.put("view5", renshiitem.getD_name());
					listem.put("view6", renshiitem.getWorkName());
					listem.put("view7", m4);
					
					listem.put("view10", m4);
					listem.put("view11", m4);
					
					arrayList.add(listem);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			// The footer is closed here on success. The error branch closes it before it
			// returns.
			listView.finishFootView();

		}
	};
	
	/**
	 * A non-null result counts as success, which shows a toast and reloads page one through
	 * getData.
	 */
	private Handler Dhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgStr = bundle.getString("msg");
				alarmError(errorNum, msgStr);
				return;
			}
			
						 		
				Toast.makeText(Ruzhi.this, "\u5220\u9664\u6210\u529f\uff01", Toast.LENGTH_SHORT)
						.show();				
				getData();
			
		}

	};

	/**
	 * errorNum 3 shows a plain message dialog. errorNum 4 shows one whose confirm button opens
	 * LoginActivity. Any other value shows nothing. The field is replaced on each call, and each
	 * listener dismisses the dialog the field holds at click time.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(Ruzhi.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});

			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(Ruzhi.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(Ruzhi.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});

			selfOnlyDialog.show();
		}
	}

}
