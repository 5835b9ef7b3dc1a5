/*
 * Shows one record's trip history for a month. On start it reads the "dataId" extra and requests
 * "/quyuXingcheng" through AsyncHttpHelper with dataId, dateQuery and changeType. The handler then
 * fills the header texts, the list and the avatar from the returned FactNameItem. dateQuery and
 * changeType are shared state: the arrows set changeType to -1 or 1, the month dialog sets
 * dateQuery with changeType 0, and each successful reply overwrites dateQuery with the server's
 * value and resets changeType to 0. Failed replies go to alarmError.
 */
package com.priledor.view.projectfact;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.DataUtils;
import com.belrara.model.DynamicItem;
import com.belrara.model.FactNameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripRecordActivity extends Activity implements OnClickListener {
	private TextView tv_real_name,tv_dept_name,tv_manage_count,tv_patrol_count;
	private ImageView img_avatar,btn_up,btn_down;
	/**
	 * Empty for the first request, so the server picks the month. It is later replaced by each
	 * reply's getDateQuery() or by the "yyyy-MM" text chosen in the dialog.
	 */
	private String dateQuery = "";
	private long dataId = 0;
	private Dialog dialog;
	/**
	 * Server flag from the last successful reply. 1 shows the down arrow and lets it request; 0
	 * hides it. It stays 0 until the first reply arrives.
	 */
	private int isAllowClick = 0;
	/**
	 * Sent as -1, 0 or 1 with the current dateQuery. It is put back to 0 after every successful
	 * reply and before a dialog-driven request.
	 */
	private int changeType = 0;
	private TextView btn_month_choose;
	private List<DynamicItem> dataList;
	private ListView lv_record_trip;
	private TripRecordAdapter adapter;
	private SelfOnlyDialog selfOnlyDialog;
	protected void onResume() {
		super.onResume();

	}

	/**
	 * START_YEAR is both the year wheel's first value and the offset between wheel index and year.
	 * END_YEAR is static and filled in onCreate, so it must be set before showdate builds the
	 * wheel.
	 */
	private static int START_YEAR = 1920, END_YEAR;

	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		// 添加到activity方便管理
		ExitApp.getInstance().addActivity(this);
		// Android needs the custom title feature requested before setContentView, and
		// setFeatureInt called after it, or the title layout is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_trip_record);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView top_view = (TextView) getWindow().findViewById(R.id.top_title);
		top_view.setText("行程记录");
		
		// The current year bounds the year wheel, so it is read before any UI can open the month
		// dialog.
		END_YEAR = DataUtils.getYear();
		initUI();
		loading();

	}
	
	private void loading() {
		// An intent without extras closes the screen without a request. Otherwise a missing
		// "dataId" falls back to 0.
		if(getIntent().getExtras() == null){
			finish();
			return;
		}
		dataId = getIntent().getLongExtra("dataId", 0);
		getData();
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		img_avatar = (ImageView) findViewById(R.id.img_avatar);
		tv_real_name = (TextView) findViewById(R.id.tv_real_name);
		btn_month_choose = (TextView) findViewById(R.id.btn_month_choose);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		tv_manage_count = (TextView) findViewById(R.id.tv_manage_count);
		tv_patrol_count = (TextView) findViewById(R.id.tv_patrol_count);
		lv_record_trip = (ListView) findViewById(R.id.lv_record_trip);
		dataList = new ArrayList<DynamicItem>();
		adapter = new TripRecordAdapter(TripRecordActivity.this, dataList);
		btn_month_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showdate();
			}
		});
		
		btn_up = (ImageView) findViewById(R.id.btn_up);
		btn_down = (ImageView) findViewById(R.id.btn_down);
		
		btn_up.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The up arrow has no guard. It sends -1 with the month currently held in
				// dateQuery, and the reply decides the new month.
				changeType = -1;
				getData();
			}
		});
		
		btn_down.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked here as well as by visibility, because the arrow is visible by layout
				// until the first reply sets isAllowClick.
				if(isAllowClick == 1){
					changeType = 1;
					getData();
				}
			}
		});
	}

	private void getData() {
		// The loading view stays visible until the handler hides it on both the success and error
		// paths.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params = new HashMap<String,String>();
		params.put("dataId", ""+dataId);
		params.put("dateQuery", dateQuery);
		params.put("changeType", ""+changeType);
		AsyncHttpHelper<FactNameItem> manageTask = new AsyncHttpHelper<FactNameItem>(
				TripRecordActivity.this, handler, "/quyuXingcheng",
				FactNameItem.class, params);
		manageTask.doGet();
	}
	
	
	/**
	 * Runs on the main thread with the reply Bundle. A null "result" means failure, in which case
	 * "errorNum" and "msg" are read instead.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			FactNameItem result = (FactNameItem) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msgError = data.getString("msg");
				alarmError(errorNum, msgError);
			} else {
				tv_real_name.setText(result.getRealName());
				tv_dept_name.setText(result.getName());
				btn_month_choose.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				tv_manage_count.setText(result.getSum1() + "个");
				tv_patrol_count.setText(result.getSum2() + "个");
				isAllowClick = result.getIsAllowClick();
				// Resetting here means a later request sent without an arrow press stays on the
				// month the server just returned.
				changeType = 0;
				
				if(isAllowClick ==0){
					btn_down.setVisibility(View.GONE);
				}else{
					btn_down.setVisibility(View.VISIBLE);
				}
				// dataList is the same list the adapter holds, so clearing it and adding to it
				// updates the rows in place before notifyDataSetChanged.
				if (dataList != null) {
					dataList.clear();
				}
				// For an empty reply list the ListView is hidden, and the list is left cleared.
				if(result.getDataList().size()>0){
					lv_record_trip.setVisibility(View.VISIBLE);
					dataList.addAll(result.getDataList());
					lv_record_trip.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					lv_record_trip.setVisibility(View.GONE);
				}
				DisplayImageOptions options;
				// Sex 1 uses the male drawable for the stub, empty-URI and failure images; any
				// other value uses the female one. RoundedBitmapDisplayer(360) rounds the avatar
				// with a 360 px corner radius.
				if (result.getSex() == 1) {
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_man)
							.showImageForEmptyUri(R.drawable.avatar_man)
							.showImageOnFail(R.drawable.avatar_man)
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360)).build();
				} else {
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_woman)
							.showImageForEmptyUri(R.drawable.avatar_woman)
							.showImageOnFail(R.drawable.avatar_woman)
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360)).build();
				}
				ImageLoader.getInstance().displayImage(
						result.getAvatarUrl(), img_avatar, options);
			}
		}
	};
	
	@Override
	public void onClick(View v) {

	}
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TripRecordActivity.this.finish();
		}
	};
	
	/** 错误提示框 */
	public void alarmError(int flag, String msg) {
		// Only flags 3 and 4 show a dialog; any other errorNum shows nothing. With 3 the OK button
		// just dismisses.
		if (flag == 3) { //错误，不弹出页面
			selfOnlyDialog = new SelfOnlyDialog(this);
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
		
		}else if(flag == 4){ //错误，需要跳转页面
		
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// This screen is not finished, so Back from LoginActivity returns
							// here.
							Intent intent = new Intent(TripRecordActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	/**
	 * Opens a bottom dialog with year, month and day wheels set to today. Only the year and month
	 * reach dateQuery on confirm.
	 */
	private void showdate() {

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Month numbers with 31 and with 30 days. Any other month, which is February, gets 29 or
		// 28 days by the Gregorian leap rule: 2024 (divisible by 4, not by 100) gets 29, and 2000
		// (divisible by 400) gets 29.
		String[] d = { "1", "3", "5", "7", "8", "10", "12" };
		String[] x = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(d);
		final List<String> list_little = Arrays.asList(x);

		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams")
		View view = inflater.inflate(R.layout.time_layout_nodate, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// The wheel index is the year minus START_YEAR, so 2024 maps to index 104.
		wv_year.setCurrentItem(year - START_YEAR);

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Calendar.MONTH is zero-based, which matches the index of the 1..12 wheel directly: March
		// is 2 and displays as 3.
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);

		// 判定大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// Day wheel indexes start at 0, so the 15th is index 14.
		wv_day.setCurrentItem(day - 1);

		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText(" ");
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is a wheel index, so adding START_YEAR gives the year. Only February's
				// length depends on it.
				int year_num = newValue + START_YEAR;
				// 判定大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((year_num % 4 == 0) && (year_num % 100 != 0))
							|| (year_num % 400 == 0))
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}

				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The index plus 1 gives the month number looked up in the 31-day and 30-day
				// lists.
				int month_num = newValue + 1;
				// 判定大小月及是否闰年,用来确定"日"的数据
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
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 设置字体大小
		int textSize;

		// Dimension values are truncated to whole pixels by the int cast. LABEL_SIZE below reuses
		// the LDate_font_size dimension.
		textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;

		textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = textSize;
		wv_month.NEXT_TEXT_SIZE = textSize;
		wv_year.NEXT_TEXT_SIZE = textSize;

		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = textSize;
		wv_month.LAST_TEXT_SIZE = textSize;
		wv_year.LAST_TEXT_SIZE = textSize;

		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = textSize;
		wv_month.LABEL_SIZE = textSize;
		wv_year.LABEL_SIZE = textSize;

		// 添加"确定"与"取消"按钮
		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing false drops the weekday, so wheel indexes 104 and 2 give "2024-03" and
				// the day wheel is ignored. The result becomes dateQuery, and a fresh request is
				// sent with changeType 0.
				String chooseDate = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText(" ");
				dateQuery = chooseDate;
				dialog.dismiss();
				changeType = 0;
				getData();
			}
		});
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// 将选择器布局设置到Dialog中
		dialog.setContentView(view);

		// The window is adjusted after show(). Bottom gravity, zero decor padding and a
		// MATCH_PARENT width make the picker a full-width sheet at the bottom of the screen.
		dialog.show();

		// 获取Dialog的Window窗口实例
		Window dialogWindow = dialog.getWindow();
		// 让Dialog显示在底部
		dialogWindow.setGravity(Gravity.BOTTOM);
		// 设置内边距为0，使得对话框的宽度为全屏
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		// 设置对话框的宽高属性
		WindowManager.LayoutParams dialogLP = dialogWindow.getAttributes();
		dialogLP.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(dialogLP);

	}

	/**
	 * year and month are wheel indexes, not calendar values. The method returns "yyyy-MM" with a
	 * two-digit month; with showWeekday it also builds that date (day index + 1) and appends its
	 * weekday label. Indexes 104, 0 and 14 give "2024-01" plus the Monday label for 2024-01-15.
	 */
	private String getDateStr(int year, int month, int day, boolean showWeekday) {
		String date;
		DecimalFormat df = new DecimalFormat("00");
		date = (START_YEAR + year) + "-" + df.format((month + 1));

		if (showWeekday) {
			Calendar c = Calendar.getInstance();
			c.set(START_YEAR + year, month, day + 1);
			int week_num = c.get(Calendar.DAY_OF_WEEK);
			String str_week = "";
			switch (week_num) {
			case Calendar.SUNDAY:
				str_week = "周日";
				break;
			case Calendar.MONDAY:
				str_week = "周一";
				break;
			case Calendar.TUESDAY:
				str_week = "周二";
				break;
			case Calendar.WEDNESDAY:
				str_week = "周三";
				break;
			case Calendar.THURSDAY:
				str_week = "周四";
				break;
			case Calendar.FRIDAY:
				str_week = "周五";
				break;
			case Calendar.SATURDAY:
				str_week = "周六";
				break;
			default:
				break;
			}
			// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this range check accepts
			// exactly the values the switch labels.
			if (week_num > 0 && week_num < 8)
				date = date + " " + str_week;
		}

		return date;
	}
}
