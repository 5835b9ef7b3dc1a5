/*
 * Shows a department's attendance-registration list for one day: a strip of up to fourteen named
 * thumbnails in two rows, and a scrolling list of shift items that can be liked, unliked or
 * replied to. Every list query goes to /zhuguanKaoqinQry. getData loads three rows for the date in
 * dateQuery moved by changeType, the pull-down listener reloads them, more() appends the next
 * page, and Refsh reloads pageScale*3 rows in one call. Replies arrive on the Handlers Chandler,
 * Rhandler and moreHandler, which share dataList, imgList, dateQuery and currentPage. Like, unlike
 * and reply requests go to /kaoqinXiangguanAdd with ids copied from the tapped item into fields,
 * and each success ends in Refsh. A Runnable posted on handler swaps the two image rows every five
 * seconds while there are more than seven images.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

import com.control.diy.RefreshListView;
import com.belrara.model.DataItem;
import com.belrara.model.DataList;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤登记
 */
public class CHDJMainActivity extends Activity implements View.OnClickListener {

    /**
     * Back button in the custom title bar; it also serves as the anchor whose window
     * showleaveMessagePopup uses to place the reply popup.
     */
    private RadioButton backButton;
    private Button sendButton;
    /**
     * Date sent with every list query. It is empty until the first reply, then replaced by the
     * server's getDateQuery() in Chandler and Rhandler, so each up or down step starts from the
     * date last shown.
     */
    private String dateQuery = "";
    /**
     * 0 keeps the current date, -1 is set by btn_up and 1 by btn_down. Only getData sends this
     * field; onResume, praiseHandler and reviewHandler reset it to 0.
     */
    private int changeType = 0;

    private RefreshListView listview;// listview
    /**
     * Rows behind the list. The handlers only clear and add to this list, never reassign it, and
     * then call notifyDataSetChanged on the adapter that was built around it in initUI.
     */
    private List<DataItem> dataList = null;
    private ChenHuiAdapter adapter;

    private SelfOnlyDialog selfOnlyDialog;
    DisplayImageOptions options = null;
    private LinearLayout loadImgLinear; // 加载中

    private TextView main_new_btn_zg, main_new_btn_ts, btn_up, btn_down, tv_time, btn_xmsk;
    /**
     * Server hint stored by Chandler; while it is non-empty, main_new_btn_zg shows it in a dialog
     * instead of opening PostMainActivity.
     */
    private String hint = "";
    /**
     * Which image row the timer showed last: true means new_ly2 is visible and new_ly1 is gone.
     */
    private boolean isScoll = false;
    private TextView project_name;
    private LinearLayout ly_banner, new_ly1, new_ly2;
    /**
     * Slots for images 0 to 6 of imgList; images 7 to 13 go to the ly2_ slots below.
     */
    private ImageView ly1_img1, ly1_img2, ly1_img3, ly1_img4, ly1_img5, ly1_img6, ly1_img7; // 图片
    private TextView ly1_tv1, ly1_tv2, ly1_tv3, ly1_tv4, ly1_tv5, ly1_tv6, ly1_tv7; // 名称
    private ImageView ly2_img1, ly2_img2, ly2_img3, ly2_img4, ly2_img5, ly2_img6, ly2_img7; // 图片
    private TextView ly2_tv1, ly2_tv2, ly2_tv3, ly2_tv4, ly2_tv5, ly2_tv6, ly2_tv7; // 名称
    /**
     * Replaced by every successful list reply; its size decides whether the row-swapping timer is
     * started.
     */
    private List<ImgItem> imgList;

    @Override
    protected void onResume() { // 刷新数据
        super.onResume();
        // Reset so that coming back to the screen never moves the date again. Because onResume
        // follows onCreate, the first load always goes through getData, since pageScale starts at
        // 1.
        changeType = 0;
        // Once more() has raised pageScale, Refsh reloads every row loaded so far in one request
        // (pageScale 3 gives 9 rows). Otherwise getData loads the first three rows, and its reply
        // also attaches the adapter and the refresh listener.
        if (pageScale != 1) {
            Refsh();
        } else {
            getData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the image-row timer. The next successful load with more than seven images posts it
        // again.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with ExitApp.
        ExitApp.getInstance().addActivity(this);
        // The custom title must be requested before setContentView and filled by setFeatureInt
        // after it. The title's views are then looked up through getWindow().
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_zhuguan_chdj);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("考勤登记");
        sendButton = (Button) findViewById(R.id.top_caozuo);
        // Hidden: this screen offers no top-right action.
        sendButton.setVisibility(View.INVISIBLE);
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.wzp).showImageForEmptyUri(R.drawable.wzp).showImageOnFail(R.drawable.wzp).cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(0))// 是否设置为圆角度
                .build();// 构建完成
        // The image loader must be initialised before any handler calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Inflated once here and reused by every showleaveMessagePopup call, so it must exist
        // before any reply button can be tapped.
        leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
        // initUI must run before event, because event registers callbacks on the adapter that
        // initUI creates.
        initUI();
        event();
    }

    private void event() {

        // Callbacks for the buttons on each list item. Each copies the tapped item's identifiers
        // into fields, because praiseOrCancel, praiseHandler and sendSubmit read those fields
        // later.
        adapter.setoperCClick(new ChenHuiAdapter.operCClick() {

            @Override
            public void zanClick(View v, DataItem item) {

                // getIsPraise() == 1 selects doType "2" (cancel); any other value selects "1"
                // (like). praiseHandler later picks its toast from this same field.
                if (item.getIsPraise() == 1) {

                    dataId = item.getDataId();
                    doType = "2";
                    shiftId = item.getShiftId();
                    deptId = item.getDeptId();
                    dateQuery1 = item.getDateKaoqin();

                } else {
                    dataId = item.getDataId();
                    doType = "1";
                    shiftId = item.getShiftId();
                    deptId = item.getDeptId();
                    dateQuery1 = item.getDateKaoqin();

                }
                // The doType field must already hold the chosen value at this point. The parameter
                // of the same name only feeds the request, while praiseHandler reads the field
                // when the reply arrives.
                praiseOrCancel(dataId, doType, shiftId, deptId);

            }

            @Override
            public void replyClick(View v, DataItem item) {
                // Stores the item's date, shift, department and data ids, then opens the reply
                // popup with no preset text. sendSubmit reads these fields when the user taps
                // send.
                dateQuery1 = item.getDateKaoqin();
                shiftId = item.getShiftId();

                deptId = item.getDeptId();
                dataId = item.getDataId();

                showleaveMessagePopup(null);

            }

            @Override
            public void noClick(View v, DataItem item, int position) {
                // Only position 4 is handled: it shows a one-button notice that the shift has no
                // cleaners and cannot be registered. Other positions do nothing.
                if (position == 4) {

                    selfOnlyDialog = new SelfOnlyDialog(CHDJMainActivity.this);
                    selfOnlyDialog.setTitle("提示");
                    selfOnlyDialog.setMessage("该班次下无保洁员，无法进行考勤登记");
                    selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                }

            }
        });
    }

    /**
     * Reloads from page 0 with pageSize = pageScale * 3, so the list keeps the length the user
     * scrolled to. For example, after two more() calls pageScale is 3 and 9 rows are requested.
     * Rhandler neither attaches the adapter nor registers the refresh listener, so it relies on an
     * earlier Chandler reply having done both.
     */
    private void Refsh() {// 刷新界面方法
        int pageSize = pageScale * 3;
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> paramMap1 = new HashMap<String, String>();
        paramMap1.put("pageSize", pageSize + "");
        paramMap1.put("dateQuery", dateQuery);
        paramMap1.put("currentPage", "0");
        // Fixed at "0" whatever the changeType field holds, so a reload always stays on dateQuery.
        paramMap1.put("changeType", "0");
        new AsyncHttpHelper<DataList>(CHDJMainActivity.this, Rhandler, "/zhuguanKaoqinQry", DataList.class, paramMap1).doGet();
    }

    /**
     * Loads the first three rows for dateQuery moved by changeType. The reply goes to Chandler,
     * which rebuilds the header, the images and the list, and re-registers the refresh listener.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("dateQuery", dateQuery);
        paramMap.put("changeType", changeType + "");// 上移还是下移
        paramMap.put("currentPage", "0");
        // Always page 0 with three rows; pageScale is neither read nor changed here.
        paramMap.put("pageSize", "3");
        AsyncHttpHelper<DataList> aHttpHelper = new AsyncHttpHelper<DataList>(CHDJMainActivity.this, Chandler, "/zhuguanKaoqinQry", DataList.class, paramMap);
        aHttpHelper.doGet();
    }

    private void initUI() {
        // Loading overlay: shown by getData and Refsh and hidden by Chandler and Rhandler.
        // moreHandler and the pull-down refresh leave it alone.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        btn_xmsk = (TextView) findViewById(R.id.btn_xmsk);
        btn_xmsk.setOnClickListener(this);
        ly_banner = (LinearLayout) findViewById(R.id.ly_banner);
        // The banner and btn_xmsk both open CHDJQuYuActivity.
        ly_banner.setOnClickListener(this);

        new_ly1 = (LinearLayout) findViewById(R.id.new_ly1);
        new_ly2 = (LinearLayout) findViewById(R.id.new_ly2);

        ly1_img1 = (ImageView) findViewById(R.id.ly1_img1);
        ly1_img2 = (ImageView) findViewById(R.id.ly1_img2);
        ly1_img3 = (ImageView) findViewById(R.id.ly1_img3);
        ly1_img4 = (ImageView) findViewById(R.id.ly1_img4);
        ly1_img5 = (ImageView) findViewById(R.id.ly1_img5);
        ly1_img6 = (ImageView) findViewById(R.id.ly1_img6);
        ly1_img7 = (ImageView) findViewById(R.id.ly1_img7);

        ly1_tv1 = (TextView) findViewById(R.id.ly1_tv1);
        ly1_tv2 = (TextView) findViewById(R.id.ly1_tv2);
        ly1_tv3 = (TextView) findViewById(R.id.ly1_tv3);
        ly1_tv4 = (TextView) findViewById(R.id.ly1_tv4);
        ly1_tv5 = (TextView) findViewById(R.id.ly1_tv5);
        ly1_tv6 = (TextView) findViewById(R.id.ly1_tv6);
        ly1_tv7 = (TextView) findViewById(R.id.ly1_tv7);

        ly2_img1 = (ImageView) findViewById(R.id.ly2_img1);
        ly2_img2 = (ImageView) findViewById(R.id.ly2_img2);
        ly2_img3 = (ImageView) findViewById(R.id.ly2_img3);
        ly2_img4 = (ImageView) findViewById(R.id.ly2_img4);
        ly2_img5 = (ImageView) findViewById(R.id.ly2_img5);
        ly2_img6 = (ImageView) findViewById(R.id.ly2_img6);
        ly2_img7 = (ImageView) findViewById(R.id.ly2_img7);

        ly2_tv1 = (TextView) findViewById(R.id.ly2_tv1);
        ly2_tv2 = (TextView) findViewById(R.id.ly2_tv2);
        ly2_tv3 = (TextView) findViewById(R.id.ly2_tv3);
        ly2_tv4 = (TextView) findViewById(R.id.ly2_tv4);
        ly2_tv5 = (TextView) findViewById(R.id.ly2_tv5);
        ly2_tv6 = (TextView) findViewById(R.id.ly2_tv6);
        ly2_tv7 = (TextView) findViewById(R.id.ly2_tv7);

        project_name = (TextView) findViewById(R.id.project_name);

        main_new_btn_zg = (TextView) findViewById(R.id.main_new_btn_zg);
        main_new_btn_zg.setOnClickListener(this);
        main_new_btn_ts = (TextView) findViewById(R.id.main_new_btn_ts);
        main_new_btn_ts.setOnClickListener(this);
        btn_up = (TextView) findViewById(R.id.btn_up);
        btn_up.setOnClickListener(this);
        btn_down = (TextView) findViewById(R.id.btn_down);
        btn_down.setOnClickListener(this);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        listview = (RefreshListView) findViewById(R.id.listview); // ListView
        dataList = new ArrayList<DataItem>();
        // The adapter is created here, but it is only set on listview by Chandler, when a reply
        // carries a non-null row list.
        adapter = new ChenHuiAdapter(CHDJMainActivity.this, dataList);
        // Header text comes from HappyApp.manageDeptName, not from any reply.
        project_name.setText(HappyApp.manageDeptName);
    }

    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * Copied from getType() of each Chandler and Rhandler reply.
     */
    private int chdjType = 2;
    /**
     * Server date from the last Chandler or Rhandler reply. It is passed to KaoqinBanCiActivity
     * when tv_time is tapped, and Chandler also copies it to HappyApp.dateNow.
     */
    private String dateNow = "";

    // 对返回的数据进行解析
    private Handler Chandler = new Handler() {
        // Handles getData replies. It is the only handler that stores hint and HappyApp.dateNow,
        // attaches the adapter and registers the pull-down and load-more listener.
        @Override
        public void handleMessage(Message msg) {
            // Hidden first, so the overlay also goes away on failure.
            loadImgLinear.setVisibility(View.GONE);
            // 取得bundle,并从中取出相应数据
            Bundle bundle = msg.getData();
            // A null result means the request failed; the bundle then holds errorNum and msg for
            // alarmError.
            DataList dataList1 = (DataList) bundle.getSerializable("result");
            // 判断返回数据是否为null，成功则为正常对象；失败则为null
            if (null == dataList1) {
                // 失败时，取得错误码
                int errorNum = bundle.getInt("errorNum");
                // 取得对应错误码的错误信息
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
            } else {
                // Stored for the next more() request, which asks for the page after it.
                currentPage = dataList1.getCurrentPage();
                chdjType = dataList1.getType();
                dateNow = dataList1.getDateNow();
                HappyApp.dateNow = dateNow;
                hint = dataList1.getHint();
                // getIsAlloClick() == 1 shows btn_down. INVISIBLE rather than GONE keeps its
                // space, so the header does not shift. btn_up is never hidden.
                if (dataList1.getIsAlloClick() == 1) {
                    btn_down.setVisibility(View.VISIBLE);
                } else {
                    btn_down.setVisibility(View.INVISIBLE);
                }
                tv_time.setText(dataList1.getDateShow());
                // Adopting the server's date means the next btn_up or btn_down step is relative to
                // the day now shown.
                dateQuery = dataList1.getDateQuery();
                imgList = dataList1.getImgList();
                if (imgList != null) {
                    // Maps each index to a fixed slot. With 9 images, indexes 0 to 6 fill the
                    // first row and 7 and 8 fill ly2_img1 and ly2_img2. An index above 13 matches
                    // no branch and is not shown.
                    for (int i = 0; i < imgList.size(); i++) {
                        if (i == 0) {
                            ImageLoader.getInstance().displayImage(imgList.get(0).getThumbImg(), ly1_img1, options);
                            ly1_tv1.setText(imgList.get(0).getName());
                        } else if (i == 1) {
                            ImageLoader.getInstance().displayImage(imgList.get(1).getThumbImg(), ly1_img2, options);
                            ly1_tv2.setText(imgList.get(1).getName());
                        } else if (i == 2) {
                            ImageLoader.getInstance().displayImage(imgList.get(2).getThumbImg(), ly1_img3, options);
                            ly1_tv3.setText(imgList.get(2).getName());
                        } else if (i == 3) {
                            ImageLoader.getInstance().displayImage(imgList.get(3).getThumbImg(), ly1_img4, options);
                            ly1_tv4.setText(imgList.get(3).getName());
                        } else if (i == 4) {
                            ImageLoader.getInstance().displayImage(imgList.get(4).getThumbImg(), ly1_img5, options);
                            ly1_tv5.setText(imgList.get(4).getName());
                        } else if (i == 5) {
                            ImageLoader.getInstance().displayImage(imgList.get(5).getThumbImg(), ly1_img6, options);
                            ly1_tv6.setText(imgList.get(5).getName());
                        } else if (i == 6) {
                            ImageLoader.getInstance().displayImage(imgList.get(6).getThumbImg(), ly1_img7, options);
                            ly1_tv7.setText(imgList.get(6).getName());
                        } else if (i == 7) {
                            ImageLoader.getInstance().displayImage(imgList.get(7).getThumbImg(), ly2_img1, options);
                            ly2_tv1.setText(imgList.get(7).getName());
                        } else if (i == 8) {
                            ImageLoader.getInstance().displayImage(imgList.get(8).getThumbImg(), ly2_img2, options);
                            ly2_tv2.setText(imgList.get(8).getName());
                        } else if (i == 9) {
                            ImageLoader.getInstance().displayImage(imgList.get(9).getThumbImg(), ly2_img3, options);
                            ly2_tv3.setText(imgList.get(9).getName());
                        } else if (i == 10) {
                            ImageLoader.getInstance().displayImage(imgList.get(10).getThumbImg(), ly2_img4, options);
                            ly2_tv4.setText(imgList.get(10).getName());
                        } else if (i == 11) {
                            ImageLoader.getInstance().displayImage(imgList.get(11).getThumbImg(), ly2_img5, options);
                            ly2_tv5.setText(imgList.get(11).getName());
                        } else if (i == 12) {
                            ImageLoader.getInstance().displayImage(imgList.get(12).getThumbImg(), ly2_img6, options);
                            ly2_tv6.setText(imgList.get(12).getName());
                        } else if (i == 13) {
                            ImageLoader.getInstance().displayImage(imgList.get(13).getThumbImg(), ly2_img7, options);
                            ly2_tv7.setText(imgList.get(13).getName());
                        }
                    }

                }

                // Cleared before refilling, so a getData reply replaces the rows instead of adding
                // to them.
                if (null != CHDJMainActivity.this.dataList) {

                    CHDJMainActivity.this.dataList.clear();

                }
                if (null != dataList1.getDataList()) {

                    CHDJMainActivity.this.dataList.addAll(dataList1.getDataList());
                    // Setting the adapter on each reply attaches it the first time; later calls
                    // re-set the same adapter.
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // The timer only runs when the second row has content, that is more than seven
                // images. removeCallbacks comes first so that only one self-reposting chain is
                // pending; without it each load would add another chain and the rows would swap
                // faster.
                if (imgList != null && imgList.size() > 7) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 5000);
                }

                // Registered again on each successful Chandler reply, replacing the previous
                // listener. Rhandler and moreHandler never register one, so pull-down and
                // load-more only work after a getData reply.
                listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                    @Override
                    public Object refreshing() {
                        Map<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("dateQuery", dateQuery);
                        paramMap.put("changeType", "0");// 上移还是下移
                        paramMap.put("currentPage", "0");
                        paramMap.put("symbol", "1");
                        paramMap.put("pageSize", "3");
                        String netReturn = null;
                        HttpHelper httpHelper = HttpHelper.getInstance();
                        netReturn = httpHelper.doPost("/zhuguanKaoqinQry", paramMap);
                        // A "login" reply prepares a Looper for the calling thread so a
                        // LoginHandler can be created there and receive its message. Looper.loop()
                        // blocks this thread until that looper quits, so the return below it only
                        // runs after that.
                        if (("login").equals(netReturn)) {
                            Looper.prepare();
                            LoginHandler loginHandler = new LoginHandler();
                            LoginHandler.activity = CHDJMainActivity.this;
                            loginHandler.obtainMessage().sendToTarget();
                            Looper.loop();
                            return netReturn;
                        }
                        return netReturn;
                    }

                    @Override
                    public void refreshed(Object response) {
                        // The response is the string that refreshing returned; JsonDataParser
                        // turns it into a DataList.
                        String s = (String) response;
                        // 对请求的数据进行解析
                        JsonDataParser<DataList> jdp = new JsonDataParser<DataList>();
                        DataList dataList2 = jdp.parse(s, DataList.class);

                        // An unparseable reply ends here silently, and the current rows stay.
                        if (null == dataList2) {
                            return;
                        } else {
                            // Any code other than "000000" is shown through DialogUtil, and
                            // nothing on screen changes.
                            if (!"000000".equals(dataList2.getCode())) {
                                DialogUtil.showDialog(CHDJMainActivity.this, dataList2, false);
                            } else {
                                // Unlike Chandler, this path updates currentPage, the images and
                                // the rows, but not dateQuery, tv_time, hint or btn_down.
                                currentPage = dataList2.getCurrentPage();
                                List<DataItem> newDataList = dataList2.getDataList();
                                imgList = dataList2.getImgList();
                                if (imgList != null) {
                                    for (int i = 0; i < imgList.size(); i++) {
                                        if (i == 0) {
                                            ImageLoader.getInstance().displayImage(imgList.get(0).getThumbImg(), ly1_img1, options);
                                            ly1_tv1.setText(imgList.get(0).getName());
                                        } else if (i == 1) {
                                            ImageLoader.getInstance().displayImage(imgList.get(1).getThumbImg(), ly1_img2, options);
                                            ly1_tv2.setText(imgList.get(1).getName());
                                        } else if (i == 2) {
                                            ImageLoader.getInstance().displayImage(imgList.get(2).getThumbImg(), ly1_img3, options);
                                            ly1_tv3.setText(imgList.get(2).getName());
                                        } else if (i == 3) {
                                            ImageLoader.getInstance().displayImage(imgList.get(3).getThumbImg(), ly1_img4, options);
                                            ly1_tv4.setText(imgList.get(3).getName());
                                        } else if (i == 4) {
                                            ImageLoader.getInstance().displayImage(imgList.get(4).getThumbImg(), ly1_img5, options);
                                            ly1_tv5.setText(imgList.get(4).getName());
                                        } else if (i == 5) {
                                            ImageLoader.getInstance().displayImage(imgList.get(5).getThumbImg(), ly1_img6, options);
                                            ly1_tv6.setText(imgList.get(5).getName());
                                        } else if (i == 6) {
                                            ImageLoader.getInstance().displayImage(imgList.get(6).getThumbImg(), ly1_img7, options);
                                            ly1_tv7.setText(imgList.get(6).getName());
                                        } else if (i == 7) {
                                            ImageLoader.getInstance().displayImage(imgList.get(7).getThumbImg(), ly2_img1, options);
                                            ly2_tv1.setText(imgList.get(7).getName());
                                        } else if (i == 8) {
                                            ImageLoader.getInstance().displayImage(imgList.get(8).getThumbImg(), ly2_img2, options);
                                            ly2_tv2.setText(imgList.get(8).getName());
                                        } else if (i == 9) {
                                            ImageLoader.getInstance().displayImage(imgList.get(9).getThumbImg(), ly2_img3, options);
                                            ly2_tv3.setText(imgList.get(9).getName());
                                        } else if (i == 10) {
                                            ImageLoader.getInstance().displayImage(imgList.get(10).getThumbImg(), ly2_img4, options);
                                            ly2_tv4.setText(imgList.get(10).getName());
                                        } else if (i == 11) {
                                            ImageLoader.getInstance().displayImage(imgList.get(11).getThumbImg(), ly2_img5, options);
                                            ly2_tv5.setText(imgList.get(11).getName());
                                        } else if (i == 12) {
                                            ImageLoader.getInstance().displayImage(imgList.get(12).getThumbImg(), ly2_img6, options);
                                            ly2_tv6.setText(imgList.get(12).getName());
                                        } else if (i == 13) {
                                            ImageLoader.getInstance().displayImage(imgList.get(13).getThumbImg(), ly2_img7, options);
                                            ly2_tv7.setText(imgList.get(13).getName());
                                        }
                                    }

                                }

                                // Rows are replaced only when the reply has at least one; an empty
                                // or missing list keeps the old rows.
                                if (newDataList != null && newDataList.size() > 0) {

                                    CHDJMainActivity.this.dataList.clear();

                                    CHDJMainActivity.this.dataList.addAll(newDataList);
                                    adapter.notifyDataSetChanged();

                                }

                                // Same timer restart as in Chandler: one chain at a time, only
                                // when there are more than seven images.
                                if (imgList != null && imgList.size() > 7) {
                                    handler.removeCallbacks(runnable);
                                    handler.postDelayed(runnable, 5000);
                                }

                            }

                        }

                    }

                    @Override
                    public void more() {
                        Map<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("symbol", "2");
                        paramMap.put("dateQuery", dateQuery);
                        paramMap.put("changeType", "0");// 上移还是下移
                        paramMap.put("currentPage", currentPage + "");
                        paramMap.put("pageSize", "3");

                        // pageScale counts the pages loaded, so Refsh can reload them all at once.
                        // It stops at 12, so Refsh asks for at most 36 rows. It is raised before
                        // the request is sent.
                        if (pageScale < 12) {
                            pageScale++;
                        }

                        AsyncHttpHelper<DataList> aHttpHelper = new AsyncHttpHelper<DataList>(CHDJMainActivity.this, moreHandler, "/zhuguanKaoqinQry", DataList.class, paramMap);
                        aHttpHelper.doGet();
                    }

                });
            }
        }
    };
    private int currentPage = 0;
    /**
     * 1 means only the first page has been loaded; onResume calls Refsh instead of getData
     * whenever it differs from 1.
     */
    private int pageScale = 1;
    /**
     * Created during field initialisation of the activity, so it posts to the main thread, where
     * the views may be changed.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        // Swaps the two image rows and re-posts itself after 5000 ms, so one post starts a cycle
        // that runs until removeCallbacks. For example, with isScoll false it shows new_ly2, hides
        // new_ly1 and sets isScoll to true.
        public void run() {
            // An exception is caught and ignored, and because postDelayed is then skipped, the
            // cycle ends.
            try {
                if (isScoll == true) {
                    isScoll = false;
                    new_ly1.setVisibility(View.VISIBLE);
                    new_ly2.setVisibility(View.GONE);
                } else {
                    isScoll = true;
                    new_ly1.setVisibility(View.GONE);
                    new_ly2.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(this, 5000);
            } catch (Exception e) {
            }
        }
    };

    // 对返回的数据进行解析
    private Handler moreHandler = new Handler() {
        // Handles load-more replies. It does not touch the loading overlay, and calls
        // finishFootView on both the failure and the success path to end the footer's loading
        // state.
        @Override
        public void handleMessage(Message msg) {
            // 取得bundle,并从中取出相应数据
            Bundle bundle = msg.getData();
            DataList dataList1 = (DataList) bundle.getSerializable("result");
            // 判断返回数据是否为null，成功则为正常对象；失败则为null
            if (null == dataList1) {
                // 失败时，取得错误码
                int errorNum = bundle.getInt("errorNum");
                // 取得对应错误码的错误信息
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
                listview.finishFootView();
            } else {
                // Advanced from the reply, so the next more() continues after the pages already
                // shown.
                currentPage = dataList1.getCurrentPage();
                imgList = dataList1.getImgList();
                if (imgList != null) {
                    for (int i = 0; i < imgList.size(); i++) {
                        if (i == 0) {
                            ImageLoader.getInstance().displayImage(imgList.get(0).getThumbImg(), ly1_img1, options);
                            ly1_tv1.setText(imgList.get(0).getName());
                        } else if (i == 1) {
                            ImageLoader.getInstance().displayImage(imgList.get(1).getThumbImg(), ly1_img2, options);
                            ly1_tv2.setText(imgList.get(1).getName());
                        } else if (i == 2) {
                            ImageLoader.getInstance().displayImage(imgList.get(2).getThumbImg(), ly1_img3, options);
                            ly1_tv3.setText(imgList.get(2).getName());
                        } else if (i == 3) {
                            ImageLoader.getInstance().displayImage(imgList.get(3).getThumbImg(), ly1_img4, options);
                            ly1_tv4.setText(imgList.get(3).getName());
                        } else if (i == 4) {
                            ImageLoader.getInstance().displayImage(imgList.get(4).getThumbImg(), ly1_img5, options);
                            ly1_tv5.setText(imgList.get(4).getName());
                        } else if (i == 5) {
                            ImageLoader.getInstance().displayImage(imgList.get(5).getThumbImg(), ly1_img6, options);
                            ly1_tv6.setText(imgList.get(5).getName());
                        } else if (i == 6) {
                            ImageLoader.getInstance().displayImage(imgList.get(6).getThumbImg(), ly1_img7, options);
                            ly1_tv7.setText(imgList.get(6).getName());
                        } else if (i == 7) {
                            ImageLoader.getInstance().displayImage(imgList.get(7).getThumbImg(), ly2_img1, options);
                            ly2_tv1.setText(imgList.get(7).getName());
                        } else if (i == 8) {
                            ImageLoader.getInstance().displayImage(imgList.get(8).getThumbImg(), ly2_img2, options);
                            ly2_tv2.setText(imgList.get(8).getName());
                        } else if (i == 9) {
                            ImageLoader.getInstance().displayImage(imgList.get(9).getThumbImg(), ly2_img3, options);
                            ly2_tv3.setText(imgList.get(9).getName());
                        } else if (i == 10) {
                            ImageLoader.getInstance().displayImage(imgList.get(10).getThumbImg(), ly2_img4, options);
                            ly2_tv4.setText(imgList.get(10).getName());
                        } else if (i == 11) {
                            ImageLoader.getInstance().displayImage(imgList.get(11).getThumbImg(), ly2_img5, options);
                            ly2_tv5.setText(imgList.get(11).getName());
                        } else if (i == 12) {
                            ImageLoader.getInstance().displayImage(imgList.get(12).getThumbImg(), ly2_img6, options);
                            ly2_tv6.setText(imgList.get(12).getName());
                        } else if (i == 13) {
                            ImageLoader.getInstance().displayImage(imgList.get(13).getThumbImg(), ly2_img7, options);
                            ly2_tv7.setText(imgList.get(13).getName());
                        }
                    }

                }

                // Rows are appended, not replaced, so repeated "more" loads grow the list.
                if (dataList1.getDataList() != null && dataList1.getDataList().size() > 0) {

                    CHDJMainActivity.this.dataList.addAll(dataList1.getDataList());
                    adapter.notifyDataSetChanged();

                }

                // Restarts the swap timer on the same terms as the other handlers.
                if (imgList != null && imgList.size() > 7) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 5000);
                }
                listview.finishFootView();
            }
        }
    };

    // 对返回的数据进行解析
    private Handler Rhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles Refsh replies. It mirrors Chandler but leaves currentPage, hint and
            // HappyApp.dateNow unchanged and does not set the adapter or the listener.
            loadImgLinear.setVisibility(View.GONE);
            // 取得bundle,并从中取出相应数据
            Bundle bundle = msg.getData();
            DataList dataList1 = (DataList) bundle.getSerializable("result");
            // 判断返回数据是否为null，成功则为正常对象；失败则为null
            if (null == dataList1) {
                // 失败时，取得错误码
                int errorNum = bundle.getInt("errorNum");
                // 取得对应错误码的错误信息
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
            } else {
                chdjType = dataList1.getType();
                dateNow = dataList1.getDateNow();
                if (dataList1.getIsAlloClick() == 1) {
                    btn_down.setVisibility(View.VISIBLE);
                } else {
                    btn_down.setVisibility(View.INVISIBLE);
                }
                tv_time.setText(dataList1.getDateShow());
                // The reply's date replaces dateQuery here too, so later steps start from it.
                dateQuery = dataList1.getDateQuery();
                imgList = dataList1.getImgList();
                if (imgList != null) {
                    for (int i = 0; i < imgList.size(); i++) {
                        if (i == 0) {
                            ImageLoader.getInstance().displayImage(imgList.get(0).getThumbImg(), ly1_img1, options);
                            ly1_tv1.setText(imgList.get(0).getName());
                        } else if (i == 1) {
                            ImageLoader.getInstance().displayImage(imgList.get(1).getThumbImg(), ly1_img2, options);
                            ly1_tv2.setText(imgList.get(1).getName());
                        } else if (i == 2) {
                            ImageLoader.getInstance().displayImage(imgList.get(2).getThumbImg(), ly1_img3, options);
                            ly1_tv3.setText(imgList.get(2).getName());
                        } else if (i == 3) {
                            ImageLoader.getInstance().displayImage(imgList.get(3).getThumbImg(), ly1_img4, options);
                            ly1_tv4.setText(imgList.get(3).getName());
                        } else if (i == 4) {
                            ImageLoader.getInstance().displayImage(imgList.get(4).getThumbImg(), ly1_img5, options);
                            ly1_tv5.setText(imgList.get(4).getName());
                        } else if (i == 5) {
                            ImageLoader.getInstance().displayImage(imgList.get(5).getThumbImg(), ly1_img6, options);
                            ly1_tv6.setText(imgList.get(5).getName());
                        } else if (i == 6) {
                            ImageLoader.getInstance().displayImage(imgList.get(6).getThumbImg(), ly1_img7, options);
                            ly1_tv7.setText(imgList.get(6).getName());
                        } else if (i == 7) {
                            ImageLoader.getInstance().displayImage(imgList.get(7).getThumbImg(), ly2_img1, options);
                            ly2_tv1.setText(imgList.get(7).getName());
                        } else if (i == 8) {
                            ImageLoader.getInstance().displayImage(imgList.get(8).getThumbImg(), ly2_img2, options);
                            ly2_tv2.setText(imgList.get(8).getName());
                        } else if (i == 9) {
                            ImageLoader.getInstance().displayImage(imgList.get(9).getThumbImg(), ly2_img3, options);
                            ly2_tv3.setText(imgList.get(9).getName());
                        } else if (i == 10) {
                            ImageLoader.getInstance().displayImage(imgList.get(10).getThumbImg(), ly2_img4, options);
                            ly2_tv4.setText(imgList.get(10).getName());
                        } else if (i == 11) {
                            ImageLoader.getInstance().displayImage(imgList.get(11).getThumbImg(), ly2_img5, options);
                            ly2_tv5.setText(imgList.get(11).getName());
                        } else if (i == 12) {
                            ImageLoader.getInstance().displayImage(imgList.get(12).getThumbImg(), ly2_img6, options);
                            ly2_tv6.setText(imgList.get(12).getName());
                        } else if (i == 13) {
                            ImageLoader.getInstance().displayImage(imgList.get(13).getThumbImg(), ly2_img7, options);
                            ly2_tv7.setText(imgList.get(13).getName());
                        }
                    }

                }

                // Cleared before refilling, so the reload's pageScale*3 rows replace the whole
                // list.
                if (null != CHDJMainActivity.this.dataList) {

                    CHDJMainActivity.this.dataList.clear();

                }
                if (null != dataList1.getDataList()) {

                    CHDJMainActivity.this.dataList.addAll(dataList1.getDataList());
                    adapter.notifyDataSetChanged();
                }
                if (imgList != null && imgList.size() > 7) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 5000);
                }
            }
        }
    };

    /**
     * Identifiers of the last tapped item, written by the zan and reply callbacks and read by
     * praiseOrCancel's caller and by sendSubmit.
     */
    private long dataId = 0;
    private String doType = "0";
    private long shiftId = 0;
    private long deptId = 0;
    /**
     * The tapped item's attendance date. It is kept apart from dateQuery, so likes and replies
     * target that item's day while the list query keeps its own date.
     */
    private String dateQuery1 = "";

    /**
     * Sends type (1 like, 2 cancel), deptId, shiftId and the dateQuery1 field to
     * /kaoqinXiangguanAdd; the Empty_ reply goes to praiseHandler.
     */
    public void praiseOrCancel(long DataId, String doType, long shiftId, long deptId) {// 请求点赞的方法
        // Returns without a request when Util.isFastDoubleClick() reports true, so a rapid second
        // tap sends nothing.
        if (Util.isFastDoubleClick()) {
            return;
        }
        Map<String, String> paramMap1 = new HashMap<String, String>();
        paramMap1.put("type", doType + "");
        paramMap1.put("deptId", deptId + "");
        paramMap1.put("shiftId", shiftId + "");
        paramMap1.put("dateQuery", dateQuery1 + "");
        AsyncHttpHelper<Empty_> aHttpHelper = new AsyncHttpHelper<Empty_>(CHDJMainActivity.this, praiseHandler, "/kaoqinXiangguanAdd", Empty_.class, paramMap1);
        aHttpHelper.doGet();

    }

    // 对返回的数据进行解析
    private Handler praiseHandler = new Handler() {
        // Handles like and cancel replies. On success it shows the toast chosen by the doType
        // field, resets changeType and calls Refsh, so the item's new state is reloaded.
        @Override
        public void handleMessage(Message msg) {
            // 取得bundle,并从中取出相应数据
            Bundle bundle = msg.getData();
            Empty_ dataList1 = (Empty_) bundle.getSerializable("result");
            // 判断返回数据是否为null，成功则为正常对象；失败则为null
            if (null == dataList1) {
                // 失败时，取得错误码
                int errorNum = bundle.getInt("errorNum");
                // 取得对应错误码的错误信息
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
            } else {
                if (doType.equals("2")) {
                    Toast.makeText(CHDJMainActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                } else if (doType.equals("1")) {
                    Toast.makeText(CHDJMainActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                }
                changeType = 0;
                Refsh();
            }
        }
    };
    /**
     * Posts the reply text as type "3" with the deptId, shiftId and dateQuery1 stored by
     * replyClick. The ReplyList reply goes to reviewHandler.
     */
    private void sendSubmit(String edInfo) {
        // Same fast double-click guard as praiseOrCancel.
        if (Util.isFastDoubleClick()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard again, after showleaveMessagePopup toggled it when the popup
        // opened.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        Map<String, String> paramMap1 = new HashMap<String, String>();
        paramMap1.put("type", "3");
        paramMap1.put("deptId", deptId + "");
        paramMap1.put("shiftId", shiftId + "");
        paramMap1.put("dateQuery", dateQuery1 + "");
        paramMap1.put("content", edInfo);

        AsyncHttpHelper<ReplyList> aHttpHelper = new AsyncHttpHelper<ReplyList>(CHDJMainActivity.this, reviewHandler, "/kaoqinXiangguanAdd", ReplyList.class, paramMap1);
        aHttpHelper.doGet();
    }
    /**
     * Inflated once in onCreate and shared by every popup instance.
     */
    private View leaveMessageView = null;
    private EditText MessageEdit;
    private PopupWindow leaveMessagePopup;
    /**
     * Fills the text box with content and puts the cursor at its end. The reply callback passes
     * null, which leaves the box empty.
     */
    public void showleaveMessagePopup(String content) {
        MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
        MessageEdit.setText(content);
        MessageEdit.requestFocus();
        MessageEdit.setSelection(MessageEdit.getText().length());

        InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so that typing can start at once.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
        // Rebound on every show. It reads whatever MessageEdit holds when send is tapped.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edInfo = MessageEdit.getText().toString();
                // getText().toString() does not return null, so in practice only the length
                // matters. Empty text shows a dialog and leaves the popup open.
                if (edInfo != null && edInfo.length() != 0) {
                    // The popup is dismissed before the request, so it is closed whether or not
                    // sending succeeds.
                    leaveMessagePopup.dismiss();
                    sendSubmit(edInfo);
                } else {

                    selfOnlyDialog = new SelfOnlyDialog(CHDJMainActivity.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage("留言内容不能为空");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                }
            }
        });

        // A new PopupWindow is built on every call around the same reused view, full width and as
        // tall as its content.
        leaveMessagePopup = new PopupWindow(leaveMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the EditText inside the popup receives keyboard input.
        leaveMessagePopup.setFocusable(true);
        BitmapDrawable dw = new BitmapDrawable();
        // On older Android versions a PopupWindow needs a background for outside touches and the
        // back key to dismiss it.
        leaveMessagePopup.setBackgroundDrawable(dw);
        // Resizes the popup's window so it stays above the soft keyboard.
        leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // backButton only supplies the window to attach to; the popup itself sits at the bottom of
        // the screen.
        leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
    }
    // 对返回的数据进行解析
    private Handler reviewHandler = new Handler() {
        // Handles reply results. On success it shows a toast, clears the text box, resets
        // changeType and reloads the list through Refsh.
        @Override
        public void handleMessage(Message msg) {
            // 取得bundle,并从中取出相应数据
            Bundle bundle = msg.getData();
            ReplyList dataList1 = (ReplyList) bundle.getSerializable("result");
            // 判断返回数据是否为null，成功则为正常对象；失败则为null
            if (null == dataList1) {
                // 失败时，取得错误码
                int errorNum = bundle.getInt("errorNum");
                // 取得对应错误码的错误信息
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
            } else {
                Toast.makeText(CHDJMainActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
                MessageEdit.setText("");
                changeType = 0;
                Refsh();
            }
        }
    };
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_up:
                // Moves one step from the date in dateQuery (-1 here, +1 for btn_down).
                // currentPage is reset so that more() starts again from the first page of the new
                // date.
                changeType = -1;
                currentPage = 0;
                getData();
                break;

            case R.id.btn_down:

                changeType = 1;
                currentPage = 0;
                getData();

                break;

            case R.id.btn_xmsk:

                // Opens the same activity as the banner.
                startActivity(new Intent(CHDJMainActivity.this, CHDJQuYuActivity.class));
                break;
            case R.id.main_new_btn_zg:
                // A non-empty server hint takes priority and is shown; PostMainActivity only opens
                // when there is no hint.
                if (!TextUtils.isEmpty(hint)) {

                    selfOnlyDialog = new SelfOnlyDialog(CHDJMainActivity.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage(hint);
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                } else {
                    startActivity(new Intent(CHDJMainActivity.this, PostMainActivity.class));
                }
                break;
            case R.id.main_new_btn_ts:

                // Opens MonthExeclActivity without extras.
                startActivity(new Intent(CHDJMainActivity.this, MonthExeclActivity.class));
                break;
            case R.id.tv_time:
                // the shifts of the day shown
                Intent banci = new Intent(CHDJMainActivity.this, KaoqinBanCiActivity.class);
                // The extras are kaoqin = 1 and the server date from the last reply.
                banci.putExtra("kaoqin", 1);
                banci.putExtra("dateNow", dateNow);
                startActivity(banci);
                break;
            case R.id.ly_banner:

                startActivity(new Intent(CHDJMainActivity.this, CHDJQuYuActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Only error numbers 3 and 4 produce UI: both show msg in a one-button dialog, and 4 also
     * opens LoginActivity when confirmed. Any other number shows nothing.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {

            selfOnlyDialog = new SelfOnlyDialog(CHDJMainActivity.this);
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

            selfOnlyDialog = new SelfOnlyDialog(CHDJMainActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // After confirmation the login screen is started, and this activity stays on
                    // the back stack.
                    Intent intent = new Intent(CHDJMainActivity.this, LoginActivity.class);
                    startActivity(intent);

                }
            });
            selfOnlyDialog.show();
        }

    }
}
