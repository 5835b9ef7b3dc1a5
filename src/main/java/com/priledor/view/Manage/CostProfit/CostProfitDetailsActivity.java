/*
 * Shows a department's income-and-cost details, either for one month or for one year, loaded from
 * the server by a GET request. getData sends dataId, dateQuery and type, and the Handler receives
 * the parsed reply. The Handler copies the returned type and date back into this activity's state
 * and fills the month panel (part1) or the year panel (part2), or shows an error dialog. Two
 * in-page pickers, a month list and a year grid, hold a pending choice in monthQuery or yearQuery
 * until their confirm button copies it into dateQuery and reloads. onCreate must run initUI first,
 * because the pickers and getData use its views and the dataId and dateQuery read from the
 * launching Intent.
 */
package com.priledor.view.Manage.CostProfit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.control.diy.DataUtils;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.belrara.model.CostList;
import com.belrara.model.CostProfitDetail;
import com.belrara.model.CostRankList;
import com.belrara.model.Overview;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.GsonBuilder;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.Analysis.CustomerPercentFormatter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收支明细
 */
public class CostProfitDetailsActivity extends Activity {

    private double scale = 1.0;

    private LinearLayout btn_month; // 按月查看
    private TextView tv_month;
    private View bg_month;
    private LinearLayout btn_year; // 按年查看
    private TextView tv_year;
    private View bg_year;

    private LinearLayout btn_date_time; // 选择年月
    private TextView tv_date_time;

    /**
     * Sent as the "dataId" request parameter and passed on to CostChartActivity. It defaults to 0
     * when the launching Intent has no such extra.
     */
    private int dataId = 0; // 公司id
    /**
     * Replaced by the type in each server reply. It decides which panel initBtn shows and which
     * picker btn_date_time opens.
     */
    private int type = 1;   // 1-月，2-年
    /**
     * The date sent by getData. It starts as the Intent extra, is replaced by each reply's date,
     * and is copied from monthQuery or yearQuery when the user switches view or confirms a picker.
     */
    private String dateQuery = "";  //查询时间 月："2017-01"   年："2017"
    private LinearLayout loadImgLinear; // 进度条显示
    private Overview overview;

    private ScrollView part1;
    private TextView tv_profit1; // 收益
    private TextView tv_profitRate1; // 利润率
    private TextView tv_contractAmount; // 合同金额
    private TextView tv_billingAmount; // 开票金额
    private TextView tv_deductionAmount; // 扣款金额
    private TextView tv_collectionAmount; // 收款金额
    private TextView tv_arrearsAmount; // 欠款金额
    private TextView tv_budget; // 预算收入
    private TextView tv_cost; // 本月实际运营成本
    private TextView tv_difference; // 实际运营成本差额
    private TextView tv_targetProfit; // 目标利润

    private TextView tv_cost_str;   // 收支明细:标题1
    private ListView4ScrollView lv_cost;  // 收支明细:成本
    private MonthCostAdapter costAdapter;    // 收支明细-成本list
    private List<CostList> costList;         // 收支明细-成本list

    /* 按年查看 */
    private ScrollView part2;
    private TextView tv_profit1_year; // 收益
    private TextView tv_profitRate1_year; // 利润率
    private TextView tv_billingAmount_year; // 开票金额
    private TextView tv_collectionAmount_year; // 收款金额
    private TextView tv_arrearsAmount_year; // 欠款金额
    private TextView tv_cost_year; // 实际运营成本
    private TextView tv_profitRate_year; // 年度平均利润率
    private TextView btn_year_cost_chart; // 收支明细：成本
    private LineChart lineChart_profitRate; // 利润率趋势
    private List<CostRankList> profitRateList;
    /**
     * Year of the year view. It is parsed from a year reply or set by a tap in the year grid, then
     * used to preselect that grid and passed to CostChartActivity.
     */
    private int yearInt = 0;
    /**
     * Pending year choice as digits. It becomes dateQuery on year confirm or when the year tab is
     * pressed.
     */
    private String yearQuery = "";
    /**
     * Year and month of the last loaded month view, taken from dateQuery "yyyy-MM". They are used
     * only to preselect the month picker when it opens.
     */
    private int yearStr = 0;
    private int monthStr = 0;
    /**
     * Pending month choice in "yyyy-MM" form, built by the month picker callback or taken from a
     * month reply.
     */
    private String monthQuery = "";

    private LinearLayout dialog_month; // 菜单
    private TextView btn_no; // 没有选中任何日期
    private TextView btn_cancel; // 取消
    private TextView btn_sure; // 确定
    private ListView lv_datetime; // 列表
    /**
     * Five years of month entries, built once by initDateTime and shared with dateTimeAdapter.
     */
    private List<DateList> dateList; // 日期
    private DateTimeAdapter dateTimeAdapter;

    private LinearLayout dialog_year; // 菜单
    private TextView btn_no_year; // 没有选中任何日期
    private TextView btn_cancel_year; // 取消
    private TextView btn_sure_year; // 确定
    private MyGridView gv_month_year; // 列表
    /**
     * Nine year entries, built once by initYearTime and shared with YearAdapter.
     */
    private List<DateList> YearList; // 日期
    private DateYearAdapter YearAdapter;

    private TextView tv_deptName; // 公司名称
    private TextView tv_realName; // 主管名称
    private TextView tv_areaRealName; // 片区名称


    /**
     * Receives the result of each getData request. On success the Bundle holds the parsed
     * CostProfitDetail under "result". On failure "result" is null and the Bundle carries
     * "errorNum" and "msg" instead.
     */
    private android.os.Handler Handler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Hidden before any branch, so the progress bar goes away on success and on error
            // alike.
            loadImgLinear.setVisibility(View.GONE);// 关闭等待栏
            Bundle data = msg.getData();
            CostProfitDetail obj = (CostProfitDetail) data.getSerializable("result");
            int errorNum;
            String msgStr;
            if (obj != null) {
                tv_deptName.setText(obj.getDeptName());
                tv_realName.setText("主管：" + obj.getRealName());
                tv_areaRealName.setText("区域经理：" + obj.getAreaRealName());

                // The view filled follows the type in the reply, not the type that was requested.
                // Panel visibility is still set only by initBtn.
                type = obj.getType();
                overview = obj.getOverview();
                if (type == 1) {
                    /* 按月查看 */
                    tv_date_time.setText(overview.getDateShow());
                    // The month reply's date must look like "yyyy-MM". For "2017-02", substring(0,
                    // 4) gives 2017 and substring(5, 7) gives 2. A shorter string throws
                    // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
                    monthQuery = overview.getDateQuery();
                    dateQuery = overview.getDateQuery();
                    yearStr = Integer.parseInt(dateQuery.substring(0, 4));
                    monthStr = Integer.parseInt(dateQuery.substring(5, 7));

                    tv_profit1.setText("¥" + overview.getProfit());
                    tv_profitRate1.setText(overview.getProfitRate() + "%");
                    // Color.parseColor throws IllegalArgumentException if the server's color
                    // string is not a recognised color.
                    tv_profitRate1.setTextColor(Color.parseColor(overview.getRateColorValue()));
                    tv_contractAmount.setText(overview.getContractAmount() + "元");
                    tv_billingAmount.setText(overview.getBillingAmount() + "元");
                    tv_deductionAmount.setText(overview.getDeductionAmount() + "元");
                    tv_deductionAmount.setTextColor(Color.parseColor(overview.getDeductionColorValue()));
                    tv_collectionAmount.setText(overview.getCollectionAmount() + "元");
                    tv_arrearsAmount.setText(overview.getArrearsAmount() + "元");
                    tv_arrearsAmount.setTextColor(Color.parseColor(overview.getArrearsColorValue()));
                    tv_budget.setText(overview.getBudget() + "元");
                    tv_cost.setText(overview.getCost() + "元");

                    tv_difference.setText(overview.getDifference() + "元");
                    tv_difference.setTextColor(Color.parseColor(overview.getDiffColorValue()));
                    tv_targetProfit.setText(overview.getTargetProfit() + "元");
                    tv_cost_str.setText("本月实际运营成本：" + overview.getCost() + "元");

                    // costList is the list given to costAdapter's constructor. It is cleared and
                    // refilled in place rather than replaced.
                    if (costList != null) {
                        costList.clear();
                    }
                    // A missing or empty cost list hides the list view and leaves costList empty.
                    if (overview.getCostList() != null && overview.getCostList().size() > 0) {
                        lv_cost.setVisibility(View.VISIBLE);
                        costList.addAll(overview.getCostList());
                        lv_cost.setAdapter(costAdapter);
                        costAdapter.notifyDataSetChanged();
                    } else {
                        lv_cost.setVisibility(View.GONE);
                    }
                } else if (type == 2) {
                    /* 按年查看 */
                    yearQuery = overview.getDateQuery();
                    dateQuery = overview.getDateQuery();
                    // The year reply's date must be plain digits, such as "2017", or parseInt
                    // throws.
                    yearInt = Integer.parseInt(overview.getDateQuery());
                    tv_date_time.setText(overview.getDateShow());
                    tv_profit1_year.setText("¥" + overview.getProfit());
                    tv_profitRate1_year.setText(overview.getProfitRate() + "%");
                    tv_profitRate1_year.setTextColor(Color.parseColor(overview.getRateColorValue()));
                    tv_billingAmount_year.setText(overview.getBillingAmount() + "元");
                    tv_collectionAmount_year.setText(overview.getCollectionAmount() + "元");
                    tv_arrearsAmount_year.setText(overview.getArrearsAmount() + "元");
                    tv_arrearsAmount_year.setTextColor(Color.parseColor(overview.getArrearsColorValue()));
                    tv_cost_year.setText(overview.getCost() + "元");
                    tv_cost_year.setTextColor(Color.parseColor(overview.getCostColorValue()));
                    tv_profitRate_year.setText(overview.getProfitRate() + "%");

                    // Cleared first so that setData plots only the points from this reply.
                    if (profitRateList != null) {
                        profitRateList.clear();
                    }
                    // The chart is rebuilt only when there are points. Otherwise it is hidden and
                    // keeps whatever data it last had.
                    if (overview.getProfitRateList() != null && overview.getProfitRateList().size() > 0) {
                        lineChart_profitRate.setVisibility(View.VISIBLE);
                        profitRateList.addAll(overview.getProfitRateList());
                        initLineChart();
                    } else {
                        lineChart_profitRate.setVisibility(View.GONE);
                    }
                }
            } else {
                // The error code decides which dialog alarmError shows. Codes other than 3 and 4
                // show nothing.
                errorNum = data.getInt("errorNum");
                msgStr = data.getString("msg");
                alarmError(errorNum, msgStr);
            }

        }
    };

    private RadioButton backButton;
    /**
     * Closes this screen when the title bar's back button is pressed.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View paramAnonymousView) {
            CostProfitDetailsActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView. The custom title
        // layout can only be set after the content is in place.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.cost_profit_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        this.backButton = ((RadioButton) getWindow().findViewById(R.id.back));
        this.backButton.setOnClickListener(this.backPage);
        TextView mTitleTextview = (TextView) getWindow().findViewById(R.id.top_title);
        mTitleTextview.setText("运营分析");


        // initUI calls finish when the Intent has no extras. The return stops the pickers and the
        // request from using views and fields that were never set.
        initUI(); // 控件
        if (isFinishing()) {
            return;
        }
        // Both pickers must be built before initClick, whose handlers walk dateList and YearList.
        initDateTime(); // 获取日期
        initYearTime(); // 获取日期
        getData();
        initClick(); // 初始化点击事件

    }

    /**
     * Builds the year grid. If the current year is Y, the entries run from Y down to Y-8, and each
     * also gets its months from getFMonth.
     */
    private void initYearTime() {
        YearList = new ArrayList<DateList>();
        YearAdapter = new DateYearAdapter(CostProfitDetailsActivity.this, YearList);
        int year = DataUtils.getYear();
        for (int j = 0; j < 9; j++) {
            DateList dateList1 = new DateList();
            dateList1.setYear(year);
            dateList1.setMonthItem(getFMonth(year));
            YearList.add(dateList1);
            year--;
        }

        gv_month_year.setAdapter(YearAdapter);
        YearAdapter.notifyDataSetChanged();

        // A tap marks only the tapped year as chosen, by comparing years. It sets yearInt and
        // yearQuery at once, but no request is sent until btn_sure_year is pressed.
        gv_month_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < YearList.size(); i++) {
                    if (YearList.get(i).getYear() == YearList.get(position).getYear()) {
                        yearInt = YearList.get(i).getYear();
                        yearQuery = "" + yearInt;
                        YearList.get(i).setChoose(true);
                    } else {
                        YearList.get(i).setChoose(false);
                    }
                }
                YearAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the month picker with five years, from the current year Y down to Y-4. Each year
     * holds the months that getFMonth allows.
     */
    private void initDateTime() {
        dateList = new ArrayList<DateList>();
        dateTimeAdapter = new DateTimeAdapter(CostProfitDetailsActivity.this, dateList);
        new GsonBuilder().disableHtmlEscaping().create();
        int year = DataUtils.getYear();
        for (int j = 0; j < 5; j++) {
            DateList dateList1 = new DateList();
            dateList1.setYear(year);
            dateList1.setMonthItem(getFMonth(year));
            dateList.add(dateList1);
            year--;
        }

        lv_datetime.setAdapter(dateTimeAdapter);
        dateTimeAdapter.notifyDataSetChanged();

        // Called by the adapter with the tapped month and year. The loops mark that one month as
        // chosen across every year and clear all the others.
        dateTimeAdapter.setoperDateClick(new DateTimeAdapter.operDateClick() {
            @Override
            public void ChooseDate(View v, int month, int year) {
                for (int a = 0; a < dateList.size(); a++) {
                    if (dateList.get(a).getYear() == year) {
                        for (int k = 0; k < dateList.get(a).getMonthItem().size(); k++) {
                            if (dateList.get(a).getMonthItem().get(k).getMonth() == month) {
                                dateList.get(a).getMonthItem().get(k).setChoose(true);

                                // Pads single-digit months. For example, year 2017 and month 3
                                // give "2017-03", while month 11 gives "2017-11", matching the
                                // "yyyy-MM" form parsed in the Handler.
                                if (month < 10) {
                                    monthQuery = year + "-0" + month;
                                } else {
                                    monthQuery = year + "-" + month;
                                }
                            } else {
                                dateList.get(a).getMonthItem().get(k).setChoose(false);
                            }
                        }
                    } else {
                        for (int k = 0; k < dateList.get(a).getMonthItem().size(); k++) {
                            dateList.get(a).getMonthItem().get(k).setChoose(false);
                        }
                    }
                    // Runs once for each year in the outer loop, so the list redraws after every
                    // year is updated.
                    dateTimeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * For the current year, it returns months 1 up to and including DataUtils.getMonth(). If that
     * returns 3, the list holds months 1, 2 and 3. Any other year gets all twelve months.
     */
    private List<MonthItem> getFMonth(int qYear) {
        List<MonthItem> monthList = new ArrayList<>();
        if (qYear == DataUtils.getYear()) { // 当前年份
            for (int k = 1; k < DataUtils.getMonth() + 1; k++) {
                MonthItem monthItem = new MonthItem();
                monthItem.setYear(qYear);
                monthItem.setMonth(k);
                monthList.add(monthItem);
            }
        } else { // 非当前年份
            for (int k = 1; k < 13; k++) {
                MonthItem monthItem = new MonthItem();
                monthItem.setYear(qYear);
                monthItem.setMonth(k);
                monthList.add(monthItem);
            }
        }
        return monthList;
    }

    /**
     * Shows the progress bar and sends one GET request to "/deptCostProfitDetail". The parsed
     * reply, or an error, arrives in Handler.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        // All values are sent as strings. A null dateQuery, which happens when the Intent had no
        // "dateQuery" extra, is sent as the text "null".
        params.put("dataId", "" + dataId);// 公司id
        params.put("dateQuery", "" + dateQuery); // 2017-02
        params.put("type", "" + type); // 1-月
        new AsyncHttpHelper<CostProfitDetail>(
                CostProfitDetailsActivity.this, Handler, "/deptCostProfitDetail", CostProfitDetail.class, params).doGet();
    }

    /**
     * Wires the tabs, the date button and both pickers. Only the tabs and the confirm buttons
     * trigger getData.
     */
    private void initClick() {
        /* 年-营运成本图标 */
        btn_year_cost_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CostProfitDetailsActivity.this, CostChartActivity.class);
                intent.putExtra("dataId", dataId);
                // Passes the year as an int extra under "dateQuery", unlike the String extra this
                // activity itself reads.
                intent.putExtra("dateQuery", yearInt);
                startActivity(intent);
            }
        });

        btn_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the last pending month as the query. initBtn then switches panels and
                // reloads.
                type = 1;
                dateQuery = monthQuery;
                initBtn();
            }
        });

        btn_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the last pending year as the query before initBtn reloads.
                type = 2;
                dateQuery = yearQuery;
                initBtn();
            }
        });

        btn_date_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the month of the last loaded month view (yearStr/monthStr), not
                // monthQuery. A month picked earlier but not loaded therefore shows as unselected.
                if (type == 1) { // 月
                    for (int a = 0; a < dateList.size(); a++) {
                        if (dateList.get(a).getYear() == yearStr) {
                            for (int k = 0; k < dateList.get(a).getMonthItem().size(); k++) {
                                if (dateList.get(a).getMonthItem().get(k).getMonth() == monthStr) {
                                    dateList.get(a).getMonthItem().get(k).setChoose(true);
                                } else {
                                    dateList.get(a).getMonthItem().get(k).setChoose(false);
                                }
                            }
                        } else {
                            for (int k = 0; k < dateList.get(a).getMonthItem().size(); k++) {
                                dateList.get(a).getMonthItem().get(k).setChoose(false);
                            }
                        }
                        dateTimeAdapter.notifyDataSetChanged();
                    }
                    dialog_month.setVisibility(View.VISIBLE);
                    lv_datetime.setVisibility(View.VISIBLE);
                } else if (type == 2) { // 年
                    // Preselects the year in yearInt, which holds either the last loaded year or
                    // the last tapped one.
                    for (int c = 0; c < YearList.size(); c++) {
                        if (YearList.get(c).getYear() == yearInt) {
                            YearList.get(c).setChoose(true);
                        } else {
                            YearList.get(c).setChoose(false);
                        }
                    }
                    YearAdapter.notifyDataSetChanged();
                    dialog_year.setVisibility(View.VISIBLE);
                    gv_month_year.setVisibility(View.VISIBLE);
                }
            }
        });

        /* 月 */
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_month.setVisibility(View.GONE);
                lv_datetime.setVisibility(View.GONE);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_month.setVisibility(View.GONE);
                lv_datetime.setVisibility(View.GONE);
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_month.setVisibility(View.GONE);
                lv_datetime.setVisibility(View.GONE);
                // Commits the pending month and reloads. type is not changed here, because the
                // month picker only opens while type is 1.
                dateQuery = monthQuery;
                getData();
            }
        });
        /* 年 */
        btn_no_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_year.setVisibility(View.GONE);
                gv_month_year.setVisibility(View.GONE);
            }
        });

        btn_cancel_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_year.setVisibility(View.GONE);
                gv_month_year.setVisibility(View.GONE);
            }
        });

        btn_sure_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_year.setVisibility(View.GONE);
                gv_month_year.setVisibility(View.GONE);
                // Commits the pending year and reloads, with type still 2.
                dateQuery = yearQuery;
                getData();
            }
        });
    }

    /**
     * Resets both tabs to the plain colors and hides both panels, then highlights the tab and
     * shows the panel for type. A type other than 1 or 2 leaves both hidden. It always ends with a
     * reload.
     */
    private void initBtn() {
        tv_month.setTextColor(getResources().getColor(R.color.menu_color));
        bg_month.setBackgroundColor(getResources().getColor(R.color.white));
        tv_year.setTextColor(getResources().getColor(R.color.menu_color));
        bg_year.setBackgroundColor(getResources().getColor(R.color.white));
        part1.setVisibility(View.GONE);
        part2.setVisibility(View.GONE);
        if (type == 1) { // 按月
            tv_month.setTextColor(getResources().getColor(R.color.blue2));
            bg_month.setBackgroundColor(getResources().getColor(R.color.biaotilan));
            part1.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tv_year.setTextColor(getResources().getColor(R.color.blue2));
            bg_year.setBackgroundColor(getResources().getColor(R.color.biaotilan));
            part2.setVisibility(View.VISIBLE);
        }
        getData();
    }

    /**
     * Reads the launch extras and looks up every view. It finishes the activity when there are no
     * extras at all.
     */
    private void initUI() {
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        dataId = getIntent().getIntExtra("dataId", 0);
        // Stays null when the extras exist but hold no "dateQuery".
        dateQuery = getIntent().getStringExtra("dateQuery");

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        tv_areaRealName = (TextView) findViewById(R.id.tv_areaRealName);

        btn_month = (LinearLayout) findViewById(R.id.btn_month);
        tv_month = (TextView) findViewById(R.id.tv_month);
        bg_month = findViewById(R.id.bg_month);

        btn_year = (LinearLayout) findViewById(R.id.btn_year);
        tv_year = (TextView) findViewById(R.id.tv_year);
        bg_year = findViewById(R.id.bg_year);

        btn_date_time = (LinearLayout) findViewById(R.id.btn_date_time);
        tv_date_time = (TextView) findViewById(R.id.tv_date_time);

        part1 = (ScrollView) findViewById(R.id.part1);
        tv_profit1 = (TextView) findViewById(R.id.tv_profit1);
        tv_profitRate1 = (TextView) findViewById(R.id.tv_profitRate1);
        tv_contractAmount = (TextView) findViewById(R.id.tv_contractAmount);
        tv_billingAmount = (TextView) findViewById(R.id.tv_billingAmount);
        tv_deductionAmount = (TextView) findViewById(R.id.tv_deductionAmount);
        tv_collectionAmount = (TextView) findViewById(R.id.tv_collectionAmount);
        tv_arrearsAmount = (TextView) findViewById(R.id.tv_arrearsAmount);
        tv_budget = (TextView) findViewById(R.id.tv_budget);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_difference = (TextView) findViewById(R.id.tv_difference);
        tv_targetProfit = (TextView) findViewById(R.id.tv_targetProfit);

        tv_cost_str = (TextView) findViewById(R.id.tv_cost_str);
        lv_cost = (ListView4ScrollView) findViewById(R.id.lv_cost);
        // The backing lists are created here, before any reply can reach the Handler's clear and
        // addAll calls.
        costList = new ArrayList<>();
        costAdapter = new MonthCostAdapter(CostProfitDetailsActivity.this, costList);

        part2 = (ScrollView) findViewById(R.id.part2);
        tv_profit1_year = (TextView) findViewById(R.id.tv_profit1_year);
        tv_profitRate1_year = (TextView) findViewById(R.id.tv_profitRate1_year);
        tv_billingAmount_year = (TextView) findViewById(R.id.tv_billingAmount_year);
        tv_collectionAmount_year = (TextView) findViewById(R.id.tv_collectionAmount_year);
        tv_arrearsAmount_year = (TextView) findViewById(R.id.tv_arrearsAmount_year);
        tv_cost_year = (TextView) findViewById(R.id.tv_cost_year);
        tv_profitRate_year = (TextView) findViewById(R.id.tv_profitRate_year);
        btn_year_cost_chart = (TextView) findViewById(R.id.btn_year_cost_chart);
        lineChart_profitRate = (LineChart) findViewById(R.id.lineChart_profitRate);
        profitRateList = new ArrayList<>();

        dialog_month = (LinearLayout) findViewById(R.id.dialog_month);
        btn_no = (TextView) findViewById(R.id.btn_no);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        lv_datetime = (ListView) findViewById(R.id.lv_datetime);

        dialog_year = (LinearLayout) findViewById(R.id.dialog_year);
        btn_no_year = (TextView) findViewById(R.id.btn_no_year);
        btn_cancel_year = (TextView) findViewById(R.id.btn_cancel_year);
        btn_sure_year = (TextView) findViewById(R.id.btn_sure_year);
        gv_month_year = (MyGridView) findViewById(R.id.gv_month_year);

    }

    /**
     * Sets up a fixed, non-zoomable chart with labels below, a left axis only and no legend. It
     * fills the chart through setData and then animates along the x axis.
     */
    private void initLineChart() {
        // 设置禁止左右上下拖动
        lineChart_profitRate.setDragEnabled(false);
        lineChart_profitRate.setScaleEnabled(false); // 设置能不能放大图表
        lineChart_profitRate.setDescription("");
        lineChart_profitRate.setNoDataTextDescription("暂无数据");
        lineChart_profitRate.setDrawGridBackground(false); // 网格背景

        XAxis xAxis = lineChart_profitRate.getXAxis(); // X轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置标签在图表的下面
        xAxis.setDrawGridLines(false); // 图表背景的网格
        xAxis.setEnabled(true); // 设置x坐标是否可见
        xAxis.setTextColor(getResources().getColor(R.color.black1));
        xAxis.setTextSize(5);

        YAxis axisLeft = lineChart_profitRate.getAxisLeft(); // 左侧的y坐标轴
        axisLeft.setDrawGridLines(false);
        axisLeft.setEnabled(true);

        YAxis axisRight = lineChart_profitRate.getAxisRight();// 右侧的y坐标轴
        axisRight.setEnabled(false);
        setData();
        // 设置显示动画
        lineChart_profitRate.animateX(2500, Easing.EasingOption.EaseInOutQuart);
        // 设置图例和标注
        Legend l = lineChart_profitRate.getLegend();// 图例
        l.setEnabled(false);// 设置不可见。 默认可见
    }

    /**
     * Turns profitRateList into one line. Each item gives an x label from getName, a y value from
     * getProp at x index i, and its own circle color. For example, three items give x indexes 0, 1
     * and 2.
     */
    private void setData() {
        ArrayList<String> xVals = new ArrayList<String>(); // x轴
        ArrayList<Entry> yVals1 = new ArrayList<Entry>(); // data
        ArrayList<Integer> colorList1 = new ArrayList<Integer>(); // data

        for (int i = 0; i < profitRateList.size(); i++) {
            xVals.add(profitRateList.get(i).getName());
            // BarEntry is a subclass of Entry, so it fits the line data set's list.
            yVals1.add(new BarEntry((float) profitRateList.get(i).getProp(), i));
            colorList1.add(Color.parseColor(profitRateList.get(i).getColorValue()));
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setCircleRadius(3f);
        set1.setValueTextSize(9.0f);
        set1.setDrawFilled(true);

        set1.setColor(Color.parseColor("#44D4A9"));
        set1.setDrawCircleHole(true);
        set1.setCircleColors(colorList1);
        set1.setLineWidth(1f);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        data.setValueTextColor(getResources().getColor(R.color.black1));
        data.setValueFormatter(new CustomerPercentFormatter(data));
        // set data
        lineChart_profitRate.setData(data);
        // Setting both the minimum and the maximum visible range to 12 fixes the view at twelve x
        // positions.
        lineChart_profitRate.setVisibleXRangeMinimum(12f);
        lineChart_profitRate.setVisibleXRangeMaximum(12f);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Error code 3 shows a dialog with a blank title that only closes. Code 4 opens LoginActivity
     * when confirmed. Any other code shows nothing.
     */
    public void alarmError(int i, String msg) {
        final SelfOnlyDialog selfOnlyDialog;

        if (i == 3) {
            selfOnlyDialog = new SelfOnlyDialog(CostProfitDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);

            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (i == 4) {
            selfOnlyDialog = new SelfOnlyDialog(CostProfitDetailsActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(CostProfitDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

}
