/*
 * Shows a paged list of clock-in anomalies filtered by month and keyword, and lets the user mark
 * an entry as having no anomaly. Each full load goes through getData, which asks
 * /kaoqinErrorListQry for page 0 asynchronously; Ehandler then replaces the shared errorList,
 * stores the paging and date state, and installs the row-click and pull-to-refresh/load-more
 * listeners. Load-more pages arrive in moreHandler and are appended to the same list. A confirmed
 * row is posted to /kaoqinErrorDo, and Shandler reloads the first page on success; showdate writes
 * dateQuery and also triggers a fresh load.
 */
package com.priledor.view.kaoqinmanages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.ErrorItem;
import com.belrara.model.ErrorList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.kaoqinmanages.Adapter.DakaErrorAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener, but its onClick body is empty; each real click is handled by a
 * listener object that is registered on the view directly.
 */
public class DakaErrorActivity extends Activity implements View.OnClickListener{

	private  RadioButton backButton;
	private LinearLayout loadImgLinear;
	private TextView tv_time;     
	private EditText ed_keyword;  
	private ImageView btn_search;  
	private RefreshListView listview;  
	private TextView tv_no_data;
	private DakaErrorAdapter adapter; 
	/**
	 * The same list instance is handed to DakaErrorAdapter, so every handler edits it in place
	 * with clear/addAll and then notifies the adapter, instead of assigning a new list.
	 */
	private List<ErrorItem> errorList;
	private SelfOnlyDialog selfOnlyDialog;
	private Dialog dialog;
	/**
	 * Sent as the month filter on each list request. It starts empty, is set to "yyyy-MM" by the
	 * date picker, and is then overwritten with the value the server echoes back in Ehandler.
	 */
	private String dateQuery="";
	/**
	 * Page number last reported by the server. Ehandler, refreshed and moreHandler all update it,
	 * and more() reads it to work out which page to request next.
	 */
	private int currentPage;   
	/**
	 * Total page count. Only Ehandler sets it, so a pull-to-refresh or a load-more does not change
	 * it.
	 */
	private int pageCount;   
	/**
	 * Lowest year on the year wheel. A wheel index plus START_YEAR gives the calendar year, so
	 * index 104 means 2024.
	 */
	private static int START_YEAR = 1920;
    private static int END_YEAR = 2100;
	
	
	/**
	 * Reloads the first page each time the screen returns to the foreground. On first launch this
	 * runs after onCreate, so initUI has already bound the views that getData reads.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only install its layout afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_daka_error);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);  
		// The back button and title live in the custom title layout, so they are looked up through
		// the window rather than the content view.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title=(TextView)getWindow().findViewById(R.id.top_title);
		title.setText("打卡异常");
		
		initUI();
	}

	private void initUI() {
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
		tv_time=(TextView) findViewById(R.id.tv_time);
		ed_keyword=(EditText) findViewById(R.id.ed_keyword);
		btn_search=(ImageView) findViewById(R.id.btn_search);
		listview=(RefreshListView) findViewById(R.id.listview);
		tv_no_data=(TextView) findViewById(R.id.tv_no_data);
		
		errorList=new ArrayList<ErrorItem>();
		// The adapter is not attached to the list view here; Ehandler attaches it only after a
		// response comes back with a non-null list.
		adapter=new DakaErrorAdapter(this, errorList);
		
		tv_time.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	showdate();
            }  
        }); 
		
		btn_search.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	getData(); 
            }  
        });
		
		
	}
	
	/**
	 * The loading indicator is shown here and hidden in Ehandler. Every call restarts at page 0
	 * with 20 rows, using the current dateQuery and the trimmed keyword text.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", dateQuery);
		params.put("keyword", ed_keyword.getText().toString().trim());
		params.put("currentPage", "0");
		params.put("pageSize", "20");

		new AsyncHttpHelper<ErrorList>(DakaErrorActivity.this, Ehandler, "/kaoqinErrorListQry", ErrorList.class, params)
				.doGet();
	}
	
	/**
	 * 打卡异常列表处理
	 */
	private Handler Ehandler = new Handler() {

		// Runs for every getData response. On failure it passes the raw errorNum to alarmError,
		// which shows nothing for codes other than 3 and 4. On success it replaces the list and
		// sets up the click and refresh listeners again.
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bu = msg.getData();
			ErrorList errorject = (ErrorList) bu.getSerializable("result");
			if (errorject == null) {
				int errorCode = bu.getInt("errorNum");
				String errorMsg = bu.getString("msg");
				alarmError(errorCode, errorMsg);
				return;
			}
			// Stores the server's paging and date echo; the refresh and load-more callbacks below
			// build their next requests from these fields.
			currentPage=errorject.getCurrentPage();
			pageCount=errorject.getPageCount();
			dateQuery=errorject.getDateQuery();
			//清空刷新前的数据
			if (errorList != null) {
				errorList.clear();
			}
			
			// A null list switches to the empty-state text. A non-null but empty list keeps the
			// list view visible with no rows.
			if(errorject.getErrorList()!=null){
				listview.setVisibility(View.VISIBLE);
				tv_no_data.setVisibility(View.GONE);
				List<ErrorItem> errorList1=errorject.getErrorList();
				errorList.addAll(errorList1);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();	
			}else{
				listview.setVisibility(View.GONE);
				tv_no_data.setVisibility(View.VISIBLE);
			}
			
			//点击后弹出确认框，确认后提交无异常处理
			adapter.setOperErrorClick(new DakaErrorAdapter.OperErrorClick() {
				
				// The dataId is captured as final so the confirm callback can pass it to Submit
				// with type 1 after the dialog closes.
				public void click(View v, final ErrorItem item) {
					final long dataId=item.getDataId();
					final SelfDialog selfDialog = new SelfDialog(DakaErrorActivity.this);
					selfDialog.setTitle("提示");
					selfDialog.setMessage("确定本员工本日打卡无异常吗？");
					selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							Submit(1, dataId);
							selfDialog.dismiss();
						}
					});
					selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							selfDialog.dismiss();
						}
					});
					selfDialog.show();
				}
			});
			
			//下拉刷新
			listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				// Makes a blocking HttpHelper call with symbol 1 and returns the raw response text
				// for refreshed to parse. When the body is exactly "login", it prepares a Looper
				// on the current thread and hands this activity to LoginHandler before looping.
				public Object refreshing() {	//更新数据
					Map<String, String> params = new HashMap<String, String>();
					params.put("dateQuery", dateQuery);
					params.put("currentPage", "0");
					params.put("keyword", ed_keyword.getText().toString().trim());
					params.put("symbol", "1");
					params.put("pageSize", "20");
					
					String errorJ = HttpHelper.getInstance().doGet("/kaoqinErrorListQry", params);
					
					if("login".equals(errorJ)){
						Looper.prepare();
						LoginHandler lh = new LoginHandler();
						LoginHandler.activity = DakaErrorActivity.this;
						lh.obtainMessage().sendToTarget();
						Looper.loop();
					}
					
					return errorJ;
				}

				// A null parse result, or any code other than "000000", leaves the existing rows
				// untouched; a non-success code is shown through DialogUtil. On success the rows
				// are replaced and only currentPage is updated.
				public void refreshed(Object result) {
					String errorJ = (String) result;
					JsonDataParser<ErrorList> errorParse = new JsonDataParser<ErrorList>();
					ErrorList errorJect = errorParse.parse(errorJ, ErrorList.class);
					
					if(errorJect==null){
						return;
					}
			
					String returnCode = errorJect.getCode();
					if (!("000000").equals(returnCode)) {
						DialogUtil.showDialog(DakaErrorActivity.this, errorJect, false);
						return;
					}
					currentPage=errorJect.getCurrentPage();
					
					List<ErrorItem> errorList1=errorJect.getErrorList();
					if (errorList1 != null) {
					   errorList.clear();
					   errorList.addAll(errorList1);
					   adapter.notifyDataSetChanged();
					}
				}

				// Asks for the page after currentPage with symbol 2, and the first currentPage
				// entry is replaced by the branch below. With currentPage 1 and pageCount 3 it
				// asks for page 2; with currentPage 3 and pageCount 3 it asks for page 4.
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("symbol", "2");
					params.put("dateQuery", dateQuery);
					params.put("currentPage", currentPage+"");
					params.put("keyword", ed_keyword.getText().toString().trim());
					params.put("pageSize", "20");
					if(currentPage>=pageCount){
						params.put("currentPage", (pageCount+1)+"");
					}else{
						params.put("currentPage", (currentPage+1)+"");
					}
					
					
					// The reply goes to moreHandler, not Ehandler, so the rows are appended and
					// the listeners are not installed again.
					new AsyncHttpHelper<ErrorList>(DakaErrorActivity.this,moreHandler,
							"/kaoqinErrorListQry",ErrorList.class, params).doGet();
				}
			});
		}
	};
	
	/**
	 * Handles load-more replies. It never touches the loading indicator or the empty-state view,
	 * and it calls finishFootView on both the error path and the success path.
	 */
	private Handler moreHandler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Bundle bu = msg.getData();
			ErrorList errorJect = (ErrorList) bu.getSerializable("result");
			if(errorJect==null){
				int errorCode=bu.getInt("errorNum");
				String errorMsg =bu.getString("msg");
				alarmError(errorCode,errorMsg);
				listview.finishFootView();
				return;
			}
			// currentPage is updated even when the page comes back empty, so the next load-more
			// moves on from the page the server reported.
			currentPage=errorJect.getCurrentPage();
			// New rows are appended, never replacing earlier pages. The footer is released on
			// both a successful response and an error.
			if (errorJect.getErrorList() != null && errorJect.getErrorList().size() > 0) {
				errorList.addAll(errorJect.getErrorList());
				adapter.notifyDataSetChanged();
			}
			listview.finishFootView();
		}
	};
	
	
	
	/*********************************数据请求处理完成**********************************************/
	
	
	
	//打卡异常处理提交
	private boolean Submit(int i, long dataId) {
		// Shows the loading indicator, which Shandler hides. The type and dataId go out as strings
		// in a POST, and the boolean result is always false.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", i+"");
		params.put("dataId", dataId+"");
		
		new AsyncHttpHelper<Empty_>(DakaErrorActivity.this,Shandler,"/kaoqinErrorDo",Empty_.class,params).doPost();
		return false;
	}
	
	private Handler Shandler = new Handler(){

		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bu = msg.getData();
			Empty_ emptyObject = (Empty_) bu.getSerializable("result");
			if(emptyObject==null){
				int errorNum = bu.getInt("errorNum");
				String errorMsg =bu.getString("msg");
				// Code 4 (login expired) leads to the login screen; every other failure is shown
				// as code 3, a plain dialog.
				alarmError(errorNum == 4 ? 4 : 3,errorMsg);
				return ;
			}
			Toast.makeText(DakaErrorActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
			// After a successful submit the first page is fetched again, so the handled row drops
			// out of view if the server no longer lists it.
			getData();
		}
		
	};
	
	/***********************************错误提示框*******************************************/
	public void alarmError(int errorCode, String message) {
		// Only codes 3 and 4 produce a dialog. For code 4, pressing the button also opens
		// LoginActivity after the dialog is dismissed.
		if (errorCode == 3) {
			/** 功能提示框 **/
			selfOnlyDialog = new SelfOnlyDialog(DakaErrorActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			
		} else if (errorCode == 4) {
			selfOnlyDialog = new SelfOnlyDialog(DakaErrorActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent it = new Intent(DakaErrorActivity.this,LoginActivity.class);
					startActivity(it);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	
	/****************************** 日期选择开始＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊*/
	private void showdate() {
		// The picker starts on today's date. Calendar.MONTH is zero-based, which matches the month
		// wheel index, and the day index is day minus 1.
		Calendar calendar = Calendar.getInstance(); 
        int year = calendar.get(Calendar.YEAR);  
        int month = calendar.get(Calendar.MONTH);  
        int day = calendar.get(Calendar.DAY_OF_MONTH) ;  
        final String months[]={"1","3","5","7","8","10","12"};  
        final  String  month_s[]={"4","6","9","11"};  
        // These lists hold 1-based month numbers, so each check below adds 1 to the zero-based
        // month. February is the only month in neither list.
        final List<String> list_big = Arrays.asList(months);  
        final List<String> list_little = Arrays.asList(month_s);  
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.time_layout_nodate, null);
	    final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
	    final WheelView wv_year = (WheelView) view.findViewById(R.id.year);  
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据  
        wv_year.setCyclic(true);// 可循环滚动  
        wv_year.setLabel("年");// 添加文字  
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
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))  
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));  
            else  
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));  
        }  
        wv_day.setLabel("日");  
        wv_day.setCurrentItem(day - 1);  
        
        // Called for display with the weekday suffix, but the returned text is not used.
        // dateDiscription is always set to a single space.
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
		dateDiscription.setText(" ");
        
        
        // Changing the year only matters for February, where the leap check uses the new year
        // (newValue + START_YEAR). Every other month keeps its fixed length.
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
                
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }  
        };  
        // The month wheel's new index plus 1 chooses the day count. For February, leap status
        // comes from the year wheel's current index.
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {  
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
                
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }  
        };  
        
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {  
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }  
        };  
       
        wv_year.addChangingListener(wheelListener_year);  
        wv_month.addChangingListener(wheelListener_month);  
        wv_day.addChangingListener(wheelListener_day);  
  
        // 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)  
        int textSize = (int) (getResources().getDimension(R.dimen.cDate_font_size));  
        // Text sizes come from dimension resources and are written straight into public WheelView
        // fields; the label size reuses the LDate_font_size dimension.
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;  
        wv_year.CURRENT_TEXT_SIZE = textSize;
        
        int textSizeNext = (int) (getResources().getDimension(R.dimen.nDate_font_size));  
        wv_day.NEXT_TEXT_SIZE = textSizeNext;  
        wv_month.NEXT_TEXT_SIZE = textSizeNext;  
        wv_year.NEXT_TEXT_SIZE = textSizeNext;
        
        int textSizeLast = (int) (getResources().getDimension(R.dimen.LDate_font_size));
        wv_day.LAST_TEXT_SIZE = textSizeLast;  
        wv_month.LAST_TEXT_SIZE = textSizeLast;  
        wv_year.LAST_TEXT_SIZE = textSizeLast;
        
        int labelSize = (int) (getResources().getDimension(R.dimen.LDate_font_size));  
        wv_day.LABEL_SIZE = labelSize;  
        wv_month.LABEL_SIZE = labelSize;  
        wv_year.LABEL_SIZE = labelSize;
        
        Button sure = (Button) view.findViewById(R.id.btn_datetime_sure);  
        Button cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);  
  
        // 确定  
        sure.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	// Called with isDisplay false, so the result is only "yyyy-MM" with no day or
            	// weekday. The picked day therefore has no effect on dateQuery.
            	String returnTime = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
            	dateDiscription.setText(" ");
            	tv_time.setText(returnTime);
            	
            	dateQuery=returnTime;
            	dialog.dismiss();
            	getData();
            }  
        });  
        // 取消  
        cancel.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                dialog.dismiss();  
            }  
        });  
        // 设置dialog  
        dialog.setContentView(view);  
        dialog.show();  

        // 获取Diglog布局参数指定底部全宽显示  
        Window win = dialog.getWindow();  
        win.setGravity(Gravity.BOTTOM);  
        win.getDecorView().setPadding(0, 0, 0, 0);  
        WindowManager.LayoutParams lp = win.getAttributes();  
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;  
        win.setAttributes(lp);  
  
	}
	
	//wheelView的内容转为String类型的时间
	private String getDateStr(int yearIndex, int monthIndex, int dayIndex, boolean isDisplay) {
		 // The year is START_YEAR plus the index, and the month is zero-padded. Year index 104
		 // with month index 2 gives "2024-03"; with isDisplay and day index 14 it adds " 周五",
		 // since March 15 2024 is a Friday.
		 DecimalFormat df = new DecimalFormat("00");  
	    
	    String returnTime = (START_YEAR + yearIndex) + "-" + df.format(monthIndex + 1);
	    if(!isDisplay) return returnTime;
		Calendar cal = Calendar.getInstance();
		cal.set(START_YEAR + yearIndex, monthIndex, dayIndex+1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The array's empty first slot makes
		// that value usable directly as the index.
		int week = cal.get(Calendar.DAY_OF_WEEK);
		String[] aa = {"","周日","周一","周二","周三","周四","周五","周六"};
		if(week > 0 && week < 8){
			returnTime = returnTime + " " +  aa[week];
		}
		return returnTime;
	}

	//返回上一页
	private View.OnClickListener backPage = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Closes only this screen and goes back to whatever is beneath it on the back stack.
			finish();
		}
		
	};
	
	
	@Override
	public void onClick(View v) {
		
		
	}

}
