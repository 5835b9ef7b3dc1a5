/*
 * Shows the per-person salary settings as a list sorted by the pinyin initial of each name, with a
 * side letter bar for jumping. Tapping a person opens SalarySetGai with that person's SalaryItem.
 * For role type 1, a department button loads areas and their departments, plus a keyword search
 * over departments; confirming the dialog reloads salaries for the chosen deptId. Three Handlers
 * receive the AsyncHttpHelper results; each hides the loading view and, when the result is null,
 * hands errorNum and msg to alarmError. The area, department and search lists are created once in
 * initUI and bound to their adapters, so handlers clear and refill them rather than replace them.
 */
package com.priledor.view.salary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.TextView;

import com.contacts.sortlistview.CharacterParser;
import com.contacts.sortlistview.PinyinComparator;
import com.contacts.sortlistview.SideBar;
import com.contacts.sortlistview.SideBar.OnTouchingLetterChangedListener;
import com.contacts.sortlistview.SortModel;
import com.belrara.model.DeptList;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.SalaryItem;
import com.belrara.model.SalaryList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiafangmanyidu.MYDDeptAdapter;
import com.priledor.view.jiafangmanyidu.MYDDeptSAdapter;
import com.priledor.view.jiafangmanyidu.MYDQuyuAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 个人工资设置 **/
@SuppressLint({ "ResourceAsColor", "UseSparseArrays" })
public class SalaryThreeActivity extends Activity implements OnClickListener{
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	
	private RadioButton backButton;
	private ListView listview1; // 片区
	private ListView listview2; // 项目
	//提醒弹出框
	private LinearLayout dialog_ly;
	private Button btn_yes;
	private Button btn_no;
	
	private ListView listview3; // 搜索时list
	private List<NameItem> searchList; // 搜索list
	private MYDDeptSAdapter searchAdapter;

	private LinearLayout ly_listview; // 默认listview
	private List<NameItem> quyuList;
	private MYDQuyuAdapter quyuAdapter;
	private List<DeptList> deptList;
	private MYDDeptAdapter deptAdapter;

	private ImageView img_search;
	private EditText ed_keyword;
	private ImageView del;
	private Button btn;

	// Never reassigned here, so it stays 1 and the item-click lookup always reads SourceDateList.
	private int type = 1;
	private TextView tv_dialog;

	private ListView sortListView;
	private List<SalaryItem> salaryList;
	private SideBar sidebar;
	private CharacterParser characterParser;
	// Display models; each one's sort field holds its index in salaryList from before sorting.
	private List<SortModel> SourceDateList;
	private List<SortModel> newSourceDateList;
	private PinyinComparator pinyinComparator;
	private SalaryNameAdapter adapter;
	
	private LinearLayout btn_dept;
	private TextView tv_dept_name;

	// realName and numString stay empty and are sent as-is in every salary query.
	private String realName = "";
	private String dateQuery = "";
	private String numString = "";
	private String dateNow = "";
	// Sent as 0 on the first query; after that the server's deptId from each salary response
	// replaces it, and list taps replace it again.
	private long deptId = 0;
	// One HTML fragment per SalaryItem, pairing the real name with the user name in grey.
	private String[] realNameArr;
	private String deptName;

	// 全部  --  区域及项目列表查询
	private Handler Allhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle dataBundle = msg.getData();
			NameList mQuyuList = (NameList) dataBundle
					.getSerializable("result");
			if (mQuyuList == null) {
				int errorNum = dataBundle.getInt("errorNum");
				String str = dataBundle.getString("msg");
				alarmError(errorNum, str);
				return;
			}

			// The adapter holds this same list object, so it is cleared and refilled in place.
			if (quyuList != null) {
				quyuList.clear();
			}
			if (mQuyuList.getQuyuList() != null
					&& !mQuyuList.getQuyuList().isEmpty()) {
				quyuList.addAll(mQuyuList.getQuyuList());
				listview1.setAdapter(quyuAdapter);
				// Marks the first area as chosen so the highlight matches the departments filled
				// in below.
				quyuList.get(0).setChoose(true);
				quyuAdapter.notifyDataSetChanged();
			} else {
				listview1.setVisibility(View.GONE);
			}

			if (deptList != null) {
				deptList.clear();
			}
			// quyuList is checked for emptiness before get(0), since the branch above may have
			// left it empty.
			if (!quyuList.isEmpty()
					&& quyuList.get(0).getDeptList() != null
					&& !quyuList.get(0).getDeptList().isEmpty()) {
				listview2.setVisibility(View.VISIBLE);
				deptList.addAll(quyuList.get(0).getDeptList());
				listview2.setAdapter(deptAdapter);
				deptAdapter.notifyDataSetChanged();
			} else {
				// INVISIBLE keeps the column's space in the layout, unlike GONE.
				listview2.setVisibility(View.INVISIBLE);
			}

			// 关键字搜索
			ed_keyword.setText("");
			ed_keyword.setHint("搜索");
			ed_keyword.setCursorVisible(false);
			ed_keyword.setGravity(Gravity.CENTER);

			img_search.setVisibility(View.GONE);
			del.setVisibility(View.GONE);
			btn.setVisibility(View.GONE);

			ly_listview.setVisibility(View.VISIBLE);
			listview3.setVisibility(View.GONE);

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(),
					InputMethodManager.RESULT_UNCHANGED_SHOWN);
			
			// The dialog appears only after the lists are filled; its confirm button reloads
			// salaries with whatever deptId is chosen then.
			dialog_ly.setVisibility(View.VISIBLE);
		}
	};
	
	// 搜索项目名称
	private Handler DeptHandler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle dataBundle = msg.getData();
			NameList mQuyuList = (NameList) dataBundle
					.getSerializable("result");
			if (mQuyuList == null) {
				int errorNum = dataBundle.getInt("errorNum");
				String str = dataBundle.getString("msg");
				alarmError(errorNum, str);
				return;
			}

			if (searchList != null) {
				searchList.clear();
			}
			if (mQuyuList.getQuyuList() != null
					&& !mQuyuList.getQuyuList().isEmpty()) {
				listview3.setVisibility(View.VISIBLE);
				ly_listview.setVisibility(View.GONE);
				searchList.addAll(mQuyuList.getQuyuList());
				listview3.setAdapter(searchAdapter);
				searchAdapter.notifyDataSetChanged();
			}else{
				listview3.setVisibility(View.GONE);
			}
		}
	};
	
	// 个人工资列表
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle dataBundle = msg.getData();
			SalaryList salary = (SalaryList) dataBundle.getSerializable("result");
			if (salary == null) {
				int errorNum = dataBundle.getInt("errorNum");
				String str = dataBundle.getString("msg");
				alarmError(errorNum, str);
				return;
			}
			
			dateNow = salary.getDateNow();
			dateQuery = salary.getDateQuery();
			deptId = Long.valueOf(salary.getDeptId());
			tv_dept_name.setText(salary.getDeptName());
			
			salaryList = salary.getSalaryList();
			if (salaryList != null ) {
				realNameArr = new String[salaryList.size()];
				for (int i = 0; i < salaryList.size(); i++) {
					SalaryItem salaryItem = salaryList.get(i);
					// Example: real name "A" and user name "b" give "A<font color = '#999999'>
					// （b）</font>". The name comes first, so the sort letter is taken from it.
					realNameArr[i] = salaryItem.getRealName() + "<font color = '#999999'> （"+salaryItem.getUserName()+"）"+  "</font>";
				}
			}
			
			if (salaryList == null) {
				// A null salary list becomes an empty array, so filledData returns an empty list
				// and the view is emptied.
				realNameArr = new String[0];
			}
			// filledData records each entry's original index before the sort reorders them; the
			// item click uses that index to find the SalaryItem.
			SourceDateList = filledData(realNameArr);
			Collections.sort(SourceDateList, pinyinComparator); // 根据a-z进行排序源数据
			// A new adapter is built for each response rather than updating the old one.
			adapter = new SalaryNameAdapter(SalaryThreeActivity.this, SourceDateList);
			sortListView.setAdapter(adapter);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the custom title cannot be
		// installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.salary_three);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);

		backButton = (RadioButton) getWindow().findViewById(R.id.back); // 跳转到上一页
		backButton.setOnClickListener(backPage);

		TextView titleText = (TextView) getWindow().findViewById(
				R.id.top_title);
		titleText.setText("个人工资设置");

		// initUI must run first because getData's handler and initClick both use the views and
		// lists it creates.
		initUI();// 实例化
		getData();
		initClick();
	}

	private void initClick() {
		btn_dept.setOnClickListener(new OnClickListener() { // 部门设置
					@Override
					public void onClick(View v) {
						getAllData();
					}
				});

		listview1.setOnItemClickListener(new OnItemClickListener() {// 片区

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Compares by dataId, so only areas sharing the tapped area's id stay
						// chosen, giving a single highlighted area.
						for (int i = 0; i < quyuList.size(); i++) {
							if (quyuList.get(i).getDataId() == quyuList.get(position)
									.getDataId()) {
								quyuList.get(i).setChoose(true);
							} else {
								quyuList.get(i).setChoose(false);
							}
						}
						quyuAdapter.notifyDataSetChanged();

						if (deptList != null) {
							deptList.clear();
						}
						// Shows the tapped area's departments, or hides the column when it has
						// none.
						if (quyuList.get(position).getDeptList() != null
								&& !quyuList.get(position).getDeptList().isEmpty()) {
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

		listview2.setOnItemClickListener(new OnItemClickListener() {// 部门

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// deptList holds the same objects as the areas' department lists, so flags
						// are cleared across every area. This keeps one department chosen even
						// after switching areas.
						for (int i = 0; i < quyuList.size(); i++) {
							if (quyuList.get(i).getDeptList() == null) {
								continue;
							}
							for (int k = 0; k < quyuList.get(i).getDeptList()
									.size(); k++) {
								quyuList.get(i).getDeptList().get(k)
										.setChoose(false);
							}
						}
						deptAdapter.notifyDataSetChanged();

						for (int i = 0; i < deptList.size(); i++) {
							if (deptList.get(i).getDataId() == deptList
									.get(position).getDataId()) {
								deptList.get(i).setChoose(true);
								// deptId is only stored here; it reaches the server when the
								// dialog's confirm button calls getData.
								deptId = deptList.get(i).getDataId();
								deptName = deptList.get(i).getName();
							} else {
								deptList.get(i).setChoose(false);
							}
						}
						deptAdapter.notifyDataSetChanged();
					}
				});

		listview3.setOnItemClickListener(new OnItemClickListener() {// 搜索项目

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A search pick also sets deptId and deptName, the same as a department
						// tap.
						for (int i = 0; i < searchList.size(); i++) {
							if (searchList.get(i).getDataId() == searchList
									.get(position).getDataId()) {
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

		// 模糊搜索
		ed_keyword.addTextChangedListener(mTextWatcher);
		ed_keyword.setCursorVisible(false);
		// Not focusable at first, so the first tap switches into search mode through the click
		// listener below rather than starting to type.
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
		
		btn.setOnClickListener(new OnClickListener() {// 取消
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher with length 0, so no search is sent.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
		});
		
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				// Runs a search with an empty keyword explicitly, since the watcher skips empty
				// text.
				getEDData();
			}
		});
		
		btn_no.setOnClickListener(new OnClickListener() {// 弹出框 -取消
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				// Unlike cancel, this hides both list areas and the dialog, and closes without
				// reloading salaries.
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);
				dialog_ly.setVisibility(View.GONE);
			}
		});
		
		btn_yes.setOnClickListener(new OnClickListener() {// 弹出框 -确定

			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);
				// Reloads the salary list with the deptId picked in the lists or search.
				getData();
			}
		});
	}
	
	private void getAllData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, String> map = new HashMap<String, String>();
		// The area query sends no parameters.
		new AsyncHttpHelper<NameList>(this, Allhandler, "/quyuListQry", NameList.class, map).doGet();
	}

	private void getEDData() { // 搜索
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("keyword", "" + ed_keyword.getText());
		// The keyword is turned into a string by concatenating the Editable with "".
		new AsyncHttpHelper<NameList>(this, DeptHandler3, "/deptListQry", NameList.class, map).doGet();
	}
	
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// A page size of 10000 requests the whole list in one page, which the letter index relies
		// on.
		map.put("pageSize", "10000");
		map.put("realName", realName);
		map.put("deptId", "" + deptId);
		map.put("u_name", numString);// 用户账号
		
		new AsyncHttpHelper<SalaryList>(this, handler, "/salarySetQry", SalaryList.class, map).doGet();
	}
	
	// Turns display strings into SortModels. Each model keeps its array index and a letter: the
	// first pinyin character upper-cased, for example "zhang" gives "Z", and anything outside A-Z
	// gives "#".
	private List<SortModel> filledData(String[] date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			sortModel.setSort(i);
			String pinyin = characterParser.getSelling(date[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}
	
	private void initUI() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		sortListView = (ListView) findViewById(R.id.listview);
		tv_dialog = (TextView) findViewById(R.id.tv_dialog);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		
		btn_dept = (LinearLayout) findViewById(R.id.btn_dept);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		
		
		dialog_ly= (LinearLayout) findViewById(R.id.dialog_ly);
		
		
		img_search = (ImageView) findViewById(R.id.img_search1);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
		del = (ImageView) findViewById(R.id.del1);
		btn = (Button) findViewById(R.id.btn1);

		listview3 = (ListView) findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(this, searchList);

		ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(this, quyuList);

		listview2 = (ListView) findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(this, deptList);
		
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);

		// The department button is offered only to role type 1; other roles see just their salary
		// list.
		if (HappyApp.roleType == 1) {
			btn_dept.setVisibility(View.VISIBLE);
		} else {
			btn_dept.setVisibility(View.GONE);
		}

		sidebar.setTextView(tv_dialog); // 设置右侧触摸监听

		sidebar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() { // 右侧A-Z在中部显示
					@Override
					public void onTouchingLetterChanged(String s) {
						// The bar can be touched before the first salary response creates the
						// adapter.
						if (adapter == null) {
							return;
						}
						// Jumps to the first row in the touched letter's section; -1 means no row
						// has that letter.
						int position = adapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							sortListView.setSelection(position);
						}
					}
				});

		// 排序监听
		sortListView.setOnItemClickListener(new OnItemClickListener() { // 点击排序的item跳转到修改页面

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent intent = new Intent();
						intent.setClass(SalaryThreeActivity.this, SalarySetGai.class);

						// Maps the sorted row back to its original index so the matching
						// SalaryItem is passed on.
						int sort = type == 1 ? SourceDateList.get(position)
								.getSort() : newSourceDateList.get(position)
								.getSort();
						SalaryItem item = salaryList.get(sort);

						intent.putExtra("oneItem", (Serializable) item);
						startActivity(intent);
					}
				});
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; false is returned for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// No view ids are handled, so clicks routed here do nothing.
		switch (view.getId()) {
		default:
			break;
		}
	}

	// Only errorNum 3 and 4 show a dialog: 3 just shows the message, and 4 also opens
	// LoginActivity after OK. Any other value shows nothing.
	public void alarmError(int errorNum, String str) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(SalaryThreeActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(str);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(SalaryThreeActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(str);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									SalaryThreeActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	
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

		@Override
		public void afterTextChanged(Editable s) {
			// Keeps the cursor at the end and searches only for non-empty text, so each added
			// character sends a new query.
			n = s.length();
			ed_keyword.setSelection(n);
			if (n > 0) {
				getEDData();
			}
		}
	};

	// Title-bar back button; it finishes the same way as the back key.
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
