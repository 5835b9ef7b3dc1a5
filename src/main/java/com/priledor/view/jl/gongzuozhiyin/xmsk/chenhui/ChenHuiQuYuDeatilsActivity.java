/*
 * Shows one department's attendance report list for a chosen day or month, and lets the user
 * praise, cancel a praise or reply to each entry. Each resume, and each tab or month change, calls
 * getData, which sends deptId, dateType and dateQuery to /zhuguanKaoqinQry and then refills the
 * shared dataList that ChenHuiAdapter displays. The adapter's callbacks route taps to
 * CpraiseOrCancel or to the reply popup and CsendSubmit. Both of those post to /kaoqinXiangguanAdd
 * and then call refresh to reload the same query. Failed requests go through alarmError, and the
 * month tab opens a wheel dialog whose confirmed year and month become the next dateQuery.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataItem;
import com.belrara.model.DataList;
import com.belrara.model.Empty_;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.ChenHuiAdapter.operJLCHuiClick;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself so the two date tabs share one onClick switch, while the back
 * button uses the separate backPage listener.
 */
public class ChenHuiQuYuDeatilsActivity extends Activity implements
		OnClickListener {
	private Handler handler;
	private List<DataItem> dataList = null;
	private ChenHuiAdapter CHadapter;
	private RadioButton backButton;
	private TextView topTitle;
	private LinearLayout loadImgLinear;
	/**
	 * Date sent with each list query. It is overwritten by the server's echoed dateQuery after
	 * each successful load, and by the picker or the tab text when the user chooses.
	 */
	private String dateQuery = "";
	private ListView4ScrollView listview;
	private int changeType = 0;
	private SelfOnlyDialog selfOnlyDialog;
	private String deptId = "";
	private TextView tv_now;
	private TextView tv_month;
	/**
	 * 1 selects month mode, in which the month label is refreshed from the reply's dateShow; 2
	 * selects the date shown in tv_now. It starts at 2, so the first load uses the tv_now date.
	 */
	private int dateType = 2;
	private Drawable bottomDrawable;
	private Drawable bDrawable;
	/**
	 * Copied from HappyApp.OtherdateQuery at creation and used as tv_now's text, so switching back
	 * to that tab restores the first date.
	 */
	private String NowdateQuery = "";
	private Dialog dialog;
	/**
	 * Action code of the last praise tap, "1" to praise or "2" to cancel; praiseHandler reads this
	 * field when the reply arrives.
	 */
	private String type = "0";
	private Button sendButton;
	private EditText MessageEdit;
	private PopupWindow leaveMessagePopup;
	private RelativeLayout main_ry;
	/**
	 * Inflated once in onCreate and reused for every reply popup, so its EditText and send button
	 * persist between showings.
	 */
	private View leaveMessageView = null;
	private Handler refreshHandler;
	/**
	 * Bounds of the year wheel: item index i stands for year START_YEAR + i, so 2024 is item 104.
	 */
	private static int START_YEAR = 1920, END_YEAR = 2100;
	private Handler praiseHandler;
	private Handler replyHandler;
	@Override
	protected void onResume() {
		super.onResume();
		getData();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Must come before setContentView, which Android requires for window features;
		// setFeatureInt then installs the custom title layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 设置是自定义的标题栏
		setContentView(R.layout.activity_chenhui_other_detail);
		// 设置窗口的自定义标题
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		// 获取顶部的标题栏
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		// The back control comes from the custom title layout and simply finishes this screen.
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		LayoutInflater inflater = getLayoutInflater();
		leaveMessageView = inflater.inflate(R.layout.leave_message_popup, null);
		// Without extras the activity finishes. Otherwise both dates come from the shared HappyApp
		// value and only deptId comes from the intent.
		if (getIntent().getExtras() == null) {
			finish();
		} else {
			dateQuery = HappyApp.OtherdateQuery;
			NowdateQuery = HappyApp.OtherdateQuery;
			deptId = getIntent().getExtras().getString("deptId");
		}
		// 初始化界面
		initUI();

	}

	private void initUI() {

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		listview = (ListView4ScrollView) findViewById(R.id.listview);// 点赞列表
		// The adapter holds this same list object, and later loads clear and refill it in place
		// before notifying the adapter, so the reference is never replaced.
		dataList = new ArrayList<DataItem>();
		CHadapter = new ChenHuiAdapter(this, dataList);
		tv_now = (TextView) findViewById(R.id.tv_now);
		tv_now.setOnClickListener(this);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_month.setOnClickListener(this);
		// setCompoundDrawables draws with the drawables' existing bounds, so both underline
		// drawables get their minimum size here; heng marks the selected tab and heng_gray the
		// other.
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());
		tv_now.setText("" + NowdateQuery);
		// A tap on the praise control toggles according to the item's isPraise flag, and a reply
		// tap opens the popup with action "3" and no prefilled text.
		CHadapter.setoperJLCHuiClick(new operJLCHuiClick() {

			@Override
			public void zanClick(View v, DataItem dataItem) {

				// isPraise 1 means the item is already praised, so the request cancels with "2";
				// any other value praises with "1". Example: isPraise 0 sends type=1 and shows
				// 点赞成功 on success.
				if (dataItem.getIsPraise() == 1) {// 点过赞 取消点赞
					type = "2";

					CpraiseOrCancel(dataItem.getDeptId(), type,
							dataItem.getShiftId(), dataItem.getDateKaoqin());
				} else {// 点赞
					type = "1";

					CpraiseOrCancel(dataItem.getDeptId(), type,
							dataItem.getShiftId(), dataItem.getDateKaoqin());
				}
			}

			@Override
			public void replyClick(View v, DataItem dataItem) {
				CshowleaveMessagePopup("3", dataItem.getDeptId(),
						dataItem.getShiftId(), dataItem.getDateKaoqin(), null);
			}
		});
	}

	/**
	 * Shows the loading strip, then queries /zhuguanKaoqinQry with the current deptId, dateType
	 * and dateQuery; changeType is sent as the literal "0".
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);

		// A new handler is made on each call. The reply bundle carries a DataList under "result";
		// when that is null, errorNum and msg go to alarmError.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loadImgLinear.setVisibility(View.GONE);
				Bundle data = msg.getData();
				DataList entityResult = (DataList) data
						.getSerializable("result");
				if (null == entityResult) {
					int errorNum = (Integer) data.getInt("errorNum");
					String retMsg = data.getString("msg");
					alarmError(errorNum, retMsg);
					return;
				}
				topTitle.setText(entityResult.getName());
				// The server's dateQuery replaces the local one, so refresh and later loads repeat
				// the date the server returned.
				dateQuery = entityResult.getDateQuery();
				if (dateType == 1) {
					tv_month.setText(entityResult.getDateShow() + "＞＞");
				}
				if (dataList != null) {
					dataList.clear();
				}
				dataList.addAll(entityResult.getDataList());// 点赞列表

				// Unlike refresh, this reattaches the adapter on each load before notifying it.
				listview.setAdapter(CHadapter);
				CHadapter.notifyDataSetChanged();
			}

		};
		String url = "/zhuguanKaoqinQry";
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("dateQuery", dateQuery);
		paramsMap.put("changeType", "0");
		paramsMap.put("deptId", "" + deptId);
		paramsMap.put("dateType", "" + dateType);
		new AsyncHttpHelper<DataList>(this, handler, url, DataList.class,
				paramsMap).doGet();
	}

	/**
	 * 点赞或取消点赞
	 * 
	 * @param deptId
	 * @param type
	 * @param shiftId
	 * @param dateQuery
	 */
	private void CpraiseOrCancel(long deptId, String type, long shiftId,
			String dateQuery) {
		// 点赞逻辑
		praiseHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				Empty_ entityResult = (Empty_) data.getSerializable("result");
				if (null == entityResult) {
					int errorNum = (Integer) data.getInt("errorNum");
					String retMsg = data.getString("msg");
					alarmError(errorNum, retMsg);
					return;
				}
				// Compares the activity field type, not the parameter of the same name, to pick
				// the toast.
				if (ChenHuiQuYuDeatilsActivity.this.type.equals("2")) {
					Toast.makeText(ChenHuiQuYuDeatilsActivity.this, "取消成功",
							Toast.LENGTH_SHORT).show();
				} else if (ChenHuiQuYuDeatilsActivity.this.type.equals("1")) {
					Toast.makeText(ChenHuiQuYuDeatilsActivity.this, "点赞成功",
							Toast.LENGTH_SHORT).show();
				}
				// On success the list is reloaded so each item's isPraise state comes from the
				// server.
				refresh();
			}
		};
		// The same endpoint serves praise, cancel and reply: type selects the action, while
		// deptId, shiftId and dateQuery identify the entry.
		String url = "/kaoqinXiangguanAdd";
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("type", "" + type);
		paramsMap.put("deptId", "" + deptId);
		paramsMap.put("shiftId", "" + shiftId);
		paramsMap.put("dateQuery", "" + dateQuery);
		new AsyncHttpHelper<Empty_>(this, praiseHandler, url, Empty_.class,
				paramsMap).doGet();
	}

	/**
	 * Same query and parameters as getData, but it keeps the attached adapter and only notifies
	 * it; it runs after a praise or reply succeeds.
	 */
	private void refresh() {
		loadImgLinear.setVisibility(View.VISIBLE);
		refreshHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loadImgLinear.setVisibility(View.GONE);
				Bundle data = msg.getData();
				DataList entityResult = (DataList) data
						.getSerializable("result");
				if (null == entityResult) {
					int errorNum = (Integer) data.getInt("errorNum");
					String retMsg = data.getString("msg");
					alarmError(errorNum, retMsg);
					return;
				}
				topTitle.setText(entityResult.getName());
				dateQuery = entityResult.getDateQuery();
				if (dateType == 1) {
					tv_month.setText(entityResult.getDateShow() + "＞＞");
				}
				if (dataList != null) {
					dataList.clear();
				}
				dataList.addAll(entityResult.getDataList());// 点赞列表

				CHadapter.notifyDataSetChanged();
			}

		};
		String url = "/zhuguanKaoqinQry";
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("dateQuery", dateQuery);
		paramsMap.put("changeType", "0");
		paramsMap.put("deptId", "" + deptId);
		paramsMap.put("dateType", "" + dateType);
		new AsyncHttpHelper<DataList>(this, refreshHandler, url,
				DataList.class, paramsMap).doGet();
	}

	/**
	 * Rebinds the reused EditText and send listener to this entry's deptId, shiftId and dateQuery,
	 * and prefills content (null from replyClick). It then forces the soft keyboard open and shows
	 * a new focusable PopupWindow at the bottom of main_ry.
	 */
	private void CshowleaveMessagePopup(final String type, final long deptId,
			final long shiftId, final String dateQuery, String content) {
		// 留言逻辑
		MessageEdit = (EditText) leaveMessageView
				.findViewById(R.id.contentEdit);
		MessageEdit.setText(content);
		MessageEdit.requestFocus();
		// Puts the cursor after any prefilled text.
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
		Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String reason = MessageEdit.getText().toString();
				// Empty content keeps the popup open and shows a one-button notice instead of
				// sending.
				if (reason == null || reason.length() == 0) {// 判断留言内容是否为空
					selfOnlyDialog = new SelfOnlyDialog(
							ChenHuiQuYuDeatilsActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定",
							new onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
					return;
				}
				// The popup is dismissed before sending; the result arrives later in replyHandler.
				leaveMessagePopup.dismiss();
				CsendSubmit(reason, type, deptId, shiftId, dateQuery);
			}
		});
		leaveMessagePopup = new PopupWindow(leaveMessageView,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		// A focusable PopupWindow needs a background drawable before outside touches and the back
		// key will dismiss it.
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Returns at once when Util.isFastDoubleClick reports true, so repeated taps do not send
	 * duplicate replies. Otherwise it toggles the keyboard the popup forced open and posts the
	 * content with the given action type.
	 */
	private void CsendSubmit(final String content, String type, long deptId,
			long shiftId, String dateQuery) {
		if (Util.isFastDoubleClick()) {
			return;
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			replyHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Bundle data = msg.getData();
					ReplyList entityResult = (ReplyList) data
							.getSerializable("result");
					if (null == entityResult) {
						int errorNum = (Integer) data.getInt("errorNum");
						String retMsg = data.getString("msg");
						alarmError(errorNum, retMsg);
						return;
					}
					Toast.makeText(ChenHuiQuYuDeatilsActivity.this, "留言成功",
							Toast.LENGTH_SHORT).show();
					// Clears the shared EditText after a successful reply, then reloads the list.
					MessageEdit.setText("");
					refresh();
				}
			};
			String url = "/kaoqinXiangguanAdd";
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("type", "" + type);
			paramsMap.put("deptId", "" + deptId);
			paramsMap.put("shiftId", "" + shiftId);
			paramsMap.put("dateQuery", "" + dateQuery);
			paramsMap.put("content", content);
			new AsyncHttpHelper<ReplyList>(this, replyHandler, url,
					ReplyList.class, paramsMap).doGet();
		}
	}

	/**
	 * 判断错误信息
	 * 
	 */
	public void alarmError(int errorNum, String retMsg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(
					ChenHuiQuYuDeatilsActivity.this);

			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(retMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(
					ChenHuiQuYuDeatilsActivity.this);

			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(retMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent i = new Intent(
									ChenHuiQuYuDeatilsActivity.this,
									LoginActivity.class);
							startActivity(i);
						}
					});
			selfOnlyDialog.show();

		}
	}

	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Day tab: moves the underline, restores dateQuery from tv_now's text and reloads with
		// dateType 2.
		case R.id.tv_now:
			tv_now.setCompoundDrawables(null, null, null, bottomDrawable);
			tv_month.setCompoundDrawables(null, null, null, bDrawable);
			dateQuery = tv_now.getText().toString();
			dateType = 2;
			getData();
			break;
		// Month tab: switches to dateType 1 before the picker opens; the reload happens only when
		// the picker is confirmed.
		case R.id.tv_month:
			tv_now.setCompoundDrawables(null, null, null, bDrawable);
			tv_month.setCompoundDrawables(null, null, null, bottomDrawable);
			dateType = 1;
			showdate();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a bottom-anchored dialog of year, month and day wheels that starts at today. The day
	 * wheel's range follows the chosen month and year, and confirming stores yyyy-MM from the year
	 * and month wheels as dateQuery and reloads.
	 */
	private void showdate() {

		Calendar calendar = Calendar.getInstance();
		final int curYear = calendar.get(Calendar.YEAR);
		final int curMonth = calendar.get(Calendar.MONTH);
		int curDate = calendar.get(Calendar.DATE);

		// Months as 1-based strings: 31-day months in bigmon, 30-day months in smallmon, and any
		// month in neither list is February.
		final String[] bigmon = { "1", "3", "5", "7", "8", "10", "12" };
		final String[] smallmon = { "4", "6", "9", "11" };
		final List<String> big = Arrays.asList(bigmon);
		final List<String> small = Arrays.asList(smallmon);

		dialog = new Dialog(ChenHuiQuYuDeatilsActivity.this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout_nodate, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置年份
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		// Example: in 2024 the year wheel starts at item 2024 - 1920 = 104.
		wv_year.setCurrentItem(curYear - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Calendar.MONTH is zero-based, which matches the item index of the 1..12 adapter; March
		// is item 2.
		wv_month.setCurrentItem(curMonth);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (big.contains(String.valueOf(curMonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (small.contains(String.valueOf(curMonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Gregorian leap rule: 2000 and 2024 get 29 days, while 1900 and 2023 get 28.
			if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// Day items start at 0 for day 1.
		wv_day.setCurrentItem(curDate - 1);

		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText("请选择月份");

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (small.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText("请选择月份");
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			// Rebuilds the day range for the new month; the year is the year wheel's current item
			// plus START_YEAR.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (small.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}

				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText("请选择月份");
			}
		};
		// 添加"日"监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText("请选择月份");
			}
		};
		// 给"年"添加监听
		wv_year.addChangingListener(wheelListener_year);
		// 给"月"添加监听
		wv_month.addChangingListener(wheelListener_month);

		// 给"日"添加监听
		wv_day.addChangingListener(wheelListener_day);

		// 设置字体大小
		int LABEL_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.cDate_font_size);
		// These size fields are set directly on each wheel before the dialog is shown.
		wv_month.CURRENT_TEXT_SIZE = LABEL_TEXT_SIZE;
		wv_day.CURRENT_TEXT_SIZE = LABEL_TEXT_SIZE;
		wv_year.CURRENT_TEXT_SIZE = LABEL_TEXT_SIZE;

		int NEXT_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.nDate_font_size);
		wv_month.NEXT_TEXT_SIZE = NEXT_TEXT_SIZE;
		wv_day.NEXT_TEXT_SIZE = NEXT_TEXT_SIZE;
		wv_year.NEXT_TEXT_SIZE = NEXT_TEXT_SIZE;

		int LAST_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_month.LAST_TEXT_SIZE = LAST_TEXT_SIZE;
		wv_day.LAST_TEXT_SIZE = LAST_TEXT_SIZE;
		wv_year.LAST_TEXT_SIZE = LAST_TEXT_SIZE;

		int LABEL_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_month.LABEL_SIZE = LABEL_SIZE;
		wv_day.LABEL_SIZE = LABEL_SIZE;
		wv_year.LABEL_SIZE = LABEL_SIZE;

		Button confirm = (Button) view.findViewById(R.id.btn_datetime_sure);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// getWeek false means only the year and month reach dateQuery and the month label,
				// before the dialog closes and the list reloads.
				String s = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText("请选择月份");
				tv_month.setText(s + "＞＞");
				dateQuery = s;

				dialog.dismiss();
				getData();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		// Window attributes are set after show(): bottom gravity, zero decor padding and
		// MATCH_PARENT width make the dialog span the bottom edge of the screen.
		Window window = dialog.getWindow();
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	/**
	 * Builds yyyy-MM from wheel indices. The int sum START_YEAR + index is computed before string
	 * concatenation, so (100, 2, 14, false) gives 1920 + 100 = 2020 and month 3 formatted as 03,
	 * returning "2020-03".
	 */
	private String getDateStr(int currentItemYear, int currentItemMonth,
			int currentItemDay, boolean getWeek) {
		DecimalFormat format = new DecimalFormat("00");
		String dateStr = START_YEAR + currentItemYear + "-"
				+ format.format(currentItemMonth + 1);

		if (!getWeek) {
			return dateStr;
		}

		// 根据日期得到星期
		Calendar cal = Calendar.getInstance();
		// With getWeek, sets a Calendar to that year, month and day (index + 1) to look up the
		// weekday.
		cal.set(currentItemYear + START_YEAR, currentItemMonth,
				currentItemDay + 1);
		String weekStr = "";
		int j = cal.get(Calendar.DAY_OF_WEEK);
		if (j > 0 && j < 8) {
			// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 is padding and the value
			// indexes the array directly.
			String weeks[] = new String[] { "", "周日", "周一", "周二", "周三", "周四",
					"周五", "周六" };
			weekStr = weeks[j];
			dateStr = dateStr + " " + weekStr;
		}

		return dateStr;
	}
}
