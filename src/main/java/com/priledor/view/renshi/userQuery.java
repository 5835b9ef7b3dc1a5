/*
 * Shows a paged, searchable list of staff records from the "/renshiQry" endpoint, split by a
 * status tab (1 or 2) and filtered by keyword and department. getData sends the first query, and
 * the response handler fills renshiList, stores the returned deptId and page counters, and
 * attaches the click, refresh and load-more listeners. A department picker overlay loads regions
 * from "/quyuListQry" and searches "/deptListQry". A pick in that overlay writes deptId at once;
 * confirming reloads the list with it. Every request shows loadImgLinear and every handler hides
 * it, except load-more, which closes the list footer instead. Any failed request goes through
 * alarmError.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.DeptList;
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
import com.priledor.view.renshi.userQueryListAdapter.OperRSClick;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class userQuery extends Activity {

	RefreshListView listView = null;
	private int currentPage = 1;
	/**
	 * Starts at 0 and is overwritten by each "/renshiQry" response and by picks in the department
	 * overlay; getData sends whatever value it holds.
	 */
	private long deptId = 0; //部门id
	private int isAppOpenShebaoCard = 0; //是否开通社保卡业务
	/**
	 * Set to 1 or 2 by the ly1/ly2 tabs and sent with every list request; 2 also hides the
	 * electronic-lack button in the record dialog.
	 */
	private int status = 1;
	/**
	 * Comes only from the first-page response; the refresh and load-more paths do not update it.
	 */
	private int pageCount;
	private RadioButton backButton;
	private List<RenshiItem> renshiList;
	private userQueryListAdapter userQueryAdapter;
	private LinearLayout loadImgLinear,ly_nodata,btn_dept,
	ly_listview,
	dialog_ly;
	private RelativeLayout ly_defect_dialog;
	private LinearLayout ly_electronicLackStr,ly_paperLackStr;
	private View bg_xian;
	private TextView tv_nodata,
	tv_descriptions,
	tv_dept_name,
	ly1,ly2,
	tv_electronicLackStr,
	tv_paperLackStr;
	private EditText ed_keyword,ed_keyword1;
	private ImageView img_search,del,img_search1,del1;
	private Button btn,btn1,btn_back,btn_yes,btn_no,btn_electronicLack;
	private Drawable bottomDrawable, bDrawable;
	private ListView listview1,listview2,listview3;
	private MYDQuyuAdapter quyuAdapter;
	private MYDDeptAdapter deptAdapter;
	private MYDDeptSAdapter searchAdapter;
	private List<NameItem> searchList,quyuList;
	private List<DeptList> deptList;
	private String deptName;
	private RenshiItem item;
	@Override
	protected void onResume() {
		// The list reloads on every resume, the first start included, so changes made in userEdit
		// or userQueryDetails show up on return.
		super.onResume();
		getData();
	}
	/**
	 * 部门返回数据
	 */
	private Handler Allhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NameList result = (NameList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String mag = data.getString("msg");
				alarmError(errorNum, mag);
				return;
			}

			if(quyuList != null){
				quyuList.clear();
			}
			if(result.getQuyuList() == null || result.getQuyuList().isEmpty()){
				listview1.setVisibility(View.GONE);
			}else{
				// The region adapter was built over this same list object in initUI, so the list
				// is changed in place rather than replaced.
				quyuList.addAll(result.getQuyuList());
				listview1.setAdapter(quyuAdapter);
				// The first region is marked chosen by default, and its departments fill the
				// second column below.
				quyuList.get(0).setChoose(true);
				quyuAdapter.notifyDataSetChanged();
			}
			if(deptList != null){
				deptList.clear();
			}
			if(result.getQuyuList() == null || result.getQuyuList().isEmpty()
					|| result.getQuyuList().get(0).getDeptList() == null || result.getQuyuList().get(0).getDeptList().isEmpty()){
				listview2.setVisibility(View.INVISIBLE);
			}else{
				listview2.setVisibility(View.VISIBLE);
				deptList.addAll(result.getQuyuList().get(0).getDeptList());
				listview2.setAdapter(deptAdapter);
				deptAdapter.notifyDataSetChanged();
			}

			ed_keyword1.setText("");
			ed_keyword1.setHint("搜索");
			ed_keyword1.setCursorVisible(false);
			ed_keyword1.setGravity(Gravity.CENTER);
			img_search1.setVisibility(View.GONE);
			del1.setVisibility(View.GONE);
			btn1.setVisibility(View.GONE);

			ly_listview.setVisibility(View.VISIBLE);
			listview3.setVisibility(View.GONE);

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ed_keyword1.getWindowToken(), 0);

			// The overlay opens only after a successful load; on error alarmError runs and the
			// overlay stays closed.
			dialog_ly.setVisibility(View.VISIBLE);
		}

	};
	/**
	 * Shows keyword search results from "/deptListQry" in listview3 and hides the two-column
	 * picker while results exist.
	 */
	private Handler DeptHandler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NameList result = (NameList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String mag = data.getString("msg");
				alarmError(errorNum, mag);
				return;
			}

			if(searchList != null){
				searchList.clear();
			}
			if(result.getQuyuList() == null || result.getQuyuList().isEmpty()){
				listview3.setVisibility(View.GONE);
			}else{
				listview3.setVisibility(View.VISIBLE);
				ly_listview.setVisibility(View.GONE);
				searchList.addAll(result.getQuyuList());
				listview3.setAdapter(searchAdapter);
				searchAdapter.notifyDataSetChanged();
			}
		}

	};
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Moves the cursor to the end of the text, then reloads the first page. Clearing the
			// box with setText("") also fires this, so the clear buttons reload the list too.
			n = s.length();
			ed_keyword.setSelection(n);
			getData();
		}
	};

	/**
	 * Handles the first-page response: it stores paging and department state, refreshes the
	 * header, and then (re)attaches the listeners. Those listeners are attached only after at
	 * least one response has arrived.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RenshiList result = (RenshiList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String mag = data.getString("msg");
				alarmError(errorNum, mag);

				return;
			}

			deptId = result.getDeptId();
			// The refresh and load-more listeners capture this value, so they keep using the
			// department from this response, even if a later overlay pick changes deptId before
			// the next first-page load.
			final long listDeptId = deptId;
			tv_dept_name.setText(result.getDeptName());
			
			isAppOpenShebaoCard = result.getIsAppOpenShebaoCard();

			currentPage = result.getCurrentPage();
			pageCount = result.getPageCount();

			if(TextUtils.isEmpty(result.getDescriptions())){
				tv_descriptions.setVisibility(View.GONE);
			}else{
				tv_descriptions.setVisibility(View.VISIBLE);
				tv_descriptions.setText(result.getDescriptions());
			}

			if (result.getRenshiList() != null && result.getRenshiList().size() > 0) {
				listView.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				// The adapter holds this list object, so clearing and refilling it keeps the
				// adapter bound to it.
				if(renshiList != null){
					renshiList.clear();
				}
				renshiList.addAll(result.getRenshiList());
				listView.setAdapter(userQueryAdapter);
				userQueryAdapter.notifyDataSetChanged();
			} else {
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无数据");
			}
			// Fills the record dialog from the tapped item and remembers it for
			// btn_electronicLack. The status check after the lack strings decides the button in
			// the end. For example, with status 1 the button shows even when
			// getElectronicLackStr() is empty; with status 2 it is always hidden.
			userQueryAdapter.setOperRSClick(new OperRSClick() {
				@Override
				public void Click(View v, RenshiItem item) {
					userQuery.this.item = item;
					if(TextUtils.isEmpty(item.getElectronicLackStr())){
						btn_electronicLack.setVisibility(View.GONE);
						ly_electronicLackStr.setVisibility(View.GONE);
						bg_xian.setVisibility(View.GONE);
					}else{
						btn_electronicLack.setVisibility(View.VISIBLE);
						ly_electronicLackStr.setVisibility(View.VISIBLE);
						tv_electronicLackStr.setText(item.getElectronicLackStr());
						bg_xian.setVisibility(View.VISIBLE);
					}
					if(TextUtils.isEmpty(item.getPaperLackStr())){
						ly_paperLackStr.setVisibility(View.GONE);
					}else{
						ly_paperLackStr.setVisibility(View.VISIBLE);
						tv_paperLackStr.setText(item.getPaperLackStr());
					}
					if(status == 2){
						btn_electronicLack.setVisibility(View.GONE);
						bg_xian.setVisibility(View.GONE);
					}else{
						btn_electronicLack.setVisibility(View.VISIBLE);
						bg_xian.setVisibility(View.VISIBLE);
					}
					ly_defect_dialog.setVisibility(View.VISIBLE);
				}
			});
			// 设置点击第几项 跳转窗口
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is not a data row, so row i maps to renshiList.get(i - 1).
					if (position != 0) {
						Intent intent = new Intent();
						intent.setClass(userQuery.this, userQueryDetails.class);
						intent.putExtra("isAppOpenShebaoCard", isAppOpenShebaoCard);
						intent.putExtra("oneItem", renshiList.get(position - 1));
						intent.putExtra("status", status);
						startActivity(intent);
					}
				}
			});

			listView.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("symbol", "1");
					params.put("currentPage", "1");
					params.put("deptId", "" + listDeptId);
					if (ed_keyword.length() > 0)
						params.put("keyword", "" + ed_keyword.getText());
					params.put("status", "" + status);
					
					String response = HttpHelper.getInstance().doPost("/renshiQry", params);
					// Looper.prepare gives this thread a message queue so a LoginHandler can be
					// created on it, and Looper.loop then runs that queue to deliver the message
					// sent to it.
					if ("login".equals(response)) {
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = userQuery.this;
						handler.obtainMessage().sendToTarget();

						Looper.loop();
					}
					return response;
				}

				@Override
				public void refreshed(Object response) {
					JsonDataParser<RenshiList> parser = new JsonDataParser<RenshiList>();
					RenshiList result = parser.parse((String) response, RenshiList.class);

					if (result == null)
						return;
					// 在主线程里刷新
					if (!"000000".equals(result.getCode())) {
						DialogUtil.showDialog(userQuery.this, result, false);
						return;
					}
					List<RenshiItem> list = result.getRenshiList();
					// The list is replaced only when the refresh returns rows; an empty result
					// keeps the old rows on screen.
					if (list != null && list.size() > 0) {
						currentPage = result.getCurrentPage();
						renshiList.clear();
						renshiList.addAll(list);
						userQueryAdapter.notifyDataSetChanged();
					}

				}

				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					// Requests the next page, but once the last known page is reached it asks for
					// pageCount + 1. For example, currentPage 3 of pageCount 3 requests page 4,
					// while currentPage 1 of 3 requests page 2.
					if (currentPage >= pageCount)
						params.put("currentPage", "" + (pageCount + 1));
					else
						params.put("currentPage", "" + (currentPage + 1));
					params.put("deptId", "" + listDeptId);
					params.put("symbol", "2");
					// Matches the page size used by getData, so appended pages line up with the
					// first one.
					params.put("pageSize", String.valueOf(20));
					if (ed_keyword.length() > 0)
						params.put("keyword", "" + ed_keyword.getText());
					params.put("status", "" + status);
					new AsyncHttpHelper<RenshiList>(userQuery.this, moreHandler, "/renshiQry", RenshiList.class, params).doGet();
				}
			});
		}

	};
	// 更多
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			RenshiList result = (RenshiList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String mag = data.getString("msg");
				alarmError(errorNum, mag);
				listView.finishFootView();
				return;
			}
			currentPage = result.getCurrentPage();
			if (result.getRenshiList() != null && result.getRenshiList().size() > 0) {
				renshiList.addAll(result.getRenshiList());
				userQueryAdapter.notifyDataSetChanged();
			}
			// The footer is closed on a parsed result here, and on the error path before it
			// returns.
			listView.finishFootView();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with ExitApp.
		ExitApp.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView; setFeatureInt then swaps in
		// the custom title layout that holds back and top_title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 设定标题风格
		setContentView(R.layout.entry_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);// 设置标题布局

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("员工档案");

		bottomDrawable = this.getResources().getDrawable(R.drawable.heng);
		// setCompoundDrawables draws using the drawable's own bounds, so both tab underlines get
		// explicit bounds here before the tab listeners use them.
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
		bDrawable = this.getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());

		ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);
		ed_keyword.addTextChangedListener(mTextWatcher);
		// The search box starts read-only with a centred hint; the first tap switches it into
		// editing mode and shows the search icon, clear icon and cancel button.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setHint("输入搜索内容");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);
			}
		});
		img_search = (ImageView) findViewById(R.id.img_search);
		del = (ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves editing mode; clearing the text fires mTextWatcher, which reloads the
				// list without a keyword.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
			}
		});
		del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears only the text and hint, so the box stays in editing mode; the watcher
				// still reloads the list.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
			}
		});

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		// initUI must run before initClick, because initClick attaches listeners to the views
		// initUI looks up.
		initUI();
		initClick();
	}
	private void initClick() {

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ly_defect_dialog.setVisibility(View.GONE);
			}
		});
		// Hides the dialog and opens userEdit for the record last tapped through OperRSClick.
		btn_electronicLack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ly_defect_dialog.setVisibility(View.GONE);

				Intent intent = new Intent();
				intent.setClass(userQuery.this, userEdit.class);
				intent.putExtra("oneItem", item);
				startActivity(intent);
			}
		});
		ly1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.biaotilan));
				ly2.setTextColor(getResources().getColor(R.color.black1));
				ly1.setCompoundDrawables(null, null, null, bottomDrawable);
				ly2.setCompoundDrawables(null, null, null, bDrawable);
				// Switches the tab highlight and underline, then hint() resets the search box and
				// reloads under the new status.
				status = 1;
				hint();
			}
		});
		ly2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.black1));
				ly2.setTextColor(getResources().getColor(R.color.biaotilan));
				ly1.setCompoundDrawables(null, null, null, bDrawable);
				ly2.setCompoundDrawables(null, null, null, bottomDrawable);
				status = 2;
				hint();
			}
		});
		btn_dept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker overlay opens only from getAllData's response handler.
				getAllData();
			}
		});

		listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Marks every region whose dataId equals the tapped one and clears the others,
				// then loads that region's departments into the second column.
				for (int i = 0; i < quyuList.size(); i++) {
					if(quyuList.get(i).getDataId() == quyuList.get(position).getDataId()){
						quyuList.get(i).setChoose(true);
					}else{
						quyuList.get(i).setChoose(false);
					}
				}
				quyuAdapter.notifyDataSetChanged();

				if(deptList != null){
					deptList.clear();
				}
				if(quyuList.get(position).getDeptList() == null || quyuList.get(position).getDeptList().isEmpty()){
					listview2.setVisibility(View.INVISIBLE);
				}else{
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clears the chosen flag across the departments of every region, so only one
				// department stays marked when the user moves between regions.
				for (int i = 0; i < quyuList.size(); i++) {
					for (int j = 0; quyuList.get(i).getDeptList() != null && j < quyuList.get(i).getDeptList().size(); j++) {
						quyuList.get(i).getDeptList().get(j).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();

				// The same department objects sit in deptList, so marking them here marks the copy
				// held by the region as well. The pick takes effect in deptId at once, even before
				// btn_yes is pressed.
				for (int i = 0; i < deptList.size(); i++) {
					if(deptList.get(i).getDataId() == deptList.get(position).getDataId()){
						deptList.get(i).setChoose(true);
						deptId = deptList.get(i).getDataId();
						deptName = deptList.get(i).getName();
					}else{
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

				// A pick in the search results also writes deptId at once, just like a pick in the
				// department column.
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

		ed_keyword1.addTextChangedListener(mTextWatcher1);
		ed_keyword1.setCursorVisible(false);
		ed_keyword1.setFocusable(false);
		// Tapping the overlay search box enters editing mode and swaps the region/department
		// columns for the search result list.
		ed_keyword1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword1.setGravity(Gravity.LEFT);
				img_search1.setVisibility(View.VISIBLE);
				del1.setVisibility(View.VISIBLE);
				btn1.setVisibility(View.VISIBLE);
				ed_keyword1.setHint("请输入项目名称");
				ed_keyword1.setFocusable(true);
				ed_keyword1.setFocusableInTouchMode(true);
				ed_keyword1.setCursorVisible(true);

				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.VISIBLE);
			}
		});

		// Leaves search mode and brings back the region/department columns; the earlier search
		// results stay in searchList.
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword1.setText("");
				ed_keyword1.setHint("搜索");
				ed_keyword1.setCursorVisible(false);
				ed_keyword1.setGravity(Gravity.CENTER);
				img_search1.setVisibility(View.GONE);
				del1.setVisibility(View.GONE);
				btn1.setVisibility(View.GONE);

				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword1.getWindowToken(), 0);
			}
		});
		del1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword1.setText("");
				ed_keyword1.setHint("搜索");
				getEDData();
			}
		});

		// Closes the overlay without reloading, but any deptId already written by a pick stays in
		// place for the next getData, such as the one in onResume.
		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword1.setText("");
				ed_keyword1.setHint("搜索");
				ed_keyword1.setCursorVisible(false);
				ed_keyword1.setGravity(Gravity.CENTER);
				img_search1.setVisibility(View.GONE);
				del1.setVisibility(View.GONE);
				btn1.setVisibility(View.GONE);

				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword1.getWindowToken(), 0);

				dialog_ly.setVisibility(View.GONE);
			}
		});
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog_ly.setVisibility(View.GONE);

				// Reloads page one with the deptId chosen in the overlay.
				getData();
			}
		});
	}
	/**
	 * 恢复默认值
	 */
	private void hint() {
		// Resets the search box to its idle, non-focusable state and hides the keyboard before
		// reloading, so a tab switch never keeps an old keyword.
		ed_keyword.setFocusable(false);
		ed_keyword.setText("");
		ed_keyword.setHint("搜索");
		ed_keyword.setCursorVisible(false);
		ed_keyword.setGravity(Gravity.CENTER);
		img_search.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
		getData();
	}
	/**
	 * Looks up views and creates each list together with the adapter that shares it; the handlers
	 * later change these lists in place.
	 */
	private void initUI() {
		btn_dept = (LinearLayout) findViewById(R.id.btn_dept);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		ly1 = (TextView) findViewById(R.id.ly1);
		ly2 = (TextView) findViewById(R.id.ly2);
		tv_descriptions = (TextView) findViewById(R.id.tv_descriptions);
		listView = (RefreshListView) findViewById(R.id.list);

		renshiList = new ArrayList<RenshiItem>();
		userQueryAdapter = new userQueryListAdapter(this, renshiList);

		dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);
		img_search1 = (ImageView) findViewById(R.id.img_search1);
		ed_keyword1 = (EditText) findViewById(R.id.ed_keyword1);
		del1 = (ImageView) findViewById(R.id.del1);
		btn1 = (Button) findViewById(R.id.btn1);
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

		ly_defect_dialog = (RelativeLayout) findViewById(R.id.ly_defect_dialog);
		ly_electronicLackStr = (LinearLayout) findViewById(R.id.ly_electronicLackStr);
		tv_electronicLackStr = (TextView) findViewById(R.id.tv_electronicLackStr);
		ly_paperLackStr = (LinearLayout) findViewById(R.id.ly_paperLackStr);
		tv_paperLackStr = (TextView) findViewById(R.id.tv_paperLackStr);
		btn_back = (Button) findViewById(R.id.btn_back);
		bg_xian = findViewById(R.id.bg_xian);
		btn_electronicLack = (Button) findViewById(R.id.btn_electronicLack);
		
		// Only roleType 1 gets the department picker button; for other roles the department comes
		// solely from the server response.
		if(HappyApp.roleType==1) {
			btn_dept.setVisibility(View.VISIBLE);
		} else {
			btn_dept.setVisibility(View.GONE);
		}

		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
	}
	/**
	 * 调用接口 
	 * 地区部门列表
	 */
	private void getAllData(){
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> params = new HashMap<String, String>();
		// Sends no parameters; the response goes to Allhandler.
		new AsyncHttpHelper<NameList>(userQuery.this, Allhandler, "/quyuListQry", NameList.class, params).doGet();
	}
	/**
	 * 调用接口
	 * 数据
	 */
	private void getEDData() {
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String,String> params = new HashMap<String,String>();
		// The current overlay text, which may be empty, is sent as the keyword; results go to
		// DeptHandler3.
		params.put("keyword", ""+ed_keyword1.getText());
		new AsyncHttpHelper<NameList>(userQuery.this, DeptHandler3, "/deptListQry", NameList.class, params).doGet();
	}
	/**
	 * 调用接口
	 * 数据
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("asc", "0");
		// No currentPage is sent here; the page shown comes from the response's getCurrentPage().
		// An empty box leaves out the keyword entirely.
		if (ed_keyword.length() > 0)
			params.put("keyword", "" + ed_keyword.getText());
		params.put("deptId", "" + deptId);
		params.put("status", "" + status);
		new AsyncHttpHelper<RenshiList>(userQuery.this, handler, "/renshiQry", RenshiList.class, params).doGet();
	}
	//监听ed_keyword1的内容
	TextWatcher mTextWatcher1 = new TextWatcher() {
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
			n = s.length();
			ed_keyword1.setSelection(n);
			// Searches only for non-empty text.
			if(n > 0){
				getEDData();
			}
		}
	};
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Only errorNum 3 and 4 show a dialog; any other value fails silently, with the loading view
	 * already hidden by the caller. With 3 the confirm button just closes the dialog; with 4 it
	 * also opens LoginActivity.
	 */
	public void alarmError(int errorNum, String mag) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(mag);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(mag);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();

					Intent intent = new Intent(userQuery.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
