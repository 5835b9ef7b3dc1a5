/*
 * Shows an analysis screen that loads its figures from the "/manyiduAnalysis" endpoint and lets
 * the user refine the query through tabs, popups, date wheels, bar taps and a sort toggle. The
 * filter fields (mydDataId, type, dateQuery, month1, dataId, sortType) are shared state: every
 * user action changes one or more of them and calls getData, which sends all of them. The Handler
 * reads the response back into those same fields, fills the panel that matches type, and rebuilds
 * both selection popups from the lists in the response. onCreate must run initUI, which also runs
 * setPopUI, before the first getData, because the Handler writes into the views, lists and popup
 * views created there.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 满意度
 *
 */
public class ServiceMYDActivity extends Activity {

    private RadioButton backButton;
    private TextView tv_myd_name,tv_score,tv_sum,tv_dateShow,btn_area_show ,weidu_tv_score , weidu_tv_sum ,btn_year_show ,btn_month_show;
    private RelativeLayout main_ry;
    private BarChart barChart;
    private TextView  btn_all , btn_weidu, tv_allDeptSum , tv_tjSum , tv_averageScore ;
    private ImageView img_score;
    private LinearLayout ly_all , ly_weidu , loadImgLinear , btn_score ,  btn_wtjSum_ly ;
    private ListView list_rank , weidu_list_rank ;
    private Service_Dept_NameAdapter adapter;
    private Myd_Weidu_ScoreAdapter wAdapter;
    Drawable BDrawable ;
    private TextView btn_wtjSum ;
    /**
     * The year wheel spans START_YEAR through END_YEAR, and wheel index i stands for year
     * START_YEAR + i, so index 104 means 2024.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    private Dialog dialog;
    private SimpleAdapter popAdapter1, popAdapter2;
    private List<String> deptList ;
    /**
     * rankList and wRankList are the lists handed to adapter and wAdapter, so the Handler clears
     * and refills them in place rather than replacing them. mydList and areaList are replaced by
     * each response and read by position in the popup item listeners.
     */
    private List<RankItem> rankList , wRankList , monthList , mydList , areaList ;
    /**
     * These are the x-axis labels; label index i matches BarEntry x index i, which onValueSelected
     * turns back into month number i + 1.
     */
    protected String[] mMonths = new String[]{"1月", "2月", "3月",
            "4月", "5月", "6月", "7月", "8月","9月",
            "10月","11月","12月"};
    private int width , height;
    /**
     * btn_all sets type to 1 and btn_weidu sets it to 2, and the Handler picks the panel to fill
     * from it. btn_score flips sortType between 1 and 2. wSum keeps the last count returned for
     * type 1 so it can be passed to WeiMYDActivity.
     */
    private int type = 1 , sortType = 1 , wSum = 0 ;
    /**
     * Both start empty, so the first request sends empty date and month values; after that they
     * hold whatever the last response returned, or what the pickers, bar taps and popups set.
     */
    private String dateQuery = "" , month1 = "" ;
    private ListView4ScrollView popListView1, popListView2;
    private PopupWindow popWindow1, popWindow2;
    private View popView1 = null;
    private Button confirmButton1, cancelButton1;
    /**
     * Starts at 0 for the first request, then is replaced by the response's id or by an item
     * picked in the first popup.
     */
    private	 long mydDataId = 0 ;
    private View popView2 = null;
    private Button confirmButton2, cancelButton2;
    /**
     * Set only by picking an item in the second popup; responses never overwrite it, so the chosen
     * area persists across reloads.
     */
    private long dataId = 0 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//一定要在setContentView之前调用
        setContentView(R.layout.service_myd_main);

        // The custom title layout is applied after setContentView, and its back button and title
        // are then looked up through the window, not through the content view.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView textView =  (TextView) getWindow().findViewById(R.id.top_title);
        textView.setText("满意度");

        // 获得窗口的高宽
        width = getWindowManager().getDefaultDisplay().getWidth();
        // width and height size the two popups: full width, and half the screen height when a
        // popup has more than three items.
        height = getWindowManager().getDefaultDisplay().getHeight();

        BDrawable = getResources().getDrawable(R.mipmap.hengxian);
        // setCompoundDrawables draws a drawable using its own bounds, so the underline drawable
        // needs bounds set here before it is attached to a tab.
        BDrawable.setBounds(0, 0, BDrawable.getMinimumWidth(), BDrawable.getMinimumHeight());

        // Must come before getData, since the response handler uses the views and lists that
        // initUI creates.
        initUI();
        btn_all.setCompoundDrawables(null, null, null, BDrawable);
        type = 1 ;
        // The first load uses the whole-view tab (type 1) with every other filter at its initial
        // value.
        getData();

        initClick();
    }

    /**
     * Shows the loading view, then sends all six filter fields as strings via ""+ concatenation,
     * so a 0 id becomes "0" and an empty month stays "". The reply reaches the Handler field,
     * which hides the loading view again.
     */
    private void getData() {

        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> values = new HashMap<>();
        values.put("mydDataId", ""+ mydDataId);
        values.put("type", ""+ type);
        values.put("dateQuery", ""+ dateQuery);
        values.put("month", ""+ month1);
        values.put("dataId", ""+ dataId);
        values.put("sortType", ""+ sortType);

        // The Handler reads the response from the message bundle as "result", or reads "errorNum"
        // and "msg" when "result" is null.
        new AsyncHttpHelper<ServiceList>(ServiceMYDActivity.this , Handler ,
                "/manyiduAnalysis", ServiceList.class,
                values).doGet();

    }

    private void initClick() {

        // The clicked position indexes rankList, which is the list behind adapter, so the row
        // matches the department whose id is sent along with the current filters.
        list_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ServiceMYDActivity.this , ServiceMYDDeptActivity.class);
                intent.putExtra("deptId", rankList.get(position).getDataId());
                intent.putExtra("mydDataId", mydDataId);
                intent.putExtra("dateQuery", dateQuery);
                intent.putExtra("month", month1);
                startActivity(intent);

            }
        });


        // The date extra joins year and month with a dash; dateQuery "2024" and month1 "05" give
        // "2024-05".
        weidu_list_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ServiceMYDActivity.this , WeiTotalItemActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("dataId", dataId);
                intent.putExtra("dateQuery", dateQuery + "-" + month1);
                intent.putExtra("topicId", wRankList.get(position).getDataId());
                startActivity(intent);
            }
        });

        tv_myd_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPop1();
            }
        });

        btn_area_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPop2();
            }
        });

        // ChangeBtn first hides both panels and removes both underlines, so only the whole-view
        // tab ends up underlined and visible before reloading with type 1.
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeBtn();
                btn_all.setCompoundDrawables(null, null, null, BDrawable);
                ly_all.setVisibility(View.VISIBLE);
                type = 1 ;
                getData();
            }
        });

        // The month button is shown only on this tab, because ChangeBtn hides it and only this
        // handler shows it again.
        btn_weidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeBtn();
                btn_weidu.setCompoundDrawables(null, null, null, BDrawable);
                ly_weidu.setVisibility(View.VISIBLE);
                btn_month_show.setVisibility(View.VISIBLE);
                type = 2 ;
                getData();
            }
        });

        btn_year_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker();
            }
        });

        btn_month_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthPicker();
            }
        });

        // Passes the displayed year and title text, the department list from the last type 1
        // response, and its count wSum.
        btn_wtjSum_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceMYDActivity.this , WeiMYDActivity.class);
                intent.putExtra("year", tv_dateShow.getText().toString().trim());
                intent.putExtra("title", tv_myd_name.getText().toString().trim());
                intent.putExtra("deptList", (Serializable)deptList);
                intent.putExtra("deptNum", wSum);
                startActivity(intent);
            }
        });


        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                // Bar x indexes start at 0, so tapping the fourth bar (index 3) sets month1 to "4"
                // and reloads with type and the other filters unchanged.
                int num = entry.getXIndex()+1 ;
                month1 = num+"";
                getData();
            }
            @Override
            public void onNothingSelected() {

            }
        });


        // Each tap flips sortType between 1 and 2, swaps the icon to match, and reloads with all
        // other filters kept.
        btn_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortType==1){
                    sortType = 2 ;
                    Glide.with(ServiceMYDActivity.this)
                            .asBitmap()
                            .load(R.drawable.d3)
                            .into(img_score);
                }else{
                    sortType = 1 ;
                    Glide.with(ServiceMYDActivity.this)
                            .asBitmap()
                            .load(R.drawable.d2)
                            .into(img_score);
                }
                getData();
            }
        });

    }
    /**
     * Resets both tabs to unselected and hides both panels plus the month button; callers then
     * show only their own panel.
     */
    private void ChangeBtn() {
        btn_all.setCompoundDrawables(null, null, null, null);
        btn_weidu.setCompoundDrawables(null, null, null, null);
        ly_all.setVisibility(View.GONE);
        ly_weidu.setVisibility(View.GONE);
        btn_month_show.setVisibility(View.GONE);
    }

    /**
     * The adapters are created here over empty lists but are attached to their ListViews only when
     * a response brings rows.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        tv_myd_name = (TextView) findViewById(R.id.tv_myd_name);
        btn_all = (TextView) findViewById(R.id.btn_all);
        btn_weidu = (TextView) findViewById(R.id.btn_weidu);
        btn_year_show = (TextView) findViewById(R.id.btn_year_show);
        btn_area_show = (TextView) findViewById(R.id.btn_area_show);

        ly_all = (LinearLayout) findViewById(R.id.ly_all);
        tv_allDeptSum = (TextView) findViewById(R.id.tv_allDeptSum);
        tv_tjSum = (TextView) findViewById(R.id.tv_tjSum);
        tv_averageScore = (TextView) findViewById(R.id.tv_averageScore);
        btn_wtjSum_ly = (LinearLayout) findViewById(R.id.btn_wtjSum_ly);
        btn_wtjSum = (TextView) findViewById(R.id.btn_wtjSum);
        barChart = (BarChart) findViewById(R.id.month_BarChart);
        tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_score = (TextView) findViewById(R.id.tv_score);
        btn_score = (LinearLayout) findViewById(R.id.btn_score);
        img_score = (ImageView) findViewById(R.id.img_score);
        list_rank = (ListView) findViewById(R.id.list_rank);

        deptList = new ArrayList<>();
        rankList = new ArrayList<>();
        adapter = new Service_Dept_NameAdapter(ServiceMYDActivity.this , rankList);

        mydList = new ArrayList<>();
        areaList = new ArrayList<>();
        // Only the popup content views are built here; the PopupWindow objects are created in the
        // Handler after a successful response.
        setPopUI();

        monthList = new ArrayList<>();

        ly_weidu = (LinearLayout) findViewById(R.id.ly_weidu);
        btn_month_show = (TextView) findViewById(R.id.btn_month_show);
        weidu_tv_sum = (TextView) findViewById(R.id.weidu_tv_sum);
        weidu_tv_score = (TextView) findViewById(R.id.weidu_tv_score);
        weidu_list_rank = (ListView) findViewById(R.id.weidu_list_rank);

        wRankList = new ArrayList<>();
        wAdapter = new Myd_Weidu_ScoreAdapter(ServiceMYDActivity.this , wRankList );

    }

    /**
     * Both popups inflate the same layout. Confirm and cancel only dismiss and restore full window
     * opacity; a choice is made by tapping a list row, whose listener the Handler sets.
     */
    private void setPopUI() {
        // 弹出的pop
        popView1 = this.getLayoutInflater().inflate(R.layout.main_xm_popup,
                null);
        popListView1 = (ListView4ScrollView) popView1
                .findViewById(R.id.listview_pop);
        confirmButton1 = (Button) popView1.findViewById(R.id.v);
        confirmButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        // 弹出的pop
        popView2 = this.getLayoutInflater().inflate(R.layout.main_xm_popup,
                null);
        popListView2 = (ListView4ScrollView) popView2
                .findViewById(R.id.listview_pop);
        confirmButton2 = (Button) popView2.findViewById(R.id.v);
        confirmButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
        cancelButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

    }


    private View.OnClickListener backPage=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    // 初始化图表
    private void initBarChart() {
        barChart.setDescription("");
        barChart.setNoDataTextDescription("暂无数据");

        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);
        barChart.setExtraBottomOffset(10f);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleYEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        Legend mLegend = barChart.getLegend();
        mLegend.setEnabled(false);
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        mLegend.setTextSize(10f);
        mLegend.setFormSize(10f);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setWordWrapEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        XAxis xl = barChart.getXAxis();
        xl.setLabelRotationAngle(0f);
        xl.setDrawGridLines(false);
        xl.setTextSize(6f);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(30f);
        // Fixing both ends keeps the scale from 0 to 100 for every month list instead of fitting
        // it to the data.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(100f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        setBarData(12);
    }

    /**
     * Builds count labels, cycling through mMonths with i % 12, and one bar per index from
     * monthList's scores. It reads monthList.get(i) for every i below count, so monthList must
     * hold at least count entries.
     */
    private void setBarData(int count) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add(mMonths[i % 12]);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for(int i = 0; i < count; i++) {
            yVals1.add(new BarEntry((float) monthList.get(i).getScore() , i ));
        }

        MyBarDataSet set1 = new MyBarDataSet(yVals1, "DataSet");
        int[] colors = {Color.rgb(225, 77, 178),  Color.rgb(46, 169, 233) };
        set1.setColors(colors);
        set1.setBarSpacePercent(50f);
        // Highlighting is turned off for this data set, so a tapped bar is not drawn as
        // highlighted.
        set1.setHighlightEnabled(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(true);
        data.setValueTextColor(this.getResources().getColor(R.color.menu_color));
        data.setValueTextSize(10f);
        data.setGroupSpace(20f);
        barChart.setData(data);
        barChart.animateXY(800, 800);
        // A maximum visible range of 12 keeps all twelve monthly bars on screen at once.
        barChart.setVisibleXRangeMaximum(12f);
        barChart.invalidate();
    }

    /**
     * Hides the loading view in both outcomes. On success it first copies mydDataId, year, month
     * and dateQuery from the response into the filter fields, so later requests build on the
     * values the server resolved.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = message.getData();
            ServiceList result = (ServiceList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String msg = bundle.getString("msg");
                alarmError(errorNum, msg);
            } else {
                mydDataId = Long.valueOf(result.getMydDataId());
                tv_myd_name.setText(result.getMydTitle());
                btn_year_show.setText(result.getYear());
                month1 = result.getMonth() ;
                dateQuery = result.getDateQuery();

                // The month button shows month1 followed by the month suffix, e.g. "05" plus the
                // suffix after a month pick.
                btn_month_show.setText(month1 + "月");

                // type 1 fills the whole-view panel, including totals, the department list, the
                // chart and rankList. Any other type fills only the dimension panel's sum, score
                // and wRankList.
                if (type==1){

                    tv_allDeptSum.setText("共发布："+result.getAllDeptSum() + "个项目");
                    tv_tjSum.setText("已提交："+result.getTjSum() + "个项目");
                    tv_averageScore.setText("本年平均得分："+result.getAverageScore() + "分");

                    wSum = result.getWtjSum();
                    btn_wtjSum.setText("未提交："+result.getWtjSum() + "个项目");


                    tv_dateShow.setText(result.getDateShow());
                    tv_sum.setText("登记："+result.getSum() + "份");
                    tv_score.setText("平均得分："+result.getScore() + "分");


                    // Lists are cleared even when the response has none, so a missing or empty
                    // list leaves them empty instead of showing stale rows.
                    if (deptList != null){
                        deptList.clear();
                    }
                    if (result.getDeptList() != null && result.getDeptList().size() > 0) {
                        deptList.addAll(result.getDeptList());
                    }
                    if (monthList != null){
                        monthList.clear();
                    }
                    // The chart is rebuilt only when months arrive. With an empty month list,
                    // monthList is cleared but the chart keeps drawing the previous data.
                    if (result.getMonthList() != null && result.getMonthList().size() > 0) {
                        monthList.addAll(result.getMonthList());
                        initBarChart();
                    }

                    if (rankList != null){
                        rankList.clear();
                    }
                    // An empty or missing rank list hides the ListView. Otherwise the adapter is
                    // attached and refreshed over the refilled list.
                    if (result.getRankList() != null && result.getRankList().size() > 0) {

                        list_rank.setVisibility(View.VISIBLE);
                        rankList.addAll(result.getRankList());
                        list_rank.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else{
                        list_rank.setVisibility(View.GONE);
                    }


                }else {

                    weidu_tv_sum.setText("登记："+result.getSum() + "份");
                    weidu_tv_score.setText("平均得分："+result.getScore() + "分");

                    if (wRankList != null){
                        wRankList.clear();
                    }

                    if (result.getRankList() != null && result.getRankList().size() > 0) {

                        weidu_list_rank.setVisibility(View.VISIBLE);
                        wRankList.addAll(result.getRankList());
                        weidu_list_rank.setAdapter(wAdapter);
                        wAdapter.notifyDataSetChanged();

                    }else{
                        weidu_list_rank.setVisibility(View.GONE);
                    }
                }

                // mydList is replaced by the response's list, which may be null. Each item becomes
                // a row map whose "view1" key is bound to R.id.tv_view in pop_list_item.
                mydList = result.getMydList();

                List<Map<String, Object>> listview = new ArrayList<Map<String, Object>>();
                if(mydList != null) {
                    for(int i = 0, len = mydList.size(); i < len; i++) {
                        RankItem bean = mydList.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("view1", bean.getName());
                        listview.add(map);
                    }
                }

                // With more than three items the popup is fixed at half the screen height; on a
                // 1920 px tall screen that is 960 px. Otherwise it wraps its content.
                if (mydList != null && mydList.size() > 3){
                    // A new PopupWindow is built on every response, so setPop1 has nothing to show
                    // until the first successful response.
                    popWindow1 = new PopupWindow(popView1, width,
                            height /2);
                }else{
                    popWindow1 = new PopupWindow(popView1, width,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }

                popAdapter1 = new SimpleAdapter(ServiceMYDActivity.this , listview,
                        R.layout.pop_list_item, new String[] { "view1" },
                        new int[] { R.id.tv_view }) {
                };

                popListView1.setAdapter(popAdapter1);
                popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {

                        // Picking an item switches mydDataId, clears month1 so the next request
                        // sends an empty month, reloads, then closes the popup and restores
                        // opacity.
                        mydDataId = mydList.get(position).getDataId();
                        tv_myd_name.setText(mydList.get(position).getName());
                        month1 = "" ;
                        getData();

                        popWindow1.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });

                // The second popup is built the same way from areaList, and its selection drives
                // dataId instead of mydDataId.
                areaList = result.getAreaList();
                List<Map<String, Object>> listview2 = new ArrayList<Map<String, Object>>();
                if(areaList != null) {
                    for(int i = 0, len = areaList.size(); i < len; i++) {
                        RankItem bean = areaList.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("view1", bean.getName());
                        listview2.add(map);
                    }
                }
                if (areaList != null && areaList.size() > 3){
                    popWindow2 = new PopupWindow(popView2, width,
                            height /2);
                }else{
                    popWindow2 = new PopupWindow(popView2, width,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }

                popAdapter2 = new SimpleAdapter(ServiceMYDActivity.this , listview2,
                        R.layout.pop_list_item, new String[] { "view1" },
                        new int[] { R.id.tv_view }) {
                };

                popListView2.setAdapter(popAdapter2);
                popListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {

                        // Sets the area id and label, clears month1, reloads, then closes the
                        // popup and restores opacity.
                        dataId = areaList.get(position).getDataId();
                        btn_area_show.setText(areaList.get(position).getName());
                        month1 = "" ;
                        getData();

                        popWindow2.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 弹窗提示
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {// 请求失败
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
        }else if (errorNum == 4) {// token失效
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ServiceMYDActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * Returns early when no response has built the popup yet. Otherwise it shows the popup at the
     * bottom and dims the activity to 0.3 opacity. The dismiss listener restores full opacity
     * however the popup closes, including outside touches.
     */
    private void setPop1() {

        if (popWindow1 == null) {
            return;
        }
        popWindow1.setFocusable(true);
        // A focusable popup with a background drawable can be closed by touching outside it or
        // pressing back.
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);// 设置popwindow显示位置
        // 设置背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Same steps as setPop1, applied to the second popup.
     */
    private void setPop2() {

        if (popWindow2 == null) {
            return;
        }
        popWindow2.setFocusable(true);
        popWindow2.setBackgroundDrawable(new BitmapDrawable());
        popWindow2.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);// 设置popwindow显示位置
        // 设置背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Opens a bottom dialog with a year wheel covering START_YEAR to END_YEAR, starting on the
     * current year at index year - START_YEAR. Confirming writes the year to the button and
     * dateQuery, then reloads.
     */
    private void showDateTimePicker() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.time_layout_nian, null);
        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);

        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);

        // 年
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(), true);

            }
        };

        // 根据屏幕密度来指定选择器字体的大小
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        // The wheel's text sizes come from dimension resources, so they scale with screen density.
        wv_year.CURRENT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_year.NEXT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_year.LAST_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_year.LABEL_SIZE = textSize;// 单位

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel index is converted back to a year string, e.g. index 104 becomes
                // "2024".
                String date = getDateStr(wv_year.getCurrentItem(), false);
                dateDiscription.setText("选择年份");

                btn_year_show.setText(date);
                dateQuery = date ;
                getData();
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Returns the index plus START_YEAR as a plain string, with no padding; an index of 0 gives
     * "1920".
     */
    private String getDateStr(int month, boolean isTemp) {
        String pattern = "00";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        String datetime = "";
        datetime = String.valueOf(month + START_YEAR);

        return datetime;

    }

    /**
     * Opens a bottom dialog with a 1 to 12 month wheel. Confirming stores the zero-padded month in
     * month1, shows it on the button, closes the dialog and reloads.
     */
    private void showMonthPicker() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);

        String[] big = { "1", "3", "5", "7", "8", "10", "12" };
        String[] little = { "4", "6", "9", "11" };

        final List<String> list_big = Arrays.asList(big);
        final List<String> list_little = Arrays.asList(little);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.time_layout_month, null);
        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);

        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);

        // 月
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is zero-based, and wheel index 0 shows 1, so the wheel starts on the
        // current month.
        wv_month.setCurrentItem(month);

        // 选择月份变化时的dialog标题显示
        String date = getDateStr1(wv_month.getCurrentItem(), false);
        dateDiscription.setText("请选择月份");

        // On each wheel change the listener only resets the description text; the chosen month is
        // read when the user confirms.
        wv_month.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String month = getDateStr(wv_month.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        });
        // 根据屏幕密度来指定选择器字体的大小
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_month.CURRENT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_month.NEXT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_month.LAST_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_month.LABEL_SIZE = textSize;// 单位

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = getDateStr1(wv_month.getCurrentItem(), false);
                dateDiscription.setText("请选择月份");

                // The dialog is closed before getData starts the reload with the new month.
                btn_month_show.setText(date+"月");
                dialog.dismiss();
                month1 =date;
                getData();

            }
        });

        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Turns a zero-based wheel index into a two-digit month: index 0 gives "01", index 4 gives
     * "05", index 11 gives "12".
     */
    private String getDateStr1(int month, boolean isTemp) {
        String pattern = "00";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        String datetime = "";
        datetime = decimalFormat.format(month + 1) + "";
        return datetime;
    }
}
