/*
 * Shows one department's complaint statistics for a chosen year and month: a twelve-bar chart of
 * counts, a pie chart with a matching list of complaint types, and summary totals. onCreate reads
 * deptId, dateQuery and month from the launching intent, then getData sends them to
 * "/touSuXiangMuInfo" through AsyncHttpHelper. The reply arrives in the Handler as a ServiceList
 * under "result", or as errorNum and msg when that is absent. The handler refills the shared
 * rankList and typeList and rebuilds both charts from them. Tapping a bar or confirming a year in
 * the picker changes month or dateQuery and calls getData again, so every refresh takes the same
 * handler path.
 */
package com.priledor.view.Manage.ServiceAnalysis.Tousu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.belrara.model.RankItem;
import com.belrara.model.ServiceList;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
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
 * 业务分析体系，投诉统计部门投诉详情，根据月份看部门投诉情况
 */
public class TousuRankMonthDetailsActivity extends Activity {
    private RadioButton backButton;
    private ListView list_type;
    private LinearLayout loadImgLinear;
    private RelativeLayout main_ry;
    private TextView tv_deptName, btn_year_show,  tv_dateShow, btn_details, tv_tsSum, tv_averageZgTime;
    private BarChart barChart;
    private PieChart pieChart;
    /**
     * X-axis labels indexed by bar position; setBarData reads them modulo 12, so bar index 0 gets
     * the first label.
     */
    protected String[] mMonths = new String[]{
            "1月", "2月", "3月",
            "4月", "5月", "6月", "7月",
            "8月", "9月", "10月", "11月",
            "12月"
    };

    /**
     * Year sent with every request; it starts from the intent extra, the handler overwrites it
     * from each response, and the year picker replaces it on confirm.
     */
    private String dateQuery = "";
    /**
     * Month sent with every request; the bar listener sets it to the tapped bar index plus one, so
     * index 4 becomes "5".
     */
    private String month = "";
    private long deptId = 0;

    /**
     * Largest count in rankList, recomputed for each response; initBarChart sets the left axis
     * maximum to maxSum+10, so a peak of 37 gives an axis from 0 to 47.
     */
    private int maxSum = 0;

    private List<RankItem> rankList;  /*部门列表*/
    private List<RankItem> typeList;  /*投诉类型列表*/
    /**
     * Built over typeList itself, so clearing and refilling that list and then calling
     * notifyDataSetChanged updates the ListView without a new adapter.
     */
    private PieDataAdapter pieDataAdapter;    /*分数类型adpater*/


    /**
     * Receives the AsyncHttpHelper reply, because getData passes this instance to the helper; a
     * non-null ServiceList means success, null means the error branch.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            // Hidden before the branch so the loading indicator disappears on both success and
            // error.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            ServiceList serviceList = (ServiceList) data.getSerializable("result");
            if (serviceList != null) {
                tv_deptName.setText(serviceList.getDeptName());
                // The year text with its "年" suffix removed, so later requests and the details
                // screen get the bare number.
                dateQuery = serviceList.getYear().replace("年", "");
                btn_year_show.setText(serviceList.getYear());
                tv_dateShow.setText(serviceList.getDateShow());
                tv_tsSum.setText("总有效投诉：" + serviceList.getTsSum() + "项");
                tv_averageZgTime.setText("平均整改时长：" + serviceList.getAverageZgTime() + "小时/项");
                /*加载饼状图数据操作*/
                if (typeList != null) {
                    // Cleared first so types from the previous month do not stay in the list the
                    // adapter shows.
                    typeList.clear();
                }
                if (serviceList.getTypeList() != null && serviceList.getTypeList().size() > 0) {
                    pieChart.setVisibility(View.VISIBLE);
                    list_type.setVisibility(View.VISIBLE);
                    typeList.addAll(serviceList.getTypeList());
                    list_type.setAdapter(pieDataAdapter);
                    pieDataAdapter.notifyDataSetChanged();
                    /*初始化Pie图*/
                    initPie(serviceList.getTypeList().size(), 100);
                } else {
                    // INVISIBLE rather than GONE, so the pie and list keep their space in the
                    // layout while empty.
                    pieChart.setVisibility(View.INVISIBLE);
                    list_type.setVisibility(View.INVISIBLE);
                }
                /*加载部门列表数据*/
                if (rankList != null) {
                    rankList.clear();
                }
                // When the response has no rank items, initBarChart is not called and the bar
                // chart keeps its earlier data.
                if (serviceList.getRankList() != null && serviceList.getRankList().size() > 0) {
                    rankList.addAll(serviceList.getRankList());
                    // Reset before the scan so the axis maximum reflects only this response, not a
                    // higher peak from an earlier month.
                    maxSum=0;
                    for(int i=0;i<serviceList.getRankList().size();i++){
                        if(maxSum<serviceList.getRankList().get(i).getCount()){
                            maxSum=serviceList.getRankList().get(i).getCount();
                        }
                    }
                    /*设置Bar图数据*/
                    initBarChart();
                }

            } else {
                // No result: the helper's error code and message go to alarmError, which only
                // reacts to codes 3 and 4.
                int errorNum = data.getInt("errorNum");
                String msgStr = data.getString("msg");
                alarmError(errorNum, msgStr);
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the custom title feature has to happen before setContentView; Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.service_tousu_rank_dept_month_details);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        // The back button and title live in the custom title layout, so they are looked up through
        // the window.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("投诉");
        // Views, lists and the adapter are created before any request, because the handler writes
        // into all of them.
        initUI();
        /*获取传值是数据、部门Id、年份、月份*/
        Bundle b = getIntent().getExtras();
        // Without extras the screen closes without sending any request or attaching listeners.
        if (b == null) {
            finish();
        } else {
            deptId = b.getLong("deptId");
            dateQuery = b.getString("dateQuery");
            month = b.getString("month");
            /*部门数据*/
            getData();
            initClick();
        }
    }

    private void getData() {
        // Shown here and hidden again at the start of handleMessage.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("dateQuery", "" + dateQuery);
        map.put("month", "" + month);
        map.put("deptId", "" + deptId);
        AsyncHttpHelper<ServiceList> httpHelper = new AsyncHttpHelper<ServiceList>(TousuRankMonthDetailsActivity.this,
                Handler, "/touSuXiangMuInfo", ServiceList.class, map);
        httpHelper.doGet();
    }

    private void initClick() {
        /**
         * 查看更多明细
         */
        btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current deptId, dateQuery and month, so the details screen reflects
                // the latest bar tap or year choice.
                Intent intent = new Intent(TousuRankMonthDetailsActivity.this, TousuDeptDetailsActivity.class);
                Bundle b = new Bundle();
                b.putLong("deptId", deptId);
                b.putString("dateQuery", dateQuery);
                b.putString("month", month);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        /**
         * 单击月份柱状图切换数据操作
         */
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The entry's x index is the zero-based bar position, so adding one gives the
                // month number; a new request then replaces all of the screen's data.
                int month1 = e.getXIndex() + 1;
                 month=month1+"";
                getData();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        /**
         * 时间事件
         */
        btn_year_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's confirm button updates dateQuery and reloads; cancel leaves
                // everything unchanged.
                showDateTimePicker();
            }
        });
    }


    /**
     * Besides binding views, this creates rankList, typeList and the adapter, which the handler
     * relies on being non-null.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        btn_year_show = (TextView) findViewById(R.id.btn_year_show);
        barChart = (BarChart) findViewById(R.id.barChart);
        tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
        btn_details = (TextView) findViewById(R.id.btn_details);
        tv_tsSum = (TextView) findViewById(R.id.tv_tsSum);
        tv_averageZgTime = (TextView) findViewById(R.id.tv_averageZgTime);
        pieChart = (PieChart) findViewById(R.id.pieChart);
        list_type = (ListView) findViewById(R.id.list_type);
        rankList = new ArrayList<RankItem>();
        typeList = new ArrayList<RankItem>();
        pieDataAdapter = new PieDataAdapter(TousuRankMonthDetailsActivity.this, typeList);
    }

    /**
     * Reapplies the whole chart setup on every response, then always draws twelve bars, one per
     * month.
     */
    private void initBarChart() {
        barChart.setDescription("");
        barChart.setNoDataTextDescription("暂无数据");
        barChart.setDrawValueAboveBar(true);
        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.setExtraBottomOffset(10f); // 底部额外边距
        barChart.setDrawBarShadow(false);       //柱子阴影
        barChart.setDrawGridBackground(false); //显示是否有灰色的背景图
        barChart.setScaleYEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        Legend l = barChart.getLegend();
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        l.setTextSize(10f); //设置每个图例实体中标签的字体大小
        l.setFormSize(10f); // 设置图例实体的大小
        l.setForm(Legend.LegendForm.CIRCLE);//设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        l.setWordWrapEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelRotationAngle(0f);
        xAxis.setDrawGridLines(false); /*X轴的表格线*/
        xAxis.setTextSize(6);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);/*y轴方格线*/
        leftAxis.setSpaceTop(30f);
        leftAxis.setAxisMinValue(0f);
        // Uses maxSum from the current response, so it has to be computed before this call, as the
        // handler does.
        leftAxis.setAxisMaxValue(maxSum+10);
        barChart.getAxisRight().setEnabled(false);
        setBarData(12);
    }

    /**
     * Bar i takes its height from rankList.get(i).getCount() and its label from mMonths, so
     * rankList must hold at least count items in month order.
     */
    private void setBarData(int count) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add(mMonths[i % 12]);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < count; i++) {
            yVals1.add(new BarEntry(rankList.get(i).getCount(), i));
        }

        MyBarDataSet set1 = new MyBarDataSet(yVals1, "DataSet");
        // Both colours and the highlight colour are the same, so every bar looks alike and a
        // tapped bar does not change colour.
        set1.setColors(new int[]{Color.rgb(0x2e, 0xa9, 0xe9), Color.rgb(0x2e, 0xa9, 0xe9)});
        set1.setBarSpacePercent(50f);
        set1.setHighLightColor(Color.rgb(0x2e, 0xa9, 0xe9));
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueFormatter(new CustomerValueFormatter());
        data.setDrawValues(true);
        data.setValueTextColor(getResources().getColor(R.color.menu_color));
        data.setValueTextSize(10f);
        data.setGroupSpace(20f);
        barChart.setData(data);
        barChart.animateXY(800, 800);
        // Allows twelve entries in view at once, so all months show without horizontal scrolling.
        barChart.setVisibleXRangeMaximum(12);
        barChart.invalidate();

    }

    /**
     * 加载PIE图数据
     **/
    private void initPie(int count, int range) {
        // The later setHoleRadius(0f) overrides this 60f, and with the transparent circle also at
        // 0 the pie is drawn as a full disc.
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(0f);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        // With percent values on, each slice shows its share of the total score, and
        // PercentFormatter adds the percent sign.
        pieChart.setUsePercentValues(true); //当设置为false时，饼图上面显示数值，为true时显示百分比。
        setData(count, range);
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        pieChart.getLegend().setEnabled(false);
        pieChart.animateXY(1000, 1000);
    }

    /**
     * Slice i uses typeList item i for its label, score and colour; Color.parseColor throws
     * IllegalArgumentException if getColorValue is not a parseable colour string.
     */
    private void setData(int count, int range) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            xVals.add(typeList.get(i).getName());
            yVals1.add(new Entry((float) (typeList.get(i).getScore()), i));
            colors.add(Color.parseColor(typeList.get(i).getColorValue()));
        }
        PieDataSet set1 = new PieDataSet(yVals1, "");
        //各个饼块的间隔，float值
        set1.setSliceSpace(0f);
        //选中时饼块突出的距离
        set1.setSelectionShift(5f);
        //dataset 设置各个饼状图的颜色
        set1.setColors(colors);
        PieData data = new PieData(xVals, set1);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    protected void onResume() {
        super.onResume();
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Code 3 shows the message and only dismisses; code 4 opens LoginActivity after the user
     * confirms; any other code shows nothing.
     */
    public void alarmError(int errorNum, String msg) {
        /**
         * 异常处理 3:提示报错信息msg 4:提示报错信息msg后跳转登录
         */
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(TousuRankMonthDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(TousuRankMonthDetailsActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(TousuRankMonthDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    private Dialog dialog;
    /**
     * Bounds of the year wheel; a wheel item index maps to START_YEAR plus that index, so index
     * 100 means START_YEAR + 100.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    /*年份选择器方法实现*/
    private void showDateTimePicker() {
        // Current year from the device calendar; subtracting START_YEAR turns it into the wheel
        // index shown first.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        dialog = new Dialog(TousuRankMonthDetailsActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_layout_nian, null);
        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int n_year = START_YEAR + wv_year.getCurrentItem();
                String date = getDateStr(wv_year.getCurrentItem(), true);
            }
        };
        // Text sizes come from dimension resources and are written straight into the wheel's
        // public size fields before the dialog is shown.
        wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_year.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
        /*确定*/
        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plain form is START_YEAR plus the wheel index as a decimal string, matching
                // the bare-number format the handler stores.
                String date = getDateStr(wv_year.getCurrentItem(), false);
                dateDiscription.setText("选择年份");
                btn_year_show.setText(date + "年");
                // Like the handler, this stores the year without the "年" suffix.
                dateQuery = date;
                getData();
                dialog.dismiss();
            }
        });
        /*取消*/
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Window attributes are changed after show(), giving a bottom-anchored, full-width sheet
        // with no decor padding.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * flag is the wheel index; with formart true, DecimalFormat "00" pads to at least two digits,
     * which leaves four-digit years unchanged.
     */
    private String getDateStr(int flag, boolean formart) {
        DecimalFormat df = new DecimalFormat("00");
        String date = "";
        if (formart) {
            date = df.format(START_YEAR + flag);
        } else {
            date = (START_YEAR + flag) + "";
        }
        return date;
    }

}
