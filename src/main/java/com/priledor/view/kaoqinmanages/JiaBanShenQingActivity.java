/*
 * Shows a list of overtime applications and lets the user add, edit or delete entries. Data flows
 * from getData through AsyncHttpHelper to the handler field, which refills deptList, yusuanList
 * and shenQingList in place. Those same list objects back the two adapters, so each reply only
 * clears, refills and notifies. The date dialog and a finished delete both end by calling getData
 * again, and onResume reloads after returning from JBAddActivity. alarmError handles failures:
 * code 3 shows a message and code 4 sends the user to login.
 */
package com.priledor.view.kaoqinmanages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.ContentList;
import com.belrara.model.DeptList;
import com.belrara.model.Empty_;
import com.belrara.model.RemporaryList;
import com.belrara.model.YonggongList;
import com.belrara.model.YusuanList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.kaoqinmanages.Adapter.JBShenqingTotalAdapter;
import com.priledor.view.kaoqinmanages.Adapter.RShenqingAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**************************************************
 * 加班申请
 *************************************************/
public class JiaBanShenQingActivity extends Activity implements View.OnClickListener {
	/**
	 * btn_shenqing is cast to TextView and used only as a clickable view; tv_date shows the period
	 * label and opens the month picker.
	 */
	private TextView btn_shenqing, tv_date;
	private LinearLayout ly_jiaban;
	private LinearLayout loadImgLinear;
	/**
	 * lv_total_jiaban shows the budget totals on this screen, while lv_total is hidden in initUI.
	 */
	private ListView4ScrollView lv_total,lv_total_jiaban;
	private ListView lv_content;
	private JBShenqingTotalAdapter totalAdapter;
	private RShenqingAdapter rShenqingAdapter;
	/**
	 * Each list is created once in initUI and only cleared and refilled afterwards, so the
	 * adapters keep the same reference.
	 */
	private List<DeptList> deptList;
	private List<YusuanList> yusuanList;
	private List<ContentList> shenQingList;
	private RadioButton backButton;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Month filter sent with every list request; it keeps its initial value until the picker's
	 * confirm button replaces it with a "yyyy-MM" string.
	 */
	private String dateQuery = "";
	/**
	 * Kept as a field so the confirm and cancel listeners can dismiss the picker dialog.
	 */
	private Dialog dialog;
	// 定义起始年、止年(四位数)
	private static int START_YEAR = 1920, END_YEAR = 2100;

	/**
	 * Reloads every time the screen comes back, so changes made in JBAddActivity or a delete
	 * appear without extra wiring; onCreate has already run initUI, so loadImgLinear is set by
	 * now.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires the custom-title feature to be requested before setContentView, and
		// setFeatureInt to come after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_temporary_shenqing);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) this.findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) this.findViewById(R.id.top_title);
		top_title.setText("加班申请");
		initUI();
	}

	/*** 初始化UI ***/
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ly_jiaban = (LinearLayout) findViewById(R.id.ly_jiaban);
		tv_date = (TextView) findViewById(R.id.tv_date);
		btn_shenqing = (TextView) findViewById(R.id.btn_shenqing);
		lv_total_jiaban = (ListView4ScrollView) findViewById(R.id.lv_total_jiaban);
		lv_total = (ListView4ScrollView) findViewById(R.id.lv_total);
		lv_content = (ListView) findViewById(R.id.lv_content);

		// Only the overtime totals list (lv_total_jiaban) is used here, so the section holding it
		// is shown and lv_total is hidden.
		ly_jiaban.setVisibility(View.VISIBLE);
		lv_total.setVisibility(View.GONE);
		deptList = new ArrayList<DeptList>();
		yusuanList = new ArrayList<YusuanList>();
		// The adapter wraps the same yusuanList instance that the handler later clears and
		// refills.
		totalAdapter = new JBShenqingTotalAdapter(this, yusuanList);
		shenQingList = new ArrayList<ContentList>();
		rShenqingAdapter = new RShenqingAdapter(this, shenQingList);
		tv_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showdate();
			}
		});
		btn_shenqing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// deptList is filled only by a successful list reply, so before the first reply,
				// or when the server returns no departments, the toast is shown instead.
				if(deptList.size()>0){
					Intent intent = new Intent(JiaBanShenQingActivity.this,
							JBAddActivity.class);
					// The cast selects the Serializable overload of putExtra; the runtime object
					// is the ArrayList made in initUI.
					intent.putExtra("deptList", (Serializable)deptList);
					// Type "2" marks overtime in every request and extra here; status "0" with
					// isAdd 1 opens JBAddActivity in create mode.
					intent.putExtra("type", "2");
					intent.putExtra("status", "0");
					intent.putExtra("isAdd", 1);
					startActivity(intent);
				}else{
					Toast.makeText(JiaBanShenQingActivity.this, "暂无项目可以加班申请", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	// 获取员工临时加班申请 列表
	private void getData() {
		// The loading view stays visible until handler receives the reply and hides it.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> argsMap = new HashMap<String, String>();
		argsMap.put("type", "2");// 2：加班
		argsMap.put("dateQuery", dateQuery);
		// The reply arrives on handler as a Bundle holding "result", or "errorNum" and "msg" when
		// result is null.
		AsyncHttpHelper<RemporaryList> asyncHttpHelper = new AsyncHttpHelper<>(
				JiaBanShenQingActivity.this, handler, "/linshiyouggongList",
				RemporaryList.class, argsMap);
		asyncHttpHelper.doGet();
	}

	/**
	 * Runs on the main thread for each list reply, so it can touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden first so the loader disappears on both the success and the error path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			RemporaryList remporaryList = (RemporaryList) bundle
					.getSerializable("result");
			if (remporaryList == null) {
				final int errors = bundle.getInt("errorNum");
				String info = bundle.getString("msg");
				// Only error codes 3 and 4 produce a dialog in alarmError; any other code leaves
				// the screen without a message.
				alarmError(errors, info);
			} else {
				// The server's date label replaces whatever the picker wrote into tv_date.
				tv_date.setText(remporaryList.getDateShow());
				if (deptList != null) {
					deptList.clear();
				}
				// The three blocks below follow the same pattern: clear the shared list, copy in
				// the new items, and hide the list view when the reply has none.
				if (remporaryList.getDeptList().size() > 0) {
					deptList.addAll(remporaryList.getDeptList());
				}
				if(yusuanList != null){
					yusuanList.clear();
				}
				if (remporaryList.getYusuanList().size() > 0) {
					lv_total_jiaban.setVisibility(View.VISIBLE);
					yusuanList.addAll(remporaryList.getYusuanList());
					// Setting the adapter again on each reply is harmless because it always wraps
					// the same list.
					lv_total_jiaban.setAdapter(totalAdapter);
					totalAdapter.notifyDataSetChanged();
				}else{
					lv_total_jiaban.setVisibility(View.GONE);
				}
				if (shenQingList != null) {
					shenQingList.clear();
				}
				if (remporaryList.getShenQingList().size() > 0) {
					lv_content.setVisibility(View.VISIBLE);
					shenQingList.addAll(remporaryList.getShenQingList());
					lv_content.setAdapter(rShenqingAdapter);
					rShenqingAdapter.notifyDataSetChanged();
				}else{
					lv_content.setVisibility(View.GONE);
				}
				// Registered on every successful reply; each call replaces the previous listener,
				// so only one is active.
				rShenqingAdapter.setOperRSClick(new RShenqingAdapter.OperRSClick() {

					@Override
					public void ToClick(YonggongList yonggongList,int status) {
						Intent intent = new Intent(JiaBanShenQingActivity.this,
								JBAddActivity.class);
						intent.putExtra("deptList", (Serializable)JiaBanShenQingActivity.this.deptList);
						intent.putExtra("type", "2");
						// Passes the row's status through as a string, so JBAddActivity opens the
						// selected entry in that state instead of create mode.
						intent.putExtra("status", ""+status);
						intent.putExtra("yonggongList", yonggongList);
						startActivity(intent);
					}

					@Override
					public void DClick(final long dataId) {
						final SelfDialog selfDialog = new SelfDialog(JiaBanShenQingActivity.this);
						selfDialog.setTitle("提示");
						selfDialog.setMessage("是否确定删除?");
						selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								// Shows the loader until Dhandler receives the delete reply.
								loadImgLinear.setVisibility(View.VISIBLE);
								Map<String, String> argsMap = new HashMap<String, String>();
								argsMap.put("dataId", dataId+"");
								argsMap.put("type", "2");
								AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<>(
										JiaBanShenQingActivity.this, Dhandler, "/yonggongDel", Empty_.class, argsMap);
								asyncHttpHelper.doGet();
							}
						});
						selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
						selfDialog.show();
					}
				});
			}
		}
	};

	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ useObj = (Empty_) bundle.getSerializable("result");
			if (useObj == null) {
				// Error number 4 (login expired) leads to the login screen; any other delete
				// failure goes through the plain message dialog of code 3.
				int errors = bundle.getInt("errorNum");
				String info = bundle.getString("msg");
				alarmError(errors == 4 ? 4 : 3, info);
			} else {
				// After a delete the whole list is fetched again rather than removing the row
				// locally, so totals and rows stay in step with the server.
				Toast.makeText(JiaBanShenQingActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
				getData();
			}

		}
	};

	private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	// 错误处理
	public void alarmError(int errors, String info) {
		if (errors == 3) {
			selfOnlyDialog = new SelfOnlyDialog(JiaBanShenQingActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(info);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errors == 4) {
			selfOnlyDialog = new SelfOnlyDialog(JiaBanShenQingActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(info);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// The login screen is started without finishing this one, so after
							// login the user can return here and onResume reloads.
							Intent intent = new Intent(
									JiaBanShenQingActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {

	}

	/************** 显示时间选择器 **************/
	private void showdate() {
		// 获取日历实例
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, which matches the month wheel's item index, so it can be
		// used directly as the position.
		final int currentYear = calendar.get(Calendar.YEAR);
		final int currentMonth = calendar.get(Calendar.MONTH);
		final int currentDay = calendar.get(Calendar.DATE);
		// 定义具有31天的月
		String[] month_big = { "1", "3", "5", "7", "8", "10", "12" };
		// 定义具有30天的月
		String[] month_little = { "4", "6", "9", "11" };
		// Month numbers are stored as strings, so the lookups below compare String.valueOf(index +
		// 1) against these lists.
		final List<String> list_big = Arrays.asList(month_big);
		final List<String> list_little = Arrays.asList(month_little);

		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout_nodate, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);//日期描述

		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		// Wheel position is year minus START_YEAR; for 2024 the position is 104, and getDateStr
		// adds START_YEAR back.
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(currentYear - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(currentMonth);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(currentMonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(currentMonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((currentYear % 4 == 0 && currentYear % 100 != 0)
					|| currentYear % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// Day values start at 1 but positions start at 0, hence the minus one.
		wv_day.setCurrentItem(currentDay - 1);
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText(" ");

		// Changing the year can change February's length, so the day adapter is rebuilt from the
		// new year and the current month.
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is a wheel position, turned back into a year by adding START_YEAR.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String
						.valueOf(wv_month.getCurrentItem() + 1))) {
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
				dateDiscription.setText(" ");
			}
		};
		// Changing the month rebuilds the day range; the year is read from the year wheel because
		// only February depends on it.
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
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
				dateDiscription.setText(" ");
			}
		};
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// The resource dimensions are truncated to whole pixels before they are assigned to the
		// wheels' size fields.
		int cDateFontSize = (int) (getResources()
				.getDimension(R.dimen.cDate_font_size));
		wv_day.CURRENT_TEXT_SIZE = cDateFontSize;
		wv_month.CURRENT_TEXT_SIZE = cDateFontSize;
		wv_year.CURRENT_TEXT_SIZE = cDateFontSize;

		int nDateFontSize = (int) (getResources()
				.getDimension(R.dimen.nDate_font_size));
		wv_day.NEXT_TEXT_SIZE = nDateFontSize;
		wv_month.NEXT_TEXT_SIZE = nDateFontSize;
		wv_year.NEXT_TEXT_SIZE = nDateFontSize;

		int lDateFontSize = (int) (getResources()
				.getDimension(R.dimen.LDate_font_size));
		wv_day.LAST_TEXT_SIZE = lDateFontSize;
		wv_month.LAST_TEXT_SIZE = lDateFontSize;
		wv_year.LAST_TEXT_SIZE = lDateFontSize;

		int lLabelFontSize = (int) (getResources()
				.getDimension(R.dimen.LDate_font_size));
		wv_day.LABEL_SIZE = lLabelFontSize;
		wv_month.LABEL_SIZE = lLabelFontSize;
		wv_year.LABEL_SIZE = lLabelFontSize;

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);

		// Confirm builds the plain "yyyy-MM" value (no weekday), stores it as the query, closes
		// the dialog and reloads; the day wheel does not affect the request.
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拼接时间选择器中当前选中日期数据
				String chooseDateStr = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText(" ");
				tv_date.setText(chooseDateStr);
				dateQuery = chooseDateStr;

				dialog.dismiss();
				getData();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Window attributes are changed after show(), pinning the dialog to the bottom at full
		// width with no decor padding.
		dialog.setContentView(view);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	// 拼接时间选择器中当前选中日期数据
	private String getDateStr(int position_year, int position_month,
			int position_day, boolean isDiscription) {
		// The "00" pattern pads the month to two digits: position 2 becomes "03", giving "2024-03"
		// for year position 104.
		DecimalFormat df = new DecimalFormat("00");
		String returnDateStr = (START_YEAR + position_year) + "-"
				+ df.format(position_month + 1);// 月份是从0开始的
		// The day position is used only here, to look up the weekday; without the flag the result
		// stops at year and month.
		if (isDiscription) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(position_year + START_YEAR,
					position_month, position_day + 1);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the empty first array entry lines
			// those numbers up with the names, so 2024-03-01, a Friday, gives 6 and "2024-03 周五".
			int dateInt = calendar.get(Calendar.DAY_OF_WEEK);// 获取dateStr日期对应星期(数字)
			String[] dayofweekNames = { "", "周日", "周一", "周二", "周三",
					"周四", "周五", "周六" };
			if (dateInt > 0 && dateInt < 8)
				returnDateStr += (" " + dayofweekNames[dateInt]);
		}
		return returnDateStr;
	}

}
