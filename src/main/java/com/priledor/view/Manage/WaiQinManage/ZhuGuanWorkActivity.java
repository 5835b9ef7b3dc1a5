/*
 * Shows a supervisor work-schedule screen: a searchable, paged, expandable list of users for one
 * month and one area, loaded from "/allZhuGuanDetails". Every trigger (search text, area pick,
 * month arrows, picked date, pull-to-refresh, load-more) sets changeType, currentPage and isPull
 * and then calls getData. getData sends all filter fields as GET parameters through
 * AsyncHttpHelper, which is given the Handler field. The Handler copies paging, the date and the
 * area list from the response, then replaces or appends rows in userList, which is also handed to
 * the expandable adapter. Error results go to alarmError.
 */
package com.priledor.view.Manage.WaiQinManage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.belrara.model.LiveZGDetailsList;
import com.belrara.model.LiveZGUserList;
import com.belrara.model.ManageNameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.ManageAreaChooseAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;
import com.widget.SExpandableListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuGuanWorkActivity extends Activity {

    private RadioButton backButton;
    private LinearLayout loadImgLinear;
    private EditText ed_search;
    private ImageView img_clear;
    private TextView btn_show_area;//所属片区
    private ImageView btn_left;//左箭头
    private TextView tv_dateShow;//中间日期
    private ImageView btn_right;//右箭头

    private SExpandableListView ex_listview_zg;//ExpandableListView
    private ZGWorkExpandableListViewAdapter adapter;
    private LinearLayout ly_no_data;//暂无数据

    private LinearLayout ry_dialog;//蒙板
    private ListView lv_status;//显示片区列表
    private TextView btn_blank;//空白处
    private List<ManageNameItem> areaList;
    private ManageAreaChooseAdapter areaChooseAdapter;
    private List<LiveZGUserList> userList;

    /**
     * Fallback keyword sent when the search box is empty; nothing in this class assigns it again.
     */
    private String keyword = "";//keyword=""
    /**
     * Area id sent as dataId: 0 until an area row is tapped, then that item's getDataId().
     */
    private int dataId = 0;//dataId=0（所属片区）
    /**
     * Starts empty. It is overwritten by the server's dateQuery after each successful response, or
     * by the picker's "yyyy-MM-dd" string.
     */
    private String dateQuery = "";//dateQuery=""（查询日期）
    /**
     * Relative month shift for the next request: -1 and 1 come from the arrows and 0 from every
     * other trigger. It is never reset after a request, but each trigger sets it first.
     */
    private int changeType = 0;//changeType=0（切换月份。1：下月 -1：上月）
    /**
     * Starts at 0, so the first request from onCreate asks for page 0. Triggers later set it to 1
     * or increment it, and each successful response overwrites it with the server's currentPage.
     */
    private int currentPage = 0;//请求的页数（： currentPage=1）
    /**
     * Total pages from the last response; onLoadMore sends a request only while currentPage does
     * not exceed it.
     */
    private int pageCount = 0;

    /**
     * Receives the outcome of getData's request and always hides the loading view first. A
     * non-null "result" is a success; otherwise the bundle carries "errorNum" and "msg".
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            LiveZGDetailsList model_1 = (LiveZGDetailsList) bundle.getSerializable("result");
            if (model_1 != null) {
                pageCount = model_1.getPageCount();
                currentPage = model_1.getCurrentPage();
                dateQuery = model_1.getDateQuery();
                tv_dateShow.setText(model_1.getDateShow());
                // An isAllowClick of 0 hides the right arrow, so no later month can be requested
                // until a response allows it again.
                if (model_1.getIsAllowClick() == 0) {//0不可以，之后的日期置灰不允许点击
                    btn_right.setVisibility(View.GONE);//不能查看下个月，右箭头不予显示。切换后显示
                } else {
                    btn_right.setVisibility(View.VISIBLE);
                }

                // areaList is created in initUI before the first getData, so it is never null
                // here. It is emptied on every success, so an empty area list in the response
                // leaves the picker empty.
                if (areaList != null) {
                    areaList.clear();
                    areaChooseAdapter.notifyDataSetChanged();
                }
                if (model_1.getAreaList().size() > 0) {
                    areaList.addAll(model_1.getAreaList());
                    // The adapter is attached to lv_status only once there are rows to show.
                    lv_status.setAdapter(areaChooseAdapter);
                    areaChooseAdapter.notifyDataSetChanged();
                }

                if (model_1.getUserList() != null && model_1.getUserList().size() > 0) {
                    ex_listview_zg.setVisibility(View.VISIBLE);
                    ly_no_data.setVisibility(View.GONE);
                    // Each row is stamped with the response's deptId and with the first seven
                    // characters of dateQuery, so "yyyy-MM-dd" becomes "yyyy-MM". This requires
                    // dateQuery to have at least seven characters.
                    for (int i = 0; i < model_1.getUserList().size(); i++) {
                        model_1.getUserList().get(i).setDaDeptId(model_1.getDeptId());//全部工作行上传daDeptId=片区（deptId）
                        model_1.getUserList().get(i).setDateQuery(dateQuery.substring(0, 7));//dateQuery=(查询日期)
                    }

                    // isPull true (refresh or filter change) replaces the rows; false (load-more)
                    // appends the next page after the rows already shown. The adapter is re-set
                    // only on replace.
                    if (isPull) {
                        if (userList != null) {
                            userList.clear();
                        }
                    }
                    userList.addAll(model_1.getUserList());
                    if (isPull) {
                        ex_listview_zg.setAdapter(adapter);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    // With no users in the response, userList keeps its previous rows but is
                    // hidden behind the no-data view.
                    ly_no_data.setVisibility(View.VISIBLE);
                    ex_listview_zg.setVisibility(View.GONE);
                }

                // Defaults the next response to replacing rows unless onLoadMore sets isPull to
                // false again. This happens only on success.
                isPull = true;
            } else {
                // error handle
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; setFeatureInt then loads the
        // custom title layout that holds the back button and the title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_zg_work_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("主管工作行程");

        // initUI must run first because getData and the Handler use the views, lists and adapters
        // it creates. Listeners are attached only after the first request has been sent.
        initUI();
        getData();
        initClick();
    }

    /**
     * Shows the loading view and sends one GET; the Handler hides the view when the response
     * arrives. Non-empty search text takes precedence over the keyword field, and the page size is
     * fixed at 20.
     */
    private void getData(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<String, String>();
        if (ed_search.length() > 0) {
            param.put("keyword", ed_search.getText() + "");//keyword(用户关键字)
        } else {
            param.put("keyword", keyword + "");
        }
        param.put("dataId", dataId + "");//所属片区
        param.put("dateQuery", dateQuery + "");//查询日期
        param.put("changeType", changeType + "");//切换月份。1：下月 -1：上月。默认为0
        param.put("pageSize", "20");//每次20条
        param.put("isAndroid", 1 + "");
        param.put("currentPage", currentPage + "");//请求的页数（： currentPage=1）
        new AsyncHttpHelper<LiveZGDetailsList>(ZhuGuanWorkActivity.this, Handler, "/allZhuGuanDetails",
                LiveZGDetailsList.class, param).doGet();

    }

    private void initClick() {
        ed_search.addTextChangedListener(mTextWatcher);
        //清除文本
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") runs mTextWatcher.afterTextChanged synchronously, which already
                // sends a page-1 request. The lines below only adjust the fields afterwards, and
                // the Handler overwrites currentPage when the response arrives.
                ed_search.setText("");
                isPull = true;
                currentPage = 0;
                img_clear.setVisibility(View.GONE);
            }
        });
        //所属片区显示
        btn_show_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ry_dialog is a mask layer holding the area list; tapping btn_blank or an area
                // row hides it again.
                ry_dialog.setVisibility(View.VISIBLE);

            }
        });
        //所属片区隐藏
        btn_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ry_dialog.setVisibility(View.GONE);

            }
        });
        //日期左
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrows send only a relative shift; the server applies it to the current
                // dateQuery and returns the new date, which the Handler stores.
                changeType = -1;
                currentPage = 1;
                isPull = true;
                getData();
            }
        });
        //中间显示哪日
        tv_dateShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker();
            }
        });
        //（右）日期
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType = 1;
                currentPage = 1;
                isPull = true;
                getData();

            }
        });
        //选择片区
        lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label and dataId are updated before the request. changeType 0 keeps the
                // current month, and the rows are replaced from page 1.
                btn_show_area.setText(areaList.get(position).getName());
                dataId = areaList.get(position).getDataId();
                ry_dialog.setVisibility(View.GONE);
                changeType = 0;
                currentPage = 1;
                isPull = true;
                getData();
            }
        });

        ex_listview_zg.setmLoadingListener(new SExpandableListView.LoadingListener() {

            @Override
            public void onLoadMore() {
                // The page is incremented before the bounds check. For example, with currentPage 3
                // and pageCount 3 it becomes 4, and no request is sent; the field stays 4 until
                // another trigger resets it. isPull false makes the Handler append rows.
                currentPage = currentPage + 1;
                changeType = 0;
                isPull = false;
                if (currentPage <= pageCount) {
                    getData();
                }
            }

            @Override
            public void onRefresh() {
                changeType = 0;
                currentPage = 1;
                isPull = true;
                getData();
                // refreshComplete runs right after the request is sent, so the refresh header
                // closes before the Handler receives the response.
                ex_listview_zg.refreshComplete();
            }
        });

        ex_listview_zg.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false leaves expand and collapse to ExpandableListView, which then
                // fires the two listeners below.
                return false;
            }
        });

        ex_listview_zg.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

                // Each row's Ischoose flag mirrors whether its group is expanded. groupPosition
                // indexes userList directly, and notifying the adapter redraws the group with the
                // new flag.
                userList.get(groupPosition).setIschoose(false);
                adapter.notifyDataSetChanged();
            }
        });

        ex_listview_zg.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                userList.get(groupPosition).setIschoose(true);
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        ed_search = (EditText) findViewById(R.id.ed_search);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        btn_show_area = (TextView) findViewById(R.id.btn_show_area);
        btn_left = (ImageView) findViewById(R.id.btn_left);
        tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
        btn_right = (ImageView) findViewById(R.id.btn_right);

        ly_no_data = (LinearLayout) findViewById(R.id.ly_no_data);

        ex_listview_zg = (SExpandableListView) findViewById(R.id.ex_listview_zg);
        // The Handler only clears, fills and notifies this list and never reassigns the field, so
        // the object passed to the adapter stays the one being updated.
        userList = new ArrayList<LiveZGUserList>();
        adapter = new ZGWorkExpandableListViewAdapter(this, ex_listview_zg, userList);

        areaList = new ArrayList<ManageNameItem>();
        ry_dialog = (LinearLayout) findViewById(R.id.ry_dialog);
        lv_status = (ListView) findViewById(R.id.lv_status);//显示片区列表
        btn_blank = (TextView) findViewById(R.id.btn_blank);
        // Backed by areaList, which the Handler refills in place on each response.
        areaChooseAdapter = new ManageAreaChooseAdapter(this, areaList);

        ex_listview_zg.setLoadingMoreEnabled(true);
        ex_listview_zg.setPullRefreshEnabled(true);
    }

    /**
     * errorNum 3 shows the message with a button that only closes the dialog. errorNum 4 closes
     * the dialog and then opens LoginActivity. Any other value shows nothing.
     */
    public void alarmError(int errorNum, String errorMsg) {
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ZhuGuanWorkActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ZhuGuanWorkActivity.this);
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ZhuGuanWorkActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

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
     * Read by the Handler and by the listeners above. It is true for every trigger except
     * load-more.
     */
    private boolean isPull = true;//判断刷新的是否是下拉

    TextWatcher mTextWatcher = new TextWatcher() {

        // Holds the text length from the last edit, used to put the cursor at the end.
        private int n = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            n = s.length();
            ed_search.setSelection(n);//将光标移动最后面
            if (n > 0) {
                img_clear.setVisibility(View.VISIBLE);
            } else {
                img_clear.setVisibility(View.GONE);
            }
            // Every edit, including the clear button's setText(""), sends a new page-1 request
            // that replaces the rows.
            changeType = 0;
            currentPage = 1;
            isPull = true;
            getData();
        }
    };

    private Dialog dialog;
    /**
     * Year wheel indices are offset by START_YEAR, so index 0 stands for 1920 and getDateStr adds
     * it back.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    /**
     * Converts 0-based wheel indices to "yyyy-MM-dd", adding START_YEAR to the year and 1 to the
     * month and day, with two-digit padding. For example, indices (80, 1, 8) give "2000-02-09".
     * With isweek set, a weekday name is appended.
     */
    private String getDateStr(int currentYear, int currentMonth, int currentDay, boolean isweek) {
        DecimalFormat df = new DecimalFormat("00");
        String mDayStr = (currentYear + START_YEAR) + "-" + df.format(currentMonth + 1) + "-" + df.format(currentDay + 1);
        if (isweek) {
            String weekDays[] = {
                    "", "周日", "周一", "周二",  "周三", "周四", "周五", "周六"
            };
            Calendar calendar = Calendar.getInstance();
            // Calendar.set takes a 0-based month, so the month index is passed as is, while the
            // day index needs +1.
            calendar.set(currentYear + START_YEAR, currentMonth, currentDay + 1);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why weekDays has an
            // empty entry at index 0.
            int index = calendar.get(Calendar.DAY_OF_WEEK);
            if (index > 0 && index < 8) {
                mDayStr += (" " + weekDays[index]);
            }
        }
        return mDayStr;
    }


    private void showDateTimePicker() {


        // The current date seeds the wheels. Calendar.MONTH is 0-based and matches the month
        // wheel's index directly.
        Calendar calendar = Calendar.getInstance();
        int cMonth = calendar.get(Calendar.MONTH);
        int cYear = calendar.get(Calendar.YEAR);
        int cDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Month numbers as strings: 31-day months, then 30-day months. A month in neither list is
        // February.
        String[] big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(big);
        final List<String> list_little = Arrays.asList(little);

        dialog = new Dialog(ZhuGuanWorkActivity.this);
        dialog.setCanceledOnTouchOutside(true);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取自定义Dialog布局中的控件
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.time_layout, null);

        final TextView dateDiscription = (TextView) dialogView.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) dialogView.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Converts the calendar year into a wheel index, e.g. 1920 maps to index 0.
        wv_year.setCurrentItem(cYear - START_YEAR);// 初始化时显示的数据


        final WheelView wv_month = (WheelView) dialogView.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(cMonth);//初始时显示的数据

        final WheelView wv_day = (WheelView) dialogView.findViewById(R.id.day);
        wv_day.setCyclic(true);
        // The day wheel's range follows the month. February falls to the leap rule: divisible by 4
        // and not by 100, or divisible by 400, gives 29 days, else 28.
        if (list_big.contains(String.valueOf(cMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(cMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((cYear % 4 == 0 && cYear % 100 != 0) || (cYear % 400 == 0))
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // Day-of-month is 1-based but the wheel index is 0-based.
        wv_day.setCurrentItem(cDay - 1);
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
        dateDiscription.setText(" ");
        // A year change can only alter February's length, but the day adapter is rebuilt for every
        // month; the day wheel's current item is left as it was.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int n_year = newValue + START_YEAR;
                if (list_big
                        .contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };

        // The new month number is newValue + 1; February's length comes from the year wheel's
        // current index plus START_YEAR.
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int n_month = newValue + 1;
                if (list_big.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };

        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };
        // Listeners are added after all three wheels are set up, so the initial setCurrentItem
        // calls above run before any listener is attached.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);


        // Sizes are written straight into WheelView fields: current, next and last rows each get
        // their own dimension, and labels reuse the LDate dimension.
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;

        textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = textSize;
        wv_month.NEXT_TEXT_SIZE = textSize;
        wv_year.NEXT_TEXT_SIZE = textSize;

        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = textSize;
        wv_month.LAST_TEXT_SIZE = textSize;
        wv_year.LAST_TEXT_SIZE = textSize;

        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = textSize;
        wv_month.LABEL_SIZE = textSize;
        wv_year.LABEL_SIZE = textSize;

        // Confirm builds the date without a weekday, shows it, and stores it as dateQuery.
        // changeType 0 makes the server use the picked date unshifted, and isPull with page 1
        // replaces the rows.
        TextView NowBtn = (Button) dialogView.findViewById(R.id.btn_datetime_sure);
        NowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                String begin = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
                dateDiscription.setText("");
                tv_dateShow.setText(begin);
                dateQuery = begin;
                changeType = 0;
                currentPage = 1;
                isPull = true;
                dialog.dismiss();
                getData();
            }
        });

        // Cancel only closes the dialog; no field or request changes.
        TextView ensureBtn = (Button) dialogView.findViewById(R.id.btn_datetime_cancel);
        ensureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Window attributes are set after show(): the dialog docks at the bottom, spans the full
        // width, wraps its height, and its decor view has zero padding.
        dialog.setContentView(dialogView);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

}
