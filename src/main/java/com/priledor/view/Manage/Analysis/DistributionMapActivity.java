/*
 * Shows hiring and leaving figures per month as a line chart and a bar chart, plus an age-bucket
 * table, for a department passed in the launching Intent. onCreate binds the views and reads the
 * extras, and getData sends a GET to "/leaveRateAndAgeAnalysis" through AsyncHttpHelper. The
 * result arrives in the Handler field, which redraws only the sections that clickType selects and
 * rebuilds the area popup. The year arrows, the year picker and the area popup all work the same
 * way: they change the shared fields dateQuery, changeType, clickType and dataId, then call
 * getData again.
 */
package com.priledor.view.Manage.Analysis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.AnalysisList;
import com.belrara.model.ManageNameItem;
import com.belrara.model.RankItem;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用工分析
 */
public class DistributionMapActivity extends Activity {
	
	/**
	 * Plots the monthly leave rate (RankItem.getProp) against a Y axis whose top is 100 * scale.
	 */
	private LineChart lineChart;
	
	private SimpleAdapter popAdapter;
	
	private LinearLayout loadImgLinear;
	private TextView tv_dateShow;
	
	private RelativeLayout main_ry;
	
	private PopupWindow popWindow;
	
	private TextView tv_deptName,tv_peopleSum;
	
	/**
	 * Shows the monthly counts of two series, count1 as hires and count2 as leavers, grouped by
	 * month, with the Y axis capped at max.
	 */
	private BarChart barChart;
	/**
	 * Count and percentage cells for the 13 age buckets that the Handler fills by RankItem dataId
	 * 1..13, plus the average-age line.
	 */
	private TextView tv_18_down_num,tv_18_down_prop,tv_18_25_num,tv_18_25_prop,tv_25_30_num,tv_25_30_prop,tv_30_35_num,tv_30_35_prop,tv_35_40_num,tv_35_40_prop,tv_40_45_num,tv_40_45_prop,tv_45_50_num,tv_45_50_prop
	,tv_50_55_num,tv_50_55_prop,tv_55_60_num,tv_55_60_prop,tv_60_65_num,tv_60_65_prop,tv_65_70_num,tv_65_70_prop,tv_70_75_num,tv_70_75_prop,tv_75_more_num,tv_75_more_prop,tv_averageAge;
	
	/**
	 * Areas offered in the popup. Each response replaces this list wholesale, even with null, and
	 * the item click reads from it by position.
	 */
	private List<ManageNameItem> areaList;
	
	/**
	 * Monthly entries for both charts. setData and setBarData read indexes 0..11 directly, so
	 * charts are only drawn from a list of at least 12 entries.
	 */
	private List<RankItem> leaveList;
	
	/**
	 * Age entries from the last response that refreshed the age section. They are matched to table
	 * cells by dataId, not by position.
	 */
	private List<RankItem> ageList;
	
	/**
	 * Project summary block (dept name and headcount). It is visible only when type is not 1.
	 */
	private LinearLayout ly_xiangmu;
	
	private Button confirmButton;        //点击确定按钮
	private Button cancelButton;     //点击取消按钮
	private RadioButton backButton;  //点击返回按钮
	/** 用于详情选择的listView***/
	private ListView4ScrollView popListView;
	/**屏幕宽度*/
	private int screenWidth;
	/**屏幕高度*/
	private int screenHeight;
	
	/**
	 * Step-back and step-forward arrows for the leave section. The right one is hidden when the
	 * response says stepping forward is not allowed.
	 */
	private ImageView btn_left, btn_right;
	
	/**
	 * Area selectors for the leave section and the age section. Which one opened the popup decides
	 * the clickType of the follow-up request.
	 */
	private TextView btn_show_area,btn_show_area_age;

	/**
	 * X-axis labels. Both chart builders index it with i % 12, so month i maps to label i.
	 */
	protected String[] mMonths = new String[] {
	        "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"
	};
	
	/**
	 * Period key sent to the server. After each leave-section response it is replaced by the
	 * server's value, so the arrows always step from the server's notion of the current period.
	 */
	private String dateQuery = "";
	
	/**
	 * Step direction sent with dateQuery: -1 for the left arrow, 1 for the right arrow, 0 to stay
	 * on the period. The Handler resets it to 0 on every successful response, so a later area
	 * selection does not step again.
	 */
	private int changeType = 0;
	private int deptId = 0;
	/**
	 * Which section a request refreshes: 0 for both (first load), 1 for the leave charts only, 2
	 * for the age table only. With 2, getData omits dateQuery and changeType.
	 */
	private int clickType = 0;
	/**
	 * Area id sent to the server. It starts from the Intent extras and is replaced by the area
	 * picked in the popup.
	 */
	private int dataId = 0;
	/**
	 * Multiplier for the line chart's Y-axis top, taken from each leave-section response. For
	 * example, scale 0.5 gives an axis from 0 to 50.
	 */
	private double scale = 1;
	/**
	 * Y-axis top for the bar chart. Each response resets it to 6 and then raises it to the largest
	 * count1 or count2, so small data never gets an axis below 6.
	 */
	private int max = 6;
	
	/**
	 * Mode from the extras. 1 shows the area selectors and the first title; any other value shows
	 * the project summary instead.
	 */
	private int type = 0;
	private String dataName = "";
	
	/**
	 * Popup content, inflated once in initUI and handed to every PopupWindow the Handler creates.
	 */
	private View popView = null;

	/**
	 * Year range of the picker wheel. Wheel index k maps to year START_YEAR + k, so index 0 is
	 * 1920 and index 180 is 2100.
	 */
	private static int START_YEAR = 1920, END_YEAR =2100;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The custom title feature has to be requested before setContentView; the title layout
		// itself is installed right after.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_distributionmap);
		// 设置自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		// 获取返回按钮
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        
        screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）
    	screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    	
        // Views and click listeners are set up before the extras are read, because the extras code
        // writes into btn_show_area and btn_show_area_age.
        initUI();
        initClick();
        
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity closes at once and no request is made.
        if (bundle == null) {
        	finish();
        	return;
        }
        dateQuery = bundle.getString("dateQuery");
        deptId = bundle.getInt("deptId");
        type = bundle.getInt("type");
        dataId = bundle.getInt("dataId");
        dataName = bundle.getString("dataName");
        // The selector labels keep their layout text unless a non-empty dataName was passed.
        if (!TextUtils.isEmpty(dataName)) {
        	btn_show_area.setText(dataName);
        	btn_show_area_age.setText(dataName);
        }
        if (type == 1) {
        	title.setText("用工分析");
        } else {
        	title.setText("项目用工分析");
        }
        
        // The first request runs with clickType 0, so the Handler fills both the leave charts and
        // the age table.
        getData();
	}
	
	/**
	 * Receives AsyncHttpHelper's reply as a Bundle. A serialized AnalysisList under "result" means
	 * success; when it is null, errorNum and msg describe the failure.
	 */
	private Handler Handler = new Handler(){
    	@Override
		public void handleMessage(Message msg) {
    		 // The loading overlay is hidden on both success and failure.
    		 loadImgLinear.setVisibility(View.GONE);
    		
    		 Bundle data = msg.getData();  
    		 AnalysisList analysisList = (AnalysisList)data.getSerializable("result");
    		 if(analysisList!=null){
    			 max = 6;
    			 // The type-based visibility is applied on every response, whatever clickType was.
    			 if (type == 1) {
    				 ly_xiangmu.setVisibility(View.GONE);
    				 //用工概况
    				 btn_show_area.setVisibility(View.VISIBLE);
    				 btn_show_area_age.setVisibility(View.VISIBLE);
    			 } else {
    				 ly_xiangmu.setVisibility(View.VISIBLE);
    				 //项目用工概况
    				 tv_deptName.setText(analysisList.getDeptName());
    				 tv_peopleSum.setText("编制："+analysisList.getPeopleSum());
    				 btn_show_area.setVisibility(View.GONE);
    				 btn_show_area_age.setVisibility(View.GONE);
    			 }
    			 changeType = 0;
    			 // Leave section. It runs for the first load and for arrow, year-picker or
    			 // leave-area requests.
    			 if (clickType == 0 || clickType == 1) {
    				 dateQuery = analysisList.getDateQuery();
    				 tv_dateShow.setText(analysisList.getDateShow());
    				 
    				 // Only the right arrow is toggled. The left arrow stays visible in every
    				 // case.
    				 if (analysisList.getIsAllowClick() == 0) {
    					 btn_right.setVisibility(View.GONE);
    				 } else {
    					 btn_right.setVisibility(View.VISIBLE);
    				 }
    				 
    				 if (leaveList != null) {
    					 leaveList.clear();
    				 }
    				 
    				 scale = analysisList.getScale();
    				 
    				 // With an empty or null leave list neither chart is rebuilt, so the charts
    				 // keep whatever they last showed.
    				 if (analysisList.getLeaveList() != null && analysisList.getLeaveList().size() > 0) {
    					 leaveList.addAll(analysisList.getLeaveList());
    					 
    					 // The line chart is built before the max scan because it does not use
    					 // max. initBarChart must come after the scan, since it sets the axis top
    					 // from max.
    					 initLineChart();
    					 // Example: with entries (count1 3, count2 9) and (12, 2), max goes 6 → 9
    					 // → 12.
    					 for (int i = 0; i<leaveList.size(); i++) {
    			        	if (max < leaveList.get(i).getCount1()) {
    			        		max = leaveList.get(i).getCount1();
    			        	}
    			        	if (max < leaveList.get(i).getCount2()) {
    			        		max = leaveList.get(i).getCount2();
    			        	}
    			         }
    					 initBarChart();
    				 }
    			 }
    			 
    			 // Age section. It runs for the first load and for requests made from the age-area
    			 // selector.
    			 if (clickType == 0 || clickType == 2) {
    				 tv_averageAge.setText("当年平均年龄："+analysisList.getAverageAge());
    				 
    				 if (ageList != null) {
    					 ageList.clear();
    				 }
    				 
    				 if (analysisList.getAgeList() != null && analysisList.getAgeList().size() > 0) {
    					 ageList.addAll(analysisList.getAgeList());
    					 
    					 // Each entry fills the cells of its bucket. A zero count or zero
    					 // proportion blanks that cell instead of showing "0人" or "0%". An entry
    					 // with a dataId outside 1..13 is ignored, and buckets missing from the
    					 // response keep their earlier text. Example: count 5 shows "5人".
    					 for (int i = 0; i<ageList.size(); i++) {
 							if (ageList.get(i).getDataId() == 1) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_18_down_num.setText("");
 								} else {
 									tv_18_down_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_18_down_prop.setText("");
 								} else {
 									tv_18_down_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 2) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_18_25_num.setText("");
 								} else {
 									tv_18_25_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_18_25_prop.setText("");
 								} else {
 									tv_18_25_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 3) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_25_30_num.setText("");
 								} else {
 									tv_25_30_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_25_30_prop.setText("");
 								} else {
 									tv_25_30_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 4) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_30_35_num.setText("");
 								} else {
 									tv_30_35_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_30_35_prop.setText("");
 								} else {
 									tv_30_35_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 5) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_35_40_num.setText("");
 								} else {
 									tv_35_40_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_35_40_prop.setText("");
 								} else {
 									tv_35_40_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 6) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_40_45_num.setText("");
 								} else {
 									tv_40_45_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_40_45_prop.setText("");
 								} else {
 									tv_40_45_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 7) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_45_50_num.setText("");
 								} else {
 									tv_45_50_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_45_50_prop.setText("");
 								} else {
 									tv_45_50_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 8) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_50_55_num.setText("");
 								} else {
 									tv_50_55_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_50_55_prop.setText("");
 								} else {
 									tv_50_55_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 9) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_55_60_num.setText("");
 								} else {
 									tv_55_60_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_55_60_prop.setText("");
 								} else {
 									tv_55_60_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 10) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_60_65_num.setText("");
 								} else {
 									tv_60_65_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_60_65_prop.setText("");
 								} else {
 									tv_60_65_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 11) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_65_70_num.setText("");
 								} else {
 									tv_65_70_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_65_70_prop.setText("");
 								} else {
 									tv_65_70_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 12) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_70_75_num.setText("");
 								} else {
 									tv_70_75_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_70_75_prop.setText("");
 								} else {
 									tv_70_75_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							} else if (ageList.get(i).getDataId() == 13) {
 								if (ageList.get(i).getCount() == 0) {
 									tv_75_more_num.setText("");
 								} else {
 									tv_75_more_num.setText(ageList.get(i).getCount()+"人");
 								}
 								if (ageList.get(i).getProp() == 0) {
 									tv_75_more_prop.setText("");
 								} else {
 									tv_75_more_prop.setText(ageList.get(i).getProp()+"%");
 								}
 							}
 						}
    				 }
    			 }
    			 
    			 // The popup is rebuilt after every successful response, whichever section was
    			 // refreshed.
    			 areaList = analysisList.getAreaList();
                 List<Map<String, Object>> items2 = new ArrayList<Map<String, Object>>(); 
                 if (areaList != null) {
                 	for (int i=0;i<areaList.size();i++) {
                 		ManageNameItem areaItem = areaList.get(i);
     					Map<String,Object> map=new HashMap<String,Object>();  
     					map.put("view1", areaItem.getName());  
     					items2.add(map);
                 	} 
                 }
                 
        		// Example: 5 areas on a 1920-pixel-high screen give a 960-pixel popup; 3 or fewer
        		// areas let it wrap its content.
        		if(areaList != null && areaList.size() > 3) {
        			// A new PopupWindow is created each time around the same popView. setPop
        			// returns early until the first response has created one.
        			popWindow  = new PopupWindow(popView, screenWidth, screenHeight/2);
        		} else {
        			popWindow  = new PopupWindow(popView, screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        		}
                
                // Binds each map's "view1" name to R.id.tv_view in pop_list_item, one row per area
                // in list order.
                popAdapter = new SimpleAdapter(DistributionMapActivity.this,items2,R.layout.pop_list_item,new String[] {"view1"},new int[] { R.id.tv_view }){
                };
                popListView.setAdapter(popAdapter);
                
                // The click keeps the clickType that the opening selector set (1 or 2), so getData
                // refreshes only that section for the chosen dataId.
                popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            		@Override
            		public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
						dataId = areaList.get(i).getDataId();
						if (clickType == 1) {
							btn_show_area.setText(areaList.get(i).getName());
						} else if (clickType == 2) {
							btn_show_area_age.setText(areaList.get(i).getName());
						}
						
            			getData();
						popWindow.dismiss();
						// Restores full window opacity; the OnDismissListener that setPop installs
						// does the same.
						WindowManager.LayoutParams lp=getWindow().getAttributes();
						lp.alpha=1f;
						DistributionMapActivity.this.getWindow().setAttributes(lp);
            		}
                });
    		 } else {
    			 // Failure path: alarmError shows a dialog only for errorNum 3 or 4.
    			 int errorNum = data.getInt("errorNum");
    			 String msg1 = data.getString("msg");
    			 alarmError(errorNum,msg1);
    		 }
    	}
    };
    
    /**
     * Shows the loading overlay and fires an asynchronous GET. Its reply goes to the Handler
     * field, which reads the current clickType, type and lists when it arrives.
     */
    private void getData() {
    	loadImgLinear.setVisibility(View.VISIBLE);
    	Map<String,String> map=new HashMap<String, String>();
    	// Age-only requests (clickType 2) leave out the period parameters; every request carries
    	// deptId, clickType and dataId.
    	if (clickType != 2) {
    		map.put("dateQuery", dateQuery+"");
            map.put("changeType", changeType+"");
    	}
		map.put("deptId", deptId+"");
		map.put("clickType", clickType+"");
		map.put("dataId", dataId+"");

		AsyncHttpHelper<AnalysisList> asyncHttpHelper=new AsyncHttpHelper<AnalysisList>(this, Handler, "/leaveRateAndAgeAnalysis",AnalysisList.class, map);
		asyncHttpHelper.doGet();
		
    }
    
  //设置点击事件
 	private void initClick(){

 		btn_left.setOnClickListener(new View.OnClickListener() {

 			public void onClick(View v) {
 				// The server moves one step back from dateQuery. The response's dateQuery and
 				// dateShow then replace the local ones.
 				clickType = 1;
 				changeType = -1;
 				getData();
 	     	}
 		});
 		
 		tv_dateShow.setOnClickListener(new View.OnClickListener() {

 			public void onClick(View v) {
 				showDateTimePicker();
 	     	}
 		});
 		
 		// Same as the left arrow with step 1. The button is hidden whenever the server reports
 		// getIsAllowClick() == 0.
 		btn_right.setOnClickListener(new View.OnClickListener() {

 			public void onClick(View v) {
 				clickType = 1;
 				changeType = 1;
 				getData();
 	     	}
 		});
 		
 		btn_show_area.setOnClickListener(new View.OnClickListener() {

 			public void onClick(View v) {
 				// clickType is set before the popup opens, so the item click knows to refresh the
 				// leave charts.
 				clickType = 1;
 				setPop();
 	     	}
 		});
 		
 		btn_show_area_age.setOnClickListener(new View.OnClickListener() {

 			public void onClick(View v) {
 				// clickType 2 makes the item click refresh only the age table, without date
 				// parameters.
 				clickType = 2;
 				setPop();
 	     	}
 		});
 	}
 	/**
 	 * Shows the area popup at the bottom of main_ry and dims the activity window to alpha 0.3
 	 * while it is open.
 	 */
 	private void setPop(){
 		if (popWindow == null) {
 			return;
 		}
 		// Focusable lets the popup take touches and key events before the window below it does.
 		popWindow.setFocusable(true);
 		
 		popWindow.setBackgroundDrawable(new   BitmapDrawable());
 		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0); //在底部
 		//设置背景透明度
 		WindowManager.LayoutParams lp=getWindow().getAttributes();
 		lp.alpha=0.3f;
 		getWindow().setAttributes(lp);
 		// Restores alpha 1 however the popup closes. A new listener replaces the old one on each
 		// show.
 		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
	 		public void onDismiss(){
	 			WindowManager.LayoutParams lp=getWindow().getAttributes();
	 			lp.alpha=1f;
	 			getWindow().setAttributes(lp);
	 		}
	 	});
 	}
 	
    /**
     * Binds all views and creates the list fields. The Handler later calls clear() and addAll() on
     * leaveList and ageList, so they have to exist before any response.
     */
    private void initUI(){
    	loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
    	main_ry = (RelativeLayout)findViewById(R.id.main_ry);
    	tv_deptName = (TextView) findViewById(R.id.tv_deptName);
    	tv_peopleSum = (TextView) findViewById(R.id.tv_peopleSum);
    	
    	lineChart = (LineChart) findViewById(R.id.lineChart);
    	barChart = (BarChart)findViewById(R.id.barChart);
    	
    	btn_left = (ImageView) findViewById(R.id.btn_left);
    	tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
		btn_right = (ImageView) findViewById(R.id.btn_right);
		
		btn_show_area = (TextView)findViewById(R.id.btn_show_area);
		btn_show_area_age = (TextView)findViewById(R.id.btn_show_area_age);
		
		tv_18_down_num = (TextView) findViewById(R.id.tv_18_down_num);
    	tv_18_down_prop = (TextView) findViewById(R.id.tv_18_down_prop);
    	tv_18_25_num = (TextView) findViewById(R.id.tv_18_25_num);
    	tv_18_25_prop = (TextView) findViewById(R.id.tv_18_25_prop);
    	tv_25_30_num = (TextView) findViewById(R.id.tv_25_30_num);
    	tv_25_30_prop = (TextView) findViewById(R.id.tv_25_30_prop);
    	tv_30_35_num = (TextView) findViewById(R.id.tv_30_35_num);
    	tv_30_35_prop = (TextView) findViewById(R.id.tv_30_35_prop);
    	tv_35_40_num = (TextView) findViewById(R.id.tv_35_40_num);
    	tv_35_40_prop = (TextView) findViewById(R.id.tv_35_40_prop);
    	tv_40_45_num = (TextView) findViewById(R.id.tv_40_45_num);
    	tv_40_45_prop = (TextView) findViewById(R.id.tv_40_45_prop);
    	tv_45_50_num = (TextView) findViewById(R.id.tv_45_50_num);
    	tv_45_50_prop = (TextView) findViewById(R.id.tv_45_50_prop);
    	tv_50_55_num = (TextView) findViewById(R.id.tv_50_55_num);
    	tv_50_55_prop = (TextView) findViewById(R.id.tv_50_55_prop);
    	tv_55_60_num = (TextView) findViewById(R.id.tv_55_60_num);
    	tv_55_60_prop = (TextView) findViewById(R.id.tv_55_60_prop);
    	tv_60_65_num = (TextView) findViewById(R.id.tv_60_65_num);
    	tv_60_65_prop = (TextView) findViewById(R.id.tv_60_65_prop);
    	tv_65_70_num = (TextView) findViewById(R.id.tv_65_70_num);
    	tv_65_70_prop = (TextView) findViewById(R.id.tv_65_70_prop);
    	tv_70_75_num = (TextView) findViewById(R.id.tv_70_75_num);
    	tv_70_75_prop = (TextView) findViewById(R.id.tv_70_75_prop);
    	tv_75_more_num = (TextView) findViewById(R.id.tv_75_more_num);
    	tv_75_more_prop = (TextView) findViewById(R.id.tv_75_more_prop);
    	
    	tv_averageAge = (TextView) findViewById(R.id.tv_averageAge);
    	
    	ly_xiangmu = (LinearLayout) findViewById(R.id.ly_xiangmu);
    	tv_deptName = (TextView) findViewById(R.id.tv_deptName);
    	tv_deptName = (TextView) findViewById(R.id.tv_deptName);
    	
    	areaList = new ArrayList<ManageNameItem>();
    	leaveList = new ArrayList<RankItem>();
    	ageList = new ArrayList<RankItem>();
		
		/** 下拉选择框***/
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup,null);
		
		popListView = (ListView4ScrollView)popView.findViewById(R.id.listview_pop);
		
		confirmButton = (Button) popView.findViewById(R.id.v);
		
		// The popup's two buttons can only be pressed while it is showing, so popWindow is already
		// set by then. Both just close it; the selection itself happens in the item click.
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp=getWindow().getAttributes();
				lp.alpha=1f;
				DistributionMapActivity.this.getWindow().setAttributes(lp);
			}
			
		});

		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp=getWindow().getAttributes();
				lp.alpha=1f;
				DistributionMapActivity.this.getWindow().setAttributes(lp);
			}
			
		});
    }
    
    /**
     * 入职、离职数量 图表
     **/
	private void initBarChart() {
		barChart.setDescription("");
		barChart.setNoDataTextDescription("暂无数据");

		// 如果启用，则在每个条形体上方的整数值会被绘制
		barChart.setDrawValueAboveBar(true);

		// 如果禁用，则缩放触摸所能在X轴和Y轴独立
		barChart.setPinchZoom(false);

		// 图表底部的额外偏移量
		barChart.setExtraBottomOffset(12);
		
		// 背景阴影
		barChart.setDrawBarShadow(false);
		barChart.setDrawGridBackground(false);
		barChart.setScaleYEnabled(false);  //Y轴放大功能禁用
		barChart.setDoubleTapToZoomEnabled(false);//双击缩放禁用
		
		barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显示在底部

		// The legend is turned off here, so the position, size, form and wrap settings below it do
		// not show.
		Legend legend = barChart.getLegend();//设置比例图标示
		legend.setEnabled(false);
		legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
		legend.setTextSize(10f);
		legend.setFormSize(10f);
		legend.setForm(Legend.LegendForm.CIRCLE);
		legend.setWordWrapEnabled(true);
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

		XAxis xAxis = barChart.getXAxis();//X轴设置
		
		xAxis.setLabelRotationAngle(0f);// 横坐标字体水平
		xAxis.setDrawGridLines(false);// X坐标轴垂直于横轴的网格线

		/** Y轴设置**/
		YAxis leftAxis = barChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);//Y坐标轴平行于横轴的网格线
		leftAxis.setSpaceTop(30f);   // 顶部空间填充（百分比），防止最大值贴近屏幕顶端
		leftAxis.setAxisMinValue(0f);
		// Uses the max from the Handler's scan, e.g. 12 in the earlier example, above a fixed
		// floor of 0.
		leftAxis.setAxisMaxValue(max);//Y轴最大值

		barChart.getAxisRight().setEnabled(false);//禁用右边的轴线
		
		setBarData(12);//数据范围
	}
	
	/**
	 * Builds two grouped datasets from leaveList, hires from getCount1 and leavers from getCount2,
	 * at x index i for month label i. leaveList must hold at least count entries.
	 */
	private void setBarData(int count) {
		
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i< count; i++) {
			xVals.add(mMonths[i % mMonths.length]);
		}
		
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < count; i++) {
			yVals1.add(new BarEntry((float)leaveList.get(i).getCount1(), i));
		}
		
		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
		for (int i = 0; i < count; i++) {
			yVals2.add(new BarEntry((float)leaveList.get(i).getCount2(), i));
		}
		
		BarDataSet set1 = new BarDataSet(yVals1, "入职");
		
		set1.setColor(Color.parseColor("#30349A3B"));
		set1.setHighlightEnabled(false);
		
		BarDataSet set2 = new BarDataSet(yVals2, "离职");
		set2.setColor(Color.parseColor("#30E14DB2"));
		set2.setHighlightEnabled(false);
		
		ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
		dataSets.add(set1);
		dataSets.add(set2);

		// Both datasets share the same month labels, so the chart draws one hire bar and one
		// leaver bar per month.
		BarData data = new BarData(xVals, dataSets);
		
		data.setValueFormatter(new CustomerValueFormatter());

		data.setDrawValues(true);//数据是否展示
		data.setValueTextColor(getResources().getColor(R.color.menu_color));//字体颜色
		data.setValueTextSize(10f);
		
		// 组间宽度
		data.setGroupSpace(20f);

		// Setting data replaces any earlier chart data, then both axes animate in over 800 ms.
		barChart.setData(data);
		barChart.animateXY(800, 800);

		barChart.setVisibleXRangeMaximum(28f);
		barChart.invalidate();
	}
    
    /**
     * 离职率 图表
     */
    private void initLineChart() {
    	
		/** 不能拖动和缩放**/
		lineChart.setDragEnabled(false);
		lineChart.setScaleEnabled(false);
		
		lineChart.setDescription("");
		lineChart.setNoDataTextDescription("暂无数据");

		lineChart.setDrawGridBackground(false);

		/**设置X轴*/
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		
		xAxis.setDrawGridLines(false);
		xAxis.setEnabled(true);//启用轴

		xAxis.setTextColor(getResources().getColor(R.color.black1));//X轴字体颜色
		xAxis.setTextSize(10f); //设置X轴字体大小
		
		// Example: scale 1 gives a Y top of 100, and scale 0.2 gives 20.
		float bottenValue = (float)(100*scale);

		/**设置Y轴*/
		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setAxisMinValue(0f);
		leftAxis.setAxisMaxValue(bottenValue);
		leftAxis.setDrawGridLines(false);
		leftAxis.setEnabled(true);//启用轴

		lineChart.getAxisRight().setEnabled(false);

		setData(12, bottenValue);//数据范围

		lineChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);//动画效果
		lineChart.getLegend().setEnabled(false);
	}
	
	/**
	 * Plots getProp for indexes 0..count-1 of leaveList against the month labels. The range
	 * argument is passed in but the points do not use it.
	 */
	private void setData(int count, float range) {

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < count; i++) {
			xVals.add(mMonths[i % mMonths.length]);
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			yVals.add(new Entry((float) leaveList.get(i).getProp(), i));
		}
		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(yVals, "离职率");
		
		set1.setCircleRadius(3f);//坐标点的大小
		set1.setValueTextSize(9f);//坐标点字体的大小
		
		set1.setDrawFilled(true);
		set1.setColor(Color.parseColor("#2ea9e9"));
		set1.setDrawCircleHole(true);
		set1.setCircleColor(Color.parseColor("#2ea9e9"));
		set1.setLineWidth(1f);//折线的线条宽度
		
		if (Utils.getSDKInt() >= 18) {
			// fill drawable only supported on api level 18 and above
			set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_red));
		} else {
			set1.setFillColor(Color.BLACK);
		}
		
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(set1);

		LineData lineData = new LineData(xVals, dataSets);

		lineData.setValueTextColor(getResources().getColor(R.color.cheng));//字体颜色
		
		lineData.setValueFormatter(new CustomerPercentFormatter(lineData));//数值百分比转换
		// set data
		lineChart.setData(lineData);
		// Setting the minimum and maximum to the same 12 keeps exactly the 12 months in view.
		lineChart.setVisibleXRangeMinimum(12f);//设置可见条目个数
		lineChart.setVisibleXRangeMaximum(12f);//设置可见条目个数
	}
    
    @Override
    protected void onResume() {
	    super.onResume();
	}

    private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			 // Only this activity is closed; nothing else is cleared.
			 DistributionMapActivity.this.finish();
		}
	};
	
	/**
	 * 对接口错误消息进行 判讯并弹窗
	 */
	public void alarmError(int errorNum,String errorMessage){
		if(errorNum == 3){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(DistributionMapActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			
		}else if(errorNum==4){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(DistributionMapActivity.this);
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// 跳转到登录页
							Intent intent =  new Intent(DistributionMapActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * 显示滚动条件的datetimepicker
	 */
	private void showDateTimePicker() {
		int cur_year = Calendar.getInstance().get(Calendar.YEAR);
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout_nian, null);
		TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// Example: if the current year is 100 years after START_YEAR, the wheel starts at index
		// 100.
		wv_year.setCurrentItem(cur_year - START_YEAR);

		// 此监听器未注册到滚轮上
		OnWheelChangedListener listener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(), true);
			}
		};

		// 根据屏幕密度来指定选择器字体的大小
		int textSize = 0;
		// The wheel's text sizes come from dimension resources, so they follow screen density. The
		// label size reuses the LDate size.
		textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
		wv_year.CURRENT_TEXT_SIZE = textSize;

		textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_year.NEXT_TEXT_SIZE = textSize;

		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_year.LAST_TEXT_SIZE = textSize;

		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_year.LABEL_SIZE = textSize;

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		
		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String time = getDateStr(wv_year.getCurrentItem(), false);

				dateDiscription.setText("选择年份");
				// The label is set straight away; the response's dateShow then overwrites it.
				tv_dateShow.setText(time + "年");
				
				clickType = 1;
				changeType = 0;
				// changeType 0 makes the server return the chosen year as is, instead of stepping
				// from it.
				dateQuery = time;
				getData();
				
				dialog.dismiss();
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		// The window is adjusted after show() to bottom gravity, zero decor padding and full
		// width, so the dialog sits along the bottom edge.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

	}
	/**
	 * 获取最终选择的时间
	 */
	private String getDateStr(int currentItem, boolean sett) {
		DecimalFormat df = new DecimalFormat("00");
		// 获得年份
		int year_num = currentItem + START_YEAR;
		return String.valueOf(year_num);
	}
}
