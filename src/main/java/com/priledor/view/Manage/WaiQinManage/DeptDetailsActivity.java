/*
 * Shows one department's work for a given user and date: a cleaning-room inspection with
 * inspector, time, photos, rating items, remark and location, then summary counts and a paged list
 * of inspection items. onCreate reads type, deptId, userId and dateQuery from the launching intent
 * and finishes at once if there are no extras. Otherwise getData sends a GET request with these
 * values and the current page, and results come back as messages to the Handler field, which fills
 * the views. Scrolling to the top reloads page 1, scrolling to the end asks for the next page
 * while one remains; page 1 replaces the inspection list and later pages append to it.
 */
package com.priledor.view.Manage.WaiQinManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.CustomScrollView.CustomScrollView;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.belrara.model.AllWorkDeptList;
import com.belrara.model.ImgItem;
import com.belrara.model.LiveJianChaItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.XianChang.zhenggai.LiveZGaiAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/************************************************************
 *            部门工作详情
 ************************************************************/

public class DeptDetailsActivity extends Activity {

    private RadioButton backButton;//返回
    private TextView topTitle;//标题

    private TextView tv_deptName;//部门名
    private TextView tv_dateShow;//日期

    private LinearLayout ly_baojieshi_nodata;
    private LinearLayout ly_baojieshi_data;

    private TextView tv_realName;//检查人
    private TextView tv_addTime;//时间

    private ListView imgListview1;

    private MyGridView gv_pinfen;
    private List<NameItem> pinfenList;
    private PingfenAdapter pingfenAdapter;

    private TextView tv_descriptions;
    private TextView tv_locationAddress;


    private ListView4ScrollView work_list;//整改


    private TextView tv_gwSum;//岗位数
    private TextView tv_yjcSum;//应检总数
    private TextView tv_jcSum;//已检
    private TextView tv_zgSum;//整改总数

    private String dateQuery = "";

    /**
     * Page to request next; reset to 1 on scroll to top and overwritten by the page number the
     * server reports.
     */
    private int currentPage = 1;
    /**
     * Total pages from the last response; it is 0 until a response arrives, so scrolling to the
     * end before then sends no request.
     */
    private int pageCount = 0;


    private CustomScrollView scrollview;//滚动

    private int type = 0;//1经理 其他品管
    private int deptId = 0;
    private int userId = 0;


    private LiveZGaiAdapter adapter;
    private List<LiveJianChaItem> jianchaList;

    private LinearLayout loadImgLinear;

    /**
     * Placeholder drawables used to pad the photo row up to three images.
     */
    int[] strings = {R.drawable.wzp, R.drawable.wzp, R.drawable.wzp};
    /**
     * Computed once in onCreate from the screen width and passed to each photo entity.
     */
    private int imgWidth;

    private ArrayList<ItemEntity> itemEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_all_dept_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) this.getWindow().findViewById(
                R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) this.getWindow().findViewById(
                R.id.top_title);
        //内部ImageView宽度  = （屏幕宽度 - 两边外部边距宽度之和）/每行显示数目 - 间距
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: on a 1080 px wide screen, (1080 - 260) / 3 = 273 by integer division, minus 8
        // gives 265 px per image.
        imgWidth = (metrics.widthPixels - 260) / 3 - 8;

        // initUI must run before getData, because getData and the Handler use loadImgLinear and
        // the views and adapters it sets up.
        initUI();

        Bundle bundle = getIntent().getExtras();
        // With no extras there is nothing to query, so the screen closes without sending a
        // request.
        if (bundle == null) {
            finish();
            return;
        } else {
            type = bundle.getInt("type");
            deptId = bundle.getInt("deptId");
            userId = bundle.getInt("userId");
            dateQuery = bundle.getString("dateQuery");

            if (type==1){
                topTitle.setText("经理工作行程");
            }else {
                topTitle.setText("品管工作行程");
            }

        }
        // The first request uses page 1; the scroll listener is attached only after it has been
        // sent.
        getData();

        initClick();

    }

    /**
     * Shows the loading view and starts a request; the Handler hides the loading view on each
     * message it gets, success or error.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> map = new HashMap<String, String>();
        map.put("deptId", deptId + "");
        map.put("userId", userId + "");
        map.put("dateQuery", dateQuery + "");
        // Page size is fixed at 20 items per page.
        map.put("pageSize", "20");
        map.put("type", type + "");
        map.put("currentPage", currentPage + "");
        // The parsed AllWorkDeptList reaches the Handler field below in its message bundle under
        // the key result.
        AsyncHttpHelper<AllWorkDeptList> helper = new AsyncHttpHelper<AllWorkDeptList>(this, Handler, "/xiangMuXunCha", AllWorkDeptList.class, map);
        helper.doGet();
    }

    private void initClick() {
        scrollview.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {
                currentPage = 1;
                getData();
            }

            @Override
            public void onScrollToEnd() {
                // The page number is advanced before the check; with pageCount 3 and currentPage 3
                // it becomes 4 and no request is sent.
                currentPage = currentPage + 1;
                if (currentPage <= pageCount) {
                    getData();
                }
            }
        });
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        tv_deptName = (TextView) findViewById(R.id.tv_deptName);//部门名
        tv_dateShow = (TextView) findViewById(R.id.tv_dateShow);//日期

        work_list = (ListView4ScrollView) findViewById(R.id.work_list);

        ly_baojieshi_nodata = (LinearLayout) findViewById(R.id.ly_baojieshi_nodata);
        ly_baojieshi_data = (LinearLayout) findViewById(R.id.ly_baojieshi_data);

        tv_realName = (TextView) findViewById(R.id.tv_realName);//检查人
        tv_addTime = (TextView) findViewById(R.id.tv_addTime);//时间

        imgListview1 = (ListView) findViewById(R.id.imgListview1);

        gv_pinfen = (MyGridView) findViewById(R.id.gv_pinfen);

        tv_descriptions = (TextView) findViewById(R.id.tv_descriptions);
        tv_locationAddress = (TextView) findViewById(R.id.tv_locationAddress);

        tv_gwSum = (TextView) findViewById(R.id.tv_gwSum);
        tv_yjcSum = (TextView) findViewById(R.id.tv_yjcSum);//应检总数
        tv_jcSum = (TextView) findViewById(R.id.tv_jcSum);//已检
        tv_zgSum = (TextView) findViewById(R.id.tv_zgSum);//整改总数


        // The adapters are built over these lists once; the Handler refills the lists in place
        // rather than creating new adapters.
        pinfenList = new ArrayList<>();
        pingfenAdapter = new PingfenAdapter(this, pinfenList);

        jianchaList = new ArrayList<>();
        adapter = new LiveZGaiAdapter(this, jianchaList);

        scrollview = (CustomScrollView) findViewById(R.id.scrollview);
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
     * Runs for each response message: a null result means an error, whose code and message are
     * then read from the same bundle.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);

            Bundle bundle = msg.getData();
            AllWorkDeptList list = (AllWorkDeptList) bundle.getSerializable("result");
            if (list == null) {
                int error = bundle.getInt("errorNum");
                String alarmMsg = bundle.getString("msg");
                alarmError(error, alarmMsg);
                return;
            }
            // Paging state follows the server's answer, and currentPage here decides below whether
            // the inspection list is replaced or appended.
            pageCount = list.getPageCount();
            currentPage = list.getCurrentPage();


            tv_deptName.setText(list.getDeptName());//部门名
            tv_dateShow.setText(list.getDateShow());//日期


            // Only the first cleaning-room entry is shown; with none, the no-data layout takes its
            // place. getBaoJieShi is expected to be non-null here.
            if (list.getBaoJieShi().size() > 0) {
                ly_baojieshi_nodata.setVisibility(View.GONE);
                ly_baojieshi_data.setVisibility(View.VISIBLE);

                tv_realName.setText("检查人：" + list.getBaoJieShi().get(0).getRealName());
                tv_addTime.setText("" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(list.getBaoJieShi().get(0).getAddTime()));

                List<ImgItem> imgList = list.getBaoJieShi().get(0).getImgList();
                if (imgList != null) {
                    imgListview1.setVisibility(View.VISIBLE);
                    itemEntities = new ArrayList<ItemEntity>();

                    List<String> image_list = new ArrayList<String>();
                    for (int i = 0; i < imgList.size(); i++) {
                        image_list.add(imgList.get(i).getBigImg());
                    }
                    // Pads to three images: with one photo, two placeholder ids are appended as
                    // strings, so a non-null image list always yields at least three entries; with
                    // three or more no padding is added.
                    if (imgList.size() < 3) {
                        int nullCount = 3 - imgList.size();
                        for (int i = 0; i < nullCount; i++) {
                            image_list.add(strings[i] + "");
                        }
                    }
                    // The whole photo row goes into a single ItemEntity together with imgWidth,
                    // and a new ListItemAdapter is made on each response.
                    ItemEntity itemEntity1 = new ItemEntity("", "", "", 3, imgWidth, 1, image_list);

                    itemEntities.add(itemEntity1);
                    ListItemAdapter listItemAdapter = new ListItemAdapter(DeptDetailsActivity.this, itemEntities);
                    imgListview1.setAdapter(listItemAdapter);
                } else {
                    imgListview1.setVisibility(View.GONE);
                }


                // Rating items are copied into pinfenList, which pingfenAdapter already wraps; an
                // empty nameList hides the grid.
                if (list.getBaoJieShi().get(0).getNameList().size() > 0) {
                    gv_pinfen.setVisibility(View.VISIBLE);
                    pinfenList.clear();
                    pinfenList.addAll(list.getBaoJieShi().get(0).getNameList());
                    gv_pinfen.setAdapter(pingfenAdapter);
                    pingfenAdapter.notifyDataSetChanged();
                } else {
                    gv_pinfen.setVisibility(View.GONE);
                }

                tv_descriptions.setText("备注：" + list.getBaoJieShi().get(0).getDescriptions());
                tv_locationAddress.setText("GPS位置：" + list.getBaoJieShi().get(0).getLocationAddress());
            } else {
                ly_baojieshi_nodata.setVisibility(View.VISIBLE);
                ly_baojieshi_data.setVisibility(View.GONE);
            }


            tv_gwSum.setText("岗位数：" + list.getGwSum());
            tv_yjcSum.setText("应检：" + list.getYjcSum());

            // The checked count turns red while fewer items were checked than were due, for
            // example due 12 and checked 9.
            if (list.getYjcSum() > list.getJcSum()) {
                tv_jcSum.setTextColor(getResources().getColor(R.color.font_red_fen));
            } else {
                tv_jcSum.setTextColor(getResources().getColor(R.color.menu_color));
            }
            tv_jcSum.setText("已检：" + list.getJcSum());
            tv_zgSum.setText("整改：" + list.getZgSum());


            // A null or empty page leaves the current list untouched, even when it is page 1.
            if (list.getJianchaList() != null) {
                if (list.getJianchaList().size() > 0) {

                    // Page 1 clears old rows and attaches the adapter; later pages only append and
                    // notify.
                    if (currentPage == 1) {
                        jianchaList.clear();
                    }
                    jianchaList.addAll(list.getJianchaList());
                    if (currentPage == 1) {
                        work_list.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }


            // After a first-page load the scroll view moves to y = 20 rather than to the very top.
            if (currentPage == 1) {
                scrollview.smoothScrollTo(0, 20);
            }

        }
    };


    //错误提示框
    public void alarmError(int error, String alarmMsg) {

        // Only codes 3 and 4 produce a dialog, and any other code shows nothing; for code 3
        // confirming just closes the dialog.
        if (error == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(DeptDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(alarmMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (error == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(DeptDetailsActivity.this);
            selfOnlyDialog.setMessage(alarmMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(DeptDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }

    }


}
