/*
 * Shows a monthly attendance table for the department in HappyApp.manageDeptId: a left column of
 * names beside a data grid whose header and body scroll sideways together. getData sends the
 * current dateQuery, changeType and shiftId to "/yuekaoqin". The handler then stores the returned
 * dateQuery, sets the HappyApp.month29..38 flags that show or hide optional columns, refills the
 * row lists and rebuilds the shift popup. The paging buttons, the shift popup and onResume set
 * changeType or shiftId and call getData again. sendDialog posts the day/hour edit to
 * "/editKaoqinStatistics", and handlerGai reloads the table when that succeeds.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BanciItem;
import com.belrara.model.KaoqinSetItem;
import com.belrara.model.Month;
import com.belrara.model.MonthUserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.DataAdapter.OperMonthClick;
import com.priledor.view.zhuguan.gongzuozhiying.util.NoscrollListView;
import com.priledor.view.zhuguan.gongzuozhiying.util.SyncHorizontalScrollView;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthExeclActivity extends Activity implements OnClickListener {

	// 月考勤表内容
	private NoscrollListView mLeft, mData;
	/**
	 * Each of these is linked to the other in onCreate, so scrolling the header moves the data
	 * grid and the reverse.
	 */
	private SyncHorizontalScrollView mHeaderHorizontal, mDataHorizontal;

	private TextView topTitle;
	private Button top_caozuo;

	// 上月、下月、本月、班次
	private TextView btn_up, btn_down, tv_time, btn_banci;


	/**
	 * Read once from HappyApp.manageDeptId in onCreate and sent with every table request.
	 */
	private long deptId = 0;
	/**
	 * Starts empty and is replaced by the server's dateQuery after every successful table load;
	 * getData and sendDialog both send the stored value back.
	 */
	private String dateQuery = "";
	/**
	 * "-1" is set by the up button and "1" by the down button; onResume, the shift list and
	 * sendDialog set "0". The value stays in the field, so every path sets it before calling
	 * getData.
	 */
	private String changeType = "0";
	/**
	 * Stays 0 until the first response that has shifts; while isFirst is true it takes the first
	 * shift's dataId, and after that only the popup list changes it.
	 */
	private long shiftId = 0;
	
	/**
	 * Loading view, shown before each request and hidden first in both handlers, including on
	 * failure.
	 */
	private LinearLayout loadImgLinear;

	private RelativeLayout main_ry;

	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Read once; the width sizes the shift popup, and a third of the height caps it when there are
	 * more than three shifts.
	 */
	private int screenWidth, screenHeight;

	private RadioButton backButton;

	// 弹出窗相关
	private PopupWindow popWindow;
	private ListView4ScrollView popListView;
	private Button popConfirmButton, cancelButton;
	private SimpleAdapter popAdapter;

	/**
	 * One real name per user, in the same order as dataList, so left rows line up with data rows.
	 */
	private List<String> leftList;
	private LeftAdapter mLeftAdapter;
	private DataAdapter mDataAdapter;

	/**
	 * Set from each response; null until the first one arrives, which is why the shift button
	 * checks it for null.
	 */
	private List<BanciItem> banciList;
	private List<MonthUserList> dataList;

	private MonthListViewAdapter monthListViewAdapter;

	private String[] dateArr = null;

	/**
	 * Replaced by each response's user list; dataList then receives the same elements through
	 * addAll.
	 */
	private List<MonthUserList> userList = new ArrayList<MonthUserList>();;

	// PopupWindow
	private View popView = null;

	/**
	 * True until the user pages or picks a shift; while true, each response resets shiftId and the
	 * shift button text to the first shift.
	 */
	private boolean isFirst = true;
	private ListView4ScrollView dialog_listview;
	private RelativeLayout dialog_ly, dialog_ly1;
	private LinearLayout btn_cancel;
	private TextView dialog_title;

	/**
	 * Backs monthListViewAdapter; it is refilled from the tapped row's getJijianList before
	 * dialog_ly is shown.
	 */
	private List<KaoqinSetItem> jijianitem = new ArrayList<KaoqinSetItem>();

	/**
	 * Header cells for the optional columns; each one is shown or hidden together with its
	 * matching xian divider.
	 */
	private TextView tv_29, tv_30, tv_31, tv_32, tv_33, tv_34, tv_35, tv_36,
			tv_37, tv_38;
	private View xian29, xian30, xian31, xian32, xian33, xian34, xian35,
	xian36, xian37, xian38;

	/**
	 * Taken from each response, copied to HappyApp.isAllowEdit32 and passed on to
	 * RegisterActivity.
	 */
	private int isAllowEdit = 0;

	/**
	 * Sent as the userId parameter of the edit request in sendDialog.
	 */
	private long userId = 0;

	/**
	 * Their text is sent as kaoqinDay and kaoqinHour without checks, and both are cleared after a
	 * successful edit.
	 */
	private EditText ed_day, ed_hour;
	private TextView tv_factKaoqinDay;
	private Button no, yes;

	/**
	 * Runs after onCreate on first start and again on every return to this screen, so the table
	 * reloads each time with the current dateQuery and shiftId.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reset so that a resume never resends the "-1" or "1" left by the last paging click.
		changeType = "0";
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title must be requested before setContentView, and its layout set with
		// setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_month_execl);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		// The title-bar views belong to the custom title layout, so they are found through
		// getWindow().
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);

		top_caozuo.setText("修改");
		// INVISIBLE keeps the button's space in the title bar while hiding it.
		top_caozuo.setVisibility(View.INVISIBLE);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);

		deptId = HappyApp.manageDeptId;

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		btn_up = (TextView) findViewById(R.id.btn_up);
		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_down = (TextView) findViewById(R.id.btn_down);
		btn_banci = (TextView) findViewById(R.id.btn_banci);

		dialog_ly = (RelativeLayout) findViewById(R.id.dialog_ly);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		btn_cancel = (LinearLayout) findViewById(R.id.btn_cancel);
		dialog_listview = (ListView4ScrollView) findViewById(R.id.dialog_listview);

		// Hides the piece-count overlay that the data adapter's click callback opens.
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog_ly.setVisibility(View.GONE);
			}
		});
		// Bound to jijianitem once, so later refills only need notifyDataSetChanged.
		monthListViewAdapter = new MonthListViewAdapter(this, jijianitem);
		mLeft = (NoscrollListView) findViewById(R.id.lv_left);
		mData = (NoscrollListView) findViewById(R.id.lv_data);
		mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);
		mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);
		// 关联同步滚动类
		mHeaderHorizontal.setScrollView(mDataHorizontal);
		mDataHorizontal.setScrollView(mHeaderHorizontal);

		leftList = new ArrayList<String>();
		// Both adapters wrap lists that are later cleared and refilled in place rather than
		// replaced.
		mLeftAdapter = new LeftAdapter(this, leftList);

		dataList = new ArrayList<MonthUserList>();
		mDataAdapter = new DataAdapter(this, dataList);

		tv_29 = (TextView) findViewById(R.id.tv_29);
		tv_30 = (TextView) findViewById(R.id.tv_30);
		tv_31 = (TextView) findViewById(R.id.tv_31);
		tv_32 = (TextView) findViewById(R.id.tv_32);
		tv_33 = (TextView) findViewById(R.id.tv_33);
		tv_34 = (TextView) findViewById(R.id.tv_34);
		tv_35 = (TextView) findViewById(R.id.tv_35);
		tv_36 = (TextView) findViewById(R.id.tv_36);
		tv_37 = (TextView) findViewById(R.id.tv_37);
		tv_38 = (TextView) findViewById(R.id.tv_38);

		xian29 = findViewById(R.id.xian29);
		xian30 = findViewById(R.id.xian30);
		xian31 = findViewById(R.id.xian31);
		xian32 = findViewById(R.id.xian32);
		xian33 = findViewById(R.id.xian33);
		xian34 = findViewById(R.id.xian34);
		xian35 = findViewById(R.id.xian35);
		xian36 = findViewById(R.id.xian36);
		xian37 = findViewById(R.id.xian37);
		xian38 = findViewById(R.id.xian38);

		dialog_ly1 = (RelativeLayout) findViewById(R.id.dialog_ly1);
		ed_day = (EditText) findViewById(R.id.ed_day);
		ed_hour = (EditText) findViewById(R.id.ed_hour);
		tv_factKaoqinDay = (TextView) findViewById(R.id.tv_factKaoqinDay);
		no = (Button) findViewById(R.id.no);
		yes = (Button) findViewById(R.id.yes);

		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog_ly1.setVisibility(View.GONE);
			}
		});
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendDialog();
			}
		});
		// popView must be inflated before onResume's first getData, because the handler wraps it
		// in a new PopupWindow and sets popListView's adapter.
		setPopUI();
		Click();
	}

	/**
	 * Inflates the shift popup once; the confirm and cancel buttons both only dismiss it and undim
	 * the window.
	 */
	private void setPopUI() {
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);

		popListView = (ListView4ScrollView) popView
				.findViewById(R.id.listview_pop);
		popConfirmButton = (Button) popView.findViewById(R.id.v);
		popConfirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWindow.dismiss();
				// Restoring alpha here repeats what the dismiss listener set in setPop does, so
				// the window is undimmed on either path.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * popWindow exists only after a response with at least one shift, the same case that makes
	 * banciList non-empty, so the guard in the shift button keeps this call from reaching a null
	 * popup.
	 */
	private void setPop() {
		popWindow.setFocusable(true);
		// A background drawable lets the popup close on an outside touch or back press, which also
		// fires the dismiss listener below.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity to 0.3 alpha while the popup is open; every dismiss path sets it back
		// to 1.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		popWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	private void Click() {

		btn_up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeType = "-1";
				// Clearing isFirst keeps the shift the user has now rather than reverting to the
				// first shift on the next response.
				isFirst = false;
				getData();
			}
		});

		btn_down.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeType = "1";
				isFirst = false;
				getData();
			}
		});


		// 班次
		btn_banci.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (banciList != null && banciList.size() > 0) {
					setPop();
				} else {
					selfOnlyDialog = new SelfOnlyDialog(MonthExeclActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("暂无班次数据");
					selfOnlyDialog.setYesOnclickListener("确定",
							new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}
			}
		});

	}

	/**
	 * changeType is forced to "0" and left in the field, so the getData that handlerGai runs after
	 * success also sends "0".
	 */
	private void sendDialog() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("userId", userId + "");
		maps.put("dateQuery", dateQuery);
		changeType = "0";
		maps.put("changeType", changeType);
		maps.put("shiftId", shiftId + "");
		maps.put("kaoqinDay", ed_day.getText().toString());
		maps.put("kaoqinHour", ed_hour.getText().toString());
		new AsyncHttpHelper<Month>(MonthExeclActivity.this,
				handlerGai, "/editKaoqinStatistics", Month.class, maps)
		.doGet();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {

		}
	}

	/**
	 * All ten flags are zeroed first because the handler only ever sets them, so columns missing
	 * from the new month's dateArr end up hidden.
	 */
	private void getData() {

		HappyApp.month29 = 0;
		HappyApp.month30 = 0;
		HappyApp.month31 = 0;
		HappyApp.month32 = 0;
		HappyApp.month33 = 0;
		HappyApp.month34 = 0;
		HappyApp.month35 = 0;
		HappyApp.month36 = 0;
		HappyApp.month37 = 0;
		HappyApp.month38 = 0;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("deptId", deptId + "");
		maps.put("dateQuery", dateQuery);
		maps.put("changeType", changeType);
		maps.put("shiftId", shiftId + "");

		new AsyncHttpHelper<Month>(this, handler, "/yuekaoqin",
				Month.class, maps).doGet();

	}

	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Handles the edit response; a null "result" means failure, with the code and message in
	 * errorNum and msg.
	 */
	private Handler handlerGai = new Handler() {

		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Month infos = (Month) data.getSerializable("result");
			if (infos == null) {
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}

			Toast.makeText(MonthExeclActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

			dialog_ly1.setVisibility(View.GONE);

			ed_day.setText("");
			ed_hour.setText("");

			// Reloads the table so it shows the edited values.
			getData();

		}
	};
	/**
	 * Handles the table response; on a non-null "result" it refreshes the title, columns, rows,
	 * shift popup and cell callbacks, in that order.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Month infos = (Month) data.getSerializable("result");
			if (infos == null) {
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			topTitle.setText(infos.getTitle()+"月考勤表");
			// Stored so the next request, including a paging one, sends the month the server just
			// returned.
			dateQuery = infos.getDateQuery();
			tv_time.setText(infos.getDateShow());
			isAllowEdit = infos.getIsAllowEdit();
			HappyApp.isAllowEdit32 = isAllowEdit;

			// Each label that matches sets one flag to its own column number, and any other label
			// leaves the flags untouched. For example, a dateArr holding "29" and "30" but not
			// "31" gives month29=29, month30=30 and month31=0, so tv_31 and xian31 become GONE.
			for (int i = 0; i < infos.getDateArr().length; i++) {
				if (infos.getDateArr()[i].equals("29")) {
					HappyApp.month29 = 29;
				} else if (infos.getDateArr()[i].equals("30")) {
					HappyApp.month30 = 30;
				} else if (infos.getDateArr()[i].equals("31")) {
					HappyApp.month31 = 31;
				} else if (infos.getDateArr()[i].equals("正常出勤")) {
					HappyApp.month32 = 32;
				} else if (infos.getDateArr()[i].equals("请假/旷工")) {
					HappyApp.month33 = 33;
				} else if (infos.getDateArr()[i].equals("调休")) {
					HappyApp.month34 = 34;
				} else if (infos.getDateArr()[i].equals("加班")) {
					HappyApp.month35 = 35;
				} else if (infos.getDateArr()[i].equals("顶岗")) {
					HappyApp.month37 = 37;
				} else if (infos.getDateArr()[i].equals("计件")) {
					HappyApp.month38 = 38;
				} else if (infos.getDateArr()[i].equals("甲方加班")) {
					HappyApp.month36 = 36;
				}
			}

			if (HappyApp.month29 != 0) {
				tv_29.setVisibility(View.VISIBLE);
				xian29.setVisibility(View.VISIBLE);
			} else {
				tv_29.setVisibility(View.GONE);
				xian29.setVisibility(View.GONE);
			}
			if (HappyApp.month30 != 0) {
				tv_30.setVisibility(View.VISIBLE);
				xian30.setVisibility(View.VISIBLE);
			} else {
				tv_30.setVisibility(View.GONE);
				xian30.setVisibility(View.GONE);
			}
			if (HappyApp.month31 != 0) {
				tv_31.setVisibility(View.VISIBLE);
				xian31.setVisibility(View.VISIBLE);
			} else {
				tv_31.setVisibility(View.GONE);
				xian31.setVisibility(View.GONE);
			}
			if (HappyApp.month32 != 0) {
				tv_32.setVisibility(View.VISIBLE);
				xian32.setVisibility(View.VISIBLE);
			} else {
				tv_32.setVisibility(View.GONE);
				xian32.setVisibility(View.GONE);
			}
			if (HappyApp.month33 != 0) {
				tv_33.setVisibility(View.VISIBLE);
				xian33.setVisibility(View.VISIBLE);
			} else {
				tv_33.setVisibility(View.GONE);
				xian33.setVisibility(View.GONE);
			}
			if (HappyApp.month34 != 0) {
				tv_34.setVisibility(View.VISIBLE);
				xian34.setVisibility(View.VISIBLE);
			} else {
				tv_34.setVisibility(View.GONE);
				xian34.setVisibility(View.GONE);
			}
			if (HappyApp.month35 != 0) {
				tv_35.setVisibility(View.VISIBLE);
				xian35.setVisibility(View.VISIBLE);
			} else {
				tv_35.setVisibility(View.GONE);
				xian35.setVisibility(View.GONE);
			}
			if (HappyApp.month36 != 0) {
				tv_36.setVisibility(View.VISIBLE);
				xian36.setVisibility(View.VISIBLE);
			} else {
				tv_36.setVisibility(View.GONE);
				xian36.setVisibility(View.GONE);
			}
			if (HappyApp.month37 != 0) {
				tv_37.setVisibility(View.VISIBLE);
				xian37.setVisibility(View.VISIBLE);
			} else {
				tv_37.setVisibility(View.GONE);
				xian37.setVisibility(View.GONE);
			}
			if (HappyApp.month38 != 0) {
				tv_38.setVisibility(View.VISIBLE);
				xian38.setVisibility(View.VISIBLE);
			} else {
				tv_38.setVisibility(View.GONE);
				xian38.setVisibility(View.GONE);
			}

			// A value of 0 hides the next-month button; INVISIBLE keeps the layout from shifting.
			if (infos.getIsAlloClick() == 0) {
				btn_down.setVisibility(View.INVISIBLE);
			} else {
				btn_down.setVisibility(View.VISIBLE);
			}

			if (userList != null) {
				userList.clear();
			}
			userList = infos.getUserList();
			if (leftList != null) {
				leftList.clear();
			}
			for (int i = 0; i < userList.size(); i++) {
				leftList.add(userList.get(i).getRealName());
			}
			// The adapter is set again on each response, and notifyDataSetChanged then redraws
			// from the refilled list.
			mLeft.setAdapter(mLeftAdapter);
			mLeftAdapter.notifyDataSetChanged();

			if (dataList != null) {
				dataList.clear();
			}

			dataList.addAll(userList);

			mData.setAdapter(mDataAdapter);
			mDataAdapter.notifyDataSetChanged();

			banciList = infos.getBanciList();
			if (banciList.size() > 0) {
				// Only before the user's first paging or shift choice does the response pick the
				// shift shown on the button.
				if (isFirst) {
					shiftId = banciList.get(0).getDataId();
					btn_banci.setText(banciList.get(0).getName());
				}
				List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
				if (banciList != null) {
					for (int i = 0; i < banciList.size(); i++) {
						final BanciItem item = banciList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getName());
						items.add(map);
					}
				}

				// With more than three shifts the popup is capped at a third of the screen height,
				// so 1920 px gives 640 px; otherwise it wraps its content.
				if (banciList.size() > 3) {
					popWindow = new PopupWindow(popView, screenWidth,
							screenHeight / 3);

				} else {
					popWindow = new PopupWindow(popView, screenWidth,
							LayoutParams.WRAP_CONTENT);
				}

				// Each map's "view1" name fills tv_view, and the item order matches banciList, so
				// a position maps straight to a shift.
				popAdapter = new SimpleAdapter(MonthExeclActivity.this,
						items, R.layout.pop_list_item,
						new String[] { "view1", }, new int[] { R.id.tv_view }) {

				};
				popListView.setAdapter(popAdapter);

				popListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Reads the banciList field, which was set in the same response that built
						// this adapter, so the positions agree.
						shiftId = banciList.get(position).getDataId();


						btn_banci.setText(banciList.get(position).getName());
						isFirst = false;
						// Reset so that choosing a shift does not also resend a paging value.
						changeType = "0";
						getData();
						popWindow.dismiss();
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
			}

			// The callbacks are set again on each response: click shows the piece-count list,
			// click1 opens RegisterActivity for one day, and clickDialog does nothing.
			mDataAdapter.setOperMonthClick(new OperMonthClick() {

				@Override
				public void click(View v, MonthUserList item, int cell) {
					// The shared list is emptied before the tapped row's items are added, so
					// entries from an earlier tap never remain.
					if (jijianitem != null) {
						jijianitem.clear();
					}
					dialog_ly.setVisibility(View.VISIBLE);

					jijianitem.addAll(item.getJijianList());
					dialog_listview.setAdapter(monthListViewAdapter);
					monthListViewAdapter.notifyDataSetChanged();
				}

				@Override
				public void click1(View v, MonthUserList item, int cell) {
					Intent intent = new Intent(MonthExeclActivity.this,
							RegisterActivity.class);
					// cell is one ahead of the kaoqinList index: cell 1 opens entry 0.
					// isAllowEdit and shiftId go along so the detail screen matches this table.
					intent.putExtra("dateShift",
							item.getKaoqinList().get(cell-1)
							.getDateShift());
					intent.putExtra("userId", item.getUserId() + "");
					intent.putExtra("isAllowEdit", isAllowEdit);
					intent.putExtra("shiftId", shiftId + "");
					startActivity(intent);

				}

				@Override
				public void clickDialog(View v, MonthUserList item,
						int cell) {
				}
			});

		}
	};

	/**
	 * 错误提示框
	 * 
	 * @param errorNum
	 * @param msg
	 */
	public void alarmError(int errorNum, String msg) {
		// Only codes 3 and 4 show a dialog; with any other errorNum the loading view is hidden and
		// nothing else appears.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// With code 4, confirming opens LoginActivity on top; this activity is not
					// finished.
					Intent intent3 = new Intent(
							MonthExeclActivity.this,
							LoginActivity.class);
					startActivity(intent3);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
