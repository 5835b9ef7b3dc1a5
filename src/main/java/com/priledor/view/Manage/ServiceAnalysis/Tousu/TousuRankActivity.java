/*
 * Shows complaint statistics filtered by year, month, area and a sort order, and reloads them each
 * time one of those filters changes. getData sends the four filter fields (dateQuery, month1,
 * dataId, sortType) as a GET to /touSuHome through AsyncHttpHelper. The reply comes back to the
 * Handler field, which writes the totals, refills typeList and the pie chart, refills rankList,
 * and rebuilds the area popup. The year and month dialogs, the area popup and the sort toggle each
 * change one filter field and then call getData again. Tapping a ranking row opens a detail screen
 * using the same year and month.
 */
package com.priledor.view.Manage.ServiceAnalysis.Tousu;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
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

public class TousuRankActivity extends Activity {
    /**
     * Bounds of the year wheel. A wheel index is always the year minus START_YEAR.
     */
    private static int START_YEAR = 1920;
    private static int END_YEAR = 2100;
    private LinearLayout loadImgLinear;//加载－－帧动画

    private RelativeLayout main_ry;
    private TextView btn_year_show;
    private TextView btn_month_show;
    private TextView btn_area_show;

    private LinearLayout btn_count;
    private ImageView img_count;


    /**
     * The year as digits only, because the Handler strips the "年" suffix from the server's year.
     * It starts empty, so the first request sends an empty year and month along with dataId 0.
     */
    private String dateQuery = "";
    private String month1 = ""; //月份
    private long dataId = 0;//地区ID
    private int sortType = 1;//排序方式


    private TextView tv_tsSum;//总有效投诉
    private TextView tv_averageZgTime;//平均投诉整改时长

    /**
     * typeList and rankList are the lists handed to their adapters in initUI. The Handler
     * therefore clears and refills them in place and never reassigns them.
     */
    private List<RankItem> typeList;
    private List<RankItem> rankList;

    /**
     * Replaced by each response. The area popup reads it by click position, so it must stay in
     * step with the popup's rows.
     */
    private List<RankItem> areaList;

    private ListView4ScrollView popListView2;
    private SimpleAdapter popAdapter2;
    /**
     * Rebuilt on every successful response and null until the first one arrives. Until then,
     * setPop2 returns without showing anything.
     */
    private PopupWindow popWindow2;
    private View popView2 = null;
    private Button confirmButton;
    private Button cancelButton2;


    private PieChart pieChart;
    private PieDataAdapter pieDataAdapter;
    private ListView list_type;
    private TousuRankAdapter tousuRankAdapter;
    private ListView list_rank;


    private int screenWidth;//手机屏幕宽
    private int screenHeight;

    private RadioButton backButton;
    private Dialog dialog;


    /**
     * Created with no looper, so it runs on the thread that builds the activity (the main thread).
     * That is why it can update views directly.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            // A null result means the request failed. In that case the bundle carries errorNum and
            // msg for alarmError instead.
            ServiceList result1 = (ServiceList) b.getSerializable("result");
            if (null != result1) {
                // The year and month labels come from the response, not from local state. So after
                // the first load, the filters show whatever period the server chose.
                dateQuery = result1.getYear().replace("年", "");
                btn_year_show.setText(result1.getYear());
                month1 = result1.getMonth();
                btn_month_show.setText(result1.getMonth() + "月");

                //仪表盘数据
                tv_tsSum.setText("总有效投诉：" + result1.getTsSum() + "项");
                tv_averageZgTime.setText("平均整改时长：" + result1.getAverageZgTime() + "小时/项");
                //type数据
                if (typeList != null) {
                    typeList.clear();
                }
                // If there are no type rows, the chart and its list are hidden with INVISIBLE.
                // That keeps their space in the layout, unlike the ranking list, which uses GONE.
                if (result1.getTypeList() != null && result1.getTypeList().size() > 0) {
                    pieChart.setVisibility(View.VISIBLE);
                    list_type.setVisibility(View.VISIBLE);
                    typeList.addAll(result1.getTypeList());
                    list_type.setAdapter(pieDataAdapter);
                    pieDataAdapter.notifyDataSetChanged();
                   // Only the first size entries of typeList are charted. typeList was just
                   // refilled from the same list, so every row gets a slice.
                   initPie(result1.getTypeList().size(), 100);
                } else {
                    pieChart.setVisibility(View.INVISIBLE);
                    list_type.setVisibility(View.INVISIBLE);
                }
                //list_rank数据
                if (rankList != null) {
                    rankList.clear();
                }
                // An empty or missing ranking list hides the list view entirely. The previous rows
                // were already cleared above.
                if (result1.getRankList() != null && result1.getRankList().size() > 0) {
                    list_rank.setVisibility(View.VISIBLE);
                    rankList.addAll(result1.getRankList());
                    list_rank.setAdapter(tousuRankAdapter);
                    tousuRankAdapter.notifyDataSetChanged();
                } else {
                    list_rank.setVisibility(View.GONE);
                }

                //地区ID数据
                areaList = result1.getAreaList();
                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                Map<String, String> dataItem;
                if (areaList != null) {
                    for (int i = 0; i < areaList.size(); i++) {
                        RankItem item1 = areaList.get(i);
                        dataItem = new HashMap<String, String>();
                        dataItem.put("view1", item1.getName());
                        data.add(dataItem);
                    }
                }

                // With more than three areas, the popup is capped at half the screen height (for
                // example, 960 px on a 1920 px tall screen). Otherwise it wraps its content. It is
                // always full screen width.
                if (areaList != null && areaList.size() > 3) {
                    popWindow2 = new PopupWindow(popView2, screenWidth, screenHeight / 2);
                } else {
                    popWindow2 = new PopupWindow(popView2, screenWidth, LayoutParams.WRAP_CONTENT);
                }
                popAdapter2 = new SimpleAdapter(TousuRankActivity.this, data, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {
                };
                popListView2.setAdapter(popAdapter2);
                popListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // The clicked position indexes areaList directly, which is the list these
                        // rows were built from.
                        dataId = areaList.get(position).getDataId();
                        btn_area_show.setText(areaList.get(position).getName());
                        // Changing the area clears the month. The next request then sends an empty
                        // month, and the server's reply sets the month label again.
                        month1 = "";
                        getData();
                        popWindow2.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
            } else {
                // Only errorNum 3 and 4 produce a dialog. See alarmError.
                int errorNum = b.getInt("errorNum");
                String errorMsg = b.getString("msg");
                alarmError(errorNum, errorMsg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView. The title layout is then set
        // with setFeatureInt, and its back button and title text are looked up from the window.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.service_tousu_rank);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("投诉");
        // The screen size is stored for the area popup, which uses the full width and, for long
        // lists, half the height.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // initUI must run first, because getData shows loadImgLinear and the click listeners need
        // the list and button views.
        initUI();
        getData();
        initClick();
    }

    /**
     * 返回上一级
     *
     */
    private OnClickListener backPage = new OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Shows the loading view, which the Handler hides when a reply arrives. Each filter field is
     * turned into a string; for example, dataId 0 is sent as "0".
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<String, String>();
        param.put("dateQuery", dateQuery + "");
        param.put("month", month1 + "");
        param.put("dataId", dataId + "");
        param.put("sortType", sortType + "");
        // The request runs asynchronously. The result arrives in the Handler as a ServiceList
        // stored under "result".
        new AsyncHttpHelper<ServiceList>(this, Handler, "/touSuHome", ServiceList.class, param).doGet();
    }

    private void initClick() {
        list_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Passes the current year and month filters plus the clicked row's dataId under
                // the key deptId. The position indexes rankList, which backs tousuRankAdapter.
                Intent intent = new Intent(TousuRankActivity.this, TousuRankMonthDetailsActivity.class);
                intent.putExtra("dateQuery", dateQuery);
                intent.putExtra("month", month1);
                intent.putExtra("deptId", rankList.get(position).getDataId());
                startActivity(intent);
            }
        });

        btn_year_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker();
            }
        });

        btn_month_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthPicker();
            }
        });

        btn_area_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPop2();
            }
        });

        btn_count.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // sortType flips between 1 and 2, swaps the icon to match, and then reloads the
                // data with the new order.
                if (sortType == 1) {
                    sortType = 2;
                    Glide.with(TousuRankActivity.this).asBitmap().load(R.drawable.d3).into(img_count);
                } else {
                    sortType = 1;
                    Glide.with(TousuRankActivity.this).asBitmap().load(R.drawable.d2).into(img_count);
                }
                getData();
            }
        });

    }

    private void initUI() {
        loadImgLinear = findViewById(R.id.requestLinear);

        main_ry = findViewById(R.id.main_ry);
        btn_year_show = findViewById(R.id.btn_year_show);
        btn_month_show = findViewById(R.id.btn_month_show);
        btn_area_show = findViewById(R.id.btn_area_show);

        tv_tsSum = findViewById(R.id.tv_tsSum);
        tv_averageZgTime = findViewById(R.id.tv_averageZgTime);
        pieChart = findViewById(R.id.pieChart);

        list_type = findViewById(R.id.list_type);

        btn_count = findViewById(R.id.btn_count);
        img_count = findViewById(R.id.img_count);

        list_rank = findViewById(R.id.list_rank);

        typeList = new ArrayList<>();
        pieDataAdapter = new PieDataAdapter(this, typeList);

        rankList = new ArrayList<>();
        tousuRankAdapter = new TousuRankAdapter(this, rankList);
        setPopUI();
    }

    /**
     * Configures and fills the pie chart from the first n entries of typeList. With percent values
     * enabled, scores of 3 and 1 show as 75% and 25%. The legend is set up but then disabled.
     */
    private void initPie(int n, int maxCount) {
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(0f);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90);
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(true);
        setData(n, maxCount);

        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        pieChart.getLegend().setEnabled(false);
        pieChart.animateXY(1000, 1000);
    }

    /**
     * Builds three parallel lists over the same n rows: names as x labels, scores as entries whose
     * x index is i, and one colour per slice. Each row must therefore supply a name, a score and a
     * colour.
     */
    private void setData(int n, int maxCount) {

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < n; i++) {
            xVals.add(typeList.get(i).getName());
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < n; i++) {
            yVals1.add(new Entry((float) typeList.get(i).getScore(), i));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        //添加HEX颜色
        for (int i = 0; i < n; i++) {
            // getColorValue must be a string that Color.parseColor accepts, such as "#RRGGBB".
            // Otherwise parseColor throws IllegalArgumentException and the chart is not built.
            colors.add(Color.parseColor(typeList.get(i).getColorValue()));
        }

        dataSet.setColors(colors);

        // PercentFormatter formats the slice values, which are already turned into percentages by
        // setUsePercentValues(true) in initPie.
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // Forces a redraw so the new data and the cleared highlights show at once.
        pieChart.invalidate();
    }

    /**
     * Inflates the area popup's view once. The confirm and cancel buttons both close the popup and
     * reset the window dimming. The PopupWindow that holds this view is created later, in the
     * Handler.
     */
    private void setPopUI() {
        popView2 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
        confirmButton = (Button) popView2.findViewById(R.id.v);
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
        cancelButton2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Shows the area popup at the bottom of main_ry and dims the activity window to alpha 0.3. The
     * dismiss listener sets alpha back to 1, however the popup is closed.
     */
    private void setPop2() {
        if (popWindow2 == null) {
            return;
        }
        // Making the popup focusable and giving it a background drawable lets it take key input
        // and close on back or an outside touch.
        popWindow2.setFocusable(true);
        popWindow2.setBackgroundDrawable(new BitmapDrawable());
        popWindow2.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow2.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * errorNum 3 only shows the message. errorNum 4 shows the message and opens LoginActivity when
     * the user confirms. Any other value is ignored with no dialog.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(TousuRankActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();

        } else if (errorNum == 4) {
            // The login screen is started on top of this activity; this activity is not finished.
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(TousuRankActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(TousuRankActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * Opens a bottom dialog with a cyclic year wheel from START_YEAR to END_YEAR. Confirming sets
     * dateQuery and reloads the data; the month filter is left unchanged.
     */
    private void showDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout_nian,
                null);
        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);


        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // The wheel index is the year offset. For example, the current year 2024 gives index 2024
        // - 1920 = 104.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = START_YEAR;
                getDateStr(wv_year.getCurrentItem(), true);
            }
        };

        wv_year.CURRENT_TEXT_SIZE = (int) this.getResources().getDimension(
                R.dimen.cDate_font_size);
        wv_year.NEXT_TEXT_SIZE = (int) this.getResources().getDimension(
                R.dimen.nDate_font_size);
        wv_year.LAST_TEXT_SIZE = (int) this.getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_year.LABEL_SIZE = (int) this.getResources().getDimension(
                R.dimen.LDate_font_size);

        Button sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        Button cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getDateStr turns the wheel index back into a year. Index 104 gives "2024", which
                // is stored without the suffix, while the label gets "年" appended.
                String day_num = getDateStr(wv_year.getCurrentItem(), false);
                dateDiscription.setText("选择年份");
                btn_year_show.setText(day_num + "年");
                dateQuery = day_num;
                getData();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

        // The dialog window is adjusted after show(). It is pinned to the bottom, its decor
        // padding is removed, and it is stretched to the full width with its height wrapping the
        // content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Returns START_YEAR plus the wheel index as a plain decimal string. Index 0 gives "1920" and
     * index 180 gives "2100".
     */
    private String getDateStr(int day, boolean change) {

        int year = START_YEAR;

        DecimalFormat format = new DecimalFormat("00");

        return String.valueOf(year + day);
    }

    /**
     * Opens a bottom dialog with a cyclic month wheel from 1 to 12. Confirming stores the chosen
     * month as a two-digit string in month1 and reloads the data.
     */
    private void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);

        final String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout_month,
                null);

        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);

        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is zero-based, so it can be used directly as the wheel index. March gives
        // MONTH 2, which is the wheel item "3".
        wv_month.setCurrentItem(month);

        getDateStr1(wv_month.getCurrentItem(), false);

        dateDiscription.setText("请选择月份");

        wv_month.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_month.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        });

        wv_month.CURRENT_TEXT_SIZE = (int) this.getResources().getDimension(
                R.dimen.cDate_font_size);
        wv_month.NEXT_TEXT_SIZE = (int) this.getResources().getDimension(
                R.dimen.nDate_font_size);
        wv_month.LAST_TEXT_SIZE = (int) this.getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_month.LABEL_SIZE = (int) this.getResources().getDimension(
                R.dimen.LDate_font_size);

        Button sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getDateStr1 converts the zero-based index back to a padded month. Index 2 gives
                // "03", and that string is what the next request sends.
                String day_num = getDateStr1(wv_month.getCurrentItem(), false);
                dateDiscription.setText("请选择月份");
                btn_month_show.setText(day_num + "月");
                dialog.dismiss();
                // The dialog is dismissed before the reload starts. The year filter in dateQuery
                // stays as it was.
                month1 = day_num;
                getData();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Adds one to the zero-based wheel index and pads it to two digits with DecimalFormat("00").
     * Index 0 gives "01" and index 11 gives "12".
     */
    private String getDateStr1(int day, boolean change) {

        DecimalFormat format = new DecimalFormat("00");

        return format.format(day + 1);
    }
}
