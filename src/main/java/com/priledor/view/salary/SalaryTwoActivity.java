/*
 * Shows a paged list of salary records for one department and month, lets the user filter it by
 * name, user number, month and department, and opens a detail screen for a tapped record. Every
 * list request goes to "/salaryQry" with the shared query fields realName, u_name, deptId and
 * dateQuery. The first page is handled by handler, which rebuilds the adapter and installs the
 * pull-to-refresh and load-more callbacks; those callbacks then prepend to or append to the same
 * two lists. A department overlay loads areas from "/quyuListQry" or keyword matches from
 * "/deptListQry", and its item clicks only set deptId, which takes effect on the next salary
 * request. The month picker writes dateQuery after checking the picked month against dateNow from
 * the last salary response.
 */
package com.priledor.view.salary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.DeptList;
import com.belrara.model.JianchaList;
import com.belrara.model.M4Adapter;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.SalaryItem;
import com.belrara.model.SalaryList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiafangmanyidu.MYDDeptAdapter;
import com.priledor.view.jiafangmanyidu.MYDDeptSAdapter;
import com.priledor.view.jiafangmanyidu.MYDQuyuAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DateUtil;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so that onClick below serves views registered with this activity
 * directly; init registers btn_search this way.
 */
public class SalaryTwoActivity extends Activity implements OnClickListener {

    /**
     * Loading indicator, shown before each request and hidden at the start of every response
     * handler, whether the response succeeded or failed.
     */
    private LinearLayout loadImgLinear;
    private ImageView del;
    /**
     * ed_keyword is the department search box in the overlay; ed_name and usernum supply realName
     * and u_name when btn_search is pressed.
     */
    private EditText ed_keyword, ed_name, usernum;
    private Button btn, btn_search, btn_yes, btn_no;
    private LinearLayout ly_listview;
    /**
     * listview1 lists areas, listview2 lists the departments of the chosen area, and listview3
     * lists keyword search results. ly_listview wraps the first two and is hidden while search
     * results show.
     */
    private ListView listview1, listview2, listview3;

    private TextView show_title, tv_month, tv_dept_name, show_time, show_deptYuSuan, show_salaryValue, show_allSalary;
    private LinearLayout btn_dept, ly_salary_cout;
    private Dialog dialog;
    private LinearLayout dialog_ly;

    /**
     * Backs quyuAdapter, and the adapter keeps this same list object. Handlers therefore clear and
     * refill it in place rather than replacing it, then call notifyDataSetChanged.
     */
    private List<NameItem> quyuList;
    private MYDQuyuAdapter quyuAdapter;

    /**
     * Departments of the currently chosen area, filled from that area's getDeptList(); it follows
     * the same in-place refill rule as quyuList.
     */
    private List<DeptList> deptList;
    private MYDDeptAdapter deptAdapter;
    private String deptName;

    /**
     * Keyword search results, cleared and refilled in place by DeptHandler3.
     */
    private List<NameItem> searchList;
    private MYDDeptSAdapter searchAdapter;
    private ImageView img_search;


    /**
     * Holds one row map per SalaryItem, with keys view1 to view4, for simpleAdapter. It must stay
     * in the same order and length as salaryList, because a tapped row's position is mapped back
     * into salaryList.
     */
    private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
    private SimpleAdapter simpleAdapter;
    /**
     * Records currently shown. The first page replaces it, refresh inserts at the front, and load
     * more appends at the end. It is null until the first salary response arrives.
     */
    private List<SalaryItem> salaryList = null;
    /**
     * Pull-to-refresh list, bound in onCreate; its adapter and listeners are attached only once
     * the first salary response is handled.
     */
    RefreshListView listView = null;

    private SelfOnlyDialog selfOnlyDialog;
    private RadioButton backButton;

    /**
     * realName, u_name, dateQuery and deptId are sent with every "/salaryQry" request. Empty
     * strings and a deptId of 0 are sent as they are until the user or a response sets them.
     */
    private String realName = "";
    private String dateQuery = "";
    private String u_name = "";
    /**
     * dateNow and dateQuery are overwritten from each first-page response. A picked month
     * therefore lasts only until the next getData response returns its own dateQuery.
     */
    private String dateNow = "";
    private long deptId = 0l;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, such as coming back from
        // SalaryTwoDetails, so the first page is reloaded each time with the current query fields.
        getData();
    }

    //请求所有分区的数据
    private Handler Allhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            loadImgLinear.setVisibility(View.GONE);

            // The async helper delivers either a parsed "result" or, when that is null, errorNum
            // and msg for alarmError. Every handler in this class reads this same contract.
            Bundle bundle = msg.getData();
            NameList obj = (NameList) bundle.getSerializable("result");
            if (obj == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
                return;
            }

            if (quyuList != null) {
                quyuList.clear();
            }
            if (obj.getQuyuList() != null && !obj.getQuyuList().isEmpty()) {
                quyuList.addAll(obj.getQuyuList());
                listview1.setAdapter(quyuAdapter);
                // The first area is marked chosen so that its highlight matches the departments
                // shown in listview2 below.
                quyuList.get(0).setChoose(true);
                quyuAdapter.notifyDataSetChanged();
            } else {
                listview1.setVisibility(View.GONE);
            }

            //默认显示第一个分区下的部门
            if (deptList != null) {
                deptList.clear();
            }
            // Checks both the area list and the first area's departments for null or empty. If any
            // is missing, listview2 goes INVISIBLE and keeps its space, whereas an empty area list
            // hides listview1 with GONE.
            if (obj.getQuyuList() != null && !obj.getQuyuList().isEmpty()
                    && obj.getQuyuList().get(0).getDeptList() != null && !obj.getQuyuList().get(0).getDeptList().isEmpty()) {
                listview2.setVisibility(View.VISIBLE);
                deptList.addAll(obj.getQuyuList().get(0).getDeptList());
                listview2.setAdapter(deptAdapter);
                deptAdapter.notifyDataSetChanged();
            } else {
                listview2.setVisibility(View.INVISIBLE);
            }

            // Resets the search box to its idle state, as the cancel button does: empty text, a
            // centred hint, cursor and search icons hidden, area and department lists shown,
            // search results hidden and the keyboard closed.
            ed_keyword.setText("");
            ed_keyword.setHint("搜索");
            ed_keyword.setCursorVisible(false);
            ed_keyword.setGravity(Gravity.CENTER);
            img_search.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
            ly_listview.setVisibility(View.VISIBLE);
            listview3.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

            // The overlay is shown only after a successful area load. On error the method returned
            // above and the overlay keeps its current visibility.
            dialog_ly.setVisibility(View.VISIBLE);

        }
    };

    /**
     * Handles "/deptListQry" keyword results, which arrive in the same NameList shape; the matches
     * are read from getQuyuList.
     */
    private Handler DeptHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            loadImgLinear.setVisibility(View.GONE);

            Bundle bundle = msg.getData();
            NameList obj = (NameList) bundle.getSerializable("result");
            if (obj == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");

                alarmError(errorNum, message);
                return;
            }

            if (searchList != null) {
                searchList.clear();
            }
            // With matches, the search results replace the area and department lists. With none,
            // listview3 is hidden and ly_listview keeps whatever visibility it had.
            if (obj.getQuyuList() != null && !obj.getQuyuList().isEmpty()) {

                listview3.setVisibility(View.VISIBLE);
                ly_listview.setVisibility(View.GONE);

                searchList.addAll(obj.getQuyuList());
                listview3.setAdapter(searchAdapter);
                searchAdapter.notifyDataSetChanged();
            } else {
                listview3.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Handles the first page from getData. It fills the header and summary views, rebuilds the row
     * list and adapter, and installs the item-click, refresh and load-more callbacks that work on
     * the lists built here.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            loadImgLinear.setVisibility(View.GONE);

            Bundle bundle = msg.getData();

            SalaryList obj = (SalaryList) bundle.getSerializable("result");

            if (obj == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");

                alarmError(errorNum, message);
                return;
            }

            // deptId is taken from the response, so refresh, load more and later getData calls
            // send the department this page belongs to.
            deptId = Long.valueOf(obj.getDeptId());

            tv_dept_name.setText(obj.getDeptName());
            tv_month.setText(obj.getDateQuery());
            dateQuery = obj.getDateQuery();
            dateNow = obj.getDateNow();

            show_title.setText(obj.getDeptName());
            show_time.setText(obj.getDateShow());
            show_deptYuSuan.setText("预算：" + obj.getDeptYuSuan() + "元");
            show_salaryValue.setText(obj.getSalaryValue());

            // The total is rounded half-up to two decimals for display; for example, 1500.5 shows
            // as "1500.50元". The budget comparison below uses the unrounded doubles.
            double salary = obj.getAllSalary();
            BigDecimal bigDecimal = new BigDecimal(salary);
            bigDecimal = bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP);

            show_allSalary.setText(bigDecimal + "元");

            // The total is drawn in #F47979 only when it exceeds the budget; an equal or lower
            // total uses #333333.
            if (obj.getAllSalary() > obj.getDeptYuSuan()) {
                show_allSalary.setTextColor(Color.parseColor("#F47979"));
            } else {
                show_allSalary.setTextColor(Color.parseColor("#333333"));
            }

            // A flag value of 0 hides its part. When both flags are 0 the whole summary row is
            // gone; otherwise the budget line follows the budget flag and both salary lines follow
            // the salary flag.
            if (obj.getIsShowYuSuan() == 0 && obj.getIsShowSalary() == 0) {
                ly_salary_cout.setVisibility(View.GONE);
            } else {
                ly_salary_cout.setVisibility(View.VISIBLE);
                if (obj.getIsShowYuSuan() == 0) {
                    show_deptYuSuan.setVisibility(View.GONE);
                } else {
                    show_deptYuSuan.setVisibility(View.VISIBLE);
                }

                if (obj.getIsShowSalary() == 0) {
                    show_salaryValue.setVisibility(View.GONE);
                    show_allSalary.setVisibility(View.GONE);
                } else {
                    show_salaryValue.setVisibility(View.VISIBLE);
                    show_allSalary.setVisibility(View.VISIBLE);
                }
            }

            //Adapter适配
            salaryList = obj.getSalaryList();
            // A null list from the server becomes an empty list, so refresh and load more can call
            // size() on it and insert into it.
            if (salaryList == null) salaryList = new ArrayList<SalaryItem>();

            // A fresh row list is built instead of clearing the old one, so any previous
            // simpleAdapter keeps its own list; the new adapter below is bound to this one.
            arrayList = new ArrayList<Map<String, Object>>();
            if (salaryList != null) {
                for (int i = 0; i < salaryList.size(); i++) {
                    SalaryItem salaryItem = salaryList.get(i);

                    M4Adapter m4Adapter = new M4Adapter();
                    m4Adapter.setM1(salaryItem);
                    // m2 holds the item's index within this page. The row stores the whole
                    // M4Adapter under view3 so the view binder can reach the SalaryItem.
                    m4Adapter.setM2(i);

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("view1", salaryItem.getRealName()); //第一个
                    map.put("view2", salaryItem.getYuefen()); //第二个
                    map.put("view3", m4Adapter); //第三个
                    map.put("view4", salaryItem.getUserName()); //第四个
                    arrayList.add(map);
                }
            }

            // Keys view1 to view4 map, in that order, to the realName, yuefen, sfSalary and
            // userName views in salary_list_item_two.
            simpleAdapter = new SimpleAdapter(SalaryTwoActivity.this, arrayList, R.layout.salary_list_item_two,
                    new String[]{"view1", "view2", "view3", "view4"},
                    new int[]{R.id.realName, R.id.yuefen, R.id.sfSalary, R.id.userName}) {

            };
            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    // Only the sfSalary view is bound by hand. Its text and colour come from the
                    // item's status string and colour value, and returning true stops
                    // SimpleAdapter's default binding; other views return false and get the
                    // default text binding. getColorValue must return a string Color.parseColor
                    // accepts, or parseColor throws IllegalArgumentException.
                    switch (view.getId()) {
                        case R.id.sfSalary:
                            M4Adapter m4Adapter = (M4Adapter) data;

                            TextView textView = (TextView) view;
                            textView.setTextColor(Color.parseColor(((SalaryItem) m4Adapter.getM1()).getColorValue()));

                            textView.setText(((SalaryItem) m4Adapter.getM1()).getStatusStr());

                            return true;
                        default:
                            return false;
                    }
                }
            });
            listView.setAdapter(simpleAdapter);
            //条目点击事件

            listView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(SalaryTwoActivity.this, SalaryTwoDetails.class);
                    // The position is reduced by one before indexing salaryList, so list position
                    // 1 opens the first record. The record and the current dateQuery go to
                    // SalaryTwoDetails as extras.
                    intent.putExtra("oneItem", (Serializable) salaryList.get(position - 1));
                    intent.putExtra("dateQuery", dateQuery);
                    startActivity(intent);
                }
            });


            // These callbacks read salaryList, arrayList and simpleAdapter through the activity
            // fields at call time. They therefore see later refreshes and pages, not the lists as
            // they were when the callbacks were installed.
            listView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public Object refreshing() {

                    Map<String, String> map = new HashMap<String, String>();

                    // Refresh sends the dataId of the first shown record with symbol "1". When no
                    // records are shown, dataId is left out.
                    if (salaryList != null && salaryList.size() > 0)
                        map.put("dataId", String.valueOf(salaryList.get(0).getDataId()));
                    map.put("symbol", "1");
                    map.put("type", "2");
                    map.put("realName", realName);
                    map.put("deptId", "" + deptId);
                    map.put("dateQuery", dateQuery);
                    map.put("u_name", u_name);

                    // The post is synchronous, and its raw body is returned for refreshed to
                    // parse.
                    String result = HttpHelper.getInstance().doPost("/salaryQry", map);
                    // A "login" body creates a LoginHandler for this activity. The handler is
                    // built on the calling thread, which needs a Looper first, so one is prepared
                    // before construction and looped after the message is sent.
                    if ("login".equals(result)) {
                        Looper.prepare();

                        LoginHandler loginHandler = new LoginHandler();
                        LoginHandler.activity = SalaryTwoActivity.this;
                        loginHandler.obtainMessage().sendToTarget();

                        Looper.loop();
                    }

                    return result;
                }

                @Override
                public void refreshed(Object data) {


                    // The body is parsed twice. First it is parsed as JianchaList to check the
                    // status code: any code other than "000000" shows DialogUtil's dialog and
                    // stops. Then it is parsed as SalaryList for the records.
                    String result = (String) data;
                    JsonDataParser<JianchaList> parser = new JsonDataParser<JianchaList>();
                    JianchaList jianchaList = parser.parse(result, JianchaList.class);

                    if (jianchaList == null) {
                        return;
                    }
                    if (!"000000".equals(jianchaList.getCode())) {
                        DialogUtil.showDialog(SalaryTwoActivity.this, jianchaList, false);
                        return;
                    }

                    SalaryList salaryObj = new JsonDataParser<SalaryList>().parse(result, SalaryList.class);
                    // This local salaryList shadows the field. New records go into the field and
                    // into arrayList through the explicit SalaryTwoActivity.this reference.
                    List<SalaryItem> salaryList = salaryObj == null ? null : salaryObj.getSalaryList();
                    if (salaryList != null && salaryList.size() > 0) {
                        for (int i = 0; i < salaryList.size(); i++) {

                            SalaryItem salaryItem = salaryList.get(i);

                            M4Adapter m4Adapter = new M4Adapter();
                            m4Adapter.setM1(salaryItem);
                            m4Adapter.setM2(i);

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("view1", salaryItem.getRealName()); //第一个
                            map.put("view2", salaryItem.getYuefen()); //第二个
                            map.put("view3", m4Adapter); //第三个
                            map.put("view4", salaryItem.getUserName()); //第四个
                            // Inserting each item at index i keeps the batch in its own order at
                            // the top. With [A, B] shown and [X, Y] received, X goes to 0 giving
                            // [X, A, B], then Y goes to 1 giving [X, Y, A, B]. Both lists take the
                            // same insert, so positions stay aligned.
                            SalaryTwoActivity.this.salaryList.add(i, salaryItem);
                            arrayList.add(i, map);
                        }
                        simpleAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void more() {

                    Map<String, String> map = new HashMap<String, String>();
                    // Load more sends the dataId of the last shown record with symbol "2" and a
                    // page size of 20, and the response goes to moreHandler. salaryList is not
                    // null here, because the first-page handler replaced null with an empty list.
                    if (salaryList.size() > 0)
                        map.put("dataId", String.valueOf(salaryList.get(salaryList.size() - 1).getDataId()));
                    map.put("symbol", "2");
                    map.put("type", "2");
                    map.put("realName", realName);
                    map.put("deptId", "" + deptId);
                    map.put("dateQuery", dateQuery);
                    map.put("u_name", u_name);
                    map.put("pageSize", String.valueOf(20));
                    AsyncHttpHelper<SalaryList> httpHelper = new AsyncHttpHelper<SalaryList>(SalaryTwoActivity.this,
                            moreHandler, "/salaryQry", SalaryList.class, map);
                    httpHelper.doGet();

                }
            });

        }
    };

    /**
     * Appends a further page to both salaryList and arrayList, then tells the list view that the
     * footer load is over.
     */
    private Handler moreHandler = new Handler() {
        public void handleMessage(Message msg) {

            loadImgLinear.setVisibility(View.GONE);

            Bundle bundle = msg.getData();
            SalaryList obj = (SalaryList) bundle.getSerializable("result");

            if (obj == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");

                alarmError(errorNum, message);
                return;
            }

            List<SalaryItem> salaryList = obj.getSalaryList();
            if (salaryList != null && salaryList.size() > 0) {
                // count starts at the current size and grows by one per item, so each record lands
                // after the previous one. With 20 shown and 3 received, they land at 20, 21 and
                // 22.
                int count = SalaryTwoActivity.this.salaryList.size();

                for (int i = 0; i < salaryList.size(); i++) {

                    SalaryItem salaryItem = salaryList.get(i);

                    SalaryTwoActivity.this.salaryList.add(count, salaryItem);

                    count++;

                    M4Adapter m4Adapter = new M4Adapter();
                    m4Adapter.setM1(salaryItem);
                    // m2 is the index within this batch and starts again at 0; it is not the
                    // overall position.
                    m4Adapter.setM2(i);

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("view1", salaryItem.getRealName()); //第一个
                    map.put("view2", salaryItem.getYuefen()); //第二个
                    map.put("view3", m4Adapter); //第三个
                    map.put("view4", salaryItem.getUserName()); //第四个
                    arrayList.add(map);
                }

                simpleAdapter.notifyDataSetChanged();
            }


            // finishFootView runs on success even when the page is empty. It does not run after an
            // error, because the error path returns earlier.
            listView.finishFootView();


        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, and setFeatureInt after it, to
        // install the custom title layout that holds the back button and the title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.salary_two);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);

        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleView = (TextView) getWindow().findViewById(R.id.top_title);
        titleView.setText("工资录入");
        // init binds the views that initClick attaches listeners to, so it must run first.
        // listView and loadImgLinear are bound here too, before onResume's first getData shows the
        // loader.
        init();

        listView = (RefreshListView) findViewById(R.id.view_list);
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        initClick();


    }

    private void initClick() {

        btn_dept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department button starts the area load; the overlay itself appears only when
                // Allhandler succeeds.
                getAllData();
            }
        });

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Areas are matched by dataId rather than by position. Every area sharing the
                // tapped id is marked chosen, and all others are cleared.
                for (int i = 0; i < quyuList.size(); i++) {
                    if (quyuList.get(i).getDataId() == quyuList.get(position).getDataId()) {
                        quyuList.get(i).setChoose(true);
                    } else {
                        quyuList.get(i).setChoose(false);
                    }
                }
                quyuAdapter.notifyDataSetChanged();

                if (deptList != null) {
                    deptList.clear();
                }
                // Switching areas replaces deptList with that area's departments; the chosen flags
                // on those departments are left as they were.
                if (quyuList.get(position).getDeptList() != null && !quyuList.get(position).getDeptList().isEmpty()) {
                    listview2.setVisibility(View.VISIBLE);
                    deptList.addAll(quyuList.get(position).getDeptList());
                    listview2.setAdapter(deptAdapter);
                    deptAdapter.notifyDataSetChanged();
                } else {
                    listview2.setVisibility(View.INVISIBLE);
                }
                deptAdapter.notifyDataSetChanged();

            }
        });

        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // First clears the chosen flag on every department of every area, so only one
                // department is highlighted across all areas. It then marks the tapped one by
                // dataId and records it in deptId and deptName. The new deptId is used only by the
                // next salary request, such as the one btn_yes sends.
                for (int i = 0; i < quyuList.size(); i++) {
                    for (int j = 0; quyuList.get(i).getDeptList() != null && j < quyuList.get(i).getDeptList().size(); j++) {
                        quyuList.get(i).getDeptList().get(j).setChoose(false);
                    }
                }
                deptAdapter.notifyDataSetChanged();

                for (int j = 0; j < deptList.size(); j++) {
                    if (deptList.get(j).getDataId() == deptList.get(position).getDataId()) {
                        deptList.get(j).setChoose(true);

                        deptId = deptList.get(j).getDataId();

                        deptName = deptList.get(j).getName();
                    } else {
                        deptList.get(j).setChoose(false);
                    }
                }
                deptAdapter.notifyDataSetChanged();

            }
        });

        listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A search pick sets deptId and deptName the same way; flags in the area and
                // department lists are not touched.
                for (int i = 0; i < searchList.size(); i++) {
                    if (searchList.get(i).getDataId() == searchList.get(position).getDataId()) {
                        searchList.get(i).setChoose(true);

                        deptName = searchList.get(i).getName();

                        deptId = searchList.get(i).getDataId();
                    } else {
                        searchList.get(i).setChoose(false);
                    }
                }
                searchAdapter.notifyDataSetChanged();

            }
        });

        // The keyword box starts unfocusable, so a tap does not open the keyboard until the click
        // handler below switches it into search mode.
        ed_keyword.addTextChangedListener(mTextWatcher);
        ed_keyword.setCursorVisible(false);
        ed_keyword.setFocusable(false);
        ed_keyword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_keyword.setGravity(Gravity.LEFT);
                img_search.setVisibility(View.VISIBLE);
                del.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                ed_keyword.setHint("请输入项目名称");
                ed_keyword.setFocusable(true);
                ed_keyword.setFocusableInTouchMode(true);
                ed_keyword.setCursorVisible(true);
                ly_listview.setVisibility(View.GONE);
                listview3.setVisibility(View.VISIBLE);
            }
        });

        // btn leaves search mode and restores the idle state that Allhandler also sets, keeping
        // the overlay open.
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ed_keyword.setText("");
                ed_keyword.setHint("搜索");
                ed_keyword.setCursorVisible(false);
                ed_keyword.setGravity(Gravity.CENTER);
                img_search.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                ly_listview.setVisibility(View.VISIBLE);
                listview3.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

            }
        });

        del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with length 0, which sends nothing.
                // getEDData is therefore called directly and requests "/deptListQry" with an empty
                // keyword.
                ed_keyword.setText("");
                ed_keyword.setHint("搜索");
                getEDData();
            }
        });

        // btn_no closes the overlay without loading. A deptId already set by a list tap stays in
        // the field and is sent by the next getData, such as the one in onResume.
        btn_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ed_keyword.setText("");
                ed_keyword.setHint("搜索");
                ed_keyword.setCursorVisible(false);
                ed_keyword.setGravity(Gravity.CENTER);
                img_search.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                ly_listview.setVisibility(View.GONE);
                listview3.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

                dialog_ly.setVisibility(View.GONE);

            }
        });

        btn_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_yes closes the overlay and reloads the first page for the deptId chosen in
                // the lists.
                dialog_ly.setVisibility(View.GONE);
                getData();
            }
        });


    }

    //请求所有分区的数据
    private void getAllData() {

        // The area request sends no parameters; its response goes to Allhandler.
        loadImgLinear.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<String, String>();
        AsyncHttpHelper<NameList> httpHelper = new AsyncHttpHelper<NameList>(SalaryTwoActivity.this,
                Allhandler, "/quyuListQry", NameList.class, map);
        httpHelper.doGet();
    }

    private void getEDData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        // Appending "" turns the Editable text into a String for the request map.
        map.put("keyword", ed_keyword.getText() + "");
        AsyncHttpHelper<NameList> httpHelper = new AsyncHttpHelper<NameList>(SalaryTwoActivity.this,
                DeptHandler3, "/deptListQry", NameList.class, map);
        httpHelper.doGet();
    }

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

            // Moves the cursor to the end of the text. A department search is sent for every
            // change that leaves the text non-empty, so each keystroke triggers its own
            // "/deptListQry" request.
            n = s.length();
            ed_keyword.setSelection(n);
            if (n > 0) {
                getEDData();
            }

        }

    };

    private void init() {
        show_title = (TextView) findViewById(R.id.show_title);
        tv_month = (TextView) findViewById(R.id.ed_month);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        ed_name = (EditText) findViewById(R.id.ed_name);
        usernum = (EditText) findViewById(R.id.usernum);

        show_time = (TextView) findViewById(R.id.show_time);
        ly_salary_cout = (LinearLayout) findViewById(R.id.ly_salary_cout);
        show_deptYuSuan = (TextView) findViewById(R.id.show_deptYuSuan);
        show_salaryValue = (TextView) findViewById(R.id.show_salaryValue);
        show_allSalary = (TextView) findViewById(R.id.show_allSalary);

        btn_dept = (LinearLayout) findViewById(R.id.btn_dept);
        tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
        dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);

        img_search = (ImageView) findViewById(R.id.img_search1);
        ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
        del = (ImageView) findViewById(R.id.del1);
        btn = (Button) findViewById(R.id.btn1);

        listview3 = (ListView) findViewById(R.id.listview3);
        searchList = new ArrayList<>();
        searchAdapter = new MYDDeptSAdapter(this, searchList);

        ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
        listview1 = (ListView) findViewById(R.id.listview1);
        quyuList = new ArrayList<>();
        quyuAdapter = new MYDQuyuAdapter(this, quyuList);
        listview2 = (ListView) findViewById(R.id.listview2);
        deptList = new ArrayList<>();
        deptAdapter = new MYDDeptAdapter(this, deptList);

        btn_no = (Button) findViewById(R.id.btn_no);
        btn_yes = (Button) findViewById(R.id.btn_yes);

        // The department button is shown only when HappyApp.roleType is 1; otherwise the overlay
        // cannot be opened from this screen.
        if (HappyApp.roleType == 1) {
            btn_dept.setVisibility(View.VISIBLE);
        } else {
            btn_dept.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the first page of 20 records. Unlike refresh and load more, it sends no dataId or
     * symbol, and its response goes to handler, which rebuilds the whole list.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageSize", String.valueOf(20));
        map.put("type", "2");
        map.put("realName", realName);
        map.put("deptId", "" + deptId);
        map.put("dateQuery", dateQuery);
        map.put("u_name", u_name);

        AsyncHttpHelper<SalaryList> httpHelper = new AsyncHttpHelper<SalaryList>(SalaryTwoActivity.this,
                handler, "/salaryQry", SalaryList.class, map);
        httpHelper.doGet();
    }

    /**
     * 弹出错误信息
     */
    public void alarmError(int errorNum, String message) {
        // Only errorNum 3 and 4 produce a dialog: 3 only dismisses it, while 4 dismisses it and
        // opens LoginActivity. Any other value shows no message, after the loader has been hidden.
        // The dialog is kept in a field so that its button callback can dismiss it.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(SalaryTwoActivity.this);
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
            selfOnlyDialog = new SelfOnlyDialog(SalaryTwoActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    //跳转到登录页面
                    Intent intent = new Intent(SalaryTwoActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_month:

                // Opens the month picker for a view with id ed_month that is registered with this
                // listener.
                showBirthDateTimePicker();

                break;
            case R.id.btn_search:
                // The search button copies the name and user number into the query fields before
                // loading, so refresh and load more reuse them as well.
                realName = ed_name.getText().toString();
                u_name = usernum.getText().toString();
                getData();
                break;

            default:
                break;
        }
    }

    private void showBirthDateTimePicker() {

        // curMonth is 0-based, as Calendar.MONTH returns it, which matches the month wheel index
        // (index 0 shows 1). curMonth + 1 is the calendar month used in the list checks below.
        final Calendar c = Calendar.getInstance();
        final int curYear = c.get(Calendar.YEAR);
        final int curMonth = c.get(Calendar.MONTH);//通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);

        // 添加大小月月份并将其转换为list,方便之后的判断
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        // Months are stored as strings so contains can test String.valueOf(month). February is in
        // neither list and falls through to the leap-year branch.
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 找到dialog的布局文件
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout, null);
        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // The year wheel index is the year minus START_YEAR; for example, 2024 sits at index 34.
        wv_year.setCurrentItem(curYear - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(curMonth);

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        // The day wheel is hidden, and the picked result holds only year and month, but the
        // wheel's range is still kept in step with the month and year.
        wv_day.setVisibility(View.GONE);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(curMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(curMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        wv_day.setCurrentItem(curDate - 1);

        dateDiscription.setText(getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true));

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The new year comes from the wheel index; for example, index 10 is 2000, a leap
                // year, so February shows 29 days.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                String startTime = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);

                dateDiscription.setText(startTime);

            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel index 1 is month 2, which goes to the leap-year branch and uses the year
                // wheel's current value.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
                String startTime = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(startTime);
            }
        };

        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String timeStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(timeStr);

            }
        };

        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // 根据尺寸资源指定选择器字体的大小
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

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);

        // 确定按钮
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed string is year and month only; for example, year index 34 and
                // month index 2 give "2024-03", the form stored in dateQuery and sent to the
                // server.
                String endTime = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
                dateDiscription.setText(endTime);

                // dateNow comes from the last salary response. Both tv_month and dateQuery take
                // the picked month.
                if (DateUtil.isDateOneBigger1(dateNow, endTime)) {
                    // When the check fails, the dialog stays open with a toast naming dateNow.
                    // dateQuery changes only on success, and the list is not reloaded here, so the
                    // month applies on the next getData.
                    tv_month.setText(endTime);
                    dateQuery = endTime;
                    dialog.dismiss();
                } else {
                    Toast.makeText(SalaryTwoActivity.this, "您选择的日期只能是" + dateNow + "的前一个月,请重新选择", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // 设置dialog的布局,并显示
        dialog.setContentView(view);
        dialog.show();

        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        // Window attributes are set after show. They place the picker at the bottom with no decor
        // padding, at full screen width and content height.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗口
        window.setAttributes(lp);

    }

    /**
     * Bounds of the year wheel, and the offset that turns a year index back into a year.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;

    /**
     * 返回"年-月"形式的日期字符串
     */
    private String getDateStr(int year, int month, int day, boolean template) {
        DecimalFormat df = new DecimalFormat("00");
        String monthStr = "";
        month = month + 1;
        monthStr = df.format(month);
        // START_YEAR + year is added as ints before concatenation, so index 34 with month index 11
        // gives "2024-12". The month is padded to two digits by the "00" format.
        String timeStr = START_YEAR + year + "-" + monthStr;
        if (!template)
            return timeStr;
        Calendar mycal = Calendar.getInstance();
        mycal.set(year + START_YEAR, month - 1, day + 1);
        int x = mycal.get(Calendar.DAY_OF_WEEK);
        String[] weekDays = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return timeStr;
    }

    /**
     * The back button in the custom title closes this screen.
     */
    private OnClickListener backPage = new OnClickListener() {

        @Override
        public void onClick(View v) {
            SalaryTwoActivity.this.finish();
        }
    };
}
