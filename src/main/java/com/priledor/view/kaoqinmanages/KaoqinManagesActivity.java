/*
 * Shows three pending counts for one department and opens six related screens. On each onResume
 * and each confirmed department change, getData sends deptId to /kaoqinMsgCountQry. The handler
 * then stores the department the server returns and renders the counts. Users whose
 * HappyApp.roleType is 1 also get a department picker: getAllData loads regions into listview1, a
 * tapped region's departments fill listview2, and typing in ed_keyword searches /deptListQry into
 * listview3. Picks only change deptId: btn_yes commits by refetching, while btn_no restores the
 * value saved in savedDeptId when the picker opened.
 */
package com.priledor.view.kaoqinmanages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.DeptList;
import com.belrara.model.Msg;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiafangmanyidu.MYDDeptAdapter;
import com.priledor.view.jiafangmanyidu.MYDDeptSAdapter;
import com.priledor.view.jiafangmanyidu.MYDQuyuAdapter;
import com.priledor.view.kaoqinmanages.Kaoqin.KaoqinRegisterActivity;
import com.priledor.view.kaoqinmanages.Month.MonthStatisticsActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤管理
 */
public class KaoqinManagesActivity extends Activity implements View.OnClickListener {
	private ImageView del;
	private ImageView img_search;
	private EditText ed_keyword;
	private LinearLayout dialog_ly;
	/**
	 * Department sent by getData. It starts at 0, so the first request sends "0"; each successful
	 * count reply overwrites it with the server's deptId, so later refreshes reuse that
	 * department.
	 */
	private long deptId = 0;
	/**
	 * Copy of deptId taken when the picker opens, so btn_no can undo any selection made in the
	 * dialog.
	 */
	private long savedDeptId;
	private Button btn;
	private MYDDeptSAdapter searchAdapter;
	private ListView listview3;
	/**
	 * Backs searchAdapter and is refilled from each /deptListQry reply.
	 */
	private List<NameItem> searchList;
	private LinearLayout ly_listview;
	private RadioButton backButton;
	/**
	 * Loading indicator, shown before each request and hidden first thing in each handler.
	 */
	private LinearLayout loadImgLinear;
	private LinearLayout kaoqin_manage1,kaoqin_manage2,kaoqin_manage3,kaoqin_manage4,kaoqin_manage5,kaoqin_manage6;
	private TextView tv_error_count,tv_yonggong_count,tv_jiaban_count;
	private LinearLayout btn_dept;
	private TextView tv_dept_name;
	private ListView listview1, listview2;
	private MYDQuyuAdapter quyuAdapter;
	/**
	 * Backs quyuAdapter, with one entry per region from /quyuListQry; each entry carries its own
	 * department list.
	 */
	private List<NameItem> quyuList;
	private MYDDeptAdapter deptAdapter;
	/**
	 * Backs deptAdapter and holds the departments of the currently chosen region. It is cleared
	 * and refilled in place, never replaced, so the adapter keeps seeing the same list.
	 */
	private List<DeptList> deptList;
	private Button btn_no, btn_yes;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Set together with deptId whenever a department is picked in either list.
	 */
	private String deptName;
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);// 将当前页面添加进ExitApp中
		// A custom title feature has to be requested before setContentView adds content.
		// setFeatureInt then installs the title layout, whose back and top_title views are looked
		// up through the window.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_kaoqin_manages);
		this.getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) this.getWindow().findViewById(R.id.top_title))
				.setText("考勤管理");
		// initUI must run first, because initClick attaches listeners to the views and adapters it
		// creates.
		initUI();
		initClick();
	}

	private void initClick() {
		// Opening the picker always starts with a fresh region load; the dialog itself only
		// appears once Allhandler gets a successful reply.
		btn_dept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getAllData();
			}
		});
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped region by comparing ids, so any other region with the same
				// dataId is marked too.
				for (int j = 0; j < quyuList.size(); j++) {
					if (quyuList.get(j).getDataId() == quyuList
							.get(position).getDataId()) {
						quyuList.get(j).setChoose(true);
					} else {
						quyuList.get(j).setChoose(false);
					}
				}
				quyuAdapter.notifyDataSetChanged();
				// Refills deptList from the tapped region. For example, tapping a region with
				// three departments clears the old rows, adds those three and shows listview2,
				// while a region with none hides listview2 but keeps its space (INVISIBLE).
				if (deptList != null) {
					deptList.clear();
				}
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
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Clears the mark on every department of every region, not just the visible ones,
				// so a department picked under an earlier region loses its mark. addAll copied
				// references, so these are the same objects listview2 shows.
				for (int j = 0; j < quyuList.size(); j++) {
					if (quyuList.get(j).getDeptList() == null) {
						continue;
					}
					for (int k = 0; k < quyuList.get(j).getDeptList().size(); k++) {
						quyuList.get(j).getDeptList().get(k).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
				// The tapped row's id and name become deptId and deptName; nothing is fetched
				// until btn_yes.
				for (int j = 0; j < deptList.size(); j++) {
					if (deptList.get(j).getDataId() == deptList
							.get(position).getDataId()) {
						deptList.get(j).setChoose(true);
						deptId = deptList.get(j).getDataId();
						deptName = deptList.get(j).getName();
					} else {
						deptList.get(j).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
			}
		});
		listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Search results follow the same rule: the tapped id is marked and taken as the
				// pending department.
				for (int j = 0; j < searchList.size(); j++) {
					if (searchList.get(j).getDataId() == searchList
							.get(position).getDataId()) {
						searchList.get(j).setChoose(true);
						deptName = searchList.get(j).getName();
						deptId = searchList.get(j).getDataId();
					} else {
						searchList.get(j).setChoose(false);
					}
				}
				searchAdapter.notifyDataSetChanged();

			}
		});

		// Editing starts disabled so the field acts as a button. Its click listener below turns on
		// focus and the cursor and switches from the region lists to the search list.
		ed_keyword.addTextChangedListener(mTextWatcher);
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);

		ed_keyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
		// Leaves search mode and returns to the region lists. Setting empty text runs the watcher
		// with length 0, so no search is sent, and the pending deptId is left as it was.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
			}
		});
		// Unlike the watcher, this sends a search with an empty keyword right away.
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				getEDData();
			}
		});
		// Cancels the picker: hides the search and both list areas and puts deptId back to the
		// value saved when Allhandler opened the dialog.
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				deptId = savedDeptId;
				dialog_ly.setVisibility(View.GONE);
			}
		});
		// Confirms the pending deptId by fetching counts for it; the handler then shows the
		// server's name for that department.
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog_ly.setVisibility(View.GONE);
				getData();
			}
		});

	}

	private void initUI() {
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		kaoqin_manage1 = (LinearLayout) this.findViewById(R.id.kaoqin_manage1);
		kaoqin_manage2 = (LinearLayout) this.findViewById(R.id.kaoqin_manage2);
		kaoqin_manage3 = (LinearLayout) this.findViewById(R.id.kaoqin_manage3);
		kaoqin_manage4 = (LinearLayout) this.findViewById(R.id.kaoqin_manage4);
		kaoqin_manage5 = (LinearLayout) this.findViewById(R.id.kaoqin_manage5);
		kaoqin_manage6 = (LinearLayout) this.findViewById(R.id.kaoqin_manage6);
		tv_error_count = (TextView) this.findViewById(R.id.tv_error_count);
		kaoqin_manage1.setOnClickListener(this);
		kaoqin_manage2.setOnClickListener(this);
		kaoqin_manage3.setOnClickListener(this);
		kaoqin_manage4.setOnClickListener(this);
		kaoqin_manage5.setOnClickListener(this);
		kaoqin_manage6.setOnClickListener(this);
		tv_yonggong_count = (TextView) this.findViewById(R.id.tv_yonggong_count);
		tv_jiaban_count = (TextView) this.findViewById(R.id.tv_jiaban_count);
		btn_dept = (LinearLayout) this.findViewById(R.id.btn_dept);
		tv_dept_name = (TextView) this.findViewById(R.id.tv_dept_name);
		dialog_ly = (LinearLayout) this.findViewById(R.id.dialog_ly);
		img_search = (ImageView) this.findViewById(R.id.img_search1);
		ed_keyword = (EditText) this.findViewById(R.id.ed_keyword1);
		del = (ImageView) this.findViewById(R.id.del1);
		btn = (Button) this.findViewById(R.id.btn1);
		listview3 = (ListView) this.findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(this, searchList);
		ly_listview = (LinearLayout) this.findViewById(R.id.ly_listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(KaoqinManagesActivity.this, quyuList);
		listview2 = (ListView) findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(KaoqinManagesActivity.this, deptList);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		// Only roleType 1 gets the picker button; for other roles, deptId stays whatever the count
		// reply returns.
		if (HappyApp.roleType == 1){
			btn_dept.setVisibility(View.VISIBLE);
		}else {
			btn_dept.setVisibility(View.GONE);
		}
	}
	/**
	 * Sends no parameters; the reply goes to Allhandler.
	 */
	private void getAllData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		new AsyncHttpHelper<NameList>(KaoqinManagesActivity.this, Allhandler,
				"/quyuListQry", NameList.class, map).doGet();
	}
	/**
	 * Runs after every change to ed_keyword, including setText calls made in code.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		public void afterTextChanged(Editable s) {
			n = s.length();
			// Keeps the cursor at the end of the text.
			ed_keyword.setSelection(n);

			// Empty text sends nothing, so clearing the field never searches. Each non-empty
			// change sends one request, so typing three characters sends three.
			if (n > 0) {
				getEDData();
			}
		}
	};

	/**
	 * keyword is the field's current text, which is empty when called from del; the reply goes to
	 * DeptHandler3.
	 */
	private void getEDData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("keyword", "" + ed_keyword.getText());
		new AsyncHttpHelper<NameList>(this, DeptHandler3,
				"/deptListQry", NameList.class, map).doGet();
	}

	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		// deptId is sent as a decimal string, so 0 becomes "0".
		map.put("deptId", ""+deptId);
		new AsyncHttpHelper<Msg>(KaoqinManagesActivity.this, handler,
				"/kaoqinMsgCountQry", Msg.class, map).doGet();
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that creates it. These field
	 * initializers run while the activity is constructed, so the handlers update views on that
	 * thread.
	 */
	private Handler Allhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList result = (NameList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			} else {
				if (quyuList != null) {
					quyuList.clear();
				}
				if (result.getQuyuList() != null
						&& !result.getQuyuList().isEmpty()) {
					quyuList.addAll(result.getQuyuList());
					listview1.setAdapter(quyuAdapter);
					// Marks the first region to match deptList, which the next block fills from
					// that same first region.
					quyuList.get(0).setChoose(true);
					quyuAdapter.notifyDataSetChanged();
				} else {
					listview1.setVisibility(View.GONE);
				}
				if (deptList != null) {
					deptList.clear();
				}
				if (result.getQuyuList() != null
						&& !result.getQuyuList().isEmpty()
						&& result.getQuyuList().get(0).getDeptList() != null
						&& !result.getQuyuList().get(0).getDeptList()
						.isEmpty()) {
					listview2.setVisibility(View.VISIBLE);
					deptList.addAll(result.getQuyuList().get(0).getDeptList());
					listview2.setAdapter(deptAdapter);
					deptAdapter.notifyDataSetChanged();
				} else {
					listview2.setVisibility(View.INVISIBLE);
				}
				// Each fresh load resets the search box to its idle state and shows the region
				// lists, as btn does.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				// Snapshot taken just before the dialog appears, so btn_no undoes only the picks
				// made since this opening.
				savedDeptId = deptId;
				dialog_ly.setVisibility(View.VISIBLE);
			}
		}
	};

	private Handler DeptHandler3= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList result = (NameList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			} else {
				if (searchList != null) {
					searchList.clear();
				}
				// The search reply is read from the same region-list field used by /quyuListQry.
				// Results replace the region lists with listview3, and an empty reply hides
				// listview3.
				if (result.getQuyuList() != null
						&& !result.getQuyuList().isEmpty()) {
					listview3.setVisibility(View.VISIBLE);
					ly_listview.setVisibility(View.GONE);
					searchList.addAll(result.getQuyuList());
					listview3.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
				} else {
					listview3.setVisibility(View.GONE);
				}
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Msg result = (Msg) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			} else {
				// The server's department replaces deptId, so it wins over the id that was sent.
				deptId = Long.valueOf(result.getDeptId());
				tv_dept_name.setText(result.getDeptName());
				// Each of the three counts uses the same rule: above 99 shows a red "99+", 0 shows
				// the bare label, and anything else shows the number in red. For example, 5
				// renders as label(5) and 150 as label(99+).
				if (result.getKqCount() > 99){
					tv_error_count.setText(Html.fromHtml("打卡异常处理(近2月异常："+"<font color='#ff0000'>99+</font>"+")"));
				}else if (result.getKqCount() == 0){
					tv_error_count.setText(Html.fromHtml("打卡异常处理"));
				}else {
					tv_error_count.setText(Html.fromHtml("打卡异常处理(近2月异常："+"<font color='#ff0000'>"+result.getKqCount()+"</font>"+")"));
				}

				if (result.getYonggongCount() > 99){
					tv_yonggong_count.setText(Html.fromHtml("临时用工申请(<font color='#ff0000'>"+"99+"+"</font>"+")"));
				}else if (result.getYonggongCount() == 0){
					tv_yonggong_count.setText(Html.fromHtml("临时用工申请"));
				}else {
					tv_yonggong_count.setText(Html.fromHtml("临时用工申请(<font color='#ff0000'>"+result.getYonggongCount()+"</font>"+")"));
				}

				if (result.getJiabanCount() > 99){
					tv_jiaban_count.setText(Html.fromHtml("加班申请(<font color='#ff0000'>"+"99+"+"</font>"+")"));
				}else if (result.getJiabanCount() == 0){
					tv_jiaban_count.setText(Html.fromHtml("加班申请"));
				}else {
					tv_jiaban_count.setText(Html.fromHtml("加班申请(<font color='#ff0000'>"+result.getJiabanCount()+"</font>"+")"));
				}

			}
		}
	};

	/**
	 * Only errorNum 3 and 4 open a dialog, and 4 also opens LoginActivity once confirmed. Any
	 * other value shows nothing.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {// 登陆异常处理
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(KaoqinManagesActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the six tiles opens its own screen; onResume refreshes the counts on return.
		switch (v.getId()){
			case R.id.kaoqin_manage1:
				startActivity(new Intent(KaoqinManagesActivity.this, KaoqinRegisterActivity.class));
				break;
			case R.id.kaoqin_manage2:
				startActivity(new Intent(KaoqinManagesActivity.this, DakaErrorActivity.class));
				break;
			case R.id.kaoqin_manage3:
				startActivity(new Intent(KaoqinManagesActivity.this, RemporaryRegisterActivity.class));
				break;
			case R.id.kaoqin_manage4:
				startActivity(new Intent(KaoqinManagesActivity.this, RemporaryShenQingActivity.class));
				break;
			case R.id.kaoqin_manage5:
				startActivity(new Intent(KaoqinManagesActivity.this, JiaBanShenQingActivity.class));
				break;
			case R.id.kaoqin_manage6:
				startActivity(new Intent(KaoqinManagesActivity.this, MonthStatisticsActivity.class));
				break;
		}
	}

	/**
	 * 返回按钮
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only closes this activity; nothing is saved or sent.
			KaoqinManagesActivity.this.finish();

		}
	};
}
