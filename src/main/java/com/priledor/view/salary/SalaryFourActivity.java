/*
 * Shows the salary categories of one department and lets users with role type 1 switch to another
 * department through an overlay of regions and departments or a keyword search. Categories are
 * fetched from "/salaryCategoryQry" on every resume and after confirming the overlay, and the
 * response sets deptId, isAllowDo, the add button and the list. Pressing btn_dept fetches regions
 * into the overlay, with the first region chosen and its departments listed. Tapping a department
 * or a search result stores deptId and deptName for the next category request. The lists behind
 * each adapter are cleared and refilled in place, so every adapter keeps seeing the same list
 * object.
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

import com.belrara.model.DeptList;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.SalaryItem;
import com.belrara.model.SalaryList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.jiafangmanyidu.MYDDeptAdapter;
import com.priledor.view.jiafangmanyidu.MYDDeptSAdapter;
import com.priledor.view.jiafangmanyidu.MYDQuyuAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryFourActivity extends Activity implements
		View.OnClickListener {
	private ListView type_listview;
	private List<SalaryItem> salaryCategoryList;
	private SalaryTypeAdapter adapter;
	private TextView btn_add;

	private LinearLayout btn_dept;
	private TextView tv_dept_name;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout dialog_ly;
	private ImageView img_search;
	private EditText ed_keyword;
	private ImageView del;
	private Button btn;
	private ListView listview3;
	private List<NameItem> searchList;
	private MYDDeptSAdapter searchAdapter;
	private LinearLayout ly_listview;
	private ListView listview1;
	private List<NameItem> quyuList;
	private MYDQuyuAdapter quyuAdapter;
	private ListView listview2;
	private List<DeptList> deptList;
	private MYDDeptAdapter deptAdapter;
	private Button btn_no;
	private Button btn_yes;
	/**
	 * Permission flag from the last category response: 0 hides btn_add, and the value is passed to
	 * SalaryFourDetails on item tap.
	 */
	private int isAllowDo = 0;
	/**
	 * Starts at 0, so the first request sends "0"; overlay taps and each category response
	 * overwrite it.
	 */
	private long deptId = 0;	//部门id
	private String deptName;
	private LinearLayout loadImgLinear;

	/**
	 * Receives the "/quyuListQry" result. A null result goes to alarmError; otherwise the region
	 * and department lists are rebuilt, the search box is reset to its idle state, the keyboard is
	 * hidden and the overlay is shown.
	 */
	private Handler Allhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList response = (NameList) bundle.getSerializable("result");
			if (response == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);// 错误提醒
				return;
			}
			if (quyuList != null) {
				quyuList.clear();
			}
			if (response.getQuyuList() != null
					&& !response.getQuyuList().isEmpty()) {

				quyuList.addAll(response.getQuyuList());
				listview1.setAdapter(quyuAdapter);
				// Marks the first region as chosen, matching the department list filled from index
				// 0 below.
				quyuList.get(0).setChoose(true);
				quyuAdapter.notifyDataSetChanged();
			} else {
				listview1.setVisibility(View.GONE);
			}
			if (deptList != null) {
				deptList.clear();
			}
			// The isEmpty check guards get(0) when the response held no regions.
			if (!quyuList.isEmpty()
					&& quyuList.get(0).getDeptList() != null
					&& !quyuList.get(0).getDeptList().isEmpty()) {

				listview2.setVisibility(View.VISIBLE);

				deptList.addAll(quyuList.get(0).getDeptList());
				listview2.setAdapter(deptAdapter);
				deptAdapter.notifyDataSetChanged();
			} else {
				// INVISIBLE keeps the department column's space in the layout, unlike the GONE
				// used for an empty region list.
				listview2.setVisibility(View.INVISIBLE);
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

			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					ed_keyword.getWindowToken(), 0);
			dialog_ly.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Receives keyword search results and swaps the region/department tree for the result list.
	 * With no results it only hides the result list, and ly_listview stays as it was.
	 */
	private Handler DeptHandler3 = new Handler() {  //搜索部门
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList response = (NameList) bundle.getSerializable("result");
			if (response == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);// 错误提醒
				return;
			}
			if (searchList != null) {
				searchList.clear();
			}
			if (response.getQuyuList() != null
					&& !response.getQuyuList().isEmpty()) {
				listview3.setVisibility(View.VISIBLE);
				ly_listview.setVisibility(View.GONE);
				searchList.addAll(response.getQuyuList());
				listview3.setAdapter(searchAdapter);
				searchAdapter.notifyDataSetChanged();
			} else {
				listview3.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Reloads categories with the current deptId each time the screen returns, for example after
	 * SalaryFourAddActivity closes, so added categories appear.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView; setFeatureInt then
		// fills it with the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.salary_four);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("工资类型设置");

		// init must run first because initClick attaches listeners to views that init looks up.
		init();
		initClick();
	}

	private void initClick() {
		btn_dept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getAllData();
			}
		});
		// Selection compares data ids, so every region sharing the tapped id is marked chosen. The
		// department column is then replaced with the tapped region's departments.
		listview1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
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
		// First clears the chosen flag on each department of every region, not only the visible
		// ones, so at most one department stays marked across regions. deptList holds the same
		// objects as the region lists, so the flags set here also show on the region's own
		// department list.
		listview2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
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
						deptId = deptList.get(i).getDataId();
						deptName = deptList.get(i).getName();
					} else {
						deptList.get(i).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
			}
		});
		// A search result tap records deptId and deptName but leaves the tree's chosen flags
		// untouched.
		listview3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				for (int i = 0; i < searchList.size(); i++) {
					if (searchList.get(i).getDataId() == searchList.get(position).getDataId()) {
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

		// The box starts unfocusable and without a cursor, so the first tap reaches the click
		// listener, which turns it into an editable search field.
		ed_keyword.addTextChangedListener(mTextWatcher);
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		// Enters search mode by hiding the tree and showing the result list in its place.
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
		//清除时
		btn.setOnClickListener(new View.OnClickListener() {

			// Leaves search mode. Setting the text to "" fires the watcher with length 0, so no
			// request is sent.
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

				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						ed_keyword.getWindowToken(), 0);
			}
		});

		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the watcher, which skips empty text, this sends a search with an empty
				// keyword.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				getEDData();
			}
		});

		btn_no.setOnClickListener(new View.OnClickListener() {

			// Closes the overlay without reloading. A deptId picked before cancelling is kept and
			// is sent by the next getData, e.g. on resume.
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
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						ed_keyword.getWindowToken(), 0);
				dialog_ly.setVisibility(View.GONE);
			}
		});
		/**
		 * 确认按钮
		 */
		btn_yes.setOnClickListener(new View.OnClickListener() {
			// Hides the overlay and loads categories for the department last tapped in the tree or
			// search list.
			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);
				getData();
			}
		});
	}

	/**
	 * Looks up views and wraps each backing list in its adapter. The handlers refill these same
	 * lists, so the fields must not be replaced with new lists.
	 */
	private void init() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		btn_add = (TextView) findViewById(R.id.btn_add);
		type_listview = (ListView) findViewById(R.id.type_listview);
		salaryCategoryList = new ArrayList<>();
		adapter = new SalaryTypeAdapter(SalaryFourActivity.this,
				salaryCategoryList);
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalaryFourActivity.this,
						SalaryFourAddActivity.class);
				startActivity(intent);
			}
		});

		type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SalaryFourActivity.this,
						SalaryFourDetails.class);
				intent.putExtra("isAllowDo", isAllowDo);
				// Passes the tapped SalaryItem as a Serializable extra alongside isAllowDo.
				intent.putExtra("salaryCategoryList", (Serializable) salaryCategoryList.get(position));
				startActivity(intent);
			}
		});

		btn_dept = (LinearLayout) findViewById(R.id.btn_dept);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);
		img_search = (ImageView) findViewById(R.id.img_search1);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
		del = (ImageView) findViewById(R.id.del1);
		btn = (Button) findViewById(R.id.btn1);
		listview3 = (ListView) findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(SalaryFourActivity.this,
				searchList);
		ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(SalaryFourActivity.this, quyuList);
		listview2 = (ListView) findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(SalaryFourActivity.this, deptList);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		// Only role type 1 sees the department switch; other roles stay on the department that the
		// server returns for deptId 0.
		if (HappyApp.roleType == 1) {
			btn_dept.setVisibility(View.VISIBLE);
		} else {
			btn_dept.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取所有部门
	 */
	private void getAllData() {
		// Shows the loading overlay, which Allhandler hides when the response arrives. The request
		// carries no parameters.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		AsyncHttpHelper<NameList> asyncHttpHelper = new AsyncHttpHelper<>(SalaryFourActivity.this,
				Allhandler, "/quyuListQry", NameList.class, map);
		asyncHttpHelper.doGet();
	}

	/**
	 * 搜索单位
	 */
	private void getEDData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		// Appending "" turns the Editable into a String for the parameter map.
		map.put("keyword", ed_keyword.getText() + "");
		AsyncHttpHelper<NameList> asyncHttpHelper = new AsyncHttpHelper<>(SalaryFourActivity.this,
				DeptHandler3, "/deptListQry", NameList.class, map);
		asyncHttpHelper.doGet();
	}

	/**
	 * 获取部门下的工资类型
	 */
	private void getData() {
		// Sends deptId as text, e.g. 0 becomes "0". No loading overlay is shown here, but the
		// handler hides it anyway.
		Map<String, String> map = new HashMap<String, String>();
		map.put("deptId", deptId + "");
		AsyncHttpHelper<SalaryList> asyncHttpHelper = new AsyncHttpHelper<>(SalaryFourActivity.this,
				handler, "/salaryCategoryQry", SalaryList.class, map);
		asyncHttpHelper.doGet();
	}

	/**
	 * Handles "/salaryCategoryQry". The server's deptId replaces the local one, so a request with
	 * 0 ends up bound to whichever department the server reports, and its name fills tv_dept_name.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			SalaryList response = (SalaryList) bundle.getSerializable("result");
			if (response == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);// 错误提醒
				return;
			}
			isAllowDo = response.getIsAllowDo();
			deptId = response.getDeptId();
			deptId = Long.valueOf(response.getDeptId());
			tv_dept_name.setText(response.getDeptName());
			if (isAllowDo == 0){
				btn_add.setVisibility(View.GONE);
			}else{
				btn_add.setVisibility(View.VISIBLE);
			}
			// The response's salary list is kept in a field, separate from the category list shown
			// by the adapter.
			salaryList = response.getSalaryList();
			if (salaryCategoryList != null) {
				salaryCategoryList.clear();
			}
			// When the category list is null, the old entries are already cleared, so a previously
			// set adapter shows an empty list.
			if (response.getSalaryCategoryList() != null) {

				salaryCategoryList.addAll(response.getSalaryCategoryList());
				type_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}
	};
	/**
	 * 返回
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private RadioButton backButton;
	private List<SalaryItem> salaryList;

	/**
	 * After each edit, moves the cursor to the end and, for non-empty text, sends a search, so
	 * every keystroke issues a request.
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
			n = s.length();
			ed_keyword.setSelection(n);
			if (n > 0) {
				getEDData();
			}
		}
	};


	/**
	 * 错误提示
	 *
	 * @param errorNum
	 */
	public void alarmError(int errorNum, String msg) {
		// Only error code 3 produces a dialog showing the server message; every other code is
		// ignored without feedback.
		switch (errorNum) {
			case 3:
				selfOnlyDialog = new SelfOnlyDialog(SalaryFourActivity.this);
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
				break;

			default:
				break;
		}
	}

	/**
	 * Back finishes the activity. Returning false for all keys leaves each key event unconsumed
	 * here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// The back button's clicks go to backPage, so this case does nothing.
		switch (v.getId()) {
			case R.id.back:

				break;

			default:
				break;
		}
	}
}
