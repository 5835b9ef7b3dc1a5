/*
 * Shows one department's live project details in five tabs: responsible staff, today's attendance,
 * rectifications, complaints and training, all keyed by the deptId from the launching Intent. A
 * tab click goes through initColor, which hides every pane, then shows that tab's pane and starts
 * an AsyncHttpHelper GET. The reply goes to a matching Handler, which refills the list owned by
 * that tab's adapter and toggles its no-data view. The three paged tabs install a RefreshListView
 * listener after each successful reply: pull-to-refresh POSTs page one and replaces the rows,
 * while load-more GETs the next page and appends to them. Those three tabs share the currentPage
 * and pageCount fields, so both hold whatever the last reply that set them carried, and failures
 * from every tab go to alarmError.
 */
package com.priledor.view.Manage.XianChang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.RefreshListView;
import com.belrara.model.LiveDakaList;
import com.belrara.model.LiveJianChaItem;
import com.belrara.model.LiveKaoqinList;
import com.belrara.model.LivePeiXunItem;
import com.belrara.model.LivePeiXunList;
import com.belrara.model.LiveTSItem;
import com.belrara.model.LiveTSList;
import com.belrara.model.LiveZGDetailsList;
import com.belrara.model.LiveZGUserList;
import com.belrara.model.LiveZGaiList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.XianChang.kaoqin.KaoqinMonthActivity;
import com.priledor.view.Manage.XianChang.kaoqin.LiveKaoQinExpandableListViewAdapter;
import com.priledor.view.Manage.XianChang.kaoqin.UserInfoActivity;
import com.priledor.view.Manage.XianChang.peixun.LivePXAdapter;
import com.priledor.view.Manage.XianChang.tousu.LiveTSAdapter;
import com.priledor.view.Manage.XianChang.zhenggai.LiveZGaiAdapter;
import com.priledor.view.Manage.XianChang.zhuguan.LiveZGExpandableListViewAdapter;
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

/**
 * 项目实况 ----详情
 */
public class LiveAllDetailsActivity extends Activity {

    /**
     * Taken from the custom title window rather than the content view; clicking it finishes the
     * activity through backPage.
     */
    private RadioButton backButton;
    /**
     * Loading overlay: each tab fetch shows it and that tab's first-page Handler hides it on
     * success and on error alike, while the load-more handlers leave it alone.
     */
    private LinearLayout loadImgLinear;//加载数据文本圈
    /**
     * Five tab headers: the chosen one is tinted biaotilan, and initColor resets all of them to
     * menu_color before each switch.
     */
    private TextView btn_zg,btn_kq, btn_zgai, btn_ts, btn_px;

    /**
     * Empty-state views, one per tab in tab order: staff, attendance, rectification, complaints,
     * training.
     */
    private LinearLayout ly_no_data,ly_no_data2,ly_no_data3,ly_no_data4,ly_no_data5;//无数据

    private ExpandableListView ex_listview_zg; //负责人
    private LiveZGExpandableListViewAdapter liveZGExpandableListViewAdapter;
    /**
     * Created once in initUI and passed to the adapter's constructor; handlers only clear and
     * refill this same instance and then notify the adapter.
     */
    private List<LiveZGUserList> userList;

    private LinearLayout ly_kaoqin;//今日考勤
    private TextView tv_workSum,tv_dakaSum,tv_dateShow;
    private TextView btn_more;//点击加载更多
    private ExpandableListView ex_listview_kaoqin;
    private LiveKaoQinExpandableListViewAdapter liveKaoQinExpandableListViewAdapter;
    /**
     * Same ownership as userList: KHandler refills it in place, and the group expand and collapse
     * listeners index into it by group position.
     */
    private List<LiveDakaList> kaoqinList;

    private LinearLayout live_zgai_ly,live_ts_ly,live_px_ly;//整改、投诉、培训
    private TextView live_zgai_tv_recordCount,live_zgai_btn_more;//加载更多布局
    private RefreshListView live_list_zgai;
    private LiveZGaiAdapter liveZGaiAdapter;
    /**
     * Rectification rows: ZGHandler and pull-to-refresh replace them, and moreHandler appends to
     * them.
     */
    private List<LiveJianChaItem> jianchaList;

    private TextView live_ts_tv_recordCount,live_ts_btn_more;//加载更多布局
    private RefreshListView live_list_ts;
    private LiveTSAdapter liveTSAdapter;
    /**
     * Complaint rows: TSHandler and pull-to-refresh replace them, and TSmoreHandler appends to
     * them.
     */
    private List<LiveTSItem> tousuList;

    private TextView live_px_tv_recordCount,live_px_btn_more;//加载更多布局
    private RefreshListView live_list_px;
    private LivePXAdapter livePXAdapter;
    /**
     * Training rows: PXHandler and pull-to-refresh replace them, and PXmoreHandler appends to
     * them.
     */
    private List<LivePeiXunItem> peixunList;

    /**
     * Photo viewer overlay, opened by an attendance or rectification image tap and closed by
     * btn_del.
     */
    private LinearLayout ly_look_pho;
    private ImageView btn_del,img_pho;
    /**
     * Sent as the deptId parameter of every request and passed on to KaoqinMonthActivity;
     * Bundle.getInt gives 0 when the extra is absent.
     */
    private int deptId = 0;
    /**
     * Shared by the rectification, complaint and training tabs; each list reply sets it, and
     * more() reads it to pick the next page.
     */
    private int currentPage = 1;//默认第一页
    /**
     * Shared like currentPage, but only first-page and refresh replies set it; load-more replies
     * leave it as it was.
     */
    private int pageCount = 0;//总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, and setFeatureInt after it, for
        // the custom title layout to be applied.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.live_details);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);

        // 设置标题
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        // The back button lives in the custom title layout, so it is found through getWindow()
        // once that layout is set.
        backButton.setOnClickListener(backPage);
        ((TextView) this.getWindow().findViewById(R.id.top_title))
                .setText("项目实况");

        // Views, lists and adapters are built before the Intent check, so they all exist before
        // any request or listener uses them.
        initUI();

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no department to show, so the screen closes before any request
        // is sent.
        if (bundle == null) {
            this.finish();
            return;
        }

        deptId = bundle.getInt("deptId");

        // Loads the staff tab, so the screen opens on it without a tab click.
        getData();
        // Registers adapter callbacks and tab clicks; the Handlers are created on the main thread,
        // so their replies are handled on it.
        initClick();
    }

    /**
     * 默认 负责人
     */
    private void getData() {
        // Shows the overlay; zgDetailsHandler hides it again on every reply.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deptId", deptId + "");
        params.put("isAndroid", "1");
        // GET with deptId and isAndroid=1; the Message Bundle that reaches zgDetailsHandler
        // carries either a parsed LiveZGDetailsList under result, or errorNum and msg.
        new AsyncHttpHelper<LiveZGDetailsList>(LiveAllDetailsActivity.this, zgDetailsHandler,
                "/xiangMuZhuGuanDetails", LiveZGDetailsList.class, params)
                .doGet();
    }

    /**
     * Handles the staff reply: a non-null result means success, while a null one sends the error
     * fields to alarmError.
     */
    private Handler zgDetailsHandler = new Handler(){
        public void handleMessage(Message msg){
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle;
            LiveZGDetailsList result;
            bundle = msg.getData();
            result = (LiveZGDetailsList) bundle.getSerializable("result");
            if (result != null) {
                // A missing or empty user list shows the no-data view and hides the list view;
                // userList is not cleared on this path.
                if (result.getUserList() != null && result.getUserList().size() > 0) {
                    // Copies the reply's own deptId onto every user. For example, a reply with
                    // deptId 12 and three users sets 12 on all three.
                    for (int i = 0; i < result.getUserList().size(); i++) {
                        result.getUserList().get(i).setDaDeptId(result.getDeptId());
                    }
                    if (userList != null){
                        userList.clear();
                    }
                    ly_no_data.setVisibility(View.GONE);
                    ex_listview_zg.setVisibility(View.VISIBLE);
                    userList.addAll(result.getUserList());
                    // The adapter is attached again on each successful reply, then told the
                    // refilled list has changed.
                    ex_listview_zg.setAdapter(liveZGExpandableListViewAdapter);
                    liveZGExpandableListViewAdapter.notifyDataSetChanged();

                } else {
                    ly_no_data.setVisibility(View.VISIBLE);
                    ex_listview_zg.setVisibility(View.GONE);

                }
            } else {
                // alarmError reacts only to errorNum 3 and 4; for other codes nothing appears
                // beyond the hidden overlay.
                int errorNum = bundle.getInt("errorNum");
                String msgBy = bundle.getString("msg");
                alarmError(errorNum, msgBy);
            }

        }
    };
    /**
     * 考勤
     */
    private void getKaoQin() {
        // Same request shape as getData, sent to the attendance endpoint; KHandler takes the
        // reply.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deptId", deptId + "");
        params.put("isAndroid", "1");
        // Reply type LiveKaoqinList carries the counts, the date label and the grouped clock-in
        // rows.
        new AsyncHttpHelper<LiveKaoqinList>(LiveAllDetailsActivity.this, KHandler,
                "/xiangMuKaoQinDetails", LiveKaoqinList.class, params)
                .doGet();
    }

    /**
     * Handles the attendance reply with the same success and error split as zgDetailsHandler.
     */
    private Handler KHandler = new Handler(){
        public void handleMessage(Message msg){
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle;
            LiveKaoqinList result;
            bundle = msg.getData();
            result = (LiveKaoqinList) bundle.getSerializable("result");
            if (result != null) {
                // Head count, clock-in count and date label are set from any successful reply,
                // even one with no rows.
                tv_workSum.setText("在职："+result.getWorkSum());
                tv_dakaSum.setText("打卡："+result.getDakaSum());
                tv_dateShow.setText(result.getDateShow());
                // With no rows, kaoqinList keeps its old contents, but its list view is hidden
                // behind ly_no_data2.
                if (result.getDataList() != null && result.getDataList().size() > 0) {
                    if (kaoqinList != null){
                        kaoqinList.clear();
                    }
                    ly_no_data2.setVisibility(View.GONE);
                    ex_listview_kaoqin.setVisibility(View.VISIBLE);
                    kaoqinList.addAll(result.getDataList());
                    ex_listview_kaoqin.setAdapter(liveKaoQinExpandableListViewAdapter);
                    liveKaoQinExpandableListViewAdapter.notifyDataSetChanged();

                } else {
                    ly_no_data2.setVisibility(View.VISIBLE);
                    ex_listview_kaoqin.setVisibility(View.GONE);

                }
            } else {
                // Same error path as the staff tab.
                int errorNum = bundle.getInt("errorNum");
                String msgBy = bundle.getString("msg");
                alarmError(errorNum, msgBy);
            }

        }
    };

    /**
     * 整改
     */
    private void getZGai() {
        // Sends only pageSize 20 and deptId, with no currentPage; ZGHandler reads the page
        // actually returned from the reply.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(20));
        params.put("deptId", deptId + "");
        new AsyncHttpHelper<LiveZGaiList>(LiveAllDetailsActivity.this, ZGHandler,
                "/xiangMuZgDetails", LiveZGaiList.class, params)
                .doGet();
    }

    /**
     * Handles the first rectification page and then wires pull-to-refresh and load-more for this
     * list.
     */
    private Handler ZGHandler = new Handler(){
        public void handleMessage(Message msg){
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle;
            LiveZGaiList result;
            bundle = msg.getData();
            result = (LiveZGaiList) bundle.getSerializable("result");
            // On error the paging fields and the existing listener stay untouched, and the overlay
            // is already hidden.
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgBy = bundle.getString("msg");
                alarmError(errorNum, msgBy);
                return;
            }
            // Overwrites the shared paging fields, so opening this tab resets paging to this list.
            // For example, a reply with currentPage 1 and pageCount 4 lets load-more go on to page
            // 2.
            currentPage = result.getCurrentPage();
            pageCount = result.getPageCount();

            // The label shows recordCount from the reply, which counts all open items and not just
            // the 20 rows on this page.
            live_zgai_tv_recordCount.setText("当前未完成：" + result.getRecordCount() + "项");
            // The list is cleared before the empty check, so an empty reply leaves no stale rows
            // behind the no-data view.
            if (jianchaList != null){
                jianchaList.clear();
            }
            if (result.getJianchaList() != null && result.getJianchaList().size() > 0) {
                ly_no_data3.setVisibility(View.GONE);
                live_list_zgai.setVisibility(View.VISIBLE);
                jianchaList.addAll(result.getJianchaList());
                live_list_zgai.setAdapter(liveZGaiAdapter);
                liveZGaiAdapter.notifyDataSetChanged();

            } else {
                ly_no_data3.setVisibility(View.VISIBLE);
                live_list_zgai.setVisibility(View.GONE);
            }
            // The listener is set only after a successful first page, and set again on each later
            // one, so refresh and load-more always use the current deptId.
            live_list_zgai.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                @Override
                public Object refreshing() {
                    // Pull-to-refresh asks for page 1 with symbol 1 through a synchronous POST on
                    // the HttpHelper singleton and returns the raw response string; refreshed()
                    // casts its argument to String and parses it.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("symbol", "1"); // 第一次刷新
                    params.put("currentPage", "1");
                    params.put("pageSize", String.valueOf(20));
                    params.put("deptId", deptId + "");

                    String result = HttpHelper
                            .getInstance()
                            .doPost("/xiangMuZgDetails",
                                    params);
                    // 若未登录则进入登录页面
                    if ("login".equals(result)) {
                        Looper.prepare();
                        LoginHandler loginHandler = new LoginHandler();
                        LoginHandler.activity = LiveAllDetailsActivity.this;
                        loginHandler.obtainMessage().sendToTarget();
                        Looper.loop();
                    }
                    return result;
                }

                @Override
                public void refreshed(Object result) {

                    // A null parse result is ignored.
                    JsonDataParser<LiveZGaiList> liveZGaiListJsonDataParser = new JsonDataParser<LiveZGaiList>();
                    LiveZGaiList liveZGaiList = liveZGaiListJsonDataParser.parse((String) result, LiveZGaiList.class);
                    if (liveZGaiList == null){
                        return;
                    }
                    // 0成功
                    if (!"000000".equals(liveZGaiList.getCode())) {
                        DialogUtil.showDialog(LiveAllDetailsActivity.this,
                                liveZGaiList, false);
                        return;
                    }
                    // Rows are replaced only when the refresh brings a non-empty list. An empty
                    // refresh leaves the old rows on screen. currentPage and pageCount are
                    // updated together with the rows.
                    if (liveZGaiList.getJianchaList() != null && liveZGaiList.getJianchaList().size() > 0) {
                        currentPage = liveZGaiList.getCurrentPage();
                        pageCount = liveZGaiList.getPageCount();
                        jianchaList.clear();
                        jianchaList.addAll(liveZGaiList.getJianchaList());
                        liveZGaiAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void more() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("symbol", "2");//加载更多
                    // Picks the page after currentPage, capped from pageCount. With currentPage 2
                    // and pageCount 5 it asks for 3. With currentPage 5 and pageCount 5 it asks
                    // for 6, and with currentPage 7 and pageCount 5 it also asks for 6.
                    if (currentPage >= pageCount) {
                        params.put("currentPage", pageCount + 1 + "");
                    } else {
                        params.put("currentPage", currentPage + 1 + "");
                    }
                    params.put("pageSize", String.valueOf(20));
                    params.put("deptId", deptId + "");
                    // Load-more is asynchronous and uses GET with symbol 2; moreHandler appends
                    // whatever page comes back.
                    new AsyncHttpHelper<LiveZGaiList>(LiveAllDetailsActivity.this, moreHandler,
                            "/xiangMuZgDetails", LiveZGaiList.class, params)
                            .doGet();

                }
            });

        }
    };

    //加载更多
    private Handler moreHandler = new Handler() {
        // finishFootView runs on both the error path and the success path, so the list footer's
        // loading state ends either way.
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            LiveZGaiList result = (LiveZGaiList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgBy = bundle.getString("msg");
                alarmError(errorNum, msgBy);
                live_list_zgai.finishFootView();
                return;
            }
            // Only currentPage advances; pageCount keeps the value from the first page or the last
            // refresh. An empty page appends nothing but still records its page number.
            currentPage = result.getCurrentPage();
            if (result.getJianchaList() != null && result.getJianchaList().size() > 0) {
                jianchaList.addAll(result.getJianchaList());
                liveZGaiAdapter.notifyDataSetChanged();
            }
            // The loading overlay is not touched because more() never shows it.
            live_list_zgai.finishFootView();
        }
    };
    /**
     * 投诉
     */
    private void getTS() {
        // Complaint first page, same shape as getZGai, answered by TSHandler.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(20));
        params.put("deptId", deptId + "");
        new AsyncHttpHelper<LiveTSList>(LiveAllDetailsActivity.this, TSHandler,
                "/xiangMuTsDetails", LiveTSList.class, params)
                .doGet();
    }

    /**
     * Handles the first complaint page; the flow matches ZGHandler step for step.
     */
    private Handler TSHandler = new Handler(){
        public void handleMessage(Message msg){
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle;
            LiveTSList result;
            bundle = msg.getData();
            result = (LiveTSList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgBy = bundle.getString("msg");
                alarmError(errorNum, msgBy);
                return;
            }
            // Shares currentPage and pageCount with the other paged tabs, so opening complaints
            // replaces whatever rectification or training paging was held.
            currentPage = result.getCurrentPage();
            pageCount = result.getPageCount();

            // Complaint rows arrive through getJianchaList on LiveTSList, the same accessor name
            // the rectification reply uses.
            live_ts_tv_recordCount.setText("当前未整改投诉：" + result.getRecordCount() + "项");
            // Cleared before the empty check, as on the rectification tab.
            if (tousuList != null){
                tousuList.clear();
            }
            if (result.getJianchaList() != null && result.getJianchaList().size() > 0) {
                ly_no_data4.setVisibility(View.GONE);
                live_list_ts.setVisibility(View.VISIBLE);
                tousuList.addAll(result.getJianchaList());
                live_list_ts.setAdapter(liveTSAdapter);
                liveTSAdapter.notifyDataSetChanged();

            } else {
                ly_no_data4.setVisibility(View.VISIBLE);
                live_list_ts.setVisibility(View.GONE);
            }

            // Installed only after a successful first page, like the rectification listener.
            live_list_ts.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                @Override
                public Object refreshing() {
                    // Refresh again requests page 1 with symbol 1 through a synchronous POST.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("symbol", "1"); // 第一次刷新
                    params.put("currentPage", "1");
                    params.put("pageSize", String.valueOf(20));
                    params.put("deptId", deptId + "");

                    String result = HttpHelper
                            .getInstance()
                            .doPost("/xiangMuTsDetails",
                                    params);
                    // 若未登录则进入登录页面
                    if ("login".equals(result)) {
                        Looper.prepare();
                        LoginHandler loginHandler = new LoginHandler();
                        LoginHandler.activity = LiveAllDetailsActivity.this;
                        loginHandler.obtainMessage().sendToTarget();
                        Looper.loop();
                    }
                    return result;
                }

                @Override
                public void refreshed(Object result) {

                    JsonDataParser<LiveTSList> liveTSListJsonDataParser = new JsonDataParser<>();
                    LiveTSList liveTSList = liveTSListJsonDataParser.parse((String) result, LiveTSList.class);
                    if (liveTSList == null){
                        return;
                    }
                    // 0成功
                    if (!"000000".equals(liveTSList.getCode())) {
                        DialogUtil.showDialog(LiveAllDetailsActivity.this,
                                liveTSList, false);
                        return;
                    }
                    // Rows and paging change only when the refresh brings a non-empty list; an
                    // empty refresh leaves the old complaints shown.
                    if (liveTSList.getJianchaList() != null && liveTSList.getJianchaList().size() > 0) {
                        currentPage = liveTSList.getCurrentPage();
                        pageCount = liveTSList.getPageCount();
                        tousuList.clear();
                        tousuList.addAll(liveTSList.getJianchaList());
                        liveTSAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void more() {
                    Map<String,String> params = new HashMap<String,String>();
                    params.put("symbol", "2");//加载更多
                    // Same next-page rule as rectifications: for example, currentPage 3 with
                    // pageCount 3 requests page 4.
                    if (currentPage >= pageCount) {
                        params.put("currentPage", pageCount + 1 + "");
                    } else {
                        params.put("currentPage", currentPage + 1 + "");
                    }
                    params.put("pageSize", String.valueOf(20));
                    params.put("deptId", deptId + "");
                    // Appends through TSmoreHandler; the overlay is never shown for load-more.
                    new AsyncHttpHelper<LiveTSList>(LiveAllDetailsActivity.this, TSmoreHandler,
                            "/xiangMuTsDetails", LiveTSList.class, params)
                            .doGet();

                }
            });

        }
    };

    //加载更多
    private Handler TSmoreHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            LiveTSList result = (LiveTSList) bundle.getSerializable("result");
            // The footer is finished on the error path too, not only after a successful page.
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgBy = bundle.getString("msg");
                alarmError(errorNum, msgBy);
                live_list_ts.finishFootView();
                return;
            }
            // Same as the 整改 load-more. Only currentPage advances.
            currentPage = result.getCurrentPage();
            if (result.getJianchaList() != null && result.getJianchaList().size() > 0) {
                tousuList.addAll(result.getJianchaList());
                liveTSAdapter.notifyDataSetChanged();
            }
            live_list_ts.finishFootView();
        }
    };

/**
 * 培训
 */
private void getPX() {
    // Training first page, same shape as the other paged tabs, answered by PXHandler.
    loadImgLinear.setVisibility(View.VISIBLE);
    Map<String, String> params = new HashMap<String, String>();
    params.put("pageSize", String.valueOf(20));
    params.put("deptId", deptId + "");
    new AsyncHttpHelper<LivePeiXunList>(LiveAllDetailsActivity.this, PXHandler,
            "/xiangMuPxDetails", LivePeiXunList.class, params)
            .doGet();
}

    /**
     * Handles the first training page and wires refresh and load-more for live_list_px.
     */
    private Handler PXHandler = new Handler(){
        public void handleMessage(Message msg){
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle;
            LivePeiXunList result;
            bundle = msg.getData();
            result = (LivePeiXunList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgBy = bundle.getString("msg");
                alarmError(errorNum, msgBy);
                return;
            }
            // Training also writes the shared paging fields, replacing values left by another tab.
            currentPage = result.getCurrentPage();
            pageCount = result.getPageCount();

            // The label shows this month's training count from recordCount; the rows come from
            // getPeixunList.
            live_px_tv_recordCount.setText("本月培训：" + result.getRecordCount() + "次");
            // Cleared before the empty check, so an empty reply leaves nothing behind ly_no_data5.
            if (peixunList != null){
                peixunList.clear();
            }
            if (result.getPeixunList() != null && result.getPeixunList().size() > 0) {
                ly_no_data5.setVisibility(View.GONE);
                live_list_px.setVisibility(View.VISIBLE);
                peixunList.addAll(result.getPeixunList());
                live_list_px.setAdapter(livePXAdapter);
                livePXAdapter.notifyDataSetChanged();

            } else {
                ly_no_data5.setVisibility(View.VISIBLE);
                live_list_px.setVisibility(View.GONE);
            }

            // Installed only after a successful first training page, and set again on each later
            // one.
            live_list_px.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                @Override
                public Object refreshing() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("symbol", "1"); // 第一次刷新
                    params.put("currentPage", "1");
                    params.put("pageSize", String.valueOf(20));
                    params.put("deptId", deptId + "");

                    String result = HttpHelper
                            .getInstance()
                            .doPost("/xiangMuPxDetails",
                                    params);
                    // 若未登录则进入登录页面
                    if ("login".equals(result)) {
                        Looper.prepare();
                        LoginHandler loginHandler = new LoginHandler();
                        LoginHandler.activity = LiveAllDetailsActivity.this;
                        loginHandler.obtainMessage().sendToTarget();
                        Looper.loop();
                    }
                    return result;
                }

                @Override
                public void refreshed(Object result) {

                    JsonDataParser<LivePeiXunList> livePeiXunListJsonDataParser = new JsonDataParser<>();
                    LivePeiXunList livePeiXunList = livePeiXunListJsonDataParser.parse((String) result, LivePeiXunList.class);
                    if (livePeiXunList == null){
                        return;
                    }
                    // 0成功
                    if (!"000000".equals(livePeiXunList.getCode())) {
                        DialogUtil.showDialog(LiveAllDetailsActivity.this,
                                livePeiXunList, false);
                        return;
                    }
                    // Only a non-empty refresh replaces the rows and the paging values.
                    if (livePeiXunList.getPeixunList() != null && livePeiXunList.getPeixunList().size() > 0) {
                        currentPage = livePeiXunList.getCurrentPage();
                        pageCount = livePeiXunList.getPageCount();
                        peixunList.clear();
                        peixunList.addAll(livePeiXunList.getPeixunList());
                        livePXAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void more() {
                    Map<String,String> params = new HashMap<String,String>();
                    params.put("symbol", "2");//加载更多
                    // Same next-page rule; the parameters are put in a different order, but a
                    // HashMap keeps no order.
                    if (currentPage >= pageCount) {
                        params.put("currentPage", pageCount + 1 + "");
                    } else {
                        params.put("currentPage", currentPage + 1 + "");
                    }
                    params.put("deptId", deptId + "");
                    params.put("pageSize", String.valueOf(20));
                    new AsyncHttpHelper<LivePeiXunList>(LiveAllDetailsActivity.this, PXmoreHandler,
                            "/xiangMuPxDetails", LivePeiXunList.class, params)
                            .doGet();

                }
            });

        }
    };

    //加载更多
    private Handler PXmoreHandler = new Handler() {
        // Appends training rows; as in the other load-more handlers, only currentPage is updated.
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            LivePeiXunList result = (LivePeiXunList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgBy = bundle.getString("msg");
                alarmError(errorNum, msgBy);
                // Footer finished on error as well as on success.
                live_list_px.finishFootView();
                return;
            }
            currentPage = result.getCurrentPage();
            if (result.getPeixunList() != null && result.getPeixunList().size() > 0) {
                peixunList.addAll(result.getPeixunList());
                livePXAdapter.notifyDataSetChanged();
            }
            live_list_px.finishFootView();
        }
    };

    /**
     * 点击事件
     */
    private void initClick(){

        // Attendance image taps open the shared photo viewer; an empty or null URL is ignored, so
        // the viewer is not opened without an image.
        liveKaoQinExpandableListViewAdapter.setoperkqIMGClick(new LiveKaoQinExpandableListViewAdapter.operkqIMGClick() {
            @Override
            public void IMGClick(View v, String kaoQinIMG) {
                if (!TextUtils.isEmpty(kaoQinIMG)){
                    ly_look_pho.setVisibility(View.VISIBLE);
                    // Drawing is turned back on here because btn_del turns it off when the viewer
                    // closes.
                    img_pho.setWillNotDraw(false);
                    Glide.with(LiveAllDetailsActivity.this)
                            .load(kaoQinIMG)
                            .into(img_pho);
                }
            }

            // This callback and the child-row callback below both open UserInfoActivity with the
            // same userId and dateQuery extras.
            @Override
            public void intentClick(View v, int userId, String date) {
                Intent intent = new Intent(LiveAllDetailsActivity.this, UserInfoActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("dateQuery", date);
                startActivity(intent);
            }
        });
        liveKaoQinExpandableListViewAdapter.setoperChildClick(new LiveKaoQinExpandableListViewAdapter.operChildClick() {
            @Override
            public void intentClick(View v, int userId, String date) {
                Intent intent = new Intent(LiveAllDetailsActivity.this, UserInfoActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("dateQuery", date);
                startActivity(intent);
            }

        });
        // Rectification image taps use the same viewer and the same empty-URL check as attendance
        // images.
        liveZGaiAdapter.setoperZGclick(new LiveZGaiAdapter.operZGclick() {
            @Override
            public void LookIMG(View v, String jianCha_image) {
                if (!TextUtils.isEmpty(jianCha_image)){
                    ly_look_pho.setVisibility(View.VISIBLE);
                    img_pho.setWillNotDraw(false);
                    Glide.with(LiveAllDetailsActivity.this)
                            .load(jianCha_image)
                            .into(img_pho);
                }
            }
        });
        // Hides the viewer and stops img_pho from drawing; the last loaded image stays set on the
        // view.
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_look_pho.setVisibility(View.GONE);
                img_pho.setWillNotDraw(true);
            }
        });

        // Every tab click follows one order: initColor resets all headers and hides all panes,
        // then this header is tinted, its pane shown and its data fetched again. Returning to a
        // tab therefore always refetches its first page.
        btn_zg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initColor();
                btn_zg.setTextColor(getResources().getColor(R.color.biaotilan));
                // The staff list is shown before its reply arrives; zgDetailsHandler hides it
                // again if the reply has no users.
                ex_listview_zg.setVisibility(View.VISIBLE);
                getData();
            }
        });
        btn_kq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initColor();
                btn_kq.setTextColor(getResources().getColor(R.color.biaotilan));
                // Shows the attendance pane right away; KHandler then fills its counts and rows.
                ly_kaoqin.setVisibility(View.VISIBLE);
                getKaoQin();
            }
        });
        btn_zgai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initColor();
                btn_zgai.setTextColor(getResources().getColor(R.color.biaotilan));
                // Shows the pane right away; ZGHandler chooses between the list and ly_no_data3.
                live_zgai_ly.setVisibility(View.VISIBLE);
                getZGai();
            }
        });
        btn_ts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initColor();
                btn_ts.setTextColor(getResources().getColor(R.color.biaotilan));
                // Shows the pane right away; TSHandler chooses between the list and ly_no_data4.
                live_ts_ly.setVisibility(View.VISIBLE);
                getTS();
            }
        });
        btn_px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initColor();
                btn_px.setTextColor(getResources().getColor(R.color.biaotilan));
                // Shows the pane right away; PXHandler chooses between the list and ly_no_data5.
                live_px_ly.setVisibility(View.VISIBLE);
                getPX();
            }
        });
        // Opens the month attendance screen for the same department.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveAllDetailsActivity.this, KaoqinMonthActivity.class);
                intent.putExtra("deptId",deptId);
                startActivity(intent);
            }
        });
        // Returning false lets ExpandableListView expand or collapse the group itself, which then
        // fires the collapse and expand listeners below.
        ex_listview_zg.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //设置了点击事件后，小箭头为增加了点击事件，点击后展开、关闭，而无需点击field的item
                return false; //true:拥有自己的点击事件监听器,false：没有点击事件监听器
            }
        });

        ex_listview_zg.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // groupPosition indexes userList directly; the ischoose flag is set to false and
                // the adapter redrawn.
                userList.get(groupPosition).setIschoose(false);
                liveZGExpandableListViewAdapter.notifyDataSetChanged();
            }
        });
        ex_listview_zg.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Marks the expanded user with ischoose true and redraws the adapter.
                userList.get(groupPosition).setIschoose(true);
                liveZGExpandableListViewAdapter.notifyDataSetChanged();
            }
        });

        // Same default group handling for the attendance list.
        ex_listview_kaoqin.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //设置了点击事件后，小箭头为增加了点击事件，点击后展开、关闭，而无需点击field的item
                return false; //true:拥有自己的点击事件监听器,false：没有点击事件监听器
            }
        });

        ex_listview_kaoqin.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // groupPosition indexes kaoqinList directly, keeping ischoose false for a
                // collapsed group.
                kaoqinList.get(groupPosition).setIschoose(false);
                liveKaoQinExpandableListViewAdapter.notifyDataSetChanged();
            }
        });
        ex_listview_kaoqin.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Marks the expanded attendance group with ischoose true and redraws the adapter.
                kaoqinList.get(groupPosition).setIschoose(true);
                liveKaoQinExpandableListViewAdapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * Only resets: callers must tint the chosen header and show its pane afterwards. The no-data
     * views are not touched here.
     */
    private void initColor() {
        btn_zg.setTextColor(getResources().getColor(R.color.menu_color));
        btn_kq.setTextColor(getResources().getColor(R.color.menu_color));
        btn_zgai.setTextColor(getResources().getColor(R.color.menu_color));
        btn_ts.setTextColor(getResources().getColor(R.color.menu_color));
        btn_px.setTextColor(getResources().getColor(R.color.menu_color));

        ex_listview_zg.setVisibility(View.GONE);
        ly_kaoqin.setVisibility(View.GONE);
        live_zgai_ly.setVisibility(View.GONE);
        live_ts_ly.setVisibility(View.GONE);
        live_px_ly.setVisibility(View.GONE);
    }
    /**
     * Must run after setContentView, since every view comes from live_details. The five lists are
     * created here once and each passed to its adapter, which is why the handlers refill them
     * rather than replace them.
     */
    private void initUI(){
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        btn_zg = (TextView) findViewById(R.id.btn_zg);
        btn_kq = (TextView) findViewById(R.id.btn_kq);
        btn_zgai = (TextView) findViewById(R.id.btn_zgai);
        btn_ts = (TextView) findViewById(R.id.btn_ts);
        btn_px = (TextView) findViewById(R.id.btn_px);

        ly_no_data = (LinearLayout) findViewById(R.id.ly_no_data);
        ly_no_data2 = (LinearLayout) findViewById(R.id.ly_no_data2);
        ly_no_data3 = (LinearLayout) findViewById(R.id.ly_no_data3);
        ly_no_data4 = (LinearLayout) findViewById(R.id.ly_no_data4);
        ly_no_data5 = (LinearLayout) findViewById(R.id.ly_no_data5);

        //负责人
        ex_listview_zg = (ExpandableListView) findViewById(R.id.ex_listview_zg);
        userList = new ArrayList<>();
        // The staff adapter gets the list view and userList; zgDetailsHandler attaches it after
        // each successful reply.
        liveZGExpandableListViewAdapter = new LiveZGExpandableListViewAdapter(this,ex_listview_zg,userList);

        //考勤
        ly_kaoqin = (LinearLayout) findViewById(R.id.ly_kaoqin);
        tv_workSum = (TextView) findViewById(R.id.tv_workSum);
        tv_dakaSum = (TextView) findViewById(R.id.tv_dakaSum);
        tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);
        btn_more = (TextView) findViewById(R.id.btn_more);
        ex_listview_kaoqin = (ExpandableListView) findViewById(R.id.ex_listview_kaoqin);
        kaoqinList = new ArrayList<>();
        // The attendance adapter is built here so initClick can register its image and child
        // callbacks before any data arrives.
        liveKaoQinExpandableListViewAdapter = new LiveKaoQinExpandableListViewAdapter(this,ex_listview_kaoqin,kaoqinList);

        //整改最新消息
        live_zgai_ly = (LinearLayout) findViewById(R.id.live_zgai_ly);
        live_zgai_tv_recordCount = (TextView) findViewById(R.id.live_zgai_tv_recordCount);
        live_zgai_btn_more = (TextView) findViewById(R.id.live_zgai_btn_more);
        live_list_zgai = (RefreshListView) findViewById(R.id.live_list_zgai);
        jianchaList = new ArrayList<>();
        // The rectification adapter is built here so initClick can register its image callback
        // before any data arrives.
        liveZGaiAdapter = new LiveZGaiAdapter(LiveAllDetailsActivity.this,jianchaList);

        //投诉
        live_ts_ly = (LinearLayout) findViewById(R.id.live_ts_ly);
        live_ts_tv_recordCount = (TextView) findViewById(R.id.live_ts_tv_recordCount);
        live_ts_btn_more = (TextView) findViewById(R.id.live_ts_btn_more);
        live_list_ts = (RefreshListView) findViewById(R.id.live_list_ts);
        tousuList = new ArrayList<>();
        liveTSAdapter = new LiveTSAdapter(LiveAllDetailsActivity.this,tousuList);

        //培训
        live_px_ly = (LinearLayout) findViewById(R.id.live_px_ly);
        live_px_tv_recordCount = (TextView) findViewById(R.id.live_px_tv_recordCount);
        live_px_btn_more = (TextView) findViewById(R.id.live_px_btn_more);
        live_list_px = (RefreshListView) findViewById(R.id.live_list_px);
        peixunList = new ArrayList<>();
        livePXAdapter = new LivePXAdapter(LiveAllDetailsActivity.this,peixunList);

        ly_look_pho = (LinearLayout) findViewById(R.id.ly_look_pho);
        btn_del = (ImageView) findViewById(R.id.btn_del);
        img_pho = (ImageView) findViewById(R.id.img_pho);
    }

    // 返回
    private View.OnClickListener backPage = new View.OnClickListener() {
        // Finishes only this screen; any request still in flight is not cancelled here.
        public void onClick(View v) {
            LiveAllDetailsActivity.this.finish();
        }
    };

    @Override
    protected void onResume() {
        // Nothing is reloaded on return: data is fetched only by onCreate and by tab clicks.
        super.onResume();
    }

    /**
     * 错误提示信息
     * @param errorNum
     * @param msgBy
     */
    public void alarmError(int errorNum,String msgBy){
        // errorNum 3 shows msgBy in a one-button dialog with a blank title, and confirming just
        // dismisses it.
        if (errorNum == 3){
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(LiveAllDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msgBy);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        }else if (errorNum == 4){
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(LiveAllDetailsActivity.this);
            selfOnlyDialog.setMessage(msgBy);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(LiveAllDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();

        }

    }

}
