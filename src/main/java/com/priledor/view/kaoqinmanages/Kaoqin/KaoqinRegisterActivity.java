/*
 * Shows the signed-in user's name, department and avatar, read from static fields on HappyApp,
 * above a paged list of records fetched from "/zhuguanKaoqinList". Every return to the foreground
 * calls getData, which sends an asynchronous first-page request whose reply goes to Chandler.
 * Chandler replaces the shared list and stores the dateQuery and currentPage echoed by the server.
 * It also installs the pull-to-refresh and load-more callbacks, and load-more results are appended
 * through moreHandler. showdate opens a year/month/day wheel dialog whose confirm button writes a
 * "yyyy-MM" value into dateQuery and fetches again, and failed replies go to alarmError.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.DataItem;
import com.belrara.model.DataList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaoqinRegisterActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private ImageView img_avatar;
	private TextView tv_realName;
	private TextView tv_dept_name;
	private TextView btn_choose_month;
	private RefreshListView listview;
	private Dialog dialog;
	private KaoqinRegisterAdapter adapter;
	/**
	 * The one backing list handed to the adapter; handlers clear and fill it in place and then
	 * notify, so the adapter always sees the current rows.
	 */
	private List<DataItem> dataList = null;
	private LinearLayout loadImgLinear;
	/**
	 * Empty for the first request; after that it is overwritten by the server's echoed value in
	 * Chandler or by the picker's "yyyy-MM" string, and it is sent with every request.
	 */
	private String dateQuery = "";
	/**
	 * Set from each response; only more() sends it, while getData and refresh always ask for page
	 * "0".
	 */
	private int currentPage = 0;
	private SelfOnlyDialog selfOnlyDialog;
	// 默认日期范围
	private static int START_YEAR = 1920, END_YEAR = 2100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_kaoqin_register);
		// The custom title layout is installed after the content view, and its views (back,
		// top_title) are looked up through the window because they live in that title layout.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleText = (TextView) getWindow().findViewById(
				R.id.top_title);
		titleText.setText("考勤登记");
		initUI();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start and on every return, for example after LoginActivity, so the list is
		// always reloaded from page zero.
		getData();
	}

	private void getData() {
		// Hidden again in Chandler on both the success and the error path.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateQuery", dateQuery);
		map.put("changeType", "0");
		// Always the first page of three rows; the stored currentPage is not sent here.
		map.put("currentPage", "0");
		map.put("pageSize", "3");
		new AsyncHttpHelper<DataList>(this, Chandler, "/zhuguanKaoqinList",
				DataList.class, map).doGet();
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		img_avatar = (ImageView) findViewById(R.id.img_avatar);
		tv_realName = (TextView) findViewById(R.id.tv_realName);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		btn_choose_month = (TextView) findViewById(R.id.btn_choose_month);
		listview = (RefreshListView) findViewById(R.id.listview);
		// Created before the adapter so both share the same list instance.
		dataList = new ArrayList<DataItem>();
		adapter = new KaoqinRegisterAdapter(this, dataList);
		tv_dept_name.setText(HappyApp.manageDeptName);
		tv_realName.setText(HappyApp.realName);
		DisplayImageOptions options;
		// Only sex == 1 selects the male placeholder; 0 or any other value falls to the female
		// one.
		if (HappyApp.sex == 1) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man)
					.showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)).build();
		} else {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman)
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)).build();
		}
		// Loads asynchronously; the placeholder is shown while loading, for an empty URI and on
		// failure, and RoundedBitmapDisplayer(360) rounds the corners to make the avatar round.
		ImageLoader.getInstance().displayImage(HappyApp.userThumb, img_avatar,
				options);
		
		btn_choose_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showdate();
			}
		});
	}

	/**
	 * Created with the no-argument Handler constructor during activity construction, so it binds
	 * to the main thread's Looper and handleMessage runs on the UI thread.
	 */
	private Handler Chandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			// A null "result" means the request failed, and the bundle then carries errorNum and
			// msg instead.
			DataList dataList = (DataList) b.getSerializable("result");
			if (dataList == null) {
				int error = b.getInt("errorNum");
				String errorStr = b.getString("msg");
				alarmError(error, errorStr);
				return;
			}
			currentPage = dataList.getCurrentPage();
			HappyApp.dateNow = dataList.getDateNow();
			btn_choose_month.setText(dataList.getDateShow());

			// Adopting the server's value means later refresh and load-more requests use the same
			// date even when the first request sent an empty string.
			dateQuery = dataList.getDateQuery();
			if (KaoqinRegisterActivity.this.dataList != null) {
				KaoqinRegisterActivity.this.dataList.clear();
			}
			// When the reply has no list the rows stay cleared and the adapter is not set again.
			if (dataList.getDataList() != null) {
				KaoqinRegisterActivity.this.dataList
						.addAll(dataList.getDataList());
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			// Reinstalled on every reply; the callbacks read dateQuery and currentPage at call
			// time, so they always use the latest values.
			listview.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public Object refreshing() {
					// Makes a blocking doPost and returns the raw body, which refreshed() later
					// casts back to String; symbol is "1" here and "2" in more().
					Map<String, String> map = new HashMap<String, String>();
					map.put("dateQuery", dateQuery);
					map.put("changeType", "0");
					map.put("currentPage", "0");
					map.put("symbol", "1");
					map.put("pageSize", "3");
					String responseBody = HttpHelper.getInstance().doPost(
							"/zhuguanKaoqinList", map);
					if ("login".equals(responseBody)) {
						// A Handler cannot be created on a thread without a Looper, so one is
						// prepared first; Looper.loop blocks until that looper quits, so the
						// return below waits for it.
						Looper.prepare();
						LoginHandler loginhandler = new LoginHandler();
						LoginHandler.activity = KaoqinRegisterActivity.this;
						loginhandler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return responseBody;
				}

				@Override
				public void refreshed(Object data) {
					String responseBody = (String) data;
					DataList datalist = new JsonDataParser<DataList>()
							.parse(responseBody, DataList.class);
					// An unparseable body leaves the list unchanged.
					if (datalist == null) {
						return;
					} else {
						// Any code other than "000000" is passed to DialogUtil and the current
						// rows are kept.
						if (!"000000".equals(datalist.getCode())) {
							DialogUtil.showDialog(KaoqinRegisterActivity.this,
									datalist, false);
						} else {

							currentPage = datalist.getCurrentPage();
							List<DataItem> newDatalist = datalist
									.getDataList();
							// A null list keeps the old rows, and unlike Chandler the adapter is
							// not set again.
							if (newDatalist != null) {
								KaoqinRegisterActivity.this.dataList.clear();
								KaoqinRegisterActivity.this.dataList
										.addAll(newDatalist);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}

				@Override
				public void more() {
					// Requests whatever page number the last reply returned; nothing is
					// incremented locally, so the server decides which page comes next.
					Map<String, String> map = new HashMap<String, String>();
					map.put("symbol", "2");
					map.put("dateQuery", dateQuery);
					map.put("changeType", "0");
					map.put("currentPage", currentPage + "");
					map.put("pageSize", "3");
					new AsyncHttpHelper<DataList>(KaoqinRegisterActivity.this,
							moreHandler, "/zhuguanKaoqinList", DataList.class,
							map).doGet();
				}

			});
		}
	};

	/**
	 * Appends rows and never touches the loading indicator; finishFootView is called on both paths
	 * so the footer leaves its loading state.
	 */
	private Handler moreHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			Bundle b = msg.getData();
			DataList dataList = (DataList) b.getSerializable("result");
			if (dataList == null) {
				int error = b.getInt("errorNum");
				String errorStr = b.getString("msg");
				alarmError(error, errorStr);
				listview.finishFootView();
				return;
			}
			currentPage = dataList.getCurrentPage();
			// A null or empty page leaves the list as it is.
			if (dataList.getDataList() != null && dataList.getDataList().size() > 0) {
				KaoqinRegisterActivity.this.dataList.addAll(dataList.getDataList());
				adapter.notifyDataSetChanged();
			}
			listview.finishFootView();

		}
	};

	@Override
	public void onClick(View v) {

	};

	/**
	 * Attached to the back button in the custom title; it just closes this activity.
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View view) {
			KaoqinRegisterActivity.this.finish();

		}
	};

	/**
	 * Only errorNum 3 and 4 show a dialog, and any other value is ignored. Case 3 only dismisses;
	 * case 4 also opens LoginActivity. The field is replaced on each call and the listeners read
	 * it, so they dismiss the latest dialog.
	 */
	public void alarmError(int errorNum, String msg) {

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
							Intent intent = new Intent(KaoqinRegisterActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	private void showdate() {
		// Calendar.MONTH is zero-based, so it is used directly as the index into the 1..12 month
		// wheel, while the day becomes index day - 1.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		// Months are compared as strings, so each check converts the month number with
		// String.valueOf.
		String[] date_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] date_little = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(date_big);
		final List<String> list_little = Arrays.asList(date_little);
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timepickerview = inflater.inflate(
				R.layout.time_layout_nodate, null);
		final TextView dateDiscription = (TextView) timepickerview
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) timepickerview
				.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);

		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);

		final WheelView wv_month = (WheelView) timepickerview
				.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);

		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) timepickerview.findViewById(R.id.day);
		wv_day.setCyclic(true);

		// Chooses the day range for the current month. For February 2024 the month value 2 is in
		// neither list, and 2024 % 4 == 0 with 2024 % 100 != 0 gives 29 days. For 1900, % 100 == 0
		// and % 400 != 0 give 28.
		if (list_big.contains(String.valueOf((month + 1)))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}

		wv_day.setLabel("日");
		// Set after the adapter so the index falls inside the range just chosen for today's month.
		wv_day.setCurrentItem(day - 1);

		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText(" ");
		// February's length depends on the year, so changing the year rebuilds the day adapter;
		// newValue is a wheel index, hence + START_YEAR.
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little
						.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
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
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Converts the zero-based wheel index to a month number; the year for the leap
				// check is read from the year wheel.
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
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		// Attached only after the initial setCurrentItem calls, so setting up today's date does
		// not fire them.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// getDimension returns pixels as a float; the casts truncate them, and the labels reuse
		// the same size as the last row.
		int textSize = (int) this.getResources().getDimension(
				R.dimen.cDate_font_size);
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;

		textSize = (int) this.getResources()
				.getDimension(R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = textSize;
		wv_month.NEXT_TEXT_SIZE = textSize;
		wv_year.NEXT_TEXT_SIZE = textSize;

		textSize = (int) this.getResources()
				.getDimension(R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = textSize;
		wv_month.LAST_TEXT_SIZE = textSize;
		wv_year.LAST_TEXT_SIZE = textSize;

		textSize = (int) this.getResources()
				.getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = textSize;
		wv_month.LABEL_SIZE = textSize;
		wv_year.LABEL_SIZE = textSize;

		Button sure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
		Button cancel = (Button) timepickerview
				.findViewById(R.id.btn_datetime_cancel);
		// Passing false leaves out the weekday, so the result is "yyyy-MM" and the chosen day is
		// ignored; for year index 104 and month index 2 this gives "2024-03". That string becomes
		// the label and dateQuery before getData refetches.
		sure.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String btnText = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText(" ");
				btn_choose_month.setText(btnText);
				dateQuery = btnText;
				dialog.dismiss();
				getData();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(timepickerview);
		dialog.show();
		// Window attributes are changed after show(), anchoring the dialog to the bottom at full
		// width with no decor padding.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * 获取相关时间
	 */
	private String getDateStr(int year_d, int month_d, int day_d,
			boolean isShowWeek) {
		
		// The "00" pattern pads the month to two digits, so month_d 2 becomes "03".
		DecimalFormat df = new DecimalFormat("00");

		String month_str;
		month_str = df.format(month_d + 1);
		// Evaluated left to right, the two ints are added before string concatenation begins, so
		// index 104 gives 1920 + 104 = 2024 and then "2024-".
		String datestr = START_YEAR + year_d + "-" + month_str;

		if (isShowWeek) {
			Calendar c = Calendar.getInstance();
			int i_year = Integer.parseInt(year_d+START_YEAR+"");
			int i_month = Integer.parseInt(month_d+"");
			int i_day = Integer.parseInt(day_d+1+"");
			// Calendar.set takes a zero-based month, so month_d is passed unchanged while the day
			// index gets + 1.
			c.set(i_year, i_month, i_day);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why weeks has an
			// empty entry at index 0. For example, 2024-03-01 is a Friday, gives 6 and selects
			// weeks[6].
			int week_d = c.get(Calendar.DAY_OF_WEEK);
			String[] weeks = new String[]{"","周日","周一","周二","周三","周四","周五","周六"};
			if(week_d>0&&week_d<8){
				datestr += " " + weeks[week_d];
			}
		}
		return datestr;
	}
}
