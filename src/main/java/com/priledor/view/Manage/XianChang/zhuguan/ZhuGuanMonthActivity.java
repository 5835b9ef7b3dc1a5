/*
 * Shows one supervisor's monthly work summary: avatar, name, the month shown, six counters, and an
 * expandable per-day list. onCreate reads deptId, userId, type and dateQuery from the intent
 * extras. getData then sends them with changeType to "/zhuGuanMonthlyDetails", and the Handler's
 * handleMessage gets the LiveZGDetailsList result and refreshes the views and the shared userList
 * the adapter draws from. The left and right arrows send changeType -1 or 1 with the current
 * dateQuery, while the date dialog sets dateQuery itself and sends changeType 0. A null result
 * goes to alarmError.
 */
package com.priledor.view.Manage.XianChang.zhuguan;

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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ZQImageViewRoundOval;
import com.belrara.model.LiveZGDetailsList;
import com.belrara.model.LiveZGUserList;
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

public class ZhuGuanMonthActivity extends Activity {
    private int deptId = 0;
    private int userId = 0;
    /**
     * Month key sent on every request; onCreate, each response and the dialog's confirm button all
     * overwrite it.
     */
    private String dateQuery = "";
    /**
     * Set before each user-triggered request: -1 by the left arrow, 1 by the right arrow, 0 by the
     * date dialog; onCreate's first request sends the initial 0.
     */
    private int changeType = 0;
    /**
     * Overwritten from the extras in onCreate; any value other than 1 gives the second title.
     */
    private int type = 1;//1:项目实况进入,2:主管工作行程进入
    private RadioButton backButton;
    private LinearLayout loadImgLinear;
    private ZQImageViewRoundOval img_avatarUrl;
    private TextView tv_realName;
    private ImageView btn_left;
    private TextView tv_dateShow;
    private ImageView btn_right;
    private TextView tv_workSum;
    private TextView tv_absenceSum;
    private TextView tv_tsSum;
    private TextView tv_zgSum;
    private TextView tv_peixunSum;
    private TextView tv_joinSum;
    private ExpandableListView ex_listview_zg;

    private Dialog dialog;
    /*ListView控件适配器*/
    private ZhuGuanMonthExpandableListViewAdapter adapter;
    /**
     * Shared by reference with the adapter built in initUI, so it is only changed in place (clear,
     * addAll) and never replaced.
     */
    private List<LiveZGUserList> userList;

    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the loading view that getData made visible, on both success and failure.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            // A null "result" means the request failed, and the bundle then carries "errorNum" and
            // "msg" instead.
            LiveZGDetailsList domain = (LiveZGDetailsList) bundle.getSerializable("result");
            if (domain != null) {
                if (TextUtils.isEmpty(domain.getAvatarUrl())) {//链接为空，使用本地默认照片
                    // Only a sex value of 1 gets the male default image; every other value gets
                    // the female one.
                    if (domain.getSex() == 1) {//1男
                        Glide.with(ZhuGuanMonthActivity.this)
                                .asBitmap()
                                .load(R.drawable.avatar)
                                .into(img_avatarUrl);
                    } else {
                        Glide.with(ZhuGuanMonthActivity.this)
                                .asBitmap()
                                .load(R.drawable.avatar_woman)
                                .into(img_avatarUrl);
                    }
                } else {
                    Glide.with(ZhuGuanMonthActivity.this)
                            .load(domain.getAvatarUrl())
                            .into(img_avatarUrl);
                }
                tv_realName.setText(domain.getRealName());
                // Takes the month from the response, so the next arrow click sends the month
                // actually on screen rather than the one first passed in.
                dateQuery = domain.getDateQuery();
                tv_dateShow.setText(domain.getDateShow());
                tv_workSum.setText("本月有工作记录天数：" + domain.getWorkSum() + "天");
                tv_absenceSum.setText("无工作记录：" + domain.getAbsenceSum() + "天");
                tv_tsSum.setText("受理投诉：" + domain.getTsSum() + "项");
                tv_zgSum.setText("完成整改：" + domain.getZgSum() + "项");
                tv_peixunSum.setText("完成培训：" + domain.getPeixunSum() + "次");
                tv_joinSum.setText("招聘人数：" + domain.getJoinSum() + "人");
                // An isAllowClick of 0 hides only the right arrow; the left arrow is never hidden
                // here.
                if (domain.getIsAllowClick() == 0) {
                    btn_right.setVisibility(View.GONE);
                } else {
                    btn_right.setVisibility(View.VISIBLE);
                }
                // The list is cleared first, so a null or empty dayList shows no rows.
                if (userList != null) {
                    userList.clear();
                }
                // Notifies right after clearing so the rows of the previous month are not drawn
                // with stale positions.
                adapter.notifyDataSetChanged();
                // The list is never set to GONE here, so an empty month leaves a visible but empty
                // list.
                if (domain.getDayList() != null && domain.getDayList().size() > 0) {
                    ex_listview_zg.setVisibility(View.VISIBLE);
                    userList.addAll(domain.getDayList());
                    // Sets the same adapter again on each non-empty response, over the same
                    // userList it already holds.
                    ex_listview_zg.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {//获取数据失败
                // If the key is missing, getInt returns 0, and alarmError then shows nothing.
                int errorNum = bundle.getInt("errorNum");
                String msg1 = bundle.getString("msg");
                alarmError(errorNum, msg1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.live_zhuguan_month_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);//加载自定义的标题栏
        // The back button and title live in the custom title layout, so they are looked up through
        // the window after setFeatureInt.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        // Must run before getData, because handleMessage uses these views, the adapter and
        // userList.
        initUI();
        final Bundle bundle = this.getIntent().getExtras();
        // Without extras there is nothing to query, so the screen closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        // Missing int keys read as 0, and a missing "dateQuery" reads as null.
        deptId = bundle.getInt("deptId");
        userId = bundle.getInt("userId");
        type = bundle.getInt("type");
        dateQuery = bundle.getString("dateQuery");
        if (type == 1) {
            title.setText("项目实况");
        } else {
            title.setText("主管工作行程");
        }
        // The request is asynchronous, so the listeners set by initClick are in place before any
        // response is handled.
        getData();
        initClick();
    }

    /*获取数据*/
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        // Every value is sent as a string; a null dateQuery becomes the text "null" through the ""
        // + concatenation.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + userId);
        map.put("deptId", "" + deptId);
        map.put("dateQuery", "" + dateQuery);
        map.put("changeType", "" + changeType);
        map.put("isAndroid", "" + 1);
        // Handler is passed in, and its handleMessage reads the "result", "errorNum" and "msg"
        // entries of the delivered message.
        new AsyncHttpHelper(this, Handler, "/zhuGuanMonthlyDetails", LiveZGDetailsList.class, map).doGet();
    }

    /*各控件绑定事件*/
    private void initClick() {
        //上月下月切换事件
        btn_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // -1 asks for the month before the current dateQuery, per the previous/next
                // comment above.
                changeType = -1;
                getData();
            }
        });
        tv_dateShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdate();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeType = 1;
                getData();
            }
        });
        //设置分组监听事件
        ex_listview_zg.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default expand and collapse, which in turn fire the
                // two listeners below.
                return false;
            }
        });
        /*监听器，监听ExpandableListView收起事件*/

        ex_listview_zg.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                // Keeps the row's ischoose flag in step with its collapsed state so the adapter
                // can draw it accordingly.
                userList.get(groupPosition).setIschoose(false);
                adapter.notifyDataSetChanged();// 列表界面刷新
            }
        });
        /*监听器，监听ExpandableListView打开事件*/
        ex_listview_zg.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Marks the row as expanded, the mirror of the collapse listener.
                userList.get(groupPosition).setIschoose(true);
                adapter.notifyDataSetChanged();// 列表界面刷新
            }
        });
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        img_avatarUrl = (ZQImageViewRoundOval) findViewById(R.id.img_avatarUrl);
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        btn_left = (ImageView) findViewById(R.id.btn_left);
        tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
        btn_right = (ImageView) findViewById(R.id.btn_right);
        tv_workSum = (TextView) findViewById(R.id.tv_workSum);
        tv_absenceSum = (TextView) findViewById(R.id.tv_absenceSum);
        tv_tsSum = (TextView) findViewById(R.id.tv_tsSum);
        tv_zgSum = (TextView) findViewById(R.id.tv_zgSum);
        tv_peixunSum = (TextView) findViewById(R.id.tv_peixunSum);
        tv_joinSum = (TextView) findViewById(R.id.tv_joinSum);
        ex_listview_zg = (ExpandableListView) findViewById(R.id.ex_listview_zg);
        // Created once here; the Handler only clears and refills it.
        userList = new ArrayList<LiveZGUserList>();
        adapter = new ZhuGuanMonthExpandableListViewAdapter(this, ex_listview_zg, userList);
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    protected void onResume() {
        super.onResume();
    }

    public void alarmError(int errorNum, String message) {
        // Code 3 only shows the message with a confirm button.
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }
        // Code 4 shows the message and opens LoginActivity on confirm, without finishing this
        // screen; codes other than 3 and 4 show nothing.
        if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ZhuGuanMonthActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * Wheel positions are offsets from START_YEAR, so year Y sits at position Y - 1920 and
     * END_YEAR at position 180.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    private void showdate() {
        final Calendar calendar = Calendar.getInstance();
        final int curYear = calendar.get(Calendar.YEAR);
        final int curMonth = calendar.get(Calendar.MONTH);
        final int curDay = calendar.get(Calendar.DATE);
        // Months are kept as strings and matched through String.valueOf(month + 1); February is in
        // neither list and falls through to the leap-year test.
        final String[] bigMonthS = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        final String[] smallMonthS = new String[]{"4", "6", "9", "11"};
        final List bigList = Arrays.asList(bigMonthS);
        final List smalList = Arrays.asList(smallMonthS);
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateView = mInflater.inflate(R.layout.time_layout_nodate,
                null);// 得到加载view
        final TextView dateDiscription = (TextView) dateView.findViewById(R.id.dateDiscription);
        // 年
        final WheelView wv_year = (WheelView) dateView.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Puts the current year under the year wheel, using the START_YEAR offset.
        wv_year.setCurrentItem(curYear - START_YEAR);// 初始化时显示的数据
        // 月
        final WheelView wv_month = (WheelView) dateView.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is 0-based, which matches the wheel index of the 1–12 adapter, so index 0
        // shows 1.
        wv_month.setCurrentItem(curMonth);
        // 日
        final WheelView wv_day = (WheelView) dateView.findViewById(R.id.day);
        wv_day.setCyclic(true);

        // Day range for the current month: 31 or 30, or for February 29 when the year is divisible
        // by 4 but not by 100, or divisible by 400, otherwise 28.
        if (bigList.contains(String.valueOf(curMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (smalList.contains(String.valueOf(curMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if ((curYear % 4 == 0 && curYear % 100 != 0)
                    || curYear % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");

        // Day values start at 1, so day d is at index d - 1.
        wv_day.setCurrentItem(curDay - 1);
        // The returned string is not used; only the call is made.
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                wv_day.getCurrentItem(), true);
        dateDiscription.setText(" ");
        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Turns the wheel index back into a year so that February's length can be
                // rechecked when the year changes.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (smalList.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                // Called with the positions after the day adapter was swapped; the result is
                // discarded as above.
                getDateStr(wv_year.getCurrentItem(), wv_month
                                .getCurrentItem(), wv_day.getCurrentItem(),
                        true);
                dateDiscription.setText(" ");
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The wheel index is 0-based, so index 1 is month 2, February, which goes to the
                // leap-year branch.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (bigList
                        .contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (smalList
                        .contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // Leap test on the year wheel's value, the same rule as in the year listener.
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(wv_year.getCurrentItem(), wv_month
                                .getCurrentItem(), wv_day.getCurrentItem(),
                        true);
                dateDiscription.setText(" ");
            }
        };
        // 添加"日"监听
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            // Day changes only recompute the string; the day range does not depend on the day.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 获得点击的日期时间
                getDateStr(wv_year.getCurrentItem(), wv_month
                        .getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };
        //添加控件监听
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // 根据屏幕密度来指定滚轮文字大小
        int textSize = 0;
        // The sizes come from dimension resources, so they follow the screen density, and they are
        // written straight into each wheel's size fields.
        textSize = (int) (this.getResources().getDimension(R.dimen.cDate_font_size));
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;
        textSize = (int) (this.getResources().getDimension(R.dimen.nDate_font_size));
        wv_day.NEXT_TEXT_SIZE = textSize;
        wv_month.NEXT_TEXT_SIZE = textSize;
        wv_year.NEXT_TEXT_SIZE = textSize;
        textSize = (int) (this.getResources().getDimension(R.dimen.LDate_font_size));
        wv_day.LAST_TEXT_SIZE = textSize;
        wv_month.LAST_TEXT_SIZE = textSize;
        wv_year.LAST_TEXT_SIZE = textSize;
        // Label size uses the same resource as LAST_TEXT_SIZE.
        textSize = (int) (this.getResources().getDimension(R.dimen.LDate_font_size));
        wv_day.LABEL_SIZE = textSize;
        wv_month.LABEL_SIZE = textSize;
        wv_year.LABEL_SIZE = textSize;
        // 确定
        Button cbtn = (Button) dateView
                .findViewById(R.id.btn_datetime_sure);
        cbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With false the day is ignored and a month string comes back, e.g. month index 2
                // gives "…-03".
                String date = getDateStr(wv_year.getCurrentItem(), wv_month
                                .getCurrentItem(), wv_day.getCurrentItem(),
                        false);
                dateDiscription.setText(" ");
                tv_dateShow.setText(date);
                // The picked month replaces dateQuery directly, unlike the arrows, which leave it
                // to the server's response.
                dateQuery = date;
                // 0 makes the request use the picked month as given rather than stepping from it.
                changeType=0;
                // Closing before the request means the loading view shows on the main screen while
                // the data loads.
                dialog.dismiss();
                getData();//刷新数据
            }
        });
        // 取消
        Button btn_datetime_cancel = (Button) dateView
                .findViewById(R.id.btn_datetime_cancel);
        btn_datetime_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 设置Dialog的内容为一个View
        dialog.setContentView(dateView);
        // The window is adjusted after show: anchored to the bottom, with no decor padding, full
        // width and only as tall as its content.
        dialog.show();
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置window的位置
        window.setGravity(Gravity.BOTTOM);
        // 设置系统view与 dialog的间隙为0
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口的宽，高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    //根据传的时间返回字符串
    private String getDateStr(int year_num, int month_num, int day_num,
                              boolean b) {
        String month = "";
        // The "00" pattern pads to two digits: month_num 2 gives 3, formatted as "03"; 11 stays
        // "11".
        DecimalFormat df = new DecimalFormat("00");
        month = df.format(month_num + 1);
        // 定义年月时间格式
        String date = (START_YEAR + year_num) + "-" + month + "";
        if (!b) {
            // 不包括周几
            return date;
        }
        // 设置指定日期
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year_num + START_YEAR);
        c.set(Calendar.MONTH, month_num);
        c.set(Calendar.DATE, day_num + 1);
        // 获取指定日期转换为星期几
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        if (weekday > 0 && weekday < 8) {
            final String[] weekText = new String[]{"", "周日", "周一", "周二",
                    "周三", "周四", "周五", "周六"};
            date = date + " " + weekText[weekday];
        }
        return date;
    }
}
