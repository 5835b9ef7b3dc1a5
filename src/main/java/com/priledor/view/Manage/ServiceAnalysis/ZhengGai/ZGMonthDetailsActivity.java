/*
 * Shows one department's rectification items for a year: a twelve-month bar chart of counts,
 * header totals, a list of items and a popup for switching the item type. onCreate reads the
 * Intent extras into the query fields (deptId, dateQuery, month1, type). getData sends those
 * fields as a GET to "/zhengGaiXiangMuInfo", and the Handler turns the returned ServiceList into
 * header texts, a rebuilt chart, the item list and a rebuilt type popup. Tapping a bar, picking a
 * year in the wheel dialog or choosing a type in the popup each changes one query field and calls
 * getData again, so the other fields carry over between requests. initUI must run before the first
 * request, because the Handler writes to the views and lists it creates.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.RankItem;
import com.belrara.model.ServiceList;
import com.belrara.model.ZGItem;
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
 * ZhengGai - 整改明细 - 月度柱状图
 */

public class ZGMonthDetailsActivity extends Activity {
    /**
     * Screen size in pixels, read once in onCreate; the type popup uses the full width and, for
     * long type lists, half of this height.
     */
    private int screenWidth, screenHeight;
    private LinearLayout loadImgLinear;
    private Dialog dialog;
    private RelativeLayout main_ry;

    private TextView tv_dateShow, tv_zgSum,tv_allKouFen ,tv_deptName;
    private TextView btn_type_show, btn_year_show;
    private Button confirmButton, cancelButton1;

    private ListView list_type;

    private ListView4ScrollView popListView1;
    private PopupWindow popWindow1;
    private SimpleAdapter popAdapter1;
    /**
     * Bounds of the year wheel, whose item index is an offset from START_YEAR: index 0 is 1920 and
     * index 180 is END_YEAR, 2100.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    private RadioButton backButton;

    /**
     * X-axis labels, which setBarData picks by bar index modulo 12, so bar 0 is labelled "1月" and
     * bar 11 "12月".
     */
    protected String[] mMonths = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    /**
     * Per-month counts from the last response, read by position in setBarData; it must hold at
     * least as many entries as the bar count asked for, which is twelve.
     */
    private List<RankItem> monthList;
    /**
     * Backing list shared with zgItemAdapter, so the Handler clears and refills this same instance
     * instead of replacing it; row positions in list_type index into it.
     */
    private List<ZGItem> dataList;
    /**
     * Replaced by each response's type list and possibly null; positions in the popup list index
     * into it when a type is chosen.
     */
    private List<RankItem> typeList;

    private BarChart barChart;

    /**
     * Query parameters kept between requests, so changing one of them (the month from a bar tap,
     * the year from the wheel) sends the others unchanged.
     */
    private String dateQuery = "",typeStr = "",month1 = "";
    private ZGItemAdapter zgItemAdapter;
    /**
     * The type id comes from the extras or from the popup choice; the department id comes only
     * from the extras.
     */
    private long type = 0,deptId = 0;
    private View popView1 = null;

    /**
     * Largest monthly count in the last response, used for the chart's fixed Y maximum of maxSum +
     * 10; a peak of 7 gives an axis from 0 to 17.
     */
    private int maxSum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, and setFeatureInt
        // then installs the custom title layout that holds the back button and the top title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.service_zg_rank_dept_month_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("整改");

        // Raw display size in pixels, kept for sizing the popup later.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // Views and lists must exist before the extras are applied, because btn_type_show is
        // written just below and the request callback uses the rest.
        initUI();
        Bundle bundle = this.getIntent().getExtras();
        // With no extras there is nothing to query, so the activity closes and neither the request
        // nor the click handlers are set up.
        if (null == bundle) {
            finish();
        } else {
            // Bundle.getLong yields 0 for a missing key, so an absent deptId or type is sent as
            // "0".
            deptId = bundle.getLong("deptId");
            dateQuery = bundle.getString("dateQuery");
            month1 = bundle.getString("month");
            type = bundle.getLong("type");
            typeStr = bundle.getString("typeStr");
            btn_type_show.setText(typeStr);

            // The first request uses the values just read; the listeners in initClick then trigger
            // further requests.
            getData();
            initClick();
        }
    }
    private void getData(){
        // Shows the loading overlay; the Handler hides it on every message, whether it reports
        // success or an error.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        // Each value is turned into a string by concatenation, so a long of 0 becomes "0".
        map.put("dateQuery", dateQuery + "");
        map.put("type", type + "");
        map.put("deptId", deptId + "");
        map.put("month", month1 + "");

        // The Handler field is passed as the callback; its handleMessage expects the parsed
        // ServiceList under "result", or an errorNum and msg when there is none.
        new AsyncHttpHelper<ServiceList>(this, Handler, "/zhengGaiXiangMuInfo", ServiceList.class, map).doGet();
    }
    private void initClick() {
        // Rows line up with dataList by position; the detail screen gets the item's id, cast to
        // int, and the department name currently shown in the header.
        list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZGMonthDetailsActivity.this, ZGDetailActivity.class);
                intent.putExtra("dataId", (int) dataList.get(position).getDataId());
                intent.putExtra("dataName", tv_deptName.getText().toString().trim());
                startActivity(intent);
            }
        });
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex,
                                        Highlight h) {
                // Chart x indices start at 0 and month numbers at 1, so tapping bar 0 asks for
                // month "1" and bar 11 for month "12"; year, type and department stay as they
                // were.
                int index = e.getXIndex() + 1;
                month1 = "" + index;
                getData();
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // The year label opens the wheel dialog, whose confirm button sends a new request.
        btn_year_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker();
            }
        });
        // The type label opens the popup, which does nothing until a first response has built it.
        btn_type_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPop1();
            }
        });
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);

        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        btn_type_show = (TextView) findViewById(R.id.btn_type_show);
        btn_year_show = (TextView) findViewById(R.id.btn_year_show);

        barChart = (BarChart) findViewById(R.id.barChart);
        tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
        tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
        tv_zgSum = (TextView) findViewById(R.id.tv_zgSum);
        tv_allKouFen = (TextView) findViewById(R.id.tv_allKouFen);

        list_type = (ListView) findViewById(R.id.list_type);
        monthList = new ArrayList<>();
        dataList = new ArrayList<>();
        // The adapter is created over the empty dataList but only attached to list_type once a
        // response brings rows.
        zgItemAdapter = new ZGItemAdapter(this, dataList);

        typeList = new ArrayList<>();

        // Only the popup's content view is built here; the PopupWindow itself is created in the
        // Handler once the type list is known.
        setPopUI();
    }

    /**
     * Called again for each response that has month data, because the left axis maximum depends on
     * the newly computed maxSum.
     */
    private void initBarChart() {
        barChart.setDescription("");
        barChart.setNoDataTextDescription("暂无数据");
        // Value labels are drawn above the bars, which the fixed headroom of maxSum + 10 on the
        // left axis leaves space for.
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);   //设置缩放模式
        barChart.setExtraBottomOffset(10);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleYEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        // Month labels sit under the bars; the right axis is turned off below, so only the left
        // axis shows values.
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        Legend l = barChart.getLegend();
        // The legend is hidden because there is only one data set, whose colours carry no extra
        // meaning.
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        l.setTextSize(10f);
        l.setFormSize(10f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelRotationAngle(0f);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(30f);
        leftAxis.setAxisMinValue(0f);
        // A fixed range from 0 to maxSum + 10 replaces automatic scaling, and Y scaling is
        // disabled above, so the axis only changes when a new response arrives.
        leftAxis.setAxisMaxValue(maxSum+10);

        barChart.getAxisRight().setEnabled(false);

        // One bar per month, matching the twelve labels in mMonths.
        setBarData(12);
    }

    private void setBarData(int count) {
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The modulo keeps the label lookup inside the twelve-entry array.
            xVals.add(mMonths[i % 12]);
        }
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each month's count becomes the bar height at x index i, which is the same index
            // onValueSelected turns back into month i + 1.
            float mult = monthList.get(i).getCount();
            yVals.add(new BarEntry(mult, i));
        }
        MyBarDataSet set = new MyBarDataSet(yVals, "DataSet");
        // Both colours are identical, so every bar and its highlight share one blue.
        set.setColors(new int[]{Color.rgb(46, 169, 233), Color.rgb(46, 169,
                233)});
        set.setBarSpacePercent(50f);
        set.setHighLightColor(Color.rgb(46, 169, 233));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(xVals, dataSets);
        // Bar value labels are formatted by CustomerValueFormatter rather than the chart's default
        // formatter.
        data.setValueFormatter(new CustomerValueFormatter());
        data.setDrawValues(true);
        data.setValueTextColor(getResources().getColor(R.color.menu_color));
        data.setValueTextSize(10f);
        data.setGroupSpace(20f);

        barChart.setData(data);
        barChart.animateXY(800, 800);
        // Allows all twelve months to be visible at once, so the chart does not need horizontal
        // scrolling to show the whole year.
        barChart.setVisibleXRangeMaximum(12);
        barChart.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Created during field initialization on the main thread, so its messages, and the view
     * updates they cause, run on the UI thread.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            // The overlay is hidden before anything else, so it also disappears on the error path.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            ServiceList sv = (ServiceList) bundle.getSerializable("result");
            if (sv != null) {
                tv_deptName.setText(sv.getDeptName());
                // The server's year string replaces dateQuery, so later requests send the year as
                // the server reports it.
                dateQuery = sv.getYear();
                btn_year_show.setText(sv.getYear());
                tv_dateShow.setText(sv.getDateShow());
                tv_zgSum.setText("共：" + sv.getZgSum() + "项");
                tv_allKouFen.setText("共扣分：" + sv.getAllKouFen() + "分");
                // Old months are dropped first; if the response has none, the chart is not rebuilt
                // and keeps drawing the previous data.
                if (monthList !=null){
                    monthList.clear();
                }
                if (sv.getMonthList() != null && sv.getMonthList().size() > 0) {
                    monthList.addAll(sv.getMonthList());  //月份
                    maxSum = 0;
                    // Linear scan for the highest monthly count, which sets the chart's Y maximum.
                    for (int i = 0; i < sv.getMonthList().size(); i++) {
                        if (maxSum < sv.getMonthList().get(i).getCount()) {
                            maxSum = sv.getMonthList().get(i).getCount();
                        }
                    }
                    initBarChart();
                }

                // Old rows are cleared first; an empty or missing data list hides the list instead
                // of showing an empty one.
                if (dataList != null) {
                    dataList.clear();
                }
                if (sv.getDataList() != null && sv.getDataList().size() > 0) {
                    list_type.setVisibility(View.VISIBLE);
                    dataList.addAll(sv.getDataList());            //服务项目名称 类型
                    // Attaching the adapter again is harmless and makes sure the first non-empty
                    // response actually shows up.
                    list_type.setAdapter(zgItemAdapter);
                    zgItemAdapter.notifyDataSetChanged();
                }else{
                    list_type.setVisibility(View.GONE);
                }

                // Popup labels are built from the type names under key "view1", the key the
                // SimpleAdapter below binds to the row's text view.
                typeList = sv.getTypeList();
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                if (typeList != null) {
                    for (int i = 0; i < typeList.size(); i++) {
                        RankItem sl = typeList.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("view1", sl.getName());
                        list.add(map);
                    }
                }

                // More than three types get a popup half the screen tall so the list scrolls;
                // three or fewer wrap their content.
                if (typeList != null && typeList.size() > 3) {
                    popWindow1 = new PopupWindow(popView1, screenWidth, screenHeight / 2);   // 参数为1.设置view，2.宽，3.高
                } else {
                    popWindow1 = new PopupWindow(popView1, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);   // 参数为1.设置view，2.宽，3.高
                }
                // A new adapter is created on each response and set on the same popListView1 that
                // popView1 contains.
                popAdapter1 = new SimpleAdapter(ZGMonthDetailsActivity.this, list, R.layout.pop_list_item, new String[]{"view1"},
                        new int[]{R.id.tv_view}) {
                };

                popListView1.setAdapter(popAdapter1);
                popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The chosen type's id becomes the query type and its name replaces the
                        // button text before the reload; other query fields are kept.
                        type = typeList.get(position).getDataId();
                        btn_type_show.setText(typeList.get(position).getName());
                        getData();
                        popWindow1.dismiss();
                        // 恢复透明值
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        // Restores the full opacity that setPop1 lowered while the popup was open.
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
            } else {
                // 说明有错误
                int errorNum = bundle.getInt("errorNum");
                // Error path: the message carries errorNum and msg instead of a result, and
                // alarmError decides what to show.
                String msg1 = bundle.getString("msg");
                alarmError(errorNum, msg1);
            }
        };
    };
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
            finish();
        }
    };
    /**
     * Only errorNum 3 (a plain message dialog) and 4 (message, then the login screen on confirm)
     * show anything; any other value is silently ignored.
     */
    public void alarmError(int errorNum, String msg) {
        final SelfOnlyDialog selfOnlyDialog;
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            // A blank title is set only for error 3; the expired-login dialog for error 4 shows
            // its message alone.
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
            // 身份过期，跳到登录界面
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ZGMonthDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    //时间选择器
    private void showDateTimePicker() {
        // The current year sets the wheel's starting item, as an offset from START_YEAR.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        // A new dialog and wheel are built on every tap; the dialog field then points to the
        // newest one.
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.time_layout_nian, null);
        final TextView dateDiscription = (TextView) view1.findViewById(R.id.dateDiscription);

        final WheelView wv_year = (WheelView) view1.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        // Cyclic scrolling wraps from END_YEAR back to START_YEAR.
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据


        // 未注册到滚轮上
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                String wv_yearStr = getDateStr(wv_year.getCurrentItem(), true);
            }
        };

        // 根据屏幕密度来指定选择器字体的大小
        int textSize = 0, LDatefontSize = 0;
        // getDimension returns a density-scaled pixel value, and the int cast drops its fraction,
        // so the wheel's text sizes follow screen density.
        textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_year.CURRENT_TEXT_SIZE = textSize;

        textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_year.NEXT_TEXT_SIZE = textSize;

        // 设置"上一个"的Text大小
        LDatefontSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_year.LAST_TEXT_SIZE = LDatefontSize;

        // 设置Label字体大小
        LDatefontSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_year.LABEL_SIZE = LDatefontSize;

        // 设置确定按钮
        Button btn_sure = (Button) view1.findViewById(R.id.btn_datetime_sure);
        // The selected index becomes a year, and dateQuery gets a "年" suffix, for example "1999年";
        // the response then overwrites dateQuery with the server's year.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month_str = getDateStr(wv_year.getCurrentItem(), false);
                dateDiscription.setText("选择年份");
                btn_year_show.setText(month_str + "年");
                dateQuery = month_str + "年";
                getData();
                dialog.dismiss();
            }
        });

        // 设置取消按钮
        Button btn_cancel = (Button) view1.findViewById(R.id.btn_datetime_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The content is set before show, and afterwards the window is placed at the bottom, full
        // width and without decor padding, so it appears as a bottom sheet.
        dialog.setContentView(view1);

        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    // 得到的时间字符串
    private String getDateStr(int currentItem, boolean flag) {
        DecimalFormat format = new DecimalFormat("00");
        // Turns a wheel index back into a year string; index 0 gives "1920".
        return String.valueOf(currentItem + START_YEAR);
    }

    /**
     * 设置选择窗口
     */
    private void setPop1() {
        // The popup is created only by the first successful response, so until then the type
        // button does nothing.
        if (popWindow1 == null) {
            return;
        }
        // 设置弹出菜单获得焦点
        popWindow1.setFocusable(true);

        // 设置背景
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        // 参数为1.anchor点，2.XOffset，3.YOffset
        popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);

        // Dims the activity to 30% opacity while the popup is open; every way of closing it sets
        // the opacity back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);

        // This listener restores opacity however the popup closes, including outside taps made
        // possible by the focusable popup with a background.
        popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // 恢复透明值
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * pop控件初始化
     */
    private void setPopUI() {
        // Inflated once and reused as the content of each PopupWindow that the Handler creates.
        popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
        confirmButton = (Button) popView1.findViewById(R.id.v);
        // Confirm and cancel both only close the popup, because choosing a row already applied the
        // type and reloaded.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow1.dismiss();
                // 恢复透明值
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
                // 恢复透明值
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }
}
