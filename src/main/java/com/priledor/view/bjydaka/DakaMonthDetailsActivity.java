/*
 * Shows one person's clock-in records for a month. onCreate requests the list from the server for
 * the month in dateQuery, which is empty at first, and the response handler fills in the avatar,
 * the name, the month label and the shared list behind the adapter. The adapter's callbacks either
 * open BukaActivity with the record data or ask for confirmation before a delete. The delete goes
 * to a second endpoint, and that handler reloads the list on success. A bottom wheel dialog lets
 * the user pick a year and month, which is stored in dateQuery before reloading. isResh is set
 * when BukaActivity is opened, so onResume fetches again and the handler skips setAdapter.
 */
package com.priledor.view.bjydaka;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.belrara.model.DakaManageList;
import com.belrara.model.DataList;
import com.belrara.model.Empty_;
import com.belrara.model.GpsItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.bjydaka.adapter.DakaMonthAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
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

public class DakaMonthDetailsActivity 
extends Activity 
implements View.OnClickListener
{
	private RadioButton backButton;
	private ImageView img_avatar;
	private TextView tv_name,btn_choose_month;
	private ListView lv_data;
	private DakaMonthAdapter adapter;
	private LinearLayout loadImgLinear;
	private List<DataList> dataList;
	private SelfOnlyDialog selfOnlyDialog;
	private String dateQuery="";
	private String realName="";
	private Dialog dialog;
	/**
	 * The year wheel maps index i to year START_YEAR + i, so index 0 is 1920, index 80 is 2000 and
	 * the last index, 180, is 2100.
	 */
	private static int START_YEAR = 1920;
	private static int END_YEAR = 2100;
	/**
	 * Set to true just before BukaActivity is started from a callback, so returning to this screen
	 * re-fetches. Reset to false after every non-null list response.
	 */
	private boolean isResh=false;//重新调接口刷新页面，避免无操作时。
	@Override
	protected void onResume() {
		super.onResume();
		if(isResh){
			getData();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// follow it. Android rejects feature requests after content is added, so this order has to
		// stay.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_daka_month);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
		backButton=(RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView view=(TextView) getWindow().findViewById(R.id.top_title);
		view.setText("\u6253\u5361\u8be6\u60c5");
		initUI();
		// Runs after initUI because both the loading view and the response handler use the views
		// and the list looked up there.
		getData();
	}
	private void initUI() {
		loadImgLinear= (LinearLayout) findViewById(R.id.requestLinear);
		img_avatar = (ImageView) findViewById(R.id.img_avatar);
		tv_name = (TextView) findViewById(R.id.tv_name);
		btn_choose_month = (TextView) findViewById(R.id.btn_choose_month);
		lv_data = (ListView) findViewById(R.id.lv_data);
		dataList = new ArrayList<DataList>();
		// The adapter keeps this same list object. The handler clears and refills it in place and
		// then calls notifyDataSetChanged, so the list must never be replaced with a new one. The
		// adapter is attached to the ListView later, in the handler.
		adapter = new DakaMonthAdapter(this, dataList);
		
		btn_choose_month.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showdate();
			}
		});
		
	}
	/**
	 * Shows the loading layout, which every path of handler hides again. AsyncHttpHelper delivers
	 * the answer to handler as a message whose bundle holds a DakaManageList under "result", or
	 * null with text under "msg". An empty dateQuery sends an empty parameter.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", ""+dateQuery);
		new AsyncHttpHelper<DakaManageList>(DakaMonthDetailsActivity.this, handler,
				"/bjyClockList", DakaManageList.class, params).doGet();
	}
	/**
	 * Handles the /bjyClockList response. It is created with the activity on the main thread, so
	 * it can touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			final DakaManageList result = (DakaManageList) bundle.getSerializable("result");
			// A missing result always goes to type 3, which only shows the message, so a failed
			// list load never leads to the login screen.
			if (result == null) {
				alarmError(3, bundle.getString("msg"));
				return;
			}
			// 头像
			DisplayImageOptions options;
			// Sex 1 picks one placeholder drawable for the stub, empty-URI and failure cases. Any
			// other value, including 0, picks the other one. The displayer draws the loaded bitmap
			// with a corner radius of 360.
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
			ImageLoader.getInstance().displayImage(result.getAvatarUrl(), img_avatar, options);
			realName = result.getRealName();
			tv_name.setText(result.getRealName());
			// The label is overwritten from the server's dateShow after every load, including one
			// that follows a wheel pick, which had set the label locally.
			btn_choose_month.setText(""+result.getDateShow());
			if(dataList!=null)dataList.clear();
			// When the month has no rows, the ListView is hidden instead of showing the
			// just-cleared list.
			if(result.getDataList().size()>0){
				lv_data.setVisibility(View.VISIBLE);
				dataList.addAll(result.getDataList());
				// The adapter is only attached on loads not triggered by returning from
				// BukaActivity.
				if(!isResh)lv_data.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}else{
				lv_data.setVisibility(View.GONE);
			}
			isResh=false;
			// Callbacks are re-registered on each response, so their intents carry the latest
			// result's name, avatar, sex and type list.
			adapter.setOperBKClick(new DakaMonthAdapter.OperBKClick() {
				
				@Override
				public void Click(View v, DataList item,int isAdd) {
					Intent intent = new Intent(DakaMonthDetailsActivity.this,BukaActivity.class);
					intent.putExtra("name", ""+result.getRealName());
					intent.putExtra("avatar", ""+result.getAvatarUrl());
					intent.putExtra("item", item);
					intent.putExtra("isBuka", "0");
					intent.putExtra("isAdd", isAdd);
					intent.putExtra("sex", ""+result.getSex());
					intent.putExtra("typeList",(Serializable)result.getTypeList());
					startActivity(intent);
					isResh=true;
				}

				@Override
				public void ItemClick(GpsItem item,String dateClock) {
					// Only punches with isBuka 1 open anything. When editing is allowed the screen
					// gets isBuka "1", otherwise "2". Both pass dateClock and the GpsItem instead
					// of a DataList row.
					if(item.getIsBuka()==1){
						if(item.getIsAllowEdit()==1){//允许编辑，则是可点击进行编辑
							// Only this editable branch sets isResh, so returning from the
							// read-only branch does not reload.
							isResh=true;
							Intent intent = new Intent(DakaMonthDetailsActivity.this,BukaActivity.class);
							intent.putExtra("name", ""+result.getRealName());
							intent.putExtra("avatar", ""+result.getAvatarUrl());
							intent.putExtra("dateClock", ""+dateClock);
							intent.putExtra("isBuka", "1");
							intent.putExtra("sex", ""+result.getSex());
							intent.putExtra("typeList",(Serializable)result.getTypeList());
							intent.putExtra("gpsItem", item);
							startActivity(intent);
						}else{
							Intent intent = new Intent(DakaMonthDetailsActivity.this,BukaActivity.class);
							intent.putExtra("name", ""+result.getRealName());
							intent.putExtra("avatar", ""+result.getAvatarUrl());
							intent.putExtra("dateClock", ""+dateClock);
							intent.putExtra("isBuka", "2");
							intent.putExtra("sex", ""+result.getSex());
							intent.putExtra("typeList",(Serializable)result.getTypeList());
							intent.putExtra("gpsItem", item);
							startActivity(intent);
						}
					}
				}
				
				@Override
				public void DelClick(final long dataId) {
					final SelfDialog selfDialog=new SelfDialog(DakaMonthDetailsActivity.this);
					selfDialog.setTitle("\u63d0\u793a");
					selfDialog.setMessage("\u662f\u5426\u786e\u5b9a\u5220\u9664?");
					selfDialog.setYesOnclickListener("\u786e\u5b9a", new SelfDialog.onYesOnclickListener() {
						
						@Override
						public void onYesClick() {
							selfDialog.dismiss();
							loadImgLinear.setVisibility(View.VISIBLE);
							Map<String, String> params = new HashMap<String, String>();
							params.put("dataId", ""+dataId);
							// Uses Dhandler and Empty_ because the delete answer carries no list,
							// and its success path has to reload instead of rendering.
							new AsyncHttpHelper<Empty_>(DakaMonthDetailsActivity.this, Dhandler,
									"/bukaDel", Empty_.class, params).doGet();
						}
					});
					selfDialog.setNoOnclickListener("\u53d6\u6d88", new SelfDialog.onNoOnclickListener() {
						
						@Override
						public void onNoClick() {
							selfDialog.dismiss();
						}
					});
					selfDialog.show();
				}
			});
		}
	};
	/**
	 * Unlike handler, a failure here passes the server's errorNum on, so type 4 can send the user
	 * to login. On success it shows a toast and calls getData to redraw the month.
	 */
	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_)bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String show = bundle.getString("msg");
				alarmError(errorNum,show);
			} else {
				Toast.makeText(DakaMonthDetailsActivity.this, "\u5220\u9664\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
				getData();
			}
		}
	};
	
	/**
	 * Type 3 shows the message with a single button. Type 4 does the same and also opens
	 * LoginActivity when the button is pressed. Any other type shows nothing. Each call replaces
	 * selfOnlyDialog, and the button listener dismisses the dialog stored there.
	 */
	public void alarmError(int type,String msg){
		//3，提示错误信息；4.token过期，跳转到登录页面
		if(type==3){
			selfOnlyDialog=new SelfOnlyDialog(DakaMonthDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}
		else if(type==4){
			selfOnlyDialog=new SelfOnlyDialog(DakaMonthDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// LoginActivity is started on top, and this activity is not finished here.
					Intent intent = new Intent(DakaMonthDetailsActivity.this ,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	private View.OnClickListener backPage = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		// Closes this screen and returns to whatever started it.
    		finish();
    	}
    };
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}
	
	/**
	 * Builds a bottom-anchored dialog with year, month and day wheels, each starting at today's
	 * date. The day wheel's range follows the chosen month and year. Only year and month reach
	 * dateQuery. The day wheel only feeds getDateStr's weekday calculation.
	 */
	private void showdate() {
	    // Month numbers as strings, compared against String.valueOf(month index + 1). Any month in
	    // neither list is February.
	    final String[] monthList_big = { "1", "3", "5", "7", "8", "10", "12" };
	    final String[] monthList_little = { "4", "6", "9", "11" };
	    final List<String> list_big = Arrays.asList(monthList_big);
	    final List<String> list_little = Arrays.asList(monthList_little);
	    Calendar c = Calendar.getInstance();
	    int choiceYear = c.get(Calendar.YEAR);
	    // Calendar.MONTH is 0-based, matching the month wheel where index 0 shows 1. The day is
	    // 1-based, so it is reduced by 1 at setCurrentItem.
	    int choiceMonth = c.get(Calendar.MONTH);
	    int choiceDay = c.get(Calendar.DATE);
	    dialog = new Dialog(this);
	    dialog.setCanceledOnTouchOutside(true);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.time_layout_nodate, null);
	    final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
	    final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
	    wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
	    // Cyclic, so scrolling past 2100 wraps back to 1920.
	    wv_year.setCyclic(true);
	    wv_year.setLabel("\u5e74");
	    wv_year.setCurrentItem(choiceYear - START_YEAR);
	
	    final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
	    wv_month.setAdapter(new NumericWheelAdapter(1, 12));
	    wv_month.setCyclic(true);
	    wv_month.setLabel("\u6708");      
	    wv_month.setCurrentItem(choiceMonth);
	
	    final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
	    wv_day.setCyclic(true);
	    //判断大小月及是否闰年,用来确定"日"的数据
	    if (list_big.contains(String.valueOf(choiceMonth + 1)))
	    {
	        wv_day.setAdapter(new NumericWheelAdapter(1, 31));
	    }
	    else if(list_little.contains(String.valueOf(choiceMonth + 1)))
	    {
	        wv_day.setAdapter(new NumericWheelAdapter(1, 30));
	    }
	    else
	    {
	        // Gregorian leap rule: 2000 gets 29 days because it is divisible by 400, 2100 gets 28,
	        // and 2024 gets 29.
	        if ((choiceYear % 4 == 0 && choiceYear % 100 != 0) || choiceYear % 400 == 0)
	            wv_day.setAdapter(new NumericWheelAdapter(1, 29));
	        else
	            wv_day.setAdapter(new NumericWheelAdapter(1, 28));
	    }
	    wv_day.setLabel("\u65e5");
	    wv_day.setCurrentItem(choiceDay-1);

	    getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
	    dateDiscription.setText(" ");
	
	    OnWheelChangedListener yearListener = new OnWheelChangedListener() {
	                @Override
	                public void onChanged(WheelView wheel, int oldValue, int newValue)
	                {
	                    // newValue is the new wheel index, so index 80 gives year_num 2000.
	                    int year_num = newValue + START_YEAR;
	                    //判断大小月及是否闰年,用来确定"日"的数据
	                    if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
	                    {
	                        // A new year changes the day range only for February, but the adapter
	                        // is replaced for every month.
	                        wv_day.setAdapter(new NumericWheelAdapter(1, 31));
	                    }
	                    else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
	                    {
	                        wv_day.setAdapter(new NumericWheelAdapter(1, 30));
	                    }
	                    else
	                    {
	                        if ((year_num % 4 == 0 && year_num % 100 != 0)|| year_num % 400 == 0)
	                            wv_day.setAdapter(new NumericWheelAdapter(1, 29));
	                        else
	                            wv_day.setAdapter(new NumericWheelAdapter(1, 28));
	                    }
	
	                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
	                dateDiscription.setText(" ");
	                }
	    };
	
	    OnWheelChangedListener monthListener = new OnWheelChangedListener() {
	
	                @Override
	                public void onChanged(WheelView wheel, int oldValue, int newValue)
	                {
	                    // Reads the year from the year wheel at 386, because only the month
	                    // changed here.
	                    int month_num = newValue + 1;
	                    //判断大小月及是否闰年,用来确定"日"的数据
	                    if (list_big.contains(String.valueOf(month_num)))
	                    {
	                        wv_day.setAdapter(new NumericWheelAdapter(1, 31));
	                    }
	                    else if (list_little.contains(String.valueOf(month_num)))
	                    {
	                        wv_day.setAdapter(new NumericWheelAdapter(1, 30));
	                    }
	                    else
	                    {
	                        if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
	                            wv_day.setAdapter(new NumericWheelAdapter(1, 29));
	                        else
	                            wv_day.setAdapter(new NumericWheelAdapter(1, 28));
	                    }
	
	                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
	                dateDiscription.setText(" ");
	                }
	    };
	
	    OnWheelChangedListener dayListener = new OnWheelChangedListener() {
	
	                @Override
	                public void onChanged(WheelView wheel, int oldValue, int newValue)
	                {
	                    getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
	                    dateDiscription.setText(" ");
	                }
	    };
	
	    wv_year.addChangingListener(yearListener);
	    wv_month.addChangingListener(monthListener);
	    wv_day.addChangingListener(dayListener);
	    // Sizes come from dimension resources and are written into the wheels' public fields. The
	    // last and label sizes both use LDate_font_size.
	    int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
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
	
	    Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
	    btn_sure.setOnClickListener(new View.OnClickListener()
	    {
	
	                @Override
	                public void onClick(View v)
	                {
	                    /** 关闭对话框 */
	                	String time = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
	                	dateDiscription.setText(" ");
	                	btn_choose_month.setText(time);
	                	dateQuery = time;
	                    dialog.dismiss();
	                    getData();
	                }
	    });
	
	    Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
	    btn_cancel.setOnClickListener(new View.OnClickListener()
	    {
	
	                @Override
	                public void onClick(View v)
	                {
	                    /** 关闭对话框 */
	                    dialog.dismiss();
	                }
	    });
	
	    dialog.setContentView(view);
	    dialog.show();
	    // Attributes are changed after show(), once the dialog window exists. Removing the decor
	    // padding lets MATCH_PARENT reach the screen edges, and BOTTOM gravity anchors the dialog
	    // there.
	    Window dialogWindow = dialog.getWindow();
	    WindowManager.LayoutParams params = dialogWindow.getAttributes();
	    dialogWindow.setGravity(Gravity.BOTTOM);
	    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
	    //获得窗口属性
	    params = dialogWindow.getAttributes();
	    //设置窗口高度为包裹内容
	    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    //设置窗口宽度为充满全屏
	    params.width = WindowManager.LayoutParams.MATCH_PARENT;
	    dialogWindow.setAttributes(params);
    }
	
	/**
	 * Converts wheel indices to text. Year is the index plus START_YEAR and month is the index
	 * plus 1, padded to two digits. With isShowWeek the day's weekday is appended. Example: (80,
	 * 2, 4, true) gives "2000-03", then the calendar is set to 5 March 2000, which is a Sunday.
	 */
	private String getDateStr(int changeIndexYear,int changeIndexMonth,int changeIndexDay,boolean isShowWeek)
	{
	    DecimalFormat df = new DecimalFormat("00");
	    // START_YEAR + changeIndexYear is summed as ints before any string is joined, so 1920 + 80
	    // gives "2000", not "192080".
	    String time = START_YEAR + changeIndexYear + "-" + df.format(changeIndexMonth + 1);
	    if (!isShowWeek)
	        return time;
	
	    Calendar c = Calendar.getInstance();
	    // Only the date is set, so the time of day stays as now. The day index gets +1 because the
	    // wheel starts at 0.
	    c.set(changeIndexYear + START_YEAR, changeIndexMonth, changeIndexDay + 1);
	    int weekOfYear = c.get(Calendar.DAY_OF_WEEK);
	    // Index 0 is a placeholder because DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
	    // The Sunday in the example above selects index 1.
	    String[] weekDays = { "", "\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db", "\u5468\u4e94", "\u5468\u516d" };
	    if (weekOfYear > 0 && weekOfYear < 8)
	    {
	        time = time + " " + weekDays[weekOfYear];
	    }
	    return time;
	}
	
	
}
