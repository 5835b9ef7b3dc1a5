/*
 * Shows a yearly summary screen of rectification counts: three totals, a twelve-bar monthly chart
 * and a ranked list. The list and chart can be filtered by year, a type level, an area and a
 * tapped month, and the list can be re-sorted by count or score. Every filter change only writes a
 * field and calls getData. getData sends all five filter fields to "/zhengGaiHome" through
 * AsyncHttpHelper, which is handed the Handler field. The Handler reads the returned ServiceList,
 * refreshes the totals, refills monthList and rankList, redraws the chart and rebuilds both pop-up
 * pickers from the returned type and area lists. initUI has to run before the first getData,
 * because it creates the lists, the adapter and the pop-up content views that the Handler fills.
 */
package com.priledor.view.Manage.ServiceAnalysis.ZhengGai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.RankItem;
import com.belrara.model.ServiceList;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.Analysis.CustomerValueFormatter;
import com.priledor.view.Manage.ServiceAnalysis.MYD.MyBarDataSet;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single screen that keeps all filter state in fields, so the next request always carries the
 * latest year, type, area, month and sort choices together.
 */
public class ZGRankActivity extends Activity {

    /**
     * Labels for the chart's x-axis, where index 0 is the first month. setBarData wraps with i %
     * 12, so bar index i is labelled mMonths[i % 12].
     */
    protected String[] mMonths = new String[]{"1月", "2月", "3月", "4月",
            "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    /**
     * Built over the same rankList object that the Handler clears and refills, which is why
     * notifyDataSetChanged is enough to show new rows.
     */
    private ZGRankAdapter zgRankAdapter;
    private TextView btn_year_show, btn_type_show, btn_area_show,tv_zgSum,tv_averageZgSum,tv_averageZgTime;
    private RelativeLayout main_ry;
    private LinearLayout btn_count,btn_score;
    private ImageView img_count,img_score;
    /**
     * Starts empty, so the first request sends an empty year. The reply's year then overwrites it.
     * A year picked on the wheel is stored with a suffix, for example 2024 becomes "2024年".
     */
    private String dateQuery = "";//年度名称
    private ListView list_rank;
    /**
     * Both values are sent as strings and are 0 until a picker item is tapped. type takes the
     * dataId of the chosen type-level item, and dataId takes the dataId of the chosen area item.
     */
    private long type = 0,dataId = 0;//type年度级别，
    /**
     * Month filter sent as "month". It is set by a bar tap (bar index 0 gives "1"), overwritten by
     * each reply, and reset to "" when an area is picked.
     */
    private String month1 = "";
    private List<RankItem> typeList; //年度级别
    private List<RankItem> areaList;// 片区列表
    private BarChart barChart;//整改月度列表
    private List<RankItem> monthList;
    private List<RankItem> rankList;//整改排行列表
    /**
     * Default 1. The count button toggles between 1 and 2, and the score button toggles between 3
     * and 4. For example, from 3 a count tap gives 1 and a second count tap gives 2.
     */
    private int sortType = 1,screenWidth, screenHeight;// 默认1：按个数，2：按个数倒序，3：按评分，4：按评分倒序

    //以上为变量-------------------------------------------------------------------------------------------------------

    private View popView1 = null, popView2 = null;
    private SimpleAdapter popAdapter1, popAdapter2;
    private ListView4ScrollView popListView1, popListView2;
    private Button confirmButton1, cancelButton1, confirmButton2, cancelButton2;
    /**
     * Null until the first successful reply. Each reply then replaces both windows with new
     * PopupWindow objects wrapping the same popView1 and popView2.
     */
    private PopupWindow popWindow1, popWindow2;//弹出窗口
    private LinearLayout loadImgLinear;
    /**
     * Sets the top of the left y-axis as maxSum + 10. The default of 6 is replaced by the largest
     * monthly count before the chart is first drawn.
     */
    private int maxSum = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title feature has to be requested before setContentView. The title layout is
        // installed with setFeatureInt only after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.service_zg_rank);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_title.setText("整改");

        // The screen size is kept so each pop-up can span the full width and, for longer lists,
        // half the height.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();// 手机屏幕的宽度
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();// 手机屏幕的高度

        // initUI creates the views, lists and adapter that getData's reply and initClick's
        // listeners rely on, so it runs first. The first request is sent with the default filters.
        initUI();
        getData();
        initClick();
    }

    // -------------------------------------------------------------------------------------------------------------------
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading overlay shown by getData is hidden on both the success and the error
            // path.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            ServiceList result = (ServiceList) bundle.getSerializable("result");

            if (result != null) {
                // The server's year and month replace the local filter fields, so later requests
                // repeat whatever form the reply used.
                dateQuery = result.getYear(); //年度
                btn_year_show.setText(result.getYear());
                month1 = result.getMonth();// 月份
                tv_zgSum.setText("总整改："+result.getZgSum()+"项");
                tv_averageZgSum.setText("平均："+result.getAverageZgSum() + "项/项目");
                tv_averageZgTime.setText("平均整改时长："+result.getAverageZgTime() + "小时/项");

                // --------------按月列表--------------------------
               if(monthList != null){
                   monthList.clear();
               }
                if (result.getMonthList() != null && result.getMonthList().size()>0) {
                    barChart.setVisibility(View.VISIBLE);
                    monthList.addAll(result.getMonthList());
                    // Recomputed as the largest monthly count. For counts 3, 8 and 5, maxSum
                    // becomes 8 and the axis runs from 0 to 18.
                    maxSum = 0;
                    for (int i =0; i<result.getMonthList().size(); i++){
                        if (maxSum < result.getMonthList().get(i).getCount()){
                            maxSum = result.getMonthList().get(i).getCount();
                        }
                    }
                    // The chart is rebuilt only when months exist. An empty month list just hides
                    // the chart.
                    initBarChart();
                }else {
                    barChart.setVisibility(View.INVISIBLE);
                }

                // Cleared before refilling, so an empty reply leaves the adapter with no rows
                // while the list view is hidden.
                if (rankList != null){
                    rankList.clear();
                }
                if (result.getRankList() != null && result.getRankList().size() >0){
                    list_rank.setVisibility(View.VISIBLE);
                    rankList.addAll(result.getRankList());
                    // The adapter is re-attached on each reply, then notified, so the ListView
                    // reflects the refilled rankList.
                    list_rank.setAdapter(zgRankAdapter);
                    zgRankAdapter.notifyDataSetChanged();
                }else {
                    list_rank.setVisibility(View.GONE);
                }

                // --------------------------- 年度级别列表 -------------------------------------------
                typeList = result.getTypeList();
                List<Map<String, String>> listByPop = new ArrayList<Map<String, String>>();
                if (typeList != null) {
                    for (int i = 0; i < typeList.size(); i++) {
                        RankItem plan = typeList.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("view1", plan.getName());
                        listByPop.add(map);
                    }
                }
                // More than three entries fix the pop-up at half the screen height, for example
                // 960 px on a 1920 px screen. Three or fewer let it wrap its content.
                if (typeList != null && typeList.size() > 3) {
                    popWindow1 = new PopupWindow(popView1, screenWidth, screenHeight / 2);
                } else {
                    popWindow1 = new PopupWindow(popView1, screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                // Maps each entry's "view1" name into tv_view of pop_list_item, one row per
                // type-level item in list order.
                popAdapter1 = new SimpleAdapter(ZGRankActivity.this, listByPop, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {
                };
                popListView1.setAdapter(popAdapter1);
                // Reinstalled per reply. It reads typeList at tap time, so the position indexes
                // the latest list, which matches the rows just bound.
                popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // The pick sets the type filter and re-requests before closing. The month
                        // filter is kept, unlike an area pick.
                        type = typeList.get(position).getDataId();
                        btn_type_show.setText(typeList.get(position).getName());
                        getData();
                        popWindow1.dismiss();
                        // Restores full opacity after the dimming applied in setPop1. The dismiss
                        // listener set there does the same.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;// 值区间为0~1.0~不透明，0完全透明。
                        getWindow().setAttributes(lp);
                    }
                });

                // --------------------------- 片区列表 -------------------------------------------
                areaList = result.getAreaList();
                List<Map<String, String>> listByPop2 = new ArrayList<Map<String, String>>();
                if (areaList != null) {
                    for (int i = 0; i < areaList.size(); i++) {
                        RankItem dept = areaList.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("view1", dept.getName());
                        listByPop2.add(map);
                    }
                }

                if (areaList != null && areaList.size() > 3) {
                    popWindow2 = new PopupWindow(popView2, screenWidth, screenHeight / 2);
                } else {
                    popWindow2 = new PopupWindow(popView2, screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                }

                popAdapter2 = new SimpleAdapter(ZGRankActivity.this, listByPop2, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {
                };
                popListView2.setAdapter(popAdapter2);
                popListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Picking an area also clears month1, so the new request is not narrowed
                        // to a month tapped under the previous area.
                        dataId = areaList.get(position).getDataId();
                        btn_area_show.setText(areaList.get(position).getName());
                        month1 = "";
                        getData();
                        popWindow2.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;// 值区间为0~1.0~不透明，0完全透明。
                        getWindow().setAttributes(lp);
                    }
                });
            } else {
                // Only codes 3 and 4 show anything in alarmError. Any other code just leaves the
                // loading overlay hidden.
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            }
        }
    };
    /**
     * 请求数据
     */
    private void getData() {
        // The overlay stays visible until the Handler receives the reply.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns the numeric filters into strings. An empty month is sent as
        // an empty value.
        params.put("dateQuery", dateQuery+"");
        params.put("month", month1+"");
        params.put("type", type+"");
        params.put("dataId", dataId+"");
        params.put("sortType", sortType+"");
        // Issues a GET to "/zhengGaiHome" that posts its ServiceList result back through the
        // Handler field.
        AsyncHttpHelper<ServiceList> helper = new AsyncHttpHelper<ServiceList>(this, Handler, "/zhengGaiHome", ServiceList.class, params);
        helper.doGet();
    }

    // 监听
    private void initClick() {
        // Opens the monthly detail screen for the tapped ranked row. It passes the row's dataId as
        // "deptId", together with the current year, month, type id and the type button's text.
        list_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ZGRankActivity.this, ZGMonthDetailsActivity.class);
                intent.putExtra("dateQuery", dateQuery);
                intent.putExtra("month", month1);
                intent.putExtra("deptId", rankList.get(position).getDataId());
                intent.putExtra("dateQuery", dateQuery);
                intent.putExtra("type", type);
                intent.putExtra("typeStr", btn_type_show.getText().toString().trim());
                startActivity(intent);
            }
        });

        btn_year_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the year wheel. Confirming there stores the year and re-requests.
                showDateTimePicker();
            }
        });

        btn_type_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the first reply has created popWindow1.
                setPop1();
            }
        });

        btn_area_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPop2();
            }
        });

        // ---------------------------图表点击事件-----------------------------------------
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                int month = e.getXIndex() + 1;
                month1 = month + "";
                getData();
            }

            @Override
            public void onNothingSelected() {
            }
        });
        btn_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between sortType 1 and 2. Any other current value, such as 3 from the
                // score button, resets to 1.
                if (sortType == 1){
                    sortType = 2;
                    // Glide loads the drawable resource as a bitmap into img_count so the icon
                    // follows the new order. img_score is left unchanged.
                    Glide.with(ZGRankActivity.this)
                            .asBitmap()
                            .load(R.drawable.d3).into(img_count);
                }else {
                    sortType = 1;
                    Glide.with(ZGRankActivity.this)
                            .asBitmap()
                            .load(R.drawable.d2).into(img_count);
                }
                // The new order is applied on the server side through the sortType parameter of
                // the next request.
                getData();
            }
        });
        btn_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between sortType 3 and 4. A current value of 1 or 2 resets to 3.
                if (sortType == 3){
                    sortType = 4;
                    Glide.with(ZGRankActivity.this)
                            .asBitmap()
                            .load(R.drawable.d3).into(img_score);
                }else {
                    sortType = 3;
                    Glide.with(ZGRankActivity.this)
                            .asBitmap()
                            .load(R.drawable.d2).into(img_score);
                }
                getData();
            }
        });
    }

    //初始化组件
    private void initUI(){
        // The loading overlay and the root layout, which serves as the anchor for both pop-ups.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);

        btn_year_show = (TextView) findViewById(R.id.btn_year_show);
        btn_type_show = (TextView) findViewById(R.id.btn_type_show);
        btn_area_show = (TextView) findViewById(R.id.btn_area_show);
        tv_zgSum = (TextView) findViewById(R.id.tv_zgSum);
        tv_averageZgSum = (TextView) findViewById(R.id.tv_averageZgSum);
        tv_averageZgTime = (TextView) findViewById(R.id.tv_averageZgTime);
        //barChart
        barChart = (BarChart) findViewById(R.id.barChart);

        btn_count = (LinearLayout) findViewById(R.id.btn_count);
        img_count = (ImageView) findViewById(R.id.img_count);
        btn_score = (LinearLayout) findViewById(R.id.btn_score);
        img_score = (ImageView) findViewById(R.id.img_score);


        list_rank = (ListView) findViewById(R.id.list_rank);

        // The lists start empty, so the Handler can always clear and addAll monthList and rankList
        // before any reply has arrived.
        typeList = new ArrayList<RankItem>();
        areaList = new ArrayList<RankItem>();
        monthList = new ArrayList<RankItem>();
        rankList = new ArrayList<RankItem>();
        // The adapter keeps the rankList reference, so rankList must never be reassigned. It is
        // only cleared and refilled.
        zgRankAdapter = new ZGRankAdapter(this, rankList);

        // Inflates the pop-up contents once. The PopupWindow objects that show them are created
        // later in the Handler.
        setPopUI();
    }

    // ---------------------------图表-----------------------------------------
    private void initBarChart() {
        // Runs on every reply with months, so these settings are reapplied before each redraw.
        barChart.setDescription("");
        barChart.setNoDataTextDescription("暂无数据");
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);
        barChart.setExtraBottomOffset(10f);
        // 是否显示阴影
        barChart.setDrawBarShadow(false);
        // 是否绘制网格背景
        barChart.setDrawGridBackground(false);
        // 设置是否可以Y轴缩放
        barChart.setScaleYEnabled(false);
        // Zooming by double tap, pinch and the y-axis is switched off, leaving only horizontal
        // scaling.
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // 设置图例
        Legend mLegend = barChart.getLegend();
        // The legend is disabled, so the position, size and form settings below do not appear on
        // screen.
        mLegend.setEnabled(false);
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        mLegend.setTextSize(10);
        mLegend.setFormSize(10);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setWordWrapEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        // 设置x轴
        XAxis xAxis = barChart.getXAxis();
        // Flat, small labels help the twelve month names fit along the bottom axis.
        xAxis.setLabelRotationAngle(0f);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);

        // 设置左侧的Y轴坐标
        YAxis leftAxis = barChart.getAxisLeft();
        // 不绘制网格线
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(30f);
        // The fixed range 0 to maxSum + 10 leaves headroom above the tallest bar for the value
        // text drawn above it.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(maxSum + 10);
        // 去掉右侧的Y轴引用
        barChart.getAxisRight().setEnabled(false);
        // Always draws twelve bars. monthList is read by index 0 to 11, so the reply is expected
        // to hold one entry per month in month order.
        setBarData(12);
    }
    /**
     * Builds the x labels and one BarEntry per month, each with its count as the value and the
     * loop index as the x position.
     */
    private void setBarData(int count) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            labels.add(mMonths[i % 12]);
        }

        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The month's count becomes the bar height. For example, a count of 5 at index 2
            // becomes BarEntry(5f, 2) under the third label.
            float mult = (float) monthList.get(i).getCount();
            yVals.add(new BarEntry(mult, i));
        }
        // All bars go into a single dataset of the MyBarDataSet type, which uses the same colour
        // for every bar and for highlighting.
        MyBarDataSet set = new MyBarDataSet(yVals, "" + "DataSet");
        // 设置柱形图颜色
        set.setColors(new int[]{Color.rgb(46, 169, 233), Color.rgb(46, 169, 233)});
        // Half of each bar's slot is left as gap between bars.
        set.setBarSpacePercent(50f);
        // 设置高亮
        set.setHighLightColor(Color.rgb(46, 169, 233));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(labels, dataSets);
        // The value labels drawn above the bars are formatted by CustomerValueFormatter.
        data.setValueFormatter(new CustomerValueFormatter());
        data.setDrawValues(true);
        data.setValueTextColor(getResources().getColor(R.color.menu_color));
        data.setValueTextSize(10f);
        data.setGroupSpace(20f);
        // Replacing the data and invalidating redraws the chart with an 800 ms animation on both
        // axes, with up to twelve x values visible at once.
        barChart.setData(data);
        barChart.animateXY(800, 800);
        barChart.setVisibleXRangeMaximum(12);
        barChart.invalidate();
    }

    //---------------------------点击事件------------------------------------------------------------------
    // 返回监听
    private RadioButton  backButton;
    /**
     * Closes this screen when the title bar's back button is tapped.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    // 用户点击事件：设置弹框背景等
    private void setPopUI() {
        // 通过布局填充器获取要显示的布局
        popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        // Each pop-up view holds the list plus two buttons. Both buttons only close the window and
        // restore opacity, because a selection takes effect when a list row is tapped.
        popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
        // The confirm button dismisses the type pop-up without applying anything.
        confirmButton1 = (Button) popView1.findViewById(R.id.v);
        confirmButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;// 值区间为0~1.0~不透明，0完全透明。
                getWindow().setAttributes(lp);
            }
        });
        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;// 值区间为0~1.0~不透明，0完全透明。
                getWindow().setAttributes(lp);
            }
        });

        // 通过布局填充器获取要显示的布局
        popView2 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        // Built from the same layout as the first pop-up, but a separate instance, so the two
        // lists and button sets do not share views.
        popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
        confirmButton2 = (Button) popView2.findViewById(R.id.v);
        confirmButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;// 值区间为0~1.0~不透明，0完全透明。
                getWindow().setAttributes(lp);
            }
        });
        // The second pop-up's confirm and cancel buttons close it and restore opacity just like
        // the first.
        cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
        cancelButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;// 值区间为0~1.0~不透明，0完全透明。
                getWindow().setAttributes(lp);
            }
        });
    }

    // 用户点击事件：年度级别
    private void setPop1() {
        // The early return makes the tap harmless before the first reply has built the window.
        if (popWindow1 == null) {
            return;
        }
        // 设置弹框获取焦点
        popWindow1.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom of the window that holds main_ry. Being focusable with a background
        // drawable lets a touch outside close it.
        popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.3 while the pop-up is open.
        lp.alpha = 0.3f;// 值区间为0~1.0~不透明，0完全透明。
        getWindow().setAttributes(lp);

        // Set on each show, so however the pop-up closes (row tap, button or outside touch),
        // opacity returns to 1.
        popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;// 值区间为0~1.0~不透明，0完全透明。
                getWindow().setAttributes(lp);
            }
        });
    }

    // 用户点击事件：片区
    private void setPop2() {
        // Mirrors setPop1 for the area pop-up, with the same null guard, dimming and restore on
        // dismiss.
        if (popWindow2 == null) {
            return;
        }
        // 设置弹框获取焦点
        popWindow2.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popWindow2.setBackgroundDrawable(new BitmapDrawable());
        popWindow2.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;// 值区间为0~1.0~不透明，0完全透明。
        getWindow().setAttributes(lp);

        popWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;// 值区间为0~1.0~不透明，0完全透明。
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //------------------------------错误处理-----------------------------------------------
    public void alarmError(int num, String msg){
        // Code 3 only shows the message with a blank title. Code 4 shows it and opens
        // LoginActivity on confirm, without finishing this screen. Other codes are ignored.
        if(num == 3){
            final SelfOnlyDialog selfOnlyDialog=new SelfOnlyDialog(ZGRankActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if(num == 4){
            final SelfOnlyDialog selfOnlyDialog=new SelfOnlyDialog(ZGRankActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ZGRankActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    //-------------------------------------选择年份---------------------------------------------------------
    private Dialog dialog;
    /**
     * Range of the year wheel, where index 0 is 1920 and the last index is 2100 - 1920 = 180.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    private void showDateTimePicker() {
        // Used only to start the wheel on the current year.
        int year = Calendar.getInstance().get(Calendar.YEAR); // 获取当前年份
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_layout_nian, null);
        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        // The wheel shows every year from START_YEAR to END_YEAR. Being cyclic, scrolling past
        // 2100 wraps back to 1920.
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Converts the year to a wheel index, for example 2024 - 1920 = 104.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String date_str = getDateStr(wv_year.getCurrentItem(), true);
            }
        };
        // Text sizes come from dimension resources, converted to whole pixels.
        wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.cDate_font_size);// 设置字体
        wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_year.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        // 确定
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the selected index back to a year, for example 104 becomes "2024". The
                // request then carries it as "2024年".
                String date_str = getDateStr(wv_year.getCurrentItem(), false);
                dateDiscription.setText("选择年份");
                btn_year_show.setText(date_str + "年");
                dateQuery = date_str + "年";
                // Re-requests with the new year before closing the dialog. The month, type, area
                // and sort filters are kept.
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

        // Window settings are applied after show, anchoring the dialog full-width at the bottom of
        // the screen with no decor padding.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns the wheel index plus START_YEAR as a plain year string, for example 0 becomes
     * "1920".
     */
    private String getDateStr(int current_year_index, boolean needCurrent) {
        DecimalFormat df = new DecimalFormat("00");
        return String.valueOf(current_year_index + START_YEAR);
    }
}
