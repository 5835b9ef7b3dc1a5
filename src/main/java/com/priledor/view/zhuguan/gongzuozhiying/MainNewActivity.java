/*
 * Builds the home screen after login: the user's name and department, an announcements entry,
 * fixed grids of supervisor and manager work guides, and up to three menu grids driven by lists
 * stored on HappyApp. onCreate sets up the custom title, bottom tabs, user header and grids once.
 * onResume then requests the unread-message count each time the screen returns, and Chandler uses
 * the reply to update the badge and the HappyApp counters. Back presses are intercepted, so
 * leaving takes two presses within two seconds.
 */
package com.priledor.view.zhuguan.gongzuozhiying;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.IndexInfo;
import com.belrara.model.Msg;
import com.belrara.model.menuList;
import com.control.diy.MyGridView;
import com.jieguanyi.R;
import com.priledor.view.GonggaoMainActivity;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.HappyApp;
import com.priledor.view.LastDepartmentMainActivity;
import com.priledor.view.LogoGridViewAdapter;
import com.priledor.view.LogoGridViewAdapter10;
import com.priledor.view.LogoGridViewAdapter11;
import com.priledor.view.WoMainActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.PFMainActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.ProjectMainActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.WDXCMainActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.YSMainActivity;
import com.priledor.view.message.MessageActivity;
import com.priledor.view.order.OrderMainActivity;
import com.priledor.view.renshi.BlacklistActivity;
import com.priledor.view.renshi.Lizhi;
import com.priledor.view.renshi.NotBuySecure;
import com.priledor.view.renshi.Ruzhi;
import com.priledor.view.renshi.userQuery;
import com.priledor.view.zhuguan.gongzuozhiying.NoUpload.UploadMainActivity;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.CHDJMainActivity;
import com.priledor.view.zhuguan.gongzuozhiying.jfjcfk.WSFKActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.NewTouSuActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.NewZhengGaiActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.WSJCMainActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli.ZYGLMainActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zybb.ZYBBMainActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zyzn.PBDGMainActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：登录人信息、通知公告入口、主管工作指引（经理另有经理工作指引），以及登录返回的菜单（menuList1 人事、
 * menuList10 家政订单、menuList11 项目实况），点菜单按 dataId 打开对应模块。
 * 登录后以 "user"（IndexInfo）启动；底部切换进来时没有 "user"，取 HappyApp.userInfo。
 */
public class MainNewActivity extends Activity {

	// 主管工作指引
	private static final Class<?>[] GUIDES = { CHDJMainActivity.class, WSJCMainActivity.class,
			NewTouSuActivity.class, NewZhengGaiActivity.class, PBDGMainActivity.class, ZYBBMainActivity.class,
			ZYGLMainActivity.class, UploadMainActivity.class, WSFKActivity.class };
	/**
	 * Names pair with GUIDES by index; initGuide loops over the class array and reads names[i], so
	 * each name array must be at least as long as its class array.
	 */
	private static final String[] GUIDE_NAMES = { "考勤登记", "卫生检查", "投诉", "整改单", "排班定岗", "作业报备",
			"专项作业管理", "未上传记录", "甲方检查与反馈" };
	// 经理工作指引：我的行程（巡查）、整改单验视、晨会评分
	private static final Class<?>[] JL_GUIDES = { WDXCMainActivity.class, YSMainActivity.class, PFMainActivity.class };
	private static final String[] JL_GUIDE_NAMES = { "我的行程", "整改单验视", "晨会评分" };
	/**
	 * Icons are cycled with i % 6, so with nine guides the seventh to ninth reuse the first three
	 * colors; the ninth (i = 8) takes index 2, the purple one.
	 */
	private static final int[] GUIDE_ICONS = { R.drawable.start_icon_orange, R.drawable.start_icon_green,
			R.drawable.start_icon_purple, R.drawable.start_icon_teal, R.drawable.start_icon_brown,
			R.drawable.start_icon_pink };

	/**
	 * Loading indicator, shown when the count request starts and hidden in Chandler whatever the
	 * outcome.
	 */
	private LinearLayout loadImgLinear;
	/**
	 * Unread badge, assigned in initTab and written by Chandler, so initTab must run before the
	 * first onResume triggers a count request.
	 */
	private TextView count;
	/**
	 * The three menu adapters stay null when their group has no items; Chandler notifies adapter1
	 * and adapter10 after refreshing the HappyApp counters.
	 */
	private LogoGridViewAdapter adapter1;
	private LogoGridViewAdapter10 adapter10;
	private LogoGridViewAdapter11 adapter11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView, and the custom title layout
		// can only be set with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		RadioButton back = (RadioButton) getWindow().findViewById(R.id.back);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		// Home shows no back button; leaving goes through the two-press exit instead.
		back.setVisibility(View.GONE);
		top_title.setText("首页");

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		initTab();
		initUser();
		findViewById(R.id.main_ly_gonggao).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainNewActivity.this, GonggaoMainActivity.class));
			}
		});
		initGuide(R.id.main_gv_guide, GUIDES, GUIDE_NAMES);
		// The manager section shows only when HappyApp.roleType is 1, but its grid is filled in
		// either case.
		findViewById(R.id.main_ly_jl).setVisibility(HappyApp.roleType == 1 ? View.VISIBLE : View.GONE);
		initGuide(R.id.main_gv_jl, JL_GUIDES, JL_GUIDE_NAMES);
		initMenu();
	}

	// 工作指引的格子：与菜单同一格式（logo_gridview_item），点格子打开对应界面
	private void initGuide(int gridId, final Class<?>[] screens, String[] names) {
		// Each cell is a map whose img and name keys the SimpleAdapter binds to logo_img and
		// logo_name, the same cell layout the menu grids use.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < screens.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("img", GUIDE_ICONS[i % GUIDE_ICONS.length]);
			item.put("name", names[i]);
			items.add(item);
		}
		MyGridView grid = (MyGridView) findViewById(gridId);
		grid.setAdapter(new SimpleAdapter(this, items, R.layout.logo_gridview_item,
				new String[] { "img", "name" }, new int[] { R.id.logo_img, R.id.logo_name }));
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cells are built in the same order as screens, so the clicked position is a
				// direct index into it; screens is final so the listener can capture it.
				startActivity(new Intent(MainNewActivity.this, screens[position]));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requested on every resume, not just on creation, so the badge and counters catch up
		// after the user returns from messages or a module.
		getCountData();
	}

	private void initUser() {
		// The user comes from the launching intent, then from HappyApp.userInfo; if both are null,
		// the header falls back to HappyApp.realName and DeptName.
		IndexInfo user = (IndexInfo) getIntent().getSerializableExtra("user");
		if (user == null) {
			user = (IndexInfo) HappyApp.userInfo.get("user");
		}
		TextView main_tv_name = (TextView) findViewById(R.id.main_tv_name);
		TextView main_tv_dept = (TextView) findViewById(R.id.main_tv_dept);
		if (user != null) {
			main_tv_name.setText(user.getRealName());
			main_tv_dept.setText(user.getDeptName());
		} else {
			main_tv_name.setText(HappyApp.realName);
			main_tv_dept.setText(HappyApp.DeptName);
		}
	}

	// 登录返回的菜单：有菜单的分组才显示
	private void initMenu() {
		MyGridView grid1 = (MyGridView) findViewById(R.id.main_gv_menu1);
		MyGridView grid10 = (MyGridView) findViewById(R.id.main_gv_menu10);
		MyGridView grid11 = (MyGridView) findViewById(R.id.main_gv_menu11);
		// Each MenuClick receives the same list as its adapter, so a click position selects the
		// item drawn in that cell.
		if (showMenu(R.id.main_ly_menu1, HappyApp.menuList1)) {
			adapter1 = new LogoGridViewAdapter(this, HappyApp.menuList1);
			grid1.setAdapter(adapter1);
			grid1.setOnItemClickListener(new MenuClick(HappyApp.menuList1));
		}
		if (showMenu(R.id.main_ly_menu10, HappyApp.menuList10)) {
			adapter10 = new LogoGridViewAdapter10(this, HappyApp.menuList10);
			grid10.setAdapter(adapter10);
			grid10.setOnItemClickListener(new MenuClick(HappyApp.menuList10));
		}
		if (showMenu(R.id.main_ly_menu11, HappyApp.menuList11)) {
			adapter11 = new LogoGridViewAdapter11(this, HappyApp.menuList11);
			grid11.setAdapter(adapter11);
			grid11.setOnItemClickListener(new MenuClick(HappyApp.menuList11));
		}
	}

	private boolean showMenu(int lyId, List<menuList> list) {
		// A null or empty list hides the group and returns false, so initMenu creates no adapter
		// or listener for it.
		boolean show = list != null && list.size() > 0;
		findViewById(lyId).setVisibility(show ? View.VISIBLE : View.GONE);
		return show;
	}

	private class MenuClick implements OnItemClickListener {
		private List<menuList> list;

		MenuClick(List<menuList> list) {
			this.list = list;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			openMenu(list.get(position));
		}
	}

	/**
	 * 按菜单 dataId 打开模块：1 入职，2 离职，3 员工档案，4 保险提醒，30 人员查询（通讯录），31 黑名单，
	 * 34 家政订单，36 项目实况
	 */
	private void openMenu(menuList menu) {
		Intent intent = null;
		// dataId is narrowed to int before the comparisons; an id not listed here leaves intent
		// null, so the tap does nothing.
		int dataId = (int) menu.getDataId();
		if (dataId == 1) {
			intent = new Intent(this, Ruzhi.class);
		} else if (dataId == 2) {
			intent = new Intent(this, Lizhi.class);
		} else if (dataId == 3) {
			intent = new Intent(this, userQuery.class);
		} else if (dataId == 4) {
			intent = new Intent(this, NotBuySecure.class);
			// bxCount holds whatever the last Chandler reply stored, so it can lag until the next
			// resume refreshes it.
			intent.putExtra("bxSum", HappyApp.bxCount);
		} else if (dataId == 30) {
			intent = new Intent(this, LastDepartmentMainActivity.class);
		} else if (dataId == 31) {
			intent = new Intent(this, BlacklistActivity.class);
		} else if (dataId == 34) {
			intent = new Intent(this, OrderMainActivity.class);
		} else if (dataId == 36) {
			intent = new Intent(this, ProjectMainActivity.class);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	// 未读消息数及菜单角标
	private void getCountData() {
		// The request carries an empty parameter map and hands its outcome to Chandler.
		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, String> map = new HashMap<String, String>();
		new AsyncHttpHelper<Msg>(this, Chandler, "/queryMyMsg", Msg.class, map).doGet();
	}

	private Handler Chandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply arrives as a serialized Msg under result; when that is null, errorNum and
			// msg from the same bundle go to the error dialog instead.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Msg data = (Msg) b.getSerializable("result");
			if (data != null) {
				if (data.getAllCount() > 0) {
					count.setVisibility(View.VISIBLE);
					// The badge is capped at two digits: a total of 150 shows 99+, 7 shows 7, and
					// 0 hides the badge.
					if (data.getAllCount() > 99) {
						count.setText("99+");
					} else {
						count.setText("" + data.getAllCount());
					}
				} else {
					count.setVisibility(View.GONE);
				}
				// The counters are stored on HappyApp before the adapters are notified, and
				// openMenu later reads bxCount from there.
				HappyApp.rushiCount = data.getRzExamineCount();
				HappyApp.lizhiCount = data.getLzExamineCount();
				HappyApp.bxCount = data.getBxCount();
				HappyApp.OrderCount = data.getJzOrderCount();
				if (adapter1 != null) {
					adapter1.notifyDataSetChanged();
				}
				if (adapter10 != null) {
					adapter10.notifyDataSetChanged();
				}
			} else {
				alarmError(b.getInt("errorNum"), b.getString("msg"));
			}
		}
	};

	//底部菜单切换
	private void initTab() {
		// Marks the current tab as selected; the other two tabs open their screens as new
		// activities on top of this one.
		findViewById(R.id.gongzuotaiLinear).setSelected(true);
		LinearLayout woguanliLinear = (LinearLayout) findViewById(R.id.woguanliLinear);
		LinearLayout woLinear = (LinearLayout) findViewById(R.id.woLinear);
		count = (TextView) findViewById(R.id.count);
		// 未读消息角标：打开消息
		count.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainNewActivity.this, MessageActivity.class));
			}
		});
		woguanliLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainNewActivity.this, GongzuotaiMainActivity.class));
			}
		});
		woLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainNewActivity.this, WoMainActivity.class);
				intent.putExtra("isFlag", "2");
				startActivity(intent);
			}
		});
	}

	/**
	 * Shows server or network errors through DialogUtil, with this activity as the dialog's host.
	 */
	public void alarmError(int errorNum, String msg) {
		DialogUtil.alarmError(this, errorNum, msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it never finishes the activity directly; only a second press
		// within the window does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * isExit is true for the two seconds after a first back press, until mHandler's delayed
	 * message clears it.
	 */
	private boolean isExit;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	// 连按两次返回键退出
	public void exit() {
		// A first press shows a toast and schedules the reset after 2000 ms; a second press inside
		// that window calls ExitApp's clear and finishes this activity.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出系统", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ExitApp.getInstance().clear();
			finish();
		}
	}
}
