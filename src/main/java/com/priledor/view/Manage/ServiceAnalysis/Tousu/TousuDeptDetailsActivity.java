/*
 * Shows one department's complaint items for a chosen year and month in a paged pull-to-refresh
 * list. onCreate reads the department id, year and month from the intent extras, and getData sends
 * an async request whose reply TSHandler renders; that reply also resets the year, month and page
 * state from the server and installs the refresh listener. Pull-to-refresh fetches page 1 again
 * with a blocking HttpHelper call, while load-more asks for the next page through TSmoreHandler,
 * which appends rows. The year and month wheel pickers change dateQuery or month1 and call getData
 * again, so every reload reads these shared fields.
 */
package com.priledor.view.Manage.ServiceAnalysis.Tousu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.RefreshListView;
import com.belrara.model.LiveTSItem;
import com.belrara.model.LiveTSList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.XianChang.tousu.LiveTSAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TousuDeptDetailsActivity extends Activity {

    /**
     * Only visible when the current reply has at least one item; ly_no_data is shown instead when
     * it has none.
     */
    private RefreshListView live_list_ts;
    private LiveTSAdapter liveTSAdapter;
    /**
     * Created once in initUI and handed to liveTSAdapter, so every handler edits this same list in
     * place with clear and addAll rather than replacing it.
     */
    private List<LiveTSItem> tousuList;
    private RadioButton backButton;
    private Dialog dialog;
    private TextView btn_month_show;
    /**
     * Year half of the query; every request sends it joined to month1 as dateQuery-month1, e.g.
     * "2024" and "05" give "2024-05".
     */
    private String dateQuery = "";
    private String month1 = "";
    private long deptId = 0;
    /**
     * Never changed in this class, so every request sends "0".
     */
    private int changeType = 0;
    private LinearLayout loadImgLinear;
    private RelativeLayout main_ry;
    private LinearLayout ly_no_data;
    /**
     * Overwritten from each reply, so load-more always asks for the page after the last one the
     * server reported.
     */
    private int currentPage = 1;
    /**
     * Set only by TSHandler, so a pull-to-refresh reply never changes it.
     */
    private int pageCount;
    private TextView tv_deptName;
    private TextView btn_year_show;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity and its callbacks can touch views.
     */
    private Handler TSHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            LiveTSList liveTSList = (LiveTSList) bundle.getSerializable("result");
            // A null result marks a failed request; the bundle then carries errorNum and msg for
            // alarmError.
            if (liveTSList == null) {
                int errorNum = bundle.getInt("errorNum");
                String str = bundle.getString("msg");
                alarmError(errorNum, str);
            } else {
                currentPage = liveTSList.getCurrentPage();
                pageCount = liveTSList.getPageCount();
                tv_deptName.setText(liveTSList.getDeptName());
                // The server's year and month replace the ones requested, so later refresh and
                // load-more requests use whatever period this reply names.
                dateQuery = liveTSList.getYear();
                month1 = liveTSList.getMonth();
                btn_year_show.setText(liveTSList.getYear());
                btn_month_show.setText(liveTSList.getMonth() + "月");
                // Clearing first means a reload after a picker change replaces the old period's
                // rows instead of adding to them.
                if (tousuList != null)
                    tousuList.clear();
                if (liveTSList.getJianchaList() != null && liveTSList.getJianchaList().size() > 0) {
                    live_list_ts.setVisibility(View.VISIBLE);
                    ly_no_data.setVisibility(View.GONE);
                    tousuList.addAll(liveTSList.getJianchaList());
                    live_list_ts.setAdapter(liveTSAdapter);
                    liveTSAdapter.notifyDataSetChanged();
                } else {
                    live_list_ts.setVisibility(View.GONE);
                    ly_no_data.setVisibility(View.VISIBLE);
                }

                // The listener is installed again on every successful first-page reply, so
                // pull-to-refresh and load-more work only after at least one load has succeeded.
                live_list_ts.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                    @Override
                    public Object refreshing() {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("symbol", "1");
                        param.put("currentPage", String.valueOf(1));
                        param.put("pageSize", String.valueOf(20));
                        param.put("deptId", deptId+"");
                        param.put("dateQuery", dateQuery+ "-" + month1);
                        param.put("changeType", changeType+"");
                        String result = HttpHelper.getInstance().doPost("/touSuXiangMuDetails", param);
                        // A "login" reply starts the login flow through LoginHandler.
                        // Looper.prepare sets up a looper for the calling thread so the handler
                        // can take the message, and Looper.loop blocks that thread until the
                        // looper quits.
                        if ("login".equals(result)) {
                            Looper.prepare();
                            Handler loginHandler = new LoginHandler();
                            LoginHandler.activity = TousuDeptDetailsActivity.this;
                            loginHandler.obtainMessage().sendToTarget();
                            Looper.loop();
                        }
                        return result;
                    }

                    @Override
                    public void refreshed(Object obj) {
                        String result = (String) obj;
                        JsonDataParser<LiveTSList> jsonDataParser = new JsonDataParser<LiveTSList>();
                        LiveTSList detail = jsonDataParser.parse(result, LiveTSList.class);
                        // An unparsable reply is dropped and the list keeps its current rows.
                        if (detail == null) {
                            return;
                        }
                        // Any code other than "000000" is shown through DialogUtil; on success an
                        // empty item list also leaves the old rows in place.
                        if (!"000000".equals(detail.getCode())) {
                            DialogUtil.showDialog(TousuDeptDetailsActivity.this, detail, false);
                        } else {
                            if (detail.getJianchaList() != null && detail.getJianchaList().size() > 0) {
                                currentPage = detail.getCurrentPage();
                                tousuList.clear();
                                tousuList.addAll(detail.getJianchaList());
                                liveTSAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void more() {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("symbol", "2");
                        // Asks for one past the last page once the end is reached, e.g. pageCount
                        // 3 with currentPage 3 requests page 4; with currentPage 1 it requests
                        // page 2.
                        if (currentPage >= pageCount) {
                            param.put("currentPage", pageCount + 1 + "");
                        } else {
                            param.put("currentPage", currentPage + 1 + "");
                        }
                        param.put("pageSize", String.valueOf(20));
                        param.put("deptId", deptId+"");
                        param.put("dateQuery", dateQuery+ "-" + month1);
                        param.put("changeType", changeType+"");
                        // The reply is delivered to TSmoreHandler, which appends instead of
                        // replacing.
                        new AsyncHttpHelper<LiveTSList>(TousuDeptDetailsActivity.this, TSmoreHandler, "/touSuXiangMuDetails", LiveTSList.class, param).doGet();

                    }
                });
            }
        }
    };

    /**
     * Handles load-more replies: it appends new items to tousuList and leaves earlier pages in
     * place.
     */
    private Handler TSmoreHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            LiveTSList liveTSList = (LiveTSList) bundle.getSerializable("result");
            if (liveTSList == null) {
                int errorNum = bundle.getInt("errorNum");
                String str = bundle.getString("msg");
                alarmError(errorNum, str);
                // finishFootView is called on both the error and success paths so the list
                // footer's loading state always ends.
                live_list_ts.finishFootView();
            } else {
                currentPage = liveTSList.getCurrentPage();
                // An empty page adds nothing, but currentPage still takes the value the server
                // reported.
                if (liveTSList.getJianchaList() != null && liveTSList.getJianchaList().size() > 0) {
                    tousuList.addAll(liveTSList.getJianchaList());
                    liveTSAdapter.notifyDataSetChanged();
                }
                live_list_ts.finishFootView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and setFeatureInt
        // after it, or the title layout is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.service_tousu_rank_details);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_title.setText("投诉");
        // initUI runs before the extras check because getData and the handlers depend on the views
        // and the adapter it creates.
        initUI();
        Bundle bundle = this.getIntent().getExtras();
        // Without extras there is no department or period to query, so the activity closes before
        // any request is sent.
        if (bundle == null) {
            this.finish();
            return;
        }
        deptId = bundle.getLong("deptId");
        dateQuery = bundle.getString("dateQuery");
        month1 = bundle.getString("month");
        getData();
        initClick();
    }

    /**
     * First-page load: it sends no currentPage or symbol, only page size, department, period and
     * changeType. It shows the loading view, which TSHandler hides when the reply arrives.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<String, String>();
        param.put("pageSize", String.valueOf(20));
        param.put("deptId", deptId+"");
        param.put("dateQuery", dateQuery+ "-" + month1);
        param.put("changeType", changeType+"");
        new AsyncHttpHelper<LiveTSList>(this, TSHandler, "/touSuXiangMuDetails", LiveTSList.class, param).doGet();
    }


    private void initClick() {
        btn_year_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker();
            }
        });
        btn_month_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthPicker();
            }
        });
    }


    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        ly_no_data = (LinearLayout) findViewById(R.id.ly_no_data);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        btn_year_show = (TextView) findViewById(R.id.btn_year_show);
        btn_month_show = (TextView) findViewById(R.id.btn_month_show);
        live_list_ts = (RefreshListView) findViewById(R.id.live_list_ts);
        tousuList = new ArrayList<LiveTSItem>();
        liveTSAdapter = new LiveTSAdapter(this, tousuList);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Only errorNum 3 and 4 get a dialog; any other value shows nothing. Value 3 just shows the
     * message, while 4 opens LoginActivity once the user confirms.
     */
    public void alarmError(int errorNum, String str) {
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(str);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(str);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(TousuDeptDetailsActivity.this, LoginActivity.class);
                    TousuDeptDetailsActivity.this.startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * Range of the year wheel; wheel item indexes are counted from START_YEAR, so index 0 is 1920.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    /**
     * 选择年份
     */
    private void showDateTimePicker() {
        // Used only to start the wheel on the current year, e.g. 2024 gives item index 2024 - 1920
        // = 104.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // 获取当前年份

        // Stored in the shared dialog field so the button listeners can dismiss it; opening the
        // month picker replaces this reference.
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View timepickerview = inflater.inflate(R.layout.time_layout_nian, null);
        final TextView dateDiscription = (TextView) timepickerview.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        OnWheelChangedListener wheelListener =new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int currY = START_YEAR;
                getDateStr(wv_year.getCurrentItem(), true);
            }
        };
        wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_year.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
        final Button btn_sure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the wheel index back into a year, e.g. index 104 gives "2024".
                String date = getDateStr(wv_year.getCurrentItem(), false);
                dateDiscription.setText("选择年份");
                btn_year_show.setText(date + "年");
                // dateQuery gets the year followed by the "年" character; the request then sends it
                // with "-" and month1 after it.
                dateQuery = date + "年";
                getData();
                dialog.dismiss();
            }
        });

        final Button btncancel = (Button) timepickerview.findViewById(R.id.btn_datetime_cancel);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(timepickerview);
        dialog.show();

        // The window attributes are changed after show so the picker spans the full width at the
        // bottom of the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Maps a year-wheel index to the year as text by adding START_YEAR; the format and the boolean
     * have no effect on the result.
     */
    private String getDateStr(int month, boolean week) {
        DecimalFormat f = new DecimalFormat("00");
        return String.valueOf(month + START_YEAR);
    }

    /**
     * 选择月份
     */
    private void showMonthPicker() {
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, which matches the month wheel's item index, e.g. May gives
        // 4, the fifth item, shown as 5.
        int month = c.get(Calendar.MONTH); // 获取当前月份

        final String[] days31 = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] days30 = {"4", "6", "9", "11"};
        final List<String> list31 =
                Arrays.asList(days31);
        final List<String> list30 =
                Arrays.asList(days30);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View timepickerview = inflater.inflate(R.layout.time_layout_month, null);
        final TextView dateDiscription = (TextView) timepickerview.findViewById(R.id.dateDiscription);

        final WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);
        // Wheel items are 1 to 12, so the item index is always one less than the month number
        // shown.
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);// 可循环滚动
        wv_month.setLabel("月");// 添加文字
        wv_month.setCurrentItem(month);// 初始化时显示的数据
        getDateStr1(wv_month.getCurrentItem(), false);

        dateDiscription.setText("请选择月份");
        wv_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_month.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        });

        wv_month.CURRENT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_month.NEXT_TEXT_SIZE = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_month.LAST_TEXT_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_month.LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);

        final Button btn_sure = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yields a two-digit month such as "05" for index 4; that text becomes month1 and
                // the request's dateQuery suffix.
                String date = getDateStr1(wv_month.getCurrentItem(), false);
                dateDiscription.setText("请选择月份");
                btn_month_show.setText(date + "月");
                // The dialog is dismissed before getData, so the new request's loading view is not
                // hidden behind it.
                dialog.dismiss();
                month1 = date;
                getData();
            }
        });

        dialog.setContentView(timepickerview);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Converts a zero-based month-wheel index to a two-digit month number, e.g. 0 gives "01" and
     * 11 gives "12"; the boolean is not used.
     */
    private String getDateStr1(int month, boolean week) {
        DecimalFormat f = new DecimalFormat("00");
        return f.format(month + 1);
    }
}
