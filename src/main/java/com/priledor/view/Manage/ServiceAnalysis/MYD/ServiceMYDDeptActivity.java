/*
 * Shows a department's satisfaction results for one survey in two views: an "all" view with a
 * yearly bar chart of monthly scores and a ranked list, and a dimension view with a ranked list
 * for one month. Changing the survey, tab, year, month, sort order or chart bar updates the shared
 * query fields (mydDataId, type, dateQuery, month1, sortType) and calls getData. getData sends
 * those fields as a GET request, and the reply arrives in the Handler. The Handler writes the
 * server's survey id, year and month back into those fields, refills only the panel for the
 * current type, and rebuilds the survey choice popup. Failed replies go to alarmError, which may
 * send the user to the login screen.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目满意度
 */

public class ServiceMYDDeptActivity extends Activity {

    private RadioButton backButton;
    private RelativeLayout main_ry;
    private LinearLayout loadImgLinear;

    private TextView tv_dept_name;
    private TextView tv_myd_name;
    private TextView btn_all;
    private TextView btn_weidu;
    private TextView btn_year_show;
    /**
     * Underline drawn beneath the active tab; ChangeBtn removes it from both tabs before the
     * chosen tab gets it back.
     */
    Drawable BDrawable;

    private LinearLayout ly_all;

    private TextView tv_averageScore;//本年得分
    private BarChart barChart;
    private TextView tv_dateShow;
    private TextView tv_sum;
    private TextView tv_score;
    private LinearLayout btn_score;
    private ImageView img_score;
    private ListView list_rank;
    /**
     * Backing list of adapter; it is cleared and refilled in place so the adapter always sees the
     * same list object, and row positions index into it.
     */
    private List<RankItem> rankList;
    private ServiceDeptRealNameAdapter adapter;//部门报名排名

    private PopupWindow popWindow1;    //popWindow1窗口
    private  SimpleAdapter popAdapter1;
    private Button confirmButton;
    private Button cancelButton1;
    private ListView4ScrollView popListView1;
    /**
     * Survey choices from the last successful reply; positions in the popup list index directly
     * into this list.
     */
    private List<RankItem> mydList;

    private LinearLayout ly_weidu;
    /**
     * Monthly scores for the bar chart; bar i takes its height from the entry at index i.
     */
    private List<RankItem> monthList;

    private TextView weidu_tv_sum;
    private TextView weidu_tv_score;
    /**
     * Backing list of wAdapter, refilled in place like rankList; dimension row positions index
     * into it.
     */
    private List<RankItem> wRankList;
    private Myd_Weidu_ScoreAdapter wAdapter;
    private ListView weidu_list_rank;

    private int screenWidth ;
    private int screenHeight;
    private Dialog dialog;
    private TextView btn_month_show;
    /**
     * Bounds of the year wheel; a wheel index plus START_YEAR gives the year, so index 0 is 1920
     * and index 180 is 2100.
     */
    private static int START_YEAR = 1920;  //最小的年份
    private static int END_YEAR = 2100;     //最大的年份

    /**
     * Query state sent by getData; after each successful reply the Handler overwrites mydDataId,
     * dateQuery and month1 with the values the server returns.
     */
    private long deptId = 0;
    private long mydDataId = 0;
    private int type = 1;//1:全部，2：维度
    /**
     * Either 1 or 2, flipped by btn_score and sent as sortType.
     */
    private int sortType = 1;//排序类型
    private String dateQuery = "";
    /**
     * Two-digit month such as "03", or empty; the dimension detail screen receives it joined to
     * dateQuery.
     */
    private String month1 = "";
    /**
     * Inflated once in setPopUI and reused by every PopupWindow the Handler creates.
     */
    private View popView1 = null;
    /**
     * Bar labels; index 0 is January, so label i belongs to month i + 1.
     */
    protected String[] mMonths = {
            "1月","2月","3月","4月","5月","6月","7月",
            "8月","9月","10月","11月","12月"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature has to be requested before setContentView, and its layout set
        // right after, so these three calls keep this order.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.service_myd_dept);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);

        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        TextView titleTextView = (TextView) getWindow().findViewById(R.id.top_title);
        titleTextView.setText("满意度");
        // Screen size is used to size the survey popup: full width, and half the height when the
        // list is long.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        BDrawable= getResources().getDrawable(R.mipmap.hengxian);
        // setCompoundDrawables only draws a drawable within bounds already set on it, so the
        // bounds are fixed once here at its natural size.
        BDrawable.setBounds(0, 0, BDrawable.getMinimumWidth(), BDrawable.getMinimumHeight());

        // initUI must run first because the tab underline below and the later reply both need the
        // views already found.
        initUI();

        Bundle bundle = this.getIntent().getExtras();
        // Without extras there is nothing to query, so the screen closes and initClick is never
        // reached.
        if (bundle==null){
            this.finish();
            return;
        }else {
            deptId = bundle.getLong("deptId");
            mydDataId = bundle.getLong("mydDataId");
            dateQuery = bundle.getString("dateQuery");
            month1 = bundle.getString("month");
            // The screen opens on the "all" tab with its underline shown.
            btn_all.setCompoundDrawables(null,null,null,BDrawable);
            type = 1;
            getData();
        }

        // Listeners are attached after the request is sent; its reply is handled later by the
        // Handler, after this method returns.
        initClick();
    }

    private void getData() {
        // The loading indicator stays visible until the Handler receives a reply, whether it
        // succeeds or fails.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> parames = new HashMap<>();
        // Every value is sent as text; an empty month1 goes out as an empty string, and a null
        // dateQuery would be turned into the text "null" by the concatenation.
        parames.put("deptId","" + deptId);
        parames.put("mydDataId","" + mydDataId);
        parames.put("type","" + type);
        parames.put("dateQuery","" + dateQuery);
        parames.put("month","" + month1);
        parames.put("sortType","" + sortType);
        // The Handler reads the reply from the message bundle: a ServiceList under "result", or
        // errorNum and msg when that is null.
        AsyncHttpHelper<ServiceList> priceHttpHelper = new AsyncHttpHelper<>(
                this, Handler, "/xiangMuManyiduAnalysis",
                ServiceList.class, parames);
        priceHttpHelper.doGet();
    }

    private void initClick() {
        //部门全部的参赛排序点击监听
        list_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes rankList directly, which lines up because the adapter
                // is built over that same list.
                Intent intent = new Intent(ServiceMYDDeptActivity.this,TopicDetailsActivity.class);
                intent.putExtra("dataId",rankList.get(position).getDataId());
                startActivity(intent);
            }
        });

        //维度排序点击监听
        weidu_list_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ServiceMYDDeptActivity.this,WeiTotalItemActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("deptId",deptId);
                // For example, with dateQuery "1925" and month1 "03" the detail screen receives
                // "1925-03".
                intent.putExtra("dateQuery",dateQuery+"-"+month1);//根据月份查询
                intent.putExtra("topicId",wRankList.get(position).getDataId());
                startActivity(intent);
            }
        });

        //弹出满意度类型选择集合框
        tv_myd_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setPop1();
            }
        });

        //切换按钮，全部
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // ChangeBtn hides both panels and the month button first, so only the chosen tab's
                // panel ends up visible.
                ChangeBtn();//将之前的按钮颜色切换
                btn_all.setCompoundDrawables(null,null,null,BDrawable);
                ly_all.setVisibility(View.VISIBLE);
                type = 1;
                getData();
            }
        });

        //切换按钮，维度
        btn_weidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ChangeBtn();//将之前的按钮颜色切换
                btn_weidu.setCompoundDrawables(null,null,null,BDrawable);
                ly_weidu.setVisibility(View.VISIBLE);
                // The month button is shown only in the dimension view, which queries a single
                // month.
                btn_month_show.setVisibility(View.VISIBLE);
                type = 2;
                getData();
            }
        });

        //年份
        btn_year_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDateTimePicker();
            }
        });

        //月份
        btn_month_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showMonthPicker();
            }
        });

        //柱状图选中某月
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Bar x indexes start at 0 while months start at 1, so the third bar (index 2)
                // selects month "03".
                int i  = e.getXIndex() + 1;
                // Only month1 changes and type stays as it is, so the reply refills whichever
                // panel is current.
                month1 = getDateStr1(i - 1, false);
                getData();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        btn_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips sortType between 1 and 2, swaps the icon between d3 and d2 to
                // match, and reloads the list in the new order.
                if(sortType == 1) {
                    sortType = 2;
                    Glide.with(ServiceMYDDeptActivity.this)
                            .asBitmap()
                            .load(R.drawable.d3)
                            .into(img_score);
                }else {
                    sortType = 1;
                    Glide.with(ServiceMYDDeptActivity.this)
                            .asBitmap()
                            .load(R.drawable.d2)
                            .into(img_score);
                }
                getData();
            }
        });
    }

    /**
     * Resets both tabs to the unselected state by removing both underlines and hiding both panels
     * and the month button; each caller then marks and shows the tab it chose.
     */
    private void ChangeBtn() {
        btn_all.setCompoundDrawables(null,null,null,null);
        btn_weidu.setCompoundDrawables(null,null,null,null);
        ly_all.setVisibility(View.GONE);
        ly_weidu.setVisibility(View.GONE);
        btn_month_show.setVisibility(View.GONE);
    }

    /**
     * Finds the views and builds both rank adapters over empty lists; the adapters are attached to
     * their ListViews only when a reply brings rows.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
        tv_myd_name = (TextView) findViewById(R.id.tv_myd_name);
        btn_all = (TextView) findViewById(R.id.btn_all);
        btn_weidu = (TextView) findViewById(R.id.btn_weidu);
        btn_year_show = (TextView) findViewById(R.id.btn_year_show);

        ly_all = (LinearLayout) findViewById(R.id.ly_all);
        tv_averageScore = (TextView) findViewById(R.id.tv_averageScore);
        barChart = (BarChart) findViewById(R.id.month_BarChart);
        tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_score = (TextView) findViewById(R.id.tv_score);
        btn_score = (LinearLayout) findViewById(R.id.btn_score);
        img_score = (ImageView) findViewById(R.id.img_score);
        list_rank = (ListView) findViewById(R.id.list_rank);
        rankList = new ArrayList<>();
        adapter = new ServiceDeptRealNameAdapter(this,rankList);

        mydList = new ArrayList<>();
        // The popup view must exist before any reply arrives, because the Handler wraps popView1
        // in a new PopupWindow.
        setPopUI();

        monthList = new ArrayList<RankItem>();

        ly_weidu = (LinearLayout) findViewById(R.id.ly_weidu);
        btn_month_show = (TextView) findViewById(R.id.btn_month_show);
        weidu_tv_sum = (TextView) findViewById(R.id.weidu_tv_sum);
        weidu_tv_score = (TextView) findViewById(R.id.weidu_tv_score);
        weidu_list_rank = (ListView) findViewById(R.id.weidu_list_rank);
        wRankList = new ArrayList<>();
        wAdapter = new Myd_Weidu_ScoreAdapter(this,wRankList);
    }

    /**
     * Inflates the survey popup layout once; both buttons dismiss the window and restore full
     * window brightness, undoing the dimming applied in setPop1.
     */
    private void setPopUI() {
        LayoutInflater inflater1 = this.getLayoutInflater();
        popView1 = inflater1.inflate(R.layout.main_xm_popup, null);
        popListView1 = (ListView4ScrollView)popView1.findViewById(R.id.listview_pop);

        confirmButton = (Button) popView1.findViewById(R.id.v);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons live inside popView1, which is shown only through popWindow1, so
                // the window exists whenever they can be pressed.
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Runs each time a reply brings monthly data: it fixes the left axis to 0 to 100, hides the
     * right axis and legend, turns off zoom, then loads twelve bars.
     */
    private void initBarChart() {
        barChart.setDescription("");
        barChart.setNoDataTextDescription("暂无数据");
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);
        barChart.setExtraBottomOffset(10);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleYEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);

        // 设置X坐标轴显示的位置
        XAxis x = barChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);

        Legend mLegend = barChart.getLegend(); // 设置比例图标的位置
        mLegend.setEnabled(false);
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        mLegend.setTextSize(10f); // 设置文字大小
        mLegend.setFormSize(10f); // 大小
        mLegend.setForm(Legend.LegendForm.CIRCLE); // 正方形，圆形或线
        mLegend.setWordWrapEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        XAxis x2 = barChart.getXAxis();
        x2.setLabelRotationAngle(0);//设置斜体
        x2.setDrawGridLines(false);//设置纵坐标轴网格
        x2.setTextSize(6.0f);//设置分类文字大小

        YAxis y1 = barChart.getAxisLeft(); // 获取左侧纵坐标
        y1.setDrawGridLines(false);//设置横坐标轴网格
        y1.setSpaceTop(30f);//设置最大值到最上端边界的距离，不加该句，最大值几乎和最上端刻度平齐
        // The fixed 0 to 100 range keeps bar heights on the same scale across replies instead of
        // rescaling to each year's highest score.
        y1.setAxisMinValue(0f);
        y1.setAxisMaxValue(100f);

        //y轴右侧是否可见
        barChart.getAxisRight().setEnabled(false);
        // Always twelve bars, one per month, so monthList needs at least twelve entries here.
        setBarData(12);
    }

    /**
     * Builds one dataset of count1 bars: bar i is labelled mMonths[i % 12], takes monthList's i-th
     * score as its height, and uses i as its x index.
     */
    private void setBarData(int count1) {
        ArrayList<String> xValues = new ArrayList<String>();        //x轴的值
        for (int i = 0; i < count1; i++) {
            //必须得写mMonths[i%12]，不能写mMonths[i]，因为如果数据过多，会超过mMonths的个数，导致数组下标越界异常
            xValues.add(mMonths[i % 12]);
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        for (int i = 0; i < count1; i++) {
            BarEntry barEntry = new BarEntry((float) monthList.get(i).getScore(), i);
            yValues.add(barEntry);
        }
        //一个BarDataSet 相当于一组柱状图。
        MyBarDataSet barDataSet1 = new MyBarDataSet(yValues, "DataSet");
        // The chart cycles these two colors by bar index, so January, March and the other odd
        // months get the first color and the even months get the second.
        barDataSet1.setColors(new int[]{Color.rgb(225,77,178),Color.rgb(46,169,233)});
        // Half of each bar's slot is left empty as spacing between bars.
        barDataSet1.setBarSpacePercent(50.0f);
        barDataSet1.setHighlightEnabled(false);
        List<IBarDataSet> barDataSets = new ArrayList<IBarDataSet>();
        barDataSets.add(barDataSet1); // add the datasets

        // create a data object with the datasets
        BarData barChartData = new BarData(xValues, barDataSets);

        // 设置值是否在柱形图的上面
        barChartData.setDrawValues(true);
        barChartData.setValueTextColor(getResources().getColor(R.color.menu_color));//设置数值文本颜色
        barChartData.setValueTextSize(10f);//设置数值文字大小
        barChartData.setGroupSpace(20f);
        // Setting new data replaces the previous reply's bars completely.
        barChart.setData(barChartData);//加载数据
        barChart.animateXY(800, 800);//设置动画执行的时间
        // With twelve bars this shows every month at once without horizontal scrolling.
        barChart.setVisibleXRangeMaximum(12f);//x方向上的最大可见值
        //加载完数据必须得调用invalidate()才能重新绘制表
        barChart.invalidate();//重绘
    }

    /**
     * Created during construction with the default constructor, so it runs on the main thread and
     * can update views directly.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden before any branch so the indicator also disappears on errors.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            ServiceList serviceList = (ServiceList) bundle
                    .getSerializable("result");
            if (serviceList == null) {
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
            } else {
                // The reply's survey id, month and year replace the local values, so later queries
                // and the dimension detail screen use what the server states.
                mydDataId = serviceList.getMydDataId();
                tv_myd_name.setText(serviceList.getMydTitle());
                btn_year_show.setText(serviceList.getYear());
                month1 = serviceList.getMonth();
                dateQuery = serviceList.getDateQuery();
                // Set whatever the type, so the month button already shows the right text when the
                // user switches to the dimension tab.
                btn_month_show.setText(month1 + "月");

                tv_dept_name.setText(serviceList.getDeptName());
                // Only the panel for the current type is refilled; the other keeps its old
                // contents until its tab is chosen, which sends a new request.
                if (type == 1){
                    tv_averageScore.setText("本年平均得分：" + serviceList.getAverageScore() + "分");
                    tv_dateShow.setText(serviceList.getDateShow());
                    tv_sum.setText("登记：" + serviceList.getSum() + "份");
                    tv_score.setText("平均得分：" + serviceList.getScore() + "分");

                    // The month list is cleared even when the reply has none, but the chart is
                    // rebuilt only when months arrive, so it keeps the previous bars otherwise.
                    if (monthList != null) {
                        monthList.clear();
                    }
                    if (serviceList.getMonthList() != null && serviceList.getMonthList().size() > 0) {
                        monthList.addAll(serviceList.getMonthList());
                        initBarChart();
                    }

                    if (rankList != null) {
                        rankList.clear();
                    }
                    if (serviceList.getRankList() != null && serviceList.getRankList().size() > 0) {
                        list_rank.setVisibility(View.VISIBLE);
                        rankList.addAll(serviceList.getRankList());
                        // The adapter is attached and notified on every reply that has rows; a
                        // reply with no rows hides the list instead.
                        list_rank.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        list_rank.setVisibility(View.GONE);
                    }
                }else {
                    weidu_tv_sum.setText("登记：" + serviceList.getSum() + "份");
                    weidu_tv_score.setText("平均得分：" + serviceList.getScore() + "分");

                    if (wRankList != null) {
                        wRankList.clear();
                    }
                    if (serviceList.getRankList() != null && serviceList.getRankList().size() > 0) {
                        weidu_list_rank.setVisibility(View.VISIBLE);
                        wRankList.addAll(serviceList.getRankList());
                        weidu_list_rank.setAdapter(wAdapter);
                        wAdapter.notifyDataSetChanged();
                    }else {
                        weidu_list_rank.setVisibility(View.GONE);
                    }
                }

                // The survey popup is rebuilt from scratch on every successful reply, in either
                // view.
                mydList = serviceList.getMydList();
                List<Map<String, Object>> list0 = new ArrayList<Map<String, Object>>();
                if (mydList != null) {
                    for (int i = 0; i < mydList.size(); i++) {
                        RankItem itemVO = mydList.get(i);

                        Map<String, Object> map0 = new HashMap<>();
                        // Each name is stored under "view1", which the SimpleAdapter binds to the
                        // tv_view text of each row.
                        map0.put("view1", itemVO.getName());
                        list0.add(map0);
                    }
                }

                //选项较多时弹窗高度为屏幕的一半
                if (mydList != null && mydList.size() > 3) {
                    popWindow1 = new PopupWindow(popView1,
                            screenWidth, screenHeight/2);
                } else {
                    // With three choices or fewer the popup height follows its content.
                    popWindow1 = new PopupWindow(popView1, screenWidth,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }

                popAdapter1 = new SimpleAdapter(ServiceMYDDeptActivity.this,
                        list0, R.layout.pop_list_item, new String[]{"view1"},
                        new int[]{R.id.tv_view}) {
                };
                popListView1.setAdapter(popAdapter1);
                popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a survey sends an empty month for it, reloads the current view,
                        // and restores window brightness as the popup closes.
                        mydDataId = mydList.get(position).getDataId();
                        tv_myd_name.setText(mydList.get(position).getName());
                        month1 = "";
                        getData();
                        popWindow1.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
            }
        }
    };

    /**
     * Closes this screen from the back button in the custom title bar.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 异常处理
     */
    public void alarmError(int errorNum, String msg) {
        // errorNum 3 only shows the message; 4 shows it and opens the login screen once confirmed;
        // any other number shows nothing, although the loading indicator is already hidden.
        if(errorNum == 3){
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            // The title is a single space rather than text.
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
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // The login screen is started on top of this one; this activity is not
                    // finished here.
                    Intent intent=new Intent(ServiceMYDDeptActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    //满意度选择弹窗
    private void setPop1() {
        // Nothing opens before the first successful reply, because popWindow1 is created only in
        // the Handler.
        if (popWindow1 == null) {
            return;
        }
        // Focus plus a background drawable let a touch outside or the back key close the popup,
        // which fires the dismiss listener below.
        popWindow1.setFocusable(true);
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 30 percent while the popup is open; the dismiss listener and each
        // popup button set it back to 1.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);

        popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**选择年*/
    private void showDateTimePicker() {
        // Opens a bottom dialog with a cyclic year wheel from 1920 to 2100 that starts on the
        // current year; confirming puts the year in dateQuery, clears month1 and reloads.
        View timepickerview = null;
        final WheelView wv_year;
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        dialog = new Dialog(ServiceMYDDeptActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        timepickerview = inflater.inflate(R.layout.time_layout_nian, null);
        final TextView dateDiscription = (TextView) timepickerview.findViewById(R.id.dateDiscription);

        wv_year = (WheelView) timepickerview.findViewById(R.id.year);
        //年
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(START_YEAR, END_YEAR);
        wv_year.setAdapter(numericWheelAdapter1);
        wv_year.setCyclic(true);
        wv_year.setLabel("年");
        // The wheel index is the offset from START_YEAR, so the current year sits at the year
        // minus 1920.
        wv_year.setCurrentItem(year - START_YEAR);

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int n_year = START_YEAR + wv_year.getCurrentItem();//年
                getDateStr(wv_year.getCurrentItem(), true);

            }
        };

        // 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
        int textSize = 0;

        // Wheel text sizes come from dimension resources, so they scale with screen density.
        textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_year.CURRENT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_year.NEXT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_year.LAST_TEXT_SIZE = textSize;
        wv_year.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);

        Button btn_sure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) timepickerview.findViewById(R.id.btn_datetime_cancel);

        //确定按钮监听
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = getDateStr(wv_year.getCurrentItem(), false);

                dateDiscription.setText("选择年份");
                btn_year_show.setText(time);
                // A new year clears the month, so the request for that year carries no month.
                dateQuery = time;
                month1 = "";

                getData();

                dialog.dismiss();
            }
        });
        //取消按钮监听
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(timepickerview);
        dialog.show();

        // Window attributes are changed after show() so the dialog fills the full width at the
        // bottom of the screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Turns a year-wheel index into year text by adding START_YEAR; for example, index 5 gives
     * "1925".
     */
    private String getDateStr(int option, boolean isFlag) {
        DecimalFormat df = new DecimalFormat("00");
        return String.valueOf(START_YEAR + option);
    }

    /**选择月
     * 默认初始月份为当前的月份
     * */
    private void showMonthPicker() {
        // Opens a bottom dialog with a cyclic wheel of months 1 to 12; confirming stores the
        // two-digit month in month1, shows it on the month button and reloads.
        View timepickerview = null;

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, the same as the wheel index, so the wheel starts on the
        // current month, with index 0 meaning month 1.
        int currentMonth = c.get(Calendar.MONTH);

        final String[] monthsThirtyOne = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] monthsThirty = {"4", "6", "9", "11"};
        // 闰年29，平年28天
        List<String> list_big = Arrays.asList(monthsThirtyOne);
        List<String> list_little = Arrays.asList(monthsThirty);
        dialog = new Dialog(ServiceMYDDeptActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        timepickerview = inflater.inflate(R.layout.time_layout_month, null);
        final TextView dateDiscription = (TextView) timepickerview.findViewById(R.id.dateDiscription);

        final WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);
        //月
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 12);
        wv_month.setAdapter(numericWheelAdapter3);
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(currentMonth);

        getDateStr1(wv_month.getCurrentItem(), false);
        dateDiscription.setText("请选择月份");

        wv_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String month1 = getDateStr(wv_month.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        });

        // 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
        int textSize = 0;

        textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_month.CURRENT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_month.NEXT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_month.LAST_TEXT_SIZE = textSize;
        wv_month.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);

        Button btn_sure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);

        //确定按钮监听
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, wheel index 2 gives "03", which the button shows as "03月".
                String month = getDateStr1(wv_month.getCurrentItem(), false);

                dateDiscription.setText("请选择月份");
                btn_month_show.setText(month + "月");
                dialog.dismiss();

                month1 = month;
                getData();
            }
        });

        dialog.setContentView(timepickerview);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Converts a zero-based month index into a two-digit month: 0 gives "01" and 11 gives "12".
     * The chart bar listener and the month wheel both pass zero-based indexes.
     */
    private String getDateStr1(int option, boolean isFlag) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(option + 1);
    }
}
