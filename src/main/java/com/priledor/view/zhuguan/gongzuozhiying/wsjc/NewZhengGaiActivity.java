/*
 * Shows a rectification-order list, filtered by one of three tabs (lookType 0, 1 or 2) and by an
 * optional month (dateQuery, where "" means the current period). Each filter change calls getData,
 * which sends an async GET with both values. The result comes back through handler, which either
 * shows an error dialog or refills standardList, the list that CheckMainAdapter also holds. The
 * month picker built in showdate sets dateQuery to "yyyy-MM" and refetches. lookType and the
 * server's dateQuery are also copied into static HappyApp fields.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整改单列表页
 */

public class NewZhengGaiActivity extends Activity implements
        View.OnClickListener {
    /**
     * Gray underline (heng_gray) for whichever of zg_main_now / zg_main_month is not selected;
     * bottomDrawable marks the selected one.
     */
    private Drawable bDrawable;

    private ListView4ScrollView standard_listview;

    private CheckMainAdapter adapter;

    private RadioButton backButton;
    private Button sendButton;

    private TextView tv_dept_my, tv_region_my, tv_region_other;
    private LinearLayout ly_dept_my, ly_region_my, ly_region_other,
            loadImgLinear;
    /**
     * Range of the year wheel and the offset between its index and the real year: index 0 is 1920,
     * index 104 is 2024.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    private TextView zg_main_now, zg_main_month;
    private Drawable bottomDrawable;

    /**
     * Month filter sent to the server: "" asks for the current period, otherwise "yyyy-MM" from
     * the picker or the value the server returned.
     */
    private String dateQuery = "";
    /**
     * Selected tab: 0 for ly_dept_my, 1 for ly_region_my, 2 for ly_region_other; sent with every
     * request.
     */
    private int lookType = 0;

    private Dialog dialog;
    /**
     * The same list instance is handed to the adapter, so handler must change its contents in
     * place rather than replace it.
     */
    private List<NameItem> standardList = null;

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds the screen and starts the first load with lookType 0 and an empty dateQuery, which is
     * the current period.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CheckMainAdapter opens ZGDeptActivity when a building is tapped
        HappyApp.isActivity = 1;
        ExitApp.getInstance().addActivity(this);
        // Custom title features must be requested before setContentView, and setFeatureInt must
        // come after it, or Android rejects the layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_zg_main_new);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        backButton = ((RadioButton) getWindow().findViewById(R.id.back));
        backButton.setOnClickListener(backPage);
        ((TextView) (getWindow().findViewById(R.id.top_title))).setText("整改单");
        sendButton = ((Button) findViewById(R.id.top_caozuo));
        // This list screen has no send action, so the title's action button stays hidden but keeps
        // its space.
        sendButton.setVisibility(View.INVISIBLE);

        HappyApp.lookType = lookType;
        initUI();

        standard_listview = (ListView4ScrollView) findViewById(R.id.standard_listview);

        standardList = new ArrayList<NameItem>();

        // The adapter is attached to the ListView only in handler, once data has arrived.
        adapter = new CheckMainAdapter(NewZhengGaiActivity.this, standardList);

        standard_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

            }
        });

        // Must run after initUI, because getData shows loadImgLinear and handler later uses the
        // list views.
        getData();
    }

    /**
     * Looks up the tab and date views and registers this activity as their click listener. It
     * prepares both underline drawables with explicit bounds, because setCompoundDrawables draws
     * nothing for a drawable whose bounds are empty.
     */
    private void initUI() {

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        ly_dept_my = (LinearLayout) findViewById(R.id.ly_dept_my);
        ly_dept_my.setOnClickListener(this);

        ly_region_my = (LinearLayout) findViewById(R.id.ly_region_my);
        ly_region_my.setOnClickListener(this);

        ly_region_other = (LinearLayout) findViewById(R.id.ly_region_other);
        ly_region_other.setOnClickListener(this);

        tv_dept_my = (TextView) findViewById(R.id.tv_dept_my);
        tv_region_my = (TextView) findViewById(R.id.tv_region_my);
        tv_region_other = (TextView) findViewById(R.id.tv_region_other);

        zg_main_now = (TextView) findViewById(R.id.zg_main_now);
        zg_main_now.setOnClickListener(this);

        zg_main_month = (TextView) findViewById(R.id.zg_main_month);
        zg_main_month.setOnClickListener(this);

        bottomDrawable = getResources().getDrawable(R.drawable.heng);
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
                bottomDrawable.getMinimumHeight());

        bDrawable = getResources().getDrawable(R.drawable.heng_gray);
        bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
                bDrawable.getMinimumHeight());
    }

    /**
     * Shows the loading strip, then starts an AsyncHttpHelper GET. Its result is expected in
     * handler as a Message whose Bundle carries "result", or "errorNum" and "msg".
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<String, String>();
        // Values are sent as strings, so lookType 2 becomes "2" and an empty dateQuery is sent as
        // "".
        param.put("dateQuery", dateQuery + "");
        param.put("lookType", lookType + "");
        AsyncHttpHelper<NameList> httpHelper = new AsyncHttpHelper<NameList>(
                this, handler, "/jianchaQuyuZgList", NameList.class, param);
        httpHelper.doGet();
    }

    /**
     * Only error codes 3 and 4 show a dialog; for any other code nothing is shown. The loading
     * strip has already been hidden by handler. With 3, OK only closes the dialog; with 4, OK also
     * opens LoginActivity.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
            // errorNum 4: 需重新登录
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(NewZhengGaiActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    /**
     * Holds the latest error dialog so its OK listener can dismiss it; each alarmError call
     * replaces it.
     */
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Created with the no-arg constructor during activity construction, so it runs on the main
     * thread and may update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden first, so the loading strip goes away on both the error and the success path.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            NameList nameList = (NameList) bundle.getSerializable("result");
            // A missing result means the request failed, and the list keeps its previous contents.
            if (nameList == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorA = bundle.getString("msg");
                alarmError(errorNum, errorA);
                return;
            }

            // When the server reports a period other than the "当前" label, the month text and
            // dateQuery follow the server. Later tab or "now" actions reset them to "".
            if (!nameList.getDateShow().equals("当前")) {
                zg_main_month.setText(nameList.getDateShow() + "＞＞");
                dateQuery = nameList.getDateQuery();
            }
            // Updated on every success, including the current period, unlike the local dateQuery
            // above.
            HappyApp.dateQuery = nameList.getDateQuery();

            /** 列表数据更新 **/
            if (standardList != null)
                standardList.clear();
            // Clearing and refilling the shared list, then notifying, lets the adapter show the
            // new rows. Calling setAdapter again each time is harmless but rebinds the list.
            standardList.addAll(nameList.getNameList());
            standard_listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    };
    /**
     * Title back button; it only closes this activity.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NewZhengGaiActivity.this.finish();
        }
    };

    /**
     * Handles the three filter tabs and the two date buttons. Every tab case follows the same
     * pattern: highlight the chosen tab, reset to the current period, republish lookType and
     * refetch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The chosen tab gets white text and btn_shape_sumbit; the other two get biaotilan
            // text and btn_shape_sumbit_red.
            case R.id.ly_dept_my:
                tv_dept_my.setTextColor(getResources().getColor(R.color.white));
                tv_region_my.setTextColor(getResources().getColor(
                        R.color.biaotilan));
                tv_region_other.setTextColor(getResources().getColor(
                        R.color.biaotilan));

                tv_dept_my.setBackground(getResources().getDrawable(
                        R.drawable.btn_shape_sumbit));
                tv_region_my.setBackground(getResources().getDrawable(
                        R.drawable.btn_shape_sumbit_red));
                tv_region_other.setBackground(getResources().getDrawable(
                        R.drawable.btn_shape_sumbit_red));

                // Switching tabs always drops any chosen month. For example, after picking
                // "2024-02" on tab 0, tapping this tab requests lookType 0 with dateQuery "".
                dateQuery = "";
                lookType = 0;
                zg_main_month.setText("选择月份＞＞");

                zg_main_now.setCompoundDrawables(null, null, null,
                        bottomDrawable);
                zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
                // Keeps the static copy in step with the new tab before the request goes out.
                HappyApp.lookType = lookType;
                getData();
                break;

            // Same steps as tab 0, with lookType 1 and this tab highlighted.
            case R.id.ly_region_my:
                tv_dept_my.setTextColor(getResources().getColor(
                        R.color.biaotilan));
                tv_region_my
                        .setTextColor(getResources().getColor(R.color.white));
                tv_region_other.setTextColor(getResources().getColor(
                        R.color.biaotilan));

                tv_dept_my.setBackground(getResources().getDrawable(
                        R.drawable.btn_shape_sumbit_red));
                tv_region_my.setBackground(getResources().getDrawable(
                        R.drawable.btn_shape_sumbit));
                tv_region_other.setBackground(getResources().getDrawable(
                        R.drawable.btn_shape_sumbit_red));

                dateQuery = "";
                lookType = 1;
                zg_main_month.setText("选择月份＞＞");

                zg_main_now.setCompoundDrawables(null, null, null,
                        bottomDrawable);
                zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
                HappyApp.lookType = lookType;
                getData();
                break;
            // Same steps as tab 0, with lookType 2 and this tab highlighted.
            case R.id.ly_region_other:
                tv_dept_my.setTextColor(getResources().getColor(
                        R.color.biaotilan));
                tv_region_my.setTextColor(getResources().getColor(
                        R.color.biaotilan));
                tv_region_other.setTextColor(getResources().getColor(
                        R.color.white));

                tv_dept_my.setBackground(getResources().getDrawable(
                        R.drawable.btn_shape_sumbit_red));
                tv_region_my.setBackground(getResources().getDrawable(
                        R.drawable.btn_shape_sumbit_red));
                tv_region_other.setBackground(getResources().getDrawable(
                        R.drawable.btn_shape_sumbit));

                dateQuery = "";
                lookType = 2;
                zg_main_month.setText("选择月份＞＞");

                zg_main_now.setCompoundDrawables(null, null, null,
                        bottomDrawable);
                zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
                HappyApp.lookType = lookType;
                getData();
                break;
            // Only moves the underline and opens the picker. No request is made until the picker's
            // confirm button sets dateQuery.
            case R.id.zg_main_month:
                zg_main_now.setCompoundDrawables(null, null, null, bDrawable);
                zg_main_month.setCompoundDrawables(null, null, null,
                        bottomDrawable);
                showdate();

                break;
            // Returns to the current period and keeps the selected tab, so lookType and
            // HappyApp.lookType stay unchanged.
            case R.id.zg_main_now:
                zg_main_now.setCompoundDrawables(null, null, null,
                        bottomDrawable);
                zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
                dateQuery = "";
                zg_main_month.setText("选择月份＞＞");
                getData();

                break;

            default:
                break;
        }
    }

    /**
     * Builds a bottom-anchored dialog with year, month and day wheels, preset to today. Wheel
     * indexes are zero-based: the year index is year minus START_YEAR, the month index matches
     * Calendar.MONTH, and the day index is the day minus 1. Only year and month reach the query.
     */
    private void showdate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        /**
         * 月份数组定义
         */
        final String[] bigMonthNames = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] littleMonthNames = {"4", "6", "9", "11"};
        // Month numbers, as strings, with 31 and with 30 days. Any month in neither list is
        // February, whose length is decided by the leap-year rule.
        final List months = Arrays.asList(bigMonthNames);
        final List littleMonths = Arrays.asList(littleMonthNames);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);// 点击其他地方退出
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View datePickerDialog = inflater.inflate(
                R.layout.time_layout_nodate, null);
        final TextView dateDiscription = (TextView) datePickerDialog.findViewById(R.id.dateDiscription);

        // The year wheel covers 1920..2100 and is cyclic, so scrolling past 2100 wraps to 1920.
        final WheelView wv_year = (WheelView) datePickerDialog
                .findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
                START_YEAR, END_YEAR);
        wv_year.setAdapter(numericWheelAdapter1);
        wv_year.setCyclic(true);
        wv_year.setLabel("年");
        // For example, in 2024 the index is 2024 - 1920 = 104.
        wv_year.setCurrentItem(year - START_YEAR);

        final WheelView wv_month = (WheelView) datePickerDialog
                .findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        wv_month.setAdapter(numericWheelAdapter2);
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is already 0-based, so it equals the index on a wheel showing 1..12;
        // March gives index 2 and shows "3".
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) datePickerDialog
                .findViewById(R.id.day);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (months.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (littleMonths.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // Day 15 maps to index 14. The day adapter is chosen before this so the range fits the
        // current month.
        wv_day.setCurrentItem(day - 1);

        /**
         * 初始化区间
         */
        getDateStr(wv_year.getCurrentItem(),
                wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
        // The label always shows the same fixed prompt, whatever the wheels hold.
        dateDiscription.setText("请选择月份");

        // A year change only matters for February. For example, with month index 1, moving to 2000
        // gives 29 days and moving to 2100 gives 28, because 2100 is divisible by 100 but not by
        // 400.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Turns the wheel index back into a real year: index 80 gives 2000.
                int n_year = newValue + START_YEAR;
                if (months.contains(String
                        .valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleMonths.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // 判断闰年
                    if ((n_year % 4 == 0 && n_year % 100 != 0)
                            || n_year % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the 0-based index to the month number used in the lists: index 8 gives
                // "9", a 30-day month.
                int n_month = newValue + 1;
                if (months.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleMonths.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // For February, the leap-year test uses the year wheel's current value.
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };

        // The day wheel has no effect on the month query; only the prompt text is set again.
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };

        // Listeners are attached after the initial positions are set, so the presets above do not
        // trigger them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        /**
         * 设置弹出日期字体大小
         */
        int textSize = (int) getResources().getDimension(
                R.dimen.cDate_font_size);
        // The wheels expose text sizes as fields, assigned per wheel from dimension resources and
        // truncated to int pixels.
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;

        int n_textSize = (int) getResources().getDimension(
                R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = n_textSize;
        wv_month.NEXT_TEXT_SIZE = n_textSize;
        wv_year.NEXT_TEXT_SIZE = n_textSize;

        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = textSize;
        wv_month.LAST_TEXT_SIZE = textSize;
        wv_year.LAST_TEXT_SIZE = textSize;

        // Labels reuse the LDate_font_size dimension already used for LAST_TEXT_SIZE.
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = textSize;
        wv_month.LABEL_SIZE = textSize;
        wv_year.LABEL_SIZE = textSize;

        // Confirm builds "yyyy-MM" without a weekday and shows it with the "＞＞" suffix. It stores
        // it as dateQuery, closes the dialog and refetches with the current lookType.
        Button btn_sure = (Button) datePickerDialog
                .findViewById(R.id.btn_datetime_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * 返回选中的日期
                 */
                String sDate = getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
                dateDiscription.setText("请选择月份");
                zg_main_month.setText(sDate + "＞＞");
                // For example, year index 104 and month index 1 give "2024-02", which is sent as
                // dateQuery.
                dateQuery = sDate;
                dialog.dismiss();
                getData();
            }
        });
        // Cancel leaves dateQuery and the month text unchanged, but the underline stays on
        // zg_main_month, where the month click moved it.
        Button btn_cancel = (Button) datePickerDialog
                .findViewById(R.id.btn_datetime_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window attributes are set after show(), so the dialog spans the screen width at the
        // bottom with its decor padding removed.
        dialog.setContentView(datePickerDialog);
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
     * Turns wheel indexes into "yyyy-MM", and with week true appends the Chinese weekday of the
     * chosen day.
     */
    private String getDateStr(int year, int month, int day, boolean week) {
        DecimalFormat df = new DecimalFormat("00");
        // The concatenation is evaluated left to right, so 1920 + year is added as ints before "-"
        // makes it a string: 1920 + 104 gives "2024". DecimalFormat "00" pads the month, so index
        // 1 gives "02".
        String sDate = NewZhengGaiActivity.START_YEAR + year + "-" + df.format(month + 1);
        // The picker's confirm path passes false and gets only the month string.
        if (!week)
            return sDate;

        Calendar c = Calendar.getInstance();
        // The day index is 0-based, hence +1. For example, (104, 1, 0) sets February 1, 2024.
        c.set(START_YEAR + year, month, day + 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). February 1, 2024 gives 5, which maps
        // to "周四", so the result is "2024-02 周四".
        int intToWeek = c.get(Calendar.DAY_OF_WEEK);
        // Index 0 is an empty placeholder, so the 1..7 values of DAY_OF_WEEK index the array
        // directly, with Sunday first.
        String[] weekCHINESE = new String[]{"", "周日", "周一", "周二", "周三", "周四",
                "周五", "周六"};
        if (intToWeek > 0 && intToWeek < 8) {
            sDate += " " + weekCHINESE[intToWeek];
        }
        return sDate;
    }

}
