/*
 * Runs the materials home screen: eight tiles that each open another activity, four badge
 * counters, and a project picker dialog. On create and on every resume, getData asks
 * /companyConfigQry for the current deptId; handler then sets the project name, badges, cost tile
 * and two HappyApp flags, and overwrites deptId with the server's value. For roleType 1, btn_dept
 * loads areas from /quyuListQry into Allhandler, which fills the area and dept lists and opens
 * dialog_ly. Tapping a dept or a search hit sets deptId, and btn_yes reloads the screen with it.
 * Typing in ed_keyword queries /deptListQry through DeptHandler3, and each failed reply goes to
 * alarmError.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import com.belrara.model.DeptList;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiafangmanyidu.MYDDeptAdapter;
import com.priledor.view.jiafangmanyidu.MYDDeptSAdapter;
import com.priledor.view.jiafangmanyidu.MYDQuyuAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so that initUI can register this activity for all eight tiles;
 * onClick then dispatches on the view id.
 */
public class WuliaoNewMainActivity extends Activity implements OnClickListener {
	// 物料信息
	private LinearLayout qinggou;
	private LinearLayout zigou;
	private LinearLayout diaobo;
	private LinearLayout kucun;
	private LinearLayout pandian;
	private LinearLayout baofei;
	private LinearLayout baotui;
	private LinearLayout cbys;
	// 物料信息
	private TextView qinggouCount;
	private TextView zigouCount;
	private TextView diaoboCount;
	private TextView pandianCount;
	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	// 选择项目
	private LinearLayout btn_dept;
	private TextView tv_dept_name;
	private LinearLayout dialog_ly;
	private ImageView img_search;
	private EditText ed_keyword;
	private ImageView del;
	private Button btn;
	private ListView listview3;
	private List<NameItem> searchList;// 搜索列表表
	private MYDDeptSAdapter searchAdapter;// 适配器
	private LinearLayout ly_listview;
	private ListView listview1;
	private List<NameItem> quyuList;
	private MYDQuyuAdapter quyuAdapter;
	private ListView listview2;
	private List<DeptList> deptList;
	private MYDDeptAdapter deptAdapter;
	private Button btn_no, btn_yes;
	/**
	 * Starts at 0 for the first getData; each /companyConfigQry reply replaces it, and picker taps
	 * replace it before btn_yes sends it again.
	 */
	private long deptId = 0;
	private String deptName;
	// 选择项目

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView and setFeatureInt after it, or the
		// custom title is not applied. loadImgLinear must be found before getData, which shows it,
		// and initClick must run after initUI, whose views it uses.
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_new_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView toptitle = (TextView) getWindow().findViewById(R.id.top_title);
		toptitle.setText(R.string.wuliao_title);
		initUI();
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
		initClick();
	}

	/**
	 * Wires the picker. The area list drives the dept list, and the dept list and search list both
	 * write deptId; nothing is sent until btn_yes.
	 */
	private void initClick() {
		btn_dept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getAllData();
			}
		});
		// Single selection by dataId: every area whose id equals the tapped one is marked, and all
		// others are cleared.
		listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int j = 0; j < quyuList.size(); j++) {
					if (quyuList.get(j).getDataId() == quyuList.get(position).getDataId()) {
						quyuList.get(j).setChoose(true);
					} else {
						quyuList.get(j).setChoose(false);
					}
				}
				quyuAdapter.notifyDataSetChanged();
				if (deptList != null) {
					deptList.clear();
				}
				// deptList is refilled with the same element objects held in the area's own dept
				// list, so choose flags set through deptList also change quyuList's items.
				// INVISIBLE keeps listview2's space in the layout when the area has no depts.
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
		// First clears the choose flag on every dept of every area, not only the shown one.
		// Example: dept 5 chosen in area A, then dept 7 tapped in area B, leaves only 7 marked,
		// with deptId 7.
		listview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int j = 0; j < quyuList.size(); j++) {
					// 区域可能没有部门
					if (quyuList.get(j).getDeptList() == null) {
						continue;
					}
					for (int k = 0; k < quyuList.get(j).getDeptList().size(); k++) {
						quyuList.get(j).getDeptList().get(k).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
				// If two rows share a dataId, both are marked and the later row's name is kept.
				for (int j = 0; j < deptList.size(); j++) {
					if (deptList.get(j).getDataId() == deptList.get(position).getDataId()) {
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
		// Same single selection over search hits; a tap here sets deptId and deptName directly.
		listview3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int j = 0; j < searchList.size(); j++) {
					if (searchList.get(j).getDataId() == searchList.get(position).getDataId()) {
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
		ed_keyword.addTextChangedListener(mTextWatcher);
		// The field starts non-focusable, so the first tap reaches the click listener below and
		// enters search mode instead of opening the keyboard.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Search mode: left-aligned input, search icon, clear icon and cancel button
				// shown, area/dept lists hidden and the result list shown.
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
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged with length 0, which sends no request.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏输入法
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
			}
		});
		// Unlike btn, stays in search mode and queries again with the now-cleared keyword.
		del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				getEDData();
			}
		});
		// Resets the search bar like btn, but hides both lists and the whole dialog. deptId is not
		// put back, so a row tapped before cancelling is used by the next getData, for example
		// from onResume.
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
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏输入法
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				dialog_ly.setVisibility(View.GONE);
			}
		});
		// Reloads with whatever deptId the last tapped area/dept or search row set.
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);
				getData();
			}
		});
	}

	/**
	 * Each list is created once and handed to its adapter, so the handlers only clear/addAll the
	 * same list and call notifyDataSetChanged. Those lists are therefore never null, and
	 * setAdapter happens later in the handlers.
	 */
	private void initUI() {
		qinggou = (LinearLayout) findViewById(R.id.qinggou);
		qinggou.setOnClickListener(this);
		zigou = (LinearLayout) findViewById(R.id.zigou);
		zigou.setOnClickListener(this);
		diaobo = (LinearLayout) findViewById(R.id.diaobo);
		diaobo.setOnClickListener(this);
		kucun = (LinearLayout) findViewById(R.id.kucun);
		kucun.setOnClickListener(this);
		pandian = (LinearLayout) findViewById(R.id.pandian);
		pandian.setOnClickListener(this);
		baofei = (LinearLayout) findViewById(R.id.baofei);
		baofei.setOnClickListener(this);
		baotui = (LinearLayout) findViewById(R.id.baotui);
		baotui.setOnClickListener(this);
		cbys = (LinearLayout) findViewById(R.id.cbys);
		cbys.setOnClickListener(this);
		qinggouCount = (TextView) findViewById(R.id.qinggouCount);
		zigouCount = (TextView) findViewById(R.id.zigouCount);
		diaoboCount = (TextView) findViewById(R.id.diaoboCount);
		pandianCount = (TextView) findViewById(R.id.pandianCount);
		btn_dept = (LinearLayout) findViewById(R.id.btn_dept);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);
		img_search = (ImageView) findViewById(R.id.img_search1);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
		del = (ImageView) findViewById(R.id.del1);
		btn = (Button) findViewById(R.id.btn1);
		listview3 = (ListView) findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(WuliaoNewMainActivity.this, searchList);
		ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(WuliaoNewMainActivity.this, quyuList);
		listview2 = (ListView) findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(WuliaoNewMainActivity.this, deptList);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		// Only roleType 1 gets the project button; for others the picker cannot be opened.
		if (HappyApp.roleType == 1) {
			btn_dept.setVisibility(View.VISIBLE);
		} else {
			btn_dept.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs again each time a child activity started from a tile returns, so the badge counts are
	 * refreshed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * Sends deptId as a decimal string, for example "0" before any reply or "7" after picking dept
	 * 7.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("deptId", "" + deptId);
		// The reply arrives in handler, which reads the bundle keys result, errorNum and msg.
		new AsyncHttpHelper<WuliaoList>(this, handler, "/companyConfigQry", WuliaoList.class, map).doGet();
	}

	/**
	 * Fetches the full area list with its depts; no parameters are sent.
	 */
	private void getAllData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, String> map = new HashMap<String, String>();
		new AsyncHttpHelper<NameList>(this, Allhandler, "/quyuListQry", NameList.class, map).doGet();
	}

	/**
	 * On success, rebuilds both picker lists, puts the search bar in idle mode and opens the
	 * dialog; on failure the dialog stays closed.
	 */
	private Handler Allhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NameList result = (NameList) data.getSerializable("result");
			if (result != null) {
				if (quyuList != null) {
					quyuList.clear();
				}
				if (result.getQuyuList() != null && !result.getQuyuList().isEmpty()) {
					quyuList.addAll(result.getQuyuList());
					listview1.setAdapter(quyuAdapter);
					// Pre-selects the first area; the block below loads that same area's depts so
					// both lists match.
					quyuList.get(0).setChoose(true);
					quyuAdapter.notifyDataSetChanged();
				} else {
					listview1.setVisibility(View.GONE);
				}
				if (deptList != null) {
					deptList.clear();
				}
				// Repeats the non-empty check so that get(0) is reached only when an area exists.
				if (result.getQuyuList() != null && !result.getQuyuList().isEmpty()
						&& result.getQuyuList().get(0).getDeptList() != null && !result.getQuyuList().get(0).getDeptList().isEmpty()) {
					listview2.setVisibility(View.VISIBLE);
					deptList.addAll(result.getQuyuList().get(0).getDeptList());
					listview2.setAdapter(deptAdapter);
					deptAdapter.notifyDataSetChanged();
				} else {
					listview2.setVisibility(View.INVISIBLE);
				}
				// Returns the search bar to its idle, centered state so the dialog always opens on
				// the area/dept view.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏输入法
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				dialog_ly.setVisibility(View.VISIBLE);
			} else {// 访问后台失败，按errorNum提示
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");
				alarmError(errorNum, msgs);
			}
		};
	};

	/**
	 * Applies /companyConfigQry: project name, cost tile, two app-wide flags and the four badges.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			WuliaoList result = (WuliaoList) data.getSerializable("result");
			if (result != null) {
				// Adopting the server's deptId means a later btn_yes or onResume sends this id
				// unless the picker changes it.
				deptId = Long.valueOf(result.getDeptId());
				tv_dept_name.setText(result.getDeptName());
				// 订货需要选择期望到货时间（0不需要，1需要）
				HappyApp.isSetDeliveryTime = result.getIsSetDeliveryTime();
				// 是否显示成本入口（0隐藏，1显示）
				if (result.getIsShowCost() == 0) {
					// Any isShowCost other than 0 or 1 leaves the tile's visibility unchanged.
					cbys.setVisibility(View.GONE);
				} else if (result.getIsShowCost() == 1) {
					cbys.setVisibility(View.VISIBLE);
				}
				// 订货需要选择对应的仓库
				HappyApp.isSetDepot = result.getIsSetDepot();
				// A badge shows only for counts above 0; for example 3 shows "3", while 0 or a
				// negative value hides it.
				if (result.getQinggouCount() > 0) {
					qinggouCount.setVisibility(View.VISIBLE);
					qinggouCount.setText("" + result.getQinggouCount());
				} else {
					qinggouCount.setVisibility(View.GONE);
				}
				if (result.getZigouCount() > 0) {
					zigouCount.setVisibility(View.VISIBLE);
					zigouCount.setText("" + result.getZigouCount());
				} else {
					zigouCount.setVisibility(View.GONE);
				}
				if (result.getDiaoboCount() > 0) {
					diaoboCount.setVisibility(View.VISIBLE);
					diaoboCount.setText("" + result.getDiaoboCount());
				} else {
					diaoboCount.setVisibility(View.GONE);
				}
				if (result.getPandianCount() > 0) {
					pandianCount.setVisibility(View.VISIBLE);
					pandianCount.setText("" + result.getPandianCount());
				} else {
					pandianCount.setVisibility(View.GONE);
				}
			} else {// 访问后台失败，按errorNum提示
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");
				alarmError(errorNum, msgs);
			}
		};
	};
	/**
	 * Sends the field's current text as keyword; an empty field sends an empty keyword.
	 */
	private void getEDData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("keyword", "" + ed_keyword.getText());
		new AsyncHttpHelper<NameList>(this, DeptHandler3, "/deptListQry", NameList.class, map).doGet();
	}

	/* 部门搜索结果 */
	private Handler DeptHandler3 = new Handler() {
		// Search hits arrive in NameList's quyu list and fill searchList. An empty result hides
		// listview3, and ly_listview stays hidden because search mode hid it.
		@Override
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NameList result = (NameList) data.getSerializable("result");
			if (result != null) {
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
			} else {// 访问后台失败，按errorNum提示
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");
				alarmError(errorNum, msgs);
			}
		};
	};
	/**
	 * Title-bar back button; it only finishes this activity.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Each tile id starts its own activity with an empty intent; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.qinggou:
			intent.setClass(WuliaoNewMainActivity.this, QingGouActivity.class);
			startActivity(intent);
			break;
		case R.id.zigou:
			intent.setClass(WuliaoNewMainActivity.this, ZiGouActivity.class);
			startActivity(intent);
			break;
		case R.id.diaobo:
			intent.setClass(WuliaoNewMainActivity.this, DiaoBoActivity.class);
			startActivity(intent);
			break;
		case R.id.kucun:
			intent.setClass(WuliaoNewMainActivity.this, Ruku.class);
			startActivity(intent);
			break;
		case R.id.pandian:
			intent.setClass(WuliaoNewMainActivity.this, PanDianActivity.class);
			startActivity(intent);
			break;
		case R.id.baofei:
			intent.setClass(WuliaoNewMainActivity.this, BaoFeiActivity.class);
			startActivity(intent);
			break;
		case R.id.baotui:
			intent.setClass(WuliaoNewMainActivity.this, Baofei.class);
			startActivity(intent);
			break;
		case R.id.cbys:
			intent.setClass(WuliaoNewMainActivity.this, CBYSActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the most recent dialog so that its button listener can dismiss it; a second error
	 * replaces the reference.
	 */
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Only errorNum 3 (message with OK) and 4 (message, then login screen) show anything; any
	 * other value is silently ignored.
	 */
	public void alarmError(final int errorNum, final String msgs) {
		if (errorNum == 3) {// 错误提示，仅有确定按钮
			selfOnlyDialog = new SelfOnlyDialog(WuliaoNewMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgs);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {// 未登录，确定以后跳转到登录页面
			selfOnlyDialog = new SelfOnlyDialog(WuliaoNewMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgs);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// Opens the login screen without finishing this activity, so it stays on the
					// back stack.
					Intent intent = new Intent(WuliaoNewMainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	/**
	 * 搜索事件
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		// Last seen text length, used to move the cursor and to decide whether to query.
		private int length = 0;

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		// Every non-empty change sends a query, so typing "ab" sends "a" and then "ab"; clearing
		// the field sends none.
		public void afterTextChanged(Editable s) {
			length = s.length();
			// Moving the cursor to the end does not change the text, so this watcher is not fired
			// again.
			ed_keyword.setSelection(length);
			if (length > 0) {
				getEDData();
			}
		}
	};
}
