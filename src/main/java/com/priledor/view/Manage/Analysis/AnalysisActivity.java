/*
 * Shows the workforce-analysis screen and reloads it whenever a filter changes. The search box,
 * the period arrows, the area picker, the sort toggle and the date picker each reset request
 * fields and call getData, which sends them as a GET to /workAnalysis through AsyncHttpHelper. The
 * reply reaches the Handler field, which stores the returned dateQuery and Sum, fills the three
 * summary texts and refills the area and rank lists, or hands an error code to alarmError. The
 * area and rank lists are created once in initUI and shared with their adapters, so they are
 * cleared and refilled, never replaced. initUI must run before initClick, and both before the
 * first getData.
 */
package com.priledor.view.Manage.Analysis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.belrara.model.AnalysisList;
import com.belrara.model.ManageNameItem;
import com.belrara.model.RankItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.ManageAreaChooseAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName:AnalysisActivity
 * Function:用工分析
 */
public class AnalysisActivity extends Activity {
	private RadioButton backButton;
	private EditText ed_search;
	private android.widget.ImageView img_clear, btn_left, btn_right, img_lizhi;
	private android.widget.TextView tv_dateShow, btn_show_area;
	private android.widget.LinearLayout btn_lizhi, btn_ly;
	private android.widget.TextView tv_sum, tv_leaveRate, tv_averageAge;
	private android.widget.ListView list_rank, lv_status;
	private String keyword = "";
	/**
	 * Area id sent as dataId. It is 0 until an area is picked in lv_status, then it is the picked
	 * item's id, which is also passed on to DistributionMapActivity.
	 */
	private int dataId = 0;
	/**
	 * Period string sent to the server. It is empty on the first request, then overwritten by each
	 * successful response and by the date picker's confirm button.
	 */
	private String dateQuery = "";
	/**
	 * Step sent with the next request. btn_left sets -1 and btn_right sets 1, and every other
	 * trigger (search text, area, sort, date picker) resets it to 0 before calling getData.
	 */
	private int changeType = 0;
	/**
	 * Alternates between 1 and 2 on each btn_lizhi click, which also swaps img_lizhi between d2
	 * and d3.
	 */
	private int sortType = 1;
	/**
	 * Last sum from the server. A negative value shows '*' in place of the figures and makes
	 * btn_ly show a no-permission toast. It starts at 0, so btn_ly opens the map before the first
	 * response arrives.
	 */
	private int Sum=0;
	// 弹出区域选择
	private ManageAreaChooseAdapter areaChooseAdapter;
	private List<ManageNameItem> areaList;
	private LinearLayout ry_dialog, loadImgLinear;
	private TextView btn_blank;
	// 排名列表
	private AnalysisAdapter adapter;
	private List<RankItem> rankList;
	/**
	 * Bounds of the year wheel. Wheel index i stands for year START_YEAR + i, so index 80 is 2000.
	 */
	private static int START_YEAR = 1920, END_YEAR = 2100;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, and the custom title layout
		// can only be set after the content exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_analysis);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleTextView = (TextView) getWindow().findViewById(
				R.id.top_title);
		titleTextView.setText("用工分析");

		initUI();
		initClick();
		getData();

	}

	/**
	 * Shows the loading overlay, which handleMessage hides again on success and on failure alike.
	 * Typed text takes precedence over the keyword field whenever the box is non-empty. Every
	 * value is turned into a string with "" +, so changeType -1 is sent as "-1".
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		if (ed_search.length() > 0) {
			map.put("keyword", "" + ed_search.getText());
		} else {
			map.put("keyword", "" + keyword);
		}
		map.put("dataId", "" + dataId);
		map.put("dateQuery", "" + dateQuery);
		map.put("changeType", "" + changeType);
		map.put("sortType", "" + sortType);
		// The reply is delivered to the Handler field, with the parsed AnalysisList stored in the
		// bundle under the key result.
		new AsyncHttpHelper<AnalysisList>(this, Handler, "/workAnalysis",
				AnalysisList.class, map).doGet();

	}

	private void initClick() {
		ed_search.addTextChangedListener(mTextWatcher);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeType = -1;
				getData();
			}
		});
		tv_dateShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showdate();
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeType = 1;
				getData();
			}
		});
		img_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text also fires mTextWatcher, which resets changeType and sends a
				// new request that falls back to the keyword field.
				ed_search.setText("");
				img_clear.setVisibility(View.GONE);
			}
		});
		btn_show_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ry_dialog is an overlay inside the layout, not a Dialog, and btn_blank hides it
				// again.
				ry_dialog.setVisibility(View.VISIBLE);
			}
		});
		btn_blank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ry_dialog.setVisibility(View.GONE);
			}
		});
		lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes areaList directly, since it holds the same items
				// areaChooseAdapter displays. changeType is reset so the new area is fetched for
				// the current period.
				btn_show_area.setText(areaList.get(position).getName());
				dataId= areaList.get(position).getDataId();
				ry_dialog.setVisibility(View.GONE);
				changeType = 0;
				getData();
				
			}
		});
		btn_ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same Sum rule as the summary texts: only a non-negative sum lets the
				// map open.
				if (Sum>=0) {
					Intent intent=new Intent(AnalysisActivity.this,DistributionMapActivity.class);
					intent.putExtra("dateQuery", dateQuery);
					// This entry sends deptId 0 with type 1 plus the area's dataId and shown name.
					// A rank row instead sends its own id, narrowed to int, as deptId with type 2.
					intent.putExtra("deptId", 0);
					intent.putExtra("type", 1);
					intent.putExtra("dataId", dataId);
					intent.putExtra("dataName", btn_show_area.getText().toString().trim());
					startActivity(intent);
					
				} else {
					Toast.makeText(AnalysisActivity.this, "无查看权限！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		list_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(AnalysisActivity.this,DistributionMapActivity.class);
				intent.putExtra("dateQuery", dateQuery);
				intent.putExtra("deptId",(int) rankList.get(position).getDataId());
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});
		btn_lizhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click switches between sort 1 and 2 and refetches with changeType 0.
				if (sortType == 1) {
					sortType = 2;
					img_lizhi
							.setImageDrawable(getResources().getDrawable(R.drawable.d3));
				} else {
					sortType = 1;
					img_lizhi
							.setImageDrawable(getResources().getDrawable(R.drawable.d2));
				}
				changeType = 0;
				getData();
			}
		});
		
	}

	private void initUI() {
		// Only looks up views and builds the two adapters over empty lists. The adapters are
		// attached to their ListViews later, in handleMessage, once data arrives.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ed_search = (EditText) findViewById(R.id.ed_search);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
		btn_right = (ImageView) findViewById(R.id.btn_right);
		btn_show_area = (TextView) findViewById(R.id.btn_show_area);
		btn_lizhi = (LinearLayout) findViewById(R.id.btn_lizhi);
		img_lizhi = (ImageView) findViewById(R.id.img_lizhi);
		btn_ly = (LinearLayout) findViewById(R.id.btn_ly);
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		tv_leaveRate = (TextView) findViewById(R.id.tv_leaveRate);
		tv_averageAge = (TextView) findViewById(R.id.tv_averageAge);
		list_rank = (ListView) findViewById(R.id.list_rank);
		rankList = new ArrayList<RankItem>();
		adapter = new AnalysisAdapter(this, rankList);
		ry_dialog = (LinearLayout) findViewById(R.id.ry_dialog);
		lv_status = (ListView) findViewById(R.id.lv_status);
		btn_blank = (TextView) findViewById(R.id.btn_blank);
		areaList = new ArrayList<ManageNameItem>();
		areaChooseAdapter = new ManageAreaChooseAdapter(this, areaList);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The no-argument Handler binds to the looper of the creating thread, here the main thread, so
	 * this method may touch views directly.
	 */
	private Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			AnalysisList analysisList = (AnalysisList) bundle
					.getSerializable("result");
			if (analysisList != null) {
				// The server's period replaces the local one, so the next request sends the period
				// it last reported.
				dateQuery = analysisList.getDateQuery();
				tv_dateShow.setText(analysisList.getDateShow());
				// A value of 0 hides btn_right, so the step of +1 is only offered when the server
				// allows it.
				if (analysisList.getIsAllowClick() == 0) {
					btn_right.setVisibility(View.GONE);
				} else {
					btn_right.setVisibility(View.VISIBLE);
				}
				// The area list is cleared and the adapter notified on every response. The adapter
				// is attached only when the new list is non-empty.
				if (areaList!=null) {
					areaList.clear();
					areaChooseAdapter.notifyDataSetChanged();
				}
				if (analysisList.getAreaList() != null && analysisList.getAreaList().size() > 0) {
					areaList.addAll(analysisList.getAreaList());
					lv_status.setAdapter(areaChooseAdapter);
					areaChooseAdapter.notifyDataSetChanged();
				}
				Sum=analysisList.getSum();
				// For a Sum of 12, the first text reads 当前在职：12人. Any negative Sum replaces all
				// three figures with *.
				if (Sum>=0) {
					tv_sum.setText("当前在职："+analysisList.getSum()+"人");
					tv_leaveRate.setText("本月离职率："+analysisList.getLeaveRate()+"%");
					tv_averageAge.setText("当前平均年龄："+analysisList.getAverageAge()+"岁");
				} else {
					tv_sum.setText("当前在职：*");
					tv_leaveRate.setText("本月离职率：*");
					tv_averageAge.setText("当前平均年龄：*");
				}
				// A missing or empty rank list only hides the ListView. rankList is cleared just
				// in the non-empty branch, before it is refilled.
				if (analysisList.getRankList()!=null&&analysisList.getRankList().size()>0) {
					list_rank.setVisibility(View.VISIBLE);
					if (rankList!=null) {
						rankList.clear();
					}
					rankList.addAll(analysisList.getRankList());
					list_rank.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					list_rank.setVisibility(View.GONE);
				}
				
			} else { // 错误信息
				// When there is no result, the bundle's errorNum and msg go to alarmError.
				int errorNum = bundle.getInt("errorNum");
				String msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			}

		}
	};
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Runs after every edit, so each keystroke sends a request. The cursor is moved to the
		// end, and img_clear is shown only while the box holds text.
		public void afterTextChanged(Editable s) {
			// 输出当前输入字符的串长n了
			n = s.length();
			ed_search.setSelection(n);
			if (n > 0) {
				img_clear.setVisibility(View.VISIBLE);
			} else {
				img_clear.setVisibility(View.GONE);
			}
			changeType = 0;
			getData();

		}

	};
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();

		}

	};

	/**
	 * alarmError:(错误提示dialog). 提示错误信息，或在用户未登录或异地登录时跳转登录.
	 * 
	 * @param errorNum
	 * @param msg
	 */
	public void alarmError(int errorNum, String msg) {
		// Code 3 shows the message with a single dismiss button. Code 4 shows it too but opens
		// LoginActivity when confirmed. Any other code shows nothing.
		if (errorNum == 3) {// 错误提示
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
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
		} else if (errorNum == 4) {// 强制登陆
			final SelfOnlyDialog selfDialog = new SelfOnlyDialog(this);
			selfDialog.setMessage(msg);
			selfDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfDialog.dismiss();
							Intent intent = new Intent(AnalysisActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});

			selfDialog.show();
		}
	}
	/**
	 * Builds a bottom-anchored, full-width dialog with year, month and day wheels preset to today,
	 * and the day wheel's range follows the month and leap year. Only the confirm button changes
	 * state: it writes year-month, without the day, to tv_dateShow and dateQuery and refetches
	 * with changeType 0.
	 */
	private void showdate() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		// 1-based month numbers with 31 and 30 days. February appears in neither list and falls to
		// the leap-year branch.
		String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] little = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(big);
		final List<String> list_little = Arrays.asList(little);
		dialog = new Dialog(AnalysisActivity.this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout_nodate, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		// 80 selects 2000 because index = year - START_YEAR. Calendar.MONTH is 0-based, which
		// matches the index of the 1..12 wheel, and the day index is day - 1.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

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
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);

		dateDiscription.setText(" ");
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 判断大小月及是否闰年,用来确定"日"的数据
				int n_year = newValue + START_YEAR;
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");

			}
		};
		OnWheelChangedListener listener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// Month index 1 gives n_month 2, which is in neither list, so the day count comes
				// from the current year wheel.
				int n_month = newValue + 1;
				if (list_big.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((wv_year.getCurrentItem() + START_YEAR) % 4 == 0
							&& (wv_year.getCurrentItem() + START_YEAR) % 100 != 0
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
		OnWheelChangedListener listener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener_month);
		wv_day.addChangingListener(listener_day);

		// 设置字体大小
		wv_day.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.cDate_font_size);
		wv_month.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.cDate_font_size);
		wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.cDate_font_size);
		wv_day.NEXT_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.nDate_font_size);
		wv_month.NEXT_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.nDate_font_size);
		wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.nDate_font_size);
		wv_day.LAST_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_month.LAST_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_month.LABEL_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_year.LABEL_SIZE = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view
				.findViewById(R.id.btn_datetime_cancel);

		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 当前轮子停的下标
				String dateshow = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText(" ");
				tv_dateShow.setText(dateshow);
				dateQuery = dateshow;
				changeType = 0;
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
		dialog.setContentView(view);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		// The window is anchored to the bottom edge with no decor padding, stretched to full
		// width, and its height wraps the wheels.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);

	}

	/**
	 * Turns wheel indexes into text. START_YEAR + year is an int addition done before string
	 * concatenation, so year index 80 with month index 2 gives 2000-03, and flag false returns
	 * just that. With flag true, the day index plus one is set on a Calendar and that day's
	 * weekday is appended after a space.
	 */
	private String getDateStr(int year, int month, int day, boolean flag) {
		DecimalFormat df = new DecimalFormat("00");
		String str = START_YEAR + year + "-" + df.format(month + 1);
		if (!flag) {
			return str;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(year + START_YEAR, month, day + 1);
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is a blank filler and week
		// 1 maps to 周日.
		String[] weekDays = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		if (week > 0 && week < 8) {
			str = str + " " + weekDays[week];
		}
		return str;
	}
}
