/*
 * Loads one department's salary records for one month and lists the people in them, sorted by the
 * pinyin initial of their names, with a side letter bar to jump through the list and a tap that
 * opens the record's details. The month buttons and the department picker all end in getData,
 * which sends deptId, dateQuery and changeType. Its reply writes deptId and dateQuery back, so
 * each later request starts from what is on screen. The picker overlay is filled by getAllData
 * (regions, then their departments) or by keyword search through getEDData. A choice there only
 * sets deptId and deptName until the confirm button sends the query again.
 */
package com.priledor.view.salary;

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

/**
 * 工资发放记录
 */
public class SalaryOneActivity extends Activity implements OnClickListener {

	private TextView tv_project_name;
	private TextView btn_last_month;
	private TextView tv_date_show;
	private TextView btn_next_month;
	private TextView tv_dialog;

	private SalaryNameAdapter adapter;

	private ListView sortListView;
	private SideBar sidebar;

	/**
	 * 选择部门
	 */
	private LinearLayout btn_dept;
	private TextView tv_dept_name;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Rows built from realNameArr and sorted by pinyin; each row's sort field keeps its index in
	 * salaryList, which the item click uses to find the record after sorting.
	 */
	private List<SortModel> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	/**
	 * Checked on item click to pick which sorted list maps a row to a record; nothing in this
	 * class assigns another value, so SourceDateList is the one used.
	 */
	private int type = 1;
	private String realName = "";
	/**
	 * Overwritten from every salary reply, so a month step is taken from the month currently shown
	 * rather than from today.
	 */
	private String dateQuery = "";
	private String numString = "";
	private String dateNow = "";

	/**
	 * 日期切换类型，上月：-1；本月：0；下月：1；
	 */
	private int changeType = 0;

	/**
	 * 部门ID
	 */
	private long deptId = 0;
	private String deptName;

	/**
	 * Kept in reply order; the sorted rows point back into it by index, so it must not be
	 * reordered while the list is shown.
	 */
	private List<SalaryItem> salaryList;
	private String[] realNameArr;
	private List<SortModel> newSourceDateList;

	private SelfOnlyDialog selfOnlyDialog;

	/*
	 * 视图_加载
	 */
	private LinearLayout loadImgLinear;

	/*
	 * 按钮_返回键
	 */
	private RadioButton backButton;

	/*
	 * 弹出框_选择项目
	 */
	private LinearLayout dialog_ly;

	/*
	 * 搜索栏
	 */
	private ImageView img_search;
	private EditText ed_keyword;
	private ImageView del;
	private Button btn;

	/*--------------------------项目-------------------------*/

	private ListView listview1;
	private List<NameItem> quyuList;
	private MYDQuyuAdapter quyuAdapter;

	private ListView listview2;
	private List<DeptList> deptList;
	private MYDDeptAdapter deptAdapter;

	/*
	 * 线性布局_包含以上俩个列表
	 */
	private LinearLayout ly_listview;

	/*
	 * 列表_searchlistview
	 */
	private ListView listview3;
	private List<NameItem> searchList;
	private MYDDeptSAdapter searchAdapter;
	private Button btn_no;
	private Button btn_yes;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; the custom title layout can only
		// be set after the content view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.salary_one);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow()
				.findViewById(R.id.top_title);
		top_title.setText("工资发放记录");
		initUI();
		getData();
		initClick();
	}

	/**
	 * 按钮点击
	 */
	private void initClick() {
		btn_dept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset so that confirming the picker with btn_yes asks for the month on screen
				// instead of repeating the last month step.
				changeType = 0;
				getAllData();
			}
		});

		listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Single choice by dataId: every region whose dataId equals the tapped one is
				// marked, and all others are cleared.
				for (int i = 0; i < quyuList.size(); i++) {
					if (quyuList.get(i).getDataId() == quyuList.get(position)
							.getDataId()) {
						quyuList.get(i).setChoose(true);
					} else {
						quyuList.get(i).setChoose(false);
					}
				}
				quyuAdapter.notifyDataSetChanged();

				// deptList is cleared and refilled in place because deptAdapter holds this same
				// list instance; a new list would leave the adapter showing old rows.
				if (deptList != null) {
					deptList.clear();
				}

				if (quyuList.get(position).getDeptList() == null
						|| quyuList.get(position).getDeptList().isEmpty()) {
					// INVISIBLE rather than GONE keeps the column's space, so the region list
					// keeps the same width.
					listview2.setVisibility(View.INVISIBLE);
				} else {
					listview2.setVisibility(View.VISIBLE);
					deptList.addAll(quyuList.get(position).getDeptList());
					listview2.setAdapter(deptAdapter);
					deptAdapter.notifyDataSetChanged();
				}
				deptAdapter.notifyDataSetChanged();
			}
		});
		listview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Clears the flags in every region's departments, not only the ones shown, so that
				// after switching regions only one department anywhere stays marked.
				for (int i = 0; i < quyuList.size(); i++) {
					if (quyuList.get(i).getDeptList() == null) {
						continue;
					}
					for (int j = 0; j < quyuList.get(i).getDeptList().size(); j++) {
						quyuList.get(i).getDeptList().get(j).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();

				for (int i = 0; i < deptList.size(); i++) {
					if (deptList.get(i).getDataId() == deptList.get(position)
							.getDataId()) {
						deptList.get(i).setChoose(true);
						// Only records the choice; no request is sent until btn_yes is pressed.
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
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				for (int i = 0; i < searchList.size(); i++) {
					if (searchList.get(i).getDataId() == searchList
							.get(position).getDataId()) {
						searchList.get(i).setChoose(true);
						// A search result sets the same deptId and deptName as a department picked
						// from the lists.
						deptName = searchList.get(i).getName();
						deptId = searchList.get(i).getDataId();
					} else {
						searchList.get(i).setChoose(false);
					}
				}
				searchAdapter.notifyDataSetChanged();
			}
		});

		/*
		 * 添加搜索框监听mTextWatcher
		 */
		ed_keyword.addTextChangedListener(mTextWatcher);
		// The box starts unfocusable so that the first tap reaches the click listener below, which
		// switches to search mode and only then lets it take focus and show a cursor.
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
		// Leaves search mode and shows the region and department lists again, with the picker
		// still open.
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
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						ed_keyword.getWindowToken(), 0);
			}
		});
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged with length 0, which does not search,
				// so the search is called directly and sends an empty keyword.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				getEDData();
			}
		});
		// Closes the picker without a request, but deptId and deptName keep any choice made in it,
		// so the next month step sends that department.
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
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						ed_keyword.getWindowToken(), 0);
				dialog_ly.setVisibility(View.GONE);
			}
		});
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);

				// Sends the query with the chosen deptId and the changeType that opening the
				// picker set to 0.
				getData();
			}
		});
	}

	/*
	 * 全部组织
	 */
	private void getAllData() {
		// Sends no parameters; Allhandler fills the region and department lists and opens the
		// picker.
		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, String> map = new HashMap<String, String>();
		new AsyncHttpHelper<NameList>(SalaryOneActivity.this, Allhandler,
				"/quyuListQry", NameList.class, map).doGet();
	}

	/**
	 * 搜索框搜索键盘监听
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;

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
			// Keeps the cursor at the end of the text, and sends one search request for every edit
			// that leaves text in the box.
			n = s.length();
			ed_keyword.setSelection(n);
			if (n > 0) {
				getEDData();
			}
		}
	};

	/*
	 * 搜索项目
	 */
	private void getEDData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		// The concatenation with an empty string turns the Editable into its text, so an empty box
		// sends an empty keyword.
		map.put("keyword", "" + ed_keyword.getText());
		new AsyncHttpHelper<NameList>(SalaryOneActivity.this, DeptHandler3,
				"/deptListQry", NameList.class, map).doGet();
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// pageSize and type are fixed, and no paging is done here.
		map.put("pageSize", "10000");
		map.put("type", "1");
		map.put("realName", realName);
		map.put("deptId", "" + deptId);
		map.put("dateQuery", dateQuery);
		map.put("u_name", numString);
		// For example, after a reply whose dateQuery is D, pressing the last-month button sends
		// dateQuery D with changeType -1, and the next reply's dateQuery becomes the new base.
		map.put("changeType", "" + changeType);
		new AsyncHttpHelper<SalaryList>(SalaryOneActivity.this, handler,
				"/salaryQry", SalaryList.class, map).doGet();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Success and failure both hide the loading view first. A reply without "result" is
			// handed to alarmError with errorNum and msg from the same bundle.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			SalaryList result = (SalaryList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg_again = data.getString("msg");
				alarmError(errorNum, msg_again);
				return;
			}

			dateNow = result.getDateNow();
			dateQuery = result.getDateQuery();
			tv_project_name.setText(result.getDeptName());
			tv_date_show.setText(result.getDateShow());

			// The reply decides the department, so the first query, sent with deptId 0, is
			// answered for whatever department the reply names, and that becomes the default.
			deptId = Long.valueOf(result.getDeptId());
			tv_dept_name.setText(result.getDeptName());

			salaryList = result.getSalaryList();
			if (salaryList != null) {
				realNameArr = new String[salaryList.size()];
				for (int i = 0; i < salaryList.size(); i++) {
					SalaryItem item = salaryList.get(i);
					// Each label is HTML: the real name followed by the user name in grey
					// brackets. For real name A and user name b it gives "A<font color =
					// '#999999'> （b）</font>". Since the real name comes first, it decides the sort
					// letter.
					realNameArr[i] = item.getRealName()
							+ "<font color = '#999999'> （" + item.getUserName()
							+ "）</font>";
				}
			} else {
				realNameArr = new String[0];
			}

			SourceDateList = filledData(realNameArr);
			Collections.sort(SourceDateList, pinyinComparator);
			// A new adapter is built for each reply, so the side bar always asks the adapter of
			// the list on screen.
			adapter = new SalaryNameAdapter(SalaryOneActivity.this,
					SourceDateList);
			sortListView.setAdapter(adapter);
		}
	};

	/**
	 * 全部组织Handler
	 */
	private Handler Allhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NameList result = (NameList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg_again = data.getString("msg");
				alarmError(errorNum, msg_again);
				return;
			}

			if (quyuList != null) {
				quyuList.clear();
			}

			if (result.getQuyuList() == null
					|| result.getQuyuList().isEmpty()) {
				listview1.setVisibility(View.GONE);
			} else {
				quyuList.addAll(result.getQuyuList());
				listview1.setAdapter(quyuAdapter);
				// The first region is marked so that the mark matches the departments shown beside
				// it, which are also taken from region 0.
				quyuList.get(0).setChoose(true);
				quyuAdapter.notifyDataSetChanged();
			}

			if (deptList != null) {
				deptList.clear();
			}

			if (result.getQuyuList() == null
					|| result.getQuyuList().isEmpty()
					|| result.getQuyuList().get(0).getDeptList() == null
					|| result.getQuyuList().get(0).getDeptList().isEmpty()) {
				// Covers four cases together: no regions at all, an empty list, and a first region
				// with a null or empty department list.
				listview2.setVisibility(View.INVISIBLE);
			} else {
				listview2.setVisibility(View.VISIBLE);
				deptList.addAll(result.getQuyuList().get(0).getDeptList());
				listview2.setAdapter(deptAdapter);
				deptAdapter.notifyDataSetChanged();
			}

			ed_keyword.setText("");
			ed_keyword.setHint("搜索");
			ed_keyword.setCursorVisible(false);
			ed_keyword.setGravity(Gravity.CENTER);
			img_search.setVisibility(View.GONE);
			del.setVisibility(View.GONE);
			btn.setVisibility(View.GONE);
			ly_listview.setVisibility(View.VISIBLE);
			listview3.setVisibility(View.GONE);
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
			dialog_ly.setVisibility(View.VISIBLE);
		}
	};

	private Handler DeptHandler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle data = msg.getData();
			NameList result = (NameList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg_again = data.getString("msg");
				alarmError(errorNum, msg_again);
				return;
			}

			if (searchList != null) {
				searchList.clear();
			}

			if (result.getQuyuList() == null
					|| result.getQuyuList().isEmpty()) {
				// With no results only the result list is hidden; ly_listview stays as it was,
				// which in search mode is already GONE, so the picker shows neither list.
				listview3.setVisibility(View.GONE);
			} else {
				listview3.setVisibility(View.VISIBLE);
				ly_listview.setVisibility(View.GONE);
				searchList.addAll(result.getQuyuList());
				listview3.setAdapter(searchAdapter);
				searchAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(String[] date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			sortModel.setSort(i);

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			// Only the first character decides the section, and toUpperCase makes lowercase pinyin
			// match the [A-Z] test.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Finds the views and creates each list that an adapter holds. The handlers and listeners
	 * later change these lists in place and never replace them.
	 */
	private void initUI() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		tv_project_name = (TextView) findViewById(R.id.tv_project_name);
		btn_last_month = (TextView) findViewById(R.id.btn_last_month);
		btn_last_month.setOnClickListener(this);

		tv_date_show = (TextView) findViewById(R.id.tv_date_show);
		btn_next_month = (TextView) findViewById(R.id.btn_next_month);
		btn_next_month.setOnClickListener(this);

		sortListView = (ListView) findViewById(R.id.listview);
		tv_dialog = (TextView) findViewById(R.id.tv_dialog);
		sidebar = (SideBar) findViewById(R.id.sidebar);

		btn_dept = (LinearLayout) findViewById(R.id.btn_dept);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		/*
		 * 弹出框_选择项目
		 */
		dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);
		/*
		 * 搜索栏
		 */
		img_search = (ImageView) findViewById(R.id.img_search1);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
		del = (ImageView) findViewById(R.id.del1);
		btn = (Button) findViewById(R.id.btn1);

		listview3 = (ListView) findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(SalaryOneActivity.this, searchList);

		ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(SalaryOneActivity.this, quyuList);
		listview2 = (ListView) findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(SalaryOneActivity.this, deptList);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);

		// Only role type 1 sees the department button, so other roles can never open the picker
		// and stay on the department the server returns.
		if (HappyApp.roleType == 1) {
			btn_dept.setVisibility(View.VISIBLE);
		} else {
			btn_dept.setVisibility(View.GONE);
		}

		// 设置右侧触摸监听
		sidebar.setTextView(tv_dialog);
		sidebar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Touches before the first reply arrives are ignored, because no adapter exists
				// yet.
				if (adapter == null) {
					return;
				}
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				intent.setClass(SalaryOneActivity.this, SalaryDetails.class);
				// Maps the tapped row back to its record through sort. If salaryList is [B, A],
				// the sorted rows are [A with sort 1, B with sort 0], and tapping row 0 opens
				// salaryList.get(1).
				int index = (type == 1 ? SourceDateList
						: newSourceDateList).get(position).getSort();
				intent.putExtra("oneItem", (Serializable) salaryList.get(index));
				intent.putExtra("dateQuery", dateQuery);
				startActivity(intent);

			}
		});

		btn_last_month.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends -1 together with the current dateQuery, and the reply's dateQuery becomes
				// the new base month.
				changeType = -1;
				getData();
			}
		});

		btn_next_month.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeType = 1;
				getData();
			}
		});

	}

	/*
	 * 返回键
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity, the same as the title bar's back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * 报错Code
	 *
	 * @param errorNum
	 */
	public void alarmError(int errorNum, String msg_again) {
		// Only codes 3 and 4 show a dialog, and any other code shows nothing. Code 4 opens the
		// login screen after the dialog is dismissed, and this activity stays on the back stack.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(SalaryOneActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg_again);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {// 重新登录
			selfOnlyDialog = new SelfOnlyDialog(SalaryOneActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg_again);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									SalaryOneActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
