/*
 * Shows a ranked list of service-standard items filtered by year, month, a type, a department/area
 * choice and a chosen standard, and reloads it whenever any filter changes. getData sends the five
 * filter fields (dateQuery, type, dataId, month1, normalId) to "/normalListHome" with the Handler.
 * The Handler expects a ServiceList under "result", or "errorNum" and "msg". On success it copies
 * the echoed filters back into those fields and labels, refills the rank list and rebuilds both
 * bottom popups from the returned option lists. Year and month come from wheel dialogs, and the
 * standard comes back from ChooseNormalActivity. Tapping a row opens NormalDetailActivity with the
 * current filters.
 */
package com.priledor.view.Manage.ServiceAnalysis.Normal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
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
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalMainActivity extends Activity {
    private RadioButton backButton;//返回按钮
    private RelativeLayout main_ry;//popbackground
    private TextView btn_year_show, btn_month_show, btn_type_show, btn_area_show, tv_normal_name;

    private PopupWindow popWindow1, popWindow2;
    private ListView4ScrollView popListView1, popListView2;
    private SimpleAdapter popAdapter1, popAdapter2;
    private Button confirmButton1, confirmButton2, cancelButton1, cancelButton2;//取消确定

    /**
     * Replaced on every successful response; the popup item listeners index into them by position,
     * which lines up because list1 and list2 are built from them in the same order.
     */
    private List<RankItem> typeList, deptTypeList;
    private ListView list_rank;
    private NormalItemAdapter normalItemAdapter;
    private LinearLayout loadImgLinear;//水波纹
    /**
     * The same instance is given to normalItemAdapter in initUI, so the Handler must clear and
     * refill it in place rather than assign a new list, or the adapter would keep showing old
     * rows.
     */
    private List<ZGItem> dataList;

    /**
     * Matched in onActivityResult to recognise the return from ChooseNormalActivity.
     */
    private int RequestCode1 = 666;//选择常规标准类型
    /**
     * Filter state sent by getData. The first request goes out with these initial values, and each
     * response then overwrites dateQuery, month1, type and normalId with what the server returns.
     */
    private String dateQuery = "";
    private long type = 0, dataId = 0, normalId = 0;
    private String month1 = "";


    /**
     * Inflated once in setPopUI and reused; only the PopupWindow objects wrapping them are
     * recreated on each response.
     */
    private View popView1 = null, popView2 = null;
    /**
     * Captured once in onCreate and used to size the popups, full width and at most half the
     * screen height.
     */
    private int screenWidth, screenHeight;//设置屏幕宽高（高度左右用）
    /**
     * Created while the activity is built, so it runs on that thread and may touch views directly.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            // A null result selects the error branch below.
            ServiceList entityDTO = (ServiceList) bundle.getSerializable("result");//返回数据解析
            if (entityDTO != null) {//返回数据
                // The label keeps the 年 suffix but the query value drops it, e.g. "2024年" becomes
                // dateQuery "2024" for the next request.
                dateQuery = entityDTO.getYear().replace("年", "");
                btn_year_show.setText(entityDTO.getYear());
                // An empty month clears the month filter and restores the prompt; otherwise e.g.
                // "5" is kept as month1 and shown as "5月".
                if (TextUtils.isEmpty(entityDTO.getMonth())) {
                    month1 = "";
                    btn_month_show.setText("选择月份");
                } else {
                    month1 = entityDTO.getMonth();
                    btn_month_show.setText(entityDTO.getMonth() + "月");
                }

                type = entityDTO.getType();
                normalId = entityDTO.getNormalId();
                // A normalId of 0 is treated as no standard chosen, so the prompt text is shown
                // instead of a name.
                if (entityDTO.getNormalId() == 0) {
                    tv_normal_name.setText("选择标准类型");
                } else {
                    tv_normal_name.setText(entityDTO.getNormalName());
                }
                // Cleared before refilling so rows from earlier requests do not accumulate.
                if (dataList != null) {
                    dataList.clear();
                }
                // With no rows the list is hidden rather than shown empty.
                if (entityDTO.getDataList() != null && entityDTO.getDataList().size() > 0) {
                    list_rank.setVisibility(View.VISIBLE);
                    dataList.addAll(entityDTO.getDataList());
                    list_rank.setAdapter(normalItemAdapter);
                    normalItemAdapter.notifyDataSetChanged();
                } else {
                    list_rank.setVisibility(View.GONE);
                }


                // One map per option under key "view1", which the SimpleAdapter below binds to
                // R.id.tv_view in pop_list_item.
                typeList = entityDTO.getTypeList();
                List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
                if (typeList != null) {
                    for (int i = 0; i < typeList.size(); i++) {
                        RankItem item = typeList.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("view1", item.getName());
                        list1.add(map);
                    }

                }
                // More than three options caps the popup at half the screen, e.g. 960 px on a 1920
                // px screen; three or fewer wrap their content. A new PopupWindow replaces the old
                // one each time, so setPop1 always shows the latest.
                if (typeList != null && typeList.size() > 3) {
                    popWindow1 = new PopupWindow(popView1, screenWidth, screenHeight / 2);// popview 高度设置屏幕高度的一半
                } else {
                    popWindow1 = new PopupWindow(popView1, screenWidth, LayoutParams.WRAP_CONTENT);// 根据内容自适应
                }
                popAdapter1 = new SimpleAdapter(NormalMainActivity.this, list1, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {
                };
                popListView1.setAdapter(popAdapter1);
                popListView1.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // The chosen option's dataId becomes the type filter, and the request
                        // below reloads with it.
                        type = typeList.get(position).getDataId();
                        btn_type_show.setText(typeList.get(position).getName());
                        getData();
                        popWindow1.dismiss();
                        // Restored explicitly here as well as in the dismiss listener set by
                        // setPop1, undoing the 0.3 dim.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                deptTypeList = entityDTO.getDeptTypeList();
                List<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
                if (deptTypeList != null) {
                    for (int i = 0; i < deptTypeList.size(); i++) {
                        RankItem item = deptTypeList.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("view1", item.getName());
                        list2.add(map);
                    }
                }
                if (deptTypeList != null && deptTypeList.size() > 3) {
                    popWindow2 = new PopupWindow(popView2, screenWidth, screenHeight / 2);// popview 高度设置屏幕高度的一半
                } else {
                    popWindow2 = new PopupWindow(popView2, screenWidth, LayoutParams.WRAP_CONTENT);// 根据内容自适应
                }
                popAdapter2 = new SimpleAdapter(NormalMainActivity.this, list2, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {

                };
                popListView2.setAdapter(popAdapter2);
                popListView2.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // The department option fills dataId, not type; both go to the server on
                        // the next getData.
                        dataId = deptTypeList.get(position).getDataId();
                        btn_area_show.setText(deptTypeList.get(position).getName());
                        getData();
                        popWindow2.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
            } else {
                // Only errorNum 3 and 4 produce a dialog in alarmError; any other value shows
                // nothing, though the loading view was already hidden above.
                int errorNum = bundle.getInt("errorNum");
                String msg1 = bundle.getString("msg");
                alarmError(errorNum, msg1);
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and its layout is supplied by
        // setFeatureInt after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.service_normal);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        // The back button and title live in the custom title layout, so they are found through the
        // window rather than the content view.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleView = (TextView) getWindow().findViewById(R.id.top_title);
        titleView.setText("常违反服务标准排名");
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // initUI must run first: getData shows loadImgLinear and initClick sets listeners on views
        // that initUI looks up.
        initUI();
        getData();
        initClick();
    }

    /**
     * Shows the loading view, which the Handler hides when any response arrives. Each value is
     * turned into text by string concatenation, e.g. type 7 becomes "7", and a new helper is made
     * per call.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", "" + dateQuery);
        params.put("type", "" + type);
        params.put("dataId", "" + dataId);
        params.put("month", "" + month1);
        params.put("normalId", "" + normalId);
        AsyncHttpHelper<ServiceList> httpHelper = new AsyncHttpHelper<ServiceList>(NormalMainActivity.this, Handler, "/normalListHome", ServiceList.class, params);
        httpHelper.doGet();
    }

    private void initClick() {

        tv_normal_name.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NormalMainActivity.this, ChooseNormalActivity.class);
                startActivityForResult(intent, RequestCode1);
            }
        });
        // Passes the current filters plus the tapped row's own dataId under "normalId", so the
        // detail screen gets the row's id, not the normalId filter field. The month goes under the
        // key "month1".
        list_rank.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(NormalMainActivity.this, NormalDetailActivity.class);
                intent.putExtra("dateQuery", dateQuery);
                intent.putExtra("type", type);
                intent.putExtra("dataId", dataId);
                intent.putExtra("month1", month1);
                intent.putExtra("normalId", dataList.get(arg2).getDataId());
                startActivity(intent);
            }
        });
        btn_year_show.setOnClickListener(new android.view.View.OnClickListener() {


            @Override
            public void onClick(View view) {
                showDateTimePicker();
            }
        });
        btn_month_show.setOnClickListener(new android.view.View.OnClickListener() {


            @Override
            public void onClick(View view) {
                showMonthPicker();
            }
        });
        btn_type_show.setOnClickListener(new android.view.View.OnClickListener() {


            @Override
            public void onClick(View view) {
                setPop1();
            }
        });
        btn_area_show.setOnClickListener(new android.view.View.OnClickListener() {


            @Override
            public void onClick(View view) {
                setPop2();
            }
        });

    }

    /**
     * Lists and the rank adapter are created before any response so the Handler can clear and fill
     * dataList; setPopUI then prepares the popup views.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        btn_year_show = (TextView) findViewById(R.id.btn_year_show);
        btn_month_show = (TextView) findViewById(R.id.btn_month_show);
        btn_type_show = (TextView) findViewById(R.id.btn_type_show);
        btn_area_show = (TextView) findViewById(R.id.btn_area_show);
        tv_normal_name = (TextView) findViewById(R.id.tv_normal_name);
        list_rank = (ListView) findViewById(R.id.list_rank);
        typeList = new ArrayList<RankItem>();
        deptTypeList = new ArrayList<RankItem>();
        dataList = new ArrayList<ZGItem>();
        normalItemAdapter = new NormalItemAdapter(NormalMainActivity.this, dataList);
        setPopUI();

    }

    /**
     * 返回按钮
     */
    private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {

        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Only a non-null returned intent with this request code updates normalId (0 if the extra is
     * absent) and reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode1) {
            if (data != null) {
                normalId = data.getLongExtra("normalId", 0);
                getData();
            }
        }
    }

    /**
     * Inflates two separate copies of the same popup layout so each popup has its own list and
     * buttons. Confirm and cancel both only close the popup and restore full opacity; a selection
     * is applied only by tapping a list item.
     */
    private void setPopUI() {
        popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
        confirmButton1 = (Button) popView1.findViewById(R.id.v);
        confirmButton1.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // 取消
        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        popView2 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
        confirmButton2 = (Button) popView2.findViewById(R.id.v);
        confirmButton2.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // 取消
        cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
        cancelButton2.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * popwindow显示出来设施
     */
    private void setPop1() {
        // No popup exists until the first successful response builds one, so tapping the type
        // label before that does nothing.
        if (popWindow1 == null) return;

        popWindow1.setFocusable(true);//用以屏蔽底部按钮点击事件
        // A non-null background, together with focus, lets the popup close on an outside touch or
        // the back key.
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 30% opacity while the popup is open; the dismiss listener below
        // restores 1.0 however the popup closes.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);

        popWindow1.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * popwindow显示出来设施
     */
    private void setPop2() {
        // Same as setPop1, for the department/area popup built from deptTypeList.
        if (popWindow2 == null) return;

        popWindow2.setFocusable(true);//用以屏蔽底部按钮点击事件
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

    @Override
    protected void onResume() {

        super.onResume();


    }

    /**
     * errorNum 3 shows the message with a single OK button that only closes it; errorNum 4 shows
     * it and opens LoginActivity after OK, leaving this activity on the stack.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(NormalMainActivity.this);
            // A single space, so the dialog title area is not filled with default text.
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(NormalMainActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(NormalMainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * The wheel covers 1920 to 2100, 181 entries; wheel index = year - START_YEAR, e.g. 2024 is
     * index 104.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    private Dialog dialog;

    // 日期-时间选择器
    private void showDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // The shared dialog field is replaced by each picker call, so dismiss in the listeners
        // acts on the dialog most recently shown.
        dialog = new Dialog(NormalMainActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout_nian, null);

        final TextView dateDiscription = (TextView) view
                .findViewById(R.id.dateDiscription);

        //  年
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        // 循环滚动
        wv_year.setCyclic(true);
        wv_year.setLabel("年");// 添加文字
        // Opens on the current calendar year, not on the year already selected in dateQuery.
        wv_year.setCurrentItem(year - START_YEAR);

        // 此监听器创建后未注册到滚轮上
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = START_YEAR;

                getDateStr(wv_year.getCurrentItem(), true);
            }
        };
        wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.cDate_font_size);// 选中字体大小
        wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.nDate_font_size);// 选中字体下一个字体大小
        wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);// 选中字体上一个字体大小
        wv_year.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);// 字体label大小

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);


        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the wheel index back into a year, e.g. index 104 gives "2024", which
                // becomes both label and query value.
                String time = getDateStr(wv_year.getCurrentItem(), false);
                dateDiscription.setText("选择年份");
                btn_year_show.setText(time + "年");
                // The query year is stored without the 年 suffix, as the response handler stores it.
                dateQuery = time;
                getData();
                dialog.dismiss();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Window attributes are applied after show so the dialog sits at the bottom at full screen
        // width with no decor padding.
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Returns num + START_YEAR as plain text; only num affects the result.
     */
    private String getDateStr(int num, boolean isInit) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        // 注意是 START_YEAR 而不是START_YEAR+1 因为wv_year.setCurrentItem()里顺序是从0开始的
        return String.valueOf(num + START_YEAR);
    }

    //月
    private void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based (0 to 11), which matches the wheel index for months 1 to
        // 12, so the wheel opens on the current month.
        int month = calendar.get(Calendar.MONTH);

        final String[] dateStringsLong = new String[]{"1", "3", "5", "7", "8", "10", "12"};

        final String[] dateStringsShort = new String[]{"4", "6", "9", "11"};

        List<String> datesLong = Arrays.asList(dateStringsLong);
        List<String> datesShort = Arrays.asList(dateStringsShort);

        dialog = new Dialog(NormalMainActivity.this);
        // The month dialog has no cancel button wired; touching outside closes it without changing
        // month1.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout_month, null);

        final TextView dateDiscription = (TextView) view
                .findViewById(R.id.dateDiscription);
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        // 循环滚动
        wv_month.setCyclic(true);
        wv_month.setLabel("月");// 添加文字
        wv_month.setCurrentItem(month);

        final String mouth_NUM = getDateStr1(wv_month.getCurrentItem(), false);
        dateDiscription.setText("请选择月份");

        // Registered below; on each change it only resets the description to the prompt text.
        final OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                String mouth_NUM = getDateStr(wv_month.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };


        wv_month.addChangingListener(wheelListener_month);
        wv_month.CURRENT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.cDate_font_size);// 选中字体大小
        wv_month.NEXT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.nDate_font_size);// 选中字体下一个字体大小
        wv_month.LAST_TEXT_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);// 选中字体上一个字体大小
        wv_month.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);// 字体label大小

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formats the index as two digits, e.g. index 2 gives "03", stored in month1 and
                // shown as "03月" until the next response relabels it.
                String mouth_NUM_1 = getDateStr1(wv_month.getCurrentItem(), false);
                dateDiscription.setText("请选择月份");
                btn_month_show.setText(mouth_NUM_1 + "月");
                dialog.dismiss();
                month1 = mouth_NUM_1;
                getData();

            }
        });

        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Maps a zero-based month index to a two-digit month, 0 to "01" and 11 to "12".
     */
    private String getDateStr1(int num, boolean isInit) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(num + 1);
    }

}
