/*
 * Shows a paged list of staff work trips, filtered by keyword, area and date, and sends each
 * change of those filters to the "/allXingChengDetails" endpoint. Each filter change (search text,
 * area pick, arrow click, picked date) updates the shared query fields and calls getData, whose
 * reply lands in Handler. Handler refreshes the date label, the area picker and the list, and also
 * installs the pull-to-refresh and load-more callbacks on work_list. Load-more replies go to
 * moreHandler, which appends rows instead of replacing them. The date picker dialog builds year,
 * month and day wheels and stores the chosen day as the new date filter.
 */
package com.priledor.view.Manage.WaiQinManage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.RefreshListView;
import com.belrara.model.LiveZGDetailsList;
import com.belrara.model.LiveZGUserList;
import com.belrara.model.ManageNameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.ManageAreaChooseAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllWorkActivity extends Activity{

	private RadioButton backButton;
	private TextView topTitle;
	private LinearLayout loadImgLinear;
	private EditText ed_search;// 搜索框
	private ImageView img_clear;
	private TextView btn_show_area;
	private ImageView btn_left;  //左箭头
	private TextView tv_dateShow; //当前时间
	private ImageView btn_right; //右箭头
	private RefreshListView work_list;
	private AllWorkAdapter adapter;
	private List<LiveZGUserList> userList;
	/**
	 * Used as the keyword only while the search box is empty; nothing in this class assigns it, so
	 * it stays "".
	 */
	private String keyword = "";//查询关键字
	/**
	 * Area id sent as "dataId"; 0 until an area is picked in the area list.
	 */
	private int dataId = 0;//查询区域
	/**
	 * Date filter sent as "dateQuery"; every Handler reply overwrites it with the server's
	 * dateQuery, so the date the arrows step from is whatever the server returned last.
	 */
	private String dateQuery = "";//查询时间
	/**
	 * Step sent as "changeType": -1 for the left arrow, 1 for the right arrow, 0 for every other
	 * reload, which keeps the current date.
	 */
	private int changeType = 0;//查询类型
	/**
	 * Page number sent to the server; reset to 1 on each filter change, then overwritten with the
	 * page the server says it returned.
	 */
	private int currentPage = 0; //当前页
	private int pageCount = 0; //总页数
	/**
	 * Taken from the "type" extra; 1 selects the manager title, any other value, including the 0
	 * that getInt returns for a missing key, selects the quality-control title.
	 */
	private int type = 0; //不同的页面

	/*选择区域模块*/
	private LinearLayout ry_dialog;
	private ListView lv_status;
	private TextView btn_blank;
	private List<ManageNameItem> areaList;
	private ManageAreaChooseAdapter areaChooseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView and setFeatureInt after it, or the
		// custom title bar is not applied.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_all_work_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = ((RadioButton) getWindow().findViewById(R.id.back));
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		// initUI runs before the extras check and before getData and initClick, because both use
		// the views and adapters it creates.
		initUI();
		Bundle extras = this.getIntent().getExtras();
		if(extras == null) {
			this.finish();
			return;
		}
		type = extras.getInt("type");
		if(type ==1){
			topTitle.setText("经理工作行程");
		} else {
			topTitle.setText("品管工作行程");
		}
		getData();
		initClick();
	}
	/**
	 * Starts an asynchronous GET for one page of 20 rows; the answer arrives in Handler, which
	 * hides the loading view that is shown here.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		// Text typed in the search box wins over the keyword field; the field is used only when
		// the box is empty.
		if(ed_search.length()>0){
			map.put("keyword", ""+ed_search.getText());
		}else{
			map.put("keyword", ""+keyword);
		}
		map.put("dataId", ""+dataId);
		map.put("dateQuery", ""+dateQuery);
		map.put("changeType", ""+changeType);
		map.put("pageSize", "20");
		map.put("type", ""+type);
		map.put("currentPage", ""+currentPage);

		AsyncHttpHelper<LiveZGDetailsList> getVisitData = new AsyncHttpHelper<>(this, Handler, "/allXingChengDetails", LiveZGDetailsList.class, map);
		getVisitData.doGet();
	}
	/**
	 * Wires every control to the query fields; each handler that changes a filter resets
	 * currentPage to 1 before calling getData.
	 */
	private void  initClick(){

		ed_search.addTextChangedListener(mTextWatcher);

		img_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the text to "" fires mTextWatcher, which also hides this icon and
				// reloads with an empty keyword.
				ed_search.setText("");
				img_clear.setVisibility(View.GONE);
			}
		});
		/*显示区域*/
		btn_show_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ry_dialog.setVisibility(View.VISIBLE);
			}
		});
		btn_blank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ry_dialog.setVisibility(View.GONE);
			}
		});

		//往左击件
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The server resolves -1 into an earlier date; the new date comes back in the
				// reply and is shown by Handler.
				changeType = -1;
				currentPage = 1;
				getData();
			}
		});
		/*选择时间*/
		tv_dateShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateTimePicker();
			}
		});
		/*往右箭头事件*/
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeType = 1;
				currentPage = 1;
				getData();
			}
		});
		lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The picked area's name becomes the button label and its dataId becomes the
				// filter; changeType 0 keeps the date unchanged.
				btn_show_area.setText(areaList.get(position).getName());
				dataId = areaList.get(position).getDataId();
				ry_dialog.setVisibility(View.GONE);
				changeType = 0;
				currentPage = 1;
				getData();
			}
		});

		// Both callbacks open a detail screen and pass type and the current dateQuery, so the next
		// screen queries the same date the list shows.
		adapter.setoperWorkClick(new AllWorkAdapter.operWorkClick() {
			@Override
			public void DeptClick(View view, int deptId, int userId) {
				Intent intent = new Intent(AllWorkActivity.this,DeptDetailsActivity.class);
				intent.putExtra("type",type);
				intent.putExtra("deptId",deptId);
				intent.putExtra("userId",userId);
				intent.putExtra("dateQuery",""+dateQuery);
				startActivity(intent);
			}

			@Override
			public void MonthClick(View view, int userId) {
				Intent intent = new Intent(AllWorkActivity.this,AllWorkMonthActivity.class);
				intent.putExtra("type",type);
				intent.putExtra("userId",userId);
				intent.putExtra("dateQuery",""+dateQuery);
				startActivity(intent);
			}
		});
	}

	private void initUI()
	{
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ed_search = (EditText)findViewById(R.id.ed_search);
		img_clear = (ImageView)findViewById(R.id.img_clear);
		btn_show_area  = (TextView)findViewById(R.id.btn_show_area);
		btn_left = (ImageView)findViewById(R.id.btn_left);

		tv_dateShow = (TextView)findViewById(R.id.tv_dateShow);
		btn_right = (ImageView)findViewById(R.id.btn_right);

		work_list = (RefreshListView)findViewById(R.id.work_list);
		userList = new ArrayList<>();
		// The adapter holds this same userList instance, so the handlers change the list in place
		// and then call notifyDataSetChanged.
		adapter = new AllWorkAdapter(this,userList);

		/*选择区域*/
		areaList = new ArrayList<ManageNameItem>();
		ry_dialog = (LinearLayout)findViewById(R.id.ry_dialog);
		lv_status = (ListView)findViewById(R.id.lv_status);
		btn_blank = (TextView)findViewById(R.id.btn_blank);
		// The area adapter wraps areaList in the same way; Handler refills that list from each
		// reply.
		areaChooseAdapter = new ManageAreaChooseAdapter(this,areaList);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Turns an error code from a failed request into a dialog: 3 only shows the message, 4 opens
	 * LoginActivity when the dialog is confirmed, and any other code shows nothing.
	 */
	public void alarmError(final int errorNum, final String msg){
		if(errorNum == 3){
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


		}else if(errorNum == 4){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent= new Intent(AllWorkActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}

	}

	/**
	 * Receives getData replies as a Bundle with "result" on success, or "errorNum" and "msg" when
	 * the result is null.
	 */
	private Handler Handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			LiveZGDetailsList list = (LiveZGDetailsList)bundle.getSerializable("result");
			if(list == null) {
				int errorNum = bundle.getInt("errorNum");
				String str = bundle.getString("msg");
				alarmError(errorNum, str);
				return;
			}
			// Paging state and date come from the reply, so after the arrows the label and
			// dateQuery show the date the server resolved.
			pageCount = list.getPageCount();
			currentPage = list.getCurrentPage();
			dateQuery = list.getDateQuery();
			tv_dateShow.setText(list.getDateShow());
			// When the server reports isAllowClick 0 the right arrow is hidden, so the user cannot
			// step further forward.
			if(list.getIsAllowClick()==0){
				btn_right.setVisibility(View.GONE);
			}else{
				btn_right.setVisibility(View.VISIBLE);
			}
			//区域列表
			if(areaList != null){
				areaList.clear();
				areaChooseAdapter.notifyDataSetChanged();
			}
			// The area choices are rebuilt from every reply, which keeps the picker in step with
			// the server's list.
			if(list.getAreaList().size()>0){//区域列表
				areaList.addAll(list.getAreaList());
				lv_status.setAdapter(areaChooseAdapter);
				areaChooseAdapter.notifyDataSetChanged();
			}

			// Rows are replaced only when the reply has users; an empty reply leaves the previous
			// rows on screen.
			if (list.getUserList()!=null && list.getUserList().size() > 0) {
				if(userList != null){
					userList.clear();
				}
				userList.addAll(list.getUserList());
				work_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

			// The refresh and load-more callbacks are installed again on every reply, so they
			// always read the latest field values.
			work_list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				@Override
				public Object refreshing() {
					//点击重新加载
					Map<String, String> map = new HashMap<String, String>();
					map.put("symbol", "1");
					map.put("currentPage", "1");
					map.put("pageSize", String.valueOf(20));
					if(ed_search.length()>0){
						map.put("keyword", ""+ed_search.getText());
					}else{
						map.put("keyword", ""+keyword);
					}
					map.put("dataId", ""+dataId);
					map.put("dateQuery", ""+dateQuery);
					map.put("changeType", "0");
					map.put("type", ""+type);
					String json = HttpHelper.getInstance().doPost("/allXingChengDetails", map);
					// The reply "login" takes the login path: a Looper is prepared on the calling
					// thread and a LoginHandler message is posted with this activity set as its
					// target.
					if ("login".equals(json)) {
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = AllWorkActivity.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return json;
				}

				@Override
				public void refreshed(Object object) {
					// Parses the JSON returned by refreshing; code "000000" counts as success, and
					// any other code shows the server's message through DialogUtil.
					String json = (String) object;
					LiveZGDetailsList list = (LiveZGDetailsList)new JsonDataParser<>().parse(json, LiveZGDetailsList.class);
					if (list == null) return;
					if (!"000000".equals(list.getCode())) {
						DialogUtil.showDialog(AllWorkActivity.this, list, false);
						return;
					}
					pageCount = list.getPageCount();
					currentPage = list.getCurrentPage();
					if (list.getUserList()==null || list.getUserList().size() <= 0) return;
					// After a successful refresh the list is replaced with page 1; an empty user
					// list leaves the old rows unchanged.
					userList.clear();
					userList.addAll(list.getUserList());
					adapter.notifyDataSetChanged();
				}

				@Override
				public void more() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("symbol", "2");
					if(currentPage>= pageCount){
						map.put("currentPage", ""+(pageCount+1));
					}else{
						map.put("currentPage", ""+(currentPage+1));
					}

					map.put("pageSize", String.valueOf(20));
					if(ed_search.length()>0){
						map.put("keyword", ""+ed_search.getText());
					}else{
						map.put("keyword", ""+keyword);
					}
					map.put("dataId", ""+dataId);
					map.put("dateQuery", ""+dateQuery);
					map.put("changeType", "0");
					map.put("type", ""+type);
					AsyncHttpHelper<LiveZGDetailsList> getShowData = new AsyncHttpHelper<>(AllWorkActivity.this, moreHandler, "/allXingChengDetails", LiveZGDetailsList.class, map);
					getShowData.doGet();
				}
			});
		};
	};


	/**
	 * Handles load-more replies by appending rows rather than replacing them, and calls
	 * finishFootView on both the error path and the success path so the footer spinner stops.
	 */
	private Handler moreHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			LiveZGDetailsList list = (LiveZGDetailsList)bundle.getSerializable("result");
			if(list == null) {
				int errorNum = bundle.getInt("errorNum");
				String str = bundle.getString("msg");
				alarmError(errorNum, str);
				work_list.finishFootView();
				return;
			}
			// Only currentPage is updated here; pageCount keeps the value from the last full load
			// or refresh.
			currentPage = list.getCurrentPage();
			if (list.getUserList() != null && list.getUserList().size() > 0) {
				userList.addAll(list.getUserList());
				adapter.notifyDataSetChanged();
			}
			work_list.finishFootView();
		};
	};



	/**
	 * Each edit reloads page 1 with the new text and shows the clear icon only while the box has
	 * text.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n=0;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			n= s.length();
			// Moves the cursor to the end of the text after each change, so typing continues at
			// the end.
			ed_search.setSelection(n);
			if(n>0){
				img_clear.setVisibility(View.VISIBLE);
			}else{
				img_clear.setVisibility(View.GONE);
			}
			changeType = 0;
			currentPage = 1;
			getData();
		}
	};

	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			AllWorkActivity.this.finish();
		}
	};

	/**
	 * Wheel index 0 stands for START_YEAR, so a year index i means START_YEAR + i; the year wheel
	 * covers START_YEAR through END_YEAR.
	 */
	private static int START_YEAR = 1920, END_YEAR = 2100;

	/**
	 * Builds "yyyy-MM-dd" from wheel indexes: the month and day indexes are zero-based, so month
	 * index 2 becomes "03" and day index 4 becomes "05". When bl is true a Chinese weekday name is
	 * added.
	 */
	private String getDateStr(int startYear,int currentItem,int wvDay,boolean bl) {
		DecimalFormat df = new DecimalFormat("00");
		int Year = START_YEAR + startYear;
		String Month = df.format(1 + currentItem);
		String Day = df.format(1 + wvDay);
		String dateStr = Year + "-" +Month+ "-" + Day;
		if (!bl) return dateStr;
		Calendar calendar =Calendar.getInstance();
		// Calendar months are zero-based, so the month index is passed as it is, while the day
		// index needs +1.
		calendar.set(startYear+START_YEAR, currentItem, wvDay+1);
		int dWeek = calendar.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
		// DAY_OF_WEEK runs 1 (Sunday) to 7, so index 0 is a blank entry and index 1 is Sunday.
		String[] day = new String[]{"","周日","周一","周二","周三","周四","周五","周六"};
		if(dWeek >0 && dWeek < 8){
			return dateStr + " " + day[dWeek];
		}
		return dateStr;
	}
	private Dialog dialog;
	/**
	 * Opens a bottom dialog with year, month and day wheels set to today; confirming stores the
	 * picked day as dateQuery and reloads the list.
	 */
	private void showDateTimePicker() {
		// 获取当前的年、月、日
		Calendar calendar = Calendar.getInstance();
		int cyear = calendar.get(Calendar.YEAR);
		int cmonth = calendar.get(Calendar.MONTH);
		int cday = calendar.get(Calendar.DAY_OF_MONTH);
		// Months with 31 days and months with 30 days; February is the only month in neither list
		// and falls through to the leap-year check.
		String month[] = { "1", "3", "5", "7", "8", "10", "12" }, month2[] = {
				"4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(month);
		final List<String> list_little = Arrays.asList(month2);
		dialog = new Dialog(AllWorkActivity.this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final View timepickerview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.time_layout, null);
		final TextView dateDiscription = (TextView) timepickerview.findViewById(R.id.dateDiscription);
		// 年
		final WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(cyear - START_YEAR);// 初始化时显示的数据
		// 月
		final WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(cmonth);

		// 日
		final WheelView wv_day = (WheelView) timepickerview.findViewById(R.id.day);
		wv_day.setCyclic(true);

		// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So 1900 gives
		// 28 days and 2000 gives 29.
		if (list_big.contains(String.valueOf(cmonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(cmonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((cyear % 4 == 0 && cyear % 100 != 0) || cyear % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The day wheel is zero-based, so day of month d sits at index d-1.
		wv_day.setCurrentItem(cday - 1);

		getDateStr(wv_year.getCurrentItem(),wv_month.getCurrentItem(),  wv_day.getCurrentItem(), true);
		dateDiscription.setText(" ");


		// 年份变化时更新当月天数
		OnWheelChangedListener listener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A year change can change February's length, so the day wheel is rebuilt for the
				// new year and the current month.
				int n_year = newValue + START_YEAR;// 年
				int n_month = wv_month.getCurrentItem() + 1;//月

				if (list_big.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(),wv_month.getCurrentItem(),  wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");

			}

		};

		// 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
		int textSize = 0;
		// The wheel text sizes come from dimension resources; the float pixel value is cut down to
		// an int.
		textSize = (int) getResources().getDimension( R.dimen.cDate_font_size);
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

		Button btn_sure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) timepickerview.findViewById(R.id.btn_datetime_cancel);

		// 月份变化时更新当月天数
		OnWheelChangedListener listener1 = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A month change rebuilds the day wheel with that month's length, using the year
				// currently on the year wheel.
				int n_month = newValue + 1;//月
				int n_year = wv_year.getCurrentItem() + START_YEAR;// 年

				if (list_big.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(),wv_month.getCurrentItem(),  wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};

		OnWheelChangedListener listener2 = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(),wv_month.getCurrentItem(),  wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		// Each wheel gets its own listener: year and month rebuild the day range, and day only
		// reacts.
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener1);
		wv_day.addChangingListener(listener2);

		// 确定事件
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sDate  = "";
				// With bl false the string has no weekday, so dateQuery gets the plain
				// "yyyy-MM-dd" form.
				sDate =  getDateStr(wv_year.getCurrentItem(),wv_month.getCurrentItem(),  wv_day.getCurrentItem(), false);

				dateDiscription.setText("");

				tv_dateShow.setText(sDate);
				dateQuery = sDate;
				// A picked date is used as it is, so changeType is 0 and paging restarts at page
				// 1.
				changeType = 0;
				currentPage = 1;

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
		dialog.setContentView(timepickerview);
		dialog.show();
		// The window attributes are set after show(): gravity bottom, zero padding and full width
		// make the picker a sheet along the bottom edge.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		android.view.WindowManager.LayoutParams lp;
		window.getDecorView().setPadding(0, 0, 0, 0);
		lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
}
