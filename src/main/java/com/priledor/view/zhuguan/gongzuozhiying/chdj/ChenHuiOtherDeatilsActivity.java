/*
 * Shows a department's list of records fetched from /zhuguanKaoqinQry, lets the user like, unlike
 * or reply to single records, and switches the query between a fixed day value and a month picked
 * in a wheel dialog. A list request sends dateQuery, deptId and dateType, and its handler writes
 * the server's title, date and items back into the screen and into dateQuery. An item tap stores
 * that item's ids in fields, and then praiseOrCancel or sendSubmit posts to /kaoqinXiangguanAdd.
 * When that post succeeds, its handler calls Refsh, which reloads the list with the current date
 * settings. onResume calls getData, so the list loads again each time the screen comes back to the
 * front.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataItem;
import com.belrara.model.DataList;
import com.belrara.model.Empty_;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the two date tabs itself; the back button, the item actions and the dialog
 * buttons have their own listeners.
 */
public class ChenHuiOtherDeatilsActivity extends Activity implements View.OnClickListener {

    private TextView topTitle;
    private RadioButton backButton;

    //加载进度条
    private LinearLayout loadImgLinear;
    private ListView4ScrollView listview;
    /**
     * The adapter holds this same list instance, so the handlers clear and refill it in place and
     * then notify the adapter; assigning a new list here would leave the adapter showing the old
     * data.
     */
    private List<DataItem> dataList = null;
    private OtherChenHuiAdapter CHadapter;

    private TextView tv_now, tv_month;
    /**
     * bottomDrawable underlines the selected date tab and bDrawable the other one; both get their
     * bounds set in initUI.
     */
    private Drawable bDrawable, bottomDrawable;

    /**
     * Sent with every list request and replaced by the server's dateQuery after each successful
     * response, so later requests use the server's form of the date.
     */
    private String dateQuery = ""; // 时间

    /**
     * Fixed at creation from HappyApp.OtherdateQuery and shown on tv_now, whose text the day tab
     * reads back into dateQuery.
     */
    private String NowdateQuery = ""; // 时间

    private int changeType = 0;//是否刷新，1：是  0：否

    private String deptId = "";//部门ID

    /**
     * Starts at 2 (day mode); the tabs switch it, and only in mode 1 do the handlers rewrite
     * tv_month's label.
     */
    private int dateType = 2;//时间类型，1：月「yyyy-MM」;2：日「yyyy-MM-dd」;

    // 日期控件
    private Dialog dialog;

    /**
     * Year wheel positions are offsets from START_YEAR: position 0 is 1920 and position 180 is
     * 2100.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    private SelfOnlyDialog selfOnlyDialog;

    //留言布局
    private View leaveMessageView = null;
    //留言输入框
    private EditText MessageEdit;
    //留言显示
    private PopupWindow leaveMessagePopup;
    // 发送筛选
    private Button sendButton;

    //点赞或者取消
    private String doType = "0";//点赞操作类型<br>1:点赞<br>2:取消

    /**
     * dataId, shiftId, deptId1 and dateQuery1 describe the item tapped last; the adapter callbacks
     * fill them in before praiseOrCancel and sendSubmit read them to build their requests.
     */
    private long dataId = 0;//数据id

    private long shiftId = 0;//班次id

    private long deptId1 = 0;//部门ID

    private String dateQuery1 = "";//时间

    /**
     * The first list load happens here rather than in onCreate, and it runs again whenever the
     * activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Android requires a custom title feature to be requested before setContentView, and
        // setFeatureInt to be called after it, so this order must stay.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_chenhui_other_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        sendButton = (Button) findViewById(R.id.top_caozuo);
        // The title bar's action button is not used here, so it is hidden but still takes its
        // space.
        sendButton.setVisibility(View.INVISIBLE);

        // Inflated once, so every reply popup reuses the same input field, and MessageEdit always
        // refers to this one view.
        leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            dateQuery = HappyApp.OtherdateQuery;
            NowdateQuery = HappyApp.OtherdateQuery;
            // deptId comes from the launching intent's extras, and both date fields come from
            // HappyApp.
            deptId = getIntent().getExtras().getString("deptId");
        }

        // initUI creates CHadapter, and event registers on it, so initUI must run first.
        initUI();

        event();
    }

    private void event() {


        // An item's like or reply action first copies that item's ids into the shared fields and
        // then starts the matching request.
        CHadapter.setoperOClick(new OtherChenHuiAdapter.operOClick() {
            @Override
            public void zanClick(View view, DataItem dataItem) {

                // An item with isPraise 1 is already liked, so the tap sends type "2" (cancel);
                // any other value sends type "1" (like).
                if (dataItem.getIsPraise() == 1) {
                    dataId = dataItem.getDataId();
                    doType = "2";
                    shiftId = dataItem.getShiftId();
                    deptId1 = dataItem.getDeptId();
                    dateQuery1 = dataItem.getDateKaoqin();
                } else {
                    dataId = dataItem.getDataId();
                    doType = "1";
                    shiftId = dataItem.getShiftId();
                    deptId1 = dataItem.getDeptId();
                    dateQuery1 = dataItem.getDateKaoqin();
                }
                praiseOrCancel(dataId, doType, shiftId, deptId1);
            }

            @Override
            public void replyClick(View view, DataItem dataItem) {
                // Stores the item's context so sendSubmit can address the reply, then opens the
                // input popup with no preset text.
                dateQuery1 = dataItem.getDateKaoqin();
                shiftId = dataItem.getShiftId();
                deptId1 = dataItem.getDeptId();
                dataId = dataItem.getDataId();

                showleaveMessagePopup(null);
            }
        });
    }


    /**
     * 初始化布局
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        listview = (ListView4ScrollView) findViewById(R.id.listview);
        dataList = new ArrayList<DataItem>();
        // The adapter is created here but is only attached to the list by the first successful
        // getData response.
        CHadapter = new OtherChenHuiAdapter(ChenHuiOtherDeatilsActivity.this, dataList);

        tv_now = (TextView) findViewById(R.id.tv_now);
        tv_now.setOnClickListener(this);

        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month.setOnClickListener(this);

        // setCompoundDrawables draws a drawable within its bounds, so both underline drawables get
        // their minimum size as bounds before use.
        bottomDrawable = getResources().getDrawable(R.drawable.heng);
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
                bottomDrawable.getMinimumHeight());
        bDrawable = getResources().getDrawable(R.drawable.heng_gray);
        bDrawable
                .setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());

        // This label is the value the day tab later copies into dateQuery.
        tv_now.setText(NowdateQuery + "");

    }

    /**
     * 获取数据
     */
    private void getData() {

        // The loading view is hidden again at the start of the handler, whether the request
        // succeeded or failed.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", dateQuery);//时间
        // The request sends changeType as the literal "0", not the changeType field.
        params.put("changeType", "0");//是否刷新，1：是 0：否
        params.put("deptId", deptId + "");//部门

        params.put("dateType", dateType + "");//时间类型，1：月「yyyy-MM」;2：日「yyyy-MM-dd」;
        // AsyncHttpHelper reports back through handler with a Bundle that holds either a "result"
        // object or "errorNum" and "msg".
        new AsyncHttpHelper<DataList>(ChenHuiOtherDeatilsActivity.this, handler, "/zhuguanKaoqinQry",
                DataList.class, params).doGet();
    }


    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // Hidden first, so a failed request does not leave the loading view spinning.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            DataList result = (DataList) bundle.getSerializable("result");
            // A missing result means the request failed, and the error code and text go to
            // alarmError.
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
            } else {
                topTitle.setText(result.getName());

                dateQuery = result.getDateQuery();
                // Only in month mode does the server's display date replace the month tab label;
                // the day tab keeps its fixed text.
                if (dateType == 1) {

                    tv_month.setText(result.getDateShow() + "＞＞");
                }

                // Cleared in place and refilled so the adapter keeps the same backing list.
                if (dataList != null) {
                    dataList.clear();
                }
                dataList.addAll(result.getDataList());

                // The adapter is set again on each response here, while Rhandler only notifies it.
                listview.setAdapter(CHadapter);
                CHadapter.notifyDataSetChanged();

            }
        }

        ;
    };


    /**
     * Receives the like or cancel reply; on success it reports the action and reloads the list so
     * the item's like state is updated.
     */
    private Handler praiseHandler = new Handler() {
        public void handleMessage(Message msg) {


            Bundle bundle = msg.getData();
            Empty_ result = (Empty_) bundle.getSerializable("result");

            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
            } else {

                // doType is read when the reply arrives, so the message matches the last action
                // started.
                if (doType.equals("2")) {
                    Toast.makeText(ChenHuiOtherDeatilsActivity.this,
                            "取消成功", Toast.LENGTH_SHORT).show();
                } else if (doType.equals("1")) {
                    Toast.makeText(ChenHuiOtherDeatilsActivity.this,
                            "点赞成功", Toast.LENGTH_SHORT).show();
                }

                changeType = 0;
                Refsh();

            }
        }


    };


    /**
     * Receives the reply-post result; on success it clears the input and reloads the list.
     */
    private Handler reviewHandler = new Handler() {
        public void handleMessage(Message msg) {


            Bundle bundle = msg.getData();
            ReplyList result = (ReplyList) bundle.getSerializable("result");

            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
            } else {

                Toast.makeText(ChenHuiOtherDeatilsActivity.this,
                        "留言成功", Toast.LENGTH_SHORT).show();

                MessageEdit.setText("");
                changeType = 0;

                Refsh();
            }
        }


    };


    /**
     * Only codes 3 and 4 show a dialog; any other error code shows nothing.
     */
    public void alarmError(int errorNum, String message) {

        // Code 3 only shows the server message with a confirm button.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(ChenHuiOtherDeatilsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            // Code 4 shows the message, and confirming opens LoginActivity; this activity stays on
            // the back stack.
            selfOnlyDialog = new SelfOnlyDialog(ChenHuiOtherDeatilsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();

                    Intent intent2 = new Intent(ChenHuiOtherDeatilsActivity.this,
                            LoginActivity.class);
                    startActivity(intent2);
                }
            });

            selfOnlyDialog.show();
        }
    }


    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View arg0) {
            // The title bar's back button closes this screen.
            finish();
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_now:
                // The day tab gets the highlighted underline and the month tab the gray one.
                tv_now.setCompoundDrawables(null, null, null, bottomDrawable);
                tv_month.setCompoundDrawables(null, null, null, bDrawable);
                // Day mode queries with tv_now's text, which is the NowdateQuery value set in
                // initUI.
                dateQuery = tv_now.getText().toString();
                dateType = 2;
                getData();
                break;

            case R.id.tv_month:
                tv_now.setCompoundDrawables(null, null, null, bDrawable);
                tv_month.setCompoundDrawables(null, null, null, bottomDrawable);
                // Month mode is set before the dialog opens, but a request is only sent when the
                // dialog's confirm button is pressed.
                dateType = 1;
                showdate();
                break;

            default:

                break;
        }

    }

    // 创建日期选择框
    private void showdate() {
        // Today's year, month and day are the wheels' starting positions.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);//获取日

        // Month numbers are kept as strings, and the wheel's zero-based index gets +1 before
        // lookup; a month in neither list is February.
        final String bigMonth[] = {"1", "3", "5", "7", "8", "10", "12"};
        final String littleMonth[] = {"4", "6", "9", "11"};
        final List<String> bigList = Arrays.asList(bigMonth);
        final List<String> littleList = Arrays.asList(littleMonth);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View outerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.time_layout_nodate, null);
        final TextView dateDiscription = (TextView) outerView.findViewById(R.id.dateDiscription);

        // 年
        final WheelView wv_year = (WheelView) outerView.findViewById(R.id.year);
        // The year wheel covers START_YEAR to END_YEAR, both ends included.
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置可以选择的年份
        wv_year.setCyclic(true);// 是否可循环滑动
        wv_year.setLabel("年");// 添加文字
        // The current year minus START_YEAR gives the position; a year that is 100 years after
        // START_YEAR sits at position 100.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        // 月
        final WheelView wv_month = (WheelView) outerView.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH counts from 0, so it can be used as the wheel position directly, where
        // position 0 shows 1.
        wv_month.setCurrentItem(month);

        // 日
        final WheelView wv_day = (WheelView) outerView.findViewById(R.id.day);
        // The day wheel's range depends on the starting month and, for February, on whether the
        // year is a leap year.
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (bigList.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (littleList.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Leap years divide by 4 but not by 100, or divide by 400; END_YEAR 2100 divides by
            // 100 but not by 400, so its February gets 28 days.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // Day numbers start at 1 and wheel positions at 0, so day 15 sits at position 14.
        wv_day.setCurrentItem(day - 1);

        // The return value is not used here; this call only builds the date text with the weekday,
        // and the prompt text is set on the next line.
        getDateStr(wv_year.getCurrentItem(),
                wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);// 默认选中日期
        dateDiscription.setText("请选择月份");

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            // Changing the year can turn February's range between 28 and 29 days, so the day
            // adapter is rebuilt from the new year and the month wheel's current position.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Position 0 gives START_YEAR.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleList.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            // Changing the month rebuilds the day range; for February it reads the year from the
            // year wheel's position plus START_YEAR.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Position 0 is January, so position 1 becomes 2 and falls to the February branch.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));

                } else if (littleList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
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

        // A day change does not affect any range, so it only rebuilds the date text and resets the
        // prompt.
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");

            }
        };

        // The listeners are added after the starting positions are set, so that setup does not
        // trigger them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // 设置字体大小
        wv_day.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.cDate_font_size);
        // Each wheel gets the same text sizes from dimension resources, and the label uses the
        // same size as the last-item text.
        wv_month.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.cDate_font_size);
        wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.cDate_font_size);
        wv_day.NEXT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.nDate_font_size);
        wv_month.NEXT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.nDate_font_size);
        wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.nDate_font_size);
        wv_day.LAST_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_month.LAST_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_month.LABEL_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_year.LABEL_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);

        Button btn_sure = (Button) outerView
                .findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) outerView
                .findViewById(R.id.btn_datetime_cancel);

        // 确定
        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With isShow false, only year and month are formatted, so the chosen day does not
                // affect the query.
                String dateStr = getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);

                dateDiscription.setText("请选择月份");

                // The month tab shows the chosen month, and dateQuery takes the same value for the
                // request below.
                tv_month.setText(dateStr + "＞＞");
                dateQuery = dateStr;

                dialog.dismiss();
                // getData sends dateType 1 together with the month string, which then replaces
                // dateQuery from the response.
                getData();


            }
        });

        // 取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }

        });

        // 设置dialog
        dialog.setContentView(outerView);
        // Window attributes are changed after show so that they apply to the window the dialog is
        // now using.
        dialog.show();
        // 调整dialog宽度
        Window dialogWindow = dialog.getWindow();
        // With padding removed and width set to fill the parent, the dialog spans the full screen
        // width at the bottom.
        dialogWindow.setGravity(Gravity.BOTTOM);// 显示在底部
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Builds "year-MM" from wheel positions, with a weekday name added when isShow is true.
     */
    private String getDateStr(int yearIndex, int monIndex, int dayIndex,
                              boolean isShow) {
        // The "00" pattern pads months to two digits, so month 9 becomes "09".
        DecimalFormat df = new DecimalFormat("00");
        // START_YEAR + yearIndex is an int addition done before the string joins, so position 5
        // with month position 8 gives START_YEAR+5, then "-09".
        String curDate = START_YEAR + yearIndex + "-"
                + df.format((monIndex + 1));
        if (isShow) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months count from 0, like monIndex; the day needs +1 because the wheel
            // position starts at 0.
            calendar.set(yearIndex + START_YEAR, monIndex, dayIndex + 1);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 is left empty and the check below
            // keeps the lookup within the array.
            String[] strWeek = new String[]{"", "周日", "周一", "周二", "周三", "周四",
                    "周五", "周六"};
            if (week > 0 && week < 8) {
                curDate += " " + strWeek[week];
            }
        }
        return curDate;
    }


    /**
     * Builds a like or cancel request from the type and shiftId arguments and from the dateQuery1
     * and deptId1 fields set by the item callback.
     */
    public void praiseOrCancel(long dataId, String type, long shiftId, long deptId) {
        // A tap that Util treats as a quick repeat is dropped, and no request is sent.
        if (Util.isFastDoubleClick()) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");//类型<br>1:点赞<br>2:取消<br>3:留言
        params.put("deptId", deptId1 + "");//部门id
        params.put("shiftId", shiftId + "");//班次id
        params.put("dateQuery", dateQuery1 + "");//时间

        // praiseHandler handles the reply, and it reloads the list on success.
        new AsyncHttpHelper<Empty_>(ChenHuiOtherDeatilsActivity.this, praiseHandler,
                "/kaoqinXiangguanAdd", Empty_.class, params)
                .doGet();
    }


    /**
     * Opens the reply input as a popup at the bottom, with the given text and the cursor at its
     * end.
     */
    public void showleaveMessagePopup(String content) {
        MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
        MessageEdit.setText(content);
        MessageEdit.requestFocus();
        MessageEdit.setSelection(MessageEdit.getText().length());

        InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling the soft input here opens the keyboard together with the popup.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // 发送
        Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
        // A new listener replaces the previous one each time the popup opens, since the same view
        // is reused.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                String comment = MessageEdit.getText().toString();

                // Empty input shows a notice dialog and keeps the popup open; otherwise the popup
                // closes before sending.
                if (comment != null && comment.length() != 0) {
                    // If sendSubmit drops the tap as a repeat, the text stays in MessageEdit,
                    // which is only cleared after a successful post.
                    leaveMessagePopup.dismiss();
                    sendSubmit(comment);
                } else {
                    selfOnlyDialog = new SelfOnlyDialog(ChenHuiOtherDeatilsActivity.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage("留言内容不能为空");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });

                    selfOnlyDialog.show();
                }
            }
        });

        // A new PopupWindow is made on each call around the shared view; setFocusable lets the
        // EditText inside it take keyboard input.
        leaveMessagePopup = new PopupWindow(leaveMessageView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        leaveMessagePopup.setFocusable(true);
        leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE lets the popup move up above the keyboard instead of being covered by it.
        leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // backButton is used only as the anchor view; the popup is placed at the bottom of the
        // screen.
        leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Posts the reply text as type 3 for the item stored in shiftId, deptId1 and dateQuery1, after
     * toggling the keyboard away.
     */
    private void sendSubmit(final String comment) {
        // Quick repeats are dropped here, just as in praiseOrCancel.
        if (Util.isFastDoubleClick()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


        Map<String, String> params = new HashMap<String, String>();
        params.put("type", 3 + "");//类型<br>1:点赞<br>2:取消<br>3:留言
        params.put("deptId", deptId1 + "");//部门id
        params.put("shiftId", shiftId + "");//班次id
        params.put("dateQuery", dateQuery1 + "");//时间
        params.put("content", comment);

        new AsyncHttpHelper<ReplyList>(ChenHuiOtherDeatilsActivity.this, reviewHandler,
                "/kaoqinXiangguanAdd", ReplyList.class, params)
                .doGet();

    }


    /**
     * Sends the same list query as getData but returns to Rhandler, which refills the existing
     * adapter without setting it again.
     */
    private void Refsh() {

        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", dateQuery);
        params.put("changeType", 0 + "");// 是否刷新<br>1:是<br>0:否
        params.put("deptId", deptId + "");

        params.put("dateType", dateType + "");//时间类型，1：月「yyyy-MM」;2：日「yyyy-MM-dd」;

        new AsyncHttpHelper<DataList>(ChenHuiOtherDeatilsActivity.this, Rhandler,
                "/zhuguanKaoqinQry", DataList.class, params)
                .doGet();
    }


    /**
     * Same handling as handler, except the adapter, already attached by getData, is only notified.
     */
    private Handler Rhandler = new Handler() {
        public void handleMessage(Message msg) {

            loadImgLinear.setVisibility(View.GONE);


            Bundle bundle = msg.getData();
            DataList result = (DataList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
            } else {

                topTitle.setText(result.getName());
                dateQuery = result.getDateQuery();
                if (dateType == 1) {
                    tv_month.setText(result.getDateShow() + "＞＞");
                }

                if (dataList != null) {
                    dataList.clear();
                }
                dataList.addAll(result.getDataList());
                // The adapter only redraws after this call, since the list was changed in place.
                CHadapter.notifyDataSetChanged();
            }
        }
    };

}
