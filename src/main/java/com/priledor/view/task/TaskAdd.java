/*
 * Builds a screen for creating a to-do task with a name, an executor, an optional assistant, an
 * expected finish date and a description, and sends them to the server as a GET to "/taskAdd". On
 * creation it fetches the user list from "/taskUserQry". handlerUser stores that list in userItems
 * and builds two bottom popups whose item clicks set u_id or synergism_u_id and the matching
 * label. Touching the date field opens a dialog with year, month and day wheels, and its confirm
 * button writes a formatted date into that field. sendSubmit checks the inputs in a fixed order
 * and hands the request to AsyncHttpHelper; both handlers hide the loading view, pass null results
 * to alarmError and, after a successful add, close the activity. The popups dim the window through
 * its alpha attribute and restore it when they close.
 */
package com.priledor.view.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.UserItem;
import com.belrara.model.UserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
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
 * Registers itself as the touch listener of the date field, so onTouch below is what opens the
 * date picker.
 */
public class TaskAdd extends Activity implements View.OnTouchListener {
    /**
     * Loading indicator, made visible before each request and hidden as the first step of each
     * handler.
     */
    private LinearLayout loadImgLinear;
    private Dialog dialog;

    private EditText name, date_expect_finish, description;

    /**
     * Default display size, read once in onCreate; it sets the popup width and caps the popup
     * height at a third of the screen.
     */
    private int screenHeight, screenWidth;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;

    private Button cancelButton1, cancelButton2;

    private SimpleAdapter popAdapter1;
    private ListView4ScrollView popListView1;
    private PopupWindow popWindow1;
    private View popView1 = null;
    private SimpleAdapter popAdapter2;
    private ListView4ScrollView popListView2;
    private PopupWindow popWindow2;
    private View popView2 = null;
    private Button sendButton, confirmButton1, confirmButton2;
    private RelativeLayout task_ry;
    private TextView tv_u_id, tv_synergism_u_id;
    /**
     * Executor id; 0 means nobody has been chosen yet, which sendSubmit rejects.
     */
    private int u_id = 0;
    private String u_name;
    /**
     * Assistant id; it stays 0 when no assistant is picked and is then sent as "0".
     */
    private int synergism_u_id = 0;
    private String synergism_u_name;
    /**
     * Users from the last successful "/taskUserQry" reply, shared by both popups; row positions in
     * each popup match indexes here because both adapters are built from this list in order.
     */
    private List<UserItem> userItems;


    /**
     * Sets up the custom title and binds the views, then prepares the popup views, starts the user
     * query and wires the two selection labels, in that order.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // requestWindowFeature has to come before setContentView, and the custom title layout is
        // installed with setFeatureInt only afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.task_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        final TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("新增待办");
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        task_ry = (RelativeLayout) findViewById(R.id.task_ry);
        name = (EditText) findViewById(com.hekr.push.R.id.name);
        description = (EditText) findViewById(R.id.description);
        date_expect_finish = (EditText) findViewById(R.id.date_expect_finish);
        // The field is not typed into: its touches are consumed by onTouch, which opens the date
        // picker instead.
        date_expect_finish.clearFocus();
        date_expect_finish.setOnTouchListener(this);
        tv_u_id = (TextView) findViewById(R.id.tv_u_id);
        tv_synergism_u_id = (TextView) findViewById(R.id.tv_synergism_u_id);
        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendSubmit();
            }
        });
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        // setPopD must run before getData, because handlerUser wraps popView1 and popView2 in
        // PopupWindows and attaches adapters to their list views.
        setPopD();
        getData();
        initClick();
    }

    private void initClick() {
        tv_u_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popWindow1 only exists once handlerUser has received a non-empty list, so this
                // guard also keeps setPop1 away from a null popup while the query is pending or
                // after it failed.
                if (userItems != null && !userItems.isEmpty()) {
                    setPop1();
                } else {
                    selfOnlyDialog = new SelfOnlyDialog(TaskAdd.this);
                    selfOnlyDialog.setTitle("提示");
                    selfOnlyDialog.setMessage("没有执行人可以选择");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                }
            }
        });
        tv_synergism_u_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userItems != null && !userItems.isEmpty()) {
                    setPop2();
                } else {
                    selfOnlyDialog = new SelfOnlyDialog(TaskAdd.this);
                    selfOnlyDialog.setTitle("提示");
                    selfOnlyDialog.setMessage("没有协助人可以选择");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                }
            }
        });
    }

    /**
     * Checks the fields in this order and stops at the first failure with a one-button dialog:
     * name, executor, expected date, executor against assistant, description. The outcome of the
     * request arrives later in handlerAdd, not in the return value.
     */
    private boolean sendSubmit() {
        String print_nameStr = name.getText().toString();
        String date_expect_finishStr = date_expect_finish.getText().toString();
        String descriptionStr = description.getText().toString();
        if (print_nameStr.length() == 0) {
            selfOnlyDialog = new SelfOnlyDialog(TaskAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请输入事件名称");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        } else if (u_id == 0) {
            selfOnlyDialog = new SelfOnlyDialog(TaskAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请选择执行人");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        } else if (date_expect_finishStr.length() == 0) {
            selfOnlyDialog = new SelfOnlyDialog(TaskAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请选择期望完成时间");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        } else if (u_id == synergism_u_id) {
            selfOnlyDialog = new SelfOnlyDialog(TaskAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("执行人与协助人不能呢相同，请重新选择！！！");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        } else if (descriptionStr.length() == 0) {
            selfOnlyDialog = new SelfOnlyDialog(TaskAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请输入事件描述");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        } else {
            // When Util.isFastDoubleClick() reports true, the tap is dropped without showing the
            // loading view or sending anything.
            if (Util.isFastDoubleClick()) {
                return false;
            }
            loadImgLinear.setVisibility(View.VISIBLE);
            // Ids go as decimal strings, e.g. executor 12 with no assistant sends u_id=12 and
            // synergism_u_id=0; the date is the text the picker wrote, without a weekday.
            Map<String, String> map = new HashMap<>();
            map.put("name", print_nameStr);
            map.put("u_id", u_id + "");
            map.put("synergism_u_id", synergism_u_id + "");
            map.put("date_expect_finish", date_expect_finishStr);
            map.put("description", descriptionStr);
            AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<>(this, handlerAdd, "/taskAdd", Empty_.class, map);
            asyncHttpHelper.doGet();
        }
        return false;
    }

    /**
     * Handles the reply to getData. A null "result" means failure, and the "errorNum" and "msg"
     * entries go to alarmError; otherwise the list is stored and each popup gets a new
     * PopupWindow, adapter and item listener.
     */
    private Handler handlerUser = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            UserList rs = (com.belrara.model.UserList) bundle
                    .getSerializable("result");

            if (rs == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                userItems = rs.getUserList();
                List<Map<String, String>> data1 = new ArrayList<>();
                // With a missing or empty list no popup is created, and the click handlers in
                // initClick show the "nobody to choose" dialog instead.
                if (userItems == null || userItems.isEmpty()) {
                } else {
                    if (userItems != null) {
                        for (int i = 0; i < userItems.size(); i++) {
                            UserItem listBean = userItems.get(i);
                            Map<String, String> detailsMap = new HashMap<>();
                            detailsMap.put("view1", listBean.getRealName());
                            data1.add(detailsMap);
                        }
                    }
                    // More than three users caps the popup at a third of the screen height, e.g. a
                    // 1920 px tall screen gives 640 px; three or fewer let it wrap its content.
                    if (userItems.size() > 3) {
                        popWindow1 = new PopupWindow(popView1, screenWidth, screenHeight / 3);
                    } else {
                        popWindow1 = new PopupWindow(popView1, screenWidth, LayoutParams.WRAP_CONTENT);
                    }
                    // Each row shows only the user's real name, stored under key "view1" and bound
                    // to tv_view.
                    popAdapter1 = new SimpleAdapter(TaskAdd.this, data1, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {
                    };
                    popListView1.setAdapter(popAdapter1);
                    popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // position indexes userItems directly, since data1 was built from it
                            // in the same order; the user id is cast to int here.
                            u_id = (int) userItems.get(position).getUserId();
                            u_name = userItems.get(position).getRealName();
                            tv_u_id.setText(u_name);
                            popWindow1.dismiss();
                            // Brings the window back to full opacity after setPop1 lowered it to
                            // 0.3.
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);
                        }
                    });
                }
                if (userItems == null || userItems.isEmpty()) {
                } else {
                    // Built the same way as the executor popup, but on popView2, and its item
                    // click fills the assistant fields instead.
                    List<Map<String, String>> data2 = new ArrayList<>();
                    if (userItems != null) {
                        for (int i = 0; i < userItems.size(); i++) {
                            UserItem listBean = userItems.get(i);
                            Map<String, String> detailsMap = new HashMap<>();
                            detailsMap.put("view1", listBean.getRealName());
                            data2.add(detailsMap);
                        }
                    }
                    if (userItems.size() > 3) {
                        popWindow2 = new PopupWindow(popView2, screenWidth, screenHeight / 3);
                    } else {
                        popWindow2 = new PopupWindow(popView2, screenWidth, LayoutParams.WRAP_CONTENT);
                    }
                    popAdapter2 = new SimpleAdapter(TaskAdd.this, data2, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {
                    };
                    popListView2.setAdapter(popAdapter2);
                    popListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            synergism_u_id = (int) userItems.get(position).getUserId();
                            synergism_u_name = userItems.get(position).getRealName();
                            tv_synergism_u_id.setText(synergism_u_name);
                            popWindow2.dismiss();
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);
                        }
                    });
                }
            }
        }
    };
    private RadioButton backButton;

    /**
     * Handles the reply to sendSubmit's "/taskAdd" request: any non-null result counts as success,
     * shows a toast and finishes the activity, while null goes to alarmError and leaves the form
     * as it was.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ rs = (Empty_) bundle.getSerializable("result");
            if (rs == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
                return;
            }
            Toast.makeText(TaskAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            back();
        }
    };


    /**
     * Sends "/taskUserQry" with no parameters; the reply arrives in handlerUser, which hides the
     * loading view shown here.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        AsyncHttpHelper<UserList> asyncHttpHelper = new AsyncHttpHelper<>(this, handlerUser, "/taskUserQry", UserList.class, map);
        asyncHttpHelper.doGet();

    }

    /**
     * 设置年月日，isWeek 为 true 时追加星期
     */
    @SuppressLint("SimpleDateFormat")
    private String getDateStr(int year, int month, int day, boolean isWeek) {
        // The arguments are wheel indexes, not calendar values: year is an offset from START_YEAR,
        // month runs 0 to 11, and day is the day of the month minus one. For example, month index
        // 0 and day index 4 give "-01-05" after the year, because DecimalFormat("00") pads both to
        // two digits.
        String data = "";
        DecimalFormat decimalFormat = new DecimalFormat("00");// 格式化设置
        data = (START_YEAR + year) + "-" + decimalFormat.format((month + 1))
                + "-" + decimalFormat.format(day + 1);
        if (isWeek) {
            // Calendar.set takes a 0-based month, so month is passed unchanged while day needs the
            // +1; DAY_OF_WEEK yields 1 for Sunday through 7 for Saturday, which is why weekDays
            // keeps an empty slot at index 0.
            Calendar c = Calendar.getInstance();
            c.set(START_YEAR + year, month, day + 1);
            int i = c.get(Calendar.DAY_OF_WEEK);
            String[] weekDays = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            if (i > 0 && i < 8) {
                data += " " + weekDays[i];
            }
        }
        return data;
    }

    /**
     * Range of the year wheel; year indexes throughout this class are offsets from START_YEAR.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;

    /**
     * Builds and shows a bottom dialog with three wheels preset to today. The day wheel's range
     * follows the month: 31 for months in month1, 30 for months in month2, and otherwise February,
     * with 29 or 28 days by the leap rule.
     */
    private void showDateTimePicker() {
        // 时间
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH); // 0--11
        final int day = c.get(Calendar.DATE);
        // Month numbers are stored 1-based as strings, so each lookup converts a 0-based month
        // index plus one with String.valueOf.
        String[] month1 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] month2 = {"4", "6", "9", "11"};
        final List<String> bigList = Arrays.asList(month1);
        final List<String> littleList = Arrays.asList(month2);
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.time_layout, null);
        final TextView dateDiscription = (TextView) view
                .findViewById(R.id.dateDiscription);
        // 年份
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Wheel items are 0-based, so today's year maps to its offset from START_YEAR and today's
        // day to day - 1.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        // 月份
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);

        // 日期
        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        if (bigList.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (littleList.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        wv_day.setCurrentItem(day - 1);

        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                wv_day.getCurrentItem(), true);

        dateDiscription.setText("请选择日期");

        // A year change only matters for February, but the day range is recomputed for every month
        // using the new year, newValue + START_YEAR.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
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
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), true);

                dateDiscription.setText("请选择日期");
            }
        };

        // A month change uses newValue + 1 as the 1-based month and reads the year from the year
        // wheel for the February case.
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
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
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择日期");
            }
        };

        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择日期");
            }
        };
        // The listeners are attached after the initial setCurrentItem calls, so those presets
        // cannot trigger them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // 根据屏幕密度来指定选择器字体的大小
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;
        // 后一项字体大小
        int textColorNext = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = textColorNext;
        wv_month.NEXT_TEXT_SIZE = textColorNext;
        wv_year.NEXT_TEXT_SIZE = textColorNext;
        // 前一项字体大小
        int textColorLast = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = textColorLast;
        wv_month.LAST_TEXT_SIZE = textColorLast;
        wv_year.LAST_TEXT_SIZE = textColorLast;
        // 标签字体大小
        int labelTextSize = (int) getResources()
                .getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = labelTextSize;
        wv_month.LABEL_SIZE = labelTextSize;
        wv_year.LABEL_SIZE = labelTextSize;

        // 设置"确定"
        Button btnSure = (Button) view.findViewById(R.id.btn_datetime_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                String data = null;
                data = getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(),
                        false);
                dateDiscription.setText("请选择日期");
                date_expect_finish.setText(data);
                dialog.dismiss();
            }
        });

        // 设置dialog
        dialog.setContentView(view);
        dialog.show();
        // The window attributes are set after show(): the dialog is pinned to the bottom, its
        // decor padding is removed and its width is MATCH_PARENT, so it spans the screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Only ACTION_DOWN opens the picker; returning true for every event consumes the whole
     * gesture, so the EditText does not handle it.
     */
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            showDateTimePicker();
        }
        return true;
    }

    /**
     * Only errorNum 3 and 4 produce a dialog, and both show dialogText; for 4 the confirm button
     * also starts LoginActivity. Any other value is ignored without a message.
     */
    public void alarmError(int errorNum, String dialogText) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(TaskAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(dialogText);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(TaskAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(dialogText);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(TaskAdd.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * The back key leads to the same exit confirmation as the title-bar back button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * Asks before leaving: only confirming finishes the activity, while cancelling keeps the form
     * and its entries.
     */
    private void back() {
        selfDialog = new SelfDialog(TaskAdd.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("退出此次编辑?");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            public void onYesClick() {
                selfDialog.dismiss();
                finish();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    /**
     * Inflates both popup views from the same layout and wires their buttons; the PopupWindow
     * objects are created later in handlerUser. The buttons only close the popup and restore
     * opacity, because a user is chosen by clicking a row. popWindow1 and popWindow2 are read at
     * click time, so they refer to whatever handlerUser last created.
     */
    @SuppressWarnings("deprecation")
    private void setPopD() {
        popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
        confirmButton1 = (Button) popView1.findViewById(R.id.v);
        confirmButton1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        popView2 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
        confirmButton2 = (Button) popView2.findViewById(R.id.v);
        confirmButton2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
        cancelButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Shows the executor list at the bottom of task_ry and dims the activity window to alpha 0.3.
     * The background drawable and focusability let the popup close on an outside touch or the back
     * key, and the dismiss listener restores alpha 1.0 however it closes.
     */
    private void setPop1() {
        popWindow1.setFocusable(true);
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        popWindow1.showAtLocation(task_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Does the same as setPop1 for the assistant list in popWindow2.
     */
    private void setPop2() {
        popWindow2.setFocusable(true);
        popWindow2.setBackgroundDrawable(new BitmapDrawable());
        popWindow2.showAtLocation(task_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }
}
