/*
 * Shows a paged list of records fetched from /bukaExamineListQry, split into two tabs whose choice
 * is sent as the status parameter (1 or 2). getData starts each full reload through
 * AsyncHttpHelper. handler then fills the shared arrayList, the two count badges and the empty
 * view, and installs the item-click and pull-to-refresh listeners; moreHandler appends later
 * pages. The fields status, currentPage and pageCount and the text in ed_keyword are shared state
 * read by every request builder, so a tab switch or search changes what the next refresh or
 * load-more asks for. A separate confirm dialog posts /examineMarkRead and reloads the list on
 * success.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineList;
import com.belrara.model.ShenheList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.YiduDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 功能：补卡审批页
 * */
public class BukaExamine extends Activity {
    /**
     * Created in onCreate; handler shows or hides it and re-registers its listeners on every
     * successful load.
     */
    RefreshListView listView = null;
    private TextView topTitle;//顶部标题
    private RadioButton backButton;//返回
    private List<ExamineList> arrayList;
    private BKContentListAdapter adapter;
    private TextView tv_nodata;//无数据展示
    private SelfOnlyDialog selfOnlyDialog;//提示对话框
    private LinearLayout loadImgLinear;//load图片控件
    private int status = 1;//tab选中状态（1：未处理；2：处理；默认选中1）
    private TextView ly1, ly2;//tab
    private Drawable bottomDrawable, bDrawable;//tab下方显示定位标志
    /**
     * Starts at 1 and afterwards is only assigned from server replies, never counted up locally.
     */
    private int currentPage = 1;//当前页数
    /**
     * Stays 0 until the first successful reply; more() compares it with currentPage to pick the
     * page to request.
     */
    private int pageCount;//总页数
    private ImageView img_search, del, btn_yidu;//搜索图标，删除图标，已读按钮
    private Button btn;//搜索键
    private EditText ed_keyword;//输入框
    /**
     * Only decides which empty-list message handler shows; it does not change any request
     * parameter.
     */
    private int isSearch = 0;//是否点击搜索键 点搜索:1未搜索：0
    private TextView count1, count2;//未处理tab条数 处理tab条数
    private LinearLayout ly_nodata;

    /*
     * 批量标记已读
     * */
    private Handler Dhandler = new Handler() {
        // A failure is shown with its errorNum. On success the list is reloaded so the badges and
        // rows reflect the new read state.
        public void handleMessage(android.os.Message msg) {
            // Hidden first so the loading overlay goes away on both success and failure.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ l = (Empty_) bundle.getSerializable("result");
            if (l == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
            } else {
                Toast.makeText(BukaExamine.this, "操作成功！", Toast.LENGTH_SHORT).show();
                getData();
            }
        }
    };
    /*
     * 列表获取
     * */
    private Handler handler = new Handler() {
        // Runs on the main thread for each getData reply (first load, resume, tab switch, search
        // or mark-read success) and replaces the rows rather than appending them.
        public void handleMessage(android.os.Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            // A null result is treated as failure, with errorNum and msg read from the same bundle
            // instead.
            ShenheList l = (ShenheList) bundle.getSerializable("result");
            if (l == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
            } else {
                // Page state comes from the server: this handler, a pull-to-refresh and
                // moreHandler set it.
                currentPage = l.getCurrentPage();//当前第几页
                pageCount = l.getPageCount();//总共多少页
                //未审核条数
                if (l.getWeiExamineCount() > 99) {
                    count1.setVisibility(View.VISIBLE);
                    count1.setText("99+");
                } else {
                    if (l.getWeiExamineCount() == 0) {
                        count1.setVisibility(View.GONE);
                    } else {
                        count1.setVisibility(View.VISIBLE);
                        count1.setText("" + l.getWeiExamineCount());
                    }
                }
                //报备条数
                if (l.getBaoBeiCount() > 99) {
                    count2.setVisibility(View.VISIBLE);
                    count2.setText("99+");
                } else {
                    if (l.getBaoBeiCount() == 0) {
                        count2.setVisibility(View.GONE);
                    } else {
                        count2.setVisibility(View.VISIBLE);
                        count2.setText("" + l.getBaoBeiCount());
                    }

                }

                // In this branch arrayList is left as it was; only the visibility and the no-data
                // text change, and the text depends on isSearch.
                if (l.getExamineList() == null || l.getExamineList().isEmpty()) {
                    listView.setVisibility(View.GONE);
                    ly_nodata.setVisibility(View.VISIBLE);
                    if (isSearch == 0) {
                        tv_nodata.setText("暂无记录");
                    } else {
                        tv_nodata.setText("查询无数据");
                    }
                } else {
                    listView.setVisibility(View.VISIBLE);
                    ly_nodata.setVisibility(View.GONE);
                    if (arrayList != null) {
                        // Clearing before addAll makes this a replace, so repeated reloads do not
                        // duplicate rows.
                        arrayList.clear();
                    }
                    arrayList.addAll(l.getExamineList());
                    // The same adapter is set again on each load, rebinding the list view to the
                    // current arrayList contents.
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                //创建点击事件
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        if (arg2 != 0) {
                            //之所以 arg2-1，是因为存在一个HeaderView
                            ExamineList renshiItem = arrayList.get(arg2 - 1);
                            Intent intent = new Intent();
                            intent.setClass(BukaExamine.this, BuKaExamineDetails.class);
                            intent.putExtra("oneItem", renshiItem);//传递点中item选中信息
                            // status tells the detail screen which tab the row came from.
                            intent.putExtra("type", status);
                            startActivity(intent);
                        }
                    }
                });
                //下拉刷新动作
                listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                    @Override
                    public Object refreshing() {
                        Map<String, String> params = new HashMap<String, String>();
                        // The current keyword, tab and page 1 are sent, so a pull-to-refresh keeps
                        // any active search and restarts paging; no pageSize is sent here, unlike
                        // getData and more().
                        if (ed_keyword.length() > 0) {
                            params.put("keyword", ed_keyword.getText() + "");
                        }
                        params.put("symbol", 1 + "");// 1下拉刷新；2点击更多;
                        params.put("currentPage", 1 + "");
                        params.put("status", status + "");
                        String url = "/bukaExamineListQry";
                        String result = HttpHelper.getInstance().doPost(url, params);
                        // A "login" reply gives this thread a Looper so a LoginHandler can be
                        // built and sent a message on it; Looper.loop then keeps the thread
                        // handling messages and does not return until that looper quits.
                        if ("login".equals(result)) {
                            Looper.prepare();
                            LoginHandler loginHandler = new LoginHandler();
                            LoginHandler.activity = BukaExamine.this;
                            loginHandler.obtainMessage().sendToTarget();
                            Looper.loop();
                        }
                        return result;

                    }

                    @Override
                    public void refreshed(Object obj) {
                        String json = (String) obj;
                        JsonDataParser<ShenheList> jsonDataParser = new JsonDataParser<ShenheList>();
                        ShenheList wdyhj = jsonDataParser.parse(json, ShenheList.class);
                        // An unparseable reply is dropped silently; a code other than "000000"
                        // shows the server's message in a dialog and leaves the rows and page
                        // state unchanged.
                        if (wdyhj == null) {
                            return;
                        } else {
                            if (!"000000".equals(wdyhj.getCode())) {
                                DialogUtil.showDialog(BukaExamine.this, wdyhj, false);
                                return;
                            }
                        }
                        currentPage = wdyhj.getCurrentPage();
                        pageCount = wdyhj.getPageCount();
                        List<ExamineList> results = wdyhj.getExamineList();
                        // An empty page leaves the old rows in place, though currentPage and
                        // pageCount have already been updated.
                        if (results != null && results.size() > 0) {
                            arrayList.clear();
                            arrayList.addAll(results);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void more() {
                        Map<String, String> params = new HashMap<String, String>();
                        if (ed_keyword.length() > 0) {
                            params.put("keyword", ed_keyword.getText() + "");
                        }
                        params.put("symbol", 2 + "");
                        // Worked case: currentPage 2 with pageCount 5 requests page 3; currentPage
                        // 5 with pageCount 5 requests page 6.
                        if (currentPage >= pageCount) {
                            // 已到最后一页后，始终请求pageCount+1页
                            params.put("currentPage", (pageCount + 1) + "");
                        } else {
                            // 请求下一页
                            params.put("currentPage", (currentPage + 1) + "");
                        }
                        params.put("pageSize", String.valueOf(20));
                        params.put("status", status + "");
                        // The reply goes to moreHandler, which appends rows instead of replacing
                        // them.
                        AsyncHttpHelper<ShenheList> httpHelper = new AsyncHttpHelper<ShenheList>(BukaExamine.this, moreHandler, "/bukaExamineListQry", ShenheList.class, params);
                        httpHelper.doGet();
                    }
                });
            }
        }
    };
    /*
     *更多列表获取
     * */
    private Handler moreHandler = new Handler() {
        // Appends one page below the existing rows. pageCount is not updated here; only
        // currentPage is. The footer is closed on success and on failure.
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            ShenheList l = (ShenheList) bundle.getSerializable("result");
            if (l == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                listView.finishFootView();
                alarmError(errorNum, message);
            } else {
                currentPage = l.getCurrentPage();
                if (l.getExamineList() != null && l.getExamineList().size() > 0) {
                    // Appending grows arrayList by one page each time, e.g. 20 rows plus a full
                    // page of 20 gives 40.
                    arrayList.addAll(l.getExamineList());
                    adapter.notifyDataSetChanged();
                }
                listView.finishFootView();// 加载完更多后返回原始界面
            }
        }
    };
    /*
     * 返回
     * */
    private View.OnClickListener backPage = new View.OnClickListener() {

        public void onClick(View v) {
            finish();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so the list and badges are
        // fetched again each time the screen comes back to the front.
        getData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Must come before setContentView, as Android requires for window features; setFeatureInt
        // then installs custom_title_1, which is why the back button and title are looked up
        // through getWindow().
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_buka_examine);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);

        // 返回
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        // 标题
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("补卡审核");
        // 选中
        bottomDrawable = getResources().getDrawable(R.drawable.heng);
        // Bounds must be set because setCompoundDrawables, used by the tab listeners, draws a
        // drawable only within bounds already set on it.
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
                bottomDrawable.getMinimumHeight());
        // 没选灰色
        bDrawable = getResources().getDrawable(R.drawable.heng_gray);
        bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
                bDrawable.getMinimumHeight());

        ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
        listView = (RefreshListView) findViewById(R.id.list);

        ly1 = (TextView) findViewById(R.id.ly1);
        ly2 = (TextView) findViewById(R.id.ly2);
        count1 = (TextView) findViewById(R.id.count1);
        count2 = (TextView) findViewById(R.id.count2);
        btn_yidu = (ImageView) findViewById(R.id.btn_yidu);

        // arrayList is shared with the adapter, so handler and moreHandler change the rows by
        // mutating this list and calling notifyDataSetChanged, never by replacing it.
        arrayList = new ArrayList<ExamineList>();
        adapter = new BKContentListAdapter(this, arrayList);

        //tab切换
        ly1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ly1.setTextColor(getResources().getColor(R.color.biaotilan));
                ly2.setTextColor(getResources().getColor(R.color.black1));
                ly1.setCompoundDrawables(null, null, null, bottomDrawable);
                ly2.setCompoundDrawables(null, null, null, bDrawable);
                btn_yidu.setVisibility(View.GONE);
                status = 1;
                hint();

            }
        });
        ly2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ly1.setTextColor(getResources().getColor(R.color.black1));
                ly2.setTextColor(getResources().getColor(R.color.biaotilan));
                ly1.setCompoundDrawables(null, null, null, bDrawable);
                ly2.setCompoundDrawables(null, null, null, bottomDrawable);
                btn_yidu.setVisibility(View.VISIBLE);
                status = 2;
                hint();

            }
        });
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        // 输入框
        ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);
        // The box starts unfocusable so the first tap fires the click listener below, which
        // switches it into search mode; that listener reads img_search, del and btn, which are
        // assigned further down before any tap can happen.
        ed_keyword.setCursorVisible(false);
        ed_keyword.setFocusable(false);
        ed_keyword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ed_keyword.setGravity(Gravity.LEFT);
                img_search.setVisibility(View.VISIBLE);
                del.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                ed_keyword.setHint("输入申请人姓名或补卡类型");
                ed_keyword.setFocusable(true);
                ed_keyword.setFocusableInTouchMode(true);
                ed_keyword.setCursorVisible(true);
            }
        });
        // 搜索键
        img_search = (ImageView) findViewById(R.id.img_search);
        // 删除文字键
        del = (ImageView) findViewById(R.id.del);

        // 搜索
        btn = (Button) findViewById(R.id.btn);
        // Leaves search mode: clears the keyword, resets isSearch, hides the search controls and
        // keyboard and reloads the unfiltered list, the same steps as hint().
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ed_keyword.setText("");
                ed_keyword.setHint("搜索");
                ed_keyword.setCursorVisible(false);
                isSearch = 0;
                ed_keyword.setGravity(Gravity.CENTER);
                img_search.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

                getData();
            }
        });
        // 清楚输入框
        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ed_keyword.setText("");
                isSearch = 1;
                ed_keyword.setHint("输入申请人姓名或补卡类型");
                getData();
            }
        });
        //响应搜索键
        ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action triggers a query; false is returned so the
                // event is not reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = 1;
                    getData();
                    //隐藏键盘
                    InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
                }
                return false;
            }
        });
        /*
         * 一键标记已读
         * */
        btn_yidu.setOnClickListener(new View.OnClickListener() {

            // The dialog's "no" slot carries the confirm action and its "yes" slot only dismisses.
            // Confirming shows the loading overlay, sends doType 2 and type 10 to /examineMarkRead
            // and hands the reply to Dhandler, which hides the overlay again.
            @Override
            public void onClick(View v) {
                //yiduDialog警告框
                final YiduDialog yiduDialog = new YiduDialog(BukaExamine.this);
                yiduDialog.setMessage("将审核页所有消息标为已读？");
                yiduDialog.setNoOnclickListener("标为已读",
                        new YiduDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                loadImgLinear.setVisibility(View.VISIBLE);
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("doType", 2 + "");
                                params.put("type", 10 + "");
                                AsyncHttpHelper<Empty_> httpHelper = new AsyncHttpHelper<Empty_>(BukaExamine.this, Dhandler, "/examineMarkRead", Empty_.class, params);
                                httpHelper.doGet();
                                yiduDialog.dismiss();
                            }
                        });
                yiduDialog.setYesOnclickListener("取消", new YiduDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        yiduDialog.dismiss();
                    }
                });
                yiduDialog.show();
            }
        });

    }

    //以下取消或者点击搜索键，要将搜索键等下次点击搜索框的时候才出现
    private void hint() {
        // Resets the search box to its idle state (empty, centred, search controls hidden,
        // keyboard closed) and reloads; every tab switch calls it, so the new tab starts
        // unfiltered.
        ed_keyword.setText("");
        ed_keyword.setHint("搜索");
        ed_keyword.setCursorVisible(false);
        isSearch = 0;
        ed_keyword.setGravity(Gravity.CENTER);
        img_search.setVisibility(View.GONE);
        del.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
        getData();
    }

    /*
     * 获取数据
     * */
    private void getData() {
        // Each full reload shows the overlay and sends page size 20, the tab status and the
        // keyword only when it is non-empty. No currentPage is sent; handler takes the page
        // numbers from the reply.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", 20 + "");
        params.put("status", status + "");
        if (ed_keyword.length() > 0) {
            params.put("keyword", ed_keyword.getText() + "");
        }
        String url = "/bukaExamineListQry";
        AsyncHttpHelper<ShenheList> httpHelper = new AsyncHttpHelper<ShenheList>(this, handler, url, ShenheList.class, params);
        httpHelper.doGet();
    }

    /*
     * 报错处理
     * */
    public void alarmError(int errorNum, String message) {
        // Only errorNum 3 and 4 are handled; any other value shows nothing, and the calling
        // handler has already hidden the loading view.
        if (errorNum == 3) {//message提示后，停留在该activity
            selfOnlyDialog = new SelfOnlyDialog(BukaExamine.this);
            // Both branches store the dialog in the selfOnlyDialog field, and the button listener
            // dismisses whatever that field holds when clicked.
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {//message提示后，跳转到登陆页面
            selfOnlyDialog = new SelfOnlyDialog(BukaExamine.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(BukaExamine.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    //return键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; super.onKeyDown is never called, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();

            finish();
        }
        return false;
    }
}
