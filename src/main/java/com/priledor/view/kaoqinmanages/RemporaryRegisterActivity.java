/*
 * Shows a month's temporary-labour registration overview. getData, run from onResume, requests
 * "/linshigongList" with dateQuery, and handler fills the date label and three shared lists:
 * departments, totals shown in lv_total, and date rows shown in lv_date. The register button and
 * each date row's register action both open RDengJiAddActivity with the department list; the row
 * action also passes the user and that row's department. Tapping the date label opens showdate, a
 * bottom-anchored wheel picker whose confirm stores a year-month string in dateQuery and reloads.
 * Because loading happens in onResume, the data also refreshes whenever the screen returns to the
 * foreground.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataList;
import com.belrara.model.DeptList;
import com.belrara.model.RemporaryList;
import com.belrara.model.UserList;
import com.belrara.model.YusuanList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.kaoqinmanages.Adapter.RDengJiDateAdapter;
import com.priledor.view.kaoqinmanages.Adapter.RDengJiTotalAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemporaryRegisterActivity extends Activity implements
		View.OnClickListener {

	private Dialog dialog;

	/**
	 * These bound the year wheel: wheel index i means year START_YEAR + i, so index 0 is 1920 and
	 * the last index is 180, which is 2100.
	 */
	private static int START_YEAR = 1920, END_YEAR = 2100;

	private LinearLayout loadImgLinear;
	private List<DeptList> deptList;
	private List<YusuanList> yusuanList;
	private TextView tv_date, btn_dengji;
	private ListView4ScrollView lv_total, lv_date;
	private RDengJiDateAdapter dateAdapter;
	private RDengJiTotalAdapter totalAdapter;
	private List<DataList> dataList;

	private LinearLayout ly_total;
	/**
	 * This is sent as "dateQuery". It is empty for the first load and afterwards holds the
	 * picker's year-month text from getDateStr.
	 */
	private String dateQuery = "";
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;

	/**
	 * onResume runs after onCreate, so the first load happens here. It also reloads after
	 * RDengJiAddActivity returns to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(RemporaryRegisterActivity.this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_temporary_register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("临时用工登记");
		initUI();
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		tv_date = (TextView) findViewById(R.id.tv_date);
		btn_dengji = (TextView) findViewById(R.id.btn_dengji);
		ly_total = (LinearLayout) findViewById(R.id.ly_total);
		lv_total = (ListView4ScrollView) findViewById(R.id.lv_total);
		lv_date = (ListView4ScrollView) findViewById(R.id.lv_date);
		deptList = new ArrayList<>();
		yusuanList = new ArrayList<>();
		totalAdapter = new RDengJiTotalAdapter(this, yusuanList);
		dataList = new ArrayList<>();
		dateAdapter = new RDengJiDateAdapter(this, dataList);

		tv_date.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showdate();
			}
		});
		btn_dengji.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// deptList is filled only by handler. Before the first reply, or when the reply
				// has no departments, a toast is shown instead of the form. The form then gets an
				// empty deptName and int deptId 0, unlike the row action, which passes the row's
				// own values.
				if (deptList.size() > 0) {
					Intent intent = new Intent(RemporaryRegisterActivity.this,
							RDengJiAddActivity.class);
					// The cast is needed because putExtra takes a Serializable. deptList is always
					// the ArrayList created in initUI, which is Serializable.
					intent.putExtra("deptList", (Serializable) deptList);
					intent.putExtra("deptName", "");
					intent.putExtra("deptId", 0);
					startActivity(intent);
				} else {
					Toast.makeText(RemporaryRegisterActivity.this, "暂无项目可以临时用工登记",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateQuery", dateQuery);
		new AsyncHttpHelper<RemporaryList>(RemporaryRegisterActivity.this,
				handler, "/linshigongList", RemporaryList.class, map).doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bd = msg.getData();
			RemporaryList result = (RemporaryList) bd
					.getSerializable("result");
			if (result == null) {
				int errorNum = bd.getInt("errorNum");
				String errorMsg = bd.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			// The label takes the server's dateShow, replacing whatever the picker wrote into
			// tv_date.
			tv_date.setText(result.getDateShow());

			// Each list is cleared before refilling so a reply replaces the old content. The
			// adapters hold these same list instances.
			if (deptList != null)
				deptList.clear();
			if (result.getDeptList().size() > 0) {
				deptList.addAll(result.getDeptList());
			}

			if (yusuanList != null)
				yusuanList.clear();
			// The totals list and its container ly_total are hidden together when the reply has no
			// totals.
			if (result.getYusuanList().size() > 0) {
				ly_total.setVisibility(View.VISIBLE);
				lv_total.setVisibility(View.VISIBLE);
				yusuanList.addAll(result.getYusuanList());
				lv_total.setAdapter(totalAdapter);
				totalAdapter.notifyDataSetChanged();
			}else{
				ly_total.setVisibility(View.GONE);
				lv_total.setVisibility(View.GONE);
			}

			if (dataList != null)
				dataList.clear();
			if (result.getDataList().size() > 0) {
				lv_date.setVisibility(View.VISIBLE);
				dataList.addAll(result.getDataList());
				lv_date.setAdapter(dateAdapter);
				dateAdapter.notifyDataSetChanged();
			} else {
				lv_date.setVisibility(View.GONE);
			}

			// The register callback is set again on every reply. It always passes the current
			// deptList alongside the tapped row's user and department.
			dateAdapter
					.setOperDJClick(new RDengJiDateAdapter.OperDJClick() {
						@Override
						public void ItemClick(UserList user, String deptName,
								int deptId) {
							Intent intent = new Intent(
									RemporaryRegisterActivity.this,
									RDengJiAddActivity.class);
							intent.putExtra("deptList",
									(Serializable) deptList);
							intent.putExtra("userList", user);
							intent.putExtra("deptName", deptName);
							intent.putExtra("deptId", deptId);
							startActivity(intent);
						}
					});

		}
	};

	private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
	}

	/**
	 * Error code 3 shows the message with an OK button that only dismisses it. Code 4 opens
	 * LoginActivity on OK. Other codes are ignored.
	 */
	public void alarmError(int errorNum, String errorMsg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(RemporaryRegisterActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Builds a year, month and day wheel dialog set to today. The day wheel's range is recomputed
	 * from the selected month and year whenever either wheel moves.
	 */
	private void showdate() {
		// 找到当前的年、月、日
		Calendar calendar_date = Calendar.getInstance();
		int year = calendar_date.get(java.util.Calendar.YEAR);
		// Calendar.MONTH is zero-based, like the month wheel's index, so it is used directly as
		// the item index. month + 1 is the human month used in the lookups below.
		int month = calendar_date.get(java.util.Calendar.MONTH);
		int date = calendar_date.get(java.util.Calendar.DATE);

		// Month numbers are kept as strings to match String.valueOf(month + 1). Month 2 is in
		// neither list and falls through to the leap-year test.
		String[] bigMonthNames = new String[] { "1", "3", "5", "7", "8", "10",
				"12" };
		String[] smallMonthNames = new String[] { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(bigMonthNames);
		final List<String> list_little = Arrays.asList(smallMonthNames);

		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout_nodate, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Gregorian leap rule: 2000 gets 29 days, 2100 gets 28 because it divides by 100 but
			// not by 400.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// Day wheel indices are zero-based, so day 15 is index 14.
		wv_day.setCurrentItem(date - 1);
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText(" ");
		OnWheelChangedListener wheelListener_year, wheelListener_month, wheelListener_day;
		// Only February's length depends on the year, but the whole day range is rebuilt using the
		// new year, START_YEAR + newValue.
		wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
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
				dateDiscription.setText(" ");
			}
		};
		// newValue is the zero-based month index, so newValue + 1 is the month number checked
		// against the lists. The year comes from the year wheel's current item.
		wheelListener_month = new OnWheelChangedListener() {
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
		wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// The four wheel text sizes come from dimension resources; label size reuses the same
		// dimension as the last-item size.
		int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;
		int textSize2 = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = textSize2;
		wv_month.NEXT_TEXT_SIZE = textSize2;
		wv_year.NEXT_TEXT_SIZE = textSize2;
		int textSize3 = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = textSize3;
		wv_month.LAST_TEXT_SIZE = textSize3;
		wv_year.LAST_TEXT_SIZE = textSize3;
		int textSize4 = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = textSize4;
		wv_month.LABEL_SIZE = textSize4;
		wv_year.LABEL_SIZE = textSize4;

		Button button_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button button_cancel = (Button) view
				.findViewById(R.id.btn_datetime_cancel);
		// 确定
		button_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String date_str = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText(" ");
				tv_date.setText(date_str);
				dateQuery = date_str;
				dialog.dismiss();
				getData();
			}
		});
		// 取消
		button_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Window attributes are adjusted after show, pinning the dialog to the bottom at full
		// screen width with no padding.
		dialog.setContentView(view);
		dialog.show();
		Window win = dialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.getDecorView().setPadding(0, 0, 0, 0);// 设置边距为0
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度占满屏
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 内容自适应
		win.setAttributes(lp);
	}

	/**
	 * Turns wheel indices into text. START_YEAR + year_num is summed as integers before the "-" is
	 * appended, then the zero-based month becomes two digits, so month index 8 yields "09".
	 */
	private String getDateStr(int year_num, int month_num, int date_num,
			boolean showDayOfWeek) {
		DecimalFormat decimalFormat = new DecimalFormat("00");
		String year_str = START_YEAR + year_num + "-"
				+ decimalFormat.format(month_num + 1);
		if (!showDayOfWeek)
			return year_str;
		// For the weekday form, the chosen day is set with date_num + 1. DAY_OF_WEEK then runs
		// from 1 (Sunday) to 7 (Saturday), and the switch maps each value to a Chinese weekday
		// label.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year_num + START_YEAR, month_num, date_num + 1);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		String dateMsg = "";
		switch (dayOfWeek) {
		case 1:
			dateMsg = "周日";
			break;
		case 2:
			dateMsg = "周一";
			break;
		case 3:
			dateMsg = "周二";
			break;
		case 4:
			dateMsg = "周三";
			break;
		case 5:
			dateMsg = "周四";
			break;
		case 6:
			dateMsg = "周五";
			break;
		case 7:
			dateMsg = "周六";
			break;
		default:
			break;
		}
		// Only values 1 to 7 append a label; anything else returns the bare year-month text.
		if (dayOfWeek > 0 && dayOfWeek < 8)
			year_str = year_str + " " + dateMsg;
		return year_str;
	}

}
