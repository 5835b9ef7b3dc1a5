/*
 * Shows one department's detail screen. On creation it reads deptId from the launching Intent and
 * calls getData, which shows the loading strip and sends deptId, dateQuery and changeType to the
 * server. handler then fills the header counts, the shift list, the record list and the avatar
 * from the returned FactNameItem, or shows an error dialog. The up and down arrows resend the
 * current dateQuery with changeType -1 or 1, and the month label opens a bottom wheel dialog whose
 * confirm button replaces dateQuery directly. dateQuery, changeType and isAllowClick are shared
 * state that each successful response rewrites, and both child screens receive the dateQuery
 * current at click time.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.BanciItem;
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

public class DeptDetailsActivity extends Activity implements OnClickListener{
    private RadioButton backButton;
    private LinearLayout loadImgLinear;
    
    private ImageView btn_up,btn_down;
    
    private ImageView img_avatar;
    private TextView tv_real_name,tv_zhenggai_count,tv_tousu_count,tv_dept_name,tv_month,btn_more;
    
    private ListView4ScrollView lv_record,lv_banci_details;
    private DeptDetailsAdapter adapter;
    private BanCiDetailsAdapter banCiDetailsAdapter;
    private List<DynamicItem> dataList;
    private List<BanciItem> banciList;
    
    private TextView tv_no_data;
    
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Copied from each successful response. btn_down only sends a request while this is 1, and
     * handler hides that button while it is 0.
     */
    private int isAllowClick = 0;
    /**
     * Read from the launch Intent's "deptId" extra, defaulting to 0 when the extra is missing; it
     * is sent with every request and passed on to MoreActivity.
     */
    private long deptId = 0;
    /**
     * Replaced by the date in each successful response or by the date picker's confirm button, and
     * sent back with every request.
     */
    private String dateQuery = "";
    /**
     * Set to 0 for a plain query, -1 by btn_up and 1 by btn_down. handler resets it to 0 on each
     * successful response, so a later plain request does not repeat the step; a failed response
     * leaves it unchanged.
     */
    private int changeType = 0;
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature must be requested before setContentView, and setFeatureInt can
        // only apply the title layout once content is set, so these three calls must keep this
        // order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_dept_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("项目详情");
        
        // initUI must run before loading, because getData shows loadImgLinear and handler writes
        // to views that initUI looks up.
        initUI();
        loading();
    }
    
    private void loading() {
        // Without extras there is no department to show, so the screen closes before any request
        // is sent.
        if(getIntent().getExtras() == null){
            finish();
            return;
        }
        deptId = getIntent().getLongExtra("deptId", 0);
        
        getData();
    }
    
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_zhenggai_count = (TextView) findViewById(R.id.tv_zhenggai_count);
        tv_tousu_count = (TextView) findViewById(R.id.tv_tousu_count);
        tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
        tv_month = (TextView) findViewById(R.id.tv_month);
        btn_more = (TextView) findViewById(R.id.btn_more);
        lv_record = (ListView4ScrollView) findViewById(R.id.lv_record);
        lv_banci_details = (ListView4ScrollView) findViewById(R.id.lv_banci_details);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        // The adapters keep references to these same list objects. handler refills them in place
        // and calls notifyDataSetChanged, so replacing these lists would disconnect the adapters.
        banciList = new ArrayList<BanciItem>();
        banCiDetailsAdapter = new BanCiDetailsAdapter(DeptDetailsActivity.this, banciList);
        dataList = new ArrayList<DynamicItem>();
        adapter = new DeptDetailsAdapter(DeptDetailsActivity.this, dataList);
        
        // Passes the deptId and dateQuery held at the moment of the click, so MoreActivity matches
        // the period currently on screen.
        btn_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeptDetailsActivity.this,MoreActivity.class);
                intent.putExtra("deptId", deptId);
                intent.putExtra("dateQuery", dateQuery);
                startActivity(intent);
            }
        });
        
        btn_up = (ImageView) findViewById(R.id.btn_up);
        btn_down = (ImageView) findViewById(R.id.btn_down);
        btn_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps from the current dateQuery. Unlike btn_down, this arrow is not gated by
                // isAllowClick.
                changeType = -1;
                getData();
            }
        });
        tv_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showdate();
            }
        });
        btn_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored unless the last successful response set isAllowClick to 1.
                if(isAllowClick == 1){
                	changeType = 1;
                    getData();
                }
            }
        });
    }
    
    /**
     * Receives the outcome of getData as a Bundle: "result" holds a FactNameItem on success, or is
     * null with "errorNum" and "msg" describing the failure.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The loading strip is hidden first, so it disappears on error as well as on success.
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            FactNameItem item = (FactNameItem) b.getSerializable("result");
            if (item == null) {
                int errorNum = b.getInt("errorNum");
                String msg1 = b.getString("msg");
                alarmError(errorNum, msg1);
                return;
            }
            
            tv_real_name.setText(item.getRealName());
            tv_zhenggai_count.setText(item.getSum1()+"");
            tv_tousu_count.setText(item.getSum2()+"");
            tv_dept_name.setText(item.getDeptName());
            // Adopts the server's date as the base for the next request and clears changeType, so
            // a step taken by an arrow is not repeated by the next plain request.
            dateQuery = item.getDateQuery();
            changeType = 0;
            tv_month.setText(item.getDateShow());
            
            isAllowClick = item.getIsAllowClick();
            if(isAllowClick == 0){
                btn_down.setVisibility(View.GONE);
            }else{
                btn_down.setVisibility(View.VISIBLE);
            }
            
            // An isLook of 0 hides the shift list, but the list is still refilled below.
            if(item.getIsLook() == 0){
                lv_banci_details.setVisibility(View.GONE);
            }else{
                lv_banci_details.setVisibility(View.VISIBLE);
            }
            
            // Clearing first keeps one response's shifts from piling onto the previous ones. When
            // the new list is empty the adapter is not set again and the list simply stays empty.
            if(banciList != null){
                banciList.clear();
                banCiDetailsAdapter.notifyDataSetChanged();
            }
            if(item.getBanciList().size() > 0){
                banciList.addAll(item.getBanciList());
                lv_banci_details.setAdapter(banCiDetailsAdapter);
                banCiDetailsAdapter.notifyDataSetChanged();
            }
            
            // Re-registered on every response. The listener reads the dateQuery field when
            // clicked, so DeptKaoQingDetailsActivity gets the date on screen at that moment,
            // together with the shiftId and deptId the adapter supplies.
            banCiDetailsAdapter.setoperDetailsClick(new BanCiDetailsAdapter.operDetailsClick() {
                @Override
                public void BtnClick(long shiftId,long deptId) {
                    Intent intent = new Intent(DeptDetailsActivity.this, DeptKaoQingDetailsActivity.class);
                    intent.putExtra("shiftId", shiftId);
                    intent.putExtra("deptId", deptId);
                    intent.putExtra("dateQuery", dateQuery);
                    startActivity(intent);
                }
            });
            
            // Emptied on every response. When the response has no records, tv_no_data takes the
            // list's place.
            if(dataList != null){
                dataList.clear();
            }
            if(item.getDataList().size() > 0){
                lv_record.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                dataList.addAll(item.getDataList());
                lv_record.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else{
                lv_record.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            }
            
            // A sex of 1 selects the male placeholder and any other value selects the female one.
            // The placeholder is used while loading, for an empty URL and on failure.
            // RoundedBitmapDisplayer(360) rounds the corners with a 360-pixel radius, and images
            // are cached both in memory and on disk.
            DisplayImageOptions options = null;
            if (item.getSex() == 1) {
                options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man)
                        .showImageForEmptyUri(R.drawable.avatar_man)
                        .showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
                        .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
                        .build();
            } else {
                options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman)
                        .showImageForEmptyUri(R.drawable.avatar_woman)
                        .showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true)
                        .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
                        .build();
            }
            ImageLoader.getInstance().displayImage(item.getAvatarUrl(), img_avatar, options);
        }
    };
    
    /**
     * Shows the loading strip and issues a GET to /xiangmuJiankongDetails with deptId, dateQuery
     * and changeType converted to strings. The outcome arrives in handler.
     */
    private void getData(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("deptId", deptId+"");
        map.put("dateQuery", dateQuery);
        map.put("changeType", changeType+"");
        new AsyncHttpHelper<FactNameItem>(DeptDetailsActivity.this,
                                                  handler,
                                                  "/xiangmuJiankongDetails",
                                                  FactNameItem.class,
                                                  map).doGet();
    }
    
    /**
     * errorNum 3 shows the message with a single confirm button that only closes the dialog.
     * errorNum 4 does the same and then opens LoginActivity. Any other errorNum shows nothing, so
     * the screen keeps its previous content.
     */
    public void alarmError(int errorNum,String msg) {
        if(errorNum == 3){
            selfOnlyDialog = new SelfOnlyDialog(DeptDetailsActivity.this);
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
            selfOnlyDialog = new SelfOnlyDialog(DeptDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(DeptDetailsActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
    
    private OnClickListener backPage = new OnClickListener() {
        public void onClick(View v) {
            finish();
        };
    };

    @Override
    public void onClick(View v) {
        
    }
    
    /** 日期选择 **/
    private Dialog dialog;
    /**
     * Bounds of the year wheel. Wheel index 0 is 1920, so a year's index is the year minus
     * START_YEAR.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    
    /**
     * Builds a yyyy-MM-dd string from wheel indexes. The year is START_YEAR plus yearOffset; month
     * and day are zero-based, so each gets 1 added and DecimalFormat pads it to two digits.
     * Example: offsets 104, 1, 8 give 2024-02-09.
     */
    private String getDateStr(int yearOffset,int monthOffset,int dayOffset,boolean isShowWeek){
        DecimalFormat decimalFormat=new DecimalFormat("00");
    	StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(START_YEAR + yearOffset).append("-");
		sBuffer.append(decimalFormat.format(monthOffset + 1)).append("-");
		sBuffer.append(decimalFormat.format(dayOffset + 1));
		
		if(isShowWeek){
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based like the wheel, so monthOffset is passed unchanged
			// while the day needs the +1.
			calendar.set(START_YEAR + yearOffset, monthOffset, dayOffset + 1);
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			// Index 0 is a filler, because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
			// (Saturday). For 2024-02-09, a Friday, it returns 6 and 周五 is appended.
			String weekDays[]=new String[8];
			weekDays[0]="";
			weekDays[1]="周日";
			weekDays[2]="周一";
			weekDays[3]="周二";
			weekDays[4]="周三";
			weekDays[5]="周四";
			weekDays[6]="周五";
			weekDays[7]="周六";
			if(dayOfWeek>0 && dayOfWeek<8){
				sBuffer.append(" ").append(weekDays[dayOfWeek]);
			}
		}
		
		
		return sBuffer.toString();
    }
    
    /**
     * Opens a bottom dialog of three cyclic wheels set to today's date. Changing the year or month
     * swaps the day wheel's range to 31, 30, 29 or 28 days. Only the confirm button changes
     * dateQuery and reloads the screen.
     */
    private void showdate() {

        Calendar calendar = Calendar.getInstance();
    	final int cur_year=calendar.get(Calendar.YEAR);
    	final int cur_month=calendar.get(Calendar.MONTH);
    	final int cur_day=calendar.get(Calendar.DATE);
    	
    	// Month numbers here are 1-based strings, so every check below compares
    	// String.valueOf(index + 1).
    	String[] big = { "1", "3", "5", "7", "8", "10", "12" }; //大月
    	String[] little = { "4", "6", "9", "11" };//小月
        final List<String> list_big = Arrays.asList(big);
    	final List<String> list_little = Arrays.asList(little);
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateView = inflater.inflate(R.layout.time_layout, null);
        final TextView dateDiscription = (TextView) dateView.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) dateView.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Converts the year to a wheel index in 1920..2100; for example, 2024 becomes index 104.
        wv_year.setCurrentItem(cur_year - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) dateView.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is zero-based, matching the wheel, where index 0 shows month 1.
        wv_month.setCurrentItem(cur_month);

        final WheelView wv_day = (WheelView) dateView.findViewById(R.id.day);
        wv_day.setCyclic(true);
        //判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(cur_month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(cur_month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((cur_year % 4 == 0 && cur_year % 100 != 0) || cur_year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // Calendar.DATE is 1-based, so 1 is subtracted to get the wheel index.
        wv_day.setCurrentItem(cur_day-1);
        
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
        dateDiscription.setText(" ");
        
        
        // Only February depends on the year, but the day range is rebuilt for the current month
        // using the new year, newValue + START_YEAR.
        OnWheelChangedListener dateListener_y = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 判断大小月及是否闰年,用来确定"日"的数据
                int n_year = newValue + START_YEAR;
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
                dateDiscription.setText(" ");
            }
        };
        // Takes the month from newValue and the leap-year check from the year wheel's current
        // item.
        OnWheelChangedListener dateListener_m = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(newValue + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(newValue + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 
                            && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
                dateDiscription.setText(" ");
            }
        };
        OnWheelChangedListener dateListener_d = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
                dateDiscription.setText(" ");
            }
        };
        
        wv_year.addChangingListener(dateListener_y);
        wv_month.addChangingListener(dateListener_m);
        wv_day.addChangingListener(dateListener_d);
        
        // All three wheels share the current, next and last text sizes read from dimension
        // resources. The label size reuses LDate_font_size.
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;
        int nDate = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = nDate;
        wv_month.NEXT_TEXT_SIZE = nDate;
        wv_year.NEXT_TEXT_SIZE = nDate;
        int lDate = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = lDate;
        wv_month.LAST_TEXT_SIZE = lDate;
        wv_year.LAST_TEXT_SIZE = lDate;
        int labelSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = labelSize;
        wv_month.LABEL_SIZE = labelSize;
        wv_year.LABEL_SIZE = labelSize;

        Button btn_sure = (Button) dateView.findViewById(R.id.btn_datetime_sure);
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() drops the current time, so set(year, month, 1) gives the first day of
                // the chosen month and getActualMaximum returns that month's length. The day index
                // is clamped to it: a day index of 30 in April, which has 30 days, becomes 29,
                // giving yyyy-04-30.
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
                int dayIndex = Math.min(wv_day.getCurrentItem(), picked.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                // false omits the weekday. The resulting date becomes both the label and
                // dateQuery, changeType returns to 0, and getData reloads the screen.
                String dateString  = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), dayIndex,false);
                dateDiscription.setText(" ");
                tv_month.setText(dateString);
                dateQuery = dateString;
                changeType = 0;
                dialog.dismiss();
                getData();
            }

        });
        Button btn_cancel = (Button) dateView.findViewById(R.id.btn_datetime_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dateView);
        dialog.show();
        // The window attributes are changed after show, anchoring the dialog to the bottom edge
        // with no decor padding and at full screen width.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

    
    }
}
