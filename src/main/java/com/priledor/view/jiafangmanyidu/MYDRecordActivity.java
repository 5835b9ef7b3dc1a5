/*
 * Shows a year of satisfaction survey records as a twelve-month bar chart above a list, and
 * reloads the year from the server each time the activity resumes. getData sends a year-level
 * query whose reply goes to handler. handler stores the year key the server returns in YdateQuery,
 * resets changeType, refills the shared manyiduList and rebuilds the chart. The previous and next
 * year buttons set changeType to -1 or 1 and then call getData, and the next button works only
 * when the last reply allowed it. Tapping a bar builds a month key from YdateQuery and calls
 * getMData, whose reply goes to Mhandler and refills the same list without touching the chart.
 */
package com.priledor.view.jiafangmanyidu;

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

import com.belrara.model.ManyiduItem;
import com.belrara.model.ManyiduList;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 满意度调查记录
 */
public class MYDRecordActivity extends Activity implements OnChartValueSelectedListener{
    // 访问服务器和提示信息
    private LinearLayout loadImgLinear;
    private RadioButton backButton;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;

    private LinearLayout ly_nodata;//无数据界面

    private TextView tv_nodata;//无内容描述
    private TextView topTitle;
    private ImageView img_no;

    private TextView btn_up;//上一年按钮
    private TextView btn_down;//下一年按钮
    private TextView tv_year;

    private BarChart mBarChart;
    private BarData mBarData;

    private ListView myd_listview;

    private MYDMonthAdapter adapter;

    /**
     * Monthly scores from the last year reply. setData reads indices 0 to count-1, so a non-empty
     * array must hold at least twelve values.
     */
    float[] sum1 = null;//调查结果分数
    String[] Str = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月",};//柱形所代表的参数
    private List<ManyiduItem> manyiduList = null; // 列表对象
    /**
     * Replaced in onCreate by the launching intent's "dataId" extra, and sent with both year and
     * month requests.
     */
    private String dataId = "0";// 接收传入的主题id
    /**
     * Year key copied from each successful year reply. The next year request sends it with
     * changeType so the server can step from it, and month keys use it as their prefix.
     */
    private String YdateQuery = "";// 前一年查询时所需参数
    /**
     * Month key built in onValueSelected, e.g. the bar at index 2 gives YdateQuery + "-03".
     */
    private String MdateQuery = "";// 查询单月下一级数据所需的日期参数

    /**
     * The year buttons set this to 1, but the requests send their own literal type values.
     */
    private int type = 1;//1年级  2月

    /**
     * Sent by getData, and set back to 0 after each successful year reply so that a later onResume
     * reload asks for the same year instead of stepping again.
     */
    private int changeType = 0;// 0：初始化进入或月   1：下一年   -1：前一年

    /**
     * Copied from each year reply; the btn_down listener checks it before requesting the next
     * year.
     */
    private int isAlloClick = 0;// 1可以点击下一年  0：不可以点击下一年

    /**
     * Runs on the main thread with the year-level reply. The progress layout is hidden first so it
     * also disappears when the request fails.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            // 如果data总键中的某一分类对应数据为null，读取不出任何数据，0为默认数据。
            ManyiduList manyiduInfo = (ManyiduList) bundle.getSerializable("result");

            // A null result means the request failed: the error number and message go to
            // alarmError, and the chart, list and year label keep their previous content.
            if (manyiduInfo == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorInfo = bundle.getString("msg");
                alarmError(errorNum, errorInfo);
                return;
            }
            // The flag is stored for the btn_down listener, and the button's colour shows whether
            // stepping forward is allowed.
            isAlloClick = manyiduInfo.getIsAlloClick();
            if(manyiduInfo.getIsAlloClick() == 1){
                btn_down.setTextColor(getResources().getColor(R.color.biaotilan));
            }else{
                btn_down.setTextColor(getResources().getColor(R.color.menu_color));
            }

            tv_year.setText(manyiduInfo.getDateShow());
            YdateQuery = manyiduInfo.getDateQuery();
            changeType = 0;
            //调查结果分数
            sum1 = manyiduInfo.getTopicArr();

            // 先清空再进行下面操作
            if (manyiduList != null) {
                manyiduList.clear();
            }

            // manyiduList is the list the adapter was built with in initUI, so it is cleared and
            // refilled in place. A null or empty reply list shows the no-data layout instead.
            if (manyiduInfo.getManyiduList() != null && !manyiduInfo.getManyiduList().isEmpty()) {
                myd_listview.setVisibility(View.VISIBLE);
                ly_nodata.setVisibility(View.GONE);
                manyiduList.addAll(manyiduInfo.getManyiduList());
                myd_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                myd_listview.setVisibility(View.GONE);
                ly_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText("无记录");
                img_no.setVisibility(View.GONE);
            }
            // The chart is rebuilt on every successful year reply, even when the list is empty, so
            // sum1 must not be null here.
            initBarChart();
        }
    };
    /**
     * 返回按钮单击事件监听类
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Also runs right after onCreate and when returning from MYDDetailActivity, reloading with the
     * current YdateQuery and changeType.
     */
    protected void onResume() {
        super.onResume();
        getData();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.myd_record);
        //使用自定义窗口
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView)getWindow().findViewById(R.id.top_title);
        topTitle.setText("调查记录");
        // initUI looks up the views and creates the list and adapter that initClickListener and
        // both handlers use.
        initUI();
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no topic id, so the activity finishes before any listeners are
        // attached.
        if (bundle == null) {
            finish();
            return;
        }
        dataId = bundle.getString("dataId");

        initClickListener();
    }

    /**
     * Shows the progress layout and starts an asynchronous GET whose result comes back through
     * handler. On the first call YdateQuery is empty and changeType is 0. Unlike getMData, it also
     * sends HappyApp.MYDId as deptId.
     */
    private void getData() {
        //先显示进度条
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", "" + YdateQuery);
        params.put("changeType", "" + changeType);// 0：初始化进入或月   1：下一年   -1：前一年
        params.put("dataId", "" + dataId);// 主题id
        params.put("type", "" + "1");// 1年级，2月级
        params.put("deptId", "" + HappyApp.MYDId);// 科室id

        new AsyncHttpHelper<ManyiduList>(this, handler,
                "/cyvirexManyiduDetails", ManyiduList.class, params).doGet();
    }

    /**
     * 柱形图
     */
    private void initBarChart() {
        // Touch stays on so bars can be selected, while drag and zoom are off so the chart stays
        // fixed on the twelve months. These settings are reapplied on every year reply before
        // setData(12).
        mBarChart.setDrawBorders(false);// 是否在柱形图上添加边框
        mBarChart.setDescription("");// 数据描述
        mBarChart.setNoDataText("");// 如果没有数据的时候，会显示这个，类似listview的emptyview
        mBarChart.setNoDataTextDescription("暂无数据");
        mBarChart.setDrawGridBackground(false); // 是否显示表格颜色
        mBarChart.setGridBackgroundColor(0x70FFFFFF);// 表格的的颜色，在这里是是给颜色设置一个透明度
        mBarChart.setTouchEnabled(true); // 设置是否可以触摸
        mBarChart.setOnChartValueSelectedListener(this); // 点柱子看当月记录
        mBarChart.setDragEnabled(false);// 是否可以拖拽
        mBarChart.setScaleEnabled(false);// 是否可以缩放 x和y轴, 默认是true
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawBarShadow(true);
        Legend mLegend = mBarChart.getLegend(); // 设置比例图标示，就是那个一组y的value的
        mLegend.setForm(Legend.LegendForm.SQUARE);// 样式
        mLegend.setFormSize(5f);// 图例形状大小
        mLegend.setTextColor(Color.BLACK);// 颜色
        XAxis xAxis = mBarChart.getXAxis(); // 设置X轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(5f);
        xAxis.setDrawGridLines(false);
        mBarChart.animateX(2000);
        setData(12);
    }

    /**
     * Builds one x label per month from Str and one BarEntry per month from sum1 at x index i,
     * e.g. sum1[4] becomes the bar above "5月". count must not exceed Str's twelve entries.
     */
    private void setData(int count) {
        //每根柱状下方的备注
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add(Str[i]);
        }

        //数据来源
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
         // An empty sum1 adds no bars, so the chart shows only the axis labels. A non-empty one
         // must have at least count values.
         if (sum1.length > 0) {
             for (int i = 0; i < count; i++) {
                 yVals.add(new BarEntry(sum1[i], i));
             }
         }

        BarDataSet set1 = new BarDataSet(yVals, "满意度调查");
        set1.setColor(getResources().getColor(R.color.zhuzhuan));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        mBarData = new BarData(xVals, dataSets);
        mBarChart.setData(mBarData);
        // Caps the visible range at twelve so every month is in view at once.
        mBarChart.setVisibleXRangeMaximum(12);

    }

    /**
     * 事件
     */
    private void initClickListener() {
        // Always asks for the year before YdateQuery; there is no lower bound here.
        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                changeType = -1;
                getData();
            }
        });
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless the last year reply set isAlloClick to 1.
                if(isAlloClick == 1){
                    type = 1;
                    changeType = 1;
                    getData();
                }
            }
        });
        myd_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes manyiduList directly, which matches the rows shown because the
                // adapter shares this list.
                Intent intent = new Intent(MYDRecordActivity.this, MYDDetailActivity.class);
                intent.putExtra("oneItem", manyiduList.get(position));
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化控件
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
        btn_up = (TextView) this.findViewById(R.id.btn_up);
        tv_year = (TextView) this.findViewById(R.id.tv_year);
        btn_down = (TextView) this.findViewById(R.id.btn_down);
        mBarChart = (BarChart) findViewById(R.id.barChart);
        myd_listview = (ListView) this.findViewById(R.id.myd_listview);
        // Created once and shared with the adapter; both handlers only clear and refill it.
        manyiduList = new ArrayList<ManyiduItem>();
        adapter = new MYDMonthAdapter(this, manyiduList);

        ly_nodata = (LinearLayout) this.findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) this.findViewById(R.id.activity_nodata_tv);
        img_no = (ImageView)this.findViewById(R.id.img_no);

    }
    /**
     * 按键调用函数
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if (e == null)
            return;

        // Bar x indices run 0 to 11, so the month is index+1, zero-padded to two digits: index 8
        // gives YdateQuery + "-09", and index 9 gives YdateQuery + "-10".
        if (e.getXIndex() + 1 > 9) {
            MdateQuery = YdateQuery+ "-" + (e.getXIndex() + 1) ;
        } else {
            MdateQuery = YdateQuery+ "-0" + (e.getXIndex() + 1);
        }
        // The month request always sends changeType 0.
        changeType = 0;
        getMData();


    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Month-level reply. Only the list and no-data layout are refreshed; the chart, year label,
     * sum1 and isAlloClick keep the values from the last year reply.
     */
    private Handler Mhandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            // 如果data总键中的某一分类对应数据为null，读取不出任何数据，0为默认数据。
            ManyiduList manyiduInfo = (ManyiduList) bundle.getSerializable("result");
            if (manyiduInfo == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorInfo = bundle.getString("msg");
                alarmError(errorNum, errorInfo);
                return;
            }
            // 先清空再进行下面操作
            if (manyiduList != null ) {
                manyiduList.clear();
            }


            if (manyiduInfo.getManyiduList() != null && !manyiduInfo.getManyiduList().isEmpty()) {
                myd_listview.setVisibility(View.VISIBLE);
                ly_nodata.setVisibility(View.GONE);

                manyiduList.addAll(manyiduInfo.getManyiduList());

                myd_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                myd_listview.setVisibility(View.GONE);
                ly_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText("暂无记录");
            }

        }

    };

    // 获取指定月份数据
    private void getMData() {
        // 先显示进度条
        loadImgLinear.setVisibility(View.VISIBLE);
        // Uses the same endpoint as getData but sends type "2" and the month key, without deptId.
        // Replies go to Mhandler.
        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", "" + MdateQuery);
        params.put("changeType", "" + changeType);
        params.put("dataId", "" + dataId);// 主题id
        params.put("type", "" + "2");

        new AsyncHttpHelper<ManyiduList>(this, Mhandler,
                "/cyvirexManyiduDetails", ManyiduList.class, params).doGet();

    }

    /**
     * 错误提示
     */
    public void alarmError(int errorNum, String errorInfo) {
        // Only error numbers 3 and 4 show a dialog; any other value shows nothing. For 4,
        // confirming the dialog also opens LoginActivity, and this activity stays on the stack.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent i = new Intent(MYDRecordActivity.this, LoginActivity.class);
                    startActivity(i);
                }
            });
            selfOnlyDialog.show();
        }
    }

}
