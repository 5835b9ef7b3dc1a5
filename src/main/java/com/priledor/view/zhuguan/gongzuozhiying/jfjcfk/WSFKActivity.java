/*
 * Shows a paged list of inspection items that can be filtered by month and by one of two toggles,
 * with liking and replying to each item. onCreate builds the views and onResume starts the first
 * load, or a reload after returning. Every request goes through AsyncHttpHelper, and its result
 * comes back to one of the Handler fields. Those handlers fill the shared jianchaList, which the
 * adapter displays, and update the paging fields. The filter state (dateQuery, lookType, isZG,
 * isZGN) is shared by the click listeners, the month dialog and all query builders. So any change
 * to it takes effect on the next getData or refresh.
 */
package com.priledor.view.zhuguan.gongzuozhiying.jfjcfk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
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

public class WSFKActivity extends Activity {
    private RadioButton backButton;
    private TextView topTitle;
    private Button top_caozuo;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;

    private Drawable toplift;
    /**
     * Filter sent as lookType. The toggle listeners set it to 0 when nothing is ticked, 1 for
     * btn_choose and 2 for btn_choose_no.
     */
    private int lookType = 0;
    private boolean isZG = false;
    private boolean isZGN = false;
    private Drawable bottomDrawable;
    private Drawable bDrawable;
    private TextView zg_main_now;
    private TextView zg_main_month;
    private LinearLayout btn_choose;
    private ImageView img_icon1;
    private ImageView img_icon2;
    private LinearLayout btn_choose_no;
    private RefreshListView wszc_list;
    private WSFKAdapter adapter;
    private List<NewJianChaItem> jianchaList;
    /**
     * Only ever written, reset to 0 when a first-page result arrives.
     */
    private int changeType = 0;
    /**
     * Month filter in yyyy-MM form from the month dialog, or empty for the current view. After a
     * first-page load it is replaced by the value the server echoes back.
     */
    private String dateQuery = "";
    /**
     * Highest page loaded so far. refresh multiplies it by 10 to reload every loaded row in one
     * request, and more asks for the page after it.
     */
    private int currentPage = 1;
    private int pageCount;
    private LinearLayout loadImgLinear;
    private EditText MessageEdit;
    private View leaveMessageView = null;
    private PopupWindow leaveMessagePopup;
    /**
     * Stays false until the first successful getData result, so onResume loads page one the first
     * time and reloads all loaded rows afterwards.
     */
    private boolean flag = false;//列表尚未初始化
    /**
     * Like action last sent: "1" adds a like and "2" removes it. praiseHandler reads it to pick
     * the toast, so it must match the request still in flight.
     */
    private String doType = "0";
    /**
     * Item id of the last like or reply click. sendSubmit reads it later, when the reply is
     * actually sent.
     */
    private long dataId = 0;

    @Override
    protected void onResume() {
        super.onResume();
        if (flag) {
            refresh();
        } else {
            getData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.jfjcfk);
        //这句话是自定义标题栏别忘了加
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
        topTitle.setText("甲方检查与反馈");
        // Inflated once and reused by every reply popup, so the same EditText and send button are
        // rebound on each showing.
        leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
        bottomDrawable = getResources().getDrawable(R.drawable.heng);
        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws nothing for a drawable without bounds. The two drawables mark which of the two
        // tabs is active.
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        bDrawable = getResources().getDrawable(R.drawable.heng_gray);
        bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());
        // initUI must run first because initClickListener attaches a listener to the adapter
        // created there.
        initUI();
        initClickListener();
    }

    //新建 修改后刷新
    private void refresh() {
        // Reloads every row seen so far in one request instead of returning to page one. For
        // example, currentPage 3 gives pageSize 30. handler1 then replaces the list contents, and
        // the paging fields stay as they were.
        int s = currentPage * 10;
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageSize", s + "");
        map.put("dateQuery", "" + dateQuery);
        map.put("lookType", lookType + "");
        new AsyncHttpHelper<NewJianChaList>(this, handler1, "/cyvirexJiancha", NewJianChaList.class, map).doGet();
    }

    /**
     * First-page load with the current filters. No page or size is sent, so the server's defaults
     * decide the result, and handler takes currentPage, pageCount and dateQuery from it.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("dateQuery", "" + dateQuery);
        map.put("lookType", lookType + "");
        new AsyncHttpHelper<NewJianChaList>(this, handler, "/cyvirexJiancha", NewJianChaList.class, map).doGet();
    }

    /**
     * Receives getData results. The result is read from the "result" key; when it is missing, the
     * error number and message in the same Bundle go to alarmError and the list is left untouched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            NewJianChaList list = (NewJianChaList) data.getSerializable("result");
            if (list == null) {
                int errorNum = data.getInt("errorNum");
                String errorDescri = data.getString("msg");
                alarmError(errorNum, errorDescri);
                return;
            }
            // Cleared before refilling so that a filter change replaces the rows instead of
            // appending to them.
            if (jianchaList != null) {
                jianchaList.clear();
            }
            flag = true;//初始化列表
            // Paging is taken from the server so that more() and refresh() continue from what the
            // server actually returned.
            currentPage = list.getCurrentPage();
            pageCount = list.getPageCount();
            changeType = 0;
            dateQuery = list.getDateQuery();
            if (list.getJianchaList() != null) {
                wszc_list.setVisibility(View.VISIBLE);
                jianchaList.addAll(list.getJianchaList());
                // The adapter is set again on each first-page result. It wraps the same
                // jianchaList instance, so addAll above is what it shows.
                wszc_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                wszc_list.setVisibility(View.GONE);
            }
            // A new listener replaces the old one on every first-page result. Its callbacks read
            // dateQuery and lookType when they run, not when they are created.
            wszc_list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                @Override
                public Object refreshing() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("pageSize", "10");
                    map.put("dateQuery", "" + dateQuery);
                    map.put("lookType", lookType + "");
                    map.put("symbol", "1");
                    map.put("currentPage", 1 + "");
                    String result = HttpHelper.getInstance().doPost("/cyvirexJiancha", map);
                    // When the reply is the string login, a Looper is prepared on this thread and
                    // a LoginHandler bound to it receives a message. Looper.loop then blocks this
                    // thread running that queue, so the return below is reached only after the
                    // loop quits.
                    if ("login".equals(result)) {
                        Looper.prepare();
                        LoginHandler handler = new LoginHandler();
                        LoginHandler.activity = WSFKActivity.this;
                        handler.obtainMessage().sendToTarget();
                        Looper.loop();

                    }
                    return result;
                }

                @Override
                public void refreshed(Object result) {
                    String json = (String) result;
                    JsonDataParser<NewJianChaList> listParser = new JsonDataParser<NewJianChaList>();
                    NewJianChaList listResult = listParser.parse(json, NewJianChaList.class);
                    if (listResult == null) {
                        return;
                    }
                    if (!"000000".equals(listResult.getCode())) {
                        DialogUtil.showDialog(WSFKActivity.this, listResult, false);
                        return;
                    }
                    List<NewJianChaItem> list = listResult.getJianchaList();
                    if (list != null && list.size() > 0) {
                        currentPage = listResult.getCurrentPage();
                        jianchaList.clear();
                        jianchaList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void more() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("symbol", "2");
                    if (currentPage >= pageCount) {
                        map.put("currentPage", (pageCount + 1) + "");
                    } else {
                        map.put("currentPage", (currentPage + 1) + "");
                    }
                    map.put("pageSize", "10");
                    map.put("type", "2");
                    map.put("dateQuery", "" + dateQuery);
                    map.put("lookType", lookType + "");
                    new AsyncHttpHelper<NewJianChaList>(WSFKActivity.this, moreHandler, "/cyvirexJiancha", NewJianChaList.class, map).doGet();
                }
            });
        }
    };
    /**
     * Appends the next page and always calls finishFootView, on error too, so the footer's loading
     * state ends whatever the outcome.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            NewJianChaList list = (NewJianChaList) data.getSerializable("result");
            if (list == null) {
                int errorNum = data.getInt("errorNum");
                String errorDescri = data.getString("msg");
                alarmError(errorNum, errorDescri);
                wszc_list.finishFootView();
                return;
            }
            currentPage = list.getCurrentPage();
            if (list.getJianchaList() != null && list.getJianchaList().size() > 0) {
                jianchaList.addAll(list.getJianchaList());
                adapter.notifyDataSetChanged();
            }
            wszc_list.finishFootView();
        }
    };
    /**
     * Receives refresh() results. Unlike handler it does not touch the paging fields or flag. A
     * null item list leaves the list empty after the clear.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            NewJianChaList list = (NewJianChaList) data.getSerializable("result");
            if (list == null) {
                int errorNum = data.getInt("errorNum");
                String errorDescri = data.getString("msg");
                alarmError(errorNum, errorDescri);
                return;
            }
            if (jianchaList != null) {
                jianchaList.clear();
            }
            if (list.getJianchaList() != null) {
                jianchaList.addAll(list.getJianchaList());
            }
            adapter.notifyDataSetChanged();
        }
    };

    private void initClickListener() {
        // Current view tab: clears both toggles and the month, moves the underline to this tab and
        // reloads page one.
        zg_main_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                img_icon1.setImageDrawable(getResources().getDrawable(R.drawable.img_false));
                img_icon2.setImageDrawable(getResources().getDrawable(R.drawable.img_false));
                zg_main_now.setCompoundDrawables(null, null, null, bottomDrawable);
                zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
                lookType = 0;
                dateQuery = "";
                zg_main_month.setText("选择月份＞＞");
                isZGN = false;
                isZG = false;
                getData();
            }
        });
        zg_main_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showdate();
            }
        });
        // Toggles lookType between 0 and 1 and always shows the other toggle's icon as unticked.
        // Either way the list is reloaded from page one.
        btn_choose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isZG) {
                    isZG = false;
                    lookType = 0;
                    img_icon1.setImageDrawable(getResources().getDrawable(R.drawable.img_false));
                } else {
                    isZG = true;
                    lookType = 1;
                    img_icon1.setImageDrawable(getResources().getDrawable(R.drawable.img_true));
                }
                img_icon2.setImageDrawable(getResources().getDrawable(R.drawable.img_false));
                getData();
            }
        });
        // Same toggle as above, but for lookType 2 and the second icon.
        btn_choose_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isZGN) {
                    isZGN = false;
                    lookType = 0;
                    img_icon2.setImageDrawable(getResources().getDrawable(R.drawable.img_false));
                } else {
                    isZGN = true;
                    lookType = 2;
                    img_icon2.setImageDrawable(getResources().getDrawable(R.drawable.img_true));
                }
                img_icon1.setImageDrawable(getResources().getDrawable(R.drawable.img_false));
                getData();
            }
        });
        adapter.setOperClickListener(new WSFKAdapter.OperClickListener() {
            @Override
            public void zanClick(View v, NewJianChaItem chokeItem) {
                if (chokeItem.getIsPraise() == 1) {
                    dataId = chokeItem.getDataId();
                    doType = "2";
                } else {
                    dataId = chokeItem.getDataId();
                    doType = "1";
                }
                praiseOrCancel(dataId, doType);
            }

            @Override
            public void replyClick(View v, NewJianChaItem chokeItem) {
                dataId = chokeItem.getDataId();
                showleaveMessagePopup(null);
            }
        });
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        zg_main_now = (TextView) findViewById(R.id.zg_main_now);
        zg_main_month = (TextView) findViewById(R.id.zg_main_month);
        btn_choose = (LinearLayout) findViewById(R.id.btn_choose);
        img_icon1 = (ImageView) findViewById(R.id.img_icon1);
        img_icon2 = (ImageView) findViewById(R.id.img_icon2);
        btn_choose_no = (LinearLayout) findViewById(R.id.btn_choose_no);
        wszc_list = (RefreshListView) findViewById(R.id.wszc_list);
        // The list and adapter are created together and share this one ArrayList. Handlers must
        // mutate it in place rather than replace it, or the adapter would keep showing stale data.
        jianchaList = new ArrayList<>();
        adapter = new WSFKAdapter(WSFKActivity.this, jianchaList);

    }

    /**
     * On success it toasts by the doType kept in the field, then calls refresh so the like state
     * is reloaded for every loaded row. On failure it goes through alarmError.
     */
    private Handler praiseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            Empty_ result = (Empty_) data.getSerializable("result");
            if (result == null) {
                int errorNum = data.getInt("errorNum");
                String errorDescri = data.getString("msg");
                alarmError(errorNum, errorDescri);
                return;
            }
            if (doType.equals("2")) {
                Toast.makeText(WSFKActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
            } else if (doType.equals("1")) {
                Toast.makeText(WSFKActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
            }
            refresh();
        }
    };

    /**
     * Util.isFastDoubleClick drops a repeated tap so one like is not sent twice. The fixed type 1
     * goes with dataId and doType to /praiseAdd.
     */
    public void praiseOrCancel(long dataId, String type) {
        if (Util.isFastDoubleClick()) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("dataId", dataId + "");
        map.put("doType", type + "");
        map.put("type", "1" + "");
        new AsyncHttpHelper<Empty_>(this, praiseHandler, "/praiseAdd", Empty_.class, map).doGet();
    }

    /**
     * Fills the shared reply view with content (null when opened from an item), moves the cursor
     * to the end and toggles the soft keyboard. It then shows a fresh focusable PopupWindow
     * anchored to the bottom of the window.
     */
    public void showleaveMessagePopup(String content) {
        MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
        MessageEdit.setText(content);
        MessageEdit.requestFocus();
        MessageEdit.setSelection(MessageEdit.getText().length());
        InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = MessageEdit.getText().toString();
                // An empty message shows a one-button dialog and keeps the popup open, so nothing
                // is sent.
                if (content == null || content.length() == 0) {
                    selfOnlyDialog = new SelfOnlyDialog(WSFKActivity.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage("留言内容不能为空");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                    return;
                }
                leaveMessagePopup.dismiss();
                sendSubmit(content);
            }
        });
        leaveMessagePopup = new PopupWindow(leaveMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leaveMessagePopup.setFocusable(true);
        // A background drawable is set so the focusable popup can be dismissed by touching outside
        // it or pressing back.
        leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
        leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
    }

    // 留言提交
    private void sendSubmit(String content) {
        // The same double-tap guard as for likes. It also means the popup can already be dismissed
        // while no comment request is sent.
        if (Util.isFastDoubleClick()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Map<String, String> map = new HashMap<String, String>();
        map.put("dataId", dataId + "");
        map.put("content", content);
        map.put("type", "1");
        // The comment goes to /commentAdd with the dataId saved by the last replyClick.
        new AsyncHttpHelper<ReplyList>(this, reviewHandler, "/commentAdd", ReplyList.class, map).doGet();
    }

    /**
     * On success it clears the shared reply field for the next popup and calls refresh so that new
     * replies appear on all loaded rows.
     */
    private Handler reviewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            ReplyList reviewItemList = (ReplyList) data.getSerializable("result");
            if (reviewItemList == null) {
                int errorNum = data.getInt("errorNum");
                String errorDescri = data.getString("msg");
                alarmError(errorNum, errorDescri);
                return;
            }
            Toast.makeText(WSFKActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
            MessageEdit.setText("");
            refresh();
        }
    };
    /**
     * Range of the year wheel. A wheel index is a year minus START_YEAR, so 2024 sits at index 104
     * and getDateStr adds it back.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    private Dialog dialog;

    /**
     * Builds a bottom-anchored dialog with year, month and day wheels, starting at today. Only the
     * year and month reach the query: confirming sets dateQuery to yyyy-MM.
     */
    private void showdate() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Months with 31 days and with 30 days, as strings so they can be matched against
        // String.valueOf of a 1-based month. February is the remaining case.
        String str1[] = {"1", "3", "5", "7", "8", "10", "12"};
        String str2[] = {"4", "6", "9", "11"};
        final List<String> bigList = Arrays.asList(str1);
        final List<String> smallList = Arrays.asList(str2);
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout_nodate, null);
        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);

        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);

        wv_day.setCyclic(true);

        //判断大小月及是否闰年,用来确定"日"的数据
        int monthNew = month + 1;
        if (bigList.contains(String.valueOf(monthNew))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (smallList.contains(String.valueOf(monthNew))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Gregorian leap rule: 2024 and 2000 get 29 days, while 1900 and 2023 get 28.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // Day wheel indices start at 0 for the 1st.
        wv_day.setCurrentItem(day - 1);
        // With isShow true the string also carries the weekday, but it is discarded here and the
        // label below is set to fixed text.
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                wv_day.getCurrentItem(), true);
        dateDiscription.setText("请选择月份");
        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel index back to a calendar year, such as 104 + 1920 = 2024.
                int year_num = newValue + START_YEAR;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (smallList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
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
                dateDiscription.setText("请选择月份");
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The wheel value is 0-based, so index 1 becomes month 2, which is February, and
                // falls to the leap check.
                int month_num = newValue + 1;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (bigList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (smallList.contains(String.valueOf(month_num))) {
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
                dateDiscription.setText("请选择月份");
            }
        };

        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };
        // Listeners are attached after the initial adapters and positions are set, so the setup
        // above does not fire them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        int a = (int) getResources().getDimension(R.dimen.cDate_font_size);
        // Sizes are written straight into the wheels' public fields before the dialog is shown.
        // Labels use the same dimension as the last-row size.
        wv_day.CURRENT_TEXT_SIZE = a;
        wv_month.CURRENT_TEXT_SIZE = a;
        wv_year.CURRENT_TEXT_SIZE = a;
        int b = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = b;
        wv_month.NEXT_TEXT_SIZE = b;
        wv_year.NEXT_TEXT_SIZE = b;
        int c = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = c;
        wv_month.LAST_TEXT_SIZE = c;
        wv_year.LAST_TEXT_SIZE = c;
        int d = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = d;
        wv_month.LABEL_SIZE = d;
        wv_year.LABEL_SIZE = d;
        // 设置确定和取消弹窗点击事件
        Button sure = (Button) view.findViewById(R.id.btn_datetime_sure);

        sure.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Without the weekday this gives yyyy-MM, for example indexes 104 and 2 give
                // "2024-03", which becomes the month filter.
                String dateStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), false);
                dateDiscription.setText("请选择月份");
                zg_main_month.setText(dateStr + "＞＞");
                dateQuery = dateStr;
                // Choosing a month clears both toggles and lookType and moves the underline to the
                // month tab before loading page one.
                lookType = 0;
                dialog.dismiss();
                img_icon1.setImageDrawable(getResources().getDrawable(R.drawable.img_false));
                img_icon2.setImageDrawable(getResources().getDrawable(R.drawable.img_false));
                zg_main_now.setCompoundDrawables(null, null, null, bDrawable);
                zg_main_month.setCompoundDrawables(null, null, null, bottomDrawable);
                isZGN = false;
                isZG = false;
                getData();
            }
        });
        Button cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window attributes are changed after show, when the dialog window exists, to make it
        // full width at the bottom with no decor padding.
        dialog.setContentView(view);
        dialog.show();
        Window windows = dialog.getWindow();
        windows.setGravity(Gravity.BOTTOM);
        windows.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = windows.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windows.setAttributes(params);
    }

    /**
     * The positions are wheel indices: the year is START_YEAR plus yposition, the month is 1-based
     * after adding one, and DecimalFormat("00") pads it to two digits. With isShow true the
     * weekday of that day is appended, for example "2024-03 周五" for 1 March 2024.
     */
    private String getDateStr(int yposition, int mposition, int dposition,
                              boolean isShow) {
        DecimalFormat df = new DecimalFormat("00");
        String result = df.format(START_YEAR + yposition) + "-"
                + df.format(mposition + 1);
        if (!isShow)
            return result;
        Calendar mycal = Calendar.getInstance();
        // Calendar is lenient by default, so a day index past the month's end rolls into the next
        // month instead of failing.
        mycal.set(START_YEAR + yposition, mposition, dposition + 1);
        int i = mycal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is an unused
        // placeholder.
        String dayStart[] = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        if (i > 0 && i < 8)
            result = result + " " + dayStart[i];
        return result;
    }

    /**
     * 返回按钮处理
     */
    private View.OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            WSFKActivity.this.finish();
        }
    };

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. The method returns false for every key without calling super, so
        // other keys get no default Activity handling here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        return false;
    }

    /**
     * Only error numbers 3 and 4 show anything. Number 3 shows the message with an OK button,
     * number 4 opens LoginActivity after OK, and any other number is ignored.
     */
    public void alarmError(int errorNum, String errorDescri) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(WSFKActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorDescri);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(WSFKActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorDescri);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(WSFKActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
}
