/*
 * Shows the detail of one scoring standard (name, deducted score, content, violation count and the
 * records that broke it) and lets the user re-query it by year, month, category and
 * region/department. onCreate reads the starting filter values from the launching Intent and calls
 * getData, which sends them to "/normalDetails" with Handler as the callback target. Handler fills
 * the screen from the returned ServiceList, writes the server's filter values back into the shared
 * fields and rebuilds both filter popups. Every picker or popup selection changes one of those
 * shared fields and calls getData again, so each new request carries the latest value of all five
 * filters.
 */
package com.priledor.view.Manage.ServiceAnalysis.Normal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.ServiceAnalysis.ZhengGai.ZGDetailActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalDetailActivity extends Activity {
    /**
     * Query state shared by getData, Handler and the pickers: Handler overwrites dateQuery, type,
     * dataId and month1 from each response, and the pickers and popups overwrite single fields
     * before re-requesting; normalId is only ever set from the Intent.
     */
    private String dateQuery = "";
    private long type = 0;
    private long dataId = 0;
    private String month1 = "";
    private long normalId = 0;
    private TextView tv_content, tv_score, tv_normalName, tv_sum,
            btn_month_show;
    private RelativeLayout main_ry;
    private RadioButton backButton;
    private ListView list_rank;
    private NormalDetailAdapter adapter;

    private Dialog dialog;
    /**
     * Range of the year wheel; the wheel's item index is the offset from START_YEAR, so item 0 is
     * 1920 and item 180 is 2100.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    private int screenWidth;
    private int screenHeight;

    /**
     * Category options for popup 2; Handler replaces the list with the one in each response, and
     * the popup's item click indexes into it by position.
     */
    private SimpleAdapter popAdapter2;
    private List<RankItem> deptTypeList;

    /**
     * Category options for popup 1, replaced on each response in the same way as deptTypeList.
     */
    private SimpleAdapter popAdapter1;
    private List<RankItem> typeList;

    /**
     * The one list instance handed to NormalDetailAdapter; Handler clears and refills it in place
     * rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<ZGItem> dataList;

    /**
     * 正在加载layout
     */
    private LinearLayout loadImgLinear;

    private TextView btn_year_show;

    private TextView btn_type_show;

    private TextView btn_area_show;

    private PopupWindow popWindow1;

    private PopupWindow popWindow2;

    private ListView4ScrollView popListView1;

    private ListView4ScrollView popListView2;

    private Button cancelButton1;

    private Button cancelButton2;

    private Button v1;

    private Button v2;

    /**
     * Popup content views are inflated once in setPopUI and reused as the content of each new
     * PopupWindow that Handler builds.
     */
    private View popView1=null;
    private View popView2=null;

    /**
     * initUI runs before the extras are read because getData shows loadImgLinear, which initUI
     * looks up. If there are no extras the activity finishes before any request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.service_normal_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);

        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView t = (TextView) getWindow().findViewById(R.id.top_title);
        t.setText("标准明细");

        // 获取屏幕长/宽
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        initUI();

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            this.finish();
            return;
        }
        // A missing key yields null for the two strings and 0 for the three longs.
        dateQuery = bundle.getString("dateQuery");
        type = bundle.getLong("type");
        dataId = bundle.getLong("dataId");
        month1 = bundle.getString("month1");
        normalId = bundle.getLong("normalId");

        getData();

        // List and filter listeners are attached only after the first request has been sent; until
        // Handler runs, popWindow1 and popWindow2 are still null and setPop1/setPop2 do nothing.
        initClick();
    }

    /**
     * Shows the loading layout and fires an asynchronous GET; Handler hides that layout again when
     * the response message arrives, whether it succeeded or not.
     */
    private void getData() {

        loadImgLinear.setVisibility(View.VISIBLE);

        // Each value is turned into text by string concatenation, so type 0 is sent as "0" and a
        // null dateQuery or month1 is sent as the text "null"; an empty month1 is sent as an empty
        // string.
        Map<String, String> param = new HashMap<>();
        param.put("dateQuery", dateQuery + "");
        param.put("type", type + "");
        param.put("dataId", dataId + "");
        param.put("month", month1 + "");
        param.put("normalId", normalId + "");
        new AsyncHttpHelper<>(this, Handler, "/normalDetails", ServiceList.class, param).doGet();
    }

    private void initClick() {

        // Opens the rectification detail for the tapped record; position indexes dataList, which
        // holds the same rows the adapter shows.
        list_rank.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(NormalDetailActivity.this, ZGDetailActivity.class);
                // The record's id is narrowed to int before being put in the Intent, so the
                // receiving screen must read it as an int extra.
                intent.putExtra("dataId",
                        (int) dataList.get(position).getDataId());
                intent.putExtra("dataName", dataList.get(position).getName());
                startActivity(intent);
            }
        });

        btn_year_show.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateTimePicker();
            }
        });

        btn_month_show.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMonthPicker();
            }
        });

        btn_type_show.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPop1();
            }
        });

        btn_area_show.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPop2();
            }
        });

    }

    /**
     * 初始化UI
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);

        tv_normalName = (TextView) findViewById(R.id.tv_normalName);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_sum = (TextView) findViewById(R.id.tv_sum);

        btn_year_show = (TextView) findViewById(R.id.btn_year_show);
        btn_type_show = (TextView) findViewById(R.id.btn_type_show);
        btn_area_show = (TextView) findViewById(R.id.btn_area_show);
        btn_month_show = (TextView) findViewById(R.id.btn_month_show);
        list_rank = (ListView) findViewById(R.id.list_rank);

        typeList = new ArrayList<>();
        deptTypeList = new ArrayList<>();
        dataList = new ArrayList<>();

        adapter = new NormalDetailAdapter(NormalDetailActivity.this, dataList);

        setPopUI();
    }

    // 设置pop弹出框的UI显示
    private void setPopUI() {
        popView1 = this.getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
        v1 = (Button) popView1.findViewById(R.id.v);
        v1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        popView2 = this.getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
        v2 = (Button) popView2.findViewById(R.id.v);
        v2.setOnClickListener(new OnClickListener() {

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

    // 设置标准：XXX分类下拉选(PopWindow)
    private void setPop1() {
        // popWindow1 is created only in Handler after a successful response, so a tap before data
        // has loaded is ignored.
        if (popWindow1 == null) {
            return;
        }
        popWindow1.setFocusable(true);// 加上这个popWindow中的ListView才可以接收点击事件
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        // Anchored at the bottom of the main layout with no offset, the popup slides up over the
        // page; the activity window is then dimmed to 30% opacity.
        popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        // Covers dismissal by touching outside or pressing back, which the buttons' own alpha
        // reset does not handle.
        popWindow1.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置背景颜色变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    // 设置区域/部门下拉选
    private void setPop2() {
        // Same flow as setPop1 for the region/department popup, with the same early return before
        // the first response.
        if (popWindow2 == null) {
            return;
        }
        popWindow2.setFocusable(true);// 加上这个popWindow中的ListView才可以接收点击事件
        popWindow2.setBackgroundDrawable(new BitmapDrawable());
        popWindow2.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow2.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置背景颜色变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Receives the result of each "/normalDetails" request; the Bundle carries a ServiceList under
     * "result" on success, or "errorNum" and "msg" when that is null.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            loadImgLinear.setVisibility(View.GONE);

            Bundle bundle = msg.getData();
            ServiceList sl = (ServiceList) bundle.getSerializable("result");
            if (sl != null) {

                tv_normalName.setText(sl.getNormalName());
                tv_score.setText("扣分值：" + sl.getScore() + "分");
                tv_content.setText(sl.getContent() + "");
                // The year arrives as display text with a 年 suffix; stripping it leaves the bare
                // number that the next request sends as dateQuery.
                dateQuery = sl.getYear().replace("年", "");
                btn_year_show.setText(sl.getYear());

                // Category and department ids are taken from the response, so values the server
                // picked or corrected replace those from the Intent for later requests.
                type = sl.getType();
                dataId = sl.getDeptTypeId();

                // An empty or null month clears month1, so the next request asks for no specific
                // month, and the button shows its "choose month" prompt.
                if (TextUtils.isEmpty(sl.getMonth())) {
                    month1 = "";
                    btn_month_show.setText("选择月份");
                } else {
                    month1 = sl.getMonth();
                    btn_month_show.setText(sl.getMonth() + "月");
                }

                btn_type_show.setText(sl.getTypeName());
                btn_area_show.setText(sl.getDeptTypeName());
                tv_sum.setText("共违反：" + sl.getSum() + "次");

                // Clearing before refilling keeps rows from an earlier filter from being shown
                // together with the new ones.
                if (dataList != null)
                    dataList.clear();
                if (sl.getDataList() != null && sl.getDataList().size() > 0) {

                    list_rank.setVisibility(View.VISIBLE);
                    dataList.addAll(sl.getDataList());
                    // The adapter is attached only when there are rows; with an empty result the
                    // list is hidden instead.
                    list_rank.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    list_rank.setVisibility(View.GONE);
                }

                // Each option becomes a map with the single key "view1", which the SimpleAdapter
                // binds to tv_view in pop_list_item.
                typeList = sl.getTypeList();
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                Map<String, String> map;
                if (typeList != null)
                    for (int i = 0; i < typeList.size(); i++) {
                        RankItem item = typeList.get(i);
                        map = new HashMap<String, String>();
                        map.put("view1", item.getName());
                        list.add(map);
                    }

                // Lists with more than three options get a popup half the screen tall so the list
                // scrolls; three or fewer wrap their content. For example, on a 1080×1920 screen
                // five options give a 1080×960 popup.
                if (typeList != null && typeList.size() > 3) {
                    popWindow1 = new PopupWindow(popView1, screenWidth,
                            screenHeight / 2);
                } else {
                    popWindow1 = new PopupWindow(popView1, screenWidth,
                            LayoutParams.WRAP_CONTENT);
                }
                // A new PopupWindow and adapter are built on every response around the same
                // popView1, so the popup always matches the latest typeList.
                popAdapter1 = new SimpleAdapter(NormalDetailActivity.this, list,
                        R.layout.pop_list_item, new String[] { "view1" },
                        new int[] { R.id.tv_view }) {
                };
                popListView1.setAdapter(popAdapter1);
                popListView1.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The chosen category id replaces type, and getData runs immediately, so
                        // the popup is dismissed while the new request is already in flight.
                        type = typeList.get(position).getDataId();
                        btn_type_show.setText(typeList.get(position).getName());
                        getData();
                        popWindow1.dismiss();
                        // 设置背景颜色变亮
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });


                // Builds popup 2 from the department list the same way as popup 1 was built from
                // typeList, including the more-than-three size rule.
                deptTypeList =sl.getDeptTypeList();
                List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
                Map<String, String> map1 ;
                if (deptTypeList != null)
                    for (int i = 0; i < deptTypeList.size(); i++) {
                        RankItem item = deptTypeList.get(i);
                        map1 = new HashMap<String, String>();
                        map1.put("view1", item.getName());
                        list1.add(map1);
                    }

                if (deptTypeList != null && deptTypeList.size() > 3) {
                    popWindow2 = new PopupWindow(popView2, screenWidth,
                            screenHeight / 2);
                } else {
                    popWindow2 = new PopupWindow(popView2, screenWidth,
                            LayoutParams.WRAP_CONTENT);
                }
                popAdapter2 = new SimpleAdapter(NormalDetailActivity.this, list1,
                        R.layout.pop_list_item, new String[] { "view1" },
                        new int[] { R.id.tv_view }) {
                };
                popListView2.setAdapter(popAdapter2);
                popListView2.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The chosen department id replaces dataId before getData re-requests with
                        // it.
                        dataId = deptTypeList.get(position).getDataId();
                        btn_area_show.setText(deptTypeList.get(position).getName());
                        getData();
                        popWindow2.dismiss();
                        // 设置背景颜色变亮
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });



            } else {
                // With no result, the failure code decides the message shown by alarmError.
                int errorNum = bundle.getInt("errorNum");
                String msg1 = bundle.getString("msg");
                alarmError(errorNum, msg1);

            }

        }
    };

    /**
     * Back button in the custom title bar; it only closes this screen.
     */
    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
     * 根据失败code:alarmError提示异常
     */
    public void alarmError(int errorNum, String msg) {
        // Only codes 3 and 4 produce a dialog; code 3 just shows the message, code 4 shows it and
        // then opens LoginActivity when confirmed. Any other code shows nothing.
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        }
        // 提示后跳转到登录页
        else if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(NormalDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    /**
     * Builds a bottom-aligned year wheel dialog in the shared dialog field. Confirming writes the
     * year into dateQuery and re-requests; cancelling or tapping outside only closes it.
     */
    private void showDateTimePicker() {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        dialog = new Dialog(this);

        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.time_layout_nian, null);

        final TextView dateDiscription = (TextView) view
                .findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Starts on the current year; the index is its offset from START_YEAR, so the year 1925
        // would be item 5.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        // "年"监听(未注册到滚轮上)
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                String s = getDateStr(wv_year.getCurrentItem(), true);
            }
        };
        // Wheel text sizes come from dimension resources so they scale with screen density.
        wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.cDate_font_size);
        wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.nDate_font_size);
        wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_year.LABEL_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        // 确定
        btn_sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // getDateStr turns the item index back into the year text; item 5 gives "1925".
                String s = getDateStr(wv_year.getCurrentItem(), false);
                dateDiscription.setText("选择年份");
                btn_year_show.setText(s + "年");
                // dateQuery is set before getData so the new request uses the chosen year, while
                // the other filters keep their current values.
                dateQuery = s;
                getData();
                dialog.dismiss();
            }
        });
        // 取消
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.getDecorView().setPadding(0, 0, 0, 0);
        LayoutParams lp = w.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    /**
     * Returns START_YEAR plus the wheel index as plain digits; the isScrooll flag and the
     * formatter do not affect the result.
     */
    private String getDateStr(int currentItem, boolean isScrooll) {
        String result;
        DecimalFormat df = new DecimalFormat("00");
        result = String.valueOf(currentItem + START_YEAR);
        return result;
    }

    /**
     * Builds a bottom-aligned month wheel of 1 to 12 in the shared dialog field. Confirming stores
     * a two-digit month in month1 and re-requests; tapping outside closes the dialog with no
     * change.
     */
    private void showMonthPicker() {

        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which matches the wheel's item index, so a zero-based
        // month of 2 selects the wheel's "3".
        int month = c.get(Calendar.MONTH);
        String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
        String[] months_little = { "4", "6", "9", "11" };

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        dialog = new Dialog(this);

        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.time_layout_month, null);

        final TextView dateDiscription = (TextView) view
                .findViewById(R.id.dateDiscription);
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);

        String s = getDateStr1(wv_month.getCurrentItem(), false);
        dateDiscription.setText("请选择月份");

        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String s = getDateStr(wv_month.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };
        // While the wheel turns, the listener only keeps the prompt text on the description label.
        wv_month.addChangingListener(wheelListener_month);

        // 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
        wv_month.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.cDate_font_size);// 当前
        wv_month.NEXT_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.nDate_font_size);// 两边的
        wv_month.LAST_TEXT_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);
        wv_month.LABEL_SIZE = (int) getResources().getDimension(
                R.dimen.LDate_font_size);

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);

        // 确定
        btn_sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Converts the chosen index to a zero-padded month; index 2 gives "03".
                String s = getDateStr1(wv_month.getCurrentItem(), false);

                dateDiscription.setText("请选择月份");

                // Shows the chosen month on the filter button; the next response can still replace
                // this text with the month the server returns.
                btn_month_show.setText(s + "月");
                dialog.dismiss();
                // month1 is set before getData so the request carries the chosen month.
                month1 = s;
                getData();

            }
        });

        dialog.setContentView(view);
        dialog.show();

        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.getDecorView().setPadding(0, 0, 0, 0);
        LayoutParams lp = w.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    /**
     * Maps a zero-based wheel index to a one-based month, padded to two digits with
     * DecimalFormat("00"); index 0 gives "01" and index 11 gives "12".
     */
    private String getDateStr1(int currentItem, boolean isScrooll) { //月
        String result;
        DecimalFormat df = new DecimalFormat("00");
        String month_num = df.format(currentItem + 1);

        result = month_num;
        return result;
    }

}
