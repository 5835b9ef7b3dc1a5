/*
 * Shows one worker's attendance profile and punch records for a single day. onCreate reads userId
 * and dateQuery from the intent, and getData sends them with changeType to "/userDataCheck"
 * through AsyncHttpHelper. The reply arrives at the Handler field, which fills the name, join
 * date, department-shift and post fields, the three images and the punch list, or passes an error
 * to alarmError. The previous and next arrows, the date label and the wheel date picker change
 * dateQuery or changeType and call getData again. Each reply's dateQuery becomes the base for the
 * next request. Tapping an image with a known URL opens it in a full preview overlay.
 */
package com.priledor.view.Manage.XianChang.kaoqin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.belrara.model.GpsItem;
import com.belrara.model.UserInfoCheckList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.kaoqin.UserInfoAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends Activity {
    private RadioButton backButton;
    private LinearLayout loadImgLinear;
    private LinearLayout ly_look_pho;
    private ImageView btn_del;
    private ImageView img_pho;
    private TextView tv_realName;
    private TextView tv_joinDate;
    private TextView tv_deptName;
    private TextView tv_postName;

    private ImageView img_avatarImg;

    private ImageView img_identityCardImg1;

    private ImageView img_identityCardImg2;

    /**
     * Image URLs are kept from the last reply whose matching field was non-empty. The click
     * handlers read them to decide whether a preview can open.
     */
    private String avatarImg = "";
    private String identityCardImg1 = "";
    private String identityCardImg2 = "";

    private ImageView btn_day_up;
    private TextView btn_day_show;
    private ImageView btn_day_down;
    private ListView daka_listview;

    /**
     * userId and the first dateQuery come from the launching intent. Every later request reuses
     * userId unchanged.
     */
    private int userId = 0;
    private String dateQuery = "";
    /**
     * Sent to the server with dateQuery. The arrow handlers set -1 or 1 and the date label and
     * picker set 0. A reply resets it to 0, so a stale step is never sent twice.
     */
    private int changeType = 0;
    /**
     * The same list instance is handed to userInfoAdapter in initUI. The Handler refills it in
     * place rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<GpsItem> dakaList;

    private UserInfoAdapter userInfoAdapter;

    /**
     * Runs on the main thread for each reply. The Bundle holds either a serializable "result" or,
     * when that is absent, "errorNum" and "msg".
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading overlay is hidden first, so it disappears on both success and error.
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            UserInfoCheckList result = (UserInfoCheckList) b.getSerializable("result");
            if (result != null) {
                changeType = 0;

                btn_day_show.setText(result.getDateShow());
                // The server's dateQuery replaces the local one, so the next arrow press steps
                // from the date the server actually returned.
                dateQuery = result.getDateQuery();
                // An isAllowClick of 0 hides the next-day arrow. INVISIBLE rather than GONE keeps
                // the row layout from shifting.
                if (result.getIsAllowClick() == 0) {
                    btn_day_down.setVisibility(View.INVISIBLE);
                } else {
                    btn_day_down.setVisibility(View.VISIBLE);
                }

                tv_realName.setText(result.getRealName());

                tv_joinDate.setText(result.getJoinDate());
                tv_deptName.setText(result.getDeptName() + "-" + result.getShiftName());

                tv_postName.setText(result.getPostName());

                // An empty avatar URL shows the bundled placeholder drawable, but it leaves
                // avatarImg at its previous value. The two identity-card blocks below follow the
                // same pattern.
                if (TextUtils.isEmpty(result.getAvatarImg())) {
                    Glide.with(UserInfoActivity.this)
                            .asBitmap()
                            .load(R.drawable.wzp)
                            .into(img_avatarImg);
                } else {
                    avatarImg = result.getAvatarImg();
                    Glide.with(UserInfoActivity.this).load(result.getAvatarImg()).into(img_avatarImg);
                }

                if (TextUtils.isEmpty(result.getIdentityCardImg1())) {
                    Glide.with(UserInfoActivity.this)
                            .asBitmap()
                            .load(R.drawable.wzp)
                            .into(img_identityCardImg1);
                } else {
                    identityCardImg1 = result.getIdentityCardImg1();
                    Glide.with(UserInfoActivity.this).load(result.getIdentityCardImg1()).into(img_identityCardImg1);
                }

                if (TextUtils.isEmpty(result.getIdentityCardImg2())) {
                    Glide.with(UserInfoActivity.this)
                            .asBitmap()
                            .load(R.drawable.wzp)
                            .into(img_identityCardImg2);
                } else {
                    identityCardImg2 = result.getIdentityCardImg2();
                    Glide.with(UserInfoActivity.this).load(result.getIdentityCardImg2()).into(img_identityCardImg2);
                }

                // The old rows are cleared before the null-or-empty check. A day with no punches
                // therefore leaves the list empty as well as hidden.
                if (dakaList != null) {
                    dakaList.clear();
                }

                if (result.getDakaList() != null && result.getDakaList().size() > 0) {
                    daka_listview.setVisibility(View.VISIBLE);
                    dakaList.addAll(result.getDakaList());
                    // The adapter is re-attached on each non-empty reply. notifyDataSetChanged
                    // then redraws the rows just added to the shared dakaList.
                    daka_listview.setAdapter(userInfoAdapter);
                    userInfoAdapter.notifyDataSetChanged();
                } else {
                    daka_listview.setVisibility(View.GONE);
                }
            } else {
                int errorNum = b.getInt("errorNum");
                String msg2 = b.getString("msg");
                alarmError(errorNum, msg2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView. setFeatureInt can only
        // fill that title after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.kaoqin_user_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("项目实况");

        // Views and the adapter must exist before getData or initClick touch them.
        initUI();
        Bundle extras = getIntent().getExtras();
        // Without extras there is no user to query, so the activity closes and returns before any
        // request is sent.
        if (extras == null) {
            finish();
            return;
        } else {
            userId = extras.getInt("userId");
            dateQuery = extras.getString("dateQuery");
        }

        getData();
        initClick();
    }

    /**
     * Shows the loading overlay and sends the three parameters as strings. The result comes back
     * asynchronously through the Handler, so the screen is only updated there.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("dateQuery", "" + dateQuery);
        map.put("changeType", "" + changeType);
        AsyncHttpHelper<UserInfoCheckList> qq = new AsyncHttpHelper<UserInfoCheckList>(this, Handler, "/userDataCheck", UserInfoCheckList.class, map);
        qq.doGet();
    }

    private void initClick() {
        btn_day_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType = -1;
                getData();
            }
        });

        // Tapping the date re-requests the current date with changeType 0 and opens the picker at
        // the same time. A confirmed pick then sends a second request.
        btn_day_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType = 0;
                getData();
                showDateTimePicker();
            }
        });

        btn_day_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType = 1;
                getData();
            }
        });

        img_avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(avatarImg)) {
                    ly_look_pho.setVisibility(View.VISIBLE);
                    // setWillNotDraw(false) lets the preview ImageView draw again after btn_del
                    // turned drawing off.
                    img_pho.setWillNotDraw(false);
                    Glide.with(UserInfoActivity.this).load(avatarImg).into(img_pho);
                }
            }
        });

        img_identityCardImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(identityCardImg1)) {
                    ly_look_pho.setVisibility(View.VISIBLE);
                    img_pho.setWillNotDraw(false);
                    Glide.with(UserInfoActivity.this).load(identityCardImg1).into(img_pho);
                }
            }
        });

        img_identityCardImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(identityCardImg2)) {
                    ly_look_pho.setVisibility(View.VISIBLE);
                    img_pho.setWillNotDraw(false);
                    Glide.with(UserInfoActivity.this).load(identityCardImg2).into(img_pho);
                }
            }
        });

        // Closing the preview hides the overlay and stops the ImageView from drawing. The next
        // image tap reverses both steps.
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_look_pho.setVisibility(View.GONE);
                img_pho.setWillNotDraw(true);
            }
        });
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        ly_look_pho = (LinearLayout) findViewById(R.id.ly_look_pho);
        btn_del = (ImageView) findViewById(R.id.btn_del);
        img_pho = (ImageView) findViewById(R.id.img_pho);
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        tv_joinDate = (TextView) findViewById(R.id.tv_joinDate);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        tv_postName = (TextView) findViewById(R.id.tv_postName);
        img_avatarImg = (ImageView) findViewById(R.id.img_avatarImg);
        img_identityCardImg1 = (ImageView) findViewById(R.id.img_identityCardImg1);
        img_identityCardImg2 = (ImageView) findViewById(R.id.img_identityCardImg2);
        btn_day_up = (ImageView) findViewById(R.id.btn_day_up);
        btn_day_show = (TextView) findViewById(R.id.btn_day_show);
        btn_day_down = (ImageView) findViewById(R.id.btn_day_down);
        daka_listview = (ListView) findViewById(R.id.daka_listview);

        dakaList = new ArrayList<>();
        userInfoAdapter = new UserInfoAdapter(this, dakaList);
    }

    /**
     * 返回或点击退出键时销毁当前Activity
     */
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only two codes are handled, and any other errorNum shows nothing. Code 3 shows the message
     * with a blank title and just closes. Code 4 closes the dialog and starts LoginActivity,
     * leaving this activity on the back stack.
     */
    public void alarmError(int errorNum, String msg2) {
        if (errorNum == 3) {
            SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(UserInfoActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg2);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(UserInfoActivity.this);
            selfOnlyDialog.setMessage(msg2);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent2 = new Intent(UserInfoActivity.this, LoginActivity.class);
                    startActivity(intent2);
                }
            });
            selfOnlyDialog.show();
        }
    }

    private Dialog dialog;
    /**
     * The year wheel covers START_YEAR to END_YEAR, and a wheel index is the year minus
     * START_YEAR. For example, 2024 sits at index 104.
     */
    private static int END_YEAR = 2100;
    private static int START_YEAR = 1920;
    private String TimeStr = " ";

    /**
     * Builds a bottom-sheet dialog with year, month and day wheels, initialised to today's date.
     * The day wheel's range follows the chosen month and year. Confirming stores the picked date
     * as dateQuery and refetches.
     */
    private void showDateTimePicker() {
        // 获取当前系统时间
        Calendar cd = Calendar.getInstance(); // 获取当前日期
        int currentYear = cd.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches the month wheel's index directly. January is
        // 0, shown as 1.
        int currentMonth = cd.get(Calendar.MONTH);
        int currentDay = cd.get(Calendar.DAY_OF_MONTH);

        // Months as strings, checked with String.valueOf(month + 1). Months with 31 days are in
        // bigArray, those with 30 are in littleArray, and February falls through to the leap-year
        // test.
        String[] bigArray = {"1", "3", "5", "7", "8", "10", "12"};
        String[] littleArray = {"4", "6", "9", "11"};
        final List<String> bigList = Arrays.asList(bigArray);
        final List<String> littleList = Arrays.asList(littleArray);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timepickerview = inflater.inflate(R.layout.time_layout, null);
        TextView dateDiscription = (TextView) timepickerview
                .findViewById(R.id.dateDiscription);

        WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
                START_YEAR, END_YEAR);
        wv_year.setAdapter(numericWheelAdapter1);
        // Cyclic wheels wrap, so scrolling past 2100 continues at 1920, and past December
        // continues at January.
        wv_year.setCyclic(true);// 是否可循环滑动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(currentYear - START_YEAR);// 初始化时显示的数据

        WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        wv_month.setAdapter(numericWheelAdapter2);
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(currentMonth);

        WheelView wv_day = (WheelView) timepickerview.findViewById(R.id.day);
        wv_day.setCyclic(true);
        NumericWheelAdapter yearAdapter;
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (bigList.contains(String.valueOf(currentMonth + 1))) {
            yearAdapter = new NumericWheelAdapter(1, 31);
            wv_day.setAdapter(yearAdapter);
        } else if (littleList.contains(String.valueOf(currentMonth + 1))) {
            yearAdapter = new NumericWheelAdapter(1, 30);
            wv_day.setAdapter(yearAdapter);
        } else {
            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. For
            // example, 2024 gives 29 days, while 2100 (divisible by 100, not by 400) gives 28.
            if ((currentYear % 4 == 0 && currentYear % 100 != 0)
                    || (currentYear % 400 == 0)) {
                yearAdapter = new NumericWheelAdapter(1, 29);
                wv_day.setAdapter(yearAdapter);
            } else {
                yearAdapter = new NumericWheelAdapter(1, 28);
                wv_day.setAdapter(yearAdapter);
            }
        }
        wv_day.setLabel("日");// 添加文字
        // Day indices are zero-based, so the 5th of the month is index 4.
        wv_day.setCurrentItem(currentDay - 1);// 初始化时显示的数据

        // The returned string is discarded here. The call is made with week display on, but
        // nothing in getDateStr assigns TimeStr.
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
        dateDiscription.setText(TimeStr);

        // 添加"年"监听，当年改变时，对应 "日" 的数据对应发生变化
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // year_num comes from newValue, the wheel's new index, so the February length
                // tracks the year being scrolled to.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || (year_num % 400 == 0))
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                // After the day adapter is swapped, the date is rebuilt from the wheels' current
                // items.
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(TimeStr);
            }

        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the zero-based index to a calendar month before the lookup in bigList
                // or littleList. For example, index 1 gives month 2, which falls to the leap-year
                // branch.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(TimeStr);
            }
        };

        // 添加"日"监听
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(TimeStr);
            }
        };

        // Listeners are attached only after every wheel and its initial index are set, so the
        // setup steps above do not trigger them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // 根据屏幕密度来指定选择器字体的大小
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;
        textSize = (int)getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = textSize;
        wv_month.NEXT_TEXT_SIZE = textSize;
        wv_year.NEXT_TEXT_SIZE = textSize;
        textSize = (int)getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = textSize;
        wv_month.LAST_TEXT_SIZE = textSize;
        wv_year.LAST_TEXT_SIZE = textSize;

        wv_day.LABEL_SIZE = textSize;
        wv_month.LABEL_SIZE = textSize;
        wv_year.LABEL_SIZE = textSize;

        Button sure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
        Button cancel = (Button) timepickerview.findViewById(R.id.btn_datetime_cancel);

        // 确定
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With isWeekShow false, the bare yyyy-MM-dd string is returned and becomes the
                // new dateQuery. changeType 0 asks for exactly that date.
                String date = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
                dateDiscription.setText(TimeStr);
                dateQuery = date;
                changeType = 0;
                getData();
                dialog.dismiss();
            }
        });
        // 取消
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(timepickerview);
        dialog.show();
        // The window attributes are changed after show(). The dialog is pinned to the bottom, its
        // decor padding removed, and its width stretched to the full screen.
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0); // 消除边距

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    /**
     * 由滚轮位置拼出 yyyy-MM-dd 日期，可附加星期
     */
    private String getDateStr(int YearsBehinds, int MonthsBehind, int dayDelay, boolean isWeekShow) {
        // The "00" pattern pads to two digits. For example, month 3 becomes "03" and day 5 becomes
        // "05".
        String pattern = "00";
        DecimalFormat df = new DecimalFormat(pattern);

        String over_day = "";
        // Wheel indices are turned back into calendar values. Indices (104, 2, 4) give 2024, 3 and
        // 5, which is "2024-03-05".
        int year_num = START_YEAR + YearsBehinds;
        int month_num = MonthsBehind + 1;
        int day_num = dayDelay + 1;
        String outDate = year_num + "-" + df.format(month_num) + "-" + df.format(day_num);

        if (!isWeekShow) {
            return outDate;
        }

        Calendar cd = Calendar.getInstance(); // 获取当前日期
        // Calendar.set takes the zero-based month, so MonthsBehind is passed unchanged rather than
        // month_num.
        cd.set(year_num, MonthsBehind, day_num);
        int weekDay = cd.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is an unused empty
        // slot. For example, 2024-03-05 yields 3, which gives "2024-03-05 周二".
        final String[] weekday = new String[]{"", "周日", "周一", "周二", "周三",
                "周四", "周五", "周六"};
        // 返回当前是星期几
        if (weekDay > 0 && weekDay < 8) {
            over_day = outDate + " " + weekday[weekDay];
        } else {
            over_day = outDate;
        }
        return over_day;

    }


}
