/*
 * Shows a year of satisfaction-survey results as a twelve-bar chart with a list of survey items
 * below it, and lets the user step between years or tap a bar to list one month. onResume calls
 * getData, and its response goes to handler. handler fills the pending count, the year label, the
 * chart from topicArr and the list. The up and down buttons repeat that request with a shift in
 * changeType. A bar tap builds a month query in onValueSelected and sends it through getMData to
 * Mhandler, which refreshes only the list. Both handlers refill the single manyiduList bound to
 * adapter, and failed requests go to alarmError.
 */
package com.cyvirex.myd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.ManyiduItem;
import com.belrara.model.ManyiduList;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 满意度调查 （柱形图）
 */
public class MYDActivity extends Activity implements OnChartValueSelectedListener {
	private BarChart mBarChart;
	private int type=1;//type: 1:年  2：一年的某一月
	/**
	 * Sent with every request: the up button sends -1, the down button sends 1, and onResume and
	 * bar taps send 0.
	 */
	private int changeType=0;//是否年的切换   1上  -1下
	/**
	 * Copied from each year response; the down button acts only while this is 1, and handler
	 * colours btn_down to match.
	 */
	private int isAlloClick=0;//是否可以向下切换（下一年是否有数据）
	/**
	 * Per-month values from the last year response; setData reads index i as the bar for month
	 * i+1.
	 */
	float sum1[] = null;
	String[] monthNames = new String[] { "1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月" };
	private TextView btn_down,btn_up, tv_count, tv_year,tv_dai;
	private LinearLayout ly_manage;
	private MYDMonthAdapter adapter;
	private ListView myd_listview;
	private LinearLayout loadImgLinear;
	private TextView topTitle;
	private RadioButton backButton;
	private LinearLayout ly_nodata;
	private TextView tv_nodata;
	private ImageView img_no;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Created once in initUI and handed to the adapter, so the handlers clear and refill it
	 * instead of replacing it, and item clicks index into it by position.
	 */
	private List<ManyiduItem> manyiduList = null;
	/**
	 * Empty on the first request and then replaced by the server's dateQuery after each year
	 * response, so later shifts and bar taps count from the year on screen.
	 */
	private String YdateQuery="";
	/**
	 * Built in onValueSelected as YdateQuery plus a two-digit month.
	 */
	private String MdateQuery="";
	
	/**
	 * 请求数据  (展示)
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting here makes a return to this screen reload the shown year rather than repeat
		// the last up or down shift.
		changeType=0;
		getData();
	}
	

	/**
	 * 加载数据
	 */
	private void getData() {
		// The loading panel stays visible until a handler hides it, on success and on error alike.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", "" + YdateQuery);
		params.put("changeType", ""+changeType);
		params.put("type", "1");
		AsyncHttpHelper<ManyiduList> requestData = new AsyncHttpHelper<ManyiduList>(
				this, handler, "/manyiduQry", ManyiduList.class, params);
		requestData.doGet();
	}

	/**
	 * 数据获取
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			ManyiduList result = (ManyiduList) data.getSerializable("result");
			// With no result, only the error dialog runs; the list, chart and labels keep their
			// previous contents.
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum,errorMsg);
				return;
			} 
			isAlloClick=result.getIsAlloClick();
			if(result.getIsAlloClick()==1){
				btn_down.setTextColor(getResources().getColor(R.color.biaotilan));
			}else{
				btn_down.setTextColor(getResources().getColor(R.color.menu_color));
			}
			// A zero pending count hides both the number and its label.
			if(result.getWdMyd()==0){
				tv_count.setVisibility(View.GONE);
				tv_dai.setVisibility(View.GONE);
			}else{
				tv_dai.setVisibility(View.VISIBLE);
				tv_count.setVisibility(View.VISIBLE);
				tv_count.setText(""+result.getWdMyd());	
			}
			tv_year.setText(result.getDateShow());
			YdateQuery=result.getDateQuery();
			sum1=result.getTopicArr();
			// On an empty result the list stays cleared and the no-data panel reads "无记录".
			if(manyiduList!=null){
				manyiduList.clear();
			}

			if (result.getManyiduList() == null || result.getManyiduList().isEmpty()) {
                myd_listview.setVisibility(View.GONE);
	            ly_nodata.setVisibility(View.VISIBLE);
	            tv_nodata.setText("无记录");
	            img_no.setVisibility(View.GONE);
			}else{
				myd_listview.setVisibility(View.VISIBLE);
	            ly_nodata.setVisibility(View.GONE);
				manyiduList.addAll(result.getManyiduList());
		        myd_listview.setAdapter(adapter);
	            adapter.notifyDataSetChanged();
			}
            // The chart is rebuilt from sum1 after every successful year response, even when the
            // list is empty.
            initBarChart();
		}
	};

	/**
	 * 返回上层页面
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this); 
		// requestWindowFeature must come before setContentView, and setFeatureInt must come after
		// it; the back button and title are looked up in that custom title layout through the
		// window.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_myd);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_2);
		this.backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		this.backButton.setOnClickListener(this.backPage);
		this.topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
        this.topTitle.setText("满意度调查");
		// 初始化
		initUI();
		initClickListener();
	}
	
	
	/**
	 * 某月数据获取
	 */
	private Handler Mhandler = new Handler() {
		// Only the list is refreshed; the chart, year label, count and isAlloClick keep their
		// values from the last year response.
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			ManyiduList result = (ManyiduList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum,errorMsg);
				return;
			} 
			if(manyiduList!=null){
				manyiduList.clear();
			}
			if (result.getManyiduList() == null || result.getManyiduList().isEmpty()) {
				myd_listview.setVisibility(View.GONE);
	            ly_nodata.setVisibility(View.VISIBLE);
	            img_no.setVisibility(View.GONE);
	            tv_nodata.setText("暂无记录");
			}else{
				myd_listview.setVisibility(View.VISIBLE);
	            ly_nodata.setVisibility(View.GONE);
	            img_no.setVisibility(View.GONE);
				manyiduList.addAll(result.getManyiduList());
		        myd_listview.setAdapter(adapter);
	            adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * 加载数据
	 */
	private void getMData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", "" + MdateQuery);
		params.put("changeType", ""+changeType);
		// type "2" asks for one month, keyed by MdateQuery.
		params.put("type", "2");
		AsyncHttpHelper<ManyiduList> requestData = new AsyncHttpHelper<ManyiduList>(this, Mhandler,"/manyiduQry", ManyiduList.class, params);
		requestData.doGet();
	}

	/**
	 * 点击事件
	 */

	private void initClickListener() {
		// 进入管理
		ly_manage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MYDActivity.this, MYDNoActivity.class);
				startActivity(intent);
			}
		});
		//向上
		this.btn_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 1;
				changeType=-1;
				getData();
			}
		});
		//向下
		btn_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the server reports no later data, taps on the down button do nothing.
				if(isAlloClick==1){
					type = 1;
					changeType=1;
					 getData();
				} 
			}
		});
		 // myd_listview
		myd_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent=new Intent(MYDActivity.this,MYDDetailActivity.class);
				// position matches manyiduList because the adapter is built on that same list.
				intent.putExtra("oneItem",(Serializable) (manyiduList.get(position)));
				startActivity(intent);
			}
		});
		// chart
		mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			// Delegates to the activity's own onValueSelected, which builds the month query.
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				// the tapped month's surveys load below the chart
				MYDActivity.this.onValueSelected(e, dataSetIndex, h);

			}

			@Override
			public void onNothingSelected() {
				
			}
		});
		
	}

	/**
	 * 初始化
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ly_manage = (LinearLayout) findViewById(R.id.ly_manage);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_dai = (TextView) findViewById(R.id.tv_dai);
		btn_up = (TextView) findViewById(R.id.btn_up);
		tv_year = (TextView) findViewById(R.id.tv_year);
		btn_down = (TextView) findViewById(R.id.btn_down);
		mBarChart = (BarChart) findViewById(R.id.barChart);
		myd_listview = (ListView) findViewById(R.id.myd_listview);
		manyiduList = new ArrayList<ManyiduItem>();
		adapter = new MYDMonthAdapter(MYDActivity.this, manyiduList);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		img_no =  (ImageView) findViewById(R.id.img_no);
	}

	private BarData mBarData;

	/**
	 * Styles the chart with touch on, so bars can be tapped, but with drag and zoom off, and then
	 * loads twelve monthly bars.
	 */
	private void initBarChart() {
		mBarChart.setDrawBorders(false); // 是否在柱形图上添加边框
		mBarChart.setDescription("");
		mBarChart.setNoDataText("");
		mBarChart.setNoDataTextDescription("暂无数据");
		mBarChart.setDrawGridBackground(false);// 是否显示表格颜色
		mBarChart.setGridBackgroundColor(0xFFFFFFFF
				& 0x70FFFFFF);// 表格的的颜色，在这里是是给颜色设置一个透明度
		mBarChart.setTouchEnabled(true); // 设置是否可以触摸
		mBarChart.setDragEnabled(false);// 是否可以拖拽
		mBarChart.setScaleEnabled(false);// 是否可以缩放
		mBarChart.setPinchZoom(false);// 是否x y轴同时缩放
		mBarChart.setDrawBarShadow(true);// 设置阴影
		Legend mLegend = mBarChart.getLegend(); // 设置比例图标示
		mLegend.setForm(Legend.LegendForm.SQUARE);// 样式
		mLegend.setFormSize(5f);// 图例大小
		mLegend.setTextColor(Color.BLACK);// 颜色
		XAxis xAxis = mBarChart.getXAxis();// 获取x轴
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
		xAxis.setTextSize(5);// 设置字体
		xAxis.setDrawGridLines(false);// 不显示网格线
		// Runs again on every reload, so each year change replays the animation.
		mBarChart.animateX(2000); // 动画,x轴
		setData(12 );//	
	}
		
	
	/**
	 * 设置柱形图数据
	 * 
	 * @param count
	 */
	private void setData(int count) {
		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xValues.add(monthNames[i]);
		}
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		// An empty sum1 leaves the data set without bars, while the twelve month labels are still
		// shown.
		if(sum1.length > 0){
			for (int i = 0; i < count; i++) {
				yValues.add(new BarEntry(sum1[i], i));
				}
		}
		BarDataSet set1;
		set1 = new BarDataSet(yValues, "满意度调查");
		set1.setColor(getResources().getColor(R.color.zhuzhuan));
		ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
		dataSets.add(set1);
		mBarData = new BarData(xValues, dataSets);
		mBarChart.setData(mBarData);
		// All twelve months fit in view at once, matching the disabled drag and zoom.
		mBarChart.setVisibleXRangeMaximum(12);

	}

	/**
	 * 添加了返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the method reports the key as not consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		} 
		return false;
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		// A null entry means no bar is under the tap, so no request is made.
		if (e == null)
			return;
		BarEntry entry = (BarEntry) e;
		mBarChart.getBarBounds(entry);
		mBarChart.getPosition(e,
				YAxis.AxisDependency.LEFT);
		// x indices start at 0: index 2 gives month 3 and appends "-03" to YdateQuery, while index
		// 10 gives month 11 and appends "-11".
		int month=e.getXIndex()+1;
		if(month>9){
			MdateQuery=YdateQuery+"-"+month;
		}else{
			MdateQuery=YdateQuery+"-0"+month;
		}
		// A zero shift makes the month request fetch exactly the tapped month.
		changeType=0;
		getMData();
	}

	@Override
	public void onNothingSelected() {
		
	}
	
	/**
	 * 提示错误信息
	 * 
	 * @param errorNum
	 * @param errorMsg
	 */
	public void alarmError(int errorNum, String errorMsg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(MYDActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",  new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",  new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(MYDActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
}
