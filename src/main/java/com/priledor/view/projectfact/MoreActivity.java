/*
 * Shows a name, an avatar and a list of records for one month, fetched from the server using a
 * department ID and a query date taken from the launching Intent. onCreate builds the views, then
 * loading reads the extras and calls getData, which sends deptId, dateQuery and changeType as GET
 * parameters. The handler fills the name, month label, list and avatar from the reply, and stores
 * the server's dateQuery and isAllowClick for the next request. The up and down arrows set
 * changeType to -1 or 1 before fetching, while confirming the date-wheel dialog sets dateQuery and
 * uses changeType 0.
 */
package com.priledor.view.projectfact;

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

public class MoreActivity extends Activity implements OnClickListener {

	private RadioButton backButton;

	private LinearLayout loadImgLinear;

	private ImageView img_avatar;
	private TextView tv_real_name;
	private TextView btn_month;
	private ListView lv_record_trip;
	private TextView tv_no_data;

	private ImageView btn_up;
	private ImageView btn_down;

	/**
	 * Owned by the activity and wrapped by adapter; the handler clears and refills this same list
	 * in place, so the adapter sees the new rows.
	 */
	private List<DynamicItem> dataList;
	private DeptDetailsAdapter adapter;

	private SelfOnlyDialog selfOnlyDialog;//提示框
	/**
	 * Read from the Intent extra "deptId", which defaults to 0 when absent, and sent as a string
	 * with every request.
	 */
	private long deptId = 0;//部门ID
	/**
	 * Starts as the Intent's dateQuery extra, then is replaced by the server's value after each
	 * successful reply or by the wheel's yyyy-MM-dd on confirm; every -1/1 step is sent together
	 * with this value.
	 */
	private String dateQuery = "";	//当前查询日期值

	/**
	 * Copied from each reply: 0 hides the down arrow and also makes its click do nothing, while
	 * any other value shows it and allows the forward step.
	 */
	private int isAllowClick = 0;	//向前切换时，是否可以
	/**
	 * Reset to 0 after each successful reply and before a picked date is sent, so a step applies
	 * to one request only; it stays as it is when a request fails.
	 */
	private int changeType = 0;	//0：当前月值，-1：前一月值，1：后一月值
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);// 把当前页面加入到相应的显示栈中
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// follow it, or the custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_more);
		//设置标题为自定义布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		// The back button and the title live in the custom title bar, so they are looked up
		// through the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("行程记录");
		
		// initUI must run first, because loading calls getData, which shows loadImgLinear and uses
		// the views set up there.
		initUI();
		loading();
	}

	private void loading() {
		// Without extras there is no department or date to query, so the screen closes at once and
		// no request is sent.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		deptId = getIntent().getLongExtra("deptId", 0);
		dateQuery = getIntent().getStringExtra("dateQuery");

		getData();
	}

	private void initUI(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		img_avatar = (ImageView) findViewById(R.id.img_avatar);
		tv_real_name = (TextView) findViewById(R.id.tv_real_name);
		btn_month = (TextView) findViewById(R.id.btn_month);
		lv_record_trip = (ListView) findViewById(R.id.lv_record_trip);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		
		// The adapter wraps this same list; the handler attaches it to the ListView only when a
		// reply has rows.
		dataList = new ArrayList<DynamicItem>();
		adapter = new DeptDetailsAdapter(MoreActivity.this, dataList);
		

		btn_month.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showdate();
			}
		});
		btn_up = (ImageView) findViewById(R.id.btn_up);
		btn_down = (ImageView) findViewById(R.id.btn_down);
		// The back step sends changeType -1 along with the current dateQuery.
		btn_up.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeType = -1;
				getData();
			}
		});
		btn_down.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The forward step is sent only while the last successful reply allowed it.
				if (isAllowClick == 1) {
					changeType = 1;
					getData();
				}
			}
		});
		
	}

	/**
	 * Shows the loading overlay and starts an asynchronous GET; the reply arrives in handler,
	 * which hides the overlay again. Numbers are sent as strings, so deptId 12 and changeType -1
	 * become "12" and "-1".
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("deptId", deptId+"");
		mapParams.put("dateQuery", dateQuery);
		mapParams.put("changeType", changeType+"");
		new AsyncHttpHelper<FactNameItem>(MoreActivity.this, handler, "/zhuguanXingcheng", FactNameItem.class, mapParams).doGet();
	}

	/**
	 * A null "result" means failure, and "errorNum" and "msg" go to alarmError; otherwise the
	 * reply updates the labels, the list, the avatar and the stored query state. The Handler is
	 * created while the activity is constructed on the main thread, so it can touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message paramAnonymousMessage) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = paramAnonymousMessage.getData();
			FactNameItem result = (FactNameItem) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msg = bundle.getString("msg");
				alarmError(errorNum, msg);
			} else {
				tv_real_name.setText(result.getRealName());
				btn_month.setText(result.getDateShow());
				// The next request sends this value together with its step.
				dateQuery = result.getDateQuery();
				isAllowClick = result.getIsAllowClick();
				changeType = 0;
				if (isAllowClick == 0) {
					btn_down.setVisibility(View.GONE);
				} else {
					btn_down.setVisibility(View.VISIBLE);
				}
				
				// The list is cleared before refilling so rows from a previous month never remain;
				// on an empty reply the cleared list stays behind the hidden ListView.
				if (dataList != null) {
					dataList.clear();
				}

				// getDataList must return a non-null list here, otherwise size() throws.
				if (result.getDataList().size() > 0) {
					lv_record_trip.setVisibility(View.VISIBLE);
					tv_no_data.setVisibility(View.GONE);
					dataList.addAll(result.getDataList());
					lv_record_trip.setAdapter(adapter);
					adapter.notifyDataSetChanged(); // 通知列表刷新数据
				} else {
					lv_record_trip.setVisibility(View.GONE);
					tv_no_data.setVisibility(View.VISIBLE);
				}
				
				
				//头像
				DisplayImageOptions options = null;
				// A sex code of 1 picks the male placeholder, and any other value picks the female
				// one. The placeholder shows while loading, for an empty URI and on failure, and
				// the 360-pixel corner radius rounds the image.
				if (result.getSex() == 1) {	//男
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_man)
							.showImageForEmptyUri(R.drawable.avatar_man)
							.showImageOnFail(R.drawable.avatar_man)
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360))
							.build();
				} else {	//女
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_woman)
							.showImageForEmptyUri(R.drawable.avatar_woman)
							.showImageOnFail(R.drawable.avatar_woman)
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360))
							.build();
				}
				// Loads asynchronously into img_avatar, caching in memory and on disk as
				// configured above.
				ImageLoader.getInstance().displayImage(result.getAvatarUrl(), img_avatar, options);
			}
		}
	};
	
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * 异常显示提示框
	 * 
	 * @param errorNum
	 *            错误号
	 * @param msg
	 *            消息
	 */
	public void alarmError(int errorNum, String msg) {
		// Only codes 3 and 4 open a dialog; any other code is ignored and the screen keeps its
		// previous content.
		if (errorNum == 3) {// 接口返回的错误 只显示一个确定按钮
			selfOnlyDialog = new SelfOnlyDialog(MoreActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {// 被挤号
			// Code 4 also opens the login screen after the user confirms; this activity is not
			// finished, so it stays on the stack.
			selfOnlyDialog = new SelfOnlyDialog(MoreActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}


	/** The start year */
	private static int START_YEAR = 1920, END_YEAR = 2100;
	/**
	 * START_YEAR is the year at year-wheel index 0, so index i means year START_YEAR + i: index 0
	 * is 1920 and index 180 is 2100. showdate builds a bottom dialog of year, month and day wheels
	 * set to today; confirming sends the picked day as yyyy-MM-dd with changeType 0.
	 */
	@SuppressWarnings("deprecation")
	private void showdate() {
		// Calendar.MONTH is zero-based, which matches the month wheel's index directly, and mDay -
		// 1 gives the zero-based day index.
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份 
		int mDay = c.get(Calendar.DAY_OF_MONTH); // 获取当前月份的日期 
		
		// Months are matched as strings of their 1-based number; for example month index 1 becomes
		// "2", which is in neither list and so takes the February branch.
		String[] bigMonthArray = new String[] { "1", "3", "5", "7", "8", "10",
				"12" };
		String[] littleMonthArray = new String[] { "4", "6", "9", "11" };
		
		final List<String> list_big = Arrays.asList(bigMonthArray);
		final List<String> list_little = Arrays.asList(littleMonthArray);
		
		// Kept in a field so the confirm and cancel listeners can dismiss it; each call to
		// showdate replaces it with a new dialog.
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout, null);
		final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
		
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(mYear - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月"); 
		wv_month.setCurrentItem(mMonth);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		
		if (list_big.contains(String.valueOf(mMonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(mMonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {// 二月份
			// Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400, is a
			// leap year; so 2000 gets 29 days and 2100 gets 28.
			if ((mYear % 4 == 0 && mYear % 100 != 0) || mYear % 400 == 0) {// 闰年
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		
		wv_day.setLabel("日");
		// Today's day always fits, because the day range was just built for the current month and
		// year.
		wv_day.setCurrentItem(mDay - 1);
		
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
		dateDiscription.setText(" ");
		
		// Year wheel change: newValue is the new year index, so only February's length can change,
		// between 28 and 29 days.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int n_year = newValue + START_YEAR;// 年
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}

		};
		// Month wheel change: newValue + 1 is the month number, and the year used for February
		// comes from the year wheel's current index.
		OnWheelChangedListener listener1 = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int n_month = newValue + 1;
				if (list_big.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		
		OnWheelChangedListener listener2 = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};

		// The listeners are attached after the initial setCurrentItem calls, so setting the wheels
		// to today does not trigger them.
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener1);
		wv_day.addChangingListener(listener2);

		// 设置字体大小
		wv_day.CURRENT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.cDate_font_size);
		wv_month.CURRENT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.cDate_font_size);
		wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.cDate_font_size);

		wv_day.NEXT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_month.NEXT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.nDate_font_size);

		wv_day.LAST_TEXT_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_month.LAST_TEXT_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);

		wv_day.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_month.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_year.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);

		// 确定
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing false leaves out the weekday; for example indexes 0, 2 and 4 give
				// "1920-03-05".
				String date = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
				dateDiscription.setText(" ");
				
				dateQuery = date;
				dialog.dismiss();
				
				// A picked date is absolute, so no step is applied to it.
				changeType = 0;
				getData();
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭dialog
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);

		// 设置宽度为屏宽
		dialog.show();
		// The window is pinned to the bottom with zero decor padding, so the FILL_PARENT width
		// reaches both screen edges.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);// 除去与屏幕的边距
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}
	
	
	/**
	 * Shared by showdate and its button listeners.
	 */
	private Dialog dialog;
	/**
	 * @Title: getDateStr
	 * @Description: 转换日期格式，是否添加星期
	 * @param wy	要转为的年
	 * @param wym	要转为的月
	 * @param wrd	要转为的日
	 * @param bl	添加显示星期（true:显示星期）
	 * @return String
	 */
	private String getDateStr(int wy, int wym, int wrd, boolean bl) {
		// The "00" pattern pads to two digits, so month index 0 gives "01" and day index 8 gives
		// "09"; the year is not padded.
		DecimalFormat df = new DecimalFormat("00");	//数字转换字符串格式
		
		int yearChoose = START_YEAR + wy;
		String monthChoose = df.format(wym + 1) ;
		String dayChoose = df.format(wrd + 1);
		
		String dateStr = "" + yearChoose + "-" + monthChoose + "-" + dayChoose;
		
		if (bl) {
			Calendar calendar = Calendar.getInstance();
			// Calendar.set takes the zero-based month as is and keeps the current time of day;
			// only DAY_OF_WEEK is read afterwards.
			calendar.set(START_YEAR + wy, wym, wrd + 1);
			int w = calendar.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so slot 0 stays blank and the
			// range check passes for every value Calendar returns.
			String[] weekNames = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
			if (w > 0 && w < 8) {
				String weekStr = weekNames[w];
				dateStr = dateStr + " " + weekStr;
			}
		}
		return dateStr;
	}
	
	/**
	 * Left empty; every view in this class is given its own listener instead.
	 */
	@Override
	public void onClick(View arg0) {
		
	}
}
