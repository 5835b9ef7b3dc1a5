/*
 * Shows one department's yearly operating analysis: header text, four per-department bar charts
 * for billing, operating cost, contract deduction and profit, and a line chart of the profit-rate
 * trend. onCreate reads dataId and a year from the launching Intent, builds a picker of nine
 * years, and sends a GET whose reply reaches the Handler field. For each list in the reply, the
 * Handler copies the list into a field list and either shows its chart and runs the matching
 * initBarChartN/setDataN pair (or initLineChart/setData5) or hides the chart when the list is
 * empty. Confirming a year in the picker copies it into dateQuery and fetches again. Each
 * successful reply overwrites dateQuery and yearInt, and a failed reply is passed to alarmError.
 */
package com.priledor.view.Manage.CostProfit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.control.diy.DataUtils;
import com.control.diy.MyGridView;
import com.belrara.model.CostChartList;
import com.belrara.model.CostRankList;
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
import com.priledor.view.Manage.Analysis.CustomerPercentFormatter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostChartActivity extends Activity {

    private RadioButton backButton;//返回按钮

    private LinearLayout loadImgLinear; //加载进度
    private TextView tv_deptName, tv_areaRealName, tv_realName, tv_rateDesc; //部门名称、区域经理、主管、利润率说明
    private LinearLayout btn_date_time;//时间维度按钮
    private TextView tv_date_time;//时间维度

    private BarChart barChart_billing;//各部门开单额图表
    private BarChart barChart_cost;//各部门运营成本图表
    private BarChart barChart_deductiontract;//各部门合同扣点图表
    private BarChart barChart_profit;//各部门利润图表
    private LineChart lineChart_profitRate;//利润率趋势图表

    /**
     * Chart data built by setData1 to setData4. Each response replaces the object and hands it to
     * its chart, so nothing from the previous year is kept.
     */
    private BarData barData_billing, barData_cost, barData_deductiontract, barData_profit;

    /**
     * With the value 1, initLineChart computes percent as 100 before passing it to setData5.
     */
    private double scale = 1;
    /**
     * Read from the Intent in initUI and sent unchanged with every request. It stays 0 when the
     * Intent has no "dataId" extra.
     */
    private int dataId = 0;
    /**
     * Year sent as the "dateQuery" request parameter. It is set from the Intent, then from each
     * server reply, and by the picker's confirm button.
     */
    private String dateQuery = "";
    /**
     * Year read from the Intent extra. Because its default is yearInt, which is still 0 at that
     * moment, a missing extra makes dateQuery "0".
     */
    private int YearInt = 0;

    private List<CostRankList> billingList;//各部门开单额
    private List<CostRankList> costList;//各部门运营成本
    private List<CostRankList> deductiontractList;//合同扣点
    private List<CostRankList> profitList;//利润
    private List<CostRankList> profitRateList;//利润率趋势


    private LinearLayout dialog_year;//年份选择框
    private TextView btn_no_year, btn_cancel_year, btn_sure_year;//年下一页箭头、取消按钮、确定按钮
    /**
     * Year the picker treats as selected. A tap in the grid sets it, and so does each successful
     * reply. The date button uses it to re-mark the grid each time the picker opens.
     */
    private int yearInt = 0;
    /**
     * String form of the last tapped year. The confirm button copies it into dateQuery.
     */
    private String yearQuery = "";

    private MyGridView gv_month_year;//年份列表
    private DateYearAdapter YearAdapter;
    /**
     * Nine DateList items, newest year first. At most one item has its choose flag set after any
     * click handler runs.
     */
    private List<DateList> YearList;//年份列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and the title layout
        // is set after it, or the window refuses the feature.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.cost_profit_chart);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("运营分析");
        initUI();
        // initUI calls finish() when the Intent has no extras and then skips every findViewById.
        // Returning here keeps the later steps from using views that were never looked up.
        if (isFinishing()) {
            return;
        }
        initYearTime();
        getData();
        initClick();
    }

    private void initYearTime() {//获取年份
        // Builds the picker's year list in one pass. For a current year Y it yields Y, Y-1, down
        // to Y-8, and no item starts out chosen.
        YearList = new ArrayList<>();
        YearAdapter = new DateYearAdapter(this, YearList);
        int year = DataUtils.getYear();
        for (int i = 0; i < 9; i++) {
            DateList Date = new DateList();
            Date.setYear(year);
            YearList.add(Date);
            year--;
        }

        gv_month_year.setAdapter(YearAdapter);
        YearAdapter.notifyDataSetChanged();
        // A tap marks the tapped year and clears the rest. It records that year in yearInt and
        // yearQuery but fetches nothing; only the confirm button triggers a request.
        gv_month_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Entries are compared by year, not by index. Since each year appears once,
                // exactly the tapped entry is marked.
                for (int i = 0; i < YearList.size(); i++) {
                    if (YearList.get(i).getYear() == YearList.get(position)
                            .getYear()) {
                        yearInt = YearList.get(i).getYear();
                        yearQuery = yearInt + "";
                        YearList.get(i).setChoose(true);

                    } else {
                        YearList.get(i).setChoose(false);
                    }
                }
                YearAdapter.notifyDataSetChanged();
            }
        });

    }

    private void getData() {//获取数据
        // The loading view stays visible until the Handler hides it, which it does first for both
        // a successful and a failed reply.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> textParams = new HashMap<String, String>();
        textParams.put("dataId", dataId + "");
        textParams.put("dateQuery", dateQuery + "");
        // Runs a GET to the cost/profit year report with dataId and dateQuery as parameters. The
        // reply is parsed as CostChartList and delivered to the Handler field as a Message.
        AsyncHttpHelper<CostChartList> chatHelper = new AsyncHttpHelper<CostChartList>(
                this, Handler, "/deptCostProfitYearReport", CostChartList.class,
                textParams);
        chatHelper.doGet();
    }

    private void initClick() {//点击事件
        btn_date_time.setOnClickListener(new View.OnClickListener() {//时间选择框

            @Override
            public void onClick(View v) {
                // Re-marks the grid from yearInt before showing it, so the highlighted year
                // matches the last tapped or server-reported year.
                for (int i = 0; i < YearList.size(); i++) {
                    if (YearList.get(i).getYear() == yearInt) {
                        YearList.get(i).setChoose(true);
                    } else {
                        YearList.get(i).setChoose(false);
                    }
                }
                YearAdapter.notifyDataSetChanged();
                dialog_year.setVisibility(View.VISIBLE);
                gv_month_year.setVisibility(View.VISIBLE);
            }
        });

        // This close control and the cancel button below both only hide the picker. dateQuery is
        // left as it was and no request is sent.
        btn_no_year.setOnClickListener(new View.OnClickListener() {//关闭选择框

            @Override
            public void onClick(View v) {
                dialog_year.setVisibility(View.GONE);
                gv_month_year.setVisibility(View.GONE);
            }
        });

        btn_cancel_year.setOnClickListener(new View.OnClickListener() {//取消按钮

            @Override
            public void onClick(View v) {
                dialog_year.setVisibility(View.GONE);
                gv_month_year.setVisibility(View.GONE);
            }
        });

        btn_sure_year.setOnClickListener(new View.OnClickListener() {//确定按钮

            @Override
            public void onClick(View v) {
                dialog_year.setVisibility(View.GONE);
                gv_month_year.setVisibility(View.GONE);
                // Only this button changes the request year. getData then reloads every chart for
                // the year in yearQuery.
                dateQuery = yearQuery;
                getData();
            }
        });
    }

    private void initUI() {//初始化数据
        // Without extras the activity finishes at once and no view fields are assigned, which is
        // why onCreate checks isFinishing right after this call.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            this.finish();
        } else {
            dataId = getIntent().getIntExtra("dataId", 0);
            // The year extra is read as an int and turned into the string form that getData sends.
            YearInt = getIntent().getIntExtra("dateQuery", yearInt);
            dateQuery = YearInt + "";
            loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
            tv_deptName = (TextView) this.findViewById(R.id.tv_deptName);
            tv_realName = (TextView) this.findViewById(R.id.tv_realName);
            tv_areaRealName = (TextView) this.findViewById(R.id.tv_areaRealName);
            btn_date_time = (LinearLayout) this.findViewById(R.id.btn_date_time);
            tv_date_time = (TextView) this.findViewById(R.id.tv_date_time);
            tv_rateDesc = (TextView) this.findViewById(R.id.tv_rateDesc);
            barChart_billing = (BarChart) this.findViewById(R.id.barChart_billing);
            barChart_cost = (BarChart) this.findViewById(R.id.barChart_cost);
            barChart_deductiontract = (BarChart) this.findViewById(R.id.barChart_deductiontract);
            barChart_profit = (BarChart) this.findViewById(R.id.barChart_profit);
            lineChart_profitRate = (LineChart) this.findViewById(R.id.lineChart_profitRate);

            // The five lists are created once here and reused. The Handler clears and refills
            // them, and the setData methods read from them.
            billingList = new ArrayList<>();
            costList = new ArrayList<>();
            deductiontractList = new ArrayList<>();
            profitList = new ArrayList<>();
            profitRateList = new ArrayList<>();

            dialog_year = (LinearLayout) this.findViewById(R.id.dialog_year);
            btn_no_year = (TextView) this.findViewById(R.id.btn_no_year);
            btn_cancel_year = (TextView) this.findViewById(R.id.btn_cancel_year);
            btn_sure_year = (TextView) this.findViewById(R.id.btn_sure_year);
            gv_month_year = (MyGridView) this.findViewById(R.id.gv_month_year);
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * creates the activity, the main thread. The chart and TextView updates below therefore run on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            // A non-null "result" means the request succeeded. Otherwise the Bundle carries an
            // error code and a message instead.
            CostChartList mData = (CostChartList) bundle
                    .getSerializable("result");
            if (mData != null) {//获取数据
                tv_deptName.setText(mData.getDeptName());
                tv_realName.setText("主管：" + mData.getRealName());
                tv_areaRealName.setText("区域经理：" + mData.getAreaRealName());
                tv_date_time.setText(mData.getDateShow());
                // The year in the reply replaces the requested one, so later requests and the
                // picker follow the server's choice.
                dateQuery = mData.getDateQuery();
                // getDateQuery is parsed with Integer.parseInt, so the server is expected to send
                // the year as an integer string.
                yearInt = Integer.parseInt(mData.getDateQuery());
                tv_rateDesc.setText(mData.getRateDesc());
                // Each list is cleared before it is refilled, so a reply with fewer or no entries
                // leaves none of the previous year's departments behind.
                if(billingList != null) {
                    billingList.clear();
                }
                // An empty or missing list hides its chart instead of drawing it with no entries.
                // The same pattern repeats below for cost, deduction, profit and profit rate.
                if (mData.getBillingList() != null && mData.getBillingList().size() > 0) {//各部门开单额图表
                    barChart_billing.setVisibility(View.VISIBLE);
                    billingList.addAll(mData.getBillingList());
                    initBarChart1();
                } else {
                    barChart_billing.setVisibility(View.GONE);
                }
                if (costList != null) {
                    costList.clear();
                }
                if (mData.getCostList() != null && mData.getCostList().size() > 0) {//各部门运营成本图表
                    barChart_cost.setVisibility(View.VISIBLE);
                    costList.addAll(mData.getCostList());
                    initBarChart2();
                } else {
                    barChart_cost.setVisibility(View.GONE);
                }
                if (deductiontractList != null) {
                    deductiontractList.clear();
                }
                if (mData.getDeductiontractList() != null && mData.getDeductiontractList().size() > 0) {//各部门合同扣点图表
                    barChart_deductiontract.setVisibility(View.VISIBLE);
                    deductiontractList.addAll(mData.getDeductiontractList());
                    initBarChart3();
                } else {
                    barChart_deductiontract.setVisibility(View.GONE);
                }
                if (profitList != null) {
                    profitList.clear();
                }
                if (mData.getProfitList() != null && mData.getProfitList().size() > 0) {//各部门利润图表
                    barChart_profit.setVisibility(View.VISIBLE);
                    profitList.addAll(mData.getProfitList());
                    initBarChart4();
                } else {
                    barChart_profit.setVisibility(View.GONE);
                }
                if (profitRateList != null) {
                    profitRateList.clear();
                }
                if (mData.getProfitRateList() != null && mData.getProfitRateList().size() > 0) {//利润率趋势图表
                    lineChart_profitRate.setVisibility(View.VISIBLE);
                    profitRateList.addAll(mData.getProfitRateList());
                    initLineChart();
                } else {
                    lineChart_profitRate.setVisibility(View.GONE);
                }

            } else {
                // getInt returns 0 when the reply has no "errorNum", and alarmError shows nothing
                // for 0.
                int errorNum = bundle.getInt("errorNum");
                String errInfoString = bundle
                        .getString("msg");
                alarmError(errorNum, errInfoString);
            }
        }
    };


    //返回
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };


    /**
     * Configures the profit-rate line chart and then loads it with setData5. Dragging and scaling
     * are off, the right axis and legend are hidden, and the X labels are drawn at 5f, smaller
     * than the bar charts' Y labels.
     */
    private void initLineChart() {//利润率趋势图表
        lineChart_profitRate.setDragEnabled(false);// 启用移动手势true，反之false
        lineChart_profitRate.setScaleEnabled(false);
        lineChart_profitRate.setDescription("");
        lineChart_profitRate.setNoDataTextDescription("暂无数据");
        lineChart_profitRate.setDrawGridBackground(false);// 是否显示表格颜色

        XAxis mXAxis = lineChart_profitRate.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴显示位置在底部
        mXAxis.setDrawGridLines(false);// 是否绘制线条
        mXAxis.setTextColor(getResources().getColor(R.color.black1));
        mXAxis.setEnabled(true);
        mXAxis.setTextSize(5f);// 设置字体大小
        // With scale 1 this evaluates to 100f.
        float percent = (float) (scale * 100);

        YAxis left = lineChart_profitRate.getAxisLeft();// 获取左边Y轴
        left.setTextColor(getResources().getColor(R.color.black1));
        left.setTextSize(12f);
        left.setDrawGridLines(false);
        left.setEnabled(true);

        YAxis right = lineChart_profitRate.getAxisRight();// 获取右边Y轴
        right.setEnabled(false);
        setData5(percent);
        // 显示动画效果。
        lineChart_profitRate.animateX(2500, Easing.EasingOption.EaseInOutQuart);// 设置动画

        lineChart_profitRate.getLegend().setEnabled(false);// 不显示图例
    }

    /**
     * 设置数据
     */
    private void setData5(float percent) {

        // Builds three lists with parallel indices from profitRateList: labels, values at X index
        // i, and one circle colour per point. Example: two items named "1" and "2" with props 0.1
        // and 0.2 give labels ["1","2"] and entries (0.1,0) and (0.2,1).
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Integer> colorValues = new ArrayList<Integer>();

        for (int i = 0; i < profitRateList.size(); i++) {
            xValues.add(profitRateList.get(i).getName());
            yValues.add(new BarEntry((float) (profitRateList.get(i).getProp()), i));
            // Each item's colour string goes through Color.parseColor, which throws
            // IllegalArgumentException for a string it cannot parse. The reply therefore has to
            // supply a valid colour for every point.
            colorValues.add(Color.parseColor(profitRateList.get(i).getColorValue()));
        }

        LineDataSet set1 = new LineDataSet(yValues, "");// 将Y轴的数据值添加到线
        set1.setCircleRadius(3f); // 设置小圆点的宽度
        set1.setValueTextSize(9f); // 设置点上的字体大小
        set1.setDrawFilled(true); // 设置是否启用填充，默认false(关闭填充图层)
        set1.setColor(Color.parseColor("#44D4A9"));
        set1.setDrawCircleHole(true);
        set1.setCircleColors(colorValues);
        set1.setLineWidth(1f);
        // Drawable fills are used only from API 18 upward. On older devices the area under the
        // line is filled with plain black.
        if (Utils.getSDKInt() >= 18) {// 判断SDK版本是否是4.3以上版本
            set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_red));// 线充填颜色的背景
        } else {
            set1.setFillColor(Color.BLACK);// 设置填充颜色
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets


        // 使用各种数据供应者（数据集）将数据填充到图表中
        LineData data = new LineData(xValues, dataSets);

        data.setValueTextColor(getResources().getColor(R.color.black1));
        // Value labels on the line are produced by CustomerPercentFormatter, which is given the
        // finished LineData.
        data.setValueFormatter(new CustomerPercentFormatter(data));
        lineChart_profitRate.setData(data);

        // 设置一次显示多少条数据
        lineChart_profitRate.setVisibleXRangeMinimum(12);
        lineChart_profitRate.setVisibleXRangeMaximum(12);
    }

    /**
     * Styles the billing bar chart and fills it with setData1. The cost, deduction and profit
     * methods below repeat the same setup and differ only in the chart, the legend form size (10f
     * here, 5f there), the data method and the bar colour.
     */
    private void initBarChart1() {//各部门开单额图表
        barChart_billing.setDrawBorders(false);// 不显示边框
        barChart_billing.setDescription("");// 数据描述
        barChart_billing.setNoDataText("");// 无数据时显示的文字
        barChart_billing.setNoDataTextDescription("暂无数据");
        barChart_billing.setDrawGridBackground(false); // 是否显示表格颜色
        barChart_billing.setGridBackgroundColor(0x70ffffff); // 表格的的颜色，在这里是半透明白色
        barChart_billing.setTouchEnabled(true); // 设置是否可以触摸
        barChart_billing.setDragEnabled(false);// 是否可以拖拽
        barChart_billing.setScaleEnabled(false);// 是否可以缩放
        barChart_billing.setPinchZoom(false);// 设置缩放
        barChart_billing.setDrawBarShadow(false);

        Legend mLegend = barChart_billing.getLegend(); // 设置比例图示
        mLegend.setForm(Legend.LegendForm.SQUARE);// 样式
        mLegend.setFormSize(10f);// 图示大小
        mLegend.setTextColor(Color.BLACK);// 颜色

        XAxis xAxis = barChart_billing.getXAxis();// 获取x轴的标注
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.black1));
        xAxis.setTextSize(5f);
        xAxis.setDrawGridLines(false);

        YAxis left = barChart_billing.getAxisLeft();// 获取左边Y轴
        left.setTextColor(getResources().getColor(R.color.black1));
        left.setTextSize(10f);

        YAxis right = barChart_billing.getAxisRight();// 获取右边Y轴
        right.setEnabled(false);

        // animateX starts the 2000 ms reveal. setData1 runs afterward, so the data is set while
        // the animation is already running.
        barChart_billing.animateX(2000); // 立即执行的动画,x轴

        // The legend is styled above but then disabled, so the square form settings have no
        // visible effect.
        mLegend.setEnabled(false);
        setData1();

    }

    private void setData1() {
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

        // y轴的数据
        for (int i = 0; i < billingList.size(); i++) {
            xValues.add(billingList.get(i).getName());
            // getShichang is a string parsed with Float.parseFloat, so it must be numeric; a null
            // or non-numeric value throws. Example: departments A "12.5" and B "3" give labels
            // ["A","B"] and bars (12.5 at index 0) and (3 at index 1).
            yValues.add(new BarEntry(Float.parseFloat(billingList.get(i).getShichang()), i));
        }

        // y轴的数据集合
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setColor(getResources().getColor(R.color.qingse1));
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(barDataSet);
        // The labels and the single data set are combined here. The data set's empty label does
        // not matter because the legend is disabled.
        barData_billing = new BarData(xValues, dataSets);

        barData_billing.setValueTextColor(getResources().getColor(R.color.black1));
        barData_billing.setValueFormatter(new CustomerFormatter(barData_billing));
        barChart_billing.setData(barData_billing);
        // Called after setData so the visible range applies to the entries just loaded. With
        // dragging disabled, at most 12 department bars fit in view.
        barChart_billing.setVisibleXRangeMaximum(12);// 表示X轴最大显示刻度数

    }


    /**
     * Same setup as initBarChart1, but for the operating-cost chart with a 5f legend form size,
     * finished by setData2.
     */
    private void initBarChart2() {//各部门运营成本图表
        barChart_cost.setDrawBorders(false);// 不显示边框
        barChart_cost.setDescription("");// 数据描述
        barChart_cost.setNoDataText("");// 无数据时显示的文字
        barChart_cost.setNoDataTextDescription("暂无数据");
        barChart_cost.setDrawGridBackground(false); // 是否显示表格颜色
        barChart_cost.setGridBackgroundColor(0x70ffffff); // 表格的的颜色，在这里是半透明白色
        barChart_cost.setTouchEnabled(true); // 设置是否可以触摸
        barChart_cost.setDragEnabled(false);// 是否可以拖拽
        barChart_cost.setScaleEnabled(false);// 是否可以缩放
        barChart_cost.setPinchZoom(false);// 设置缩放
        barChart_cost.setDrawBarShadow(false);

        Legend mLegend = barChart_cost.getLegend(); // 设置比例图示
        mLegend.setForm(Legend.LegendForm.SQUARE);// 样式
        mLegend.setFormSize(5f);// 图示大小
        mLegend.setTextColor(Color.BLACK);// 颜色

        XAxis xAxis = barChart_cost.getXAxis();// 获取x轴的标注
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.black1));
        xAxis.setTextSize(5f);
        xAxis.setDrawGridLines(false);

        YAxis left = barChart_cost.getAxisLeft();// 获取左边Y轴
        left.setTextColor(getResources().getColor(R.color.black1));
        left.setTextSize(10f);


        YAxis right = barChart_cost.getAxisRight();// 获取右边Y轴
        right.setEnabled(false);

        barChart_cost.animateX(2000); // 立即执行的动画,x轴

        mLegend.setEnabled(false);
        setData2();

    }

    /**
     * Same construction as setData1, reading costList and colouring the bars with qingse.
     */
    private void setData2() {
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

        // y轴的数据
        for (int i = 0; i < costList.size(); i++) {
            xValues.add(costList.get(i).getName());
            yValues.add(new BarEntry(Float.parseFloat(costList.get(i).getShichang()), i));
        }

        // y轴的数据集合
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setColor(getResources().getColor(R.color.qingse));
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(barDataSet);
        barData_cost = new BarData(xValues, dataSets);

        barData_cost.setValueTextColor(getResources().getColor(R.color.black1));
        barData_cost.setValueFormatter(new CustomerFormatter(barData_cost));
        barChart_cost.setData(barData_cost);
        barChart_cost.setVisibleXRangeMaximum(12);// 表示X轴最大显示刻度数

    }

    /**
     * Same setup as initBarChart2, but for the contract-deduction chart, finished by setData3.
     */
    private void initBarChart3() {//各部门合同扣点图表
        barChart_deductiontract.setDrawBorders(false);// 不显示边框
        barChart_deductiontract.setDescription("");// 数据描述
        barChart_deductiontract.setNoDataText("");// 无数据时显示的文字
        barChart_deductiontract.setNoDataTextDescription("暂无数据");
        barChart_deductiontract.setDrawGridBackground(false); // 是否显示表格颜色
        barChart_deductiontract.setGridBackgroundColor(0x70ffffff); // 表格的的颜色，在这里是半透明白色
        barChart_deductiontract.setTouchEnabled(true); // 设置是否可以触摸
        barChart_deductiontract.setDragEnabled(false);// 是否可以拖拽
        barChart_deductiontract.setScaleEnabled(false);// 是否可以缩放
        barChart_deductiontract.setPinchZoom(false);// 设置缩放
        barChart_deductiontract.setDrawBarShadow(false);

        Legend mLegend = barChart_deductiontract.getLegend(); // 设置比例图示
        mLegend.setForm(Legend.LegendForm.SQUARE);// 样式
        mLegend.setFormSize(5f);// 图示大小
        mLegend.setTextColor(Color.BLACK);// 颜色

        XAxis xAxis = barChart_deductiontract.getXAxis();// 获取x轴的标注
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.black1));
        xAxis.setTextSize(5f);
        xAxis.setDrawGridLines(false);

        YAxis left = barChart_deductiontract.getAxisLeft();// 获取左边Y轴
        left.setTextColor(getResources().getColor(R.color.black1));
        left.setTextSize(10f);

        YAxis right = barChart_deductiontract.getAxisRight();// 获取右边Y轴
        right.setEnabled(false);

        barChart_deductiontract.animateX(2000); // 立即执行的动画,x轴

        mLegend.setEnabled(false);
        setData3();

    }

    /**
     * Same construction as setData1, reading deductiontractList and colouring the bars with
     * qianhuang.
     */
    private void setData3() {
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

        // y轴的数据
        for (int i = 0; i < deductiontractList.size(); i++) {
            xValues.add(deductiontractList.get(i).getName());
            yValues.add(new BarEntry(Float.parseFloat(deductiontractList.get(i).getShichang()), i));
        }

        // y轴的数据集合
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setColor(getResources().getColor(R.color.qianhuang));
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(barDataSet);
        barData_deductiontract = new BarData(xValues, dataSets);

        barData_deductiontract.setValueTextColor(getResources().getColor(R.color.black1));
        barData_deductiontract.setValueFormatter(new CustomerFormatter(barData_deductiontract));
        barChart_deductiontract.setData(barData_deductiontract);
        barChart_deductiontract.setVisibleXRangeMaximum(12);// 表示X轴最大显示刻度数

    }

    /**
     * Same setup as initBarChart2, but for the profit chart, finished by setData4.
     */
    private void initBarChart4() {//各部门利润图表
        barChart_profit.setDrawBorders(false);// 不显示边框
        barChart_profit.setDescription("");// 数据描述
        barChart_profit.setNoDataText("");// 无数据时显示的文字
        barChart_profit.setNoDataTextDescription("暂无数据");
        barChart_profit.setDrawGridBackground(false); // 是否显示表格颜色
        barChart_profit.setGridBackgroundColor(0x70ffffff); // 表格的的颜色，在这里是半透明白色
        barChart_profit.setTouchEnabled(true); // 设置是否可以触摸
        barChart_profit.setDragEnabled(false);// 是否可以拖拽
        barChart_profit.setScaleEnabled(false);// 是否可以缩放
        barChart_profit.setPinchZoom(false);// 设置缩放
        barChart_profit.setDrawBarShadow(false);

        Legend mLegend = barChart_profit.getLegend(); // 设置比例图示
        mLegend.setForm(Legend.LegendForm.SQUARE);// 样式
        mLegend.setFormSize(5f);// 图示大小
        mLegend.setTextColor(Color.BLACK);// 颜色

        XAxis xAxis = barChart_profit.getXAxis();// 获取x轴的标注
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.black1));
        xAxis.setTextSize(5f);
        xAxis.setDrawGridLines(false);

        YAxis left = barChart_profit.getAxisLeft();// 获取左边Y轴
        left.setTextColor(getResources().getColor(R.color.black1));
        left.setTextSize(10f);

        YAxis right = barChart_profit.getAxisRight();// 获取右边Y轴
        right.setEnabled(false);

        barChart_profit.animateX(2000); // 立即执行的动画,x轴

        mLegend.setEnabled(false);
        setData4();

    }

    /**
     * Same construction as setData1, reading profitList and colouring the bars with qianqing1.
     */
    private void setData4() {
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

        // y轴的数据
        for (int i = 0; i < profitList.size(); i++) {
            xValues.add(profitList.get(i).getName());
            yValues.add(new BarEntry(Float.parseFloat(profitList.get(i).getShichang()), i));
        }

        // y轴的数据集合
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setColor(getResources().getColor(R.color.qianqing1));
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(barDataSet);
        barData_profit = new BarData(xValues, dataSets);

        barData_profit.setValueTextColor(getResources().getColor(R.color.black1));
        barData_profit.setValueFormatter(new CustomerFormatter(barData_profit));
        barChart_profit.setData(barData_profit);
        barChart_profit.setVisibleXRangeMaximum(12);// 表示X轴最大显示刻度数

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Shows the error message from a failed reply according to its code. Code 3 shows a dialog
     * with a blank title whose button only dismisses it; code 4 shows a dialog without a title
     * whose button dismisses it and opens LoginActivity. Any other code, including the default 0,
     * shows nothing, and only the loading view is hidden.
     */
    public void alarmError(int showObj, String errorMsgStr) {
        if (showObj == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            // The title is a single space rather than an empty string, so the dialog still gets a
            // title, just a blank one.
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsgStr);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (showObj == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(errorMsgStr);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            // The login screen is started on top of this activity, and this
                            // activity is not finished, so it stays in the back stack.
                            Intent intent = new Intent(CostChartActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
