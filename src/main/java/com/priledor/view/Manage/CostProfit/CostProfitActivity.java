/*
 * Shows a paged, sortable, searchable list of cost-profit records from "/costProfitDetails",
 * filtered by area, month and keyword. onCreate binds the views, builds a five-year month picker,
 * sends the first request and then wires the listeners. Each filter change calls getData, and its
 * reply reaches Handler, which rebuilds the area list and the record list and installs
 * pull-to-refresh and load-more callbacks. Every request is built from the shared fields dataId,
 * dateQuery and sortType plus the search text, and each reply overwrites dateQuery, currentPage
 * and pageCount. Tapping a record opens CostProfitDetailsActivity with that record's dataId and
 * the current dateQuery.
 */
package com.priledor.view.Manage.CostProfit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.DataUtils;
import com.control.diy.RefreshListView;
import com.control.diy.SoftInputUtil;
import com.belrara.model.CostProFitItem;
import com.belrara.model.CostProFitList;
import com.belrara.model.ManageNameItem;
import com.google.gson.GsonBuilder;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.ManageAreaChooseAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostProfitActivity extends Activity {

    private EditText ed_search;
    private ImageView img_clear;
    private TextView btn_desc;
    private TextView tv_month_show;
    private LinearLayout dialog_month;
    private TextView btn_no;
    private TextView btn_cancel;
    private TextView btn_sure;
    private ListView lv_datetime;
    /**
     * One entry per year in the month picker, newest first; each entry holds its MonthItem list
     * with a choose flag per month.
     */
    private List<DateList> dateList;
    private DateTimeAdapter dateTimeAdapter;
    private TextView btn_show_area;
    private LinearLayout ry_dialog;
    private ListView lv_status;
    private TextView btn_blank;
    private List<ManageNameItem> areaList;
    private ManageAreaChooseAdapter areaChooseAdapter;
    private LinearLayout ly_no_data;
    private RefreshListView lv_data;
    private List<CostProFitItem> costList;
    private CostProfitAdapter adapter;
    private LinearLayout loadImgLinear;
    private Drawable d1;
    private Drawable d2;
    /**
     * Fallback keyword used when the search box is empty; nothing in this class assigns it after
     * its declaration.
     */
    private String keyword = "";
    /**
     * Year and month parsed from the server's dateQuery in Handler; they stay 0 until a reply
     * carries a non-empty dateQuery.
     */
    private int yearStr = 0;
    private int monthStr = 0;
    /**
     * Month tapped in the picker, formatted as year-MM; it only becomes dateQuery when the confirm
     * button is pressed.
     */
    private String monthQuery = "";
    /**
     * Area filter sent as "dataId"; 0 until an area row is chosen in lv_status.
     */
    private int dataId = 0;
    /**
     * Paging state from the latest reply; more() uses both to decide which page to ask for next.
     */
    private int currentPage = 1;
    private int pageCount;
    private String dateQuery = "";
    /**
     * Sort order sent to the server: 1 pairs with the d1 arrow and 2 with the d2 arrow on
     * btn_desc.
     */
    private int sortType = 1;
    private RadioButton backButton;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Android needs requestWindowFeature before setContentView; setFeatureInt comes afterwards
        // to load the custom title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_cost_profit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        /**
         * 返回
         */
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView tv_title = (TextView) getWindow().findViewById(R.id.top_title);
        tv_title.setText("成本利润统计");
        // 排序按钮的 向上、向下箭头
        d1 = getResources().getDrawable(R.mipmap.rise);
        // setCompoundDrawables draws with the drawable's own bounds, so these bounds must be set
        // or the arrows take up no space.
        d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
        d2 = getResources().getDrawable(R.mipmap.drop);
        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
        // initUI must run first because initDateTime uses lv_datetime and getData uses
        // loadImgLinear and ed_search. initClick runs after getData, so the text watcher is not
        // yet attached when the first request goes out.
        initUI();
        initDateTime();
        getData();
        initClick();
    }

    /**
     * Builds five DateList entries, counting down from the current year. Only the current year
     * stops at the current month; for example, in month 3 it holds months 1 to 3, while earlier
     * years hold all 12 months.
     */
    private void initDateTime() {
        dateList = new ArrayList<>();
        dateTimeAdapter = new DateTimeAdapter(this, dateList);
        new GsonBuilder().disableHtmlEscaping().create();
        int year = DataUtils.getYear();
        for (int i = 0; i < 5; i++) {
            DateList date = new DateList();
            date.setYear(year);
            date.setMonthItem(getFMonth(year));
            dateList.add(date);
            year--;
        }
        lv_datetime.setAdapter(dateTimeAdapter);
        dateTimeAdapter.notifyDataSetChanged();
        // A tap on a month unmarks every other month in every year and marks the tapped one. It
        // also records the choice in monthQuery so the confirm button can apply it.
        dateTimeAdapter.setoperDateClick(new DateTimeAdapter.operDateClick() {
            @Override
            public void ChooseDate(View view, int month, int year) {
                for (int i = 0; i < dateList.size(); i++) {
                    if (dateList.get(i).getYear() == year) {
                        for (int j = 0; j < dateList.get(i).getMonthItem().size(); j++) {
                            // month runs from 1 to 12. Exactly one month across all years ends up
                            // chosen.
                            if (dateList.get(i).getMonthItem().get(j).getMonth() == month) {
                                dateList.get(i).getMonthItem().get(j).setChoose(true);
                                // Zero-padding keeps the value in year-MM form; for month 7 it
                                // builds year-07, which Handler later cuts apart with substring(0,
                                // 4) and substring(5, 7).
                                if (month < 10) {
                                    monthQuery = year + "-0" + month;
                                } else {
                                    monthQuery = year + "-" + month;
                                }
                            } else {
                                dateList.get(i).getMonthItem().get(j).setChoose(false);
                            }
                        }
                    } else {
                        for (int j = 0; j < dateList.get(i).getMonthItem().size(); j++) {
                            dateList.get(i).getMonthItem().get(j).setChoose(false);
                        }
                    }

                    dateTimeAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * Lists years from the current year down to 2011. The current year gets getCurrentMonth's
     * shorter month list and every other year gets all twelve months as "N月=year" strings.
     */
    private List<DateModel> getDateTime() {
        List<DateModel> ll = new ArrayList<DateModel>();
        /**
         * 年份，从今年开始
         */
        int year = DataUtils.getYear();
        while (year > 2010) {
            if (year == DataUtils.getYear()) {
                ll.add(new DateModel(year + "年", getCurrentMonth(year)));
            } else {
                ll.add(new DateModel(year + "年", getMonth(year)));
            }

            year--;
        }
        return ll;

    }

    private List<String> getCurrentMonth(int year) {
        List<String> monthList = new ArrayList<String>();
        /**
         * 月份，默认今年
         */
        int month = 1;
        // The test is strictly less than the current month, so in month 3 the list holds only 1
        // and 2, and in month 1 it is empty.
        while (month < DataUtils.getMonth()) {
            monthList.add((month++ ) + "月=" + year);
        }
        return monthList;
    }

    private List<MonthItem> getFMonth(int year) {
        List<MonthItem> monthList = new ArrayList<>();
        if (year == DataUtils.getYear()) {
            // Here the bound is the current month plus one, so the current month is included,
            // unlike in getCurrentMonth.
            for (int i = 1; i < DataUtils.getMonth() + 1; i++) {
                MonthItem monthItem = new MonthItem();
                monthItem.setYear(year);
                monthItem.setMonth(i);
                monthList.add(monthItem);
            }
        } else {
            int month = 1;
            while (month < 13) {
                MonthItem monthItem = new MonthItem();
                monthItem.setYear(year);
                monthItem.setMonth(month++);
                monthList.add(monthItem);
            }

        }
        return monthList;
    }

    private List<String> getMonth(int year) {
        List<String> monthList = new ArrayList<String>();
        /**
         * 月份
         */
        int month = 1;
        while (month < 13) {
            monthList.add((month++ ) + "月=" + year);
        }
        return monthList;
    }

    /**
     * Sends the first-page query with every current filter and shows the loading view; Handler
     * hides the loading view when the reply arrives. The typed text takes priority over the
     * keyword field.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(20));
        params.put("dataId", "" + dataId);
        params.put("dateQuery", dateQuery);
        params.put("sortType", "" + sortType);
        // The first load asks for page "0", while the pull-to-refresh callback in Handler asks for
        // page "1".
        params.put("currentPage", "0");
        if (ed_search.length() > 0) {
            params.put("keyword", "" + ed_search.getText());
        } else {
            params.put("keyword", "" + keyword);
        }
        new AsyncHttpHelper<CostProFitList>(CostProfitActivity.this, Handler, "/costProfitDetails", CostProFitList.class, params).doGet();
    }

    private void initClick() {
        //升序降序按钮
        btn_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two sort orders, swaps the arrow icon to match, and reloads
                // from the first page.
                if (sortType == 1) {
                    sortType = 2;
                    btn_desc.setCompoundDrawables(null, null, d2, null);
                } else {
                    sortType = 1;
                    btn_desc.setCompoundDrawables(null, null, d1, null);
                }
                getData();
            }
        });
        /**
         * EditText输入监听事件
         */
        ed_search.addTextChangedListener(mTextWatcher);
        /**
         * 搜索框的 清除按钮监听事件
         */
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setText("");
                img_clear.setVisibility(View.GONE);
            }
        });
        tv_month_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the picker opens, it re-marks the month matching yearStr/monthStr, i.e.
                // the month of the last reply. Any month tapped earlier but never confirmed is
                // shown unmarked again, although monthQuery still holds it.
                SoftInputUtil.hideSoftInput(CostProfitActivity.this, tv_month_show);
                //打开月份选择界面
                for (int i = 0; i < dateList.size(); i++) {
                    if (dateList.get(i).getYear() == yearStr) {
                        for (int j = 0; j < dateList.get(i).getMonthItem().size(); j++) {
                            if (dateList.get(i).getMonthItem().get(j).getMonth() == monthStr) {
                                dateList.get(i).getMonthItem().get(j).setChoose(true);
                            } else {
                                dateList.get(i).getMonthItem().get(j).setChoose(false);
                            }

                        }
                    } else {
                        for (int j = 0; j < dateList.get(i).getMonthItem().size(); j++) {
                            dateList.get(i).getMonthItem().get(j).setChoose(false);
                        }
                    }

                    dateTimeAdapter.notifyDataSetChanged();
                }


                dialog_month.setVisibility(View.VISIBLE);
                lv_datetime.setVisibility(View.VISIBLE);

            }
        });
        // Both buttons only hide the picker; dateQuery and the loaded data stay unchanged.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_month.setVisibility(View.GONE);
                lv_datetime.setVisibility(View.GONE);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_month.setVisibility(View.GONE);
                lv_datetime.setVisibility(View.GONE);
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog_month.setVisibility(View.GONE);
                lv_datetime.setVisibility(View.GONE);
                // Copies the tapped month into the query and reloads. If no month has been tapped
                // since the activity started, monthQuery is still empty, so an empty dateQuery is
                // sent.
                dateQuery = monthQuery;

                getData();
            }
        });
        btn_show_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftInputUtil.hideSoftInput(CostProfitActivity.this, btn_show_area);
                ry_dialog.setVisibility(View.VISIBLE);
                lv_status.setVisibility(View.VISIBLE);
            }
        });
        btn_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ry_dialog.setVisibility(View.GONE);
                lv_status.setVisibility(View.GONE);
            }
        });
        lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i of lv_status maps directly to areaList index i; the chosen area's dataId
                // becomes the filter for all later requests.
                btn_show_area.setText(areaList.get(i).getName());
                dataId = areaList.get(i).getDataId();
                ry_dialog.setVisibility(View.GONE);
                lv_status.setVisibility(View.GONE);

                getData();
            }
        });
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is skipped, and later positions are shifted by one. Position 1 opens
                // costList.get(0).
                if (i != 0) {
                    Intent cost = new Intent();
                    cost.setClass(CostProfitActivity.this, CostProfitDetailsActivity.class);
                    cost.putExtra("dataId", costList.get(i - 1).getDataId());
                    cost.putExtra("dateQuery", dateQuery);
                    startActivity(cost);
                }
            }
        });

    }

    /**
     * Besides toggling the clear icon, it triggers a full reload after each change to the search
     * text.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private int n = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            n = s.length();
            // Moves the cursor to the end of the text after each change.
            ed_search.setSelection(n);
            if (n > 0) {
                img_clear.setVisibility(View.VISIBLE);
            } else {
                img_clear.setVisibility(View.GONE);
            }

            getData();
        }
    };
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    };

    /**
     * Only looks up views and creates the empty area and cost lists and their adapters. The
     * adapters are attached to their ListViews later, in Handler, once data arrives.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        ed_search = (EditText) findViewById(R.id.ed_search);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        btn_desc = (TextView) findViewById(R.id.btn_desc);
        tv_month_show = (TextView) findViewById(R.id.tv_month_show);
        dialog_month = (LinearLayout) findViewById(R.id.dialog_month);
        btn_no = (TextView) findViewById(R.id.btn_no);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        lv_datetime = (ListView) findViewById(R.id.lv_datetime);

        btn_show_area = (TextView) findViewById(R.id.btn_show_area);
        ry_dialog = (LinearLayout) findViewById(R.id.ry_dialog);
        lv_status = (ListView) findViewById(R.id.lv_status);
        btn_blank = (TextView) findViewById(R.id.btn_blank);
        areaList = new ArrayList<>();
        areaChooseAdapter = new ManageAreaChooseAdapter(this, areaList);

        ly_no_data = (LinearLayout) findViewById(R.id.ly_no_data);
        lv_data = (RefreshListView) findViewById(R.id.lv_data);
        costList = new ArrayList<>();
        adapter = new CostProfitAdapter(this, costList);
    }

    /**
     * Handles the reply to getData. A missing "result" means an error, which goes to alarmError.
     * Otherwise it stores the paging state and the server's dateQuery, replaces both lists, and
     * reinstalls the refresh listener.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            CostProFitList costProFitList = (CostProFitList) bundle.getSerializable("result");
            if (costProFitList == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgString = bundle.getString("msg");
                alarmError(errorNum, msgString);
            } else {
                currentPage = costProFitList.getCurrentPage();
                pageCount = costProFitList.getPageCount();
                tv_month_show.setText(costProFitList.getDateShow());
                // The server's dateQuery replaces the local one, so a request sent with an empty
                // dateQuery ends up with whatever month the server reports.
                dateQuery = costProFitList.getDateQuery();
                if (!TextUtils.isEmpty(dateQuery)) {
                    // Expects year-MM: characters 0 to 3 are the year and characters 5 and 6 are
                    // the month after the dash.
                    yearStr = Integer.parseInt(dateQuery.substring(0, 4));
                    monthStr = Integer.parseInt(dateQuery.substring(5, 7));
                }

                //填充地区列表数据
                if (areaList != null) {
                    // The area list is cleared and redrawn on every reply. An empty area list in
                    // the reply leaves the dropdown empty.
                    areaList.clear();
                    areaChooseAdapter.notifyDataSetChanged();
                }
                if (costProFitList.getAreaList() != null && costProFitList.getAreaList().size() > 0) {
                    areaList.addAll(costProFitList.getAreaList());
                    lv_status.setAdapter(areaChooseAdapter);
                    areaChooseAdapter.notifyDataSetChanged();
                }
                //填充本月份数据
                if (costList != null) {
                    costList.clear();
                }
                // With no records, the empty-state layout replaces the list; otherwise the adapter
                // is reattached and redrawn.
                if (costProFitList.getCostList() != null && costProFitList.getCostList().size() > 0) {
                    ly_no_data.setVisibility(View.GONE);
                    lv_data.setVisibility(View.VISIBLE);
                    costList.addAll(costProFitList.getCostList());
                    lv_data.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    ly_no_data.setVisibility(View.VISIBLE);
                    lv_data.setVisibility(View.GONE);
                }
                // Set again on every successful reply. The callbacks read dataId, dateQuery,
                // sortType and the search box when they run, so they always use the latest
                // filters.
                lv_data.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                    @Override
                    public Object refreshing() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("pageSize", String.valueOf(20));
                        params.put("dataId", "" + dataId);
                        params.put("dateQuery", dateQuery);
                        params.put("sortType", "" + sortType);
                        params.put("currentPage", "1");
                        if (ed_search.length() > 0) {
                            params.put("keyword", "" + ed_search.getText());
                        } else {
                            params.put("keyword", "" + keyword);
                        }
                        // Synchronous call whose body string is handed to refreshed. The literal
                        // "login" is handled separately below, before returning.
                        String res = HttpHelper.getInstance().doPost("/costProfitDetails", params);

                        if ("login".equals(res)) {
                            // Looper.prepare lets a Handler's message be delivered on this thread.
                            // Looper.loop then blocks here while LoginHandler processes the
                            // message, so the return below is only reached once that loop quits.
                            Looper.prepare();
                            LoginHandler loginHandler = new LoginHandler();
                            LoginHandler.activity = CostProfitActivity.this;
                            Message msg = loginHandler.obtainMessage();
                            msg.sendToTarget();
                            Looper.loop();
                        }

                        return res;
                    }

                    @Override
                    public void refreshed(Object result) {
                        // Only code "000000" counts as success; any other code is shown through
                        // DialogUtil. On success, the list is replaced only when the page holds
                        // records, so an empty page keeps the old rows.
                        String res = (String) result;
                        CostProFitList costProFitList = new JsonDataParser<CostProFitList>().parse(res, CostProFitList.class);
                        if (costProFitList == null) return;

                        if (!"000000".equals(costProFitList.getCode())) {
                            DialogUtil.showDialog(CostProfitActivity.this, costProFitList, false);
                        } else {
                            List<CostProFitItem> cost = costProFitList.getCostList();
                            if (cost != null && cost.size() > 0) {
                                currentPage = costProFitList.getCurrentPage();
                                costList.clear();
                                costList.addAll(cost);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void more() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("pageSize", String.valueOf(20));
                        params.put("dataId", "" + dataId);
                        params.put("dateQuery", dateQuery);
                        params.put("sortType", "" + sortType);
                        // Once the last page is loaded, the request goes one past it. For example,
                        // with pageCount 3 and currentPage 3 it asks for page 4; with currentPage
                        // 1 it asks for page 2.
                        if (currentPage >= pageCount) {
                            params.put("currentPage", "" + (pageCount + 1));
                        } else {
                            params.put("currentPage", "" + (currentPage + 1));
                        }
                        if (ed_search.length() > 0) {
                            params.put("keyword", "" + ed_search.getText());
                        } else {
                            params.put("keyword", "" + keyword);
                        }
                        // The reply goes to moreHandler, which appends rows instead of replacing
                        // them.
                        new AsyncHttpHelper<CostProFitList>(CostProfitActivity.this, moreHandler, "/costProfitDetails", CostProFitList.class, params).doGet();
                    }
                });
            }
        }

    };
    /**
     * Handles load-more replies. Rows are appended to costList, and finishFootView runs in both
     * the error and success branches so the footer's loading state always ends.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            CostProFitList costProFitList = (CostProFitList) bundle.getSerializable("result");
            if (costProFitList == null) {
                // The server's errorNum is passed on, so 4 offers a fresh login; alarmError shows
                // nothing for values other than 3 and 4.
                int errorCode = bundle.getInt("errorNum");
                String msgString = bundle.getString("msg");
                alarmError(errorCode, msgString);
                lv_data.finishFootView();
            } else {
                // currentPage is updated even when the page comes back empty, so the next more()
                // call keeps moving forward.
                currentPage = costProFitList.getCurrentPage();
                List<CostProFitItem> cost = costProFitList.getCostList();
                if (cost != null && cost.size() > 0) {
                    costList.addAll(cost);
                    adapter.notifyDataSetChanged();
                }
                lv_data.finishFootView();
            }
        }
    };

    /**
     * 通用dialog
     *
     * @param state
     * @param message
     */
    public void alarmError(int state, String message) {
        // State 3 shows a plain dialog with a blank title that only closes. State 4 shows a dialog
        // whose confirm button also opens LoginActivity; the current activity stays open
        // underneath.
        if (state == 3) {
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
        if (state == 4) {//重新登录
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            // Unlike the state 3 dialog, no title is set here.
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent login = new Intent(CostProfitActivity.this, LoginActivity.class);
                    startActivity(login);
                }
            });
            selfOnlyDialog.show();
        }

    }

    @Override
    protected void onResume() {
        // Does nothing beyond the superclass, so returning to this screen does not reload the
        // data.
        super.onResume();
    }

}
