/*
 * Shows a complaint list ("投诉") filtered by one of three viewing modes and by either the current
 * period or a month the user picks, fetched from the "/tousuQuyuList" endpoint. Every mode switch,
 * "current" tap or confirmed month updates lookType and/or dateQuery, then calls getData, which
 * shows the loading strip and starts an AsyncHttpHelper GET that reports back through handler. The
 * handler hides the loading strip and either passes error details to alarmError or refills
 * standardList, the list instance CheckMainAdapter was built on. lookType and the server's
 * dateQuery are also copied into static HappyApp fields for use outside this activity. The month
 * picker is a bottom dialog with year, month and day wheels, but only the year and month reach
 * dateQuery.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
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

public class NewTouSuActivity extends Activity implements OnClickListener {
	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, so list
	 * and label updates run there. Each message carries a Bundle holding either a NameList under
	 * "result" or, when that is null, "errorNum" and "msg".
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList result = (NameList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgstr = bundle.getString("msg");
				alarmError(errorNum, msgstr);
			} else {
				// When the server labels the period "当前", the month label and local dateQuery are
				// left untouched; otherwise both adopt the server's values. HappyApp.dateQuery
				// takes the server value in either case.
				if (!result.getDateShow().equals("当前")) {
					zg_main_month.setText(result.getDateShow() + "＞＞");
					dateQuery = result.getDateQuery();
				}
				HappyApp.dateQuery = result.getDateQuery();
				// 加载列表
				if (standardList != null) {
					// standardList is cleared and refilled in place because the adapter holds this
					// same list object; assigning a new list would leave the adapter showing stale
					// rows.
					standardList.clear();
				}
				standardList.addAll(result.getNameList());
				// The adapter is re-attached on every successful response and then notified, so
				// the first response also binds the list view.
				standard_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}

	};
	private ListView4ScrollView standard_listview;
	private CheckMainAdapter adapter;
	private Button sendButton;
	/**
	 * Whichever of the "current" and "month" labels is selected gets bottomDrawable under it; the
	 * other gets bDrawable.
	 */
	private Drawable bottomDrawable;
	private Drawable bDrawable;
	private TextView zg_main_month;
	private TextView zg_main_now;
	/**
	 * Empty means the current period; otherwise it holds getDateStr's year-month text, a
	 * four-digit year, a dash and a two-digit month.
	 */
	private String dateQuery = "";
	private RadioButton backButton;
	private Dialog dialog;
	/**
	 * Year wheel range; wheel index 0 is 1920, so a year's index is year minus START_YEAR and
	 * index 104 maps back to 1920 + 104.
	 */
	private static int START_YEAR = 1920, END_YEAR = 2100;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Set to 0, 1 or 2 by the three mode buttons, sent as the "lookType" request parameter and
	 * copied into HappyApp.lookType on each change.
	 */
	private int lookType = 0;
	private LinearLayout ly_dept_my; // 查科室
	private LinearLayout ly_region_my;// 查社区
	private LinearLayout ly_region_other;// 查其他
	private TextView tv_dept_my;
	private TextView tv_region_my;
	private TextView tv_region_other;

	/**
	 * Created in onCreate before the adapter and then only mutated, never reassigned, so the
	 * adapter keeps seeing it.
	 */
	private List<NameItem> standardList = null;

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CheckMainAdapter opens TSDeptActivity when a building is tapped
		HappyApp.isActivity = 3;
		ExitApp.getInstance().addActivity(this);
		// A window feature must be requested before setContentView, or Android throws;
		// setFeatureInt afterwards then installs the custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zg_main_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("投诉");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		// Publishes the default mode 0 before the first fetch.
		HappyApp.lookType = lookType;
		// Must precede getData, which uses loadImgLinear found here.
		initUI();
		standard_listview = (ListView4ScrollView) findViewById(R.id.standard_listview);
		standardList = new ArrayList<NameItem>();
		// 初始化
		adapter = new CheckMainAdapter(this, standardList);
		standard_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// First fetch uses an empty dateQuery and lookType 0, i.e. the current period in the first
		// mode.
		getData();

	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ly_dept_my = (LinearLayout) findViewById(R.id.ly_dept_my);
		ly_dept_my.setOnClickListener(this);
		ly_region_my = (LinearLayout) findViewById(R.id.ly_region_my);
		ly_region_my.setOnClickListener(this);
		ly_region_other = (LinearLayout) findViewById(R.id.ly_region_other);
		ly_region_other.setOnClickListener(this);
		tv_dept_my = (TextView) findViewById(R.id.tv_dept_my);
		tv_region_my = (TextView) findViewById(R.id.tv_region_my);
		tv_region_other = (TextView) findViewById(R.id.tv_region_other);
		zg_main_now = (TextView) findViewById(R.id.zg_main_now);
		zg_main_now.setOnClickListener(this);
		zg_main_month = (TextView) findViewById(R.id.zg_main_month);
		zg_main_month.setOnClickListener(this);
		// Bounds are required because onClick uses setCompoundDrawables, which draws nothing for a
		// drawable whose bounds are still empty.
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());

	}

	/**
	 * Both parameters are sent as strings; the result arrives later on handler, which also hides
	 * the loading strip this method showed.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> postMap = new HashMap<String, String>();
		postMap.put("dateQuery", "" + dateQuery);// 所选月份
		postMap.put("lookType", "" + lookType);// 查看模式

		AsyncHttpHelper<NameList> asyncHttpHelper = new AsyncHttpHelper<NameList>(
				this, handler, "/tousuQuyuList",
				NameList.class, postMap);
		asyncHttpHelper.doGet();
	}

	/**
	 * Only codes 3 and 4 show anything: 3 shows the message with an OK button, and 4 additionally
	 * opens LoginActivity after dismissal without finishing this screen. Other codes are silently
	 * ignored.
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
							// 进入登录界面
							Intent intent = new Intent(NewTouSuActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}

	}

	@Override
	public void onClick(View arg0) {
		// The three mode cases run the same steps and differ only in which label turns white on
		// btn_shape_sumbit and in the lookType value 0, 1 or 2. Each clears dateQuery, restores
		// the "选择月份" label and re-underlines "current", so switching mode always returns to the
		// current period.
		switch (arg0.getId()) {
		case R.id.ly_dept_my:
			tv_dept_my.setTextColor(getResources().getColor(R.color.white));
			tv_region_my.setTextColor(getResources()
					.getColor(R.color.biaotilan));
			tv_region_other.setTextColor(getResources().getColor(
					R.color.biaotilan));
			tv_dept_my.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));
			tv_region_my.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));
			tv_region_other.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));

			dateQuery = "";
			lookType = 0;
			zg_main_month.setText("选择月份＞＞");
			zg_main_now.setCompoundDrawables(null, null, null, bottomDrawable);
			zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
			HappyApp.lookType = lookType;
			getData();
			break;
		case R.id.ly_region_my:
			tv_dept_my.setTextColor(getResources().getColor(R.color.biaotilan));
			tv_region_my.setTextColor(getResources().getColor(R.color.white));
			tv_region_other.setTextColor(getResources().getColor(
					R.color.biaotilan));
			tv_dept_my.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));
			tv_region_my.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));
			tv_region_other.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));
			dateQuery = "";
			lookType = 1;
			zg_main_month.setText("选择月份＞＞");
			zg_main_now.setCompoundDrawables(null, null, null, bottomDrawable);
			zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
			HappyApp.lookType = lookType;
			getData();
			break;
		case R.id.ly_region_other:
			tv_dept_my.setTextColor(getResources().getColor(R.color.biaotilan));
			tv_region_my.setTextColor(getResources()
					.getColor(R.color.biaotilan));
			tv_region_other.setTextColor(getResources().getColor(R.color.white));
			tv_dept_my.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));
			tv_region_my.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));
			tv_region_other.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));
			dateQuery = "";
			lookType = 2;
			zg_main_month.setText("选择月份＞＞");
			zg_main_now.setCompoundDrawables(null, null, null, bottomDrawable);
			zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
			HappyApp.lookType = lookType;
			getData();
			break;
		case R.id.zg_main_month:
			zg_main_now.setCompoundDrawables(null, null, null, bDrawable);
			zg_main_month.setCompoundDrawables(null, null, null, bottomDrawable);
			// Opening the picker fetches nothing; the list changes only when the dialog's confirm
			// button is pressed.
			showdate();
			break;
		case R.id.zg_main_now:
			zg_main_now.setCompoundDrawables(null, null, null, bottomDrawable);
			zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
			// Clears the month but keeps the current lookType before refetching.
			dateQuery = "";
			zg_main_month.setText("选择月份＞＞");
			getData();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a bottom-anchored dialog whose wheels start at today's date and whose day wheel
	 * length tracks the chosen month and year. Confirming stores the chosen year-month in
	 * dateQuery and refetches.
	 */
	private void showdate() {
		Calendar calendar = Calendar.getInstance();
		int y = calendar.get(Calendar.YEAR);// 得到当前时间的年份
		// Because Calendar months are zero-based, m + 1 is compared against the month lists below.
		int m = calendar.get(Calendar.MONTH);// 月份值从0-11;
		int d = calendar.get(Calendar.DATE);
		String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] little = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(big);
		final List<String> list_little = Arrays.asList(little);
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		// 去掉dialog的标题栏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout_nodate, null);
		final TextView dateTv = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				START_YEAR, END_YEAR);
		year.setAdapter(numericWheelAdapter1);
		year.setCyclic(true);
		year.setLabel("年");
		year.setCurrentItem(y - START_YEAR);

		final WheelView month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		month.setAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.setLabel("月");
		month.setCurrentItem(m);

		final WheelView day = (WheelView) view.findViewById(R.id.day);
		day.setCyclic(true);
		// Months in list_big get 31 days and those in list_little 30; anything else is February,
		// e.g. m = 1. February gets 29 days when the year divides by 4 but not by 100, or divides
		// by 400, so 2000 gets 29 and 1900 gets 28.
		if (list_big.contains(String.valueOf(m + 1))) {
			NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
					1, 31);
			day.setAdapter(numericWheelAdapter3);
		} else if (list_little.contains(String.valueOf(m + 1))) {
			NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
					1, 30);
			day.setAdapter(numericWheelAdapter3);
		} else {
			if (y % 4 == 0 && y % 100 != 0 || y % 400 == 0) {
				NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
						1, 29);
				day.setAdapter(numericWheelAdapter3);
			} else {
				NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
						1, 28);
				day.setAdapter(numericWheelAdapter3);
			}
		}
		day.setLabel("日");
		// Day wheel index 0 stands for day 1, hence d - 1.
		day.setCurrentItem(d - 1);

		// The returned string is discarded and dateTv is always set to the fixed prompt, so this
		// call has no visible effect.
		getDateStr(year.getCurrentItem(),
				month.getCurrentItem(), day.getCurrentItem(), true);
		dateTv.setText("请选择月份");
		OnWheelChangedListener listener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the year wheel's new index, so adding START_YEAR gives the calendar
				// year; the month is read from the month wheel.
				int n_year = newValue + START_YEAR;

				if (list_big.contains(String.valueOf(month.getCurrentItem() + 1))) {

					day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month
						.getCurrentItem() + 1))) {
					day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((n_year % 4 == 0 && n_year % 100 != 0)
							|| (n_year % 400 == 0)) {
						day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
				getDateStr(year.getCurrentItem(),
						month.getCurrentItem(), day.getCurrentItem(), true);
				dateTv.setText("请选择月份");
			}
		};
		OnWheelChangedListener listener2 = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is a zero-based month index, so index 1 becomes month 2 and falls
				// through to the leap-year check using the year wheel's current value.
				int n_month = newValue + 1;
				if (list_big.contains(String.valueOf(n_month))) {
					day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(n_month))) {
					day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((year.getCurrentItem() + START_YEAR) % 4 == 0 && (year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| ((year.getCurrentItem() + START_YEAR) % 400 == 0)) {
						day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
				getDateStr(year.getCurrentItem(),
						month.getCurrentItem(), day.getCurrentItem(), true);
				dateTv.setText("请选择月份");

			}
		};
		OnWheelChangedListener listener3 = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				getDateStr(year.getCurrentItem(),
						month.getCurrentItem(), day.getCurrentItem(), true);
				dateTv.setText("请选择月份");
			}
		};

		// Listeners are attached after the setCurrentItem calls above, so setting the initial
		// wheel positions cannot trigger them.
		year.addChangingListener(listener);
		month.addChangingListener(listener2);
		day.addChangingListener(listener3);

		int textSize = (int) this.getResources().getDimension(
				R.dimen.cDate_font_size);
		day.CURRENT_TEXT_SIZE = textSize;
		month.CURRENT_TEXT_SIZE = textSize;
		year.CURRENT_TEXT_SIZE = textSize;

		int textSize2 = (int) this.getResources().getDimension(
				R.dimen.nDate_font_size);
		day.NEXT_TEXT_SIZE = textSize2;
		month.NEXT_TEXT_SIZE = textSize2;
		year.NEXT_TEXT_SIZE = textSize2;

		int textSize1 = (int) this.getResources().getDimension(
				R.dimen.LDate_font_size);
		day.LAST_TEXT_SIZE = textSize1;
		month.LAST_TEXT_SIZE = textSize1;
		year.LAST_TEXT_SIZE = textSize1;

		// The label size reuses the same dimension as LAST_TEXT_SIZE.
		int labelSize = (int) this.getResources().getDimension(
				R.dimen.LDate_font_size);
		day.LABEL_SIZE = labelSize;
		month.LABEL_SIZE = labelSize;
		year.LABEL_SIZE = labelSize;

		Button bt = (Button) view.findViewById(R.id.btn_datetime_sure);

		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With self false only the year and month are formatted, e.g. month index 2 gives
				// "-03" after the year. That text becomes both the label and dateQuery before the
				// refetch.
				String s = getDateStr(year.getCurrentItem(),
						month.getCurrentItem(), day.getCurrentItem(), false);
				dateTv.setText("请选择月份");
				zg_main_month.setText(s + "＞＞");
				dateQuery = s;
				dialog.dismiss();
				getData();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		// Window attributes are adjusted after show, anchoring the dialog to the bottom at full
		// screen width with no decor padding.
		Window win = dialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;

		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);

	}

	/**
	 * y, m and d are wheel indices: the year is START_YEAR + y and the month m + 1, padded to two
	 * digits by the "00" pattern. When self is true, a weekday name is appended, computed by
	 * setting Calendar to month m (zero-based) and day d + 1. DAY_OF_WEEK runs from 1 (Sunday) to
	 * 7 (Saturday), which is why weeks has an empty slot at index 0.
	 */
	private String getDateStr(int y, int m, int d, boolean self) {
		DecimalFormat df = new DecimalFormat("00");
		String s = (START_YEAR + y) + "-" + df.format(m + 1) ;
		if (self) {
			 Calendar calendar=Calendar.getInstance();
			 calendar.set(START_YEAR+y, m, d+1);
			 int week=calendar.get(Calendar.DAY_OF_WEEK);
			 String[] weeks={"","周日","周一","周二","周三","周四","周五","周六"};
			 if(week>0&&week<8){
				 s+=" "+weeks[week];
			 }
		}
		return s;
	}

	// 退回
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Closes only this activity, returning to whatever is below it on the back stack.
			finish();

		}
	};

}
