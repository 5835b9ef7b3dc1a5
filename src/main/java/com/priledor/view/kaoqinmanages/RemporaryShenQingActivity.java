/*
 * Shows a date-filtered list of applications with summary rows, and lets the user add, edit or
 * delete an application. Each onResume, and each confirmed date, calls getData, which sends a GET
 * to "/linshiyouggongList" with type 1 and the current dateQuery. The result arrives in handler,
 * which refills the three lists the adapters share, toggles which views are visible and registers
 * the row callbacks. Editing and adding open JBAddActivity, so returning from it reloads through
 * onResume. Deleting asks for confirmation, sends "/yonggongDel", and Dhandler reloads the list on
 * success. Failures go to alarmError, where code 4 leads on to LoginActivity.
 */
package com.priledor.view.kaoqinmanages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.ContentList;
import com.belrara.model.DeptList;
import com.belrara.model.Empty_;
import com.belrara.model.RemporaryList;
import com.belrara.model.YonggongList;
import com.belrara.model.YusuanList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.kaoqinmanages.Adapter.RShenqingAdapter;
import com.priledor.view.kaoqinmanages.Adapter.RShenqingTotalAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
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
 * 临时用工申请
 */
public class RemporaryShenQingActivity extends Activity implements View.OnClickListener {
    /**
     * Both adapters are built once in initUI over yusuanList and shenQingList, so handler must
     * clear and refill those same list objects rather than assign new ones, or the adapters would
     * keep showing stale rows.
     */
    private RShenqingAdapter rShenqingAdapter;
    private RShenqingTotalAdapter totalAdapter;
    private List<ContentList> shenQingList;
    /**
     * Shows yusuanList through totalAdapter and is hidden together with ly_lsyg whenever the
     * server returns no rows for it.
     */
    private ListView4ScrollView lv_total;
    private ListView lv_content;
    private TextView tv_date, btn_shenqing;
    /**
     * 请求等待
     */
    private LinearLayout loadImgLinear;
    /**
     * Refilled on every successful load and passed whole to JBAddActivity; the Serializable cast
     * holds because initUI creates it as an ArrayList.
     */
    private List<DeptList> deptList;
    private List<YusuanList> yusuanList;
    /**
     * Replaced on each alarmError call; its button listener dismisses whichever dialog is current
     * at click time.
     */
    private SelfOnlyDialog selfOnlyDialog;
    private LinearLayout ly_lsyg;
    /**
     * Date-picker dialog, created anew by each showdate call and dismissed by its own cancel and
     * confirm buttons.
     */
    private Dialog dialog;
    private RadioButton backButton; // 返回按钮
    /**
     * Sent with every list request; empty until the user confirms a date, after which it holds the
     * "yyyy-MM" text built by getDateStr.
     */
    private String dateQuery ="";

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_temporary_shenqing);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(
                R.id.top_title);
        title.setText("临时用工申请");
        initUI();
    }

    /**
     * Binds the views, creates the empty lists and their adapters, and wires the date field and
     * the add button; no data is loaded here.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_date = (TextView) findViewById(R.id.tv_date);
        btn_shenqing = (TextView) findViewById(R.id.btn_shenqing);
        lv_total = (ListView4ScrollView) findViewById(R.id.lv_total);
        lv_content = (ListView) findViewById(R.id.lv_content);
        ly_lsyg = (LinearLayout) findViewById(R.id.ly_lsyg);
        deptList = new ArrayList<>();
        yusuanList = new ArrayList<>();
        totalAdapter = new RShenqingTotalAdapter(RemporaryShenQingActivity.this, yusuanList);
        shenQingList = new ArrayList<>();
        rShenqingAdapter = new RShenqingAdapter(RemporaryShenQingActivity.this, shenQingList);

        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdate();
            }
        });
        btn_shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deptList is whatever the last successful load returned, so adding is refused
                // until a load has produced at least one entry. The add path sends status "0" and
                // isAdd 1, while the edit path in handler sends the row's status and the row
                // object instead.
                if (deptList.size()>0){
                    Intent intent = new Intent(RemporaryShenQingActivity.this, JBAddActivity.class);
                    intent.putExtra("deptList", (Serializable) deptList);
                    intent.putExtra("type","1");
                    intent.putExtra("status", "0");
                    intent.putExtra("isAdd",1);
                    startActivity(intent);/*用户填写表单 增加申请*/}
                    else{
                    Toast.makeText(RemporaryShenQingActivity.this, "暂无项目可以临时用工申请", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the loading view, which each handler hides again when the reply arrives. With an empty
     * dateQuery the server picks the period, and the label it returns is shown in tv_date.
     */
    private void getData(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("dateQuery", dateQuery);
        AsyncHttpHelper<RemporaryList> httpHelper = new AsyncHttpHelper<RemporaryList>(RemporaryShenQingActivity.this, handler, "/linshiyouggongList", RemporaryList.class, params);
        httpHelper.doGet();
    }

    /**
     * Runs on the main thread with the list reply. A null "result" means failure, and the error
     * code and text are read from the same Bundle.
     */
    private Handler handler = new Handler() { // 列表查询的返回数据handler
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            RemporaryList remporaryList = (RemporaryList) bd.getSerializable("result");
            if (remporaryList == null) {
                int errorNum = bd.getInt("errorNum");
                String message = bd.getString("msg");
                // The raw code is passed on, so alarmError shows nothing for any code other than 3
                // or 4.
                alarmError(errorNum,message);
            } else {
                // The date label comes from the server, replacing whatever showdate wrote, so the
                // field always reflects the period that was actually returned.
                tv_date.setText(remporaryList.getDateShow());
                // The lists are created in initUI and never set to null, so each is always cleared
                // before new rows are added; an empty reply therefore leaves the lists empty.
                if (deptList!=null){
                    deptList.clear();
                }
                if (remporaryList.getDeptList().size()>0){
                    deptList.addAll(remporaryList.getDeptList());
                }
                if (yusuanList!=null){
                    yusuanList.clear();
                }
                // An empty summary hides both the list and its ly_lsyg container; a non-empty one
                // shows them and re-attaches the adapter before notifying it.
                if (remporaryList.getYusuanList().size()>0){
                    lv_total.setVisibility(View.VISIBLE);
                    ly_lsyg.setVisibility(View.VISIBLE);
                    yusuanList.addAll(remporaryList.getYusuanList());
                    lv_total.setAdapter(totalAdapter);
                    totalAdapter.notifyDataSetChanged();
                }else {
                    lv_total.setVisibility(View.GONE);
                    ly_lsyg.setVisibility(View.GONE);
                }
                if (shenQingList!=null){
                    shenQingList.clear();
                }
                if (remporaryList.getShenQingList().size()>0){
                    lv_content.setVisibility(View.VISIBLE);
                    shenQingList.addAll(remporaryList.getShenQingList());
                    lv_content.setAdapter(rShenqingAdapter);
                    rShenqingAdapter.notifyDataSetChanged();
                }else {
                    lv_content.setVisibility(View.GONE);
                }
                // The callback is registered again on every successful load. It reads deptList at
                // click time, so it always sees the latest rows.
                rShenqingAdapter.setOperRSClick(new RShenqingAdapter.OperRSClick() {
                    @Override
                    public void ToClick(YonggongList yonggongList, int status) {
                        // Opens the same form as the add button, but carries the clicked row and
                        // its status (sent as a string) so the form edits it instead of adding.
                        Intent intent = new Intent(RemporaryShenQingActivity.this, JBAddActivity.class);
                        intent.putExtra("deptList", (Serializable) deptList);
                        intent.putExtra("type","1");
                        intent.putExtra("status", status+"");
                        intent.putExtra("yonggongList", yonggongList);
                        startActivity(intent);
                    }

                    @Override
                    public void DClick(final long dataId) {
                        final SelfDialog selfDialog = new SelfDialog(RemporaryShenQingActivity.this);
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage("是否确定删除?");
                        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                // The confirm dialog is closed first, then the loading view stays
                                // up until Dhandler hides it.
                                selfDialog.dismiss();
                                loadImgLinear.setVisibility(View.VISIBLE);
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("dataId", dataId + "");
                                params.put("type", "1");
                                AsyncHttpHelper<Empty_> httpHelper = new AsyncHttpHelper<Empty_>(RemporaryShenQingActivity.this, Dhandler, "/yonggongDel", Empty_.class, params);
                                httpHelper.doGet();
                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {


                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    }
                });
            }
        }
    };

    /**
     * Receives the delete reply. On success it shows a toast and calls getData, so the deleted row
     * disappears only after the list is fetched again.
     */
    private Handler Dhandler = new Handler() { // 删除的返回数据handler
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            Empty_ dEmpty = (Empty_) bd.getSerializable("result");
            if (dEmpty == null) {
                int errorNum = bd.getInt("errorNum");
                String message = bd.getString("msg");
                // Every code except 4 is mapped to 3, so a failed delete always shows a dialog;
                // code 4 keeps its redirect to LoginActivity.
                alarmError(errorNum == 4 ? 4 : 3,message);
            } else {
                Toast.makeText(RemporaryShenQingActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                getData();
            }
        }
    };

    /**
     * Attached to the title-bar back button in onCreate; it only finishes this Activity.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * Code 3 shows the message in a dialog with a blank title and a single confirm button. Code 4
     * shows the same dialog, and its button also starts LoginActivity. Any other code does
     * nothing.
     */
    public void alarmError(int errorNum, String message) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(RemporaryShenQingActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog
                    .setYesOnclickListener(
                            "确定",
                            new SelfOnlyDialog.onYesOnlyOnclickListener() {

                                @Override
                                public void onYesOnlyClick() {
                                    selfOnlyDialog.dismiss();

                                }
                            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(RemporaryShenQingActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog
                    .setYesOnclickListener(
                            "确定",
                            new SelfOnlyDialog.onYesOnlyOnclickListener() {

                                @Override
                                public void onYesOnlyClick() {
                                    selfOnlyDialog.dismiss();
                                    Intent intent = new Intent(
                                            RemporaryShenQingActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
            selfOnlyDialog.show();
        }
    }

    /**
     * Builds a year/month/day wheel dialog that starts at today. Each wheel index maps to a value:
     * year = index + START_YEAR, month = index + 1, day = index + 1.
     */
    private void showdate() {
        // 获取当前的年、月、日
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        // Month numbers are compared as strings, so the checks below use String.valueOf(month + 1)
        // and never the 0-based Calendar value.
        String[] a = {"1", "3", "5", "7", "8", "10", "12"};
        String[] b = {"4", "6", "9", "11"};
        final List<String> bigMonths = Arrays.asList(a);
        final List<String> littleMonths = Arrays.asList(b);

        dialog = new Dialog(RemporaryShenQingActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timepickerview = inflater.inflate(R.layout.time_layout_nodate,
                null);
        final TextView dateDiscription = (TextView) timepickerview.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // The year wheel's index is an offset from START_YEAR; for example, 2024 becomes index
        // 104.
        wv_year.setCurrentItem(currentYear - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) timepickerview
                .findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is 0-based, which matches the month wheel's index directly, so March (2)
        // selects the "3" entry.
        wv_month.setCurrentItem(currentMonth);

        final WheelView wv_day = (WheelView) timepickerview
                .findViewById(R.id.day);
        // Any month that is in neither list is February. It gets 29 days when the year is
        // divisible by 4 but not by 100, or by 400: 2024 and 2000 give 29, while 2100 gives 28.
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (bigMonths.contains(String.valueOf(currentMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (littleMonths.contains(String.valueOf(currentMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((currentYear % 4 == 0 && currentYear % 100 != 0)
                    || currentYear % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // The day of the month is 1-based, so it is shifted down to the wheel index; the 15th
        // becomes index 14.
        wv_day.setCurrentItem(currentDay - 1);
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
        dateDiscription.setText(" ");
        OnWheelChangedListener yearChangedListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Day limits are worked out again from the new year and the month that is already
                // selected, because only February depends on the year.
                int n_year = newValue + START_YEAR;// 年
                if (bigMonths.contains(String
                        .valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleMonths.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // 闰年
                    if ((n_year % 4 == 0 && n_year % 100 != 0)
                            || n_year % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(),true);
                dateDiscription.setText(" ");
            }
        };

        OnWheelChangedListener monthChangedListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Here the new month is paired with the year that is already selected, so
                // switching to February in 2024 sets up 29 days.
                int n_month = newValue + 1;// 月
                if (bigMonths.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleMonths.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // 闰年
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(),true);
                dateDiscription.setText(" ");
            }
        };

        OnWheelChangedListener dayChangedListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Day changes leave the ranges alone and only rebuild the date text.
                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(),true);
                dateDiscription.setText(" ");
            }
        };

        wv_year.addChangingListener(yearChangedListener);
        wv_month.addChangingListener(monthChangedListener);
        wv_day.addChangingListener(dayChangedListener);

        // The current, next and last sizes come from dimension resources and are copied onto all
        // three wheels so they look the same.
        int textSize = (int) getResources().getDimension(
                R.dimen.cDate_font_size);
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;

        int nTextSize = (int) getResources().getDimension(
                R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = nTextSize;
        wv_month.NEXT_TEXT_SIZE = nTextSize;
        wv_year.NEXT_TEXT_SIZE = nTextSize;

        int LTextSize = (int) getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = LTextSize;
        wv_month.LAST_TEXT_SIZE = LTextSize;
        wv_year.LAST_TEXT_SIZE = LTextSize;

        // The label size reuses the same dimension as LAST_TEXT_SIZE.
        int LABEL_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = LABEL_SIZE;
        wv_month.LABEL_SIZE = LABEL_SIZE;
        wv_year.LABEL_SIZE = LABEL_SIZE;

        Button cancelButton = (Button) timepickerview
                .findViewById(R.id.btn_datetime_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button sureButton = (Button) timepickerview
                .findViewById(R.id.btn_datetime_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With isWeekday false only year and month are formatted, so the chosen day never
                // reaches the query. For example, indexes 104, 2 and 9 give "2024-03". That text
                // goes into tv_date and dateQuery before getData runs.
                String date = getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(),false);
                dateDiscription.setText(" ");
                tv_date.setText(date);
                dateQuery = date;
                dialog.dismiss();
                getData();
            }
        });

        dialog.setContentView(timepickerview);
        dialog.show();
        // The window attributes are changed after show(). Gravity BOTTOM, zero decor padding and
        // MATCH_PARENT width make the picker span the bottom edge of the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    /**
     * These bounds set the year wheel's range and the offset every year index is measured from, so
     * changing START_YEAR changes which year each index means.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    /**
     * Turns wheel indexes into "yyyy-MM" text and can append a weekday label. The month is padded
     * to two digits with DecimalFormat "00", so index 0 becomes "01".
     */
    private String getDateStr(int currentYear, int currentMonth,
                              int currentDay, boolean isWeekday) {
        DecimalFormat decimal = new DecimalFormat("00");
        // The expression is evaluated left to right, so START_YEAR + currentYear is added as
        // integers before any text is joined; 1920 + 104 gives "2024", not "1920104".
        String tempDate = START_YEAR + currentYear + "-"
                + decimal.format(currentMonth + 1);
        if (isWeekday) {
            Calendar calendar = Calendar.getInstance();
            // Both the year and the day index are shifted back to real values, and Calendar takes
            // the month 0-based, so indexes 104, 2 and 0 set 1 March 2024.
            calendar.set(currentYear + START_YEAR, currentMonth, currentDay + 1);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 holds an empty
            // placeholder. For 1 March 2024 the value is 6, which picks the Friday label.
            String[] weekDay = {"", "周日", "周一",
                    "周二", "周三", "周四", "周五", "周六"};
            if (week > 0 && week < 8) {
                tempDate += " " + weekDay[week];
            }
        }
        return tempDate;
    }
}
