/*
 * Shows one department's attendance for a month as an expandable list, and lets the user step to
 * the previous or next month or pick a month from a wheel dialog. Every reload goes through
 * getData, which sends deptId, dateQuery and changeType to the monthly-details endpoint. The reply
 * arrives in the Handler field, which refreshes the header labels, stores the server's dateQuery
 * for the next request and refills the shared kaoqinList that the adapter reads. Group expand and
 * collapse keep each item's ischoose flag in step, a thumbnail tap opens a full-size photo
 * overlay, and a child tap opens UserInfoActivity for that user and month.
 */
package com.priledor.view.Manage.XianChang.kaoqin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.belrara.model.LiveDakaList;
import com.belrara.model.LiveKaoqinList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaoqinMonthActivity extends Activity{
	private LinearLayout loadImgLinear;	//加载的图标
	/**
	 * Department whose attendance is requested; it is read from the launching Intent's extras in
	 * onCreate and not changed afterwards.
	 */
	private int deptId			= 0;
	/**
	 * Month sent to the server. It is empty on the first request, then replaced by the dateQuery
	 * of each successful reply or by the "yyyy-MM" string picked in the date dialog, so previous
	 * and next steps start from the last month shown.
	 */
	private String dateQuery	= "";
	/**
	 * Keeps its last value between requests; only the arrow buttons and the dialog's confirm
	 * button set it, each right before calling getData.
	 */
	private int changeType		= 0;//0当前月份，-1上一月，，1下一月
	
	private LinearLayout ly_no_data;//提示无数据
	private TextView tv_deptName,tv_dateShow;
	private ImageView btn_left,btn_right;
	private ExpandableListView ex_listview_kaoqin;
	private KaoQinMonthExpandableListViewAdapter adapter;
	/**
	 * Backing list shared with the adapter; the Handler clears and refills it in place, so the
	 * adapter keeps the same reference.
	 */
	private List<LiveDakaList> kaoqinList;
	
	private LinearLayout ly_look_pho;
	private ImageView img_pho,btn_del;

	/**
	 * Kept as a field so the confirm and cancel listeners built in showdate can dismiss the
	 * dialog.
	 */
	private Dialog dialog;
	/**
	 * Year wheel range. A wheel index maps to START_YEAR plus the index, so index 0 is 1920 and
	 * the last index, 180, is 2100.
	 */
	private static int START_YEAR 			= 1920, END_YEAR = 2100;
	
	private RadioButton backButton;	// 返回按钮
	
	
	/** 顶部菜单布局 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题栏
		setContentView(R.layout.live_kaoqin_month_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView)getWindow().findViewById(R.id.top_title);
		top_title.setText("项目实况");
		
		initUI();
		// initUI runs first, so the views and adapter exist even when the activity finishes here
		// for lack of extras.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			this.finish();
			return;
		}
		deptId = bundle.getInt("deptId");
		// getData is asynchronous and the Handler runs on this same main thread, so the clicks
		// wired next are in place before any reply is handled.
		getData();
		initClick();
	}
	
	/**
	 * 获取网络数据
	 */
	private void getData() {
		// The loading indicator stays visible until the Handler receives a reply, whether it
		// succeeds or fails.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("deptId", deptId + "");
		map.put("dateQuery", dateQuery + "");
		map.put("changeType", changeType + "");
		// The Handler expects the reply in the "result" entry of the message's Bundle, or errorNum
		// and msg when there is no result.
		AsyncHttpHelper<LiveKaoqinList> helper = new AsyncHttpHelper<LiveKaoqinList>(
				KaoqinMonthActivity.this, Handler,
				"/kaoQinMonthlyDetails", LiveKaoqinList.class, map);
		helper.doGet();
	}

	/**
	 * 点击事件
	 */
	private void initClick() {
		//删除图片窗口
		btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the photo overlay and stops the image view from drawing; IMGClick turns
				// drawing back on before it loads the next photo.
				ly_look_pho.setVisibility(View.GONE);
				img_pho.setWillNotDraw(true);
			}
		});
		//上一月
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -1 asks for the month before the current dateQuery.
				changeType = -1;
				getData();
			}
		});
		//时间选择弹框
		tv_dateShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showdate();
			}
		});
		//下一月
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1 asks for the month after dateQuery; the Handler hides this arrow whenever the
				// reply's isAllowClick is 0.
				changeType = 1;
				getData();
			}
		});
		//listview的点击事件
		ex_listview_kaoqin.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				//点击 groupPosition 是第几个
				return false;//返回false 使用默认的展开/收起处理
			}
		});
		ex_listview_kaoqin.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				// groupPosition indexes kaoqinList, the list the adapter was built with. Clearing
				// ischoose and redrawing reflects the collapse, and the expand listener below sets
				// the flag back to true.
				kaoqinList.get(groupPosition).setIschoose(false);
				adapter.notifyDataSetChanged();
			}
		});
		ex_listview_kaoqin.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				kaoqinList.get(groupPosition).setIschoose(true);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * UI初始化
	 */
	private void initUI() {
		loadImgLinear		= (LinearLayout) findViewById(R.id.requestLinear);
		ly_no_data			= (LinearLayout) findViewById(R.id.ly_no_data);
		tv_deptName			= (TextView) findViewById(R.id.tv_deptName);
		
		btn_left			= (ImageView) findViewById(R.id.btn_left);
		tv_dateShow			= (TextView) findViewById(R.id.tv_dateShow);
		btn_right			= (ImageView) findViewById(R.id.btn_right);
		
		ex_listview_kaoqin	= (ExpandableListView) findViewById(R.id.ex_listview_kaoqin);
		// Created once here and handed to the adapter; later loads change its contents rather than
		// replacing it.
		kaoqinList	= new ArrayList<LiveDakaList>();
		adapter 	= new KaoQinMonthExpandableListViewAdapter(this, ex_listview_kaoqin, kaoqinList);
		
		ly_look_pho	= (LinearLayout) findViewById(R.id.ly_look_pho);
		btn_del		= (ImageView) findViewById(R.id.btn_del);
		img_pho		= (ImageView) findViewById(R.id.img_pho);
	}

	//加载数据后
	private Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread for every reply. The loader is hidden first so it disappears
			// on both the success and the error path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			LiveKaoqinList ds = (LiveKaoqinList) bundle.getSerializable("result");
			if (ds != null) {
				tv_deptName.setText(ds.getDeptName());
				tv_dateShow.setText(ds.getDateShow());
				// Storing the server's month here makes the next arrow tap step from the month now
				// displayed, whatever changeType produced it.
				dateQuery = ds.getDateQuery();
				// isAllowClick 0 hides the next-month arrow; any other value shows it.
				if(ds.getIsAllowClick() == 0){
					btn_right.setVisibility(View.GONE);
				}else{
					btn_right.setVisibility(View.VISIBLE);
				}
				// With a non-empty list, the old items are replaced and the list is shown. With a
				// null or empty list, only the no-data panel is shown.
				if(ds.getDataList() != null && ds.getDataList().size() > 0){
					if(kaoqinList != null){
						kaoqinList.clear();
					}
					ly_no_data.setVisibility(View.GONE);
					ex_listview_kaoqin.setVisibility(View.VISIBLE);
					kaoqinList.addAll(ds.getDataList());
					// The adapter is attached here rather than in initUI, so the list view has no
					// adapter until the first non-empty reply.
					ex_listview_kaoqin.setAdapter(adapter);//设置adapter
					adapter.notifyDataSetChanged();
					
				}else{
					ly_no_data.setVisibility(View.VISIBLE);
					ex_listview_kaoqin.setVisibility(View.GONE);
				}
				
				// Both callbacks are registered again on every successful reply, replacing the
				// previous ones.
				adapter.setoperKIMGclick(new KaoQinMonthExpandableListViewAdapter.operKIMGclick(){
					/**
					 * 查看项目图片
					 */
					@Override
					public void IMGClick(View v, String imgUrl) {
						// A null or empty URL leaves the overlay closed.
						if(TextUtils.isEmpty(imgUrl)){
							return;
						}
						ly_look_pho.setVisibility(View.VISIBLE);
						img_pho.setWillNotDraw(false);
						Glide.with(KaoqinMonthActivity.this).load(imgUrl).into(img_pho);
					}
				});
				
				adapter.setoperChildClick(new KaoQinMonthExpandableListViewAdapter.operChildClick(){
					/**
					 * 考勤统计
					 */
					@Override
					public void intentClick(View v, int userId, String dateQuery) {
						// Uses the user id and the dateQuery passed in by the adapter for that
						// row; the parameter shadows the activity's own dateQuery field.
						Intent intent = new Intent(KaoqinMonthActivity.this, UserInfoActivity.class);
						intent.putExtra("userId", userId);
						intent.putExtra("dateQuery", dateQuery);
						startActivity(intent);
					}
				});
			} else {
				// On a null result, the helper's errorNum and msg decide which dialog, if any, is
				// shown.
				int errorNum = bundle.getInt("errorNum");
				String msgShow = bundle.getString("msg");
				alarmError(errorNum, msgShow);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void alarmError(int errorNum, String msg) {
		// Only codes 3 and 4 produce a dialog, and any other errorNum shows nothing; code 3's
		// button just dismisses.
		if(errorNum == 3){//仅确定按钮
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){//跳转到登录页面
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setMessage(msg);
			// For code 4, confirming dismisses the dialog and starts LoginActivity without
			// finishing this activity.
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(KaoqinMonthActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	//返回
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * 设置时间
	 */
	private void showdate() {
		// The wheels start at the device's current date. Calendar.MONTH is zero-based, which
		// matches the month wheel's index.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Month numbers as strings, matched against String.valueOf(month + 1) to choose 31 or 30
		// days; a month in neither list is February.
		String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] little = { "4", "6", "9", "11" };
		final List<String> listBig = Arrays.asList(big);
		final List<String> listLittle = Arrays.asList(little);

		
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout_nodate, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView year_wheel = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numAdapter = new NumericWheelAdapter(
				START_YEAR, END_YEAR);
		year_wheel.setAdapter(numAdapter);
		year_wheel.setCyclic(true);
		year_wheel.setLabel("年");
		year_wheel.setCurrentItem(year - START_YEAR);

		final WheelView month_wheel = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numAdapter1 = new NumericWheelAdapter(1, 12);
		month_wheel.setAdapter(numAdapter1);
		month_wheel.setCyclic(true);
		month_wheel.setLabel("月");
		month_wheel.setCurrentItem(month);

		final WheelView day_wheel = (WheelView) view.findViewById(R.id.day);
		day_wheel.setCyclic(true);
		if (listBig.contains(String.valueOf(month + 1))) {
			day_wheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (listLittle.contains(String.valueOf(month + 1))) {
			day_wheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Gregorian leap rule. For example, 1920 divides by 4 and not by 100, so February gets
			// 29 days, while 2100 divides by 100 but not by 400, so it gets 28.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				day_wheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				day_wheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		day_wheel.setLabel("日");
		// The day wheel index is zero-based, so day 1 is index 0.
		day_wheel.setCurrentItem(day - 1);
		getDateStr(year_wheel.getCurrentItem(), month_wheel.getCurrentItem(),
				day_wheel.getCurrentItem(), true);
		dateDiscription.setText(" ");

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the new year wheel index, so the year is START_YEAR plus it. Only
				// February's length depends on the year, and it is recomputed with the same leap
				// rule.
				int n_year = newValue + START_YEAR;// 年
				if (listBig.contains(String.valueOf(month_wheel
						.getCurrentItem() + 1))) {
					day_wheel.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (listLittle.contains(String.valueOf(month_wheel
						.getCurrentItem() + 1))) {
					day_wheel.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((n_year % 4 == 0 && n_year % 100 != 0)
							|| n_year % 400 == 0)
						day_wheel.setAdapter(new NumericWheelAdapter(1, 29));
					else
						day_wheel.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(year_wheel.getCurrentItem(),
						month_wheel.getCurrentItem(),
						day_wheel.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		OnWheelChangedListener listener1 = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Month index 0 is January, so newValue + 1 gives the month number matched against
				// listBig and listLittle; February reads its year from year_wheel.
				int n_month = newValue + 1;// 月
				if (listBig.contains(String.valueOf(n_month))) {
					day_wheel.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (listLittle.contains(String.valueOf(n_month))) {
					day_wheel.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((year_wheel.getCurrentItem() + START_YEAR) % 4 == 0 && (year_wheel
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (year_wheel.getCurrentItem() + START_YEAR) % 400 == 0) {
						day_wheel.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						day_wheel.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
				getDateStr(year_wheel.getCurrentItem(),
						month_wheel.getCurrentItem(),
						day_wheel.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};

		OnWheelChangedListener listener2 = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(year_wheel.getCurrentItem(),
						month_wheel.getCurrentItem(),
						day_wheel.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		// Changing either the year or the month rebuilds the day adapter with the right number of
		// days.
		year_wheel.addChangingListener(listener);
		month_wheel.addChangingListener(listener1);
		day_wheel.addChangingListener(listener2);

		// Sizes come from dimension resources and are written to public fields of each wheel; the
		// label size reuses the same dimension as the last-row size.
		int textSize = (int) this.getResources().getDimension(R.dimen.cDate_font_size);
		day_wheel.CURRENT_TEXT_SIZE = textSize;

		month_wheel.CURRENT_TEXT_SIZE = textSize;

		year_wheel.CURRENT_TEXT_SIZE = textSize;

		int textSize1 = (int) this.getResources().getDimension(R.dimen.nDate_font_size);
		day_wheel.NEXT_TEXT_SIZE = textSize1;

		month_wheel.NEXT_TEXT_SIZE = textSize1;

		year_wheel.NEXT_TEXT_SIZE = textSize1;

		int textSize2 = (int) this.getResources().getDimension(R.dimen.LDate_font_size);
		day_wheel.LAST_TEXT_SIZE = textSize2;

		month_wheel.LAST_TEXT_SIZE = textSize2;

		year_wheel.LAST_TEXT_SIZE = textSize2;

		int textSize3 = (int) this.getResources().getDimension(R.dimen.LDate_font_size);
		day_wheel.LABEL_SIZE = textSize3;

		month_wheel.LABEL_SIZE = textSize3;

		year_wheel.LABEL_SIZE = textSize3;

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the year and month go into the query. With isAddDis false, getDateStr
				// returns "yyyy-MM" without a weekday and ignores the day wheel; for example, year
				// index 0 and month index 2 give "1920-03".
				String dateStr = getDateStr(year_wheel.getCurrentItem(),
						month_wheel.getCurrentItem(),
						day_wheel.getCurrentItem(), false);
				dateDiscription.setText(" ");
				tv_dateShow.setText(dateStr);
				
				dateQuery = dateStr;
				// changeType 0, the current-month value in its field comment, requests the picked
				// month as is rather than a neighbour.
				changeType = 0;
				dialog.dismiss();
				getData();
			}
		});

		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		// Applied to the shown dialog's window: it is pinned to the bottom edge at full screen
		// width, with no decor padding.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Builds "year-month" from wheel indexes, with the month padded to two digits by
	 * DecimalFormat("00"), so index 2 gives "03". With isAddDis it also appends the weekday of the
	 * chosen day.
	 */
	private String getDateStr(int year_wheel, int month_wheel, int day_wheel,
			boolean isAddDis) {
		DecimalFormat formater = new DecimalFormat("00");
		String dateStr = (START_YEAR + year_wheel)
				+ "-"
				+ formater.format((month_wheel + 1));

		if (!isAddDis)
			return dateStr;

		Calendar cal = Calendar.getInstance();
		// Calendar.set takes a zero-based month, so the month index passes through unchanged,
		// while the day index needs one added.
		cal.set(START_YEAR + year_wheel, month_wheel, day_wheel + 1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so slot 0 of dateDis is a
		// placeholder and the value indexes the array directly; for example, 2 gives 周一.
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

		String[] dateDis = new String[] { "", "周日", "周一", "周二", "周三", "周四",
				"周五", "周六" };
		if (dayOfWeek > 0 && dayOfWeek < 8)
			dateStr += " " + dateDis[dayOfWeek];
		return dateStr;
	}

}
