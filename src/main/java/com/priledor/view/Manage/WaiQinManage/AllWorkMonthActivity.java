/*
 * Shows one user's monthly work itinerary. onCreate reads type, userId and dateQuery from the
 * launching intent, and finishes at once when there are none. getData then sends them, with the
 * month-step direction and page, to the monthly details endpoint. The reply comes back on the
 * Handler field, which fills the avatar, name, month label and summary counts, splits the content
 * text into the grid's list and refills the day list shown through AllWorkMonthAdapter. The arrow
 * buttons and the month picker only change dateQuery, changeType and currentPage and call getData
 * again, and the dateQuery the server returns becomes the base for the next step.
 */
package com.priledor.view.Manage.WaiQinManage;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.LiveZGDetailsList;
import com.belrara.model.LiveZGUserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.WaiQinManage.AllWorkMonthAdapter.operWorkMonthClick;
import com.priledor.view.Manage.XianChang.kaoqin.LiveDakaRecordContentAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllWorkMonthActivity extends Activity {

	private RadioButton backButton;
	private TextView topTitle;
	
	private ImageView btn_left,btn_right;
	private TextView tv_dateShow,tv_realName,tv_xiangMuSum,tv_xunChaSum,tv_allZgSum,tv_wxcSum;
	
	/**
	 * Never changed in this class, so every request sends dataId 0.
	 */
	private int dataId=0;
    /**
     * Month the request is relative to: set from the intent, replaced by the server's dateQuery
     * after each response, and replaced by the picker's year-month string on confirm.
     */
    private String dateQuery="";
    /**
     * Step sent with dateQuery: -1 from the left arrow, 1 from the right arrow, 0 after a direct
     * pick in the picker. It keeps its last value until another control sets it.
     */
    private int changeType=0;
    /**
     * Starts at 0, is set to 1 by the arrows, and is overwritten by the page the server reports.
     */
    private int currentPage=0;
    private int pageCount=0;
    /**
     * 1 selects the first title and any other value the second; it is also sent with the request
     * and passed to DeptDetailsActivity.
     */
    private int type=0;
    private int userId=0;
    
	private ScrollView sc;
	private MyGridView gv_content;
	private LinearLayout loadImgLinear;
	private ZQImageViewRoundOval img_avatarUrl;
	private ListView4ScrollView work_list;
	
	/**
	 * Pieces of the response content, shown by the grid. liveDakaRecordContentAdapter is built on
	 * this same list object, so the list must be cleared and refilled in place, never replaced.
	 */
	private ArrayList<String> list;
	private LiveDakaRecordContentAdapter liveDakaRecordContentAdapter;
	
	/**
	 * Backing list of adapter, refilled in place for the same reason as list.
	 */
	private List<LiveZGUserList> dayList;
	private AllWorkMonthAdapter adapter;
	/**
	 * Copy of userId taken from the intent, passed on when a department row opens
	 * DeptDetailsActivity.
	 */
	private int UserId=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView; setFeatureInt then
		// installs the title layout that holds the back button and title text looked up below.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_all_work_month);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		// initUI runs before the extras are read, so every view, list and adapter exists before
		// getData or initClick uses it.
		initUI();
		
		Bundle extras=this.getIntent().getExtras();
		if(extras!=null)
		{
			type=extras.getInt("type");
			userId=extras.getInt("userId");
			dateQuery=extras.getString("dateQuery");
			UserId=userId;
		}
		else{
			// Without extras there is no user or month to query, so the activity closes without
			// sending a request.
			this.finish();
			return;
		}
		if(type==1)
		{
			topTitle.setText("经理工作行程");
		}
		else
		{
			topTitle.setText("品管工作行程");
		}
		// getData only starts the request, so initClick can attach listeners afterwards; the reply
		// is handled later by the Handler field.
		getData();
		initClick();
		
	}
	
	
	/**
	 * Shows the loading view and starts a GET to /xingChengMonthlyDetails with 20 rows per page,
	 * sending every value as a string. The Handler field hides the loading view again on both
	 * success and error.
	 */
	private void getData()
    {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> dmap=new HashMap<String,String>();
		dmap.put("userId", ""+userId);
		dmap.put("dataId", ""+dataId);
		dmap.put("dateQuery", ""+dateQuery);
		dmap.put("changeType", ""+changeType);
		dmap.put("pageSize", "20");
		dmap.put("type", ""+type);
		dmap.put("currentPage", ""+currentPage);
		
		AsyncHttpHelper<LiveZGDetailsList> request = new AsyncHttpHelper<LiveZGDetailsList>(this, Handler,
        "/xingChengMonthlyDetails",LiveZGDetailsList.class,dmap);
		request.doGet();
	}
	
	
	
	private void initClick()
    {
    	btn_left.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Steps back one month from the current dateQuery, and paging restarts at 1.
				changeType=-1;
				currentPage=1;
				getData();
			}
    		
    	});
    	
    	tv_dateShow.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				showdate();
			}
    		
    	});
    	
    	btn_right.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Same as the left arrow but steps forward; the response can hide this button
				// again through isAllowClick.
				changeType=1;
				currentPage=1;
				getData();
			}
    		
    	});
    	
    	// The adapter reports a department tap with its own date string, which is passed on in
    	// place of this activity's dateQuery.
    	adapter.setoperWorkMonthClick(new operWorkMonthClick() {

			@Override
			public void DeptClick(View v, int deptId, int dataId,String dateQ) {
				Intent intent=new Intent(AllWorkMonthActivity.this,DeptDetailsActivity.class);
    			intent.putExtra("type", type);
    			intent.putExtra("deptId", deptId);
    			intent.putExtra("userId", UserId);
    			intent.putExtra("dateQuery", ""+dateQ);
    			startActivity(intent);
				
			}
    		
    	});
    	
    	
    }
	
	
	
	
	/**
	 * Binds the layout views and creates both adapters over empty lists. Neither adapter is
	 * attached here; the response handler attaches each one only when it has data for it.
	 */
	private void initUI()
	{
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		sc=(ScrollView)findViewById(R.id.sc);
		img_avatarUrl=(ZQImageViewRoundOval)findViewById(R.id.img_avatarUrl);
		tv_realName=(TextView)findViewById(R.id.tv_realName);
		btn_left=(ImageView)findViewById(R.id.btn_left);
		tv_dateShow=(TextView)findViewById(R.id.tv_dateShow);
		btn_right=(ImageView)findViewById(R.id.btn_right);
		tv_xiangMuSum=(TextView)findViewById(R.id.tv_xiangMuSum);
		tv_xunChaSum=(TextView)findViewById(R.id.tv_xunChaSum);
		tv_allZgSum=(TextView)findViewById(R.id.tv_allZgSum);
		tv_wxcSum=(TextView)findViewById(R.id.tv_wxcSum);
		gv_content=(MyGridView)findViewById(R.id.gv_content);
		list=new ArrayList<String>();
		liveDakaRecordContentAdapter = new LiveDakaRecordContentAdapter(AllWorkMonthActivity.this, list);
		work_list=(ListView4ScrollView)findViewById(R.id.work_list);
		dayList=new ArrayList<LiveZGUserList>();
		adapter=new AllWorkMonthAdapter(AllWorkMonthActivity.this, dayList);
		
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AllWorkMonthActivity.this.finish();
		}
	};

	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	
	/**
	 * Created on the main thread, so the helper's messages are handled there and views can be
	 * changed directly. A bundle with no result entry counts as an error and is reported from its
	 * errorNum and msg values.
	 */
	private Handler Handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			loadImgLinear.setVisibility(View.GONE);
			 Bundle bundle = msg.getData();
			
			 LiveZGDetailsList result = (LiveZGDetailsList) bundle.getSerializable("result");
			 if (result == null) 
			 {
				 int errorNum=bundle.getInt("errorNum");
				 String errorMsg=bundle.getString("msg");
				 alarmError(errorNum, errorMsg);
			
				 return;
			 }
			 pageCount=result.getPageCount();
			 currentPage=result.getCurrentPage();
			 // With no avatar URL a bundled picture is chosen by sex: 1 gives the man picture and
			 // any other value the woman picture.
			 if(TextUtils.isEmpty(result.getAvatarUrl()))
			 {
				 if(result.getSex()==1)
				 {
					 Glide.with(AllWorkMonthActivity.this).asBitmap().load(R.drawable.avatar_man).into(img_avatarUrl);
				 }
				 else
				 {
					 Glide.with(AllWorkMonthActivity.this).asBitmap().load(R.drawable.avatar_woman).into(img_avatarUrl);
				 }
			 }
			 else
			 {
				 Glide.with(AllWorkMonthActivity.this).load(result.getAvatarUrl()).into(img_avatarUrl);
			 }
			 tv_realName.setText(result.getRealName());
			
			 // Keeps the month the server actually returned, so the next arrow tap steps from it.
			 dateQuery=result.getDateQuery();
			 tv_dateShow.setText(result.getDateShow());
			 // An isAllowClick of 0 hides the forward arrow; the back arrow is never hidden.
			 if(result.getIsAllowClick()==0)
			 {
				 btn_right.setVisibility(View.GONE);
			 }
			 else
			 {
				 btn_right.setVisibility(View.VISIBLE);
			 }
			 tv_xiangMuSum.setText("管辖项目："+result.getXiangMuSum());
			 tv_xunChaSum.setText("本月巡查："+result.getXunChaSum());
			 tv_allZgSum.setText("发出整改："+result.getAllZgSum()+"项");
			 tv_wxcSum.setText("本月未巡查项目："+result.getWxcSum());
			 // Content is split on the two-character separator ||, escaped for the regex, so text
			 // with three parts joined by || gives three grid entries. The old entries are cleared
			 // only when new content exists; with empty content the grid is hidden instead.
			 if(!TextUtils.isEmpty(result.getContent()))
			 {
				 list.clear();
				 String[] ss=result.getContent().split("\\|\\|");
				 for(int i=0;i<ss.length;i++)
				 {
					 list.add(ss[i]);
				 }
			 }
			 if(!TextUtils.isEmpty(result.getContent()))
			 {
				 gv_content.setVisibility(View.VISIBLE);
				 gv_content.setAdapter(liveDakaRecordContentAdapter);
				 liveDakaRecordContentAdapter.notifyDataSetChanged();
			 }
			 else
			 {
				 gv_content.setVisibility(View.GONE);
			 }
			 // The previous month's rows are cleared first, so an empty or null day list shows no
			 // rows.
			 if(dayList!=null)
			 dayList.clear();
			 // The list view gets its adapter only when rows exist. notifyDataSetChanged runs
			 // either way, so an already attached list shows the now empty day list.
			 if(result.getDayList()!=null&&result.getDayList().size()>0)
			 {
				 dayList.addAll(result.getDayList());
				 work_list.setAdapter(adapter);
				
			 }
			 adapter.notifyDataSetChanged();
			 
		}
	};
	
	
	/**
	 * Only codes 3 and 4 show anything. Code 3 shows a plain message dialog; code 4 also opens
	 * LoginActivity when confirmed. Any other code shows nothing.
	 */
	public void alarmError(int error,String errorMsg)
	{
		if(error==3)
		{
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							
						}
					});
			selfOnlyDialog.show();
		}
		else if(error==4)
		{
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
				      new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
					        Intent intent = new Intent(AllWorkMonthActivity.this,LoginActivity.class);
					        startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	
	
	
	
	
	
	private Dialog dialog;
    /**
     * Bounds of the year wheel: wheel index i stands for START_YEAR + i, so index 0 is START_YEAR
     * itself.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
	/**
	 * Builds a bottom dialog of year, month and day wheels set to today. Only year and month reach
	 * the query, because confirm formats without the day, but the day wheel's range is still kept
	 * in step with the month and leap year.
	 */
	private void showdate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		// Months with 31 and with 30 days, held as strings so month numbers can be looked up with
		// String.valueOf; any other month is February.
		String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(big);
		final List<String> list_little = Arrays.asList(little);
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timepickerview = inflater.inflate(R.layout.time_layout_nodate,
				null);
		// 添加界面描述
		final TextView dateDiscription = (TextView) timepickerview
				.findViewById(R.id.dateDiscription);
		// 年
		final WheelView wv_year = (WheelView) timepickerview
				.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		// Calendar year minus START_YEAR gives the wheel index of the current year.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		// 月
		final WheelView wv_month = (WheelView) timepickerview
				.findViewById(R.id.month);

		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Calendar months count from 0, which matches the index of this 1-to-12 wheel, so no
		// offset is needed.
		wv_month.setCurrentItem(month);

		// 日
		final WheelView wv_day = (WheelView) timepickerview
				.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. A year
			// divisible by 100 but not by 400 gets 28 days.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		wv_day.setLabel("日");
		// Days start at 1 but wheel indexes start at 0.
		wv_day.setCurrentItem(day - 1);

		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText(" ");

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A year change only matters for February, where it decides between 28 and 29
				// days; the month comes from the month wheel's current index.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");

			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Index 0 is month 1; the leap test uses the year wheel's index plus START_YEAR.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};

		// 添加"日"监听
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

		// 根据屏幕密度来指定选择器字体的大小
		int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;

		int nheadersize = (int) getResources().getDimension(
				R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = nheadersize;
		wv_month.NEXT_TEXT_SIZE = nheadersize;
		wv_year.NEXT_TEXT_SIZE = nheadersize;

		int footersize = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = footersize;
		wv_month.LAST_TEXT_SIZE = footersize;
		wv_year.LAST_TEXT_SIZE = footersize;

		int labelsize = (int) getResources().getDimension(
				R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = labelsize;
		wv_month.LABEL_SIZE = labelsize;
		wv_year.LABEL_SIZE = labelsize;

		Button btn_sure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) timepickerview.findViewById(R.id.btn_datetime_cancel);
		
		btn_sure.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passing false drops the weekday and the day, leaving a year-month string
						// that becomes both the shown label and the new dateQuery. changeType 0
						// marks a direct pick rather than an arrow step.
						String date = getDateStr(wv_year.getCurrentItem(),
								wv_month.getCurrentItem(),
								wv_day.getCurrentItem(), false);
						dateDiscription.setText(" ");
						tv_dateShow.setText(date);
						dateQuery=date;
						changeType=0;
						dialog.dismiss();
						getData();
					}
				});
		btn_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setContentView(timepickerview);
		dialog.show();

		// The window is fetched after show and set to sit at the bottom, full screen width, with
		// the decor padding removed.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);// 底部
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;// 宽度
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
	
	
	
	/**
	 * @param isHaveWeek
	 *            是否需要星期XXX
	 */
	private String getDateStr(int y, int m, int d, boolean isHaveWeek) {
		// y and m are wheel indexes. The year is START_YEAR + y, and month index 8 becomes 9,
		// which the 00 pattern pads to 09.
		final String date_format = "00";
		DecimalFormat df = new DecimalFormat(date_format);
		m = m + 1;// 滚轮月份从0开始
		
		String tv_date = (START_YEAR + y) + "-" + df.format(m);
		if (!isHaveWeek)
			return tv_date;
		// 如果需要添加星期,则星期XXX也需要显示
		Calendar c = Calendar.getInstance();
		// The day index d becomes day d + 1. Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7
		// for Saturday, and the empty first entry of weekDays lets those values index the array
		// directly.
		c.set(y + START_YEAR, m - 1, d + 1);// 注意月份是从0(一月)到11（十二月）
		int weeday = c.get(Calendar.DAY_OF_WEEK);
		String[] weekDays = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		if (weeday > 0 && weeday < 8)
			tv_date += " " + weekDays[weeday];
		return tv_date;
	}
	
	

    
}
